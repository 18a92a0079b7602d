/*
 * Drives the name, phone and password edit screens as a user would, each opened from its row in
 * UserInfoActivity, and checks both what a screen refuses on the device and what ends up stored.
 * setUp runs before every test: it initialises the SDK, starts the backend and logs in as sales01,
 * so each test begins from the seeded account and reads results back through the same
 * OAuthService. Backend answers arrive asynchronously, so the tests poll with TestBackend.waitFor
 * rather than asserting straight after a click, and they call later() between two taps of the same
 * button.
 */
package com.elrolor.ysdinghuo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.ui.NormalNameValueItem;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The name, phone and password screens save through HomeService on the backend. */
@RunWith(RobolectricTestRunner.class)
public class ChangeProfileTest {

    private OAuthService auth;

    @Before
    public void setUp() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
        auth = YSSDK.getService(OAuthService.class);
        TestBackend.login("sales01");
    }

    /** Opens the edit screen the way UserInfoActivity's row does. */
    private <T extends Activity> T open(Class<T> screen, int row) {
        // Robolectric only records the row click's intent and does not start the activity. The
        // edit screen is then built from that recorded intent, so it receives the same extras
        // UserInfoActivity put in, such as the current name.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, shadowOf(info).getNextStartedActivity()).setup().get();
    }

    /** The user waits past the buttons' one-second throttle before the next tap. */
    private static void later() {
        // Advances the paused main looper's clock by one second and runs everything posted within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String toast() {
        // The app's toasts use a custom layout, so the message is read from its tv_toast_msg view.
        // If no toast has been shown yet, getLatestToast gives null and this throws a
        // NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.elrolor.hdbaselibrary.R.id.tv_toast_msg)).getText().toString();
    }

    private static String richToast() {
        // Some messages appear as a dialog rather than a Toast; this reads the text of the most
        // recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.elrolor.hdbaselibrary.R.id.toast_msg)).getText().toString();
    }

    @Test
    public void changesTheNameAndAnEmptyNameCannotBeSaved() throws Exception {
        final ChangeUserNameActivity screen = open(ChangeUserNameActivity.class, R.id.nnvi_user_name);
        TextView name = screen.findViewById(R.id.edt_name);
        assertEquals("李业务", name.getText().toString());
        name.setText("");
        // An empty name disables saving instead of producing a message.
        assertFalse(screen.findViewById(R.id.btn_save).isEnabled());

        name.setText("李二");
        screen.findViewById(R.id.btn_save).performClick();
        // The save is asynchronous, so this waits for the screen to finish instead of guessing how
        // long the backend takes.
        TestBackend.waitFor(() -> screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The user stored in OAuthService carries the new name, not only the screen.
        assertEquals("李二", auth.getUserInfo().getName_());
    }

    @Test
    public void changesThePhoneAndRefusesAnInvalidNumber() throws Exception {
        final ChangeUserPhoneActivity screen = open(ChangeUserPhoneActivity.class, R.id.nnvi_user_phone);
        TextView phone = screen.findViewById(R.id.edt_phone);
        assertEquals("13800000002", phone.getText().toString());
        phone.setText("1390000");
        screen.findViewById(R.id.btn_save).performClick();
        // The toast is read right after the click, with no wait, so this seven-digit number is
        // refused on the device before any request is made.
        assertEquals("请输入有效的手机号码", toast());
        assertFalse(screen.isFinishing());

        phone.setText("13900000009");
        // Without this pause, the second tap would fall within the one-second throttle of the
        // first.
        later();
        screen.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> screen.isFinishing());
        assertEquals("13900000009", auth.getUserInfo().getPhone_());
    }

    @Test
    public void changesThePasswordAndRefusesBadInput() throws Exception {
        final ChangePasswordActivity screen = open(ChangePasswordActivity.class, R.id.nnvi_change_pass);
        NormalNameValueItem old = screen.findViewById(R.id.nnvi_old_password);
        NormalNameValueItem pass = screen.findViewById(R.id.nnvi_new_password);
        NormalNameValueItem again = screen.findViewById(R.id.nnvi_new_password_again);
        // With all three fields empty, the button starts disabled.
        assertFalse(screen.findViewById(R.id.btn_sure).isEnabled());

        old.setContent("123456");
        pass.setContent("abc");
        again.setContent("abc");
        screen.findViewById(R.id.btn_sure).performClick();
        // A three-character password is below the 6-20 range and is refused at once.
        assertEquals("请输入6-20位密码", toast());

        pass.setContent("abc1234");
        later();
        screen.findViewById(R.id.btn_sure).performClick();
        // The new password now has a valid length but no longer equals the repeated one, which is
        // still abc.
        assertEquals("密码不统一", richToast());

        old.setContent("654321");
        again.setContent("abc1234");
        later();
        screen.findViewById(R.id.btn_sure).performClick();
        // Both new fields now match and the old password is wrong, so the request reaches the
        // backend. Its refusal text comes back as a toast asynchronously, hence the wait.
        TestBackend.waitFor(() -> "原密码错误".equals(toast()));

        old.setContent("123456");
        later();
        screen.findViewById(R.id.btn_sure).performClick();
        TestBackend.waitFor(() -> screen.isFinishing());
        // The success message is shown as a dialog, read once the screen is finishing.
        assertEquals("修改成功", richToast());

        // A one-element array lets the anonymous callback hand its result out. The type of what
        // lands there tells which callback fired: a UserInfoBean, a failure message or a
        // Throwable.
        final Object[] answer = new Object[1];
        YRequestCallback<UserInfoBean> record = new YRequestCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onFailed(int code, String msg) {
                answer[0] = msg;
            }

            @Override
            public void onException(Throwable throwable) {
                answer[0] = throwable;
            }
        };
        auth.login("sales01", "123456", record);
        TestBackend.waitFor(() -> answer[0] != null);
        // After the change, the old password no longer logs in, and the backend's message arrives
        // through onFailed.
        assertEquals("账号或密码错误", answer[0]);
        // Cleared before the next login, so the wait below stops on the new answer rather than the
        // old message.
        answer[0] = null;
        auth.login("sales01", "abc1234", record);
        TestBackend.waitFor(() -> answer[0] != null);
        assertTrue(answer[0] instanceof UserInfoBean);
    }
}
