/*
 * Implements AuthService by sending each request through the AIO API that Network builds, running
 * it on an RxJava IO thread and handing the reply to the caller's callback on the Android main
 * thread. Successful logins store the returned user through AIOUserInfoUtil, which is where
 * getUser reads from. The combined logins also push the logged-in user's company id into
 * HomeService. Logout starts its request and then at once deletes the tokens and clears the stored
 * user, without waiting for the reply.
 */
package com.elrolor.ysdhlibrary.aio.auth;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.aio.AIOUserInfoUtil;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.auth.bean.MixedLoginBean;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;
import com.elrolor.ysdhlibrary.aio.home.HomeService;
import com.elrolor.yunshllibrary.utils.TextUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AuthServiceImp implements AuthService {



    /**
     * Asks the server to send a quick-login code for the phone within the given company. On
     * success the callback gets the reply's String data unchanged, and no user is stored.
     */
    @Override
    public void getQuickLoginCode(String phone, long company_id, final YRequestCallback callback) {
        // subscribeOn puts the HTTP call on the IO scheduler and observeOn moves the Action1 below
        // to the main thread, so callbacks may touch UI. The ElroLorAction passed last is the
        // subscription's error handler.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getQuickLoginCode(phone,company_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<String>>() {
                    @Override
                    public void call(ElroLorResult<String> result) {
                        if (result.isSuccess()){
                            if (callback != null) callback.onSuccess(result.data);
                        }else {
                            // A server-side failure always reports code 0 with the server message;
                            // transport errors go to ElroLorAction instead.
                            if (callback != null) callback.onFailed(0,result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Checks a code for a phone and hands the Integer data to the callback. Like the request
     * above, it leaves the stored user as it was.
     */
    @Override
    public void checkQuickLoginCode(String phone, String code, final YRequestCallback callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .checkQuickLoginCode(phone,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Integer>>() {
                    @Override
                    public void call(ElroLorResult<Integer> result) {
                        if (result.isSuccess()){
                            if (callback != null) callback.onSuccess(result.data);
                        }else {
                            if (callback != null) callback.onFailed(0,result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Logs in with phone and code. On success the returned user is saved before the callback
     * fires, so the store is already updated when onSuccess runs.
     */
    @Override
    public void quickLoginCode(String phone, String code, long company_id, final YRequestCallback callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .quickLoginCode(phone,code,company_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserBean>>() {
                    @Override
                    public void call(ElroLorResult<UserBean> result) {
                        if (result.isSuccess()){
                            AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(), result.data);
                            if (callback != null) callback.onSuccess(result.data);
                        }else {
                            if (callback != null) callback.onFailed(0,result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Hashes the password with TextUtil.md5Lower before sending, so callers pass the plain
     * password. A success stores one UserBean and returns it.
     */
    @Override
    public void mixLogin(String name, String password, long company_id, final YRequestCallback callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .mixLogin(name, TextUtil.md5Lower(password), company_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserBean>>() {
                    @Override
                    public void call(ElroLorResult<UserBean> result) {
                        if (result.isSuccess()){
                            AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(),result.data);
                            if (callback != null) callback.onSuccess(result.data);
                        }else {
                            if (callback != null) callback.onFailed(0,result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Combined login with the password hashed here. The company id stored in HomeService comes
     * from the server's loginUser, not from the caller.
     */
    @Override
    public void mixedLogin(String name, String password, long companyId, final YRequestCallback<MixedLoginBean> callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .mixedLogin(name, TextUtil.md5Lower(password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<MixedLoginBean>>() {
                    @Override
                    public void call(ElroLorResult<MixedLoginBean> result) {
                        if (result.isSuccess()){
                            // When the reply has no loginUser, HomeService keeps its previous
                            // company id, but setUser below still runs with that null value.
                            if(result.data.getLoginUser()!=null) {
                                YSSDK.getService(HomeService.class).setCompanyId(result.data.getLoginUser().getCompany_id_());
                            }
                            AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(),result.data.getLoginUser());
                            if (callback != null) callback.onSuccess(result.data);
                        }else {
                            if (callback != null) callback.onFailed(0,result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Same flow as mixedLogin, but the password goes out untouched. A plain password passed here
     * would be sent unhashed, and a hash passed to mixedLogin would be hashed twice.
     */
    @Override
    public void mixedLoginHashed(String name, String password, long companyId, final YRequestCallback<MixedLoginBean> callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .mixedLogin(name, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<MixedLoginBean>>() {
                    @Override
                    public void call(ElroLorResult<MixedLoginBean> result) {
                        if (result.isSuccess()){
                            if(result.data.getLoginUser()!=null) {
                                YSSDK.getService(HomeService.class).setCompanyId(result.data.getLoginUser().getCompany_id_());
                            }
                            AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(),result.data.getLoginUser());
                            if (callback != null) callback.onSuccess(result.data);
                        }else {
                            if (callback != null) callback.onFailed(0,result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Reads the user from AIOUserInfoUtil without any network call.
     */
    @Override
    public UserBean getUser() {
        return AIOUserInfoUtil.getUser();
    }

    @Override
    public void logout(final YRequestCallback callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UserBean>>() {
                    @Override
                    public void call(ElroLorResult<UserBean> result) {
                        if (result.isSuccess()){
                            // On success the stored user becomes whatever the server put in data.
                            // Because the reply arrives asynchronously, this runs after the local
                            // clearing below.
                            AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(), result.data);
                            if (callback != null) callback.onSuccess(result.data);
                        }else {
                            if (callback != null) callback.onFailed(0,result.message);
                        }
                    }
                }, new ElroLorAction(callback));
        // These three steps run right after the request is started, not in a callback, so tokens
        // and the stored user are cleared whether or not the server call succeeds.
        ToKenUtil.deleteRefreshToken();
        ToKenUtil.deleteToken();
        AIOUserInfoUtil.setUser(YSLibrary.getLibrary().getContext(), null);
    }
}
