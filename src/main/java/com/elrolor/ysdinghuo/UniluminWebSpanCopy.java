/*
 * Tapping this span's range launches WebActivity with a fixed document page, using the held
 * StartActivity.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class UniluminWebSpanCopy extends ClickableSpan {
    final StartActivity activity;

    UniluminWebSpanCopy(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity, "https://docs.example/doc/brand_g.html");
    }

    /**
     * Because super is skipped, no link colour is applied; the underline is turned off and the
     * background painted white.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
