package com.badlogic.gdx.audio.transform;

import java.util.Arrays;

/**
 * Stand-in for libgdx's SoundTouch binding from its old audio extension, which no registry serves:
 * a small pure-Java replacement for 16-bit PCM with the members that Billy calls. The pitch is
 * changed by resampling, which also changes the speed by the same factor; overlap-add
 * time-stretching then brings the speed to the tempo asked for. Samples put in come out of
 * receiveSamples once processed.
 */
public class SoundTouch {

    private int channels = 1;
    private int sampleRate = 44100;
    private float tempo = 1;
    private float pitch = 1;

    private short[] input = new short[0];
    private int inputCount;
    private short[] output = new short[0];
    private int outputStart;
    private int outputCount;

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    /**
     * Drops every sample put in and not yet received.
     */
    public void clear() {
        inputCount = 0;
        outputStart = 0;
        outputCount = 0;
    }

    public void putSamples(short[] samples, int offset, int numSamples) {
        if (inputCount + numSamples > input.length)
            input = Arrays.copyOf(input, Math.max(2 * input.length, inputCount + numSamples));
        System.arraycopy(samples, offset, input, inputCount, numSamples);
        inputCount += numSamples;
    }

    /**
     * Gives at most maxSamples processed samples; returns how many it gave, 0 when it has none.
     */
    public int receiveSamples(short[] samples, int offset, int maxSamples) {
        if (inputCount >= channels)
            process();
        int n = Math.min(maxSamples, outputCount);
        System.arraycopy(output, outputStart, samples, offset, n);
        outputStart += n;
        outputCount -= n;
        return n;
    }

    private void process() {
        int frames = inputCount / channels;
        float[] resampled = resample(frames, pitch);
        float[] stretched = stretch(resampled, resampled.length / channels, tempo / pitch);
        inputCount = 0;

        short[] merged = new short[outputCount + stretched.length];
        System.arraycopy(output, outputStart, merged, 0, outputCount);
        for (int i = 0; i < stretched.length; i++)
            merged[outputCount + i] = (short) Math.max(Short.MIN_VALUE,
                    Math.min(Short.MAX_VALUE, Math.round(stretched[i])));
        output = merged;
        outputStart = 0;
        outputCount = merged.length;
    }

    /**
     * Linear interpolation at a step of rate input frames per output frame.
     */
    private float[] resample(int frames, float rate) {
        int outFrames = (int) (frames / rate);
        float[] out = new float[outFrames * channels];
        for (int j = 0; j < outFrames; j++) {
            float pos = j * rate;
            int i = (int) pos;
            float frac = pos - i;
            int next = Math.min(i + 1, frames - 1);
            for (int c = 0; c < channels; c++)
                out[j * channels + c] = input[i * channels + c] * (1 - frac)
                        + input[next * channels + c] * frac;
        }
        return out;
    }

    /**
     * Overlap-add of Hann windows of 40 ms: the windows are taken from the input at rate times the
     * step at which they are laid down, so the sound lasts 1 / rate as long at the same pitch.
     */
    private float[] stretch(float[] in, int frames, float rate) {
        int window = Math.max(2, sampleRate / 25);
        int hopOut = window / 2;
        int outFrames = (int) (frames / rate);
        float[] out = new float[outFrames * channels];
        float[] weight = new float[outFrames];
        for (int k = 0; k * hopOut < outFrames; k++) {
            int inStart = Math.round(k * hopOut * rate);
            for (int i = 0; i < window && k * hopOut + i < outFrames && inStart + i < frames; i++) {
                float w = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * (i + 0.5) / window));
                int o = k * hopOut + i;
                weight[o] += w;
                for (int c = 0; c < channels; c++)
                    out[o * channels + c] += in[(inStart + i) * channels + c] * w;
            }
        }
        for (int o = 0; o < outFrames; o++)
            if (weight[o] > 0)
                for (int c = 0; c < channels; c++)
                    out[o * channels + c] /= weight[o];
        return out;
    }
}
