/*
 * ClickableSpan that opens a fixed document page in WebActivity for the held StartActivity when
 * its range is tapped.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class FmspWebSpan extends ClickableSpan {
    final StartActivity activity;

    FmspWebSpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity,"https://docs.example/doc/brand_k.html");
    }

    /**
     * Skips super: no underline and no link colour, with only a white background painted.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
