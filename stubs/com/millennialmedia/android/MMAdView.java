package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Millennial Media SDK's banner: a plain view. It never reaches an ad server, so
 * the listener it is given is never called.
 */
public class MMAdView extends View {

    public interface MMAdListener {

        void MMAdFailed(MMAdView adview);

        void MMAdReturned(MMAdView adview);

        void MMAdClickedToNewBrowser(MMAdView adview);

        void MMAdClickedToOverlay(MMAdView adview);

        void MMAdOverlayLaunched(MMAdView adview);

        void MMAdRequestIsCaching(MMAdView adview);

        void MMAdCachingCompleted(MMAdView adview, boolean success);
    }

    public MMAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MMAdListener listener) {
    }
}
