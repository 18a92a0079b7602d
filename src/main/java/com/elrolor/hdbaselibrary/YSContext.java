package com.elrolor.hdbaselibrary;

import android.content.Context;

/**
 * Holds the application context for this library and the callback fired when the server answers
 * that the user is not logged in.
 */
public class YSContext {
    private static YSContext library;
    private Context context;
    private OnCallBack callBack;

    private YSContext() {
    }

    public static void init(Context context) {
        library = new YSContext();
        library.context = context;
    }

    public static YSContext getLibrary() {
        if (library == null) {
            throw new RuntimeException("please invoke YSContext.init(context) before use this library");
        }
        return library;
    }

    public Context getContext() {
        return context;
    }

    public OnCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnCallBack {
        void onNoLogin();
    }
}
