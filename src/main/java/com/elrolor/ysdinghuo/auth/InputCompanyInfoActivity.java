/*
 * Collects a company name and a trade as the last registration step, then submits them together
 * with the phone and password carried in from the previous screen. The trade is chosen on
 * SelectTradeActivity and comes back through onActivityResult. The finish button is enabled only
 * when both the name and the trade are filled in. After a successful submission the user goes to
 * phone binding as a first login, and this screen closes.
 */
package com.elrolor.ysdinghuo.auth;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.oauth.bean.CreateCompanyParams;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.setting.BindPhoneActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_set_company_info)
public class InputCompanyInfoActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the return from SelectTradeActivity.
     */
    private static final int REQUEST_SELECT_TRADE = 0x88;
    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.edt_name)
    private ElroLorEditText mEditTextName;
    @ViewInject(R.id.tv_trade)
    private TextView mTextViewTrade;

    @ViewInject(R.id.ll_select_trade)
    private LinearLayout mLayoutSelectTrade;
    @ViewInject(R.id.btn_finish)
    private ThrottleButton mButtonFinish;

    /**
     * Password and phone arrive as the "pass" and "phone" extras set by start(). They are sent
     * unchanged in CreateCompanyParams and are never shown on screen.
     */
    private String password;

    private String phone;

    /**
     * Builds the launch intent. The extra keys "pass", "phone" and "fromHome" must match the keys
     * read in initViews, or the field reads back as null or false.
     */
    public static void start(Context context, String phone, String password,boolean fromHome) {
        Intent intent = new Intent(context, InputCompanyInfoActivity.class);
        intent.putExtra("pass", password);
        intent.putExtra("phone", phone);
        intent.putExtra("fromHome", fromHome);
        context.startActivity(intent);
    }
    private boolean fromHome;

    @Override
    public void initViews() {
        // Extras are read once the activity exists. A missing extra leaves password and phone null
        // and fromHome false.
        if (getIntent() != null) {
            password = getIntent().getStringExtra("pass");
            phone = getIntent().getStringExtra("phone");
            fromHome = getIntent().getBooleanExtra("fromHome",false);
        }
    }

    @Override
    public void bindEvents() {
        mLayoutSelectTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InputCompanyInfoActivity.this, SelectTradeActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_TRADE);
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only afterTextChanged is used. Each edit of the name re-evaluates whether the finish
        // button may be enabled.
        mEditTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkParams();
            }
        });

        mButtonFinish.setOnThrottleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request is built from the screen state at click time. The trade is whatever
                // text the trade view shows, and onActivityResult sets that text.
                CreateCompanyParams bean = new CreateCompanyParams();
                bean.setPassword_(password);
                bean.setPhone_(phone);
                bean.setTrade_(mTextViewTrade.getText().toString());
                bean.setName_(mEditTextName.getTextString());

                YSSDK.getService(OAuthService.class).finishRegist(bean, new YRequestCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        ToastManager.getInstance().showRichToast(InputCompanyInfoActivity.this,"注册成功", R.mipmap.common_icon_toast_ok);
                        Intent intent = new Intent(InputCompanyInfoActivity.this,BindPhoneActivity.class);
                        intent.putExtra("firstLogin", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        ToastManager.getInstance().showToast(InputCompanyInfoActivity.this,s);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastManager.getInstance().showToast(InputCompanyInfoActivity.this, "网络异常，请稍后重试");
                    }
                });

            }
        });
    }

    /**
     * Enables the finish button only when both the name and the selected trade are non-empty, and
     * disables it otherwise. For example, a typed name with no trade chosen yet keeps the button
     * disabled. It runs after each name edit and after each return from trade selection.
     */
    private boolean checkParams() {
        if (TextUtil.isEmpty(mEditTextName.getTextString())) {
            mButtonFinish.setEnabled(false);
            return false;
        }

        if (TextUtil.isEmpty(mTextViewTrade.getText())) {
            mButtonFinish.setEnabled(false);
            return false;
        }

        mButtonFinish.setEnabled(true);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The trade text changes only for an OK result that carries data. checkParams still runs
        // after a cancelled return, and because neither field changed, the button state stays as
        // it was.
        if (requestCode == REQUEST_SELECT_TRADE && resultCode == RESULT_OK && data != null)
            mTextViewTrade.setText(data.getStringExtra("result"));
        checkParams();
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isBar() {
        return false;
    }
}
