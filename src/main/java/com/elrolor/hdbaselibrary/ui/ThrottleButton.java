/*
 * Two separate helpers. One is a click filter timed with elapsedRealtime. The other is a text
 * watcher that enables the button only while every bound input is non-empty.
 */
package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * A Button whose throttle click listener ignores a second tap within INTERVAL ms of the last one it
 * passed on, and which can follow inputs: enabled only while every bound input has text.
 */
public class ThrottleButton extends Button {
    private static final long INTERVAL = 1000;
    /**
     * -1 means no click has passed yet, so the first tap always goes through.
     */
    private long mLastClickTime = -1;

    public ThrottleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnThrottleClickListener(final View.OnClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so
                // setting the clock back cannot block clicks.
                long now = SystemClock.elapsedRealtime();
                // Example: a tap passed at 5000 ms. A tap at 5600 gives 600, which is under 1000,
                // so it is dropped and mLastClickTime stays at 5000. A tap at 6000 gives exactly
                // 1000 and passes.
                if (mLastClickTime >= 0 && now - mLastClickTime < INTERVAL) {
                    return;
                }
                mLastClickTime = now;
                listener.onClick(v);
            }
        });
    }

    public void bindEditText(final EditText... editTexts) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateEnabled(editTexts);
            }
        };
        // All inputs share one watcher, so an edit to any of them rechecks every input.
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        // Sets the state at once, because the watcher fires only on later edits.
        updateEnabled(editTexts);
    }

    private void updateEnabled(EditText[] editTexts) {
        for (EditText editText : editTexts) {
            // The first empty input disables the button. With no inputs passed, the loop does
            // nothing and the button is enabled.
            if (TextUtils.isEmpty(editText.getText())) {
                setEnabled(false);
                return;
            }
        }
        setEnabled(true);
    }
}
