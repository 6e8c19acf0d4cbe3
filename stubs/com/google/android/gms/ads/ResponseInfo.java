// Stand-in for Google Mobile Ads' ResponseInfo: the type LoadAdError.getResponseInfo returns.
// No ad server answers here, so none is ever made.
package com.google.android.gms.ads;

/**
 * Details of an ad server response.
 */
public class ResponseInfo {
    private ResponseInfo() {
    }
}
