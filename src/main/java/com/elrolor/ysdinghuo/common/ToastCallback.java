package com.elrolor.ysdinghuo.common;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;

/**
 * Request callback of the list screens: a refused request shows the server's message, a broken
 * one is only logged.
 */
public abstract class ToastCallback<T> implements YRequestCallback<T> {
    @Override
    public void onFailed(int code, String msg) {
        ToastManager.getInstance().showToast(msg);
    }

    @Override
    public void onException(Throwable throwable) {
        throwable.printStackTrace();
    }
}
