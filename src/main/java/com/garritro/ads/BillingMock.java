/*
 * Test IBilling that replays canned results instead of contacting a store. Each setXMockData call
 * stores the values that later calls will report and returns this, so setup can be chained; by
 * default the mock reports RESULT_OK with empty lists. The asynchronous methods call the listener
 * on a newly started thread, so tests must wait for the callback instead of expecting it before
 * the call returns. A null listener means nothing is delivered. Connection state is just a flag
 * that setBillingClient and disconnect change.
 */
package com.garritro.ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.garritro.core.Triple;

import java.util.ArrayList;
import java.util.List;

public class BillingMock implements IBilling {

    private boolean _connected = false;
    /**
     * When true, launchBillingFlow reports a freshly built purchase for the requested product
     * instead of the list stored by setLaunchBillingFlowMockData.
     */
    private boolean _shouldMockAndReturnInitiatedPurchase = false;
    private Pair<BillingResult, List<SkuDetails>> _querySkuDetailsMockData = new Pair<>(Billing.RESULT_OK, new ArrayList<>());
    private Pair<BillingResult, List<Purchase>> _queryPurchasesMockData = new Pair<>(Billing.RESULT_OK, new ArrayList<>());
    /**
     * first is returned by launchBillingFlow directly, second goes to the listener, and third is
     * the purchase list sent along with second.
     */
    private Triple<BillingResult, BillingResult, List<Purchase>> _launchBillingFlowMockData = new Triple<>(Billing.RESULT_OK, Billing.RESULT_OK, new ArrayList<>());
    private BillingResult _acknowledgePurchaseMockData = Billing.RESULT_OK;

    public BillingMock() {}

    public BillingMock(boolean shouldMockAndReturnInitiatedPurchase) {
        _shouldMockAndReturnInitiatedPurchase = shouldMockAndReturnInitiatedPurchase;
    }

    @Override
    public void setBillingClient(BillingClient billingClient) {
        // The client is only checked for null and is not kept; any non-null client marks the mock
        // as connected.
        _connected = (billingClient != null);
    }

    @Override
    public boolean isDisconnected() {
        return !_connected;
    }

    @Override
    public void disconnect() {
        _connected = false;
    }

    public BillingMock setQuerySkuDetailsAsyncMockData(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        _querySkuDetailsMockData = new Pair<>(billingResult, skuDetailsList);
        return this;
    }

    @Override
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams skuDetailsParams, @NonNull SkuDetailsResponseListener skuDetailsResponseListener) {
        if (skuDetailsResponseListener != null) {
            // The values are read before the thread starts, so changing the mock data afterwards
            // does not alter a callback that is already scheduled.
            BillingResult billingResult = _querySkuDetailsMockData.first;
            List<SkuDetails> skuDetailsList = _querySkuDetailsMockData.second;
            new Thread() {
                public void run() {
                    skuDetailsResponseListener.onSkuDetailsResponse(billingResult, skuDetailsList);
                }
            }.start();
        }
    }

    public BillingMock setQueryPurchasesAsyncMockData(BillingResult billingResult, List<Purchase> purchaseList) {
        _queryPurchasesMockData = new Pair<>(billingResult, purchaseList);
        return this;
    }

    @Override
    public void queryPurchasesAsync(@NonNull PurchasesResponseListener purchasesResponseListener) {
        if (purchasesResponseListener != null) {
            BillingResult billingResult = _queryPurchasesMockData.first;
            List<Purchase> purchaseList = _queryPurchasesMockData.second;
            new Thread() {
                public void run() {
                    purchasesResponseListener.onQueryPurchasesResponse(billingResult, purchaseList);
                }
            }.start();
        }
    }

    public BillingMock setLaunchBillingFlowMockData(BillingResult billingResult, BillingResult billingResult2, List<Purchase> purchaseList) {
        _launchBillingFlowMockData = new Triple<>(billingResult, billingResult2, purchaseList);
        return this;
    }

    @Override
    public @NonNull BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams billingFlowParams, PurchasesUpdatedListener purchasesUpdatedListener) {
        if (purchasesUpdatedListener != null) {
            BillingResult billingResult = _launchBillingFlowMockData.second;
            // Example: with the flag set and a flow for product x, the listener receives a
            // one-element list holding a mock purchase for x, paired with the stored second
            // result.
            List<Purchase> purchaseList = _shouldMockAndReturnInitiatedPurchase ?
                    Billing.buildMockPurchaseList(this.getProductIdFromPurchaseParams(billingFlowParams)) :
                    _launchBillingFlowMockData.third;
            new Thread() {
                public void run() {
                    purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchaseList);
                }
            }.start();
        }
        return _launchBillingFlowMockData.first;
    }

    /**
     * Takes the first entry of the list returned by zze and requires it to be a SkuDetails. An
     * empty list throws from get(0), and any other type throws a RuntimeException.
     */
    private String getProductIdFromPurchaseParams(BillingFlowParams billingFlowParams) {
        List<?> params = billingFlowParams.zze();
        Object param = params.get(0);
        if (param instanceof SkuDetails) {
            SkuDetails skuDetails = (SkuDetails)param;
            return skuDetails.getSku();
        }

        throw new RuntimeException("We're not getting the SkuDetails from the correct place");
    }

    public BillingMock setAcknowledgePurchaseMockData(BillingResult billingResult) {
        _acknowledgePurchaseMockData = billingResult;
        return this;
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams acknowledgePurchaseParams, AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener) {
        if (acknowledgePurchaseResponseListener != null) {
            new Thread() {
                public void run() {
                    // Unlike the query methods, this reads the result inside the thread, so a
                    // setAcknowledgePurchaseMockData call made before the thread runs can change
                    // what is reported.
                    acknowledgePurchaseResponseListener.onAcknowledgePurchaseResponse(_acknowledgePurchaseMockData);
                }
            }.start();
        }
    }
}
