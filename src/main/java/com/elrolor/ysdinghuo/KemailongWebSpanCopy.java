/*
 * When its range is tapped, this span launches WebActivity with a fixed document page, using the
 * held StartActivity as the context.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class KemailongWebSpanCopy extends ClickableSpan {
    final StartActivity activity;

    KemailongWebSpanCopy(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity, "https://docs.example/doc/brand_h.html");
    }

    /**
     * Without super the span draws no link colour or underline; it only paints a white background.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
