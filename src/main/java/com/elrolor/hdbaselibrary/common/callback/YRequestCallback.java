package com.elrolor.hdbaselibrary.common.callback;

/**
 * Result of a service call: onSuccess with the envelope's data, onFailed with a code and the server
 * message, onException for transport errors.
 */
public interface YRequestCallback<T> {
    void onSuccess(T t);

    void onFailed(int code, String message);

    void onException(Throwable throwable);
}
