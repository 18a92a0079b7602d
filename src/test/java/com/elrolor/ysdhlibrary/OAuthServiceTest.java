/*
 * Runs OAuthService against a fresh test backend: password login, phone login with several
 * accounts, register-code checking, token refresh and logout. setUp initialises YSSDK, starts the
 * backend and only then fetches the service. Each test reads the session state back through the
 * service and ToKenUtil.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdhlibrary.oauth.bean.UserAccountBean;
import com.elrolor.ysdinghuo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OAuthServiceTest {

    private OAuthService service;
    /**
     * Kept so that tests can read the code the backend last sent to a phone.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        server = TestBackend.start();
        service = YSSDK.getService(OAuthService.class);
    }

    @Test
    public void loginStoresTheUserAndARefusedPasswordStoresNothing() throws Exception {
        // A wrong password fails with 500 and leaves no stored user.
        assertEquals("failed 500 账号或密码错误", TestBackend.ask(cb -> service.login("sales01", "wrong", cb)));
        assertNull(service.getUserInfo());

        assertEquals("李业务", ((UserInfoBean) TestBackend.ask(cb -> service.login("sales01", "123456", cb))).getName_());
        assertTrue(service.isLogin());
        // The stored session reports the logged-in account's id, 2 for sales01.
        assertEquals(2, service.getUserId());
    }

    @Test
    public void aPhoneWithSeveralAccountsAnswersTheirListsAndThePickedOneLogsIn() throws Exception {
        // A phone linked to several accounts answers the manager and shop account lists but logs
        // none of them in.
        LoginResultBean result = (LoginResultBean) TestBackend.ask(cb -> service.mixedLogin("13800000001", "123456", true, cb));
        assertNull(result.getLoginUser());
        assertFalse(service.isLogin());
        assertEquals("admin", result.getMgrAccountList().get(0).getLogin_());
        assertEquals("boss2", result.getMgrAccountList().get(1).getLogin_());
        assertEquals("品牌版", result.getMgrAccountList().get(1).getVersionName());
        assertEquals("shop2", result.getShopAccountList().get(0).getLogin_());
        // The phone and password are stored so that the account picker can use them afterwards.
        assertEquals(Arrays.asList("13800000001", "123456"), service.getSavePhonePass());

        // as the account picker does: the chosen account's login name and its (MD5) password
        UserAccountBean boss = result.getMgrAccountList().get(1);
        assertEquals("张总", ((UserInfoBean) TestBackend.ask(cb -> service.login(boss.getLogin_(), boss.getPassword_(), cb))).getName_());
        // The picked account belongs to company 2, and that is now the stored session's company.
        assertEquals(2, service.getCompanyId());
    }

    @Test
    public void aRegisterCodeIsCheckedAgainstTheOneSent() throws Exception {
        assertEquals("ok", TestBackend.ask(cb -> service.getRegisterCode("13900000009", cb)));
        String code = server.lastCode("13900000009");
        // Chooses a code certain to differ from the one sent: "111111" when the sent code is
        // "000000", otherwise "000000".
        assertEquals("failed 500 验证码错误", TestBackend.ask(cb -> service.checkRegistCode("13900000009", code.equals("000000") ? "111111" : "000000", cb)));
        assertEquals(true, TestBackend.ask(cb -> service.checkRegistCode("13900000009", code, cb)));
    }

    @Test
    public void refreshTradesTheTokenAndLogoutClearsTheSession() throws Exception {
        TestBackend.ask(cb -> service.login("admin", "123456", cb));
        String token = ToKenUtil.getToken();

        String fresh = (String) TestBackend.ask(cb -> service.refreshToken(cb));
        assertNotEquals(token, fresh);
        // The refreshed token also replaces the stored one.
        assertEquals(fresh, ToKenUtil.getToken());
        // the new token is taken by the backend on a path that needs one
        assertEquals("张经理", ((LoginResultBean) TestBackend.ask(cb -> service.getAccountList(cb))).getLoginUser().getName_());

        service.logout();
        // Logout clears the session without blocking, so the test waits until the refresh token is
        // empty; afterwards both tokens read as empty strings, not null.
        TestBackend.waitFor(() -> ToKenUtil.getRefreshToken().isEmpty());
        assertNull(service.getUserInfo());
        assertEquals("", ToKenUtil.getToken());
        assertEquals("", ToKenUtil.getRefreshToken());
    }
}
