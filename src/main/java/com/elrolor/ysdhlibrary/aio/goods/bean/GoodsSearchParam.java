/*
 * Carries the filters, paging and sort options for a goods search as plain fields. Each instance
 * starts with company_ taken from YSSDK.COMPANY_ID, ascending set to "desc" and orderby set to
 * null. Every setter replaces one value, with no checks and no side effects. Every field is a
 * String or a primitive, so default Java serialization writes the whole parameter set.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import com.elrolor.ysdhlibrary.YSSDK;

import java.io.Serializable;

public class GoodsSearchParam implements Serializable{
    private String type_;
    private String keyword_;
    private String brand_;
    private String style_;
    private String tag_;
    /**
     * The initializer reads YSSDK.COMPANY_ID when the object is built; setCompany_ can replace it
     * for one instance without affecting any other instance.
     */
    private long company_ = YSSDK.COMPANY_ID;
    private long goods_id_;
    /**
     * Both price bounds default to 0.0 and are stored as given; nothing checks that
     * min_client_price_ is at most max_client_price_.
     */
    private double min_client_price_;
    private double max_client_price_;
    /**
     * curPage starts at 0 unless setCurPage is called.
     */
    private int curPage;
    private String goods_activity_id_;
    private String select_name_;
    private String property_id_;

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getAscending() {
        return ascending;
    }

    public void setAscending(String ascending) {
        this.ascending = ascending;
    }

    /**
     * These defaults apply even though the fields are declared after their accessors, because Java
     * runs field initializers at construction wherever they appear in the class.
     */
    private String orderby = null;
    private String ascending = "desc";

    /**
     * property_ids_json_ and property_id_ are separate fields, so setting one leaves the other
     * unchanged.
     */
    private String property_ids_json_;

    public long getCompany_() {
        return company_;
    }

    public void setCompany_(long company_) {
        this.company_ = company_;
    }

    public String getType_() {
        return type_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public String getKeyword_() {
        return keyword_;
    }

    public void setKeyword_(String keyword_) {
        this.keyword_ = keyword_;
    }

    public String getBrand_() {
        return brand_;
    }

    public void setBrand_(String brand_) {
        this.brand_ = brand_;
    }

    public String getStyle_() {
        return style_;
    }

    public void setStyle_(String style_) {
        this.style_ = style_;
    }

    public String getTag_() {
        return tag_;
    }

    public void setTag_(String tag_) {
        this.tag_ = tag_;
    }

    public long getGoods_id_() {
        return goods_id_;
    }

    public void setGoods_id_(long goods_id_) {
        this.goods_id_ = goods_id_;
    }

    public double getMin_client_price_() {
        return min_client_price_;
    }

    public void setMin_client_price_(double min_client_price_) {
        this.min_client_price_ = min_client_price_;
    }

    public double getMax_client_price_() {
        return max_client_price_;
    }

    public void setMax_client_price_(double max_client_price_) {
        this.max_client_price_ = max_client_price_;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public String getGoods_activity_id_() {
        return goods_activity_id_;
    }

    public void setGoods_activity_id_(String goods_activity_id_) {
        this.goods_activity_id_ = goods_activity_id_;
    }

    public String getSelect_name_() {
        return select_name_;
    }

    public void setSelect_name_(String select_name_) {
        this.select_name_ = select_name_;
    }

    public String getProperty_ids_json_() {
        return property_ids_json_;
    }

    public void setProperty_ids_json_(String property_ids_json_) {
        this.property_ids_json_ = property_ids_json_;
    }

    public String getProperty_id_() {
        return property_id_;
    }

    public void setProperty_id_(String property_id_) {
        this.property_id_ = property_id_;
    }
}
