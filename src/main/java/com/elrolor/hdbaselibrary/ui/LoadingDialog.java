package com.elrolor.hdbaselibrary.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.R;

/**
 * The one loading dialog of the app: Build(context).setContent(text).show() puts it up (closing one
 * still open), dismissDialog() takes it down from anywhere.
 */
public class LoadingDialog extends Dialog {
    private static LoadingDialog sDialog;
    private TextView mTextContent;

    private LoadingDialog(Context context) {
        super(context, R.style.ToastDialog);
        setContentView(R.layout.view_loading_dialog);
        setCancelable(false);
        mTextContent = findViewById(R.id.tv_loading_content);
    }

    public static LoadingDialog Build(Context context) {
        dismissDialog();
        sDialog = new LoadingDialog(context);
        return sDialog;
    }

    public LoadingDialog setContent(String content) {
        mTextContent.setText(content);
        return this;
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            try {
                sDialog.dismiss();
            } catch (Exception e) {
                // the window it was shown in is already gone
            }
            sDialog = null;
        }
    }
}
