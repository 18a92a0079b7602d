/*
 * Checks the web screens that carry the shared title bar: the two privacy screens and
 * WebHaveTitleActivity each load their "url" extra into a WebView, and the bar's text and
 * visibility are read through the common title-bar ids. open builds and fully sets up an activity
 * from an intent that needs only extras, and title reads the bar's text view. The
 * WebHaveTitleActivity test also drives the chrome client's title callback and the back button.
 */
package com.elrolor.ysdinghuo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.webapp.WebHaveTitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitledWebActivitiesTest {

    private static Activity open(Class<? extends Activity> cls, Intent extras) {
        // setClass fills in the component here, so callers pass an intent carrying only extras;
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tpl_title_text)).getText().toString();
    }

    @Test
    public void privacyPagesLoadUnderTheirHiddenTitle() {
        // Both privacy activities share the same expectations, so one loop checks each with the
        // same url.
        for (Class<? extends Activity> cls : new Class[]{PrivacyWebActivity.class, YinsiWebActivity.class}) {
            Activity activity = open(cls, new Intent().putExtra("url", "http://127.0.0.1/doc/privacy.html"));
            WebView webView = activity.findViewById(R.id.webview);
            assertEquals("http://127.0.0.1/doc/privacy.html", shadowOf(webView).getLastLoadedUrl());
            // The title text is still set to the fixed title even though the bar holding it is
            // gone from view.
            assertEquals("服务协议", title(activity));
            assertEquals(View.GONE, activity.findViewById(R.id.tpl_title).getVisibility());
        }
    }

    @Test
    public void webHaveTitleShowsItsTitleThenThePagesAndBackLeaves() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        WebHaveTitleActivity activity = (WebHaveTitleActivity) open(WebHaveTitleActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/notice").putExtra("title", "公告"));
        assertEquals("http://127.0.0.1/notice", shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertEquals("公告", title(activity));

        // Calling the registered chrome client's onReceivedTitle, as a loaded page would, shows
        // that the page's own title replaces the one taken from the "title" extra.
        shadowOf(activity.getWebView()).getWebChromeClient().onReceivedTitle(activity.getWebView(), "公告详情");
        assertEquals("公告详情", title(activity));

        // The bar's back button finishes the activity rather than going back in the WebView's
        // history.
        activity.findViewById(R.id.tpl_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
