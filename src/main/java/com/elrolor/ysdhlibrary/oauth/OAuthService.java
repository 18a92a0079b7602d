/*
 * Declares the account contract: login state and stored user data, plain and mixed login with
 * optional password saving, a registration flow split into requesting a code, checking it and
 * finishing with CreateCompanyParams, plus password reset, phone binding and account listing.
 * Getters return state directly, while network operations report through YRequestCallback.
 */
package com.elrolor.ysdhlibrary.oauth;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.oauth.bean.CreateCompanyParams;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;

import java.util.List;

public interface OAuthService {

    boolean isLogin();

    UserInfoBean getUserInfo();

    long getCompanyId();

    long getUserId();

    void updateUserInfo(String userStr);

    void logout();

    void refreshToken(YRequestCallback callback);

    void login(String phone, String pass, YRequestCallback<UserInfoBean> callback);

    /**
     * The second overload adds isSavePass; this one leaves that choice to the implementation.
     */
    void mixedLogin(final String phone, final String pass, final YRequestCallback<LoginResultBean> callback);

    void mixedLogin(final String phone, final String pass, final boolean isSavePass, final YRequestCallback<LoginResultBean> callback);

    List<String> getSavePhonePass();

    /**
     * Several operations take a raw YRequestCallback, so this contract does not fix the type
     * passed to onSuccess.
     */
    void getRegisterCode(final String phone, YRequestCallback callback);

    void checkRegistCode(String phone, String code, YRequestCallback callback);

    void finishRegist(CreateCompanyParams params, final YRequestCallback<UserInfoBean> callback);

    void getResetPassCode(final String phone,YRequestCallback callback);

    /**
     * login is the account's login name; success yields the user's info.
     */
    void resetPassword(String login, String phone, String pass, String code, final YRequestCallback<UserInfoBean> callback);

    void getBindPhoneCode(final String phone,YRequestCallback callback);

    /**
     * Unlike the other code checks, this one types its callback result as Boolean.
     */
    void checkBindPhoneCode(String phone, String code, final YRequestCallback<Boolean> callback);

    void bindPhone(String phone, String password, final YRequestCallback callback);

    void getAccountList(final YRequestCallback<LoginResultBean> callback);
}
