package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK (no analytics server here): each call is logged under the
 * tag FlurryAgent. getAppCircle gives the app circle once enableAppCircle has been called.
 */
public class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static AppCircle appCircle;

    public static void enableAppCircle() {
        appCircle = new AppCircle();
        Log.i(TAG, "enableAppCircle");
    }

    public static AppCircle getAppCircle() {
        return appCircle;
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "onStartSession " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession");
    }
}
