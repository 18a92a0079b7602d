/*
 * Registration screen where the user enters a phone number, requests a verification code, and
 * types that code along with a password. Once the server accepts the code, the screen continues to
 * InputCompanyInfoActivity. A code request first checks the number locally and starts the
 * countdown only when the server reports success. Failure code 6 offers to go to login with the
 * number prefilled. The next button forwards the phone, the password and fromHome.
 */
package com.elrolor.ysdinghuo.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.dialog.YunBaseDialog;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.CodeCountDownTextView;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.edt_phone)
    private ElroLorEditText mEditTextPhone;

    @ViewInject(R.id.edt_code)
    private ElroLorEditText mEditTextCode;

    @ViewInject(R.id.edt_pass)
    private ElroLorEditText mEditTextPass;

    @ViewInject(R.id.btn_next)
    private ThrottleButton mButtonNext;

    @ViewInject(R.id.tv_count_down)
    private CodeCountDownTextView mTextViewCountDown;

    @ViewInject(R.id.ll_login_area)
    private LinearLayout mLayoutArea;

    @ViewInject(R.id.iv_clear)
    private ImageView mImageViewClear;

    @ViewInject(R.id.iv_clear2)
    private ImageView mImageViewPass;

    @Override
    public String getName() {
        return RegisterActivity.class.getName();
    }

    @Override
    public void initViews() {
        if (getIntent() != null) {
            // fromHome is read from the "formHome" extra and is false when that extra is absent.
            // It is passed on only to InputCompanyInfoActivity.
            fromHome = getIntent().getBooleanExtra("formHome", false);
        }
    }

    private boolean fromHome;

    @Override
    public void initData() {

    }

    @Override
    public void bindEvents() {
        mButtonNext.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Password length is checked locally first, 6 to 20 characters inclusive. Five
                // characters shows the length toast and sends nothing, while 6 or 20 proceed. The
                // server then verifies the code, and only on success does the next screen open
                // with the phone and password as currently typed.
                if (mEditTextPass.getText().length() >= 6 && mEditTextPass.getText().length() <= 20) {
                    YSSDK.getService(OAuthService.class).checkRegistCode(mEditTextPhone.getTextString(), mEditTextCode.getTextString(), new YRequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            InputCompanyInfoActivity.start(RegisterActivity.this,mEditTextPhone.getTextString(),mEditTextPass.getTextString(),fromHome);
                            // Finishing here means back from the company info screen does not
                            // return to this form.
                            finish();
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            ToastManager.getInstance().showRichToast(RegisterActivity.this,s,R.mipmap.common_icon_toast_caution);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            throwable.printStackTrace();
                            ToastManager.getInstance().showToast(RegisterActivity.this, "网络异常，请稍后重试");
                        }
                    });
                } else ToastManager.getInstance().showToast("请输入6-20位的密码");

            }
        });
        mTextViewCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty and malformed numbers are rejected before any request is made, each with
                // its own toast.
                if (TextUtil.isEmpty(mEditTextPhone.getTextString())) {
                    ToastManager.getInstance().showToast(RegisterActivity.this, "请输入手机号码");
                    return;
                }

                if (!TextUtil.isPhoneNumber(mEditTextPhone.getTextString())) {
                    ToastManager.getInstance().showToast(RegisterActivity.this, "请输入有效的手机号码");
                    return;
                }
                YSSDK.getService(OAuthService.class).getRegisterCode(mEditTextPhone.getTextString(), new YRequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed request never starts it.
                        mTextViewCountDown.startCountDown();
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // Failure code 6 is handled as an already registered number and opens the
                        // login prompt. Any other code shows the server message.
                        if(i==6){
                            showHaveRegisterDialog();
                        }else ToastManager.getInstance().showToast(s);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastManager.getInstance().showToast("网络异常，请稍后重试");
                    }
                });
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The login area opens a new LoginActivity and closes this screen.
        mLayoutArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
            }
        });

        mButtonNext.bindEditText(mEditTextPhone,mEditTextCode,mEditTextPass);
        mEditTextPhone.bindClearView(mImageViewClear);
        mEditTextPass.bindPassView(mImageViewPass, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
    }

    /**
     * Shows a two-button prompt, and only the positive button acts. That button removes any
     * existing LoginActivity through MActivityManager, starts a fresh one with the typed phone in
     * the "phone" extra, and closes this screen. LoginActivity then prefills that phone into its
     * name field. Either button dismisses the dialog first.
     */
    private void showHaveRegisterDialog(){
        BaseDialogManager.getInstance().getBuilder(this)
                .haveTitle(false)
                .setLeftButtonText("我知道了")
                .setRightButtonText("去登录")
                .setMessage("该手机号码已经注册过\n请直接登录即可")
                .setButtonType(YunBaseDialog.Builder.DialogType.TYPE_RIGHT_BLUE)
                .isPad(false)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if(which==DialogInterface.BUTTON_POSITIVE){
                            MActivityManager.getInstance().delACT(LoginActivity.class);
                            Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
                            intent.putExtra("phone",mEditTextPhone.getTextString());
                            startActivity(intent);
                            finish();
                        }
                    }
                }).create()
                .show();
    }

    /**
     * Enables the next button only when the phone, code and password are all non-empty, and
     * disables it otherwise. The first empty field found decides the result, so the fields after
     * it are not checked.
     */
    private boolean filterParams() {
        if (TextUtil.isEmpty(mEditTextPhone.getTextString())) {
            mButtonNext.setEnabled(false);
            return false;
        }
        if (TextUtil.isEmpty(mEditTextCode.getTextString())) {
            mButtonNext.setEnabled(false);
            return false;
        }

        if (TextUtil.isEmpty(mEditTextPass.getTextString())) {
            mButtonNext.setEnabled(false);
            return false;
        }

        mButtonNext.setEnabled(true);
        return true;
    }

    @Override
    public boolean isBar() {
        return false;
    }
}
