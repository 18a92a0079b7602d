/*
 * Tapping this span opens a fixed privacy page through YinsiWebActivity.start, using the held
 * StartActivity as the context.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.YinsiWebActivity;

class MosangPrivacySpan extends ClickableSpan {
    final StartActivity activity;

    MosangPrivacySpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        YinsiWebActivity.start(activity, "https://docs.example/doc/brand_e_privacy.html");
    }

    /**
     * No call to super, so colour must come from another span; only the underline is removed and
     * the background set white.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
