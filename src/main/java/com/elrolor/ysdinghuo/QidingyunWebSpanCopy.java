/*
 * Tapping this span launches WebActivity with a fixed document page, using the held StartActivity
 * as the context.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class QidingyunWebSpanCopy extends ClickableSpan {
    final StartActivity activity;

    QidingyunWebSpanCopy(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity,"https://docs.example/doc/brand_j.html");
    }

    /**
     * Because super is not called, the text gets no link colour or underline, just a white
     * background.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
