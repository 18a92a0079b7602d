/*
 * Consent dialog handler: agreeing runs StartActivity.start only when checkbox_remember is ticked.
 * Any other button finishes the activity.
 */
package com.elrolor.ysdinghuo;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Toast;

class PrivacyConsentListenerCopy5 implements DialogInterface.OnClickListener {
    final StartActivity activity;
    final CheckBox checkbox_remember;
    final SharedPreferences preferences;

    PrivacyConsentListenerCopy5(StartActivity activity, CheckBox checkbox_remember, SharedPreferences preferences) {
        this.activity = activity;
        this.checkbox_remember = checkbox_remember;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // If the box is not ticked, start is not reached; the user gets a short toast about
            // the unaccepted privacy agreement, and the flag keeps the dialog coming back next
            // launch.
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
