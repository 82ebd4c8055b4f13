package com.inmobi.androidsdk;

/**
 * Stand-in for the InMobi SDK: an ad request, never sent here, so its settings go unread.
 */
public class IMAdRequest {

    public enum ErrorCode {
        NO_FILL
    }

    public void setTestMode(boolean testMode) {
    }
}
