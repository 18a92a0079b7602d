/*
 * Bare full-screen WebView that loads the address passed in the "url" extra; start packs that
 * address into the intent and launches it from any context.
 */
package com.elrolor.ysdinghuo.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.elrolor.ysdinghuo.R;

public class WebActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webview);
        // A plain WebViewClient makes links open inside this view rather than in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The address goes under "url", the same key onCreate reads.
     */
    public static void start(Context context, String data) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", data);
        context.startActivity(intent);
    }

}
