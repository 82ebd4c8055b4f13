package com.belvalix.framework;

import android.view.KeyEvent;

import java.util.List;

public interface Input {

    /**
     * A touch in frame-buffer coordinates.
     */
    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;
        /**
         * A second touch down soon after the first and near it, given instead of TOUCH_DOWN.
         */
        public static final int TOUCH_DOUBLE = 3;

        public int type;
        public int x, y;
    }

    /**
     * The touch events since the last call.
     */
    List<TouchEvent> getTouchEvents();

    /**
     * The key events since the last call.
     */
    List<KeyEvent> getKeyEvents();
}
