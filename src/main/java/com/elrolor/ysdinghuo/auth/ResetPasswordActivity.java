/*
 * Two-step password reset screen. In step 1 the user enters a phone number and an SMS code,
 * requesting the code through the countdown view. Next then swaps the input area for the
 * login-name and new-password area and sets step to 2. The Login button checks password length and
 * match before calling OAuthService.resetPassword with all five fields. Text watchers keep Next
 * and Login enabled only while their step's required fields are non-empty, and the step field
 * gates the countdown and Next handlers.
 */
package com.elrolor.ysdinghuo.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.CodeCountDownTextView;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.rxbus.RxBus;
import com.elrolor.yunshllibrary.rxbus.SubscriptionBean;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_reset_pass)
public class ResetPasswordActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.ll_input_area)
    private LinearLayout mLayoutInputArea;
    @ViewInject(R.id.ll_login_area)
    private LinearLayout mLayoutLoginArea;
    @ViewInject(R.id.edt_phone)
    private ElroLorEditText mEditTextPhone;
    @ViewInject(R.id.edt_code)
    private ElroLorEditText mEditTextCode;
    @ViewInject(R.id.edt_login_name)
    private ElroLorEditText mEditTextLoginName;
    @ViewInject(R.id.edt_new_pass)
    private ElroLorEditText mEditTextNewPass;
    @ViewInject(R.id.edt_new_pass_again)
    private ElroLorEditText mEditTextPassAgain;

    @ViewInject(R.id.btn_next)
    private ThrottleButton mButtonNext;

    @ViewInject(R.id.btn_login)
    private ThrottleButton mButtonLogin;

    @ViewInject(R.id.tv_count_down)
    private CodeCountDownTextView mTextViewCountDown;

    @ViewInject(R.id.iv_clear)
    private ImageView mImageViewPass1;

    @ViewInject(R.id.iv_clear2)
    private ImageView mImageViewPass2;

    // 1: phone and verification code input, 2: login name and new password input
    private int step = 1;

    @Override
    public void initViews() {

    }

    /**
     * Wires every listener. The watchers are registered at the end, so no enable-state check runs
     * until the user first edits a field.
     */
    @Override
    public void bindEvents() {
        // Shared by the phone and code fields, so an edit to either re-checks both and updates
        // Next's enabled state silently.
        TextWatcher twCode = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterParams(true);
            }
        };

        // Shared by the three step-2 fields, so Login is re-evaluated whenever any of them
        // changes.
        TextWatcher twLoginNamePass = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterParamsL();
            }
        };

        mButtonNext.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts in step 1; after the switch, Next is hidden, so a second transition
                // cannot happen.
                if (step == 1) {
                    mLayoutInputArea.setVisibility(View.GONE);
                    mLayoutLoginArea.setVisibility(View.VISIBLE);
                    mButtonNext.setVisibility(View.GONE);
                    mButtonLogin.setVisibility(View.VISIBLE);

                    // Changing step also disables the countdown handler, which checks for step 1.
                    step = 2;
                    mButtonNext.setText("登录");

                    // Sets Login's initial enabled state at once, because no step-2 field has been
                    // edited yet to fire its watcher.
                    filterParamsL();
                }
            }
        });

        mButtonLogin.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be 6 to 20 characters long. For example, a 5-character entry in
                // either field shows the length toast, while 6 or 20 characters pass. The length
                // is checked before the match, so two equal 4-character entries still get the
                // length message.
                if (mEditTextNewPass.getText().length() >= 6 && mEditTextNewPass.getText().length() <= 20
                        && mEditTextPassAgain.getText().length() >= 6 && mEditTextPassAgain.getText().length() <= 20) {
                    // Equal lengths are not enough; the two strings must be identical, otherwise a
                    // mismatch toast is shown and no request is sent.
                    if (!TextUtil.equals(mEditTextNewPass.getTextString(), mEditTextPassAgain.getTextString())) {
                        ToastManager.getInstance().showRichToast(ResetPasswordActivity.this, "密码不一致", R.mipmap.common_icon_toast_alert);
                        return;
                    }


                    // The phone and code come from the now-hidden step-1 fields, whose text is
                    // kept after the view switch. The argument order is login name, phone, new
                    // password, code.
                    YSSDK.getService(OAuthService.class).resetPassword(mEditTextLoginName.getTextString(), mEditTextPhone.getTextString(),
                            mEditTextNewPass.getTextString(), mEditTextCode.getTextString(), new YRequestCallback<UserInfoBean>() {
                                @Override
                                public void onSuccess(UserInfoBean bean) {
                                    // On success, posts an RxBus event so subscribers elsewhere
                                    // can react. This activity itself is not finished here.
                                    SubscriptionBean subscriptionBean = SubscriptionBean.createSendBean(2, null);
                                    RxBus.getInstance().send(subscriptionBean);
                                    ToastManager.getInstance().showToast("登录成功");
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    // The server's failure message is shown as it is; exceptions
                                    // get a fixed network-error toast and a printed stack trace
                                    // instead.
                                    ToastManager.getInstance().showToast(ResetPasswordActivity.this, message);
                                }

                                @Override
                                public void onException(Throwable ex) {
                                    ex.printStackTrace();
                                    ToastManager.getInstance().showToast(ResetPasswordActivity.this, "网络异常，请稍后重试");
                                }
                            });
                } else {
                    ToastManager.getInstance().showToast("请输入长度为6-20位的密码");
                }
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Requests a reset code only in step 1 and only when the phone number passes the
        // non-silent check, which toasts the reason on failure.
        mTextViewCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step == 1 && filterParams(false)) {
                    YSSDK.getService(OAuthService.class).getResetPassCode(mEditTextPhone.getTextString(), new YRequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed or errored request leaves the view ready to be tapped again.
                            mTextViewCountDown.startCountDown();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // Failure code 4 gets a fixed not-registered message; any other code
                            // shows the server's own message.
                            if (code == 4) {
                                ToastManager.getInstance().showToast("该账号未注册");
                            } else {
                                ToastManager.getInstance().showToast(message);
                            }
                        }

                        @Override
                        public void onException(Throwable ex) {
                            ToastManager.getInstance().showToast("网络异常，请稍后重试");
                        }
                    });
                }
            }
        });

        mEditTextPhone.addTextChangedListener(twCode);
        mEditTextCode.addTextChangedListener(twCode);
        mEditTextLoginName.addTextChangedListener(twLoginNamePass);
        mEditTextNewPass.addTextChangedListener(twLoginNamePass);
        mEditTextPassAgain.addTextChangedListener(twLoginNamePass);

        // Each password field toggles its visibility through its own clear/eye image, with the
        // same pair of display and hidden icons.
        mEditTextNewPass.bindPassView(mImageViewPass1, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
        mEditTextPassAgain.bindPassView(mImageViewPass2, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
    }

    /**
     * Enables Login only when login name, new password and repeat are all non-empty. Length and
     * equality are left to the Login click. Returns whether all three have content.
     */
    private boolean filterParamsL() {
        if (TextUtil.isEmpty(mEditTextLoginName.getTextString())) {
            mButtonLogin.setEnabled(false);
            return false;
        }
        if (TextUtil.isEmpty(mEditTextNewPass.getTextString())) {
            mButtonLogin.setEnabled(false);
            return false;
        }
        if (TextUtil.isEmpty(mEditTextPassAgain.getTextString())) {
            mButtonLogin.setEnabled(false);
            return false;
        }
        mButtonLogin.setEnabled(true);
        return true;
    }

    /**
     * Has two modes. With isFinal false, it validates the phone for a code request, toasting when
     * the number is empty or fails TextUtil.isPhoneNumber, and it never touches the button. With
     * isFinal true, it is the silent watcher check: it only requires phone and code to be
     * non-empty and updates Next's enabled state.
     */
    private boolean filterParams(boolean isFinal) {

        if (!isFinal) {
            if (TextUtil.isEmpty(mEditTextPhone.getTextString())) {
                ToastManager.getInstance().showToast(this, "请输入手机号码");
                return false;
            }

            if (!TextUtil.isPhoneNumber(mEditTextPhone.getTextString())) {
                ToastManager.getInstance().showToast(this, "请输入有效的手机号码");
                return false;
            }
        } else {
            // The silent mode does not check the phone format, so a malformed number with a code
            // still enables Next.
            if (TextUtil.isEmpty(mEditTextPhone.getTextString())) {
                mButtonNext.setEnabled(false);
                return false;
            }

            if (TextUtil.isEmpty(mEditTextCode.getTextString())) {
                mButtonNext.setEnabled(false);
                return false;
            }

            mButtonNext.setEnabled(true);
        }
        // Reached by both modes when every check passes. In the non-final mode, the code field is
        // not inspected at all.
        return true;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public String getName() {
        return null;
    }
}
