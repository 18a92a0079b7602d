package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "send code" text: after a code is sent it is disabled and counts 60 seconds down
 * ("59s后重新获取" ...), then shows its own text again and can be tapped.
 */
public class CodeCountDownTextView extends TextView {
    private static final int SECONDS = 60;
    private CharSequence mNormalText;
    private CountDownTimer mTimer;

    public CodeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mNormalText = getText();
        }
        setEnabled(false);
        setText(SECONDS + "s后重新获取");
        mTimer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        mTimer.start();
    }

    /** Ends a running countdown at once and makes the text tappable again. */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
