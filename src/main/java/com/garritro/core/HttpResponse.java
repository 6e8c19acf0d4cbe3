package com.garritro.core;

public class HttpResponse<T> {
    private final boolean mSuccess;
    private final T mFileContents;
    private final String mId;

    private HttpResponse(boolean success, T fileContents, String id) {
        mSuccess = success;
        mFileContents = fileContents;
        mId = id;
    }

    /**
     * Generates a success result with file contents
     */
    public static <T> HttpResponse<T> createSuccessHttpResponse(T fileContents, String id) {
        return new HttpResponse<T>(true, fileContents, id);
    }

    /**
     * Generates a failure result with null file contents
     */
    public static <T> HttpResponse<T> createFailureHttpResponse(String id) {
        return new HttpResponse<T>(false, null, id);
    }

    /**
     * Was the request successful?
     */
    public boolean isSuccess() {
        return mSuccess;
    }

    public T getFileContents() {
        return mFileContents;
    }

    public String getId() {
        return mId;
    }
}
