package com.elrolor.ysdhlibrary.aio.order;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParam;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderSearchParam;

/**
 * Orders of the TV and pad client.
 */
public interface OrderService {

    /**
     * Success hands on the saved order (MallOrderBean).
     */
    void saveOrder(OrderParam param, YRequestCallback callback);

    /**
     * First page of orders (OrderPageData).
     */
    void getRefreshOrders(OrderSearchParam param, YRequestCallback callback);

    /**
     * Next page; the OrderPageData handed on holds all pages loaded so far.
     */
    void getMoreOrders(OrderSearchParam param, YRequestCallback callback);
}
