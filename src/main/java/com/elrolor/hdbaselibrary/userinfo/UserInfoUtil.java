package com.elrolor.hdbaselibrary.userinfo;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

/**
 * Keeps the logged-in user as JSON in shared storage under "user_info"; an empty entry means no
 * user is logged in.
 */
public class UserInfoUtil {
    private static final String KEY_USER_INFO = "user_info";

    /**
     * Stores the user JSON as the server sent it.
     */
    public static void saveUserInfo(String userJson) {
        ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(), KEY_USER_INFO, userJson);
    }

    public static void saveUserInfo(UserInfoBean bean) {
        saveUserInfo(bean == null ? "" : new Gson().toJson(bean));
    }

    /**
     * The stored user, or null when none is stored.
     */
    public static UserInfoBean getUserInfo() {
        String str = ShareDataManager.getInstance().getPara(KEY_USER_INFO);
        if (TextUtil.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, UserInfoBean.class);
    }

    public static void deleteUserInfo() {
        ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(), KEY_USER_INFO);
    }
}
