/*
 * Shows the phone-binding web page for a company and login passed in the intent, and returns
 * RESULT_OK when the page reports a successful bind.
 */
package com.elrolor.ysdinghuo.setting;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class BindPhoneWebActivity extends BaseWebActivity {
    private String login;
    private int companyId;
    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @Override
    public YSDHWebView getWebView() {
        return webView;
    }

    @Override
    public void initViews() {
        super.initViews();

        if (getIntent() != null) {
            // A missing company extra gives 0, so the host becomes "store0".
            companyId = getIntent().getIntExtra("company", 0);
            login = getIntent().getStringExtra("login");
        }

        if (UrlConstants.isDev) {
            baseUrl = "http://store" + companyId + ".dev-shop.example/bind?login_=" + login;
        } else {
            baseUrl = "https://store" + companyId + ".shop.example/bind?login_=" + login;
        }
    }

    @Override
    public void bindPhoneSuccess(String phone) {
        super.bindPhoneSuccess(phone);
        // Only the result is set here; this method does not itself finish the activity.
        setResult(RESULT_OK);
    }
}
