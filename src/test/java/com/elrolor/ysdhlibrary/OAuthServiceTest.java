package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OAuthServiceTest {

    private final Object[] answer = new Object[1];

    @Before
    public void setUp() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
    }

    private YRequestCallback<UserInfoBean> record() {
        return new YRequestCallback<UserInfoBean>() {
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
    }

    @Test
    public void loginStoresTheUserAndARefusedPasswordStoresNothing() throws Exception {
        OAuthService service = YSSDK.getService(OAuthService.class);
        service.login("sales01", "wrong", record());
        TestBackend.waitFor(() -> answer[0] != null);
        assertTrue(answer[0] instanceof String);
        assertNull(service.getUserInfo());

        answer[0] = null;
        service.login("sales01", "123456", record());
        TestBackend.waitFor(() -> answer[0] != null);
        assertEquals("李业务", ((UserInfoBean) answer[0]).getName_());
        assertTrue(service.isLogin());
        assertEquals(2, service.getUserId());
    }
}
