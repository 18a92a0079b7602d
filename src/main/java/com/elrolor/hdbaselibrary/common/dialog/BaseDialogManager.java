/*
 * Singleton whose getBuilder returns a new YunBaseDialog.Builder on every call, so no settings
 * carry over from one dialog to the next.
 */
package com.elrolor.hdbaselibrary.common.dialog;

import android.content.Context;

/**
 * Hands out a fresh YunBaseDialog.Builder for each dialog.
 */
public class BaseDialogManager {
    private static final BaseDialogManager manager = new BaseDialogManager();

    private BaseDialogManager() {
    }

    public static BaseDialogManager getInstance() {
        return manager;
    }

    public YunBaseDialog.Builder getBuilder(Context context) {
        return new YunBaseDialog.Builder(context);
    }
}
