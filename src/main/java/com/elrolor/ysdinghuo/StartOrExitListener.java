/*
 * Dialog button handler that makes no checkbox check. The positive button runs StartActivity.start
 * with the held preferences, and any other button finishes the activity.
 */
package com.elrolor.ysdinghuo;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class StartOrExitListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    final SharedPreferences preferences;

    StartOrExitListener(StartActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog stays up while start runs; start clears the first-launch flag and arms the
        // routing timer.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.start(preferences);
        } else {
            activity.finish();
        }
    }
}
