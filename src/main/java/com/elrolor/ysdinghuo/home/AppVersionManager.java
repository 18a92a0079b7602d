/*
 * Checks at most once per app start whether a newer version is available and, if so, shows an
 * update dialog on the given activity. checkUpdate gates on the static first-in flag and clears
 * it. It may wait on a timer, then asks ConfigManager for the app info. On success,
 * showUpdateDialog applies a stored-timestamp throttle and a version check before it builds the
 * dialog. Every dialog button saves the current time under one preference key, so each answer
 * restarts the throttle window.
 */
package com.elrolor.ysdinghuo.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.dialog.YunBaseDialog;
import com.elrolor.ysdhlibrary.common.ConfigManager;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.YSApplication;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppVersionManager {

    private ConfigManager configManager;

    /**
     * Hosts the dialog and is checked before showing it; the pending timer and request callbacks
     * keep this manager, and so this activity, reachable until they finish.
     */
    private Activity context;

    /**
     * Returns a new manager on every call with nothing cached, so the only state shared across
     * calls is the static first-in flag.
     */
    public static AppVersionManager get(Activity context){
        return new AppVersionManager(context);
    }

    public AppVersionManager(Activity context){
        configManager = new ConfigManager(context);
        this.context = context;
    }


    /**
     * time is a delay in milliseconds, and zero or a negative value checks at once. Only a call
     * made while isFirstIn is true does anything, because every call clears the flag.
     */
    public void checkUpdate(long time){
        if(YSApplication.isFirstIn){
            if(time > 0){
                // The timer emits once on the io scheduler, and observeOn moves the callback to
                // the main thread, which showUpdateDialog needs because it inflates views.
                Observable.timer(time, TimeUnit.MILLISECONDS,Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        configManager.checkAppVersion(new YRequestCallback<AppInfoBean>() {
                            @Override
                            public void onSuccess(AppInfoBean appInfoBean) {
                                showUpdateDialog(appInfoBean);
                            }

                            // The failure and exception callbacks do nothing, so a failed check
                            // shows no dialog and is not retried.
                            @Override
                            public void onException(Throwable throwable) {

                            }

                            @Override
                            public void onFailed(int i, String msg) {

                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
            }
            else{
                configManager.checkAppVersion(new YRequestCallback<AppInfoBean>() {
                    @Override
                    public void onSuccess(AppInfoBean appInfoBean) {
                        showUpdateDialog(appInfoBean);
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int i, String msg) {

                    }
                });
            }
        }
        // The flag is cleared at once, before any delayed timer fires, so a second call during the
        // delay starts no second check.
        YSApplication.isFirstIn = false;
    }

    /**
     * Shows the update dialog only when the response is non-null, the activity is still open, the
     * throttle window has passed and the reported version is newer.
     */
    private void showUpdateDialog(final AppInfoBean appInfoBean){
        // The response can arrive after the activity has closed, and showing a dialog on a
        // finished activity throws.
        if(appInfoBean == null || context.isFinishing() || context.isDestroyed()){
            return;
        }
        long lastClick = ShareDataManager.getInstance().getParaLong("app_version_show_time");
        boolean show = false;
        // The formal environment waits 7 days (604,800,000 ms) between prompts and others wait 5
        // minutes (300,000 ms). For example, a time saved 3 days ago gives 259,200,000 ms, which
        // is under the weekly limit, so no dialog appears.
        if(UrlConstants.URL.equals(UrlConstants.URLFormal)){
            if(System.currentTimeMillis() - lastClick > 7*24*60*60*1000){
                show = true;
            }
        }else{
            if(System.currentTimeMillis() - lastClick > 5*60*1000){
                show = true;
            }
        }
        if(!show){
            return;
        }
        // The dialog appears only when configManager reports the received version as new.
        if(configManager.haveNew(appInfoBean.getVersion())){
            View v = LayoutInflater.from(context).inflate(R.layout.view_dialog_app_update,null);
            Button left_btn = v.findViewById(R.id.but_left);
            Button right_btn = v.findViewById(R.id.but_right);
            ImageView close = v.findViewById(R.id.iv_close);
            TextView content = v.findViewById(R.id.tv_content);
            LinearLayout llBottom = v.findViewById(R.id.ll_bottom);
            Button oneBtn = v.findViewById(R.id.but_one);
            // A forced update shows only the single button, hiding the pair that includes the
            // dismiss choice, and the close icon.
            if(appInfoBean.isNeed_update_()){
                close.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                oneBtn.setVisibility(View.VISIBLE);
            }else{
                llBottom.setVisibility(View.VISIBLE);
                oneBtn.setVisibility(View.GONE);
            }
            // The dialog is created before the text is filled in. It keeps a reference to the same
            // inflated view, so the later setText calls still show.
            final YunBaseDialog dialog = BaseDialogManager.getInstance().getBuilder(context).haveTitle(false).setView(v).create();
            if(TextUtil.isNotEmpty(appInfoBean.getUpdateMessage())){
                content.setText(appInfoBean.getUpdateMessage());
            }else{
                // With no update message, the text falls back to a fixed prefix followed by the
                // version string.
                content.setText("已更新到v"+appInfoBean.getVersion());
            }
            // The left button and the close icon only record the time and dismiss, so the prompt
            // returns after the throttle window.
            left_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDataManager.getInstance().save(context, "app_version_show_time",System.currentTimeMillis());
                    dialog.dismiss();
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDataManager.getInstance().save(context, "app_version_show_time",System.currentTimeMillis());
                    dialog.dismiss();
                }
            });

            right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDataManager.getInstance().save(context, "app_version_show_time",System.currentTimeMillis());
                    // The formal environment always opens the store detail page for a fixed
                    // package, and so does an empty download URL. Other environments open the
                    // download link through the system.
                    if(UrlConstants.URL.equals(UrlConstants.URLFormal)|| TextUtil.isEmpty(appInfoBean.getDownLoadUrl())) {
                        configManager.launchAppDetail("com.elrolor.jjcp", context);
                    }
                    else{
                        configManager.openLinkBySystem(appInfoBean.getDownLoadUrl(), context);
                    }
                    dialog.dismiss();
                }
            });

            oneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The single forced-update button repeats the right button's logic and also
                    // saves the time, so after a forced prompt the next one still waits for the
                    // window.
                    ShareDataManager.getInstance().save(context, "app_version_show_time",System.currentTimeMillis());
                    if(UrlConstants.URL.equals(UrlConstants.URLFormal) || TextUtil.isEmpty(appInfoBean.getDownLoadUrl())) {
                        configManager.launchAppDetail("com.elrolor.jjcp", context);
                    }
                    else{
                        configManager.openLinkBySystem(appInfoBean.getDownLoadUrl(), context);
                    }
                    dialog.dismiss();
                }
            });
            dialog.showCanceledOnTouchOutside(false);
        }
    }
}
