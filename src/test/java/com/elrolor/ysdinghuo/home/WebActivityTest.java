/*
 * Checks that WebActivity passes its "url" extra to its WebView.
 */
package com.elrolor.ysdinghuo.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;


import com.elrolor.ysdinghuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheUrlOfItsExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://127.0.0.1/doc/service.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        // The shadow only records loadUrl calls and fetches nothing, so no server is needed at
        // this address.
        assertEquals("http://127.0.0.1/doc/service.html", shadowOf(webView).getLastLoadedUrl());
    }
}
