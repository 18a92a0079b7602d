package com.elrolor.ysdinghuo;

import android.os.Looper;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh backend stand-in (stubs/backend) on a free port of 127.0.0.1 and points the
 * app's API address settings at it, as ReplaceApiActivity would; and waits for answers that the
 * services deliver on the main looper; logs an account in as the app does.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(0);
        String url = server.getUrl();
        UrlConstants.URL = url;
        UrlConstants.AIO_URL = url;
        UrlConstants.AIO_APP_CHECK_URL = url;
        Network.setRetrofitNull(url.substring(0, url.length() - 1));
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Logs the seed account in through OAuthService (password 123456), as the login screen does. */
    public static void login(String login) throws Exception {
        final OAuthService auth = YSSDK.getService(OAuthService.class);
        auth.login(login, "123456", null);
        waitFor(auth::isLogin);
    }

    /** Runs the request and answers its data ("ok" for none), or "failed <code> <message>", or the exception. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object ask(Consumer<YRequestCallback> request) throws Exception {
        final Object[] answer = new Object[1];
        request.accept(new YRequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = data == null ? "ok" : data;
            }

            @Override
            public void onFailed(int code, String msg) {
                answer[0] = "failed " + code + " " + msg;
            }

            @Override
            public void onException(Throwable throwable) {
                answer[0] = throwable;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
