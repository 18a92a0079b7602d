/*
 * Holds one product line for an order request: goods id, spec id, quantity and unit code.
 * MallOrderBean.getProds fills the first three from item lines and leaves the unit unset.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

public class OrderParamProd {


    /**
     * 商品id
     */
    private long goods_id_;

    /**
     * 规格id
     */
    private long id_;

    /**
     * 加入购物车数目
     */
    private double cart_number_;

    /**
     * 单位code
     */
    private String unit_id_;

    public long getGoods_id_() {
        return goods_id_;
    }

    public void setGoods_id_(long goods_id_) {
        this.goods_id_ = goods_id_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public double getCart_number_() {
        return cart_number_;
    }

    public void setCart_number_(double cart_number_) {
        this.cart_number_ = cart_number_;
    }

    /**
     * Despite the shorter name, this accessor pair reads and writes unit_id_.
     */
    public String getUnit() {
        return unit_id_;
    }

    public void setUnit(String unit_id_) {
        this.unit_id_ = unit_id_;
    }
}
