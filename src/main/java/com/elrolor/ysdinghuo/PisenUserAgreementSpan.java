/*
 * ClickableSpan that opens a fixed user-agreement page through WebNoTitleActivity.start from the
 * held StartActivity when its range is tapped.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;

class PisenUserAgreementSpan extends ClickableSpan {
    final StartActivity activity;

    PisenUserAgreementSpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebNoTitleActivity.start(activity, "https://img.brand-f.example/user_Agreement.html");
    }

    /**
     * Because super is skipped, the default link colour and underline are not applied; only a
     * white background is drawn.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
