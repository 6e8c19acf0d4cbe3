// Stand-in for Google Mobile Ads' AdRequest: carries nothing, since no ad service is contacted.
package com.google.android.gms.ads;

/**
 * An empty ad request, made with new AdRequest.Builder().build().
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
