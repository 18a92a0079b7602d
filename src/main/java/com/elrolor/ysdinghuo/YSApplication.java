package com.elrolor.ysdinghuo;

import android.app.Application;

/**
 * The application class. Nothing is initialised here: statistics, the SDK and push start only
 * after the user has agreed to the privacy terms (StartActivity.start).
 */
public class YSApplication extends Application {

    /**
     * Set by StartActivity on every launch; AppVersionManager checks for an update once while it
     * is set and then clears it.
     */
    public static boolean isFirstIn = false;
}
