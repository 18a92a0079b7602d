/*
 * Tests the screens built on `BaseWebActivity` under Robolectric: which URL each one loads and
 * what each call on the JavaScript bridge does. The bridge object is registered on the WebView as
 * "ysDingHuo" and is called directly as a `JSMethod` instead of through page script. Bridge calls
 * start screens, store data, change the window, play audio, answer file choosers, and log in or
 * out. Logging in and out works on shared state: the user in `OAuthService` and the token in
 * `ToKenUtil`. `webLogin` posts to the test backend itself to obtain a real login-user JSON with
 * its token. One test reassigns the static `UrlConstants.BASE_WEBAPP_URL`.
 */
package com.elrolor.ysdinghuo.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.config.ReplaceApiActivity;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.auth.RegisterWebActivity;
import com.elrolor.ysdinghuo.auth.SelectAccountWebActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.BindPhoneWebActivity;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.ysdinghuo.webapp.WebHaveTitleActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.ShareDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    private BackendServer server;
    private OAuthService oauth;

    @Before
    public void setUp() {
        server = TestBackend.start();
        YSSDK.init(RuntimeEnvironment.getApplication());
        oauth = YSSDK.getService(OAuthService.class);
    }

    private static <T extends BaseWebActivity> T open(Class<T> cls, Intent intent) {
        // `setClass` points the intent at `cls` while keeping any extras the test added.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static <T extends BaseWebActivity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** The bridge object the page's script reaches as window.ysDingHuo. */
    private static JSMethod page(BaseWebActivity activity) {
        // Gets the object the activity registered with `addJavascriptInterface` under that name,
        // cast to the bridge type.
        return (JSMethod) shadowOf(activity.getWebView()).getJavascriptInterface("ysDingHuo");
    }

    private static String loaded(BaseWebActivity activity) {
        return shadowOf(activity.getWebView()).getLastLoadedUrl();
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so successive calls read successive starts.
        // The bridge test relies on this after each call.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in on the backend as the web login page does and answers the user it got, with its token. */
    private String webLogin(String login) throws Exception {
        // Posts the same form fields the web login page sends, with the password "123456", and
        // waits synchronously for the answer.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.getUrl() + "v1/account/noAuth/login")
                .post(new FormBody.Builder().add("login_", login).add("password_", "123456").build()).build())
                .execute().body().string();
        // Returns `data.loginUser` as a JSON string; this is the form `h5LoginSuccess` takes and
        // includes `token_`.
        return new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data").getAsJsonObject("loginUser").toString();
    }

    @Test
    public void loadsItsPageOrTheUrlExtra() {
        String login = RuntimeEnvironment.getApplication().getString(R.string.loginurl);
        // A "url" extra wins; without one the screen loads `BASE_WEBAPP_URL`.
        assertEquals("http://127.0.0.1/page", loaded(open(WebNoTitleActivity.class, new Intent().putExtra("url", "http://127.0.0.1/page"))));
        assertEquals(UrlConstants.BASE_WEBAPP_URL, loaded(open(WebNoTitleActivity.class)));
        assertEquals(login, loaded(open(LoginWebActivity.class)));
        assertEquals(login + "/register", loaded(open(RegisterWebActivity.class)));
        // The login-based screens build on the `loginurl` string resource. Account selection adds
        // the account and auth code as query values.
        assertEquals(login + "/company?currentUser=sales01&authCode=c1", loaded(open(SelectAccountWebActivity.class,
                new Intent().putExtra("account", "sales01").putExtra("authcode", "c1"))));
        assertEquals("https://store1.shop.example/bind?login_=sales01", loaded(open(BindPhoneWebActivity.class,
                new Intent().putExtra("company", 1).putExtra("login", "sales01"))));
    }

    @Test
    public void webLoginKeepsTheUserAndTokenAndRoutesHomeAndLogoutReturnsToLogin() throws Exception {
        String user = webLogin("sales01");
        LoginWebActivity login = open(LoginWebActivity.class);
        // A seller login goes to the home screen, finishes the login page and keeps the `token_`
        // from the user JSON.
        page(login).h5LoginSuccess(user);
        assertEquals(HomePageActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(new Gson().fromJson(user, JsonObject.class).get("token_").getAsString(), ToKenUtil.getToken());

        // Later calls go out with the stored token and are answered.
        final LoginResultBean[] accounts = new LoginResultBean[1];
        // Any failure throws, so the test fails. Success fills the array that the wait below
        // polls.
        oauth.getAccountList(new YRequestCallback<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean result) {
                accounts[0] = result;
            }

            @Override
            public void onFailed(int code, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onException(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        TestBackend.waitFor(() -> accounts[0] != null);

        WebNoTitleActivity web = open(WebNoTitleActivity.class);
        assertEquals("sales01", new Gson().fromJson(page(web).getUserInfo(), JsonObject.class).get("login_").getAsString());

        // Logout clears both the user and the token, returns to the web login, and afterwards the
        // bridge answers the literal string "null" for the user.
        page(web).logout("");
        assertEquals(LoginWebActivity.class.getName(), next(web).getComponent().getClassName());
        assertTrue(web.isFinishing());
        assertNull(oauth.getUserInfo());
        assertEquals("", ToKenUtil.getToken());
        assertEquals("null", page(web).getUserInfo());

        LoginWebActivity buyerLogin = open(LoginWebActivity.class);
        // For "buyer01" the login opens the buyer web page instead of the home screen.
        page(buyerLogin).h5LoginSuccess(webLogin("buyer01"));
        Intent buyer = next(buyerLogin);
        assertEquals(WebNoTitleActivity.class.getName(), buyer.getComponent().getClassName());
        assertEquals(UrlConstants.WebURLBuyer, buyer.getStringExtra("url"));
    }

    @Test
    public void bridgeCallsOpenTheirScreens() throws Exception {
        // Stores a user directly so the bridge calls below run as a logged-in "sales01".
        oauth.updateUserInfo("{\"id_\":2,\"login_\":\"sales01\",\"type_\":2,\"company_id_\":1}");
        // The order-list URL is built from this static, so it becomes `WebURLManage` +
        // "/OrderList".
        UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
        WebNoTitleActivity web = open(WebNoTitleActivity.class);
        JSMethod page = page(web);

        page.goRegister();
        assertEquals(RegisterWebActivity.class.getName(), next(web).getComponent().getClassName());
        page.goOrderList();
        assertEquals(UrlConstants.WebURLManage + "/OrderList", next(web).getStringExtra("url"));
        page.goSetting();
        assertEquals(SettingActivity.class.getName(), next(web).getComponent().getClassName());
        page.goWeb("http://127.0.0.1/notice", "公告");
        Intent titled = next(web);
        assertEquals(WebHaveTitleActivity.class.getName(), titled.getComponent().getClassName());
        assertEquals("公告", titled.getStringExtra("title"));
        // The JSON array of URLs and the index arrive in the image screen's "bundle" extra.
        page.goBigImage(1, "[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]");
        Intent images = next(web);
        assertEquals(ImageViewPagerActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"), images.getBundleExtra("bundle").getStringArrayList("list_image"));
        assertEquals(1, images.getBundleExtra("bundle").getInt("index"));
        page.openIpSetting();
        assertEquals(ReplaceApiActivity.class.getName(), next(web).getComponent().getClassName());
        page.goPrint();
        assertEquals(allelin.HomeActivity.class.getName(), next(web).getComponent().getClassName());
        page.callPhone("13800000001");
        Intent dial = next(web);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        page.shareUrl("http://127.0.0.1/share");
        // Sharing starts a chooser; the send intent with the URL travels inside it as
        // `EXTRA_INTENT`.
        Intent share = next(web).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/share", share.getStringExtra(Intent.EXTRA_TEXT));

        // Changing role to "3" returns true, opens the buyer URL and finishes the current page.
        assertTrue(page.changeRole("3"));
        assertEquals(UrlConstants.WebURLBuyer, next(web).getStringExtra("url"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgeCallsActOnTheScreen() {
        oauth.updateUserInfo("{\"id_\":2,\"login_\":\"sales01\",\"type_\":2,\"company_id_\":1}");
        // `below` is opened first, so `refreshLastWeb` on the second page reaches it and loads
        // `javascript:refreshWebView()` into it.
        WebNoTitleActivity below = open(WebNoTitleActivity.class);
        WebNoTitleActivity web = open(WebNoTitleActivity.class);
        JSMethod page = page(web);

        page.saveScanList("[{\"id_\":1}]");
        assertEquals("[{\"id_\":1}]", ShareDataManager.getInstance().getPara("scan_list"));
        page.cleanCache();
        assertEquals("清除成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString());
        page.refreshLastWeb();
        assertEquals("javascript:refreshWebView()", loaded(below));
        // The colour "#ff0000" ends up as the status-bar colour, red.
        page.setColors("{\"color\":\"#ff0000\",\"titleColor\":1}");
        assertEquals(Color.RED, web.getWindow().getStatusBarColor());
        page.changeOrientation("1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());

        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Every media source reports a 500 ms duration. The create listener keeps the player's
        // shadow so its state can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        page.playMsgAudio();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

        // The page's file input: the picked file is handed back to it.
        final Uri[][] picked = new Uri[1][];
        // Calls the chrome client as the WebView would for a page file input; the file-chooser
        // parameters are null here.
        shadowOf(web.getWebView()).getWebChromeClient().onShowFileChooser(web.getWebView(), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        Intent chooser = next(web);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The `Uri` in the result data is passed back to the page's callback as a one-element
        // array.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/1")));
        assertArrayEquals(new Uri[]{Uri.parse("content://docs/1")}, picked[0]);

        BindPhoneWebActivity bind = open(BindPhoneWebActivity.class, new Intent().putExtra("company", 1).putExtra("login", "sales01"));
        page(bind).bindPhoneSuccess("13800000009");
        // Idles the main looper so anything `bindPhoneSuccess` queued has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000009", oauth.getUserInfo().getBind_phone_());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void goodsPageSharesTheGoodsAndAnswersThePushId() {
        WebNoTitleActivity web = open(WebNoTitleActivity.class, new Intent().putExtra("url", UrlConstants.BASE_WEBAPP_URL + "/GoodsDetail?id_=1"));
        // Sharing a goods item shows a popup titled with the item's `name_`.
        page(web).goodsShare("{\"id_\":1,\"company_id_\":1,\"name_\":\"水晶客厅吊灯\"}");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("水晶客厅吊灯", ((TextView) popup.getContentView().findViewById(R.id.tv_share_title)).getText().toString());

        JPushInterface.init(web);
        assertFalse(JPushInterface.getRegistrationID(web).isEmpty());
        // `loadMac` ignores its argument and answers the JPush registration ID, which is non-empty
        // once JPush is initialized.
        assertEquals(JPushInterface.getRegistrationID(web), page(web).loadMac(""));
    }

    @Test
    public void experienceHomeLogsTheExperienceBuyerInAndOpensItsHome() throws Exception {
        WebNoTitleActivity web = open(WebNoTitleActivity.class);
        // Logs in the "experience" user against the backend, then opens the buyer page and
        // finishes. The start is asynchronous, hence the wait.
        page(web).goExpericenHome("");
        TestBackend.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent home = next(web);
        assertEquals(WebNoTitleActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(UrlConstants.WebURLBuyer, home.getStringExtra("url"));
        assertEquals("experience", oauth.getUserInfo().getLogin_());
        assertTrue(web.isFinishing());
    }

    @Test
    public void backAfterAnOrderIsPlacedClosesThePage() {
        WebNoTitleActivity web = open(WebNoTitleActivity.class);
        page(web).backOrderCreate();
        assertTrue(web.isFinishing());
    }

    @Test
    public void backAsksThePageFirst() {
        WebNoTitleActivity web = open(WebNoTitleActivity.class);
        // Back first evaluates `webviewGoBack()` in the page. An answer of "false" keeps the
        // screen open; "true" finishes it.
        web.onBackPressed();
        assertEquals("webviewGoBack()", shadowOf(web.getWebView()).getLastEvaluatedJavascript());
        shadowOf(web.getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertFalse(web.isFinishing());

        web.onBackPressed();
        shadowOf(web.getWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertTrue(web.isFinishing());
    }
}
