/*
 * Consent dialog handler: a positive press proceeds to StartActivity.start only when
 * checkbox_remember is ticked. Any other button finishes the activity.
 */
package com.elrolor.ysdinghuo;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Toast;

class PrivacyConsentListenerCopy3 implements DialogInterface.OnClickListener {
    final StartActivity activity;
    final CheckBox checkbox_remember;
    final SharedPreferences preferences;

    PrivacyConsentListenerCopy3(StartActivity activity, CheckBox checkbox_remember, SharedPreferences preferences) {
        this.activity = activity;
        this.checkbox_remember = checkbox_remember;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // When unticked, start is skipped and only a short toast about the unaccepted privacy
            // agreement is shown, so consent is asked again on the next launch.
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
