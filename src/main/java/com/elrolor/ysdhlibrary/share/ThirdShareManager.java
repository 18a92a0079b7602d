package com.elrolor.ysdhlibrary.share;

import android.app.Activity;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.share.entity.ShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands shares to the WeChat and QQ apps. The callback (may be null) hears only whether the share
 * was handed over, not what the user did in the other app; with no callback, a missing WeChat is
 * told to the user by a toast.
 */
public class ThirdShareManager {

    private static ThirdShareManager instance;

    public static synchronized ThirdShareManager getInstance() {
        if (instance == null) {
            instance = new ThirdShareManager();
        }
        return instance;
    }

    /**
     * session true sends to a chat, false to the moments. Needs YSSDK.initWeChat and WeChat
     * installed.
     */
    public void shareToWeChat(ShareBean shareBean, boolean session, YRequestCallback callback) {
        IWXAPI api = YSLibrary.getLibrary().getWeChat();
        if (api == null || !api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFailed(0, "未安装微信");
            } else {
                ToastManager.getInstance().showToast("未安装微信");
            }
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = shareBean.url_;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = shareBean.title_;
        msg.description = shareBean.content_;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = session ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        boolean sent = api.sendReq(req);
        if (callback != null) {
            if (sent) {
                callback.onSuccess(null);
            } else {
                callback.onFailed(0, "分享失败");
            }
        }
    }

    /**
     * The QQ SDK is not part of this build (its Tencent class is a stand-in with no share call),
     * so a QQ share always reports failure.
     */
    public void shareToQQ(Activity activity, ShareBean shareBean, YRequestCallback callback) {
        if (callback != null) {
            callback.onFailed(0, "暂不支持分享到QQ");
        }
    }
}
