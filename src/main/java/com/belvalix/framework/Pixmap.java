/*
 * An image's size in pixels; Graphics.drawPixmap is what draws it.
 */
package com.belvalix.framework;

public interface Pixmap {

    int getWidth();

    int getHeight();
}
