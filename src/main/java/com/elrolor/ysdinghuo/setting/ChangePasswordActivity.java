/*
 * Lets the signed-in user change their password. Three password fields feed a throttled confirm
 * button, and each field is paired with an eye icon that toggles whether its text is shown. On
 * click, checkParams validates the new password and its repeat, then HomeService.changePassword
 * sends the old, new and repeated values. A successful change shows a toast, sets RESULT_OK and
 * closes the screen. If the inherited userInfoBean field holds no user, the screen closes with an
 * error toast instead.
 */
package com.elrolor.ysdinghuo.setting;

import android.view.View;
import android.widget.ImageView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_change_password)
public class ChangePasswordActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.btn_sure)
    private ThrottleButton mButtonSure;
    @ViewInject(R.id.iv_eye1)
    private ImageView mImageViewEye1;
    @ViewInject(R.id.iv_eye2)
    private ImageView mImageViewEye2;
    @ViewInject(R.id.iv_eye3)
    private ImageView mImageViewEye3;
    @ViewInject(R.id.nnvi_old_password)
    private NormalNameValueItem mItemOldPassword;
    @ViewInject(R.id.nnvi_new_password)
    private NormalNameValueItem mItemNewPassword;
    @ViewInject(R.id.nnvi_new_password_again)
    private NormalNameValueItem mItemNewPasswordAgain;

    @Override
    public void initViews() {
        // Each field gets its own eye image, and all three use the same pair of icons for the
        // shown and hidden states, so each toggle only affects its own field.
        mItemOldPassword.getContentEditText().bindPassView(mImageViewEye1, R.mipmap.login_icon_password_display,
                R.mipmap.login_icon_password_not_displayed);
        mItemNewPassword.getContentEditText().bindPassView(mImageViewEye2, R.mipmap.login_icon_password_display,
                R.mipmap.login_icon_password_not_displayed);
        mItemNewPasswordAgain.getContentEditText().bindPassView(mImageViewEye3, R.mipmap.login_icon_password_display,
                R.mipmap.login_icon_password_not_displayed);
        // The confirm button is bound to all three fields at once, the old password included.
        mButtonSure.bindEditText(mItemOldPassword.getContentEditText(), mItemNewPassword.getContentEditText(),
                mItemNewPasswordAgain.getContentEditText());
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvents() {
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButtonSure.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the user-info check, so bad input gets its toast even
                // when no user is loaded; nothing is sent unless both pass.
                if (checkParams()) {
                    if (userInfoBean != null) {
                        // All three values are sent as typed, including the repeat that
                        // checkParams has already confirmed equals the new password.
                        YSSDK.getService(HomeService.class)
                                .changePassword(mItemOldPassword.getContent(), mItemNewPassword.getContent(), mItemNewPasswordAgain.getContent(), new YRequestCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        ToastManager.getInstance().showRichToast(ChangePasswordActivity.this, "修改成功", R.mipmap.common_icon_toast_ok);
                                        // RESULT_OK tells a caller that started this screen for a
                                        // result that the change went through.
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        // A server rejection shows the returned message and keeps
                                        // the screen open for another try; the exception path
                                        // below only logs the stack trace, with no message to the
                                        // user.
                                        ToastManager.getInstance().showToast(msg);
                                    }

                                    @Override
                                    public void onException(Throwable e) {
                                        e.printStackTrace();
                                    }
                                });
                    } else {
                        ToastManager.getInstance().showToast("获取用户信息失败");
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    /**
     * Runs three checks in order and returns at the first failure, so the user sees one toast at a
     * time. For example, a 5-character new password fails the length check at once, while a
     * 6-character one that passes YSDHUtil.isValidPassword but differs from the repeat fails only
     * the last check.
     */
    private boolean checkParams() {
        // The bounds are inclusive: lengths 6 and 20 pass, 5 and 21 fail, and an empty field
        // (length 0) fails here.
        if (mItemNewPassword.getContent().length() < 6 || mItemNewPassword.getContent().length() > 20) {
            ToastManager.getInstance().showToast("请输入6-20位密码");
            return false;
        }
        if (!YSDHUtil.isValidPassword(mItemNewPassword.getContent())) {
            ToastManager.getInstance().showRichToast(ChangePasswordActivity.this, "不能输入特殊符号", R.mipmap.common_icon_toast_caution);
            return false;
        }
        if (!mItemNewPassword.getContent().equals(mItemNewPasswordAgain.getContent())) {
            ToastManager.getInstance().showRichToast(ChangePasswordActivity.this, "密码不统一", R.mipmap.common_icon_toast_caution);
            return false;
        }
        return true;
    }
}
