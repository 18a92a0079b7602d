package com.elrolor.ysdhlibrary.aio.home;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.aio.home.bean.AppBean;

public interface HomeService {
    /**
     * 检查版本更新
     * @param callback
     */
    void checkApp(YRequestCallback callback);

    /**
     * Looks up version information for the given app type and company; both strings are passed
     * to the request unchanged.
     */
    void getAppVersionInfo(String appType, String companyId, YRequestCallback<AppBean> callback);


    /**
     * Loads the home page data for this company, sending showCount as the request's showCount;
     * the callback receives the response payload on success.
     */
    void getHomeInfo(long companyId, long showCount, YRequestCallback callback);

    /**
     * 本地存储保存公司id
     * @param company_id
     */
    void setCompanyId(long company_id);

    /**
     * 本地存储保存logo url
     * @param logoUrl
     */
    void setLogoUrl(String logoUrl);

    /**
     * 从本地存储读取公司ID
     * @return
     */
    long getCompanyId();

    /**
     * 从本地存储读取logo url
     * @return
     */
    String getLogoUrl();
}
