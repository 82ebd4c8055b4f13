package com.inmobi.androidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the InMobi SDK's banner: a plain view. It never reaches an ad server, so the
 * listener it is given is never called and the request never sent.
 */
public class IMAdView extends View {

    public IMAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIMAdListener(IMAdListener listener) {
    }

    public void setIMAdRequest(IMAdRequest request) {
    }
}
