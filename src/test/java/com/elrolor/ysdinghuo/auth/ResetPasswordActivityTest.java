/*
 * Covers resetting a password from the login screen's forgotten-password link, using the SMS code
 * the test backend issues. The reset runs in two steps: code entry, then login name and the new
 * password typed twice. Success finishes the login screen, shows a login toast and opens
 * bind-phone. Afterwards `loginWith` builds fresh login screens to show that the old password is
 * refused and the new one accepted. The second test checks that an unregistered phone gets no
 * code, that mismatched passwords raise a dialog, and that a wrong code leaves the old password
 * working.
 */
package com.elrolor.ysdinghuo.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.BindPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    /**
     * Phone the backend has registered for the login "sales01" used in both tests.
     */
    private static final String PHONE = "13800000002";
    private BackendServer server;
    private LoginActivity login;
    private ResetPasswordActivity reset;

    /** Opens the login screen and, from its forgotten-password link, the reset screen. */
    @Before
    public void setUp() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        server = TestBackend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pass).performClick();
        // Builds the reset screen from the intent the link actually started.
        Intent intent = shadowOf(login).getNextStartedActivity();
        reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        // Advances the main-looper clock one second before clicking, so tasks posted within that
        // time run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static String toast() {
        // Answers null until a toast has been shown; `loginWith` and the tests poll on this. The
        // text is read from the base library's toast layout.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.elrolor.hdbaselibrary.R.id.tv_toast_msg)).getText().toString();
    }

    /** Step 1 with the phone and the given code, then step 2 with the new password twice. */
    private void reset(String code, String pass, String again) throws Exception {
        type(reset, R.id.edt_code, code);
        tap(reset, R.id.btn_next);
        // The code is not checked here: in the second test a wrong code still opens step two, and
        // the refusal comes only after the final button.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_login_area).getVisibility());
        type(reset, R.id.edt_login_name, "sales01");
        type(reset, R.id.edt_new_pass, pass);
        type(reset, R.id.edt_new_pass_again, again);
        tap(reset, R.id.btn_login);
    }

    private Intent loginWith(String pass) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edt_name, "sales01");
        type(activity, R.id.edt_pass, pass);
        // Clears earlier toasts so only this login's answer can end the wait. A started activity
        // means the login succeeded; a toast alone means it failed, and the method then returns
        // null.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || toast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theSmsCodeSetsTheNewPasswordAndTheLoginScreenGoesOn() throws Exception {
        type(reset, R.id.edt_phone, PHONE);
        reset.findViewById(R.id.tv_count_down).performClick();
        TestBackend.waitFor(() -> !reset.findViewById(R.id.tv_count_down).isEnabled());
        // Uses the code the backend issued for the phone.
        reset(server.lastCode(PHONE), "newpass1", "newpass1");

        // The reset goes on through the login screen: that screen finishes, shows its success
        // toast and starts bind-phone.
        TestBackend.waitFor(() -> login.isFinishing());
        assertEquals("登录成功", toast());
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The old password "123456" now gives no screen and an error toast. The new password
        // reaches the home page.
        assertNull(loginWith("123456"));
        assertEquals("账号或密码错误", toast());
        assertEquals(HomePageActivity.class.getName(), loginWith("newpass1").getComponent().getClassName());
    }

    @Test
    public void anUnregisteredPhoneAMismatchOrAWrongCodeIsRefused() throws Exception {
        type(reset, R.id.edt_phone, "13900000008");
        reset.findViewById(R.id.tv_count_down).performClick();
        TestBackend.waitFor(() -> toast() != null);
        assertEquals("该账号未注册", toast());
        // The backend recorded no code for the unregistered phone.
        assertNull(server.lastCode("13900000008"));

        type(reset, R.id.edt_phone, PHONE);
        reset.findViewById(R.id.tv_count_down).performClick();
        TestBackend.waitFor(() -> server.lastCode(PHONE) != null);
        // Chooses a code sure to differ from the issued one.
        String wrong = "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000";
        reset(wrong, "newpass1", "newpass2");
        // A mismatch is shown in a dialog using the base library's message view, not in a toast.
        assertEquals("密码不一致", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.elrolor.hdbaselibrary.R.id.toast_msg)).getText().toString());

        type(reset, R.id.edt_new_pass_again, "newpass1");
        tap(reset, R.id.btn_login);
        TestBackend.waitFor(() -> "验证码错误".equals(toast()));
        // After the wrong-code refusal no user is stored, the login screen stays open, and the old
        // password still logs in.
        assertFalse(login.isFinishing());
        assertNull(YSSDK.getService(OAuthService.class).getUserInfo());
        assertTrue(loginWith("123456") != null);
    }
}
