package com.elrolor.hdbaselibrary.userinfo;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.userinfo.UserInfoService;

/**
 * Serves the stored current user through UserInfoUtil.
 */
public class UserInfoServiceImp implements UserInfoService {

    @Override
    public UserInfoBean getUserInfo() {
        return UserInfoUtil.getUserInfo();
    }

    @Override
    public void saveUserInfo(UserInfoBean bean) {
        UserInfoUtil.saveUserInfo(bean);
    }

    @Override
    public void deleteUserInfo() {
        UserInfoUtil.deleteUserInfo();
    }
}
