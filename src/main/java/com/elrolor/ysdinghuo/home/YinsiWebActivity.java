/*
 * Shows one web page whose address comes from the "url" extra written by start. The title bar
 * receives a title and a back handler but is then hidden, so only the page is shown.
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

public class YinsiWebActivity extends AppCompatActivity {

    private WebView webView;
    private TitlePanelLayout tpl_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webview);
        tpl_title = findViewById(R.id.tpl_title);
        // Hidden even though a title and back action are set below, so leaving the screen relies
        // on the system back button.
        tpl_title.setVisibility(View.GONE);
        tpl_title.setTitle("服务协议");
        tpl_title.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YinsiWebActivity.this.finish();
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The address is stored under "url", the same key onCreate reads, and the screen is started
     * from the given context.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, YinsiWebActivity.class);
        intent.putExtra("url", data);
        context.startActivity(intent);
    }

}
