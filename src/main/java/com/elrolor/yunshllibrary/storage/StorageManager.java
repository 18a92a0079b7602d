package com.elrolor.yunshllibrary.storage;

import android.content.Context;

import com.elrolor.yunshllibrary.manager.MActivityManager;

import java.io.File;

/**
 * The app's folders: a root named at initFilePath in the app's external files folder (internal
 * files folder when there is no external storage), with media and log folders under it.
 */
public class StorageManager {

    private static File root;

    public static void initFilePath(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        root = new File(base, name);
        root.mkdirs();
        new File(root, "media").mkdirs();
        new File(root, "log").mkdirs();
    }

    public static String getFileDir() {
        if (root == null) {
            Context context = MActivityManager.getInstance().getAppContext();
            initFilePath(context, context.getPackageName());
        }
        return root.getAbsolutePath();
    }

    public static String getMediaPath() {
        return getFileDir() + "/media";
    }

    public static String getLogPath() {
        return getFileDir() + "/log";
    }
}
