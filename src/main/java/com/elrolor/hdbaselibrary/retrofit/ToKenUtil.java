/*
 * Reads, saves and deletes the access token and the refresh token in ShareDataManager under the
 * keys token and refresh_token. Writes use the library context. TokenInterceptor reads the token
 * for every request it builds.
 */
package com.elrolor.hdbaselibrary.retrofit;

import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.yunshllibrary.storage.ShareDataManager;

public class ToKenUtil {

    public static String getToken(){
        return ShareDataManager.getInstance().getPara("token");
    }

    public static String getRefreshToken(){
        return ShareDataManager.getInstance().getPara("refresh_token");
    }

    public static void saveToken(String token){
        ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(),"token",token);
    }

    public static void saveRefreshToken(String rToken){
        ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(),"refresh_token",rToken);
    }

    public static void deleteToken(){
        ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(),"token");
    }

    public static void deleteRefreshToken(){
        ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(),"refresh_token");
    }

    /**
     * Returns false for any URL, so the not-logged-in branch in TokenInterceptor.intercept is
     * never taken.
     */
    public static boolean isRequestTimeout(String url){
        return false;
    }

}
