/*
 * Timer error handler with the same effect as the onNext case: it opens SplashActivity and
 * finishes StartActivity.
 */
package com.elrolor.ysdinghuo;

import android.content.Intent;

import com.elrolor.ysdinghuo.home.SplashActivity;

import rx.functions.Action1;

class SplashOnErrorAction implements Action1<Throwable> {
    final StartActivity activity;

    SplashOnErrorAction(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }
}
