/*
 * Every method checks one static flag before calling android.util.Log; the flag starts true, so
 * output runs until setDebug(false).
 */
package com.elrolor.yunshllibrary.utils;

import android.util.Log;

/**
 * Log output that LogManager.init turns off for release builds.
 */
public class LogUtils {

    private static final String TAG = "yunshl";
    private static boolean debug = true;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (debug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }
}
