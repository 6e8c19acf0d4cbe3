/*
 * Parses a purchase JSON string into the product id, order id, developer payload and purchase
 * state, and logs each parsed value. build is the only way to create an instance and returns null
 * when parsing fails, so callers must check for null before using the getters.
 */
package com.garritro.ads;

import com.garritro.core.LogBase;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingPurchaseData
{
    private static final LogBase _log = new LogBase("InAppBillingPurchaseData");
    /**
     * Values to compare against getPurchaseState; the class stores the raw integer without
     * checking it against these.
     */
    public static final int PURCHASE_STATE_PURCHASED = 0;
    public static final int PURCHASE_STATE_CANCELED = 1;
    public static final int PURCHASE_STATE_REFUNDED = 2;
    private String _productId;
    private String _orderId;
    private String _developerPayload;
    private int _purchaseState;

    private InAppBillingPurchaseData()
    {
    }

    public static InAppBillingPurchaseData build(String purchaseDataJson)
    {
        try
        {
            InAppBillingPurchaseData self = new InAppBillingPurchaseData();

            try
            {
                // TODO - make sure this is a purchase object
                JSONObject purchaseData = new JSONObject(purchaseDataJson);
                // Every key is required: getString and getInt throw JSONException for a missing
                // key, so a single absent field makes the whole build return null.
                self._productId = purchaseData.getString("productId");
                self._orderId = purchaseData.getString("orderId");
                self._developerPayload = purchaseData.getString("developerPayload");
                self._purchaseState = purchaseData.getInt("purchaseState");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                _log.logException("Caught exception while parsing JSON purchase data", e);
                return null;
            }

            _log.logInfo("InAppBillingPurchaseData : productId - " + self._productId);
            _log.logInfo("InAppBillingPurchaseData : orderId - " + self._orderId);
            _log.logInfo("InAppBillingPurchaseData : developerPayload - " + self._developerPayload);
            _log.logInfo("InAppBillingPurchaseData : purchaseState - " + self._purchaseState);

            return self;
        }
        catch (Exception e)
        {
            // Exceptions other than JSON parsing errors are caught here and also yield null.
            _log.logException("Caught exception while building InAppBillingPurchaseData", e);
        }

        return null;
    }

    public String getProductId()
    {
        return _productId;
    }

    public String getOrderId()
    {
        return _orderId;
    }

    public String getDeveloperPayload()
    {
        return _developerPayload;
    }

    public int getPurchaseState()
    {
        return _purchaseState;
    }
}
