package com.elrolor.ysdhlibrary.provider.goods.bean;

import com.elrolor.hdbaselibrary.common.UrlConstants;

/**
 * A goods of the phone client: as the web page hands it over for sharing, and as a row of the
 * goods sales ranking (sale_total_, sale_goods_count_ in unit_name_).
 */
public class GoodsBean {
    private long id_;
    private long company_id_;
    private String name_;
    private String main_img_;
    private String unit_name_;
    private double sale_total_;
    private int sale_goods_count_;

    public String getName_() {
        return name_;
    }

    public String getMain_img_() {
        return main_img_;
    }

    public String getUnit_name_() {
        return unit_name_;
    }

    public double getSale_total_() {
        return sale_total_;
    }

    public int getSale_goods_count_() {
        return sale_goods_count_;
    }

    /**
     * The goods' page in the buyer web app.
     */
    public String getGoodsUrl() {
        return UrlConstants.WebURLBuyer + "/GoodsDetail?id_=" + id_ + "&company_id_=" + company_id_;
    }

    /**
     * The shop's home page in the buyer web app.
     */
    public String getShopUrl() {
        return UrlConstants.WebURLBuyer + "?company_id_=" + company_id_;
    }
}
