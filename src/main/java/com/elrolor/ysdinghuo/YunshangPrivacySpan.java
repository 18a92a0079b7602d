/*
 * ClickableSpan that, when its text range is tapped, passes a fixed document page to
 * PrivacyWebActivity.start for the held StartActivity.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.home.PrivacyWebActivity;

class YunshangPrivacySpan extends ClickableSpan {
    final StartActivity activity;

    YunshangPrivacySpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        PrivacyWebActivity.start(activity, "https://docs.example/doc/brand_b.html");
    }

    /**
     * Skips super, so there is no underline and no link colour, only a white background.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
