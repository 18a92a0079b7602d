/*
 * ClickableSpan that launches WebNoTitleActivity with a fixed privacy-policy page from the held
 * StartActivity when its text is tapped.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;

class PisenPrivacyPolicySpan extends ClickableSpan {
    final StartActivity activity;

    PisenPrivacyPolicySpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebNoTitleActivity.start(activity, "https://img.brand-f.example/user_Privacy_Policy_only.html");
    }

    /**
     * Skips super, so the text keeps its own colour with no underline; only a white background is
     * added behind it.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
