/*
 * Loads an ad into a view; AdRequester holds the active implementation.
 */
package com.garritro.ads;

import com.google.android.gms.ads.AdView;

public interface IAdRequester {
    void load(AdView adView);
}
