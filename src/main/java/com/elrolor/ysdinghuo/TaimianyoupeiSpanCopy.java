/*
 * When its text range is tapped, this span launches WebNoTitleActivity with a fixed document
 * page, using the held StartActivity.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;

class TaimianyoupeiSpanCopy extends ClickableSpan {
    final StartActivity activity;

    TaimianyoupeiSpanCopy(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebNoTitleActivity.start(activity, "http://docs.example/doc/brand_d.html");
    }

    /**
     * Overrides without super: no underline and no link colour, only a white background behind the
     * text.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
