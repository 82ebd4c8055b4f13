package com.belvalix.framework;

/**
 * Records 16-bit PCM samples from the microphone.
 */
public interface AudioRecorder {

    /**
     * How many samples one read gives.
     */
    int getBuffSize();

    void startRecord();

    /**
     * Blocks until numSamples samples are read; returns how many were.
     */
    int read(short[] samples, int offset, int numSamples);

    void dispose();
}
