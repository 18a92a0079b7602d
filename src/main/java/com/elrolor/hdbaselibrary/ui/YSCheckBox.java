package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elrolor.hdbaselibrary.R;

/**
 * A check mark whose state only its owner sets: a tap does not toggle it, it is passed to the
 * check click listener (without one the tap goes to the parent, e.g. the list row).
 */
public class YSCheckBox extends ImageView {
    private boolean isCheck;

    public YSCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            setImageResource(R.drawable.selector_normal_checkbox_2);
        }
    }

    public void setChecked(boolean checked) {
        isCheck = checked;
        setSelected(checked);
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setOnCheckClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
