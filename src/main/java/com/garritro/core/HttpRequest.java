package com.garritro.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HttpRequest<T> {
    private static final String CLASS_NAME = HttpRequest.class.getSimpleName();
    private String _id;

    /**
     * Constructs a new HttpRequest instance
     */
    public HttpRequest() {
    }

    /**
     * Constructs a new HttpRequest instance
     * @param id a unique ID that will be set on the HttpResponse; null is supported
     */
    public HttpRequest(String id) {
        _id = id;
    }

    /**
     * Executes an HTTP request asynchronously
     * @param callback the callback that will be called when the HTTP request finishes
     * @param remoteFileUrl the remote file to fetch
     */
    public void execute(IHttpRequestCallback<T> callback, String remoteFileUrl) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            HttpResponse<T> response = requestUrl(remoteFileUrl);

            if(callback != null) {
                handler.post(() -> {
                    callback.onHttpRequestDone(response);
                });
            }
        });
        executor.shutdown();
    }

    protected final HttpResponse<T> requestUrl(String remoteFileUrl) {
        HttpResponse<T> response;

        URL file;
        URLConnection connection;
        try {
            LogRepository.logInformation(CLASS_NAME, "Requesting: " + remoteFileUrl);
            file = new URL(remoteFileUrl);
            connection = file.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return HttpResponse.createFailureHttpResponse(_id);
        }

        InputStream input = null;
        try {
            connection.connect();

            // Download this file
            input = connection.getInputStream();
            response = HttpResponse.createSuccessHttpResponse(convertStreamToType(input, remoteFileUrl), _id);
        } catch (IOException e) {
            e.printStackTrace();
            // Do not return. We need to cleanup "input" first.
            response = HttpResponse.createFailureHttpResponse(_id);
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

    protected abstract T convertStreamToType(InputStream stream, String remoteFileUrl);
}
