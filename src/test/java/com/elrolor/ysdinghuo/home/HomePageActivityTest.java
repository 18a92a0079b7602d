/*
 * Tests the bottom tab bar of HomePageActivity and the goods tab's WebView page for two logins.
 * admin gets the goods page and its bridge, and sales01 sees the no-permission view instead.
 * loginAndOpen logs the chosen user in before the activity is built. Clicking a tab switches the
 * NoScrollViewPager and recolours that tab's label and icon. The goods tests then call the
 * JSMethod bridge directly, as the page's script would, and check the popup, activity start and
 * exit dialog it produces.
 */
package com.elrolor.ysdinghuo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.ui.NoScrollViewPager;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.auth.RegisterWebActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.ysdhlibrary.webapp.JSMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Before
    public void setUp() {
        // No login happens here, because each test logs in with its own user through loginAndOpen.
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
    }

    private HomePageActivity loginAndOpen(String login) throws Exception {
        TestBackend.login(login);
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The condition is true from the start, so this passes through waitFor once rather than
        // waiting for any particular view.
        TestBackend.waitFor(() -> true);
        return activity;
    }

    @Test
    public void tabsSwitchPagesAndTheRegisterLinkOpensRegister() throws Exception {
        HomePageActivity activity = loginAndOpen("admin");
        NoScrollViewPager pager = activity.findViewById(R.id.viewpager_main);
        TextView home = activity.findViewById(R.id.tv_checkbox_text1);
        TextView customer = activity.findViewById(R.id.tv_checkbox_text3);

        // ll_nvg_3 is the third tab, page index 2. Its label takes status_bar_color and its icon
        // becomes tab_bar_custom_s, while the first tab's label shows color_333333.
        activity.findViewById(R.id.ll_nvg_3).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("客户", customer.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.status_bar_color), customer.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.color_333333), home.getCurrentTextColor());
        assertEquals(R.mipmap.tab_bar_custom_s, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_checkbox_image3)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_experience_area).getVisibility());

        // The register link starts RegisterWebActivity with the formHome extra set to true.
        activity.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("formHome", false));
    }

    @Test
    public void goodsTabLoadsThePageAndItsBridgeSharesExitsAndOpensDetails() throws Exception {
        HomePageActivity activity = loginAndOpen("admin");
        activity.findViewById(R.id.ll_nvg_4).performClick();
        android.webkit.WebView webView = activity.findViewById(R.id.ysdh_webview);
        // For admin the goods tab loads BASE_WEBAPP_URL followed by /GoodsList and keeps
        // ll_no_permission hidden.
        assertEquals(UrlConstants.BASE_WEBAPP_URL + "/GoodsList", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_permission).getVisibility());
        JSMethod bridge = (JSMethod) shadowOf(webView).getJavascriptInterface("ysDingHuo");

        // Unlike in GoodsShareTest, this JSON has no company_id_. The popup still opens with the
        // name as its title.
        bridge.goodsShare("{\"id_\":1,\"name_\":\"水晶客厅吊灯\"}");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("水晶客厅吊灯", ((TextView) popup.getContentView().findViewById(R.id.tv_share_title)).getText().toString());
        assertNotNull(activity.getRootView());

        // A page change to the GoodsDetail address starts WebNoTitleActivity, and the test checks
        // for that started activity.
        bridge.onPageChange(UrlConstants.BASE_WEBAPP_URL + "/GoodsDetail?id_=1", "", "");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebNoTitleActivity.class.getName(), next.getComponent().getClassName());

        // Here goBack is called on the test thread and the dialog is read at once, without idling
        // the looper. Its right button confirms the exit and finishes the activity.
        bridge.goBack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否退出云上订货？", ((TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.fl_dialog_message)).getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodsTabShowsNoPermissionToAUserWithoutTheGoodsRight() throws Exception {
        // sales01 lacks the goods right, so the no-permission view shows and the content view is
        // hidden. No URL is ever loaded, which is why getLastLoadedUrl is null.
        HomePageActivity activity = loginAndOpen("sales01");
        activity.findViewById(R.id.ll_nvg_4).performClick();
        android.webkit.WebView webView = activity.findViewById(R.id.ysdh_webview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_permission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_have_permission).getVisibility());
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
