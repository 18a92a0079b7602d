package com.elrolor.ysdhlibrary.oauth;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.common.Requests;
import com.elrolor.ysdhlibrary.oauth.bean.CreateCompanyParams;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Func1;

/**
 * The logged-in user is kept through UserInfoUtil ("user_info") and the session through ToKenUtil;
 * both are written before the callback hears of a login. Passwords typed by the user are sent as
 * their lower-case MD5.
 */
public class OAuthServiceImp implements OAuthService {
    private static final String KEY_SAVE_PHONE = "save_phone";
    private static final String KEY_SAVE_PASS = "save_pass";
    /**
     * SMS code kinds the server tells apart.
     */
    private static final int CODE_REGISTER = 1;
    private static final int CODE_RESET_PASSWORD = 2;
    private static final int CODE_BIND_PHONE = 3;

    /**
     * Stores the session and user of a login answer and hands on the user; an answer without a
     * user (a list of accounts to pick from) stores nothing.
     */
    public static final Func1<LoginResultBean, UserInfoBean> KEEP_LOGIN = new Func1<LoginResultBean, UserInfoBean>() {
        @Override
        public UserInfoBean call(LoginResultBean result) {
            if (result == null || result.getLoginUser() == null) {
                return null;
            }
            ToKenUtil.saveToken(result.getToken_());
            ToKenUtil.saveRefreshToken(result.getRefresh_token_());
            UserInfoUtil.saveUserInfo(result.getLoginUser());
            YSSDK.setCompanyId(result.getLoginUser().getCompany_id_());
            return result.getLoginUser();
        }
    };

    /**
     * Stores what the server answers for the user and hands it on.
     */
    public static final Func1<UserInfoBean, UserInfoBean> KEEP_USER = new Func1<UserInfoBean, UserInfoBean>() {
        @Override
        public UserInfoBean call(UserInfoBean user) {
            UserInfoUtil.saveUserInfo(user);
            return user;
        }
    };

    private IYSDingHuoApi api() {
        return Network.getApi(IYSDingHuoApi.class);
    }

    @Override
    public boolean isLogin() {
        return TextUtil.isNotEmpty(ToKenUtil.getToken()) && getUserInfo() != null;
    }

    @Override
    public UserInfoBean getUserInfo() {
        return UserInfoUtil.getUserInfo();
    }

    @Override
    public long getCompanyId() {
        UserInfoBean user = getUserInfo();
        return user == null ? 0 : user.getCompany_id_();
    }

    @Override
    public long getUserId() {
        UserInfoBean user = getUserInfo();
        return user == null ? 0 : user.getId_();
    }

    /**
     * userStr is the user as JSON; null or empty removes the stored user.
     */
    @Override
    public void updateUserInfo(String userStr) {
        if (TextUtil.isEmpty(userStr)) {
            UserInfoUtil.deleteUserInfo();
        } else {
            UserInfoUtil.saveUserInfo(userStr);
        }
    }

    /**
     * The local session is dropped once the server has answered (or failed), so the request still
     * carries the token it ends.
     */
    @Override
    public void logout() {
        Requests.send(api().logout().doOnTerminate(new Action0() {
            @Override
            public void call() {
                UserInfoUtil.deleteUserInfo();
                ToKenUtil.deleteToken();
                ToKenUtil.deleteRefreshToken();
            }
        }), null);
    }

    /**
     * Trades the stored refresh token for a new session; the callback gets the new token.
     */
    @Override
    public void refreshToken(YRequestCallback callback) {
        Requests.send(api().refreshToken(ToKenUtil.getRefreshToken()), new Func1<LoginResultBean, String>() {
            @Override
            public String call(LoginResultBean result) {
                ToKenUtil.saveToken(result.getToken_());
                ToKenUtil.saveRefreshToken(result.getRefresh_token_());
                if (result.getLoginUser() != null) {
                    UserInfoUtil.saveUserInfo(result.getLoginUser());
                }
                return result.getToken_();
            }
        }, callback);
    }

    /**
     * pass is sent as given: it is the account's password_ from the account list, already MD5.
     */
    @Override
    public void login(String phone, String pass, YRequestCallback<UserInfoBean> callback) {
        Requests.send(api().login(phone, pass), KEEP_LOGIN, callback);
    }

    /**
     * Leaves the saved phone and password as they are.
     */
    @Override
    public void mixedLogin(String phone, String pass, YRequestCallback<LoginResultBean> callback) {
        mixedLogin(phone, pass, null, callback);
    }

    @Override
    public void mixedLogin(String phone, String pass, boolean isSavePass, YRequestCallback<LoginResultBean> callback) {
        mixedLogin(phone, pass, Boolean.valueOf(isSavePass), callback);
    }

    private void mixedLogin(final String phone, final String pass, final Boolean isSavePass, YRequestCallback<LoginResultBean> callback) {
        Requests.send(api().mixedLogin(phone, TextUtil.md5Lower(pass)), new Func1<LoginResultBean, LoginResultBean>() {
            @Override
            public LoginResultBean call(LoginResultBean result) {
                KEEP_LOGIN.call(result);
                if (isSavePass != null) {
                    ShareDataManager.getInstance().save(YSLibrary.getLibrary().getContext(), KEY_SAVE_PHONE, isSavePass ? phone : "");
                    ShareDataManager.getInstance().save(YSLibrary.getLibrary().getContext(), KEY_SAVE_PASS, isSavePass ? pass : "");
                }
                return result;
            }
        }, callback);
    }

    /**
     * The phone and password a login asked to keep, as [phone, password]; empty when none.
     */
    @Override
    public List<String> getSavePhonePass() {
        List<String> list = new ArrayList<>();
        String phone = ShareDataManager.getInstance().getPara(KEY_SAVE_PHONE);
        String pass = ShareDataManager.getInstance().getPara(KEY_SAVE_PASS);
        if (TextUtil.isNotEmpty(phone) && TextUtil.isNotEmpty(pass)) {
            list.add(phone);
            list.add(pass);
        }
        return list;
    }

    @Override
    public void getRegisterCode(String phone, YRequestCallback callback) {
        Requests.send(api().sendSmsCode(phone, CODE_REGISTER), callback);
    }

    @Override
    public void checkRegistCode(String phone, String code, YRequestCallback callback) {
        Requests.send(api().checkSmsCode(phone, code, CODE_REGISTER), callback);
    }

    /**
     * Creates the company and its manager account and logs it in.
     */
    @Override
    public void finishRegist(CreateCompanyParams params, YRequestCallback<UserInfoBean> callback) {
        Requests.send(api().register(new Gson().toJson(params)), KEEP_LOGIN, callback);
    }

    @Override
    public void getResetPassCode(String phone, YRequestCallback callback) {
        Requests.send(api().sendSmsCode(phone, CODE_RESET_PASSWORD), callback);
    }

    /**
     * Called as (login name, phone, new password, SMS code); success logs the account in.
     */
    @Override
    public void resetPassword(String login, String phone, String pass, String code, YRequestCallback<UserInfoBean> callback) {
        Requests.send(api().resetPassword(login, phone, TextUtil.md5Lower(pass), code), KEEP_LOGIN, callback);
    }

    @Override
    public void getBindPhoneCode(String phone, YRequestCallback callback) {
        Requests.send(api().sendSmsCode(phone, CODE_BIND_PHONE), callback);
    }

    /**
     * true: the phone belongs to another account and is not bound yet (bindPhone with that
     * account's password binds it); false: it is now bound to this account.
     */
    @Override
    public void checkBindPhoneCode(String phone, String code, YRequestCallback<Boolean> callback) {
        Requests.send(api().checkBindPhoneCode(phone, code), callback);
    }

    /**
     * password is that of the other account the phone belongs to; the updated user is stored.
     */
    @Override
    public void bindPhone(String phone, String password, YRequestCallback callback) {
        Requests.send(api().bindPhone(phone, TextUtil.md5Lower(password)), KEEP_USER, callback);
    }

    @Override
    public void getAccountList(YRequestCallback<LoginResultBean> callback) {
        Requests.send(api().getAccountList(), callback);
    }
}
