package com.elrolor.yunshllibrary.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field: an EditText that gives its text as a String and can drive a clear
 * button and a show/hide password eye placed next to it.
 */
public class ElroLorEditText extends AppCompatEditText {

    private boolean passwordShown;

    public ElroLorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextString() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * The view is shown only while there is text, and a tap on it empties the field.
     */
    public void bindClearView(final View clearView) {
        clearView.setVisibility(getTextString().isEmpty() ? View.GONE : View.VISIBLE);
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setText("");
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The password starts hidden with hiddenRes on the eye; each tap on the eye switches between
     * shown (shownRes) and hidden, keeping the cursor at the end.
     */
    public void bindPassView(final ImageView eyeView, final int shownRes, final int hiddenRes) {
        passwordShown = false;
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        eyeView.setImageResource(hiddenRes);
        eyeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordShown = !passwordShown;
                setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                eyeView.setImageResource(passwordShown ? shownRes : hiddenRes);
                setSelection(getTextString().length());
            }
        });
    }
}
