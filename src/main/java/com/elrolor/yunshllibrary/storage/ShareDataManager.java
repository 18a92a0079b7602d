package com.elrolor.yunshllibrary.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrolor.yunshllibrary.manager.MActivityManager;

/**
 * Key/value settings kept in SharedPreferences, so they survive restarts. Readers take no
 * context: they use the application kept from the first context handed to the toolkit.
 */
public class ShareDataManager {

    private static final String FILE_NAME = "yunshl_share_data";
    private static ShareDataManager instance;

    private ShareDataManager() {
    }

    public static synchronized ShareDataManager getInstance() {
        if (instance == null) {
            instance = new ShareDataManager();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        MActivityManager.getInstance().attach(context);
        return MActivityManager.getInstance().getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void save(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public void save(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    public void delete(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    /**
     * The stored text, or "" when the key was never saved.
     */
    public String getPara(String key) {
        return preferences(null).getString(key, "");
    }

    /**
     * The stored number, or 0 when the key was never saved.
     */
    public long getParaLong(String key) {
        return preferences(null).getLong(key, 0);
    }
}
