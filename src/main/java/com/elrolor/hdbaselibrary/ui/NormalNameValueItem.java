package com.elrolor.hdbaselibrary.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

/**
 * A settings row: name on the left, value on the right, and an arrow when the row opens something.
 * Layout attributes (styleable NormalNameValueItem): nnvi_name, nnvi_hint,
 * nnvi_editable (the value is an input, default false), nnvi_password (masked input, default false),
 * nnvi_show_arrow (default true). A row whose value is not editable takes the taps itself.
 */
public class NormalNameValueItem extends LinearLayout {
    private ElroLorEditText mEditContent;

    public NormalNameValueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_normal_name_value_item, this);
        TextView name = findViewById(R.id.tv_nnvi_name);
        mEditContent = findViewById(R.id.et_nnvi_content);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.NormalNameValueItem);
        name.setText(t.getString(R.styleable.NormalNameValueItem_nnvi_name));
        mEditContent.setHint(t.getString(R.styleable.NormalNameValueItem_nnvi_hint));
        if (t.getBoolean(R.styleable.NormalNameValueItem_nnvi_password, false)) {
            mEditContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (!t.getBoolean(R.styleable.NormalNameValueItem_nnvi_editable, false)) {
            mEditContent.setEnabled(false);
            mEditContent.setFocusable(false);
            mEditContent.setClickable(false);
            mEditContent.setLongClickable(false);
        }
        if (!t.getBoolean(R.styleable.NormalNameValueItem_nnvi_show_arrow, true)) {
            findViewById(R.id.iv_nnvi_arrow).setVisibility(GONE);
        }
        t.recycle();
    }

    public void setContent(String content) {
        mEditContent.setText(content);
    }

    public String getContent() {
        return mEditContent.getText().toString();
    }

    public ElroLorEditText getContentEditText() {
        return mEditContent;
    }
}
