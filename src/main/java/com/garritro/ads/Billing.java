/*
 * Central static holder and helper set for the billing layer. getInstance creates a BillingImpl on
 * first use unless setInstance has already installed another IBilling, such as a BillingMock, so a
 * replacement must be installed before the first getInstance call it should affect. The static
 * BillingResult constants and the buildMock methods supply canned results, purchases and sku
 * details built from JSON text, which BillingMock and its callers report in place of live store
 * responses. logPurchaseList writes a purchase list's contents to a LogBase.
 */
package com.garritro.ads;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.garritro.core.LogBase;
import com.garritro.core.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;

public class Billing {
    public static final String SKU_DETAILS_TYPE_IN_APP = "inapp";
    /**
     * Prebuilt results carrying only a response code and shared across calls, so mocks can report
     * a chosen outcome without building a new BillingResult each time.
     */
    public static final BillingResult RESULT_OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    public static final BillingResult RESULT_SERVICE_UNAVAILABLE = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE).build();
    public static final BillingResult RESULT_ITEM_ALREADY_OWNED = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).build();
    public static final BillingResult RESULT_USER_CANCELED = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build();
    /**
     * Shared instance returned by getInstance; it stays null until it is first requested or set.
     */
    static private IBilling mInstance = null;

    static public IBilling getInstance() {
        if (mInstance == null)
            mInstance = new BillingImpl();

        return mInstance;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance create a fresh
     * BillingImpl.
     */
    static public void setInstance(IBilling instance) {
        mInstance = instance;
    }

    /**
     * Wraps the single mock purchase in a mutable ArrayList so callers can add to it; the element
     * is null if the purchase JSON failed to parse.
     */
    public static List<Purchase> buildMockPurchaseList(String productId) {
        return new ArrayList<>(Collections.singletonList(Billing.buildMockPurchase(productId)));
    }

    public static Purchase buildMockPurchase(String productId) {
        try {
            // The product id is spliced into the JSON text as is; if the assembled text doesn't
            // parse, the JSONException is printed and the method falls through to return null.
            return new Purchase(
                    "{" +
                            "  'orderId': 'GPA.0000-0000-0000-00000'," +
                            "  'packageName': 'com.garritro.offlinediary'," +
                            "  'productId': '" + productId + "'," +
                            "  'purchaseTime': 111111111111," +
                            "  'purchaseState': 0," +
                            "  'developerPayload': 'com.garritro.offlinediary." + productId + " -0000000-0000-0000-0000000'," +
                            "  'purchaseToken': 'aaaaaa.ZZZZZZZZZZZZZZZ'" +
                            "}",
                    "FAKE_SIGNATURE");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Purchase buildMockPurchaseWithMultipleSkus(List<String> skus) {
        try {
            return new Purchase(
                    "{" +
                            "  'orderId': 'GPA.0000-0000-0000-00000'," +
                            "  'packageName': 'com.garritro.offlinediary'," +
                            "  'productIds': [" + skus.stream().map(sku -> "'" + sku + "'").collect(Collectors.joining(",")) + "]," +
                            "  'purchaseTime': 111111111111," +
                            "  'purchaseState': 0," +
                            "  'developerPayload': 'com.garritro.offlinediary.STUFF -0000000-0000-0000-0000000'," +
                            "  'purchaseToken': 'aaaaaa.ZZZZZZZZZZZZZZZ'" +
                            "}",
                    "FAKE_SIGNATURE");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static SkuDetails buildMockSkuDetails(String productId) {
        // Delegates with a null price, which selects the fixed default display price.
        return buildMockSkuDetails(productId, null);
    }

    public static SkuDetails buildMockSkuDetails(String productId, String displayPrice) {
        try {
            return new SkuDetails(
                    "{" +
                            "'productId':'" + productId + "'," +
                            "'type':'" + Billing.SKU_DETAILS_TYPE_IN_APP + "'," +
                            "'price':'" + (Utilities.isNullOrEmpty(displayPrice) ? "$555.55" : displayPrice) + "'," +
                            "'price_amount_micros':555550000," +
                            "'price_currency_code':'USD'," +
                            "'title':'Fake Product Name (Offline Diary)'," +
                            "'description':'Fake product description.'," +
                            "'skuDetailsToken':'0000000000000000000-'" +
                     "}"
            );
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Logs between logBegin and logEnd markers. A null list logs a single line; otherwise it logs
     * the size, then for each purchase its sku count, its purchase state and each sku, with every
     * line tagged by the order id.
     */
    public static void logPurchaseList(LogBase log, List<Purchase> purchaseList) {
        log.logBegin("logPurchaseList");
        if (purchaseList == null) {
            log.logInfo("list: null");
        }
        else {
            log.logInfo("list.size(): " + purchaseList.size());
            purchaseList.stream().forEach(p -> {
                log.logInfo("purchase #" + p.getOrderId() + ", - num skus: " + p.getSkus().size());
                log.logInfo("purchase #" + p.getOrderId() + ", - purchase state: " + p.getPurchaseState());
                p.getSkus().stream().forEach(sku -> {
                    log.logInfo("purchase #" + p.getOrderId() + ", - sku: " + sku);
                });
            });
        }
        log.logEnd("logPurchaseList");
    }
}
