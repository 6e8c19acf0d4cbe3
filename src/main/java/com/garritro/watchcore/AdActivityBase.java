/*
 * Base activity that, on each resume, finds its ad view by the id passed to the constructor and
 * requests an ad for the given unit id.
 */
package com.garritro.watchcore;

import com.garritro.ads.components.AdmobAd;
import com.garritro.core.PermissionsActivity;

public class AdActivityBase extends PermissionsActivity {
    private final String _adUnitId;
    private final int _adComponentId;

    public AdActivityBase(String adUnitId, int adComponentId) {
        _adUnitId = adUnitId;
        _adComponentId = adComponentId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAdIfNeeded();
    }

    private AdmobAd getAd() {
        return findViewById(_adComponentId);
    }

    /**
     * The layout holding the ad view must be set before the first resume, or findViewById returns
     * null here.
     */
    protected void showAdIfNeeded() {
        AdmobAd admobAd = getAd();

        admobAd.setAdUnitId(_adUnitId);
        admobAd.requestAd();
    }
}
