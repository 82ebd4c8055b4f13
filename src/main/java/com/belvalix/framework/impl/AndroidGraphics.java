/*
 * Draws pixmaps onto the shared frame-buffer bitmap through a Canvas made once in the constructor,
 * and loads asset images as AndroidPixmap. What is drawn reaches the display only when the render
 * loop copies the frame buffer to the surface.
 */
package com.belvalix.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.belvalix.framework.Graphics;
import com.belvalix.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {

    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
    }

    /**
     * RGB565 is asked for; an image with transparent pixels still decodes with its alpha.
     */
    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 is the frame buffer's own format; BitmapFactory takes it as a preference, not a
        // demand.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap;
        try (InputStream in = assets.open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
        }
        // decodeStream returns null instead of throwing when the bytes aren't an image it can
        // decode, so that case gets its own message.
        if (bitmap == null)
            throw new RuntimeException("Couldn't decode bitmap from asset '" + fileName + "'");
        return new AndroidPixmap(bitmap);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y) {
        // Any Pixmap other than AndroidPixmap fails this cast with a ClassCastException. The
        // bitmap is drawn at its own size with its top-left corner at x, y.
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    public int getWidth() {
        return frameBuffer.getWidth();
    }

    public int getHeight() {
        return frameBuffer.getHeight();
    }
}
