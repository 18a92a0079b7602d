/*
 * ClickableSpan that opens a fixed document page in WebActivity from the held StartActivity when
 * its text range is tapped.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class QidingyunWebSpan extends ClickableSpan {
    final StartActivity activity;

    QidingyunWebSpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity,"https://docs.example/doc/brand_j.html");
    }

    /**
     * Skips super, so no link colour or underline is applied, only a white background.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
