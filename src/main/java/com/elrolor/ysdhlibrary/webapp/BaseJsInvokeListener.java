/*
 * Gives every OnJsInvokeListener call a default, so a screen's listener can extend it and override
 * only what it handles. Every void call does nothing here. Of the three calls that return a value,
 * getUserInfo answers the stored user from OAuthService as Gson JSON, changeRole answers false and
 * loadMac answers null.
 */
package com.elrolor.ysdhlibrary.webapp;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.google.gson.Gson;

/**
 * OnJsInvokeListener doing nothing but answer the stored user: screens override only the calls they handle. The bridge calls
 * come on the web view's JavaBridge thread, not the main thread.
 */
public class BaseJsInvokeListener implements OnJsInvokeListener {

    /**
     * Scans from the page are dropped unless a subclass overrides this.
     */
    @Override
    public void openAppScan(String url, ScanBean bean) {
    }

    @Override
    public String getUserInfo() {
        // Gson writes a null user as the text "null", so a page asking with nobody logged in gets
        // that string rather than an error.
        return new Gson().toJson(YSSDK.getService(OAuthService.class).getUserInfo());
    }

    @Override
    public boolean changeRole(String role) {
        // False tells the page the role did not change; BaseWebActivity's listener switches
        // screens and answers true instead.
        return false;
    }

    @Override
    public void onPageChange(String interfaceExp, String hint, String allPath) {
    }

    @Override
    public String loadMac(String printMac) {
        // Null reaches the page as the call's result; BaseWebActivity overrides this to answer its
        // push registration id.
        return null;
    }

    @Override
    public void findBleDevices() {
    }

    @Override
    public void callWechatMini(String path) {
    }

    @Override
    public void goWeb(String path ,String type) {
    }

    @Override
    public void refreshLastWeb() {
    }

    @Override
    public void logout(String cmd) {
    }

    @Override
    public void goRegister() {
    }

    @Override
    public void goOrderList() {
    }

    @Override
    public void getPosition() {
    }

    @Override
    public void backOrderCreate() {
    }

    @Override
    public void goodsShare(GoodsBean bean) {
    }

    @Override
    public void cleanCache() {
    }

    @Override
    public void goSetting() {
    }

    @Override
    public void goBack() {
    }

    @Override
    public void saveDomToImg(String json) {
    }

    @Override
    public void applyWxPay(String json) {
    }

    @Override
    public void h5LoginSuccess(UserInfoBean bean) {
    }

    @Override
    public void setColors(UserInfoBean bean) {
    }

    @Override
    public void bindPhoneSuccess(String token) {
    }

    @Override
    public void goExpericenHome(String sign) {
    }

    @Override
    public void goPrint() {
    }

    @Override
    public void toLighting(String param) {
    }

    @Override
    public void playMsgAudio() {
    }

    @Override
    public void openDoc(String json) {
    }

    @Override
    public void printImg(String url) {
    }

    @Override
    public void callPhone(String phone) {
    }

    @Override
    public void openIpSetting() {
    }

    @Override
    public void shareUrl(String url) {
    }

    @Override
    public void shareToImg(String url) {
    }

    @Override
    public void goBigImage(int index, String urls) {
    }

    @Override
    public void saveScanList(String goodsJson) {
    }

    @Override
    public void changeOrientation(String param) {
    }

    @Override
    public void wxH5Pay(String json) {
    }
}
