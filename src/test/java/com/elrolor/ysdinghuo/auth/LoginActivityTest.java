package com.elrolor.ysdinghuo.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.hdbaselibrary.config.ReplaceApiActivity;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.BindPhoneActivity;
import com.elrolor.ysdinghuo.setting.SelectAccountActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * TestBackend.start stops any server it started before, so tearDown only needs to stop second,
     * which only the address test starts.
     */
    private BackendServer first;
    private BackendServer second;

    @Before
    public void setUp() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        first = TestBackend.start();
    }

    @After
    public void tearDown() {
        if (second != null) second.stop();
    }

    /** Opens the login screen, types name and password, taps login; returns the screen. */
    private LoginActivity login(String name, String pass) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(com.elrolor.ysdinghuo.R.id.edt_name)).setText(name);
        ((EditText) activity.findViewById(com.elrolor.ysdinghuo.R.id.edt_pass)).setText(pass);
        activity.findViewById(com.elrolor.ysdinghuo.R.id.btn_login).performClick();
        return activity;
    }

    private Intent next(LoginActivity activity) throws Exception {
        // peekNextStartedActivity leaves the intent in place so that getNextStartedActivity can
        // take it; waitFor fails after ten seconds if no screen is started.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toast() {
        // The message sits in tv_toast_msg of the toast's custom view. That id comes from the
        // hdbaselibrary R imported here, which is why the app's own ids are written out in full.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    @Test
    public void aPhoneWithSeveralAccountsOpensTheAccountList() throws Exception {
        LoginActivity activity = login("13800000001", "123456");
        Intent intent = next(activity);
        assertEquals(SelectAccountActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("data").contains("boss2"));
        // Unlike the one-account case below, the login screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oneAccountGoesToBindPhoneOnFirstLoginThenHomeOrTheBuyerWebApp() throws Exception {
        LoginActivity activity = login("sales01", "123456");
        Intent intent = next(activity);
        assertEquals(BindPhoneActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("firstLogin", false));
        assertTrue(activity.isFinishing());
        assertEquals("李业务", YSSDK.getService(OAuthService.class).getUserInfo().getName_());

        // A second login of the same account on the same server goes to the home screen instead of
        // binding a phone.
        assertEquals(HomePageActivity.class.getName(), next(login("sales01", "123456")).getComponent().getClassName());

        intent = next(login("buyer01", "123456"));
        assertEquals(WebNoTitleActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(String.valueOf(intent.getExtras()).contains("/buyer"));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordStaysOnTheScreen() throws Exception {
        LoginActivity activity = login("sales01", "");
        // With an empty password the login button is disabled.
        assertFalse(activity.findViewById(com.elrolor.ysdinghuo.R.id.btn_login).isEnabled());

        activity = login("sales01", "654321");
        TestBackend.waitFor(() -> toast() != null);
        assertEquals("账号或密码错误", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(YSSDK.getService(OAuthService.class).getUserInfo());
    }

    @Test
    public void eightTapsOpenTheApiAddressAndLaterLoginsGoToTheNewOne() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 8; i++) {
            activity.findViewById(com.elrolor.ysdinghuo.R.id.view_replace_url).performClick();
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplaceApiActivity.class.getName(), intent.getComponent().getClassName());

        second = BackendServer.start(0);
        ReplaceApiActivity replace = Robolectric.buildActivity(ReplaceApiActivity.class, intent).setup().get();
        ((EditText) replace.findViewById(R.id.et_api_url)).setText(second.getUrl());
        replace.findViewById(R.id.btn_save).performClick();
        assertTrue(replace.isFinishing());
        // With first stopped, the later login can only succeed through second, so the stored user
        // name shows that the new address is in use.
        first.stop();

        next(login("sales01", "123456"));
        assertEquals("李业务", YSSDK.getService(OAuthService.class).getUserInfo().getName_());
    }
}
