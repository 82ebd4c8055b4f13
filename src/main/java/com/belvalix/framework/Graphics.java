package com.belvalix.framework;

/**
 * Draws into the game's frame buffer, whose size getWidth and getHeight give.
 */
public interface Graphics {

    enum PixmapFormat {
        RGB565
    }

    /**
     * Loads an image from the assets; throws a RuntimeException when it can't be read.
     */
    Pixmap newPixmap(String fileName, PixmapFormat format);

    void drawPixmap(Pixmap pixmap, int x, int y);

    int getWidth();

    int getHeight();
}
