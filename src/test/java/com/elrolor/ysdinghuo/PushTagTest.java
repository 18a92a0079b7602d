/*
 * Checks that the push tags in JPushInterface.lastTags are "prod" alone after a launch with no
 * stored user, and "prod" plus the user's company_id_ once a user is stored or logs in on the web
 * login page. Launches go through StartActivity, and TestBackend.waitFor idles the main looper
 * until the activity finishes. The web login calls h5LoginSuccess directly on the "ysDingHuo"
 * interface of LoginWebActivity's web view, as the page's script would.
 */
package com.elrolor.ysdinghuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

/** The push tags set at start and after login reach the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushTagTest {

    @Test
    public void theStartSetsTheEnvironmentTagAndAStoredUserAddsItsCompany() throws Exception {
        TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        // With isFirstIn false the launch routes and finishes without a tap on the consent dialog,
        // so waiting for it to finish is enough.
        app.getSharedPreferences("myWelcome", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        final StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.isFinishing();
            }
        });
        assertEquals(new HashSet<>(Arrays.asList("prod")), JPushInterface.lastTags);

        // The stored user's company_id_ 1 is the tag expected next to "prod" after the second
        // launch.
        YSSDK.getService(OAuthService.class).updateUserInfo("{\"id_\":2,\"name_\":\"李业务\",\"type_\":2,\"company_id_\":1}");
        final StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return second.isFinishing();
            }
        });
        assertEquals(new HashSet<>(Arrays.asList("prod", "1")), JPushInterface.lastTags);
    }

    @Test
    public void loginOnTheWebPageSetsTheCompanyTag() {
        TestBackend.start();
        YSSDK.init(RuntimeEnvironment.getApplication());
        LoginWebActivity activity = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.ysdh_webview);
        JSMethod bridge = (JSMethod) shadowOf(webView).getJavascriptInterface("ysDingHuo");

        // The company_id_ 2 here gives the "2" tag checked below.
        bridge.h5LoginSuccess("{\"id_\":5,\"name_\":\"采购\",\"type_\":3,\"company_id_\":2}");
        // The main looper is idled first, so any work the bridge call queued there has run before
        // the tags are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList("prod", "2")), JPushInterface.lastTags);
    }
}
