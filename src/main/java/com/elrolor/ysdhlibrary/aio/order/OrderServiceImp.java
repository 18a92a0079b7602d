/*
 * Saves orders and fetches the order list page by page, keeping paging state on the instance.
 * saveOrder turns the OrderParam into a JSON string with Gson and hands back the saved
 * MallOrderBean. The refresh and load-more methods both go through getOrders, which records the
 * last page received in curPage and gathers the pages received so far in datas, so a successful
 * callback gets the whole list built up to then. Refresh and load-more calls for one list
 * therefore have to use the same instance.
 */
package com.elrolor.ysdhlibrary.aio.order;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.order.bean.MallOrderBean;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderPageData;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParam;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderSearchParam;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderServiceImp implements OrderService {

    public static final long PAGE_SIZE=20;
    /**
     * Number of the last page received; 0 before any, so a first load-more asks for page 1.
     */
    private long curPage=0;
    /**
     * Orders gathered since the last refresh; created on the first successful reply that has a
     * callback.
     */
    private List<MallOrderBean> datas;

    @Override
    public void saveOrder(OrderParam param, final YRequestCallback callback) {
        // The whole param object travels as a single JSON string argument rather than as separate
        // fields.
        String paramsString = new Gson().toJson(param);
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .saveOrder(paramsString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<MallOrderBean>>() {
                    @Override
                    public void call(ElroLorResult<MallOrderBean> mallOrderBeanElroLorResult) {
                        if(mallOrderBeanElroLorResult.isSuccess()) {
                            // 订单详情
                            if(callback != null) {
                                callback.onSuccess(mallOrderBeanElroLorResult.data);
                            }
                        }else {
                            if(callback != null) {
                                callback.onFailed(0, mallOrderBeanElroLorResult.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    @Override
    public void getRefreshOrders(OrderSearchParam param, final YRequestCallback callback) {
        getOrders(true,param,callback);
    }

    @Override
    public void getMoreOrders(OrderSearchParam param, final YRequestCallback callback) {
        getOrders(false,param,callback);
    }

    /**
     * Refresh asks for page 1, load-more for the page after the counter. The counter moves only when
     * the page arrives, so a failed request asks for the same page again.
     */
    private void getOrders(final boolean isRefresh,OrderSearchParam param, final YRequestCallback callback){
        // With curPage 3, load-more asks for page 4 and refresh for page 1; page is final so the
        // reply handler knows which page it got.
        final long page=isRefresh?1:curPage+1;
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getOrders(PAGE_SIZE,page,
                        param.getOrderby(),
                        param.getAscending(),
                        param.getCompany_id_(),
                        param.getKeyword_(),
                        param.getForm_status_(),
                        param.getFinance_status_(),
                        param.getStart_time_(),
                        param.getEnd_time_(),
                        param.is_item_list_()
                        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<OrderPageData>>() {
                    @Override
                    public void call(ElroLorResult<OrderPageData> result) {
                        if (result.isSuccess()) {
                            // Set before the callback check, so with a null callback the counter
                            // still advances while datas stays as it was.
                            curPage=page;
                            if (callback != null) {
                                if(datas == null){
                                    datas = new ArrayList<MallOrderBean>();
                                }
                                // Refresh empties the list so page 1 replaces the old rows;
                                // load-more appends, e.g. 20 held plus a page of 20 gives 40.
                                if(isRefresh){
                                    datas.clear();
                                }
                                datas.addAll(result.data.getPdList());
                                // The reply's page list is replaced by the gathered list before
                                // the callback sees it.
                                result.data.setPdList(datas);
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                // A failure reply maps to code 0 with the server message; the
                                // page counter stays where it was.
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }
}
