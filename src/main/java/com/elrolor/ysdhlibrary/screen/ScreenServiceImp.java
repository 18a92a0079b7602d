/*
 * Implements the report by calling the remote getTvScreenData endpoint through RxJava and routing
 * the wrapped response to the callback's success or failure path.
 */
package com.elrolor.ysdhlibrary.screen;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.screen.entity.GetScreenDataResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ScreenServiceImp implements ScreenService {

    @Override
    public void updateInfo(long totalPlaytime,int play_count_,String mac_,long screensaver_id_, final YRequestCallback<GetScreenDataResult> callback) {
        // The arguments are reordered, and count and playtime are turned into strings for the API
        // call; the request runs on an IO thread while the callback runs on the Android main
        // thread.
        Network.getApi(IYSDingHuoAioAPI.class)
                .getTvScreenData(play_count_+"",totalPlaytime+"",mac_,screensaver_id_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetScreenDataResult>>() {
                    @Override
                    public void call(ElroLorResult<GetScreenDataResult> result) {
                        if(result.isSuccess()){
                            callback.onSuccess(result.data);
                        }else{
                            // A server-side failure always reports code 0 with the server's
                            // message; errors raised by the stream itself go instead to the
                            // ElroLorAction built from the same callback.
                            callback.onFailed(0, result.message);
                        }
                    }
                },new ElroLorAction(callback));
    }
}
