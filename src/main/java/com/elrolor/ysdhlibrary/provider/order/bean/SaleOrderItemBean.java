package com.elrolor.ysdhlibrary.provider.order.bean;

/**
 * A goods line of a sale order.
 */
public class SaleOrderItemBean {
    private String goods_name_;

    public String getGoods_name_() {
        return goods_name_;
    }
}
