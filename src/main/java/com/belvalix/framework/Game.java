package com.belvalix.framework;

/**
 * What a screen reaches of the running game.
 */
public interface Game {

    Input getInput();

    Graphics getGraphics();

    Audio getAudio();

    /**
     * Pauses and disposes the current screen, then starts the given one.
     */
    void setScreen(Screen screen);
}
