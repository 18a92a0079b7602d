/*
 * Checks the settings screen while logged in as admin. Its header shows the user, and the
 * account-switch row opens SelectAccountWebActivity with the login, and the auth code from the
 * login, in its URL. The printer row opens allelin.HomeActivity, and logging out asks for
 * confirmation, clears the stored user and returns to LoginWebActivity.
 */
package com.elrolor.ysdinghuo.setting;

import static com.elrolor.ysdinghuo.Screen.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.auth.SelectAccountWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private OAuthService auth;

    @Before
    public void setUp() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
        auth = YSSDK.getService(OAuthService.class);
        TestBackend.login("admin");
    }

    @Test
    public void showsTheUserAndOpensAccountSwitchAndPrinterSetup() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("张经理", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("admin", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        activity.findViewById(R.id.nnvi_change_account).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectAccountWebActivity.class.getName(), next.getComponent().getClassName());
        // The switch screen receives the current login under the extra account.
        assertEquals("admin", next.getStringExtra("account"));
        // The switch page is authorised by the code the backend issued with the login.
        String code = auth.getUserInfo().getAuth_code_();
        // Checked to be non-empty, so the URL check below really proves the code is passed on.
        assertFalse(code.isEmpty());
        SelectAccountWebActivity page = Robolectric.buildActivity(SelectAccountWebActivity.class, next).setup().get();
        // Only the end of the address is compared, so this test does not fix the page's base
        // address.
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().endsWith("/company?currentUser=admin&authCode=" + code));

        activity.findViewById(R.id.nnvi_printer).performClick();
        assertEquals(allelin.HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutAsksThenOpensLoginWithoutTheStoredUser() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Logging out first opens a dialog. The confirm button, looked up by its text in the
        // dialog's view tree, is what actually logs out.
        find(dialog.getWindow().getDecorView(), "确定").performClick();

        assertEquals(LoginWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored user is gone, and the screen closes itself.
        assertNull(UserInfoUtil.getUserInfo());
        assertTrue(activity.isFinishing());
    }

}
