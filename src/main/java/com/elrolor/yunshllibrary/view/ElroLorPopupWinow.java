package com.elrolor.yunshllibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The app's popup: setCommonConfig makes it focusable and closed by a tap outside, gives it the
 * enter/exit animation of its direction and, unless told not to, dims the activity behind it
 * while it shows.
 */
public class ElroLorPopupWinow extends PopupWindow {

    public enum AnimaDirect {
        /** Slides up from the bottom edge. */
        DIRECT_BOTTOM_TOP,
        /** Opens downwards from its anchor. */
        DIRECT_TOP_BOTTON
    }

    private static final float DIM_ALPHA = 0.5f;
    private Activity dimActivity;

    public ElroLorPopupWinow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setCommonConfig(Context context, AnimaDirect direct) {
        setCommonConfig(context, direct, true);
    }

    public void setCommonConfig(Context context, AnimaDirect direct, boolean dimBackground) {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(direct == AnimaDirect.DIRECT_BOTTOM_TOP
                ? android.R.style.Animation_InputMethod : android.R.style.Animation_Dialog);
        dimActivity = dimBackground && context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(DIM_ALPHA);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setBackgroundAlpha(DIM_ALPHA);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        if (dimActivity == null) return;
        WindowManager.LayoutParams params = dimActivity.getWindow().getAttributes();
        params.alpha = alpha;
        dimActivity.getWindow().setAttributes(params);
    }
}
