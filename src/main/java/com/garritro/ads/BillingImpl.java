/*
 * Production IBilling that forwards each call straight to the BillingClient passed to
 * setBillingClient and keeps no state of its own. setBillingClient must run before any other
 * method, because each of them dereferences the stored client. queryPurchasesAsync always asks for
 * in-app purchases, and launchBillingFlow returns only the client's immediate launch result.
 */
package com.garritro.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class BillingImpl implements IBilling {
    /**
     * Null until setBillingClient runs; this class neither creates the client nor starts its
     * connection.
     */
    private BillingClient mBillingClient = null;

    @Override
    public void setBillingClient(BillingClient billingClient) {
        mBillingClient = billingClient;
    }

    @Override
    public boolean isDisconnected() {
        // Only the DISCONNECTED state counts, so a client in any other state, such as CONNECTING,
        // reports false.
        return mBillingClient.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED;
    }

    @Override
    public void disconnect() {
        mBillingClient.endConnection();
    }

    @Override
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams skuDetailsParams, @NonNull SkuDetailsResponseListener skuDetailsResponseListener) {
        mBillingClient.querySkuDetailsAsync(skuDetailsParams, skuDetailsResponseListener);
    }

    @Override
    public void queryPurchasesAsync(@NonNull PurchasesResponseListener purchasesResponseListener) {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener);
    }

    @NonNull
    @Override
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams billingFlowParams, PurchasesUpdatedListener purchasesUpdatedListener) {
        // The listener is not passed on to the billing client.
        return mBillingClient.launchBillingFlow(activity, billingFlowParams);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams acknowledgePurchaseParams, AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener) {
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }
}
