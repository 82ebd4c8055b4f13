package com.inmobi.androidsdk;

/**
 * Stand-in for the InMobi SDK: the settings of an ad request.
 */
public class IMAdRequest {

    public enum ErrorCode {
        NO_FILL
    }

    private boolean testMode;

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
