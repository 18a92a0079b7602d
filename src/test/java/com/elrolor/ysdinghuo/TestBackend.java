package com.elrolor.ysdinghuo;

import android.os.Looper;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.retrofit.Network;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh backend stand-in (stubs/backend) on a free port of 127.0.0.1 and points the
 * app's API address settings at it, as ReplaceApiActivity would; and waits for answers that the
 * services deliver on the main looper.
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
}
