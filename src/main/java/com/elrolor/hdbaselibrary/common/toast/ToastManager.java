/*
 * Single shared entry point for short on-screen messages, returned by getInstance. Its fields hold
 * the current toast and dialogs, so each new message cancels or dismisses the one before it.
 * showToast(String) draws a toast with a custom layout on the main thread, moving there first when
 * called from another thread. showToast(Activity, String) switches to a dialog when
 * haveNoPermission is true, and showRichToast shows the self-closing icon dialog. The gravity
 * given to setGravity applies to later plain toasts.
 */
package com.elrolor.hdbaselibrary.common.toast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ToastManager {
    private Toast toast;
    private ToastDailog     mDialog;
    /**
     * Default placement for plain toasts; because the instance is shared, setGravity changes it
     * for every later caller.
     */
    private int             gravity = Gravity.CENTER|Gravity.CENTER_HORIZONTAL;

    private RichToastDialog mRichToastDialog;

    private  ToastManager(){

    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public static ToastManager getInstance() {
        return ToastManagerHolder.manager;
    }

    /**
     * The JVM initializes this holder on first access, which gives lazy, one-time creation of the
     * manager without explicit locking.
     */
    private static class ToastManagerHolder {
        public static final ToastManager manager = new ToastManager();
    }

    public void showToast(final String text) {
        // Empty text, and any text that contains the substring checked below, is dropped without
        // showing anything.
        if (TextUtil.isEmpty(text)) {
            return;
        }
        if(text.contains("打印机")) {
            return;
        }
        final Looper myLooper = Looper.myLooper();
        // A thread with no Looper gets null from myLooper, so it also takes the else branch.
        if (myLooper == Looper.getMainLooper()) {
            if(toast == null) {
                toast = new Toast(YSContext.getLibrary().getContext());
            }else{
                // The old toast is cancelled before a new one is built, so messages replace each
                // other instead of queuing.
                toast.cancel();
                toast = new Toast(YSContext.getLibrary().getContext());
            }
            View view= LayoutInflater.from(YSContext.getLibrary().getContext()).inflate(R.layout.view_toast,null);
            TextView tv= view.findViewById(R.id.tv_toast_msg);
            tv.setText(text);
            toast.setGravity(gravity,0,0);
            toast.setView(view);
            toast.show();
        } else {
            // 非主线程时切换到主线程显示
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(text);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // Runs on the main thread and repeats the branch above; a change to one branch
                    // must be made in the other as well.
                    if(toast == null) {
                        toast = new Toast(YSContext.getLibrary().getContext());
                    }else{
                        toast.cancel();
                        toast = new Toast(YSContext.getLibrary().getContext());
                    }
                    View view= LayoutInflater.from(YSContext.getLibrary().getContext()).inflate(R.layout.view_toast,null);
                    TextView tv= view.findViewById(R.id.tv_toast_msg);
                    tv.setText(text);
                    toast.setGravity(gravity,0,0);
                    toast.setView(view);
                    toast.show();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    public void showToast(Activity act,String text){
        if (TextUtil.isEmpty(text)) {
            return;
        }
        // When haveNoPermission is true, the message goes into a dialog tied to act instead of a
        // toast; a dialog still showing is dismissed first so only one stays on screen.
        if(haveNoPermission()){
            if(mDialog!=null&&mDialog.isShowing()){
                mDialog.dismiss();
            }
            mDialog=new ToastDailog(act,R.style.ToastDialog);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setText(text);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Vertical offset for the dialog window; the other layout params stay as the dialog
            // set them.
            lp.y=250;
            window.setAttributes(lp);
            mDialog.show();
        }else{
            showToast(text);
        }
    }

    public void showRichToast(Context context,String text,int resId){

        // Only one rich dialog is kept at a time. The new one also closes on an outside touch or
        // by its own two-second timer.
        if (mRichToastDialog!=null&&mRichToastDialog.isShowing()){
            mRichToastDialog.dismiss();
        }

        mRichToastDialog=new RichToastDialog(context,R.style.ToastDialog);
        mRichToastDialog.setCanceledOnTouchOutside(true);
        mRichToastDialog.setText(text, resId);
        mRichToastDialog.show();
    }

    private static boolean haveNoPermission() {
        // Reports a missing permission only on ROMs flagged by OsInfoUtil and on API 19 or newer;
        // every other case returns false and uses a plain toast.
        boolean rom = OsInfoUtil.isMIUI() || OsInfoUtil.checkIsMeizuRom() || OsInfoUtil.checkIsHuaweiRom();
        if(rom &&Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            return !isNotificationEnabled(YSContext.getLibrary().getContext());
        }else{
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // 通过反射查询通知权限状态
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Reads the op code from the static field (the argument to get is ignored) and calls
            // checkOpNoThrow with it; notifications count as enabled only when the result equals
            // MODE_ALLOWED.
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and reported as disabled, so on the flagged ROMs
        // haveNoPermission then returns true.
        return false;
    }
}
