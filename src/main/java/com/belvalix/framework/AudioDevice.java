package com.belvalix.framework;

/**
 * Plays 16-bit PCM samples as they are written.
 */
public interface AudioDevice {

    void writeSamples(short[] samples, int offset, int numSamples);

    void dispose();
}
