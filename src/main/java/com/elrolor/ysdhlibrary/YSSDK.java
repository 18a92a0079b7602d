/*
 * Static entry point that forwards its calls to the YSLibrary instance. init must run first, and
 * the other forwarding methods fail with RuntimeException before it does. The class also holds a
 * company id that the caller sets.
 */
package com.elrolor.ysdhlibrary;

import android.content.Context;

import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;

/**
 * inside redirect class
 */

public class YSSDK {

    /**
     * Public and mutable; it stays 0 until setCompanyId is called.
     */
    public static long COMPANY_ID = 0;

    /**
     * Returns the cached logging proxy for cls.
     */
    public static <T> T getService(Class<T> cls){
        return YSLibrary.getLibrary().getService(cls);
    }

    /**
     * Calling this again replaces the library instance and everything it holds.
     */
    public static void init(Context context){
        YSLibrary.init(context);
    }

    public static void setCompanyId(long companyId){
        COMPANY_ID = companyId;
    }

    public static void initTencent(String appid){
        // Any exception is reported as a missing init call, with the SDK's own failure as its cause.
        try {
            YSLibrary.getLibrary().initTencent(appid);
        }catch (Exception e){
            throw new RuntimeException("invoke HDSDK.init(app) befault init tencent library", e);
        }
    }

    public static void initWeChat(String appid){
        try {
            YSLibrary.getLibrary().initWeChat(appid);
        }catch (Exception e){
            throw new RuntimeException("invoke HDSDK.init(app) befault init wechat library", e);
        }
    }

    /**
     * Unlike the init wrappers, the two listener wrappers rethrow without the original exception
     * as cause.
     */
    public static void addShouldProcessListener(ShouldProcessListener listener){
        try {
            YSLibrary.getLibrary().addShouldProcessListener(listener);
        }catch (Exception e){
            throw new RuntimeException("invoke HDSDK.init(app) befault set this listener");
        }
    }

    public static void removeShouldProcessListener(ShouldProcessListener listener){
        try {
            YSLibrary.getLibrary().removeShouldProcessListener(listener);
        }catch (Exception e){
            throw new RuntimeException("invoke HDSDK.init(app) befault set this listener");
        }
    }

}
