/*
 * Logs in with a phone number whose password matches several accounts, then checks the account
 * picker that LoginActivity opens. The picker should show three rows grouped under headers, and a
 * tap should log in the chosen account and go on to HomePageActivity.
 */
package com.elrolor.ysdinghuo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.auth.LoginActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectAccountActivityTest {

    /**
     * Gives the text of one view in a laid-out row, or an empty string when that view is not
     * VISIBLE, so a hidden header compares as empty.
     */
    private static String row(RecyclerView list, int position, int id) {
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void listsThePhonesAccountsAndSwitchesToTheChosenOne() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_name)).setText("13800000001");
        ((TextView) login.findViewById(R.id.edt_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer comes back asynchronously; the intent it starts is what opens the
        // picker below.
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // No user is stored yet, since this login ends in a choice of accounts rather than a
        // logged-in user.
        assertNull(YSSDK.getService(OAuthService.class).getUserInfo());

        SelectAccountActivity select = Robolectric.buildActivity(SelectAccountActivity.class, intent).setup().get();
        RecyclerView list = select.findViewById(R.id.recv_account);
        assertEquals(3, list.getAdapter().getItemCount());
        // Only the first row of each group shows a header: the manager accounts fill rows 0 and 1,
        // and the ordering account fills row 2.
        assertEquals("管理账号", row(list, 0, R.id.tv_header));
        assertEquals("登录账号：admin", row(list, 0, R.id.tv_login_account));
        assertEquals("", row(list, 1, R.id.tv_header));
        assertEquals("明亮照明", row(list, 1, R.id.tv_company_name));
        assertEquals("订货账号", row(list, 2, R.id.tv_header));
        assertEquals("登录账号：shop2", row(list, 2, R.id.tv_login_account));

        // Tapping row 1, the 明亮照明 account, switches to that account.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestBackend.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertEquals(HomePageActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        UserInfoBean user = YSSDK.getService(OAuthService.class).getUserInfo();
        assertEquals("boss2", user.getLogin_());
        assertEquals(2, user.getCompany_id_());
    }
}
