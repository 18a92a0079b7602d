/*
 * Declares the share targets: each takes a ShareBean and reports to a YRequestCallback, and only
 * the QQ share also needs an Activity.
 */
package com.elrolor.ysdhlibrary.share;

import android.app.Activity;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.share.entity.ShareBean;

public interface ShareService {

    /**
     * To a WeChat chat.
     */
    void shareToWX(ShareBean shareBean, YRequestCallback callback);

    /**
     * To the WeChat moments (朋友圈).
     */
    void shareToWXPY(ShareBean shareBean, YRequestCallback callback);

    void shareToQQ(Activity activity, ShareBean shareBean, YRequestCallback callback);
}
