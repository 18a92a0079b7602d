/*
 * Hosts the goods-list web app in a YSDHWebView and turns its JavaScript calls into native screens
 * and actions. init runs initData, which shows the loading overlay and registers a bridge listener
 * through a JSMethod bound to the list URL. That listener opens detail pages, the image viewer,
 * titled web pages, login, settings, the share popup or the exit dialog. initData then installs a
 * WebViewClient that records each finished URL and hides the overlay. Only after that does it
 * check the current user's permission and either load the list URL or show the no-permission
 * layout. The web view's cache is cleared when the fragment is destroyed.
 */
package com.elrolor.ysdinghuo.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.webapp.BaseJsInvokeListener;
import com.elrolor.ysdhlibrary.webapp.JSMethod;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.auth.LoginWebActivity;
import com.elrolor.ysdinghuo.common.ImageViewPagerActivity;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.print.PrinterManager;
import com.elrolor.ysdinghuo.setting.SettingActivity;
import com.elrolor.ysdinghuo.webapp.FileUtil;
import com.elrolor.ysdinghuo.webapp.OpenFileUtil;
import com.elrolor.ysdinghuo.webapp.WebHaveTitleActivity;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.yunshllibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;

@ContentView(R.layout.layout_fragment_goods)
public class GoodsFragment extends BaseFragment {

    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    @ViewInject(R.id.ll_no_permission)
    private LinearLayout mLayoutNoPermission;
    @ViewInject(R.id.rl_have_permission)
    private RelativeLayout mLayoutHavePermission;
    @ViewInject(R.id.rl_loading)
    private RelativeLayout rl_loading;

    private Subscription mSubscription;

    private boolean isSecondPage;

    /**
     * The same URL is given to the JSMethod and is the first page loaded, so bridge calls and the
     * initial page share one address.
     */
    private String url = UrlConstants.BASE_WEBAPP_URL + "/GoodsList";
    /**
     * Overwritten by onPageFinished with the last page that finished loading.
     */
    private String currentUrl;
    private UserInfoBean userInfoBean;

    @Override
    public void init() {
        initData();
    }

    /**
     * The listener and the client are registered before loadUrl, so callbacks from the very first
     * page are handled.
     */
    public void initData() {
        // Stays visible until the first onPageFinished hides it.
        rl_loading.setVisibility(View.VISIBLE);

        BaseJsInvokeListener baseJsInvokeListener = new BaseJsInvokeListener() {
            @Override
            public void openDoc(String url) {

            }

            // Only URLs containing "/GoodsDetail" open a new WebNoTitleActivity; for example
            // ".../GoodsDetail?id=5" does, while any other URL or null only gets logged.
            @Override
            public void onPageChange(String url, String param, String title) {
                //微应用页面跳转监听
                LogUtils.w(GoodsFragment.class.getSimpleName(), "onPageChange: " + url);

                //网页在微应用中打开
                if (url != null) {
                    if (url.contains("/GoodsDetail")) {
                        WebNoTitleActivity.start(getActivity(), url);
                    }
                }
            }

            // s is a JSON array of image URLs, for example ["a.jpg","b.jpg"] with i=1, which opens
            // the viewer on the second image; Gson builds an ArrayList for a List type, so the
            // cast holds.
            @Override
            public void goBigImage(int i, String s) {
                Intent intent = new Intent();
                Gson gson = new Gson();
                List<String> list = gson.fromJson(s, new TypeToken<List<String>>() {
                }.getType());
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("list_image", (ArrayList<String>) list);
                bundle.putInt("index", i);
                intent.putExtra("bundle", bundle);
                intent.setClass(getActivity(), ImageViewPagerActivity.class);
                startActivity(intent);
            }

            @Override
            public void goWeb(String s, String s1) {
                WebHaveTitleActivity.start(getActivity(), s, s1);
            }

            @Override
            public void callWechatMini(String s) {

            }

            // Resolves a viewer intent for the file path and starts it from FileUtil's activity; a
            // null intent shows a failure toast instead.
            private void open(String path) {
                Intent intent = OpenFileUtil.openFile(path);
                if (intent != null) {
                    FileUtil.getActivity().startActivity(intent);
                } else {
                    ToastManager.getInstance().showToast("打开失败");
                }
            }

            // Finishing the host activity after starting login keeps Back from returning to this
            // session.
            @Override
            public void logout(String s) {
                //退出微应用
                Intent intent = new Intent(getActivity(), LoginWebActivity.class);
                startActivity(intent);
                getActivity().finish();
            }

            // Posted to the UI thread because the WebView and the toast have to be touched from
            // there.
            @Override
            public void cleanCache() {
                //清理webview缓存
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearCache(true);
                        ToastManager.getInstance().showToast("清除成功");
                    }
                });
            }

            // Shows the confirm dialog instead of exiting at once; onAppExit decides whether to
            // finish.
            @Override
            public void goBack() {
                //退出应用
                LogUtils.w(GoodsFragment.class.getSimpleName(), "goBack");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAppExit();
                    }
                });
            }

            // The host activity is cast to HomePageActivity to anchor the popup on its root view,
            // so this fragment must live in that activity; a new manager is built for each share.
            @Override
            public void goodsShare(final GoodsBean goodsBean) {
                //商品分享
                LogUtils.w(GoodsFragment.class.getSimpleName(), "goodsShare");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GoodsShareManager.newManager(getActivity()).setData(goodsBean).show(((HomePageActivity) getActivity()).getRootView());
                    }
                });
            }

            // Ignores its argument and returns this device's JPush registration ID.
            @Override
            public String loadMac(String s) {
                return JPushInterface.getRegistrationID(getActivity());
            }

            @Override
            public void goPrint() {

            }

            // User info is passed to settings as JSON under "userinfo", but only when a user is
            // available.
            @Override
            public void goSetting() {
                LogUtils.w(GoodsFragment.class.getSimpleName(), "goSetting");
                Intent settingActivity = new Intent(getActivity(), SettingActivity.class );
                UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
                if (userInfoBean != null)
                    settingActivity.putExtra("userinfo", new Gson().toJson(userInfoBean));
                startActivity(settingActivity);
            }
        };

        // Registers the listener with the web view so page scripts can reach the callbacks above.
        JSMethod jsMethod = new JSMethod(url, 1, baseJsInvokeListener);
        webView.addJsMethod(jsMethod);

        //重写监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //微应用页面加载完毕
                LogUtils.w("HomePage", "webview =====>onPageFinished() url : " + url);
                // Recorded for every finished page, not only the first.
                currentUrl = url;
                // The visibility check makes only the first finished page hide the overlay; later
                // pages leave it alone.
                if(rl_loading.getVisibility() == View.VISIBLE){
                    rl_loading.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //微应用点击跳转
                LogUtils.w("HomePage", "webview =====>shouldOverrideUrlLoading() url : " + url);
                // Returning the default result lets the WebView load the link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                //微应用资源加载
                LogUtils.w("HomePage", "webview =====>onLoadResource() url : " + url);
                super.onLoadResource(view, url);
            }
        });

        //判断有无权限
        userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if (userInfoBean != null && userInfoBean.havePermission(3)) {
            mLayoutHavePermission.setVisibility(View.VISIBLE);
            mLayoutNoPermission.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            mLayoutHavePermission.setVisibility(View.GONE);
            mLayoutNoPermission.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the user to confirm exit before finishing the activity. Only confirming disconnects the
     * printer and resets its connection info.
     */
    private void onAppExit() {
        // The right button is the positive (confirm) choice and the left one cancels; both dismiss
        // the dialog.
        BaseDialogManager.getInstance().getBuilder(getActivity()).setMessage("是否退出云上订货？").setRightButtonText("确定").setLeftButtonText("取消").setRightButtonColor(R.color.color_20ade5).setLeftButtonColor(R.color.color_99)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                                                     @Override
                                                     public void onClick(DialogInterface dialog, int which) {
                                                         dialog.dismiss();
                                                         // Only a confirm disconnects the printer and resets
                                                         // its connection info before finishing.
                                                         if (which == DialogInterface.BUTTON_POSITIVE) {
                                                             PrinterManager.getInstance().disconnect();
                                                             PrinterManager.getInstance().resetConnectInfo();
                                                             getActivity().finish();
                                                         }
                                                     }
                                                 }).create().show();
    }

    /**
     * Only delegates to the superclass; no visibility-driven reload happens here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the injected view was never bound.
        if (null != webView) {
            webView.clearCache(true);
        }
    }
}
