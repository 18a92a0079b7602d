/*
 * Settings screen that shows the current user's avatar, name and login and the app version. It
 * also has entries for user info, printer setup, account switching and logout. onStart reloads the
 * user from OAuthService each time the screen becomes visible and stores it in the inherited
 * userInfoBean field, which the account-switch click reads later. Logout goes through a
 * confirmation dialog before it clears the session and opens the login web page.
 */
package com.elrolor.ysdinghuo.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.auth.SelectAccountWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.print.PrinterManager;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.utils.DevicesUtil;
import com.elrolor.yunshllibrary.utils.TextUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import allelin.HomeActivity;

@ContentView(R.layout.layout_activity_dinghuo_setting)
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mTitle;     //标题栏
    @ViewInject(R.id.btn_logout)
    private ThrottleButton btn_logout;      //退出登录
    @ViewInject(R.id.ll_user_info)
    private LinearLayout mLayoutUserInfo;   //这是基本信息
    @ViewInject(R.id.tv_name)
    private TextView tv_name;       //账户名称
    @ViewInject(R.id.iv_head)
    private ImageView iv_head;      //头像
    /**
     * Account-switch entry; onStart shows it only when the user has a non-empty bound phone.
     */
    @ViewInject(R.id.nnvi_change_account)
    private NormalNameValueItem mItemChange;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;      //手机号
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    @ViewInject(R.id.nnvi_printer)
    private NormalNameValueItem nnvi_printer;       //打印机设置

    @Override
    public void initViews() {

    }

    @Override
    public void bindEvents() {
        mTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the printer setup screen from the allelin package.
        nnvi_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, HomeActivity.class));
            }
        });
        btn_logout.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAppExitLogin();
            }
        });
        mLayoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
            }
        });
        mItemChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SelectAccountWebActivity.class);
                // Both extras are read from userInfoBean as loaded in the most recent onStart.
                intent.putExtra("account", userInfoBean.getLogin_());
                intent.putExtra("authcode", userInfoBean.getAuth_code_());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The version is read through the library's context rather than this activity.
        String version = DevicesUtil.getVersion(YSLibrary.getLibrary().getContext());
        // For example, an empty version gives "当前版本：V1.0.0", while "2.4.0" gives "当前版本：V2.4.0".
        String versionName = TextUtil.isEmpty(version) ? "1.0.0" : version;
        tv_version.setText("当前版本：V" + versionName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        /**
         * 加载头像
         */
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null) {
            // The literal "_200" is appended to the stored avatar URL; the placeholder shows until
            // the image loads, and CropCircleTransformation crops the result to a circle.
            Glide.with(this).load(userInfoBean.getHead_img_() + "_200").placeholder(R.mipmap.set_personal_details_head).transform(new CropCircleTransformation())
                    .into(iv_head);
            tv_name.setText(userInfoBean.getName_());
            // This line shows the login value, not the bound phone.
            tv_phone.setText(userInfoBean.getLogin_());
            // The visibility is set both ways on every onStart, so the entry hides again if the
            // bound phone becomes empty.
            if(TextUtil.isNotEmpty(userInfoBean.getBind_phone_())){
                mItemChange.setVisibility(View.VISIBLE);
            }else {
                mItemChange.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 退出登录
     */
    private void onAppExitLogin() {
        // Any button press closes the dialog, and only BUTTON_POSITIVE goes on to log out.
        BaseDialogManager.getInstance().getBuilder(this)
                .setMessage("是否退出登录？")
                .setRightButtonText("确定")
                .setLeftButtonText("取消")
                .setRightButtonColor(R.color.color_20ade5)
                .setLeftButtonColor(R.color.color_99)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Only a confirmed logout disconnects and resets the printer.
                            PrinterManager.getInstance().disconnect();              //断开连接
                            PrinterManager.getInstance().resetConnectInfo();        //重置
                            // Stored user info is deleted before the login page starts;
                            // MActivityManager.delACT is then called for HomePageActivity, and
                            // this screen finishes after launching the login page.
                            UserInfoUtil.deleteUserInfo();
                            MActivityManager.getInstance().delACT(HomePageActivity.class);
                            Intent intent = new Intent(SettingActivity.this, LoginWebActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }
}
