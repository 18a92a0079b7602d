/*
 * When its text is tapped, this span starts WebActivity with a fixed document page, using the held
 * StartActivity.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class FmspWebSpanCopy extends ClickableSpan {
    final StartActivity activity;

    FmspWebSpanCopy(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity,"https://docs.example/doc/brand_k.html");
    }

    /**
     * No super call, so the default link colour and underline are not applied; only the background
     * is set white.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
