/*
 * Passes each page call to the listener given at construction, one method per call, and hands the
 * listener's answer back as the JavaScript return value where there is one. Four calls
 * (openAppScan, goodsShare, h5LoginSuccess, setColors) first turn their JSON argument into
 * ScanBean, GoodsBean or UserInfoBean with the shared Gson. Every other argument, including JSON
 * such as the pay and document payloads, is passed on as a string for the listener to read. A
 * method is reachable from the page only with @JavascriptInterface, so a new call needs the
 * annotation and a matching listener method.
 */
package com.elrolor.ysdhlibrary.webapp;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;

/**
 * The object a page reaches as window.ysDingHuo (YSDHWebView.addJsMethod). Each call is handed to
 * the listener on the web view's JavaBridge thread; where the listener takes a bean the page sends
 * it as a JSON string.
 */
public class JSMethod {
    /**
     * Gson instances are thread-safe, so this single instance can parse every call arriving on the
     * bridge thread.
     */
    private final Gson gson = new Gson();
    /**
     * The address the page was opened with; scans report it as the page they came from.
     */
    private final String url;
    /**
     * Every bridge call goes to this listener; it is fixed at construction and never replaced.
     */
    private final OnJsInvokeListener listener;

    /**
     * type is the kind the opening screen gives (all pass 1); no bridge call depends on it.
     */
    public JSMethod(String url, int type, OnJsInvokeListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @JavascriptInterface
    public void openAppScan(String json) {
        // The page sends only the scan bean; url is the opening address kept here. Gson gives a
        // null bean for a null or empty string and throws on malformed JSON before the listener
        // runs.
        listener.openAppScan(url, gson.fromJson(json, ScanBean.class));
    }

    @JavascriptInterface
    public String getUserInfo() {
        // The listener's string is what the page's call returns.
        return listener.getUserInfo();
    }

    @JavascriptInterface
    public boolean changeRole(String role) {
        // The page gets the listener's boolean back as the call's result.
        return listener.changeRole(role);
    }

    @JavascriptInterface
    public void onPageChange(String interfaceExp, String hint, String allPath) {
        listener.onPageChange(interfaceExp, hint, allPath);
    }

    @JavascriptInterface
    public String loadMac(String printMac) {
        // Whatever the listener answers, null included, is returned to the page.
        return listener.loadMac(printMac);
    }

    @JavascriptInterface
    public void findBleDevices() {
        listener.findBleDevices();
    }

    @JavascriptInterface
    public void callWechatMini(String path) {
        listener.callWechatMini(path);
    }

    @JavascriptInterface
    public void goWeb(String path, String type) {
        listener.goWeb(path, type);
    }

    @JavascriptInterface
    public void refreshLastWeb() {
        listener.refreshLastWeb();
    }

    @JavascriptInterface
    public void logout(String cmd) {
        listener.logout(cmd);
    }

    @JavascriptInterface
    public void goRegister() {
        listener.goRegister();
    }

    @JavascriptInterface
    public void goOrderList() {
        listener.goOrderList();
    }

    @JavascriptInterface
    public void getPosition() {
        listener.getPosition();
    }

    @JavascriptInterface
    public void backOrderCreate() {
        listener.backOrderCreate();
    }

    @JavascriptInterface
    public void goodsShare(String json) {
        // The goods arrive as JSON and reach the listener already parsed into a GoodsBean.
        listener.goodsShare(gson.fromJson(json, GoodsBean.class));
    }

    @JavascriptInterface
    public void cleanCache() {
        listener.cleanCache();
    }

    @JavascriptInterface
    public void goSetting() {
        listener.goSetting();
    }

    @JavascriptInterface
    public void goBack() {
        listener.goBack();
    }

    @JavascriptInterface
    public void saveDomToImg(String json) {
        // Unlike the four parsed calls, this JSON reaches the listener as the raw string.
        listener.saveDomToImg(json);
    }

    @JavascriptInterface
    public void applyWxPay(String json) {
        listener.applyWxPay(json);
    }

    @JavascriptInterface
    public void h5LoginSuccess(String json) {
        // The login reply is parsed into a UserInfoBean, from which BaseWebActivity takes the
        // token and the user to store.
        listener.h5LoginSuccess(gson.fromJson(json, UserInfoBean.class));
    }

    @JavascriptInterface
    public void setColors(String json) {
        // The colours arrive in the same UserInfoBean shape as a login, not in a type of their
        // own.
        listener.setColors(gson.fromJson(json, UserInfoBean.class));
    }

    @JavascriptInterface
    public void bindPhoneSuccess(String token) {
        listener.bindPhoneSuccess(token);
    }

    @JavascriptInterface
    public void goExpericenHome(String sign) {
        listener.goExpericenHome(sign);
    }

    @JavascriptInterface
    public void goPrint() {
        listener.goPrint();
    }

    @JavascriptInterface
    public void toLighting(String param) {
        listener.toLighting(param);
    }

    @JavascriptInterface
    public void playMsgAudio() {
        listener.playMsgAudio();
    }

    @JavascriptInterface
    public void openDoc(String json) {
        listener.openDoc(json);
    }

    @JavascriptInterface
    public void printImg(String url) {
        // Here url is the parameter from the page, which hides the field holding the opening
        // address.
        listener.printImg(url);
    }

    @JavascriptInterface
    public void callPhone(String phone) {
        listener.callPhone(phone);
    }

    @JavascriptInterface
    public void openIpSetting() {
        listener.openIpSetting();
    }

    @JavascriptInterface
    public void shareUrl(String url) {
        // The parameter url hides the field, so the page's link is shared, not the address the
        // page was opened with.
        listener.shareUrl(url);
    }

    @JavascriptInterface
    public void shareToImg(String url) {
        listener.shareToImg(url);
    }

    @JavascriptInterface
    public void goBigImage(int index, String urls) {
        // The bridge turns the page's number into index, while urls stays a JSON array string for
        // the listener to parse.
        listener.goBigImage(index, urls);
    }

    @JavascriptInterface
    public void saveScanList(String goodsJson) {
        // The scanned goods stay a raw JSON string here; BaseWebActivity stores them as they come.
        listener.saveScanList(goodsJson);
    }

    @JavascriptInterface
    public void changeOrientation(String param) {
        listener.changeOrientation(param);
    }

    @JavascriptInterface
    public void wxH5Pay(String json) {
        listener.wxH5Pay(json);
    }
}
