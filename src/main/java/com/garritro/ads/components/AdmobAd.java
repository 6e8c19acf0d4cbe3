/*
 * A RelativeLayout component that inflates a container layout and, when requestAd is called,
 * creates a banner AdView inside it on first use and asks the shared AdRequester to load it. Set
 * the ad unit id and failure listener before the first requestAd, because the id is copied into
 * the AdView only when the view is created. Two cases take the same private failure path: no
 * network at request time, or the ad library reporting a load error. That path logs connectivity
 * and tells the listener whether the network was up at that moment.
 */
package com.garritro.ads.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.garritro.ads.AdRequester;
import com.garritro.ads.IFailedToLoadAdListener;
import com.garritro.ads.R;
import com.garritro.core.BaseRelativeLayoutComponent;
import com.garritro.core.LogRepository;
import com.garritro.core.NetworkUtilities;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobAd extends BaseRelativeLayoutComponent {
    private static final String CLASS_NAME = AdmobAd.class.getSimpleName();

    /**
     * Read only inside initializeAdView, so changing it after the AdView exists does not affect
     * that view.
     */
    private String mAdUnitId = null;
    private IFailedToLoadAdListener mFailedToLoadAdListener = null;

    public AdmobAd(Context context) {
        super(context);
    }

    public AdmobAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdmobAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_admob_ad, this, true);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setFailedToLoadAdListener(IFailedToLoadAdListener failedToLoadAdListener) {
        mFailedToLoadAdListener = failedToLoadAdListener;
    }

    /**
     * Checks connectivity at call time rather than taking a flag. The listener can then tell an
     * offline failure (false) from a failure reported while online (true).
     */
    private void onFailedToShowAd() {
        final boolean isNetworkConnected = NetworkUtilities.isNetworkConnected(getContext());

        LogRepository.logInformation(CLASS_NAME, "onAdFailedToLoad - isNetworkConnected: " + isNetworkConnected);

        if (mFailedToLoadAdListener != null) {
            mFailedToLoadAdListener.failedToLoadAd(isNetworkConnected);
        }
    }

    public void requestAd() {
        final String methodName = "requestAd";

        LogRepository.logMethodBegin(CLASS_NAME, methodName);

        // The lookup by id finds the AdView added by an earlier call, so repeated requests reuse
        // one banner instead of stacking new ones.
        AdView adView = findViewById(R.id.ad_view);

        if (adView == null) {
            LogRepository.logInformation(CLASS_NAME, methodName + " - Not initialized");
            adView = initializeAdView();
        }

        // The AdView is created and attached before this check, so it exists even when the device
        // is offline and no request is sent.
        if (!NetworkUtilities.isNetworkConnected(getContext())) {
            LogRepository.logInformation(CLASS_NAME, methodName + " - !isNetworkConnected, so showing offline ad");

            onFailedToShowAd();
        } else {
            LogRepository.logInformation(CLASS_NAME, "requesting admob ad...");

            if (adView == null) {
                LogRepository.logError(CLASS_NAME, "adView is null");
            }

            AdRequester.getInstance().load(adView);
        }

        LogRepository.logMethodEnd(CLASS_NAME, methodName);
    }

    @NonNull
    private AdView initializeAdView() {
        final String methodName = "requestAd";

        LogRepository.logInformation(CLASS_NAME, methodName + " - Setting ad details, including adUnitId: " + mAdUnitId);

        AdView adView = new AdView(getContext());
        adView.setId(R.id.ad_view);
        adView.setAdUnitId(mAdUnitId);
        adView.setAdSize(AdSize.BANNER);
        // Load errors go to the same listener path as the offline case; a successful load is only
        // logged and then passed on to the base listener.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogRepository.logWarning(CLASS_NAME, "onAdFailedToLoad - LoadAdError: " + loadAdError.toString());

                LogRepository.logWarning(CLASS_NAME, "onAdFailedToLoad - LoadAdError.ResponseInfo: " + loadAdError.getResponseInfo());

                onFailedToShowAd();
            }

            @Override
            public void onAdLoaded() {
                LogRepository.logWarning(CLASS_NAME, "onAdLoaded - YAY!$!$");

                super.onAdLoaded();
            }
        });

        // This container comes from the layout inflated in initialize, so creation relies on that
        // inflation having happened.
        final RelativeLayout layout = findViewById(R.id.admob_ad_component_container);

        LogRepository.logInformation(CLASS_NAME, "admob_ad_component_container currently has " + layout.getChildCount() + " child views before adding adView");

        layout.addView(adView);
        return adView;
    }
}
