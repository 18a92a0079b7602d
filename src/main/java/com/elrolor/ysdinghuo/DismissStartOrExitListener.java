/*
 * Dialog button handler with no checkbox check. The positive button runs StartActivity.start and
 * any other button finishes the activity.
 */
package com.elrolor.ysdinghuo;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DismissStartOrExitListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    final SharedPreferences preferences;

    DismissStartOrExitListener(StartActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before either branch, so it is not left showing while the
        // activity moves on or finishes.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.start(preferences);
        } else {
            activity.finish();
        }
    }
}
