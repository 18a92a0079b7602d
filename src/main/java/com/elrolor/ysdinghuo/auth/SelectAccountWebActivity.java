/*
 * Opens the company-selection page in a title-less web view. initViews starts from the login URL
 * resource plus "/company" and, when the launching intent carries both "account" and "authcode"
 * extras, appends them as currentUser and authCode query parameters.
 */
package com.elrolor.ysdinghuo.auth;

import android.net.Uri;

import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class SelectAccountWebActivity extends BaseWebActivity {
    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @Override
    public YSDHWebView getWebView() {
        return webView;
    }

    @Override
    public void initViews() {
        super.initViews();
        baseUrl = getString(R.string.loginurl) + "/company";
        if (getIntent() != null) {
            String account = getIntent().getStringExtra("account");
            String authCode = getIntent().getStringExtra("authcode");

            // Both extras must be non-empty. If either is missing, the page loads the bare
            // "/company" URL with no query.
            if (TextUtil.isNotEmpty(account) && TextUtil.isNotEmpty(authCode)) {
                // Both values are encoded, so characters such as + & # or spaces reach the page
                // as they are.
                baseUrl = baseUrl + "?currentUser=" + Uri.encode(account) + "&authCode=" + Uri.encode(authCode);
            }
        }
    }
}
