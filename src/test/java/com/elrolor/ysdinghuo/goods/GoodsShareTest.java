/*
 * Tests the JavaScript bridge that the goods page's WebView registers under the name ysDingHuo,
 * calling its methods directly as the page would. goodsPage does all the setup inside each test:
 * it starts the backend, initialises the SDK and its WeChat id, logs in as admin, builds
 * HomePageActivity and takes the JSMethod from the GoodsFragment's WebView. Each test then calls
 * one bridge method and checks the Android result: the stored user's JSON, an exit dialog, or the
 * share popup with its toasts.
 */
package com.elrolor.ysdinghuo.goods;

import static com.elrolor.ysdinghuo.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrolor.ysdhlibrary.YSSDK;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.home.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The goods page's share popup, with no WeChat app on this device. */
@RunWith(RobolectricTestRunner.class)
public class GoodsShareTest {

    /**
     * Toasts here use a custom view, so the message is read from its tv_toast_msg. Only the latest
     * toast is read, which is why callers idle the main looper first.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The bridge of the 商品 tab's goods page, for the company-1 manager. */
    private static JSMethod goodsPage() throws Exception {
        // Setup happens in this helper rather than in a @Before, so each test gets its own
        // backend, SDK state and logged-in activity from a single call.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        YSSDK.init(app);
        YSSDK.initWeChat(app.getString(R.string.wx_id));
        TestBackend.login("admin");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        WebView webView = null;
        // The WebView comes from whichever attached fragment is a GoodsFragment, and the loop
        // keeps the last match. If none matches, webView stays null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsFragment) webView = f.getView().findViewById(R.id.ysdh_webview);
        }
        // The bridge is fetched by its JavaScript name and cast, so the test calls the same object
        // the page would call.
        return (JSMethod) shadowOf(webView).getJavascriptInterface("ysDingHuo");
    }

    @Test
    public void goodsPageGetsTheStoredUser() throws Exception {
        // getUserInfo returns JSON whose login_ field must equal the name passed to
        // TestBackend.login.
        assertEquals("admin", new Gson().fromJson(goodsPage().getUserInfo(), JsonObject.class).get("login_").getAsString());
    }

    @Test
    public void thePageAskingToGoBackFromItsThreadAsksToExit() throws Exception {
        // goBack runs on a separate thread that is joined before going on, as a call from the
        // page's script would arrive off the main thread. The dialog is looked for only after
        // idling the main looper, which runs whatever the call posted there.
        Thread page = new Thread(goodsPage()::goBack);
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        boolean asked = false;
        // Every shown dialog is searched, not just the latest one, and the test passes if any of
        // them carries the exit question.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked |= texts(dialog.getWindow().getDecorView()).contains("是否退出云上订货？");
        }
        assertTrue(asked);
    }

    @Test
    public void sharingToWeChatTellsItIsNotInstalledAndTheCodeIsSaved() throws Exception {
        JSMethod bridge = goodsPage();
        Application app = RuntimeEnvironment.getApplication();
        // The JSON carries only id_, company_id_ and name_. The popup title comes from name_,
        // while the phone number asserted below is not part of this argument.
        bridge.goodsShare("{\"id_\":1,\"company_id_\":1,\"name_\":\"水晶客厅吊灯\"}");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("水晶客厅吊灯", ((TextView) popup.getContentView().findViewById(R.id.tv_share_title)).getText().toString());
        assertEquals("020-88880001", ((TextView) popup.getContentView().findViewById(R.id.tv_phone)).getText().toString());

        // With no WeChat app on the test device, the share button only produces the 未安装微信 toast;
        // the popup stays up for the next click.
        popup.getContentView().findViewById(R.id.ll_share_to_winxin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信", toastText());

        // Saving the code reports success by toast and closes the popup.
        popup.getContentView().findViewById(R.id.tv_save_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存二维码成功", toastText());
        assertFalse(popup.isShowing());
    }
}
