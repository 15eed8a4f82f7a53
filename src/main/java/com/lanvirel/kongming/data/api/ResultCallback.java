package com.lanvirel.kongming.data.api;

/**
 * The answer of a UserApi request, on the main thread. isLocal is false for what the server
 * answered and true for an error made on this device, such as no connection.
 */
public interface ResultCallback<T> {

    void onResult(T result, boolean isLocal);

    void onError(String errorMsg, boolean isLocal);
}
