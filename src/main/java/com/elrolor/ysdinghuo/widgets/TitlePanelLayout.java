package com.elrolor.ysdinghuo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrolor.ysdinghuo.R;

/**
 * Title bar of the native screens: a centred title (app:title_text or setTitle), a back action on
 * the left and an optional close action beside it, shown once a close listener is set.
 */
public class TitlePanelLayout extends RelativeLayout {

    private TextView mTextViewBack;
    private TextView mTextViewClose;
    private TextView mTextViewTitle;

    public TitlePanelLayout(Context context) {
        this(context, null);
    }

    public TitlePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_panel, this, true);
        mTextViewBack = findViewById(R.id.tpl_back);
        mTextViewClose = findViewById(R.id.tpl_close);
        mTextViewTitle = findViewById(R.id.tpl_title_text);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitlePanelLayout);
        mTextViewTitle.setText(array.getString(R.styleable.TitlePanelLayout_title_text));
        array.recycle();
    }

    public void setTitle(String title) {
        mTextViewTitle.setText(title);
    }

    public void setOnClickBacktrack(View.OnClickListener listener) {
        mTextViewBack.setOnClickListener(listener);
    }

    /**
     * Shows the close action, which leaves the screen at once where back may step through pages.
     */
    public void setOnCloseListener(View.OnClickListener listener) {
        mTextViewClose.setVisibility(VISIBLE);
        mTextViewClose.setOnClickListener(listener);
    }

    public void setTitleBg(int color) {
        setBackgroundColor(color);
    }

    /**
     * Colours the title and the back and close actions alike, so they stay readable on the bar.
     */
    public void setCenterTitleTextColor(int color) {
        mTextViewTitle.setTextColor(color);
        mTextViewBack.setTextColor(color);
        mTextViewClose.setTextColor(color);
    }
}
