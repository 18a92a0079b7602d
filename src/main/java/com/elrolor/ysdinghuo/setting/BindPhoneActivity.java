/*
 * Lets the user bind a phone number by requesting a verification code and then checking it. The
 * code button validates the number, starts the countdown and sends the request. The next button
 * checks the phone and code: a true result opens BindPhoneHaveBindActivity for a password, while
 * false ends the flow at once through setBindResult. Two intent flags are read in initViews and
 * used by initData and setBindResult. With "firstLogin" set, the screen shows a skip link and ends
 * by opening HomePageActivity; otherwise it ends with RESULT_OK, and "isFirst" picks the title.
 */
package com.elrolor.ysdinghuo.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.CodeCountDownTextView;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定手机号主界面
 */
@ContentView(R.layout.layout_activity_bind_phone)
public class BindPhoneActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.edt_phone)
    private ElroLorEditText mEditTextPhone;
    @ViewInject(R.id.edt_code)
    private ElroLorEditText mEditTextCode;
    @ViewInject(R.id.tv_count_down)
    private CodeCountDownTextView mTextViewCountDown;
    @ViewInject(R.id.btn_next)
    private ThrottleButton mButtonNext;
    /**
     * 是否是首次绑定手机号，而不是更换手机号
     */
    private boolean firstBind;

    @ViewInject(R.id.ll_skip)
    private LinearLayout mLayoutSkip;

    /**
     * Read from "firstLogin"; true shows the skip link and sends a finished bind to
     * HomePageActivity instead of returning a result.
     */
    private boolean firstLogin;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void initViews() {

        // With no intent both flags stay false, which selects the non-first-login layout.
        if (getIntent() != null) {
            firstBind = getIntent().getBooleanExtra("isFirst", false);
            firstLogin = getIntent().getBooleanExtra("firstLogin", false);
        }


    }

    @Override
    public void bindEvents() {

        mButtonNext.bindEditText(mEditTextCode, mEditTextPhone);

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTextViewCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty number and a badly formed one get separate toasts, and neither case
                // sends a request or starts the countdown.
                if (TextUtil.isEmpty(mEditTextPhone.getTextString())) {
                    ToastManager.getInstance().showToast("请输入手机号码");
                    return;
                }
                if (!TextUtil.isPhoneNumber(mEditTextPhone.getTextString())) {
                    ToastManager.getInstance().showToast("请输入正确的手机号码");
                    return;
                }
                // The countdown starts before the request answers, so it keeps running even when
                // onFailed shows an error toast.
                mTextViewCountDown.startCountDown();
                YSSDK.getService(OAuthService.class).getBindPhoneCode(mEditTextPhone.getTextString(), new YRequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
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

        mButtonNext.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Phone and code go to the server exactly as typed, with no local check here.
                YSSDK.getService(OAuthService.class).checkBindPhoneCode(mEditTextPhone.getTextString(), mEditTextCode.getTextString(), new YRequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (result) {
                            Intent intent = new Intent(BindPhoneActivity.this, BindPhoneHaveBindActivity.class);
                            intent.putExtra("phone", mEditTextPhone.getTextString());
                            // Request code 1 is the one onActivityResult waits for.
                            startActivityForResult(intent, 1);
                            // The form and the countdown are reset, so coming back from the
                            // password screen without binding shows an empty form.
                            mEditTextCode.setText("");
                            mEditTextPhone.setText("");
                            mTextViewCountDown.stop();
                        } else {
                            setBindResult();
                        }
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

        mLayoutSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same steps as the first-login path of setBindResult: the old
                // HomePageActivity is removed from the manager and the web base URL is switched to
                // WebURLManage before a new home screen starts.
                MActivityManager.getInstance().delACT(HomePageActivity.class);
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                Intent intent = new Intent(BindPhoneActivity.this, HomePageActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Ends the flow: after a first login it opens the home screen, otherwise it returns RESULT_OK
     * to whoever started this screen.
     */
    private void setBindResult() {
        if (firstLogin) {
            MActivityManager.getInstance().delACT(HomePageActivity.class);
            UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
            Intent intent = new Intent(BindPhoneActivity.this, HomePageActivity.class);
            startActivity(intent);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void initData() {
        // Relies on firstLogin having been set in initViews beforehand.
        if (!firstLogin) {
            mLayoutTitle.setBackgroundColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.colorPrimary));
            mLayoutSkip.setVisibility(View.GONE);
            if (firstBind) {
                mLayoutTitle.setTitle("绑定手机");
            } else {
                mLayoutTitle.setTitle("绑定新手机");
            }
        } else {
            mLayoutTitle.setTitle("绑定手机号码");
            mLayoutTitle.setBackgroundColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.white));
            mLayoutSkip.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isBar() {
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the password screen through its back button finishes it without a result, which
        // gives RESULT_CANCELED, so this screen stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setBindResult();
        }
    }
}
