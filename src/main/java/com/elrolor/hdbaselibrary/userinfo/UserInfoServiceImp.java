/*
 * Implements UserInfoService without adding any members of its own.
 */
package com.elrolor.hdbaselibrary.userinfo;

import com.elrolor.ysdhlibrary.userinfo.UserInfoService;

public class UserInfoServiceImp implements UserInfoService {
}
