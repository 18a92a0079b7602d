package com.elrolor.hdbaselibrary.common.toast;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 文字土司提示框，在通知被关闭、系统土司不显示时代替土司
 */
public class ToastDailog extends AlertDialog {

    private String text;

    public ToastDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_toast);
    }

    /**
     * Applied to the view in show(), so it must be called before show().
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void show() {
        super.show();
        ((TextView) findViewById(R.id.tv_toast_msg)).setText(text);
        // Closes itself after 2 seconds like a toast.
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
