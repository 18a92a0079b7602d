/*
 * Static, process-wide settings: a scene brightness value, two mutable scale factors, and the
 * external-storage write permission array with a request code to pair with it.
 */
package com.elrolor.ysdhlibrary.aio.deploylight.bean;

import android.Manifest;

public class DeployLightBean {

    //亮度-场景
    public static int brightness_sences = 250;
    public static float scale;
    //场景编辑-校验场景亮度差
    public static float scale_sences = 1f;
    /** 权限*/
    public static final String[] WRITE_PERMISSIONS = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE };
    public static final int WRITE_REQUEST_CODE = 100;
}
