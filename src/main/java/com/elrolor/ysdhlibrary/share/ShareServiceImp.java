/*
 * Forwards every share request to the ThirdShareManager singleton. The two WeChat methods differ
 * only in the boolean flag: true for shareToWX and false for shareToWXPY.
 */
package com.elrolor.ysdhlibrary.share;

import android.app.Activity;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.share.entity.ShareBean;

public class ShareServiceImp implements ShareService {


    @Override
    public void shareToWX(ShareBean shareBean, YRequestCallback callback) {
        ThirdShareManager.getInstance().shareToWeChat(shareBean,true, callback);

    }

    @Override
    public void shareToWXPY(ShareBean shareBean, YRequestCallback callback) {
        ThirdShareManager.getInstance().shareToWeChat(shareBean,false, callback);
    }

    @Override
    public void shareToQQ(Activity activity, ShareBean shareBean, YRequestCallback callback) {
       // QQ sharing also needs the calling Activity, which is passed through unchanged.
       ThirdShareManager.getInstance().shareToQQ(activity,shareBean, callback);
    }
}
