/*
 * Edits the user's phone number. The current phone, login and user id come from intent extras, and
 * the phone pre-fills a text field that has a clear icon. On save, the text must pass
 * TextUtil.isPhoneNumber before the phone, id and login are sent to
 * HomeService.updateUserToServer. Success sets RESULT_OK and closes the screen; a server failure
 * shows its message and keeps the screen open.
 */
package com.elrolor.ysdinghuo.setting;

import android.view.View;
import android.widget.ImageView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_change_user_phone)
public class ChangeUserPhoneActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.btn_save)
    private ThrottleButton mButtonSave;
    @ViewInject(R.id.edt_phone)
    private ElroLorEditText mEditTextPhone;
    @ViewInject(R.id.iv_clear)
    private ImageView mImageViewClear;
    /**
     * These values come from the starting intent; without an intent they stay null, or 0 for id.
     */
    private String mPhone;
    private long id;
    private String mLogin;

    @Override
    public void initViews() {
        if (getIntent() != null) {
            mPhone = getIntent().getStringExtra("phone");
            mLogin = getIntent().getStringExtra("login");
            // A missing id extra defaults to 0, which is then sent as is.
            id = getIntent().getLongExtra("id", 0);
        }
    }

    @Override
    public void initData() {
        mEditTextPhone.setText(mPhone);
    }

    @Override
    public void bindEvents() {
        mEditTextPhone.bindClearView(mImageViewClear);
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButtonSave.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number stops here with a toast and no request; the text that is
                // validated is the same text that gets sent.
                if (!TextUtil.isPhoneNumber(mEditTextPhone.getTextString())) {
                    ToastManager.getInstance().showToast("请输入有效的手机号码");
                } else {
                    UploadUserParams params = new UploadUserParams();
                    // Only phone, id and login are set on the params; the name is not part of this
                    // request.
                    params.setPhone_(mEditTextPhone.getTextString());
                    params.setId_(id);
                    params.setLogin_(mLogin);
                    YSSDK.getService(HomeService.class).updateUserToServer(params, new YRequestCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            // The returned user bean is ignored; only RESULT_OK reports success
                            // back to the caller.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            ToastManager.getInstance().showToast(msg);
                        }

                        @Override
                        public void onException(Throwable e) {
                            // Exceptions are only printed, leaving the screen open with no
                            // message.
                            e.printStackTrace();
                        }
                    });
                }
            }
        });
        mButtonSave.bindEditText(mEditTextPhone);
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
