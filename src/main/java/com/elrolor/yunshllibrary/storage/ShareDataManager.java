package com.elrolor.yunshllibrary.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrolor.yunshllibrary.manager.MActivityManager;

/**
 * Key/value settings kept in SharedPreferences, so they survive restarts. Readers take no
 * context: every read and write goes through the application MActivityManager keeps, so the
 * context the writers are handed is not needed.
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

    private SharedPreferences preferences() {
        return MActivityManager.getInstance().getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void save(Context context, String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void save(Context context, String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public void delete(Context context, String key) {
        preferences().edit().remove(key).apply();
    }

    /**
     * The stored text, or "" when the key was never saved.
     */
    public String getPara(String key) {
        return preferences().getString(key, "");
    }

    /**
     * The stored number, or 0 when the key was never saved.
     */
    public long getParaLong(String key) {
        return preferences().getLong(key, 0);
    }
}
