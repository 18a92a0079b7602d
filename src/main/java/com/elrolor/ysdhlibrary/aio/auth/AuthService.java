/*
 * Declares the AIO login, logout and current-user operations. Every network method reports its
 * outcome through a YRequestCallback instead of returning it, while getUser returns its value
 * directly.
 */
package com.elrolor.ysdhlibrary.aio.auth;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.aio.auth.bean.MixedLoginBean;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;

public interface AuthService {

    void getQuickLoginCode(String phone, long company_id, YRequestCallback callback);

    void checkQuickLoginCode(String phone, String code,  YRequestCallback callback);

    void quickLoginCode(String phone,String code,long company_id,YRequestCallback callback);

    /**
     * mixLogin takes a company id and yields a single user, unlike mixedLogin below, whose result
     * can also carry account lists.
     */
    void mixLogin(String name, String password, long company_id, YRequestCallback callback);

    /**
     * 登录方法
     * 组合登录
     * 返回多个用户信息
     * @param name
     * @param password
     * @param callback
     */
    void mixedLogin(String name, String password, long companyId, YRequestCallback<MixedLoginBean> callback);

    /**
     * 登录方法
     * 组合登录
     * 返回多个用户信息
     * @param name
     * @param password 已是MD5
     * @param callback
     */
    void mixedLoginHashed(String name, String password, long companyId, YRequestCallback<MixedLoginBean> callback);

    UserBean getUser();
    void logout(YRequestCallback callback);

}
