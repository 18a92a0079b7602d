/*
 * Declares how screensaver carousel playback is reported: total playtime, play count, mac_ and
 * screensaver id go out, and the parsed result comes back asynchronously through a callback.
 */
package com.elrolor.ysdhlibrary.screen;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.screen.entity.GetScreenDataResult;

public interface ScreenService {

    /**
     * 轮播图上报次数和时间
     * @param totalPlaytime
     * @param callback
     */
    void updateInfo(long totalPlaytime,int play_count_,String mac_,long screensaver_id_,YRequestCallback<GetScreenDataResult> callback);
}
