/*
 * Shows a dialog with an icon and a message, and the dialog closes itself after two seconds.
 * Callers store the content with setText and then call show. show lets the superclass create the
 * layout, binds the two views, fills them and starts the close timer.
 */
package com.elrolor.hdbaselibrary.common.toast;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 有图标和文字的土司提示框
 */

public class RichToastDialog extends AlertDialog {

    private ImageView toast_icon;
    private TextView toast_msg;

    private String text;
    private int resId;

    public RichToastDialog(Context context) {
        super(context);
    }

    public RichToastDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_rich_toast);
    }

    /**
     * Only stores the values, which reach the views in show; it returns this so it can be chained
     * before show.
     */
    public RichToastDialog setText(String text,int resId) {
        this.text = text;
        this.resId = resId;
        return  this;
    }

    @Override
    public void show() {
        // Must run before the findViewById calls: super.show triggers onCreate, which sets the
        // layout those views come from.
        super.show();
        toast_icon= findViewById(R.id.toast_icon);
        toast_msg= findViewById(R.id.toast_msg);

        toast_msg.setText(text);
        toast_icon.setBackgroundResource(resId);

        // Waits on the io scheduler and then dismisses on the main thread; an error from the timer
        // also dismisses, so the dialog still closes.
        Observable.timer(2000, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismiss();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismiss();
            }
        });
    }
}
