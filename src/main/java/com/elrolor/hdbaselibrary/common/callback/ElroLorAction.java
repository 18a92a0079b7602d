package com.elrolor.hdbaselibrary.common.callback;

import com.elrolor.hdbaselibrary.YSContext;

import rx.functions.Action1;

/**
 * The onError action services pass to subscribe. A NetworkException becomes onFailed with its code and
 * message (code 1, no login, also fires the YSContext no-login callback); anything else goes to
 * onException.
 */
public class ElroLorAction implements Action1<Throwable> {
    private YRequestCallback callback;

    public ElroLorAction(YRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        if (throwable instanceof NetworkException) {
            NetworkException e = (NetworkException) throwable;
            if (e.getCode() == 1) {
                YSContext.OnCallBack onCallBack = YSContext.getLibrary().getCallBack();
                if (onCallBack != null) {
                    onCallBack.onNoLogin();
                }
            }
            if (callback != null) {
                callback.onFailed(e.getCode(), e.getMsg());
            }
        } else if (callback != null) {
            callback.onException(throwable);
        }
    }
}
