/*
 * Runs a web app screen and carries out the page's bridge calls with native screens, storage and
 * services. initViews records the screen in OPEN_WEBS and picks baseUrl. initData then sets up the
 * subclass's web view with a file chooser and the bridge, and loads the page, so getWebView must
 * be usable by then. Picked files come back through onActivityResult to whichever upload callback
 * the web view holds. BridgeListener turns login, logout and role changes into stored-user updates
 * and navigation, much of it through goHome. goHome and changeRole both rewrite the shared
 * UrlConstants.BASE_WEBAPP_URL, which later screens fall back to.
 */
package com.elrolor.ysdinghuo.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.config.ReplaceApiActivity;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.webapp.BaseJsInvokeListener;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.ScanBean;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.auth.RegisterWebActivity;
import com.elrolor.ysdinghuo.goods.GoodsShareManager;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.ysdinghuo.webapp.FileUtil;
import com.elrolor.ysdinghuo.webapp.OpenFileUtil;
import com.elrolor.ysdinghuo.webapp.WebHaveTitleActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import allelin.HomeActivity;
import cn.jpush.android.api.JPushInterface;

/**
 * Shell of the web app screens: loads baseUrl (the "url" extra unless the subclass sets its own
 * page in initViews) in the subclass's YSDHWebView and registers the "ysDingHuo" bridge, whose calls
 * are carried out with the app's own screens and services. Bridge calls arrive on the WebView's
 * bridge thread, so anything touching views is posted to the UI thread.
 */
public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Open web screens in start order, so refreshLastWeb can reach the one below this.
     */
    private static final List<BaseWebActivity> OPEN_WEBS = new ArrayList<>();

    /**
     * Chosen in initViews. initData then uses it three times: as the web view's base, as the
     * bridge's opening address and as the page loaded.
     */
    protected String baseUrl;

    /**
     * Called afresh in initData, onActivityResult, onBackPressed and several bridge calls, so each
     * uses whatever view it returns at that moment.
     */
    public abstract YSDHWebView getWebView();

    @Override
    public void initViews() {
        // Added at initViews and removed in onDestroy, so the list order is the order screens
        // opened. The static list holds each screen until its onDestroy.
        OPEN_WEBS.add(this);
        FileUtil.setActivity(this);
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        // Example: a missing or empty "url" extra falls back to BASE_WEBAPP_URL as it stands now.
        // Because goHome and changeRole rewrite that value, the fallback depends on the last route
        // taken.
        baseUrl = TextUtil.isNotEmpty(url) ? url : UrlConstants.BASE_WEBAPP_URL;
    }

    @Override
    public void bindEvents() {
    }

    @Override
    public void initData() {
        YSDHWebView webView = getWebView();
        // Setting a plain WebViewClient makes links open inside this view instead of in a browser
        // app.
        webView.setWebViewClient(new WebViewClient());
        // The chooser offers any openable file, and its answer comes back in onActivityResult
        // under REQUEST_SELECT_FILE.
        webView.setShowDialog(new YSDHWebView.onListener() {
            @Override
            public void showDialog(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams params) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "选择文件"), YSDHWebView.REQUEST_SELECT_FILE);
            }
        });
        webView.setBaseUrl(baseUrl);
        // The bridge is added before loadUrl so the first page can already reach it.
        webView.addJsMethod(new JSMethod(baseUrl, 1, new BridgeListener()));
        webView.loadUrl(baseUrl);
        // A tapped notification opens its page over the web app.
        String notificationUrl = getIntent() == null ? null : getIntent().getStringExtra("notification_url");
        // The notification page is started after the main load begins, so it opens on top of the
        // web app.
        if (TextUtil.isNotEmpty(notificationUrl)) {
            WebNoTitleActivity.start(this, notificationUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == YSDHWebView.REQUEST_SELECT_FILE) {
            // The page waits for an answer even when the pick is cancelled, so null is sent then.
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            YSDHWebView webView = getWebView();
            // The web view can hold either callback: one takes a Uri array, the other a single
            // Uri. Each is cleared after use so a later result cannot answer it twice. Example: a
            // cancelled pick sends null to whichever callback is waiting.
            if (webView.getFilePathCallback() != null) {
                webView.getFilePathCallback().onReceiveValue(uri == null ? null : new Uri[]{uri});
                webView.setFilePathCallBack(null);
            }
            if (webView.getUploadMessage() != null) {
                webView.getUploadMessage().onReceiveValue(uri);
                webView.setUploadMessage(null);
            }
        }
    }

    /**
     * The page takes the back step itself; it answers true when it has nothing left to go back to.
     */
    @Override
    public void onBackPressed() {
        if (getWebView().webviewGoBack()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the screen keeps refreshLastWeb's indexes right and lets the finished screen be
        // released.
        OPEN_WEBS.remove(this);
        super.onDestroy();
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * The page bound a phone to the account: the stored user gets it, and the screen closes once
     * the subclass has had its say.
     */
    public void bindPhoneSuccess(String phone) {
        UserInfoBean user = YSSDK.getService(OAuthService.class).getUserInfo();
        if (user != null) {
            // The user becomes a JSON tree so bind_phone_ can be added or overwritten, and the
            // whole tree is stored again. With no stored user, only the closing step runs.
            JsonObject json = new Gson().toJsonTree(user).getAsJsonObject();
            json.addProperty("bind_phone_", phone);
            YSSDK.getService(OAuthService.class).updateUserInfo(json.toString());
        }
        // Posting to the main looper delays finish to a later message rather than running it
        // inside the current call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Routes a logged-in user as StartActivity does: buyers (type_ 3) to the buyer web app, others
     * to the manager web app or HomePageActivity; no user goes to login.
     */
    void goHome(UserInfoBean user) {
        // With no user, the login screen opens and this screen still closes in the last step.
        if (user == null) {
            startActivity(new Intent(this, LoginWebActivity.class));
        } else {
            // Push tags are set from the user before any route is chosen.
            setPushTag(user);
            // Example: type_ 3 opens the buyer URL. Otherwise, with isManagerH5 set, the manager
            // URL plus "home" opens. Otherwise HomePageActivity opens with the stored "user_info"
            // string as its "data" extra.
            if (user.getType_() == 3) {
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLBuyer;
                WebNoTitleActivity.start(this, UrlConstants.BASE_WEBAPP_URL);
            } else if (UrlConstants.isManagerH5) {
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage + "home";
                WebNoTitleActivity.start(this, UrlConstants.BASE_WEBAPP_URL);
            } else {
                UrlConstants.BASE_WEBAPP_URL = UrlConstants.WebURLManage;
                Intent intent = new Intent(this, HomePageActivity.class);
                intent.putExtra("data", ShareDataManager.getInstance().getPara("user_info"));
                startActivity(intent);
            }
        }
        finish();
    }

    private void openFile(String path) {
        // A null path, as after a failed download, or no intent from OpenFileUtil both end in the
        // "打开失败" toast.
        Intent intent = path == null ? null : OpenFileUtil.openFile(path);
        if (intent != null) {
            startActivity(intent);
        } else {
            ToastManager.getInstance().showToast("打开失败");
        }
    }

    /**
     * The bridge calls of the page. Scanning, position, Bluetooth, WeChat pay and the mini program
     * need a device or an outside service this build has none of: they only tell the user so, and
     * pay stays unpaid.
     */
    class BridgeListener extends BaseJsInvokeListener {

        @Override
        public void h5LoginSuccess(final UserInfoBean bean) {
            // The token and the user are saved on the bridge thread before goHome runs, and only
            // the navigation is posted to the UI thread.
            ToKenUtil.saveToken(bean.getToken_());
            YSSDK.getService(OAuthService.class).updateUserInfo(new Gson().toJson(bean));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goHome(bean);
                }
            });
        }

        @Override
        public void logout(String cmd) {
            // The user, token and refresh token are all cleared before the login screen opens.
            UserInfoUtil.deleteUserInfo();
            ToKenUtil.deleteToken();
            ToKenUtil.deleteRefreshToken();
            startActivity(new Intent(BaseWebActivity.this, LoginWebActivity.class));
            finish();
        }

        @Override
        public boolean changeRole(String role) {
            // The role is a user type: "3" is the buyer side, anything else the manager side.
            UrlConstants.BASE_WEBAPP_URL = "3".equals(role) ? UrlConstants.WebURLBuyer : UrlConstants.WebURLManage;
            // A new web screen opens at the chosen URL and this one closes, and the page is told
            // true.
            WebNoTitleActivity.start(BaseWebActivity.this, UrlConstants.BASE_WEBAPP_URL);
            finish();
            return true;
        }

        @Override
        public void goRegister() {
            startActivity(new Intent(BaseWebActivity.this, RegisterWebActivity.class));
        }

        @Override
        public void goOrderList() {
            // The path is added to whatever BASE_WEBAPP_URL holds. Example: after the manager-H5
            // route set it to the manager URL plus "home", this opens that address plus
            // "home/OrderList".
            WebNoTitleActivity.start(BaseWebActivity.this, UrlConstants.BASE_WEBAPP_URL + "/OrderList");
        }

        @Override
        public void goSetting() {
            Intent intent = new Intent(BaseWebActivity.this, SettingActivity.class);
            UserInfoBean user = YSSDK.getService(OAuthService.class).getUserInfo();
            // The "userinfo" extra is added only when a user is stored.
            if (user != null) intent.putExtra("userinfo", new Gson().toJson(user));
            startActivity(intent);
        }

        @Override
        public void goWeb(String path, String type) {
            WebHaveTitleActivity.start(BaseWebActivity.this, path, type);
        }

        @Override
        public void goBigImage(int index, String urls) {
            // urls is a JSON array of addresses, and Gson builds an ArrayList for a List type,
            // which the cast below relies on.
            List<String> list = new Gson().fromJson(urls, new TypeToken<List<String>>() {
            }.getType());
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("list_image", (ArrayList<String>) list);
            bundle.putInt("index", index);
            Intent intent = new Intent(BaseWebActivity.this, ImageViewPagerActivity.class);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void openIpSetting() {
            startActivity(new Intent(BaseWebActivity.this, ReplaceApiActivity.class));
        }

        @Override
        public void goPrint() {
            startActivity(new Intent(BaseWebActivity.this, HomeActivity.class));
        }

        @Override
        public void cleanCache() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passing true also deletes the web view's cached disk files, not only its
                    // memory cache.
                    getWebView().clearCache(true);
                    ToastManager.getInstance().showToast("清除成功");
                }
            });
        }

        @Override
        public void callPhone(String phone) {
            // ACTION_DIAL only fills in the number in the dialer, so no call is placed without the
            // user.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }

        @Override
        public void shareUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            // The link goes out as plain text through the system share chooser.
            startActivity(Intent.createChooser(intent, "分享"));
        }

        @Override
        public void saveScanList(String goodsJson) {
            // The goods JSON is stored unparsed under "scan_list".
            ShareDataManager.getInstance().save(BaseWebActivity.this, "scan_list", goodsJson);
        }

        @Override
        public void refreshLastWeb() {
            // Example: with OPEN_WEBS holding [A, B, C], a call from C finds index 2 and refreshes
            // B. A first screen (index 0) or one not in the list (-1) refreshes nothing.
            int index = OPEN_WEBS.indexOf(BaseWebActivity.this);
            if (index > 0) {
                final BaseWebActivity last = OPEN_WEBS.get(index - 1);
                // The refresh is posted because the bridge call runs off the UI thread.
                last.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        last.getWebView().refreshWebView();
                    }
                });
            }
        }

        @Override
        public void goBack() {
            finish();
        }

        @Override
        public void backOrderCreate() {
            finish();
        }

        @Override
        public void goodsShare(final GoodsBean bean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The share popup is anchored to this window's decor view, which needs the UI
                    // thread.
                    GoodsShareManager.newManager(BaseWebActivity.this).setData(bean).show(getWindow().getDecorView());
                }
            });
        }

        @Override
        public String loadMac(String printMac) {
            // The page is answered with this device's JPush registration ID.
            return JPushInterface.getRegistrationID(BaseWebActivity.this);
        }

        /**
         * Logs the experience buyer in, as HomePageActivity's experience button does, and opens its home.
         */
        @Override
        public void goExpericenHome(String sign) {
            // Only onSuccess is overridden; a failure is left to ToastCallback's own handling.
            YSSDK.getService(HomeService.class).getExperienceBuyerUser(new ToastCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean user) {
                    goHome(user);
                }
            });
        }

        @Override
        public void setColors(final UserInfoBean bean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setStatusBarColors(bean);
                }
            });
        }

        @Override
        public void bindPhoneSuccess(final String phone) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseWebActivity.this.bindPhoneSuccess(phone);
                }
            });
        }

        @Override
        public void changeOrientation(String param) {
            // Example: "1", "landscape" or "LANDSCAPE" turn the screen sideways, while "0", null
            // or any other value make it portrait.
            boolean landscape = "1".equals(param) || "landscape".equalsIgnoreCase(param);
            setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * json is {"url": ...} or the address itself; the file is downloaded, then shown by an app
         * that opens its type.
         */
        @Override
        public void openDoc(String json) {
            String url = json;
            try {
                // Example: {"url":"a.pdf"} gives a.pdf, while a plain a.pdf is used as it is. A
                // JSON object without "url" gives an empty string, and a parse failure keeps the
                // raw text.
                if (json != null && json.trim().startsWith("{")) url = new JSONObject(json).optString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The downloaded path is opened on the UI thread, and a null path ends in the failure
            // toast.
            FileUtil.downLoadFile(url, new FileUtil.OnDownListener() {
                @Override
                public void onResult(final String filePath, boolean isDown) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openFile(filePath);
                        }
                    });
                }
            });
        }

        @Override
        public void playMsgAudio() {
            // MediaPlayer.create returns null when the sound cannot be prepared. Each call makes a
            // new player, which is released once it finishes playing.
            MediaPlayer player = MediaPlayer.create(BaseWebActivity.this, R.raw.notification_s);
            if (player == null) return;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }

        @Override
        public void openAppScan(String url, ScanBean bean) {
            ToastManager.getInstance().showToast("本机不支持扫码");
        }

        @Override
        public void getPosition() {
            ToastManager.getInstance().showToast("本机不支持定位");
        }

        @Override
        public void findBleDevices() {
            ToastManager.getInstance().showToast("本机不支持蓝牙");
        }

        @Override
        public void applyWxPay(String json) {
            ToastManager.getInstance().showToast("未支付：本机不支持微信支付");
        }

        @Override
        public void wxH5Pay(String json) {
            ToastManager.getInstance().showToast("未支付：本机不支持微信支付");
        }

        @Override
        public void callWechatMini(String path) {
            ToastManager.getInstance().showToast("本机不支持打开微信小程序");
        }
    }
}
