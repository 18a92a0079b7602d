package com.elrolor.ysdhlibrary.provider.order;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;

public interface OrderService {

    /**
     * One page (30 orders) of sale orders. mine keeps the logged-in user's own orders; a null,
     * empty or "0" client or salesman id leaves that filter out.
     */
    void getSaleOrderList(int page, boolean mine, String status, String timeRange, String clientId, String salesmanId, String keyword, YRequestCallback<GetOrderListResult> callback);

    /**
     * The WeChat H5 payment address of an order.
     */
    void buildWeiXinH5PayParams(String orderCode, YRequestCallback<String> callback);
}
