/*
 * Timer onNext handler that opens SplashActivity and then finishes StartActivity, so the start
 * screen is not kept in the back stack.
 */
package com.elrolor.ysdinghuo;

import android.content.Intent;

import com.elrolor.ysdinghuo.home.SplashActivity;

import rx.functions.Action1;

class SplashOnNextAction implements Action1<Long> {
    final StartActivity activity;

    SplashOnNextAction(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Long aLong) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }
}
