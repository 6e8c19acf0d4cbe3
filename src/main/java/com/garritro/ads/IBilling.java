/*
 * Billing operations the app reaches through Billing.getInstance. BillingImpl implements them by
 * forwarding to a BillingClient, and BillingMock implements them by answering from canned data.
 * The Async methods and acknowledgePurchase deliver their outcome through the listener argument
 * rather than a return value.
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

public interface IBilling {
    void setBillingClient(BillingClient billingClient);
    boolean isDisconnected();
    void disconnect();
    void querySkuDetailsAsync(@NonNull SkuDetailsParams skuDetailsParams, @NonNull SkuDetailsResponseListener skuDetailsResponseListener);
    void queryPurchasesAsync(@NonNull PurchasesResponseListener purchasesResponseListener);
    /**
     * The return value is the immediate launch result; only BillingMock reports purchases to the
     * listener.
     */
    @NonNull BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params, PurchasesUpdatedListener listener);
    void acknowledgePurchase(AcknowledgePurchaseParams acknowledgePurchaseParams, AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener);
}
