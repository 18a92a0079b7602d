package com.elrolor.ysdhlibrary.userinfo;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;

/**
 * The stored logged-in user.
 */
public interface UserInfoService {

    UserInfoBean getUserInfo();

    void saveUserInfo(UserInfoBean bean);

    void deleteUserInfo();
}
