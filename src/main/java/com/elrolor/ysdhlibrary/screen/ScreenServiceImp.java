package com.elrolor.ysdhlibrary.screen;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.screen.entity.GetScreenDataResult;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ScreenServiceImp implements ScreenService {

    @Override
    public void updateInfo(long totalPlaytime,int play_count_,String mac_,long screensaver_id_, final YRequestCallback<GetScreenDataResult> callback) {
        // This map is filled but never sent; the request below takes the values as separate
        // arguments.
        Map<String,Object> map = new HashMap<>();
        map.put("play_count_",play_count_);
        map.put("total_playtime_",totalPlaytime);
        map.put("mac_",mac_);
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
                            callback.onFailed(0, result.message);
                        }
                    }
                },new ElroLorAction(callback));
    }
}
