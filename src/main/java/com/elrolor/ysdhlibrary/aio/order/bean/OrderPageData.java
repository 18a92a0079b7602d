package com.elrolor.ysdhlibrary.aio.order.bean;

import java.util.List;

/**
 * One page of orders and the number of orders in all pages.
 */
public class OrderPageData {
    private int totalResult;
    private List<MallOrderBean> pdList;

    public int getTotalResult() {
        return totalResult;
    }

    public List<MallOrderBean> getPdList() {
        return pdList;
    }

    public void setPdList(List<MallOrderBean> pdList) {
        this.pdList = pdList;
    }
}
