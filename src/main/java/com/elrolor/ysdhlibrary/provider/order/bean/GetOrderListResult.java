package com.elrolor.ysdhlibrary.provider.order.bean;

import java.util.List;

/**
 * One page of sale orders and the number of orders in all pages.
 */
public class GetOrderListResult {
    private int totalResult;
    private List<OrderBean> pdList;

    public int getTotalResult() {
        return totalResult;
    }

    public List<OrderBean> getData() {
        return pdList;
    }
}
