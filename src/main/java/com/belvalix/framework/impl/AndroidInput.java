/*
 * The UI thread adds events through the listeners while the game loop drains them, and each method
 * is synchronized on the instance so the two never use a list at once. Each drain hands over the
 * whole list and starts a new one, so the caller owns what it gets. A down close in time and place
 * to the last plain down becomes a double, and the pair is then forgotten so a third tap starts
 * over.
 */
package com.belvalix.framework.impl;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belvalix.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled to the frame buffer, and its keys until the game asks for
 * them.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {

    /**
     * How far, in frame-buffer pixels, the second touch of a double tap may land from the first.
     */
    private static final int DOUBLE_TAP_SLOP = 30;

    /**
     * The frame buffer's size, the space touches are scaled into.
     */
    private final int width;
    private final int height;
    private List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    private List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
    /**
     * Long.MIN_VALUE stands for no down to pair with: adding the timeout to it stays far below any
     * event time without overflowing.
     */
    private long lastDownTime = Long.MIN_VALUE;
    private int lastDownX, lastDownY;

    public AndroidInput(View view, int width, int height) {
        this.width = width;
        this.height = height;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // The view must hold focus to receive key events at all.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public synchronized boolean onTouch(View v, MotionEvent event) {
        TouchEvent touch = new TouchEvent();
        // On a 640-wide view with a 320-wide buffer, x 200 becomes 100; multiplying before
        // dividing keeps the fraction in the float until the cast truncates.
        touch.x = (int) (event.getX() * width / v.getWidth());
        touch.y = (int) (event.getY() * height / v.getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touch.type = TouchEvent.TOUCH_DOWN;
                // With a first down at 100,100, a second at 120,90 within the timeout is a double,
                // since both offsets are at most 30; one at 140,100 is a plain down and becomes
                // the new first.
                if (event.getEventTime() <= lastDownTime + ViewConfiguration.getDoubleTapTimeout()
                        && Math.abs(touch.x - lastDownX) <= DOUBLE_TAP_SLOP
                        && Math.abs(touch.y - lastDownY) <= DOUBLE_TAP_SLOP) {
                    touch.type = TouchEvent.TOUCH_DOUBLE;
                    lastDownTime = Long.MIN_VALUE;
                } else {
                    lastDownTime = event.getEventTime();
                }
                lastDownX = touch.x;
                lastDownY = touch.y;
                break;
            case MotionEvent.ACTION_MOVE:
                touch.type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touch.type = TouchEvent.TOUCH_UP;
                break;
            // Other actions, such as a second finger going down, are consumed but not queued.
            default:
                return true;
        }
        touchEvents.add(touch);
        // Consuming the down is what lets the view go on sending the moves and up of the same
        // gesture.
        return true;
    }

    public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
        keyEvents.add(event);
        // Not consumed, so the view and activity still handle the key as they otherwise would.
        return false;
    }

    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<TouchEvent>();
        return events;
    }

    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = keyEvents;
        keyEvents = new ArrayList<KeyEvent>();
        return events;
    }
}
