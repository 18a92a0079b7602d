/*
 * Handles app version checks and sends the user to an app store page. Version info comes from the
 * CommonService obtained through YSSDK. haveNew compares a market version name with the installed
 * one read from the wrapped Activity. The channel name in the manifest meta-data decides whether
 * to open that channel's installed store app or fall back to a web detail page in the system's
 * link handler. The channel is logged once on construction.
 */
package com.elrolor.ysdhlibrary.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.yunshllibrary.utils.DevicesUtil;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.List;

public class ConfigManager {

    /**
     * Used only by haveNew to read the installed version name; the other lookups use the library
     * context or a passed-in Context.
     */
    private Activity context;

    public ConfigManager(Activity context) {
        this.context = context;
        LogUtils.d("ConfigManager" , "app channel is :" + getAppBaiduChannel());
    }

    public static ConfigManager newInstance(Activity context){
        return new ConfigManager(context);
    }


    public void checkAppVersion(final YRequestCallback<AppInfoBean> callback){
        YSSDK.getService(CommonService.class).getAppInfo(callback);

    }


    /**
     * Reads "BaiduMobAd_CHANNEL" from the application meta-data of the library context's package;
     * any exception, such as a missing meta-data bundle, yields "unknow". If the bundle exists but
     * lacks the key, the result is null, and launchAppDetail's equals call then throws into its
     * catch, which opens the web page.
     */
    private String getAppBaiduChannel() {
        String channel;
        try {
            ApplicationInfo info = YSLibrary.getLibrary().getContext().getPackageManager()
                    .getApplicationInfo(
                            YSLibrary.getLibrary().getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = info.metaData.getString("BaiduMobAd_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
            channel = "unknow";
        }
        return channel;
    }

    /**
     * Linear scan over every installed package; flag 0 asks for no extra package details.
     */
    public static boolean isInstalled(Context context, String packageName){
        List<PackageInfo> packageList = context.getPackageManager()
                .getInstalledPackages(0);
        for (PackageInfo pn : packageList) {
            if(pn.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    public void launchAppDetail(String packageName, Context context) {
        try {
            String channel = getAppBaiduChannel();
            if (channel.equals("vivo") && containPackage("com.bbk.appstore", context)
                    || channel.equals("tencent") && containPackage("com.tencent.android.qqdownloader", context)
                    || channel.equals("xiaomi") && containPackage("com.xiaomi.market", context)
                    || channel.equals("huawei") && containPackage("com.huawei.appmarket", context)
                    ) {
                String marketUri = "market://details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(marketUri));
                context.startActivity(intent);
            } else {
                openLinkBySystem("http://sj.qq.com/myapp/detail.htm?apkName=" + packageName, context);
            }
        }catch (Exception e){
            e.printStackTrace();
            openLinkBySystem("http://sj.qq.com/myapp/detail.htm?apkName=" + packageName, context);
        }
    }

    private boolean containPackage(String packageName, Context context){
        return isInstalled(context, packageName);
    }

    /**
     * Hands the URL to the system with ACTION_VIEW and lets it choose the handling app.
     */
    public void openLinkBySystem(String url, Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Compares version names part by part as numbers: "1.10" is newer than "1.9", and a missing
     * part counts as 0. Returns false when either name is empty.
     */
    public boolean haveNew(String marketVersionName){
        String nowVersionName = DevicesUtil.getVersion(context);
        boolean have = false;
        if(!TextUtil.isEmpty(nowVersionName) && !TextUtil.isEmpty(marketVersionName)){
            String[] market = marketVersionName.split("\\.");
            String[] now = nowVersionName.split("\\.");
            int i = 0;
            // The loop stops at the first differing part because i becomes nonzero. For market
            // "1.10" against installed "1.9.2": k=0 compares "1" with "1" giving 0, then k=1
            // compares "10" with "9", lengths 2 and 1 give i=1, and the loop ends. Comparing by
            // length first means "01" counts as greater than "9".
            for (int k = 0; i == 0 && k < Math.max(market.length, now.length); k++) {
                String m = k < market.length ? market[k] : "0";
                String n = k < now.length ? now[k] : "0";
                // a longer run of digits is the larger number
                i = m.length() != n.length() ? m.length() - n.length() : m.compareTo(n);
            }
            // Only a strictly newer market version sets have; "1.2" against "1.2.0" compares the
            // missing part as "0" with "0", so i stays 0 and the result is false.
            if(i > 0){
                have = true;
            }
            LogUtils.d("ConfigManager" , "is have new version on market : " + have);
        }
        return have;
    }
}
