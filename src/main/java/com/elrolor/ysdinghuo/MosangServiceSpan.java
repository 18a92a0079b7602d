/*
 * ClickableSpan that passes a fixed service-agreement page to PrivacyWebActivity.start for the
 * held StartActivity when its text is tapped.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.PrivacyWebActivity;

class MosangServiceSpan extends ClickableSpan {
    final StartActivity activity;

    MosangServiceSpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        PrivacyWebActivity.start(activity, "https://docs.example/doc/brand_e_service.html");
    }

    /**
     * Skips super, so the text gets no link colour or underline, only a white background.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
