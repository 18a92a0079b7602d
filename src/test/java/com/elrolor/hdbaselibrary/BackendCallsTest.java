package com.elrolor.hdbaselibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.photovideo.ImageUploadManager;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.CommonService;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The network envelope's no-login path (TokenInterceptor, ElroLorAction, YSContext) and image upload. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    private BackendServer server;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        server = TestBackend.start();
    }

    private <T> YRequestCallback<T> record() {
        return new YRequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
                heard.add("success " + data);
            }

            @Override
            public void onFailed(int code, String msg) {
                heard.add("failed " + code + " " + msg);
            }

            @Override
            public void onException(Throwable throwable) {
                heard.add("exception " + throwable);
            }
        };
    }

    @Test
    public void withoutATokenAnOpenPathAnswersAndAnAuthPathEndsTheStoredLogin() throws Exception {
        // a user is stored but the session token is gone
        UserInfoUtil.saveUserInfo("{\"id_\":2,\"name_\":\"李业务\",\"type_\":2,\"company_id_\":1}");
        YSSDK.addShouldProcessListener(new ShouldProcessListener() {
            @Override
            public void unlogin(int code) {
                heard.add("unlogin " + code);
            }

            @Override
            public void networkAvailable() {
            }

            @Override
            public void networkLost() {
            }
        });

        // the version check is a noAuth path: it answers without a token (CommonService)
        AppInfoBean info = (AppInfoBean) TestBackend.ask(callback -> YSSDK.getService(CommonService.class).getAppInfo(callback));
        assertEquals("9.1.0", info.getVersion());
        assertFalse(info.isNeed_update_());
        assertEquals(server.getUrl() + "files/shop-9.1.0.apk", info.getDownLoadUrl());
        assertTrue(YSSDK.getService(OAuthService.class).getUserInfo() != null);

        // an auth path answers 401: the callback fails with code 1 and the no-login callback drops the user
        YSSDK.getService(HomeService.class).getRevenueTrend(1, null, null, this.<List<com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean>>record());
        TestBackend.waitFor(() -> heard.size() == 2);
        assertEquals("unlogin 401", heard.get(0));
        assertEquals("failed 1 401", heard.get(1));
        assertNull(UserInfoUtil.getUserInfo());
    }

    @Test
    public void anUploadedImageIsKeptByTheBackendAtTheAddressHandedBack() throws Exception {
        TestBackend.login("admin");

        File image = File.createTempFile("shop", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, (byte) 0xff};
        Files.write(image.toPath(), bytes);
        final String[] url = new String[1];
        ImageUploadManager.newInstance().startUpload(image.getPath(), new ImageUploadManager.SingleCallBack() {
            @Override
            public void onError(Throwable throwable) {
                url[0] = "error " + throwable;
            }

            @Override
            public void onComplete(int index, String address) {
                url[0] = address;
            }

            @Override
            public void onUploadFail(int index, int code) {
                url[0] = "fail " + code;
            }
        });
        TestBackend.waitFor(() -> url[0] != null);
        assertTrue(url[0], url[0].startsWith(server.getUrl() + "files/"));
        assertArrayEquals(bytes, server.file(url[0].substring((server.getUrl() + "files/").length())));
    }
}
