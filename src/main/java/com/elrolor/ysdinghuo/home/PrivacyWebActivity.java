/*
 * Shows one web page whose address arrives in the "url" extra, set by the static start helper. The
 * title bar receives a title and a back handler but is hidden right away, so only the page is
 * visible.
 */
package com.elrolor.ysdinghuo.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;

public class PrivacyWebActivity extends AppCompatActivity {

    private WebView webView;
    private TitlePanelLayout tpl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webview);
        tpl_title = findViewById(R.id.tpl_title);
        // Hidden even though its title and back action are set below, so the system back button is
        // the only way out.
        tpl_title.setVisibility(View.GONE);
        tpl_title.setTitle("服务协议");
        tpl_title.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyWebActivity.this.finish();
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Builds the intent with the address under "url", the same key onCreate reads, and starts the
     * screen from the given context.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        intent.putExtra("url", data);
        context.startActivity(intent);
    }

}
