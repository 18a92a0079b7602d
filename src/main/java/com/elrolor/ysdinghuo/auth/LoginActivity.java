/*
 * Login screen that signs a user in with a name and password and routes them by the returned
 * user's type and login count. The fields are prefilled either from a "phone" extra or from saved
 * credentials, and the login button submits them through mixedLogin. The same routing also runs
 * when an RxBus event of type 2 arrives, but it reads the stored user info instead of a login
 * result. The screen also offers registration, password reset, a guest experience page and an API
 * address screen reached by eight quick taps.
 */
package com.elrolor.ysdinghuo.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.config.ReplaceApiActivity;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.AppVersionManager;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.BindPhoneActivity;
import com.elrolor.ysdinghuo.setting.SelectAccountActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.rxbus.RxBus;
import com.elrolor.yunshllibrary.rxbus.SubscriptionBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 登录界面
 */
@ContentView(R.layout.layout_activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.iv_logo)
    private ImageView mImageViewLogo;
    @ViewInject(R.id.edt_name)
    private ElroLorEditText mEditTextName;
    @ViewInject(R.id.edt_pass)
    private ElroLorEditText mEditTextPass;
    @ViewInject(R.id.btn_login)
    private ThrottleButton mButtonLogin;

    @ViewInject(R.id.tv_forget_pass)
    private TextView mTextViewForgetPass;

    @ViewInject(R.id.iv_clear)
    private ImageView mImageViewClear;
    @ViewInject(R.id.iv_clear2)
    private ImageView mImageViewPass;

    @ViewInject(R.id.ll_register)
    private LinearLayout mLayoutRegister;

    @ViewInject(R.id.checkbox_remember)
    private CheckBox checkBoxRemember;

    @ViewInject(R.id.ll_experience)
    private LinearLayout mLayoutExperience;

    @ViewInject(R.id.view_replace_url)
    private View viewReplace;

    /**
     * Resets the tap counter when message 1 fires. The viewReplace listener posts this message 300
     * ms after each tap, so a longer pause starts the count from zero again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                count = 0;
            }
        }
    };

    /**
     * Counts consecutive quick taps on viewReplace. Reaching 8 opens ReplaceApiActivity.
     */
    private int count;

    @Override
    public void initViews() {
        // A "phone" extra, which RegisterActivity sends when a number is already registered, takes
        // precedence and fills only the name field. Otherwise the saved pair is used: the first
        // entry is the name and the second is the password. A null list, or a list whose size is
        // not exactly two, is ignored.
        if (getIntent() != null) {
            String phone = getIntent().getStringExtra("phone");
            if (TextUtil.isNotEmpty(phone)) {
                mEditTextName.setText(phone);
            } else {
                List<String> list = YSSDK.getService(OAuthService.class).getSavePhonePass();
                if (list != null && list.size() == 2) {
                    mEditTextName.setText(list.get(0));
                    mEditTextPass.setText(list.get(1));
                }
            }
        }
        mButtonLogin.bindEditText(mEditTextName, mEditTextPass);
    }

    @Override
    public void bindEvents() {

        mButtonLogin.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        mLayoutRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        // The subscription lives until onDestroy. Only events of type 2 act: they repeat the
        // routing from login() using the stored user info, and a null stored user is ignored. The
        // error action is empty, so a stream error ends the subscription silently.
        mSubscription = RxBus.getInstance().toObservable(SubscriptionBean.RxBusSendBean.class)
                .subscribe(new Action1<SubscriptionBean.RxBusSendBean>() {
                               @Override
                               public void call(SubscriptionBean.RxBusSendBean rxBusBean) {
                                   if (rxBusBean.type == 2) {

                                       UserInfoBean loginUserInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                                       if (loginUserInfoBean != null) {
                                           // Users of type 3 get the buyer web app, and every
                                           // other type gets the manage URL and native screens.
                                           // BASE_WEBAPP_URL is a shared static, so it is set
                                           // before any web screen reads it.
                                           if (loginUserInfoBean.getType_() != 3) {
                                               UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                               // A login count of 1 sends the user to phone binding
                                               // with firstLogin true. Any other count opens the
                                               // home page with the stored "user_info" value as its
                                               // "data" extra.
                                               if (loginUserInfoBean.getLogin_count_() == 1) {
                                                   Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                                   intent.putExtra("firstLogin", true);
                                                   startActivity(intent);
                                                   finish();
                                               } else {
                                                   Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                                                   intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                                   startActivity(intent);
                                                   finish();
                                               }
                                           } else {
                                               UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                                               WebNoTitleActivity.start(LoginActivity.this, UrlConstants.BASE_WEBAPP_URL);
                                               finish();
                                           }
                                       }
                                   }
                               }

                           }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }

        );

        mTextViewForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ResetPasswordActivity.class));
            }
        });

        viewReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap cancels the pending reset and schedules a new one 300 ms later, so
                // eight taps each under 300 ms apart are needed. For example, taps at 0, 200, and
                // so on up to 1400 ms reach 8. A 400 ms gap lets the reset run, and count is back
                // to 0 before the next tap.
                handler.removeMessages(1);
                if (++count == 8) {
                    count = 0;
                    startActivity(new Intent(LoginActivity.this, ReplaceApiActivity.class));
                }
                handler.sendEmptyMessageDelayed(1, 300);
            }
        });

        mLayoutExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored user info before opening the buyer page at "/ExperienceOne",
                // so the page opens with no stored user. This screen stays open underneath.
                YSSDK.getService(OAuthService.class).updateUserInfo(null);
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                WebNoTitleActivity.start(LoginActivity.this, UrlConstants.BASE_WEBAPP_URL + "/ExperienceOne");
            }
        });

        mEditTextName.bindClearView(mImageViewClear);
        mEditTextPass.bindPassView(mImageViewPass, R.mipmap.login_icon_password_display, R.mipmap.login_icon_password_not_displayed);
    }

    /**
     * Sends the name, the password and the remember flag to mixedLogin. A result with a login user
     * is routed at once by type and login count, using the same rules as the RxBus handler. A
     * result without a login user is serialised to JSON and passed to SelectAccountActivity, and
     * this screen stays open. A null result does nothing.
     */
    private void login() {

        YSSDK.getService(OAuthService.class).mixedLogin(mEditTextName.getTextString(),
                mEditTextPass.getTextString(), checkBoxRemember.isChecked(),
                new YRequestCallback<LoginResultBean>() {

                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        if (loginResultBean != null) {

                            if(loginResultBean.getLoginUser()!=null){

                                UserInfoBean loginUserInfoBean = loginResultBean.getLoginUser();
                                if (loginUserInfoBean.getType_() != 3) {
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                                    if (loginUserInfoBean.getLogin_count_() == 1) {
                                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                        intent.putExtra("firstLogin", true);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
                                        intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                                    WebNoTitleActivity.start(LoginActivity.this,UrlConstants.BASE_WEBAPP_URL);
                                    finish();
                                }

                            }else{
                                Intent intent = new Intent(LoginActivity.this, SelectAccountActivity.class);
                                intent.putExtra("data", new Gson().toJson(loginResultBean));
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        ToastManager.getInstance().showToast(LoginActivity.this, s);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastManager.getInstance().showToast(LoginActivity.this, "网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Enables the login button only when both the name and the password are non-empty, and returns
     * the same verdict.
     */
    private boolean checkParams() {
        if (TextUtil.isEmpty(mEditTextName.getTextString())) {
            mButtonLogin.setEnabled(false);
            return false;
        }

        if (TextUtil.isEmpty(mEditTextPass.getTextString())) {
            mButtonLogin.setEnabled(false);
            return false;
        }

        mButtonLogin.setEnabled(true);
        return true;
    }

    @Override
    public void initData() {
        // Runs an app update check, passing 500 to checkUpdate, each time this screen initialises
        // its data.
        AppVersionManager.get(this).checkUpdate(500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxBus listener so that type 2 events no longer try to start activities from
        // a destroyed screen.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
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
     * Holds the subscription created in bindEvents so that onDestroy can release it.
     */
    private Subscription mSubscription;
}
