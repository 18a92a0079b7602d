/*
 * Edits the user's display name. The current name, login and user id arrive as intent extras, and
 * the name pre-fills a text field that has a clear icon. The throttled save button sends the name,
 * id and login to HomeService.updateUserToServer. On success the screen sets RESULT_OK and closes;
 * on failure it shows the server message and stays open.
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
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_change_user_name)
public class ChangeUserNameActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.btn_save)
    private ThrottleButton mButtonSave;
    @ViewInject(R.id.edt_name)
    private ElroLorEditText mEditTextName;
    @ViewInject(R.id.iv_clear)
    private ImageView mImageViewClear;
    /**
     * These three values come from the starting intent; if there is no intent they stay null, or 0
     * for id.
     */
    private String mName;
    private long id;
    private String mLogin;

    @Override
    public void initViews() {
        if (getIntent() != null) {
            mName = getIntent().getStringExtra("name");
            mLogin = getIntent().getStringExtra("login");
            // A missing id extra becomes 0, and that 0 is sent to the server unchanged.
            id = getIntent().getLongExtra("id", 0);
        }
    }

    @Override
    public void initData() {
        mEditTextName.setText(mName);
    }

    @Override
    public void bindEvents() {
        mEditTextName.bindClearView(mImageViewClear);
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mButtonSave.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadUserParams params = new UploadUserParams();
                // The name is sent as typed, with no length or content check here; id and login
                // are exactly the values received in the intent.
                params.setName_(mEditTextName.getTextString());
                params.setId_(id);
                params.setLogin_(mLogin);
                YSSDK.getService(HomeService.class).updateUserToServer(params, new YRequestCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // The returned UserInfoBean is not used; the caller learns of success only
                        // through RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastManager.getInstance().showToast(msg);
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Exceptions are only logged, so the screen stays open without any
                        // feedback to the user.
                        e.printStackTrace();
                    }
                });
            }
        });
        mButtonSave.bindEditText(mEditTextName);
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
