/*
 * Consent dialog handler that requires the checkbox. A positive press with the box ticked runs
 * StartActivity.start with the held preferences. Any other button finishes the activity.
 */
package com.elrolor.ysdinghuo;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Toast;

class PrivacyConsentListenerCopy6 implements DialogInterface.OnClickListener {
    final StartActivity activity;
    final CheckBox checkbox_remember;
    final SharedPreferences preferences;

    PrivacyConsentListenerCopy6(StartActivity activity, CheckBox checkbox_remember, SharedPreferences preferences) {
        this.activity = activity;
        this.checkbox_remember = checkbox_remember;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // An unticked box means start is skipped; only a toast about the unaccepted privacy
            // agreement appears, and the stored first-launch flag stays true.
            if (checkbox_remember.isChecked()) {
                activity.start(preferences);
            } else {
                Toast.makeText(activity, "您未同意隐私协议", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.finish();
        }
    }
}
