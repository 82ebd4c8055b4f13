package com.belvalix.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game loop: about every 16 ms on the main thread it updates and presents the current screen,
 * then copies the frame buffer to the surface when the surface gives a canvas.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable {

    private final AndroidGame game;
    private final Bitmap frameBuffer;
    private final SurfaceHolder holder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect dstRect = new Rect();
    private long startTime;

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        this.holder = getHolder();
    }

    public void resume() {
        startTime = SystemClock.uptimeMillis();
        handler.post(this);
    }

    public void pause() {
        handler.removeCallbacks(this);
    }

    public void run() {
        long now = SystemClock.uptimeMillis();
        float deltaTime = (now - startTime) / 1000.0f;
        startTime = now;

        game.screen.update(deltaTime);
        game.screen.present(deltaTime);

        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.getClipBounds(dstRect);
            canvas.drawBitmap(frameBuffer, null, dstRect, null);
            holder.unlockCanvasAndPost(canvas);
        }
        handler.postDelayed(this, 16);
    }
}
