/*
 * A sound that plays at the volume given to play.
 */
package com.belvalix.framework;

public interface Sound {

    void play(float volume);
}
