package com.elrolor.ysdhlibrary.aio.goods.bean;

/**
 * A goods of the TV and pad client. The collection and history lists keep goods by id_.
 */
public class GoodsBean {
    private long id_;
    private String name_;
    private String main_img_;
    /**
     * Picture of the goods in use (a lighting scene); empty for most goods.
     */
    private String product_img_;

    public long getId_() {
        return id_;
    }

    public String getName_() {
        return name_;
    }

    public String getMain_img_() {
        return main_img_;
    }

    public String getProduct_img_() {
        return product_img_;
    }
}
