/*
 * Asks for the account password to bind the phone number passed in the "phone" extra. initData
 * shows that number along with the current login taken from the OAuthService user info. The sure
 * button sends the phone and password to bindPhone. On success it returns RESULT_OK, which
 * BindPhoneActivity turns into the end of its bind flow; failures only show the server message.
 */
package com.elrolor.ysdinghuo.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定手机界面（该手机已绑定账号时，填写密码）
 */
@ContentView(R.layout.layout_activity_bind_phone_have_bind)
public class BindPhoneHaveBindActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.tv_bind_phone)
    private TextView mTextViewBindPhone;
    @ViewInject(R.id.tv_current_login)
    private TextView mTextViewCurrentLogin;
    @ViewInject(R.id.edt_pass)
    private ElroLorEditText mEditTextPassword;
    @ViewInject(R.id.btn_sure)
    private ThrottleButton mButtonSure;
    @ViewInject(R.id.iv_clear2)
    private ImageView imageViewEye;

    private String phone;
    private UserInfoBean userInfoBean;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void initViews() {
        mButtonSure.bindEditText(mEditTextPassword);
        if (getIntent() != null) {
            // A missing extra leaves phone null, and initData then shows it as the text "null".
            phone = getIntent().getStringExtra("phone");
        }
    }

    @Override
    public void bindEvents() {
        mButtonSure.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YSSDK.getService(OAuthService.class).bindPhone(phone, mEditTextPassword.getTextString(), new YRequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The result is set before finish, so the onActivityResult of the caller
                        // sees RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastManager.getInstance().showToast(message);
                    }

                    @Override
                    public void onException(Throwable ex) {
                        ex.printStackTrace();
                    }
                });
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here sets no result, so the caller receives RESULT_CANCELED and stays
                // on its own screen.
                finish();
            }
        });

        mEditTextPassword.bindPassView(imageViewEye, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
    }

    @Override
    public void initData() {
        // User info is fetched when the screen starts, and its login is shown right away.
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        mTextViewBindPhone.setText("绑定手机:  " + phone);
        mTextViewCurrentLogin.setText("当前账号:  " + userInfoBean.getLogin_());

    }

    @Override
    public boolean isBar() {
        return false;
    }
}
