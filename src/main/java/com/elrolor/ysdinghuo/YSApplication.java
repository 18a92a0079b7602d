package com.elrolor.ysdinghuo;

import android.app.Application;

import com.elrolor.yunshllibrary.manager.MActivityManager;

/**
 * The application class. It only hands itself to MActivityManager, which follows the open
 * activities and serves the application to the toolkit's stores: statistics, the SDK and push
 * start only after the user has agreed to the privacy terms (StartActivity.start).
 */
public class YSApplication extends Application {

    /**
     * Set by StartActivity on every launch; AppVersionManager checks for an update once while it
     * is set and then clears it.
     */
    public static boolean isFirstIn = false;

    @Override
    public void onCreate() {
        super.onCreate();
        MActivityManager.getInstance().init(this);
    }
}
