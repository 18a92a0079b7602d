/*
 * A horizontal minus, count and plus stepper. Taps on minus and plus propose a new count to
 * change. change checks it against minCount and Integer.MAX_VALUE before storing it. The listener,
 * if one is set, hears either the new count or the bound that was hit. setCurrentCount and
 * setMinCount change state without telling the listener. setMinCount does not move a count that is
 * already below the new minimum.
 */
package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.R;

/**
 * Number stepper: minus, count, plus. The count stays within the minimum (1 unless setMinCount
 * sets another) and Integer.MAX_VALUE; a tap that would leave that range keeps the count and
 * reports onOutOfMin / onOutOfMax instead.
 */
public class AddMinuesView extends LinearLayout {

    public interface OnSizeChangeListener {
        /** The count was changed by a tap. */
        void onSizeChange(int size);

        void onOutOfMin(int min);

        void onOutOfMax(int max);
    }

    private int minCount = 1;
    private int currentCount = 1;
    private TextView mTextCount;
    private OnSizeChangeListener mListener;

    public AddMinuesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_add_minues, this);
        mTextCount = findViewById(R.id.tv_amv_count);
        // Shows the starting count of 1 before any setter runs.
        mTextCount.setText(String.valueOf(currentCount));
        findViewById(R.id.tv_amv_minues).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(currentCount - 1);
            }
        });
        findViewById(R.id.tv_amv_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding 1L makes the sum a long, so at Integer.MAX_VALUE the proposal is
                // 2147483648 and change can reject it instead of wrapping to a negative int.
                change(currentCount + 1L);
            }
        });
    }

    /**
     * The minimum is checked first. Example: with minCount 1 and a count of 1, minus proposes 0,
     * the listener gets onOutOfMin(1), and the display stays at 1.
     */
    private void change(long count) {
        if (count < minCount) {
            if (mListener != null) {
                mListener.onOutOfMin(minCount);
            }
        } else if (count > Integer.MAX_VALUE) {
            if (mListener != null) {
                mListener.onOutOfMax(Integer.MAX_VALUE);
            }
        } else {
            setCurrentCount((int) count);
            if (mListener != null) {
                mListener.onSizeChange(currentCount);
            }
        }
    }

    /** Shows count without telling the listener. */
    public void setCurrentCount(int count) {
        currentCount = count;
        mTextCount.setText(String.valueOf(count));
    }

    public void setMinCount(int min) {
        minCount = min;
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        mListener = listener;
    }
}
