/*
 * Sends order requests through the IYSDingHuoApi client: one fetches a page of sale orders with
 * optional filters, the other builds WeChat H5 pay parameters for an order. Each request runs on
 * the io scheduler and its result is delivered on the Android main thread. There, a successful
 * result's data goes to callback.onSuccess, and a server-reported failure goes to onFailed with
 * code 0. Errors raised by the stream itself go to ElroLorAction. The callback may be null, and
 * then results are dropped.
 */
package com.elrolor.ysdhlibrary.provider.order;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.yunshllibrary.utils.TextUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderServiceImp implements OrderService {
    @Override
    public void getSaleOrderList(int page, boolean mine, String status, String timeRange, String clientId, String salesmanId, String keyword, final YRequestCallback<GetOrderListResult> callback) {
        // Orders are limited to the current user's only when mine is true and the user id is
        // non-zero. Otherwise creator is null. For example, mine=true with userId 0 gives null.
        long userId = YSSDK.getService(OAuthService.class).getUserId();
        Long creator = userId == 0 || !mine ? null : userId;

        String clientIdStr = null;
        // Both an empty id and "0" mean no client filter and become null. For example, "0" gives
        // null and "15" passes through as "15". The salesman id below follows the same rule.
        if (TextUtil.isNotEmpty(clientId) && !TextUtil.equals(clientId, "0")) {
            clientIdStr = clientId;
        }
        String salesmanIdStr = null;
        if (TextUtil.isNotEmpty(salesmanId) && !TextUtil.equals(salesmanId, "0")) {
            salesmanIdStr = salesmanId;
        }
        // The page size is fixed at 30 per request.
        Network.getApi(IYSDingHuoApi.class)
                .getSaleOrderList(page, 30, keyword, status, timeRange, clientIdStr, salesmanIdStr, creator)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetOrderListResult>>() {
                    @Override
                    public void call(ElroLorResult<GetOrderListResult> result) {
                        // A failed result reaches onFailed with code 0 and the server message;
                        // transport errors go to ElroLorAction instead.
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    @Override
    public void buildWeiXinH5PayParams(String orderCode, final YRequestCallback<String> callback) {
        // The buyer web host's order-detail page for this order is sent to the server together
        // with the order code, joined by plain string concatenation.
        String url = UrlConstants.WebURLBuyer + "/OrderDetail?order_=" + orderCode;
        Network.getApi(IYSDingHuoApi.class)
                .weixinH5Api(orderCode, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<String>>() {
                    @Override
                    public void call(ElroLorResult<String> result) {
                        if (result.isSuccess()) {
                            // This braceless if guards only the onSuccess call.
                            if (callback != null)
                                callback.onSuccess(result.data);
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }
}
