/*
 * Owns the frame buffer and the graphics, audio and input that screens reach through Game, and
 * ties the current screen and the render loop to the activity lifecycle. onCreate builds these in
 * order, since graphics, input and the render view all share the one 320 x 480 bitmap. On resume
 * the screen resumes before the loop restarts; on pause the loop stops first, so no frame runs on
 * a paused screen.
 */
package com.belvalix.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import com.belvalix.billy.R;
import com.belvalix.framework.Audio;
import com.belvalix.framework.Game;
import com.belvalix.framework.Graphics;
import com.belvalix.framework.Input;
import com.belvalix.framework.Screen;

/**
 * The activity under the game: sets the layout, puts the render view in it and runs the current
 * screen on a 320 x 480 frame buffer.
 */
public abstract class AndroidGame extends Activity implements Game {

    /**
     * Package-private: the render view reads screen on every frame to update and present it.
     */
    AndroidFastRenderView renderView;
    Bitmap frameBuffer;
    Graphics graphics;
    Audio audio;
    Input input;
    Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        frameBuffer = Bitmap.createBitmap(320, 480, Bitmap.Config.RGB_565);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        audio = new AndroidAudio(this);
        // Input scales view coordinates to the frame buffer's size, so touches arrive in the space
        // screens draw in.
        input = new AndroidInput(renderView, frameBuffer.getWidth(), frameBuffer.getHeight());
        ((ViewGroup) findViewById(R.id.game)).addView(renderView);
        // Asked for last, so the start screen's constructor can already reach graphics, audio and
        // input.
        screen = getStartScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        renderView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        renderView.pause();
        screen.pause();
        // Only a finishing activity disposes its screen; a pause that will be followed by a resume
        // keeps it.
        if (isFinishing())
            screen.dispose();
    }

    public Input getInput() {
        return input;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setScreen(Screen screen) {
        // Checked before anything changes, so a null leaves the old screen running.
        if (screen == null)
            throw new IllegalArgumentException("Screen must not be null");
        this.screen.pause();
        this.screen.dispose();
        // The new screen resumes and gets one update with zero elapsed time before it becomes
        // current, so its first frame from the loop comes after an update.
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    public abstract Screen getStartScreen();
}
