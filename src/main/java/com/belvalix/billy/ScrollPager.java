package com.belvalix.billy;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * When a finger lifts, scrolls the picker's scroll view to the nearest page, a child of the
 * content. The touch goes on to the view it was given to.
 */
public class ScrollPager implements View.OnTouchListener {

    private final ScrollView scrollView;
    private final ViewGroup content;

    public ScrollPager(ScrollView scrollView, ViewGroup content) {
        this.scrollView = scrollView;
        this.content = content;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Posted, so that it follows whatever the scroll view does with the lift itself.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, nearestPageTop());
                }
            });
        }
        return false;
    }

    private int nearestPageTop() {
        int y = scrollView.getScrollY();
        int nearest = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            int top = content.getChildAt(i).getTop();
            if (i == 0 || Math.abs(top - y) < Math.abs(nearest - y))
                nearest = top;
        }
        return nearest;
    }
}
