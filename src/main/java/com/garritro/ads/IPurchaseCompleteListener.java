/*
 * Callback invoked with the sku of a purchase once it completes.
 */
package com.garritro.ads;

public interface IPurchaseCompleteListener
{
    void onPurchaseComplete(String sku);
}
