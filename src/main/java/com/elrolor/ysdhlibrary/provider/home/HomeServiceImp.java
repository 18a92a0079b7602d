/*
 * Sends the home, account and statistics requests, each built on the IYSDingHuoApi from Network
 * and handed with its callback to Requests.send. Most methods pass their arguments straight
 * through. A few adjust them first: passwords go through TextUtil.md5Lower, flags become 1 or 0, a
 * typeId of 0 becomes null, and the user parameters become Gson JSON. Three methods give
 * Requests.send a Func1 that turns the reply into the list the callback expects, and two pass an
 * OAuthServiceImp constant along. No field keeps state between calls.
 */
package com.elrolor.ysdhlibrary.provider.home;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.common.Requests;
import com.elrolor.ysdhlibrary.oauth.OAuthServiceImp;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerTypeResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class HomeServiceImp implements HomeService {

    /**
     * The API is looked up again on every request instead of being kept in a field.
     */
    private IYSDingHuoApi api() {
        return Network.getApi(IYSDingHuoApi.class);
    }

    @Override
    public void changePassword(String oldPass, String newPass, String again, YRequestCallback<Object> callback) {
        // Both passwords pass through TextUtil.md5Lower first, so neither is sent as typed.
        Requests.send(api().changePassword(TextUtil.md5Lower(oldPass), TextUtil.md5Lower(newPass)), callback);
    }

    @Override
    public void updateUserToServer(UploadUserParams params, YRequestCallback<UserInfoBean> callback) {
        // A new Gson turns the whole params object into one JSON string, and
        // OAuthServiceImp.KEEP_USER goes along with the reply.
        Requests.send(api().updateUser(new Gson().toJson(params)), OAuthServiceImp.KEEP_USER, callback);
    }

    @Override
    public void getExperienceBuyerUser(YRequestCallback<UserInfoBean> callback) {
        // This is the same request the experience-buyer button and the goExpericenHome bridge call
        // rely on; OAuthServiceImp.KEEP_LOGIN goes along with it.
        Requests.send(api().experienceBuyerLogin(), OAuthServiceImp.KEEP_LOGIN, callback);
    }

    @Override
    public void getGoodsType(YRequestCallback<List<GoodsTypeBean>> callback) {
        Requests.send(api().getGoodsType(), new Func1<List<GoodsTypeBean>, List<GoodsTypeBean>>() {
            @Override
            public List<GoodsTypeBean> call(List<GoodsTypeBean> types) {
                // An "all" entry with id 0, already selected, leads the list, so the filter starts
                // on everything. Example: three types from the server give the callback four
                // entries; a null reply gives just the "all" entry.
                List<GoodsTypeBean> data = new ArrayList<>();
                data.add(new GoodsTypeBean(0, "全部分类", true));
                if (types != null) {
                    data.addAll(types);
                }
                return data;
            }
        }, callback);
    }

    @Override
    public void getCustomerArea(YRequestCallback<List<CustomerAreaBean>> callback) {
        Requests.send(api().getCustomerArea(), new Func1<CustomerAreaBean, List<CustomerAreaBean>>() {
            @Override
            public List<CustomerAreaBean> call(CustomerAreaBean root) {
                // A null root is swapped for an empty CustomerAreaBean, so getCustomerArea is
                // still called on an object rather than on null.
                return (root == null ? new CustomerAreaBean(0, null, false) : root).getCustomerArea();
            }
        }, callback);
    }

    @Override
    public void getCustomerType(YRequestCallback<List<CustomerTypeBean>> callback) {
        Requests.send(api().getCustomerType(), new Func1<GetCustomerTypeResult, List<CustomerTypeBean>>() {
            @Override
            public List<CustomerTypeBean> call(GetCustomerTypeResult result) {
                // Only the data list inside the wrapper reaches the callback.
                return result.getData();
            }
        }, callback);
    }

    @Override
    public void getCustomerOrderList(int page, String areaIds, long typeId, int timeType, String start, String end, boolean up, YRequestCallback<GetCustomerListResult> callback) {
        // A typeId of 0, the "all" id, is sent as null and up becomes 1 or 0. Example: typeId 0
        // with up false sends (null, 0); typeId 5 with up true sends (5, 1).
        Requests.send(api().getCustomerOrderList(page, areaIds, typeId == 0 ? null : typeId, timeType, start, end, up ? 1 : 0), callback);
    }

    @Override
    public void getGoodsSaleList(int page, String areaIds, String goodsTypeIds, int timeType, String start, String end, boolean up, YRequestCallback<GetGoodsSaleListResult> callback) {
        // Unlike the customer list, the goods type ids go out as the caller's string unchanged;
        // only up is turned into 1 or 0.
        Requests.send(api().getGoodsSaleList(page, areaIds, goodsTypeIds, timeType, start, end, up ? 1 : 0), callback);
    }

    @Override
    public void getRevenueTrend(int timeType, String start, String end, YRequestCallback<List<RevenueTrendBean>> callback) {
        // The three chart requests send timeType and the start and end strings unchanged and hand
        // the reply list straight to the callback.
        Requests.send(api().getRevenueTrend(timeType, start, end), callback);
    }

    @Override
    public void getCustomerOrder(int timeType, String start, String end, YRequestCallback<List<CustomerOrderBean>> callback) {
        Requests.send(api().getCustomerOrder(timeType, start, end), callback);
    }

    @Override
    public void getSalemanPerformance(int timeType, String start, String end, YRequestCallback<List<SalemanPerformanceBean>> callback) {
        Requests.send(api().getSalemanPerformance(timeType, start, end), callback);
    }
}
