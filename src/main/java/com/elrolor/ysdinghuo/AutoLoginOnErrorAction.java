/*
 * Timer error handler with the same routing as the onNext case. When autoLoginSuccess is true and
 * a user is stored, push tags are set and the screen for the user's type opens. Every other case
 * goes to goLogin, and each path ends with StartActivity finished. YSSDK must already be
 * initialised by start.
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

class AutoLoginOnErrorAction implements Action1<Throwable> {
    final StartActivity activity;

    AutoLoginOnErrorAction(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        LogUtils.w("StartActivity", "3秒自动跳转" + activity.autoLoginSuccess);
        if (activity.autoLoginSuccess) {
            UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
            // Logged before the null check, so a missing user appears as the JSON text "null" from
            // Gson.
            LogUtils.e("StartActivity", "userInfoBean" + (new Gson()).toJson(userInfoBean));
            if (null != userInfoBean) {
                activity.setPushTag(userInfoBean);
                // Example: type_ 3 sets BASE_WEBAPP_URL to WebURLBuyer. Any other type takes the
                // manager branch, split by UrlConstants.isManagerH5.
                if (userInfoBean.getType_() != 3) {
                    if (UrlConstants.isManagerH5) {
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage + "home";
                        WebNoTitleActivity.start(activity, UrlConstants.BASE_WEBAPP_URL);
                        activity.finish();
                    } else {
                        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                        Intent intent = new Intent(activity, HomePageActivity.class);
                        // HomePageActivity receives the stored "user_info" entry under "data", not
                        // the bean fetched above.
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
