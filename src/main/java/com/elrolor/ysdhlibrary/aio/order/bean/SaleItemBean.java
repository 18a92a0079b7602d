package com.elrolor.ysdhlibrary.aio.order.bean;

/**
 * A goods line of an order: the goods, its format (product) and the quantity.
 */
public class SaleItemBean {
    private long goods_id_;
    private long product_id_;
    private double number_;

    public long getGoods_id_() {
        return goods_id_;
    }

    public long getProduct_id_() {
        return product_id_;
    }

    public double getNumber_() {
        return number_;
    }
}
