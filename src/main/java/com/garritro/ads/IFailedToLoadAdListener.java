/*
 * Callback for a failed ad load, stating whether a retry is allowed.
 */
package com.garritro.ads;

public interface IFailedToLoadAdListener
{
    void failedToLoadAd(boolean canRetry);
}
