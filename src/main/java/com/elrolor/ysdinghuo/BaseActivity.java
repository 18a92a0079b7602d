/*
 * Common base for the app's screens. onCreate runs a fixed sequence: it drops a brought-to-front
 * launch, injects views, starts page statistics, loads the current user and styles the status bar.
 * It then calls the subclass hooks initViews, bindEvents and initData in that order. It also
 * collects Rx subscriptions for release in onDestroy and ends page statistics under the same name
 * used at start. Taps outside a focused EditText hide the keyboard, login results and unlogin are
 * handled, and push tags are set per environment and company.
 */
package com.elrolor.ysdinghuo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;
import com.elrolor.hdbaselibrary.common.toast.OsInfoUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.HashSet;
import java.util.Set;

import org.xutils.x;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements ShouldProcessListener {

    public static final int REQUEST_LOGIN = 2222;
    protected CompositeSubscription mSubscriptions;
    protected UserInfoBean userInfoBean;

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window while leaving its other flags
     * untouched; below API 19 it does nothing.
     */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that only brought an existing task to the front finishes at once, before any
        // injection, statistics or subclass hook runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
            return;
        }
        connection();
        // Views are injected before initViews, so subclasses can already use their annotated
        // fields there.
        x.view().inject(this);
        // getName() picks the statistics page name, with the class name used when it is empty;
        // onDestroy applies the same rule, so start and end are recorded under one name.
        if (TextUtil.isNotEmpty(getName())) {
            StatService.onPageStart(this,getName());
        }else{
            StatService.onPageStart(this,getClass().getName());
        }
        // The user snapshot is read once per creation and may be null, which the status bar
        // branches treat like a buyer.
        userInfoBean =  YSSDK.getService(OAuthService.class).getUserInfo();
        setTranslucentStatus(this,isBar());

        try {
            // On API 23+ a missing user or a buyer gets a white bar with the dark-icon flag, and
            // anyone else gets #20ade5 without it. On API 21 and 22, Meizu or MIUI ROMs get the
            // same colors without the flag, while other ROMs and older versions only request a
            // light status bar. Any exception is printed and creation continues to the subclass
            // hooks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(userInfoBean==null||userInfoBean.isBuyer()){
                    StatusBarCompat.setStatusBarColor(this,Color.WHITE,true);

                }else{
                    StatusBarCompat.setStatusBarColor(this,Color.parseColor("#20ade5"),false);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    if(OsInfoUtil.checkIsMeizuRom() || OsInfoUtil.isMIUI()){
                        if(userInfoBean==null||userInfoBean.isBuyer()){
                            StatusBarCompat.setStatusBarColor(this,Color.WHITE,false);
                        }else{
                            StatusBarCompat.setStatusBarColor(this,Color.parseColor("#20ade5"),false);
                        }
                    }else{
                        StatusBarCompat.setLightStatusBar(getWindow(),true);

                    }
                }else{
                    StatusBarCompat.setLightStatusBar(getWindow(),true);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        initViews();
        bindEvents();
        initData();
    }

    /**
     * Current bar color and icon mode: titleColor 1 keeps the dark-icon flag off, and any other
     * value turns it on.
     */
    private String colors="#20ade5";
    private int titleColor = 1;
    /**
     * Takes the color string from bean and its title color only when nonzero, so 0 keeps the
     * previous mode, then reapplies it. Example: color #ff0000 with title color 2 gives a red bar
     * with the dark-icon flag.
     */
    public void setStatusBarColors(UserInfoBean bean){
        colors = bean.getColor();
        if(bean.getTitleColor()!=0){
            titleColor = bean.getTitleColor();
        }
        setStatus();
    }

    /**
     * Color.parseColor throws on a malformed string, so the catch leaves the bar as it was.
     */
    public void setStatus(){
        try {
            if (titleColor == 1) {
                StatusBarCompat.setStatusBarColor(this, Color.parseColor(colors), false);
            } else {
                StatusBarCompat.setStatusBarColor(this, Color.parseColor(colors), true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 绑定事件,主要是控件设置监听
     */
    public abstract void bindEvents();

    /**
     * 初始化数据
     */
    public abstract void initData();

    public abstract boolean isBar();

    private void connection() {
    }

    //监听网络状态
    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkLost() {

    }

    public abstract String getName();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSub();
        if (TextUtil.isNotEmpty(getName())) {
            StatService.onPageEnd(this,getName());
        }else{
            StatService.onPageEnd(this,getClass().getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with YSSDK as its ShouldProcessListener on every resume.
        YSSDK.addShouldProcessListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Creates the composite lazily; once unSub has run, RxJava's CompositeSubscription
     * unsubscribes any newly added subscription immediately.
     */
    protected void addSubscription(Subscription subscription) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    protected synchronized void unSub() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * 新的onActivityResult处理方式
     * 但是子类依然需要在 onActivityResult中调用  super方法
     * 刷新数据
     */
    public void refreshData(){}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_LOGIN triggers refreshData; other request codes are
        // left to subclasses.
        if(requestCode==REQUEST_LOGIN&&resultCode==Activity.RESULT_OK){
            refreshData();
        }
    }

    @Override
    public void unlogin(int code) {
        // Opens the login page, closes this screen and removes the home activity through the
        // activity manager; the code value is not consulted.
        startActivity(new Intent(this, LoginWebActivity.class));
        finish();
        MActivityManager.getInstance().delACT(HomePageActivity.class);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event is passed to super in every case, so the tap
        // still reaches its target after the keyboard hides.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (shouldHideKeyboard(view, event)) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle; strict comparisons make an edge count as outside. Example: an EditText at (100,
     * 200) sized 300×50 spans x 100–400 and y 200–250, so a tap at (50, 220) returns true and one
     * at (150, 220) false.
     */
    private boolean shouldHideKeyboard(View view, MotionEvent event) {
        if ((view != null) && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], up = location[1], bottom = up
                    + view.getHeight(), right = left + view.getWidth();
            boolean isClickEditText = event.getX() > left && event.getX() < right;
            isClickEditText = isClickEditText && event.getY() > up && event.getY() < bottom;
            return !isClickEditText;
        }
        return false;
    }

    /**
     * With a non-null bean, sets the push tags to the environment tag (test in dev builds, prod
     * otherwise) plus the company id as text, e.g. 0 becomes "0"; sequence 0 is passed on every
     * call.
     */
    public void setPushTag(UserInfoBean bean){
        if(bean!=null){
            Set<String> set = new HashSet<>();
            if(UrlConstants.isDev){
                set.add("test");
            }else{
                set.add("prod");
            }
            set.add("" + bean.getCompany_id_());
            JPushInterface.setTags(this,0,set);
        }

    }

}
