package com.elrolor.ysdhlibrary.common;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;

public interface CommonService {

    /**
     * The newest android version of the app.
     */
    void getAppInfo(YRequestCallback<AppInfoBean> callback);

    /**
     * True only on the first call after installing.
     */
    boolean isFirstStart();
}
