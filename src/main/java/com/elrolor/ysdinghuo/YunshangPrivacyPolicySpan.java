/*
 * When tapped, this span sends a fixed privacy-policy page to YinsiWebActivity.start, with the
 * held StartActivity as the context.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.YinsiWebActivity;

class YunshangPrivacyPolicySpan extends ClickableSpan {
    final StartActivity activity;

    YunshangPrivacyPolicySpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        YinsiWebActivity.start(activity, "https://docs.example/doc/brand_b_privacy.html");
    }

    /**
     * Overrides without super: the underline is removed, there is no link colour, and the
     * background is painted white.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
