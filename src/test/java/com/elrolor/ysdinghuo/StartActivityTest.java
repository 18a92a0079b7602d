/*
 * Drives StartActivity under Robolectric through its first-launch consent dialog and its routing
 * of a stored user. The helper routed waits until the launched activity finishes and then takes
 * the screen it started, so each assertion sees that launch's intent. Ticking the remember box and
 * agreeing routes to the web login, and a later launch shows no new dialog. Agreeing unticked or
 * declining routes nowhere. A stored user is routed by type_ and by UrlConstants.isManagerH5,
 * which tearDown resets.
 */
package com.elrolor.ysdinghuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void tearDown() {
        // isManagerH5 is static and the stored-user test sets it true, so it is put back after
        // every test to keep it from changing the routing other tests expect.
        UrlConstants.isManagerH5 = false;
    }

    private StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Runs until the timer has routed; answers the screen it started. */
    private Intent routed(final StartActivity activity) throws Exception {
        TestBackend.waitFor(() -> activity.isFinishing());
        // getNextStartedActivity also takes the intent off the shadow's list, so each launch's
        // intent is read only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void agreeingWithTheBoxTickedRoutesToLoginAndLaterLaunchesSkipTheDialog() throws Exception {
        StartActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.checkbox_remember)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_right).performClick();

        assertEquals(LoginWebActivity.class.getName(), routed(activity).getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList("prod")), JPushInterface.lastTags);

        StartActivity again = launch();
        // No dialog was built on the second launch, so the latest dialog is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(LoginWebActivity.class.getName(), routed(again).getComponent().getClassName());
    }

    @Test
    public void agreeingUntickedToastsAndStaysAndDisagreeingFinishes() throws Exception {
        StartActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("您未同意隐私协议", ShadowToast.getTextOfLatestToast());
        // Real time passes and the main looper is idled, so a delayed routing would have run by
        // now; the assertions show none did.
        Thread.sleep(1200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The left button declines: the activity finishes at once and starts no screen.
        dialog.findViewById(R.id.btn_dialog_left).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Consent was never given, so the next launch asks again.
        assertTrue(activity.getSharedPreferences("myWelcome", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
    }

    @Test
    public void aStoredUserIsRoutedByType() throws Exception {
        // With isFirstIn false the dialog is skipped, so every launch here routes straight from
        // the stored user.
        RuntimeEnvironment.getApplication().getSharedPreferences("myWelcome", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        YSSDK.init(RuntimeEnvironment.getApplication());
        OAuthService oauth = YSSDK.getService(OAuthService.class);

        oauth.updateUserInfo("{\"id_\":5,\"name_\":\"采购\",\"type_\":3,\"company_id_\":1}");
        Intent buyer = routed(launch());
        assertEquals(WebNoTitleActivity.class.getName(), buyer.getComponent().getClassName());
        assertEquals(UrlConstants.WebURLBuyer, buyer.getStringExtra("url"));
        assertEquals(new HashSet<>(Arrays.asList("prod", "1")), JPushInterface.lastTags);

        // A type_ 2 user routes to the home screen with the user JSON in its "data" extra, which
        // the name check shows; the tag follows company_id_ 7.
        oauth.updateUserInfo("{\"id_\":2,\"name_\":\"李业务\",\"type_\":2,\"company_id_\":7}");
        Intent home = routed(launch());
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getStringExtra("data").contains("李业务"));
        assertEquals(new HashSet<>(Arrays.asList("prod", "7")), JPushInterface.lastTags);

        // The same type_ 2 user now goes to the web app at WebURLManage plus "home" instead of the
        // home screen.
        UrlConstants.isManagerH5 = true;
        Intent manager = routed(launch());
        assertEquals(WebNoTitleActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals(UrlConstants.WebURLManage + "home", manager.getStringExtra("url"));
    }
}
