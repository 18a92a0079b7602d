/*
 * Holds one goods format record: identifiers, prices, stock figures, cart data and image paths,
 * each exposed through a plain getter and setter. It fits the BaseNameSelectBean contract by
 * reporting format_ as its name and its full id_ as the selection id, and by always being
 * clickable. Two readers derive values: getIntId_ narrows id_ to int, and getSeePrice_ picks
 * act_price_ or price_ by a type code. No method reads or changes anything beyond this object's
 * own fields, so callers can set fields in any order.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

import java.io.Serializable;

/**
 * Every field declared here is a primitive or a String, so default Java serialization can write
 * all of this class's own state.
 */
public class GoodsFormatBean extends BaseNameSelectBean implements Serializable  {

    private String barcode_;
    private long cart_id_;
    /**
     * cart_number_ is an int while the other counts and stocks are doubles, so fractional
     * quantities can only be kept in those other fields.
     */
    private int cart_number_;
    private double client_price_;
    private String code_;
    private long company_id_;
    private double cost_;
    private String create_time_;
    private double enable_stock_;
    private String format_;
    private String goods_code_;
    private long goods_id_;
    private String goods_main_img_;
    private String goods_name_;
    private String goods_safe_stock_;
    private String house_name_;
    private double house_stock_;
    private long id_;
    private String img_;
    private double lock_stock_;
    private double market_price_;
    /**
     * min_count_ and max_count_ are stored as given; the setters do not check that min_count_ is
     * at most max_count_.
     */
    private double max_count_;
    private double min_count_;
    private double price_;
    private String product_img_;
    private double sale_count_;
    private int status_;
    private double stock_;
    private String unit_name_;
    /**
     * act_price_ has a getter but no setter in this class; getSeePrice_ reads it for type codes 3
     * and 5.
     */
    private double act_price_;
    private long unit_id_;
    /**
     * local_card_num has no trailing underscore, unlike the other fields; as a double it keeps
     * values such as 1.5 exactly as given.
     */
    private double local_card_num;

    public String getBarcode_() {
        return barcode_;
    }

    public void setBarcode_(String barcode_) {
        this.barcode_ = barcode_;
    }

    public long getCart_id_() {
        return cart_id_;
    }

    public void setCart_id_(long cart_id_) {
        this.cart_id_ = cart_id_;
    }

    public int getCart_number_() {
        return cart_number_;
    }

    public void setCart_number_(int cart_number_) {
        this.cart_number_ = cart_number_;
    }

    public double getClient_price_() {
        return client_price_;
    }

    /**
     * Casts id_ to int, which keeps only the low 32 bits: id_ 42 gives 42, but id_ 2147483648
     * gives -2147483648. Use getId_ or getSelectId where the full value matters.
     */
    public int getIntId_(){
        return (int) this.id_;
    }
    public double getAct_price_(){return act_price_;}

    /**
     * Chooses the price by type code: 3 or 5 return act_price_, and any other value returns
     * price_. With act_price_ 8.5 and price_ 10, type 3 gives 8.5 and type 1 gives 10. Neither
     * field is checked for zero, so an unset act_price_ yields 0.0 for types 3 and 5.
     */
    public double getSeePrice_(int type) {
        if(type == 3 || type == 5){
            return act_price_;
        }
        return this.price_;
    }

    public void setClient_price_(double client_price_) {
        this.client_price_ = client_price_;
    }

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public double getCost_() {
        return cost_;
    }

    public void setCost_(double cost_) {
        this.cost_ = cost_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public double getEnable_stock_() {
        return enable_stock_;
    }

    public void setEnable_stock_(double enable_stock_) {
        this.enable_stock_ = enable_stock_;
    }

    public String getFormat_() {
        return format_;
    }

    public void setFormat_(String format_) {
        this.format_ = format_;
    }

    public String getGoods_code_() {
        return goods_code_;
    }

    public void setGoods_code_(String goods_code_) {
        this.goods_code_ = goods_code_;
    }

    public long getGoods_id_() {
        return goods_id_;
    }

    public void setGoods_id_(long goods_id_) {
        this.goods_id_ = goods_id_;
    }

    public String getGoods_main_img_() {
        return goods_main_img_;
    }

    public void setGoods_main_img_(String goods_main_img_) {
        this.goods_main_img_ = goods_main_img_;
    }

    public String getGoods_name_() {
        return goods_name_;
    }

    public void setGoods_name_(String goods_name_) {
        this.goods_name_ = goods_name_;
    }

    public String getGoods_safe_stock_() {
        return goods_safe_stock_;
    }

    public void setGoods_safe_stock_(String goods_safe_stock_) {
        this.goods_safe_stock_ = goods_safe_stock_;
    }

    public String getHouse_name_() {
        return house_name_;
    }

    public void setHouse_name_(String house_name_) {
        this.house_name_ = house_name_;
    }

    public double getHouse_stock_() {
        return house_stock_;
    }

    public void setHouse_stock_(double house_stock_) {
        this.house_stock_ = house_stock_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public String getImg_() {
        return img_;
    }

    public void setImg_(String img_) {
        this.img_ = img_;
    }

    public double getLock_stock_() {
        return lock_stock_;
    }

    public void setLock_stock_(double lock_stock_) {
        this.lock_stock_ = lock_stock_;
    }

    public double getMarket_price_() {
        return market_price_;
    }

    public void setMarket_price_(double market_price_) {
        this.market_price_ = market_price_;
    }

    public double getMax_count_() {
        return max_count_;
    }

    public void setMax_count_(double max_count_) {
        this.max_count_ = max_count_;
    }

    public double getMin_count_() {
        return min_count_;
    }

    public void setMin_count_(double min_count_) {
        this.min_count_ = min_count_;
    }

    public double getPrice_() {
        return price_;
    }

    public void setPrice_(double price_) {
        this.price_ = price_;
    }

    public String getProduct_img_() {
        return product_img_;
    }

    public void setProduct_img_(String product_img_) {
        this.product_img_ = product_img_;
    }

    public double getSale_count_() {
        return sale_count_;
    }

    public void setSale_count_(double sale_count_) {
        this.sale_count_ = sale_count_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public double getStock_() {
        return stock_;
    }

    public void setStock_(double stock_) {
        this.stock_ = stock_;
    }

    public String getUnit_name_() {
        return unit_name_;
    }

    public void setUnit_name_(String unit_name_) {
        this.unit_name_ = unit_name_;
    }

    @Override
    public boolean isCanClick() {
        return true;
    }

    @Override
    public String getName_() {
        return format_;
    }

    public double getLocal_card_num() {
        return local_card_num;
    }

    public void setLocal_card_num(double local_card_num) {
        this.local_card_num = local_card_num;
    }

    /**
     * Selection identity is the full long id_, not the truncated int from getIntId_.
     */
    @Override
    public long getSelectId() {
        return id_;
    }

    public long getUnit_id_() {
        return unit_id_;
    }

    public void setUnit_id_(long unit_id_) {
        this.unit_id_ = unit_id_;
    }
}
