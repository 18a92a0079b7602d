/*
 * Walks the phone-binding screen shown after a first login against the test backend. setUp logs in
 * as sales01 and opens BindPhoneActivity with firstLogin set, and enterCode requests a code and
 * types back the one the backend issued for that number. The tests bind a free number and expect
 * the home screen; bind a number held by another account through BindPhoneHaveBindActivity's
 * password check and hand its result back to the first screen; and check the refusals for a
 * missing or short number and a wrong code.
 */
package com.elrolor.ysdinghuo.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.home.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** Binding a phone after the first login: the code, the bind, the already-bound case, then home. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private BackendServer server;
    private OAuthService auth;
    private BindPhoneActivity screen;
    private TextView phone;
    private TextView code;

    @Before
    public void setUp() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        // The server is kept so enterCode can read the code it issued.
        server = TestBackend.start();
        // Read after a bind to check the phone number stored on the user info.
        auth = YSSDK.getService(OAuthService.class);
        TestBackend.login("sales01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("firstLogin", true);
        screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        phone = screen.findViewById(R.id.edt_phone);
        code = screen.findViewById(R.id.edt_code);
    }

    /** The user waits past the buttons' one-second throttle before the next tap. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String toast() {
        // The toast layout comes from the base library, so its id is taken from that library's R.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.elrolor.hdbaselibrary.R.id.tv_toast_msg)).getText().toString();
    }

    /** Asks for a code for the number and types the one the backend sent. */
    private void enterCode(final String number) throws Exception {
        phone.setText(number);
        screen.findViewById(R.id.tv_count_down).performClick();
        // lastCode stays null until the code request reaches the backend, so the wait ends once a
        // code exists for this number.
        TestBackend.waitFor(() -> server.lastCode(number) != null);
        code.setText(server.lastCode(number));
    }

    @Test
    public void bindsAFreeNumberThenGoesHome() throws Exception {
        enterCode("13900000123");
        screen.findViewById(R.id.btn_next).performClick();
        TestBackend.waitFor(() -> screen.isFinishing());
        // After a successful bind with firstLogin set, the screen finishes and starts
        // HomePageActivity.
        assertEquals(HomePageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNumberOfAnotherAccountAsksThatAccountsPassword() throws Exception {
        // This number is already bound to another account in the backend's data.
        enterCode("13800000001");
        screen.findViewById(R.id.btn_next).performClick();
        // peek leaves the intent in the queue, so getNextStartedActivity can still take it next.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        final BindPhoneHaveBindActivity have = Robolectric.buildActivity(BindPhoneHaveBindActivity.class, next).setup().get();
        assertEquals("绑定手机:  13800000001", ((TextView) have.findViewById(R.id.tv_bind_phone)).getText().toString());
        // Both labels keep two spaces after the colon, exactly as displayed.
        assertEquals("当前账号:  sales01", ((TextView) have.findViewById(R.id.tv_current_login)).getText().toString());

        TextView pass = have.findViewById(R.id.edt_pass);
        pass.setText("000000");
        have.findViewById(R.id.btn_sure).performClick();
        // getLatestToast is null until a toast shows, so it is checked before reading its text.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null && "密码错误".equals(toast()));
        pass.setText("123456");
        // Without waiting out the throttle the second tap would be dropped and the wait below
        // would not end.
        later();
        have.findViewById(R.id.btn_sure).performClick();
        TestBackend.waitFor(() -> have.isFinishing());
        assertEquals("13800000001", auth.getUserInfo().getBind_phone_());

        // Feeds the second screen's result back to the first along with the intent that started
        // it; the first screen then goes home.
        shadowOf(screen).receiveResult(next, shadowOf(have).getResultCode(), null);
        assertEquals(HomePageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAMissingOrWrongNumberAndAWrongCode() throws Exception {
        screen.findViewById(R.id.tv_count_down).performClick();
        // The missing number is refused on the spot, before any request, so no wait is needed.
        assertEquals("请输入手机号码", toast());
        phone.setText("1390000");
        screen.findViewById(R.id.tv_count_down).performClick();
        assertEquals("请输入正确的手机号码", toast());

        enterCode("13900000123");
        // Picks a code sure to differ from the issued one: 111111 if the backend issued 000000,
        // otherwise 000000.
        code.setText("000000".equals(code.getText().toString()) ? "111111" : "000000");
        screen.findViewById(R.id.btn_next).performClick();
        // The wrong code is only refused by the backend's reply, so the toast is polled for.
        TestBackend.waitFor(() -> "验证码错误".equals(toast()));
    }
}
