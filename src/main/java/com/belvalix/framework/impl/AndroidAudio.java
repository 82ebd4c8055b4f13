/*
 * Builds the Android audio objects: music from an asset's file descriptor, and streaming PCM
 * playback and microphone recording at a given sampling rate. Constructing it makes the activity's
 * volume keys control the music stream.
 */
package com.belvalix.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;

import com.belvalix.framework.Audio;
import com.belvalix.framework.AudioDevice;
import com.belvalix.framework.AudioRecorder;
import com.belvalix.framework.Music;

import java.io.IOException;

public class AndroidAudio implements Audio {

    private final AssetManager assets;

    public AndroidAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
    }

    public Music newMusic(String fileName) {
        // The descriptor is closed when the try ends, after AndroidMusic has prepared its player
        // from it; an IOException from opening the asset or from preparing the player becomes a
        // RuntimeException.
        try (AssetFileDescriptor assetDescriptor = assets.openFd(fileName)) {
            return new AndroidMusic(assetDescriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    public AudioDevice newAudioDevice(int samplingRate, boolean isMono) {
        return new AndroidAudioDevice(samplingRate, isMono);
    }

    public AudioRecorder newAudioRecorder(int samplingRate, boolean isMono) {
        return new AndroidAudioRecorder(samplingRate, isMono);
    }
}
