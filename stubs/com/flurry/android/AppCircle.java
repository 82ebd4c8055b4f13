package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry's app circle (no catalog server here): opening the catalog is logged under
 * the tag AppCircle.
 */
public class AppCircle {

    public void openCatalog(Context context, String catalogId) {
        Log.i("AppCircle", "openCatalog " + catalogId);
    }
}
