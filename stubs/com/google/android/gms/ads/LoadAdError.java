// Stand-in for Google Mobile Ads' LoadAdError: an error code and message, with no response info
// because no ad service is contacted.
package com.google.android.gms.ads;

/**
 * Why an ad failed to load.
 */
public class LoadAdError {
    private final int mCode;
    private final String mMessage;

    public LoadAdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    /**
     * Always null here: there is no ad server response to describe.
     */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    @Override
    public String toString() {
        return "LoadAdError { Code: " + mCode + ", Message: " + mMessage + " }";
    }
}
