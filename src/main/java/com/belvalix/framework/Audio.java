/*
 * Creates music by file name, and PCM playback devices and microphone recorders.
 */
package com.belvalix.framework;

public interface Audio {

    Music newMusic(String fileName);

    AudioDevice newAudioDevice(int samplingRate, boolean isMono);

    AudioRecorder newAudioRecorder(int samplingRate, boolean isMono);
}
