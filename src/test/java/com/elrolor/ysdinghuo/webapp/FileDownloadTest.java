/*
 * Calls openDoc on the ysDingHuo JavaScript interface of WebNoTitleActivity's web view, as a page
 * would. When the backend holds the package file, it is downloaded and handed on as an ACTION_VIEW
 * intent with a content address from the app's FileProvider, and the bytes read through that
 * address must equal the backend's. When the backend lacks the file, the screen shows 打开失败 and
 * starts nothing.
 */
package com.elrolor.ysdinghuo.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;

import com.elrolor.yunshllibrary.storage.StorageManager;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** A package file is downloaded from the backend (FileUtil, AppUpdateManager, UpdateManager) and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

    @Test
    public void anApkIsDownloadedAndHandedToTheInstallerThroughTheFileProvider() throws Exception {
        BackendServer backend = TestBackend.start();
        YSSDK.init(RuntimeEnvironment.getApplication());
        // Downloads go to the folder StartActivity sets up (a static an earlier test may have left elsewhere).
        StorageManager.initFilePath(RuntimeEnvironment.getApplication(), "YSDHProvider");
        // FileProvider keeps the roots it resolved in a static cache, here those of an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private field of androidx's FileProvider, so it is opened by reflection. If
        // the field were renamed, getDeclaredField would throw and the test would fail here.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        final WebNoTitleActivity activity = Robolectric.buildActivity(WebNoTitleActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.ysdh_webview);
        // This is the object the activity registered under the name ysDingHuo, cast so its methods
        // can be called directly.
        JSMethod bridge = (JSMethod) shadowOf(webView).getJavascriptInterface("ysDingHuo");

        // The argument is a JSON string carrying the download address under url.
        bridge.openDoc("{\"url\":\"" + backend.getUrl() + "files/shop-9.1.0.apk\"}");
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a content address under the app's provider authority, not a file address.
        assertEquals("com.elrolor.ysdinghuo.fileprovider", install.getData().getAuthority());
        // Reading through the content resolver proves the provider maps that address to the
        // downloaded file.
        InputStream in = activity.getContentResolver().openInputStream(install.getData());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
        assertArrayEquals(backend.file("shop-9.1.0.apk"), bytes.toByteArray());
    }

    @Test
    public void aDocumentTheBackendDoesNotHoldFailsToOpen() throws Exception {
        BackendServer backend = TestBackend.start();
        YSSDK.init(RuntimeEnvironment.getApplication());
        final WebNoTitleActivity activity = Robolectric.buildActivity(WebNoTitleActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.ysdh_webview);
        ((JSMethod) shadowOf(webView).getJavascriptInterface("ysDingHuo")).openDoc(backend.getUrl() + "files/none.pdf");
        // The download fails asynchronously, because the backend answers a missing file with HTTP
        // 404.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("打开失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString());
        // peek leaves the queue untouched; null means no activity was started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
