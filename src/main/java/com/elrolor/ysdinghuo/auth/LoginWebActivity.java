/*
 * Web screen without a title bar that shows the login page. It hands its injected YSDHWebView to
 * BaseWebActivity and, after the base setup runs, sets baseUrl from the loginurl string resource.
 */
package com.elrolor.ysdinghuo.auth;

import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class LoginWebActivity extends BaseWebActivity {

    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @Override
    public YSDHWebView getWebView() {
        return webView;
    }

    @Override
    public void initViews() {
        super.initViews();
        baseUrl = getString(R.string.loginurl);
    }
}
