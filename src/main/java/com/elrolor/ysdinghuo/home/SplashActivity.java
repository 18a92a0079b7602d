/*
 * Shows the splash pages and, once the last page is reached, opens the login web screen and closes
 * itself. bindEvents colors the status bar by OS version and by the inherited userInfoBean: white
 * when there is no user or the user is a buyer, the blue color otherwise.
 */
package com.elrolor.ysdinghuo.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.githang.statusbar.StatusBarCompat;
import com.elrolor.hdbaselibrary.common.toast.OsInfoUtil;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.view.SplashView;
import com.elrolor.yunshllibrary.manager.MActivityManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_splash)
public class SplashActivity extends BaseActivity {

    @Override
    public String getName() {
        return null;
    }

    @ViewInject(R.id.splash_view)
    private SplashView splashView;

    @Override
    public void initViews() {

    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void bindEvents() {
        try {
            // On API 23 and up, white gets the light-bar flag set to true, because the system
            // light status bar mode exists only from API 23. Below that, Meizu and MIUI builds
            // from API 21 get the colors without it, and all other systems only get
            // setLightStatusBar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(userInfoBean==null||userInfoBean.isBuyer()){
                    StatusBarCompat.setStatusBarColor(this, Color.WHITE,true);
                }else {
                    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#20ade5"),false);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (OsInfoUtil.checkIsMeizuRom() || OsInfoUtil.isMIUI())) {
                if(userInfoBean==null||userInfoBean.isBuyer()){
                    StatusBarCompat.setStatusBarColor(this, Color.WHITE,false);
                }else {
                    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#20ade5"),false);
                }
            } else {
                StatusBarCompat.setLightStatusBar(getWindow(), true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void initData() {
        // The listener is registered before splashView.initData so that it is already in place
        // when the view starts.
        splashView.setScrollListener(new SplashView.ScrollListener() {
            @Override
            public void onLast() {
                // Removes any LoginWebActivity held by MActivityManager before starting a new one,
                // then finishes, so back from login does not return to the splash.
                MActivityManager.getInstance().delACT(LoginWebActivity.class);
                startActivity(new Intent(SplashActivity.this, LoginWebActivity.class));
                finish();
            }
        });
        splashView.initData();
    }

}
