package com.elrolor.ysdhlibrary.userinfo;

/**
 * The stored-user service YSSDK hands out. Nothing in the app calls a member of it; the stored user
 * is read and written through UserInfoUtil.
 */
public interface UserInfoService {
}
