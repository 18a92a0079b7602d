/*
 * ClickableSpan that opens a fixed service-agreement page in WebActivity from the held
 * StartActivity when its text is tapped.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.WebActivity;

class SaihuangjinServiceSpan extends ClickableSpan {
    final StartActivity activity;

    SaihuangjinServiceSpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(activity, "https://docs.example/doc/brand_i_service.html");
    }

    /**
     * Skips super, so there is no link colour and no underline, only a white background.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
