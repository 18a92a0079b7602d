/*
 * ClickableSpan that opens a fixed document page in WebActivity from the held StartActivity when
 * its range is tapped.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class DamingWebSpan extends ClickableSpan {
    final StartActivity activity;

    DamingWebSpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity,"https://docs.example/doc/brand_c.html");
    }

    /**
     * Without super, the text gets no link colour or underline; a separate colour span must supply
     * the colour.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
