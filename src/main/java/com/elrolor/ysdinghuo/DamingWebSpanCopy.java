/*
 * Tapping this span's text opens a fixed document page in WebActivity, using the held
 * StartActivity as the context.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class DamingWebSpanCopy extends ClickableSpan {
    final StartActivity activity;

    DamingWebSpanCopy(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity, "https://docs.example/doc/brand_c.html");
    }

    /**
     * Draws a white background and drops the underline; since super is skipped, no link colour is
     * applied.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
