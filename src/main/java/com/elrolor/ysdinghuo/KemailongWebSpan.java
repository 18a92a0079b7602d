/*
 * ClickableSpan that opens a fixed document page in WebActivity for the held StartActivity when
 * its text is tapped.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class KemailongWebSpan extends ClickableSpan {
    final StartActivity activity;

    KemailongWebSpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity,"https://docs.example/doc/brand_h.html");
    }

    /**
     * Skips super: no underline and no link colour, only a white background behind the span.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
