/*
 * Plays one asset through a MediaPlayer prepared synchronously in the constructor, which passes on
 * the player's IOException. play seeks a playing track back to its start and otherwise starts it.
 */
package com.belvalix.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.belvalix.framework.Music;

import java.io.IOException;

public class AndroidMusic implements Music {

    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                assetDescriptor.getStartOffset(), assetDescriptor.getLength());
        mediaPlayer.prepare();
    }

    public void play() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.seekTo(0);
        else
            mediaPlayer.start();
    }
}
