/*
 * Wraps an AudioRecord on the microphone with 16-bit samples; startRecord must come before
 * reading, and dispose stops and releases the recorder.
 */
package com.belvalix.framework.impl;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.belvalix.framework.AudioRecorder;

/**
 * Records from the microphone; one read gives the samples of the smallest buffer that AudioRecord
 * takes.
 */
public class AndroidAudioRecorder implements AudioRecorder {

    private final AudioRecord record;
    private final int buffSize;

    public AndroidAudioRecorder(int samplingRate, boolean isMono) {
        int channels = isMono ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int minSize = AudioRecord.getMinBufferSize(samplingRate, channels,
                AudioFormat.ENCODING_PCM_16BIT);
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, samplingRate, channels,
                AudioFormat.ENCODING_PCM_16BIT, minSize);
        // getMinBufferSize counts bytes and each 16-bit sample takes two, so a 4096-byte minimum
        // gives a buffSize of 2048 samples per read.
        buffSize = minSize / 2;
    }

    public int getBuffSize() {
        return buffSize;
    }

    public void startRecord() {
        record.startRecording();
    }

    public int read(short[] samples, int offset, int numSamples) {
        // Passes on AudioRecord's own result, which is a negative error code rather than a count
        // when the read fails.
        return record.read(samples, offset, numSamples);
    }

    public void dispose() {
        record.stop();
        record.release();
    }
}
