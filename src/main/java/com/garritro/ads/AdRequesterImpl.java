/*
 * Loads an ad into the given AdView using a default AdRequest that is built fresh on each call.
 */
package com.garritro.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdRequesterImpl implements IAdRequester {
    @Override
    public void load(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
