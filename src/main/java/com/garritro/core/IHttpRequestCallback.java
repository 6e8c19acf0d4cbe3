package com.garritro.core;

/**
 * Told when an HttpRequest finishes, on the main thread, whether it succeeded or failed.
 */
public interface IHttpRequestCallback<T> {
    void onHttpRequestDone(HttpResponse<T> response);
}
