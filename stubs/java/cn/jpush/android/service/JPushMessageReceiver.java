// Stand-in for the JPush SDK's JPushMessageReceiver: turns the registration broadcast (the
// RECEIVE_MESSAGE action the manifest gives it, carrying the registration id) into onRegister.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())
                && intent.hasExtra("cn.jpush.android.REGISTRATION_ID")) {
            onRegister(context, intent.getStringExtra("cn.jpush.android.REGISTRATION_ID"));
        }
    }

    public void onRegister(Context context, String registrationId) {
    }
}
