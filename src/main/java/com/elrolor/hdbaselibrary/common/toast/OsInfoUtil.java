package com.elrolor.hdbaselibrary.common.toast;

import android.os.Build;

/**
 * Tells which vendor ROM the device runs, from the build's manufacturer and display strings.
 */
public class OsInfoUtil {

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean checkIsMeizuRom() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER)
                || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    public static boolean checkIsHuaweiRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
