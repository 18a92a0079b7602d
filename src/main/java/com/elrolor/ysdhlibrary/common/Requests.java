package com.elrolor.ysdhlibrary.common;

import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The request pattern the services share: run on the io scheduler, answer on the main thread, a
 * reply with isSuccess false goes to onFailed with the server's code and message, transport errors
 * to ElroLorAction. The callback may be null.
 */
public class Requests {

    public static <T> void send(Observable<ElroLorResult<T>> request, final YRequestCallback<T> callback) {
        send(request, null, callback);
    }

    /**
     * map, when set, runs on the main thread with the data of a successful reply (even with no
     * callback), and the callback gets what it makes of it; without map it gets the data itself.
     */
    @SuppressWarnings("unchecked")
    public static <T, R> void send(Observable<ElroLorResult<T>> request, final Func1<T, R> map, final YRequestCallback<R> callback) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<T>>() {
                    @Override
                    public void call(ElroLorResult<T> result) {
                        if (result.isSuccess()) {
                            R data = map == null ? (R) result.data : map.call(result.data);
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        } else if (callback != null) {
                            callback.onFailed(result.code, result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }
}
