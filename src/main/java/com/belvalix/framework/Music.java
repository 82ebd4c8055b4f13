package com.belvalix.framework;

public interface Music {

    /**
     * Plays from the start.
     */
    void play();
}
