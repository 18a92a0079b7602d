package com.elrolor.hdbaselibrary.common.toast;

import android.content.Context;
import android.view.View;

import com.elrolor.hdbaselibrary.R;

/**
 * 文字土司提示框，在通知被关闭、系统土司不显示时代替土司: a RichToastDialog without its icon.
 */
public class ToastDailog extends RichToastDialog {

    public ToastDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Applied to the view in show(), so it must be called before show().
     */
    public void setText(String text) {
        setText(text, 0);
    }

    @Override
    public void show() {
        super.show();
        findViewById(R.id.toast_icon).setVisibility(View.GONE);
    }
}
