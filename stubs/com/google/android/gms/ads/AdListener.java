// Stand-in for Google Mobile Ads' AdListener: the two callbacks the app overrides, doing nothing
// by default.
package com.google.android.gms.ads;

/**
 * Told by an AdView whether its ad loaded.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
