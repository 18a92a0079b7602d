/*
 * Implements the customer service calls by asking Network.getApi for an IYSDingHuoApi instance on
 * each call and subscribing to the returned observable. All four methods follow one shape: fire
 * the request, unwrap the ElroLorResult envelope, and hand either its data or its message to the
 * caller's YRequestCallback. Nothing is stored between calls, and the Subscription each subscribe
 * returns is discarded.
 */
package com.elrolor.ysdhlibrary.provider.customer;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Each request runs on the io scheduler and delivers its result on the Android main thread, so
 * callbacks may touch views. A response with isSuccess false is reported as onFailed with code 0
 * and the server message. Stream errors go to ElroLorAction, which wraps the same callback.
 */
public class CustomerServiceImp implements CustomerService {

    /**
     * Shorter overload: passes null in the last API argument, where the overload below passes
     * region_id; the other arguments go through unchanged.
     */
    @Override
    public void searchCustomerList(int dealer_type, String client_type, String userId, String region_path, final YRequestCallback<GetCustomerListResult> callback) {
        Network.getApi(IYSDingHuoApi.class).searchCustomerList(dealer_type, client_type, userId, region_path, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GetCustomerListResult>>() {
                    @Override
                    public void call(ElroLorResult<GetCustomerListResult> getCustomerListResultElroLorResult) {
                        // isSuccess picks the branch; on failure data is not read and the code
                        // given to onFailed is the literal 0, so callers can tell failures apart
                        // only by the message.
                        if (getCustomerListResultElroLorResult.isSuccess()) {
                            callback.onSuccess(getCustomerListResultElroLorResult.data);
                        } else {
                            callback.onFailed(0, getCustomerListResultElroLorResult.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }

    @Override
    public void searchCustomerList(int dealer_type, String client_type, String userId, String region_path, String region_id, final YRequestCallback<GetCustomerListResult> callback) {
        // Same flow as the overload above, with region_id forwarded as the fifth argument.
        Network.getApi(IYSDingHuoApi.class).searchCustomerList(dealer_type,client_type,userId,region_path,region_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ElroLorResult<GetCustomerListResult>>() {
            @Override
            public void call(ElroLorResult<GetCustomerListResult> getCustomerListResultElroLorResult) {
                if (getCustomerListResultElroLorResult.isSuccess()) {
                    callback.onSuccess(getCustomerListResultElroLorResult.data);
                } else {
                    callback.onFailed(0, getCustomerListResultElroLorResult.message);
                }
            }
        },new ElroLorAction(callback));
    }

    @Override
    public void searchCustomerOrderList(int page, long userId, final YRequestCallback<GetOrderListResult> callback) {
        // Calls the API's searchSaleOrderList with the page number and user id as given; no paging
        // bounds are checked here.
        Network.getApi(IYSDingHuoApi.class).searchSaleOrderList(page, userId).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Action1<ElroLorResult<GetOrderListResult>>() {
            @Override
            public void call(ElroLorResult<GetOrderListResult> getOrderListResult) {
                if (getOrderListResult.isSuccess()){
                    callback.onSuccess(getOrderListResult.data);
                } else {
                    callback.onFailed(0, getOrderListResult.message);
                }
            }
        }, new ElroLorAction(callback));
    }

    @Override
    public void saveOrEdit(String userParams, final YRequestCallback<Object> callback) {
        // userParams goes to the API's save call as a single string, so the caller builds the
        // whole payload.
        Network.getApi(IYSDingHuoApi.class).save(userParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<Object>>() {
                    @Override
                    public void call(ElroLorResult<Object> result) {
                        if (result.isSuccess()) {
                            // Success reports the constant 0, boxed as an Integer, instead of
                            // result.data, so callers get no server payload from this method.
                            callback.onSuccess(0);
                        } else {
                            callback.onFailed(0, result.message);
                        }
                    }
                }, new ElroLorAction(callback));
    }
}
