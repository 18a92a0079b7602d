/*
 * Shows a web page under a title bar. start packs the URL and title into the intent; initViews
 * uses a non-empty URL as baseUrl, shows the given title and then replaces it whenever the page
 * reports a new one. bindEvents wires the back and close buttons and colours the bar by user type.
 */
package com.elrolor.ysdinghuo.webapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_have_title)
public class WebHaveTitleActivity extends BaseWebActivity {


    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;



    @Override
    public void bindEvents() {
        super.bindEvents();
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back walks the page history first and closes the screen only when no earlier
                // page is left.
                if(webView.canGoBack()){
                    webView.goBack();   //goBack()表示返回WebView的上一页面
                }else
                    finish();
            }
        });

        mLayoutTitle.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A present non-buyer user gets the coloured bar with white title text; a buyer, or no
        // user at all, gets a white bar with black text.
        if(userInfoBean!=null&&!userInfoBean.isBuyer()){
            mLayoutTitle.setTitleBg(Color.parseColor("#20ade5"));
            mLayoutTitle.setCenterTitleTextColor(Color.parseColor("#FFFFFF"));

        }else {
            mLayoutTitle.setTitleBg(Color.parseColor("#FFFFFF"));
            mLayoutTitle.setCenterTitleTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public boolean isBar() {
        return false;
    }

    public static void start(Context context, String url,String title) {
        Intent intent = new Intent(context, WebHaveTitleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    @Override
    public void initViews() {
        super.initViews();
        if(getIntent()!=null) {

            String url = getIntent().getStringExtra("url");
            // A missing or empty url extra leaves baseUrl unchanged.
            if(TextUtil.isNotEmpty(url))
                baseUrl = url;

            String title = getIntent().getStringExtra("title");
            mLayoutTitle.setTitle(title);
        }
        webView.setOnTitleChange(new YSDHWebView.ITitleChange() {
            @Override
            public void onTitleChange(final String title) {
                // The new title is posted to the UI thread so the title view is only touched
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutTitle.setTitle(title);
                    }
                });

            }
        });
    }

    @Override
    public YSDHWebView getWebView() {
        return webView;
    }

    @Override
    public String getName() {
        return null;
    }
}
