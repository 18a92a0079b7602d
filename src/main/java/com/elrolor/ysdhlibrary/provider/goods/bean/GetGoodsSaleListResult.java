package com.elrolor.ysdhlibrary.provider.goods.bean;

import java.util.List;

/**
 * One page of the goods sales ranking, with the totals of the whole period: sale_total_ (amount)
 * and sale_goods_count_ (pieces sold).
 */
public class GetGoodsSaleListResult {
    private int totalResult;
    private double sale_total_;
    private int sale_goods_count_;
    private List<GoodsBean> pdList;

    public int getTotalResult() {
        return totalResult;
    }

    public double getSale_total_() {
        return sale_total_;
    }

    public int getSale_goods_count_() {
        return sale_goods_count_;
    }

    public List<GoodsBean> getData() {
        return pdList;
    }
}
