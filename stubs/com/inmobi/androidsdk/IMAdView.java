package com.inmobi.androidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the InMobi SDK's banner: a plain view that keeps its listener and request. It never
 * reaches an ad server, so nothing calls the listener here.
 */
public class IMAdView extends View {

    private IMAdListener listener;
    private IMAdRequest request;

    public IMAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIMAdListener(IMAdListener listener) {
        this.listener = listener;
    }

    public void setIMAdRequest(IMAdRequest request) {
        this.request = request;
    }
}
