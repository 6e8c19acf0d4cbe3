/*
 * Requests a URL and delivers the String result through a callback.
 */
package com.garritro.core;

public interface INetworkRequester {
    void request(String url, IHttpRequestCallback<String> httpRequestCallback);
}
