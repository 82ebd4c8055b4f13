package com.inmobi.androidsdk;

/**
 * Stand-in for the InMobi SDK: the callbacks of an IMAdView.
 */
public interface IMAdListener {

    void onAdRequestCompleted(IMAdView adView);

    void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode);

    void onShowAdScreen(IMAdView adView);

    void onDismissAdScreen(IMAdView adView);
}
