package com.elrolor.ysdhlibrary.oauth.bean;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;

import java.util.List;

/**
 * A login answer. With one account loginUser is the logged-in user and token_ / refresh_token_
 * its session; when a phone has several accounts loginUser is null and the accounts come in the
 * manager and shop lists, for the user to pick one.
 */
public class LoginResultBean {
    private UserInfoBean loginUser;
    private String token_;
    private String refresh_token_;
    private List<UserAccountBean> mgrAccountList;
    private List<UserAccountBean> shopAccountList;

    public UserInfoBean getLoginUser() {
        return loginUser;
    }

    public String getToken_() {
        return token_;
    }

    public String getRefresh_token_() {
        return refresh_token_;
    }

    public List<UserAccountBean> getMgrAccountList() {
        return mgrAccountList;
    }

    public List<UserAccountBean> getShopAccountList() {
        return shopAccountList;
    }
}
