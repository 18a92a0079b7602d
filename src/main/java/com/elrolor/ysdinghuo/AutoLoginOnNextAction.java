/*
 * Timer onNext handler that reproduces StartActivity's routing. It reads autoLoginSuccess and the
 * current user from OAuthService, sets push tags, and opens the screen for that user type. Each
 * path finishes StartActivity; the login paths do so through goLogin. It relies on YSSDK.init
 * having already run in start.
 */
package com.elrolor.ysdinghuo;

import android.content.Intent;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.LogUtils;

import rx.functions.Action1;

class AutoLoginOnNextAction implements Action1<Long> {
    final StartActivity activity;

    AutoLoginOnNextAction(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Long aLong) {
        LogUtils.w("StartActivity", "3秒自动跳转" + activity.autoLoginSuccess);
        // If autoLoginSuccess is false or there is no stored user, the handler goes to login.
        // Otherwise type_ 3 opens the buyer web app and any other type opens the manager side.
        if (activity.autoLoginSuccess) {
            UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
            if (null != userInfoBean) {
                // The JSON log sits inside the null check here, so a missing user is never logged.
                LogUtils.e("StartActivity", "userInfoBean" + (new Gson()).toJson(userInfoBean));
                activity.setPushTag(userInfoBean);
                if (userInfoBean.getType_() != 3) {
                    if (UrlConstants.isManagerH5) {
                        // Example: with isManagerH5 set, the static BASE_WEBAPP_URL becomes
                        // WebURLManage followed by "home" before WebNoTitleActivity opens it.
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage + "home";
                        WebNoTitleActivity.start(activity, UrlConstants.BASE_WEBAPP_URL);
                        activity.finish();
                    } else {
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                        Intent intent = new Intent(activity, HomePageActivity.class);
                        // Passes the stored "user_info" entry as "data", not the bean read above.
                        intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                        activity.startActivity(intent);
                        activity.finish();
                    }

                } else {
                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                    WebNoTitleActivity.start(activity, UrlConstants.BASE_WEBAPP_URL);
                    activity.finish();
                }
            } else {
                activity.goLogin();
            }
        }else {
            activity.goLogin();
        }
    }
}
