package com.elrolor.ysdhlibrary.aio.goods.bean;

import java.util.List;

/**
 * One page of goods and the number of goods in all pages.
 */
public class GoodsPageDataBean {
    private int totalResult;
    private List<GoodsBean> pdList;

    public int getTotalResult() {
        return totalResult;
    }

    public List<GoodsBean> getPdList() {
        return pdList;
    }

    public void setPdList(List<GoodsBean> pdList) {
        this.pdList = pdList;
    }
}
