package com.elrolor.ysdhlibrary.aio;

import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.ysdhlibrary.aio.home.bean.AppBean;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Endpoints reached through the check client (UrlConstants.AIO_APP_CHECK_URL), which sends no
 * token, so every path here is a noAuth one.
 */
public interface IYSDingHuoAioCheckAPI {

    /***
     * 获取APP的最新版本信息（不需登录）
     * @param type 应用类型，如 "aio"
     * @return
     */
    @GET("/v1/tvPad/account/noAuth/checkVersion/{type_}")
    Observable<ElroLorResult<AppBean>> getVersion(@Path("type_") String type);
}
