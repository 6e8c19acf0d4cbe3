/*
 * Snapshot of the purchase fields carried as extras on a result Intent: the response code, the
 * purchase data text and its signature. build reads and logs them once, and the getters then
 * return those stored values unchanged.
 */
package com.garritro.ads;

import android.content.Intent;

import com.garritro.core.LogBase;

public class InAppBillingIntentData
{
    private static final LogBase _log = new LogBase("InAppBillingIntentData");
    private String _dataSignature;
    private String _purchaseData;
    private int _responseCode;

    private InAppBillingIntentData()
    {
    }

    public static InAppBillingIntentData build(Intent data)
    {
        try
        {
            InAppBillingIntentData self = new InAppBillingIntentData();

            // A missing RESPONSE_CODE extra reads as 0, and missing string extras come back as
            // null.
            self._responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            self._purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            self._dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            _log.logInfo("InAppBillingIntentData : responseCode - " + self._responseCode);
            _log.logInfo("InAppBillingIntentData : purchaseData - " + self._purchaseData);
            _log.logInfo("InAppBillingIntentData : dataSignature - " + self._dataSignature);

            return self;
        }
        catch (Exception e)
        {
            // Any exception while reading the extras, such as one from a null Intent, is logged,
            // and build then returns null.
            _log.logException("Caught exception while building InAppBillingIntentData", e);
        }

        return null;
    }

    public int getResponseCode()
    {
         return _responseCode;
    }

    public String getPurchaseData()
    {
        return _purchaseData;
    }

    public String getDataSignature()
    {
        return _dataSignature;
    }
}
