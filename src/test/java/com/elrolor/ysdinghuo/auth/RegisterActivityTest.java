/*
 * Drives registration through Robolectric against the test backend, from asking for an SMS code to
 * the bind-phone screen. Each test builds a fresh register screen after initializing the SDK and
 * starting the backend. The helpers cooperate: `sendCode` types a phone and waits on either
 * outcome of the backend's answer, `tapNext` advances the looper clock before clicking, and
 * `dialog` and `shown` flatten the latest dialog into text so messages can be matched. The first
 * test carries the new account through the company screen and its trade picker, and checks the
 * company row and the stored user. The second test checks the refusals.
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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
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
public class RegisterActivityTest {

    /**
     * Phone used for the successful registration; the second test also uses it for the wrong-code
     * case.
     */
    private static final String PHONE = "13900000009";
    private BackendServer server;
    private RegisterActivity register;

    @Before
    public void setUp() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        server = TestBackend.start();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the send-code text and waits until the backend's answer starts the countdown. */
    private TextView sendCode(String phone) throws Exception {
        // The wait below ends on either outcome, so the same helper serves the accepted phone and
        // the already-registered one.
        type(register, R.id.edt_phone, phone);
        TextView countDown = register.findViewById(R.id.tv_count_down);
        countDown.performClick();
        // A disabled countdown means the backend accepted the phone and the timer started. A
        // dialog with the registered-phone text means it refused. Either case ends the wait.
        TestBackend.waitFor(() -> !countDown.isEnabled() || dialog().contains("已经注册"));
        return countDown;
    }

    private void tapNext() {
        // Moves the main-looper clock one second ahead before clicking, so tasks posted within
        // that time run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        register.findViewById(R.id.btn_next).performClick();
    }

    /** The texts a view tree shows. */
    private static String shown(View view) {
        // A TextView gives its own text, even when it is a subclass such as a button. A ViewGroup
        // gives each child's text followed by '|', and any other view gives "". For example, a
        // layout holding a title and a message yields "title|message|".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(shown(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return out.toString();
    }

    private static String dialog() {
        // Answers "" when no dialog has been shown, so the callers' `contains` checks simply fail
        // instead of throwing.
        return ShadowDialog.getLatestDialog() == null ? "" : shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void registersWithTheSmsCodeAndCreatesTheCompanyWithItsTrade() throws Exception {
        TextView countDown = sendCode(PHONE);
        // The countdown starts at 60 seconds. One second of looper time later it reads 59.
        assertEquals("60s后重新获取", countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重新获取", countDown.getText().toString());

        // Uses the code the backend actually issued for this phone.
        type(register, R.id.edt_code, server.lastCode(PHONE));
        type(register, R.id.edt_pass, "abc123");
        tapNext();
        // The answer arrives asynchronously, so the test polls until the screen has started the
        // next activity.
        TestBackend.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(InputCompanyInfoActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the company screen from the exact intent registration started, so it gets
        // whatever extras were passed.
        InputCompanyInfoActivity company = Robolectric.buildActivity(InputCompanyInfoActivity.class, intent).setup().get();
        type(company, R.id.edt_name, "新光灯具");
        // With only the name filled in and no trade chosen, the finish button is still disabled.
        assertFalse(company.findViewById(R.id.btn_finish).isEnabled());
        company.findViewById(R.id.ll_select_trade).performClick();
        Intent pick = shadowOf(company).getNextStartedActivity();
        SelectTradeActivity trade = Robolectric.buildActivity(SelectTradeActivity.class, pick).setup().get();
        RecyclerView list = trade.findViewById(R.id.recv_trade);
        // Taps the fifth row. Choosing a row finishes the picker, and that row's label comes back
        // as "照明/LED".
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(trade.isFinishing());
        // Robolectric does not deliver activity results by itself, so the picker's result code and
        // intent are handed to the company screen here.
        shadowOf(company).receiveResult(pick, shadowOf(trade).getResultCode(), shadowOf(trade).getResultIntent());
        assertEquals("照明/LED", ((TextView) company.findViewById(R.id.tv_trade)).getText().toString());

        // Counts the companies before finishing, so the check below proves that exactly one row
        // was added.
        int companies = server.count("companies");
        company.findViewById(R.id.btn_finish).performClick();
        TestBackend.waitFor(() -> shadowOf(company).peekNextStartedActivity() != null);
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());
        assertEquals(companies + 1, server.count("companies"));
        assertEquals("新光灯具", YSSDK.getService(OAuthService.class).getUserInfo().getCompany_name_());
        assertEquals(PHONE, YSSDK.getService(OAuthService.class).getUserInfo().getPhone_());
    }

    @Test
    public void aShortPasswordAWrongCodeOrARegisteredPhoneIsRefused() throws Exception {
        // The backend already knows this phone, so no code is sent and the countdown stays
        // enabled.
        sendCode("13800000001");
        assertTrue(dialog().contains("该手机号码已经注册过"));
        assertTrue(register.findViewById(R.id.tv_count_down).isEnabled());

        sendCode(PHONE);
        // Chooses a code sure to differ from the issued one: "111111" if the backend issued
        // "000000", otherwise "000000".
        type(register, R.id.edt_code, "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        // Three characters is below the 6–20 length named in the toast, so the check fails before
        // any code is checked.
        type(register, R.id.edt_pass, "abc");
        tapNext();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the '|' separators that `shown` adds between the toast view's texts.
        assertEquals("请输入6-20位的密码", shown(ShadowToast.getLatestToast().getView()).replace("|", ""));

        type(register, R.id.edt_pass, "abc123");
        tapNext();
        TestBackend.waitFor(() -> dialog().contains("验证码错误"));
        // A wrong code starts no activity.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
