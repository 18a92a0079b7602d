/*
 * Implements the shared app-level service with two independent operations. getAppInfo asks the
 * network API for the "android" version info asynchronously and hands the outcome to a callback.
 * isFirstStart synchronously reads and rewrites a stored flag to tell whether the app has run
 * before.
 */
package com.elrolor.ysdhlibrary.common;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommonServiceImp implements CommonService{

    @Override
    public void getAppInfo(final YRequestCallback<AppInfoBean> callback) {
        // The request runs on an IO thread and results are observed on the Android main thread, so
        // callback methods may touch the UI; a null callback is tolerated and the result is simply
        // dropped.
        Network.getApi(IYSDingHuoApi.class).getAppVersionInfo("android")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ElroLorResult<AppInfoBean>>() {
                @Override
                public void call(ElroLorResult<AppInfoBean> result) {
                    if (result.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess(result.data);
                        }
                    } else {
                        if (callback != null) {
                            // A failed result carries no code of its own, so 0 is passed;
                            // transport errors go to ElroLorAction instead.
                            callback.onFailed(0, result.message);
                        }
                    }
                }
            }, new ElroLorAction(callback));
    }

    @Override
    public boolean isFirstStart() {
        // Each call writes "false" under "first_start_app", so only the first call on a fresh
        // install returns true: the first call reads an empty value, saves, and returns true, then
        // the next reads "false" and returns false. Only non-emptiness is checked, never the
        // stored text.
        String s = ShareDataManager.getInstance().getPara("first_start_app");
        if(TextUtil.isNotEmpty(s)){
            ShareDataManager.getInstance().save(YSLibrary.getLibrary().getContext(),"first_start_app","false");
            return false;
        }else{
            ShareDataManager.getInstance().save(YSLibrary.getLibrary().getContext(),"first_start_app","false");
            return true;
        }
    }
}
