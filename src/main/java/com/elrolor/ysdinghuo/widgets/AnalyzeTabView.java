/*
 * A horizontal strip of equal-width TextView tabs built by setData, with the choice shown through
 * each tab's selected state and a colour selector. currentPosition is the only state. setData
 * resets it to 0, a click on a different tab moves it and then calls the listener, and a click on
 * the current tab does nothing.
 */
package com.elrolor.ysdinghuo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrolor.ysdinghuo.R;

/**
 * A row of equal tabs built from setData; one tab is selected at a time (the first at start), and
 * a click on another tab selects it and reports its position.
 */
public class AnalyzeTabView extends LinearLayout {

    private int currentPosition;
    private OnTabClickListener onTabClickListener;

    public AnalyzeTabView(Context context) {
        this(context, null);
    }

    public AnalyzeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(String[] tabs) {
        // Replacing the tabs drops the old views and their click handlers; the selection returns
        // to the first tab without calling the listener.
        removeAllViews();
        currentPosition = 0;
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_filter_tab_text));
            tab.setSelected(i == 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the selected tab is ignored, so a listener such as
                    // OrderFragment's reload runs only on a real change; the position moves before
                    // the listener runs, so getCurrentPosition already returns the new tab inside
                    // it.
                    if (position != currentPosition) {
                        setCurrentPosition(position);
                        if (onTabClickListener != null) {
                            onTabClickListener.onClick(v, position);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, so six tabs each take a sixth.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void setCurrentPosition(int position) {
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onClick(View view, int position);
    }
}
