/*
 * Tapping this span opens a fixed privacy page in WebActivity, with the held StartActivity as the
 * context.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class SaihuangjinPrivacySpan extends ClickableSpan {
    final StartActivity activity;

    SaihuangjinPrivacySpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity, "https://docs.example/doc/brand_i_privacy.html");
    }

    /**
     * No call to super: the underline is removed, no link colour is applied, and the background is
     * set white.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
