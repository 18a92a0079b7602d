/*
 * Shows a web page without a title bar and, when its data is initialised, schedules an update
 * check. start opens a given URL; startWithNotification opens the base web app URL and passes the
 * target separately as notification_url. A scan result returned to this screen is forwarded into
 * the page.
 */
package com.elrolor.ysdinghuo.webapp;

import android.content.Context;
import android.content.Intent;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.ysdhlibrary.common.ConfigManager;
import com.elrolor.ysdhlibrary.webapp.YSDHWebView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.BaseWebActivity;
import com.elrolor.ysdinghuo.home.AppVersionManager;
import com.elrolor.yunshllibrary.storage.ShareDataManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_web_no_title)
public class WebNoTitleActivity extends BaseWebActivity {


    @ViewInject(R.id.ysdh_webview)
    private YSDHWebView webView;

    private ConfigManager configManager;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebNoTitleActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWithNotification(Context context, String url) {
        Intent intent = new Intent(context, WebNoTitleActivity.class);
        intent.putExtra("url", UrlConstants.BASE_WEBAPP_URL);
        intent.putExtra("notification_url", url);
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        super.initData();
        configManager = new ConfigManager(this);
        // Checks for an app update 5000 ms later each time data is initialised.
        AppVersionManager.get(this).checkUpdate(5000);
    }


    @Override
    public YSDHWebView getWebView() {
        return webView;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 101 counts; the scanned list is read as the stored
        // "scan_list" string and handed to the page as it is.
        if(requestCode == 100 && resultCode ==101){
            String listString = ShareDataManager.getInstance().getPara("scan_list");
            getWebView().scanProductListMerge(listString);
        }
    }

}
