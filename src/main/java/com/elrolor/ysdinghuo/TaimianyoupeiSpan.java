/*
 * ClickableSpan that hands a fixed document page to WebNoTitleActivity.start for the held
 * StartActivity when tapped.
 */
package com.elrolor.ysdinghuo;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;

class TaimianyoupeiSpan extends ClickableSpan {
    final StartActivity activity;

    TaimianyoupeiSpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebNoTitleActivity.start(activity, "http://docs.example/doc/brand_d.html");
    }

    /**
     * Because super is not called, the span shows only a white background, with no underline and
     * no link colour.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.bgColor = ContextCompat.getColor(activity, R.color.white);
    }
}
