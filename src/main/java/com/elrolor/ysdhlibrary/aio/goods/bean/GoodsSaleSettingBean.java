/*
 * Holds a company's goods sale settings as a flat set of fields, each with a getter and setter
 * that store and return the value unchanged. Most settings are ints, which read as 0 until set.
 * Four fields are typed Object and read as null until set, so callers must check their runtime
 * type before use. Nothing here validates one setting or links it to another. Unlike
 * GoodsFormatBean, GoodsSearchParam and GoodsTypeBean, this class does not implement Serializable.
 */
package com.elrolor.ysdhlibrary.aio.goods.bean;

public class GoodsSaleSettingBean {

    /**
     * id_ and company_id_ are ints here, while GoodsFormatBean keeps its ids as long, so values
     * past Integer.MAX_VALUE cannot be held.
     */
    private int id_;
    private int company_id_;
    private int status_;
    /**
     * creator_ and create_time_ are Object, so they accept any value type, while mod_time_ below
     * is a String; code that compares creation and modification times must handle the two types
     * differently.
     */
    private Object creator_;
    private Object create_time_;
    private int moder_;
    private String mod_time_;
    private int enable_expect_time_;
    private int enable_order_total_;
    /**
     * order_total_ is Object even though enable_order_total_ beside it is an int; its getter
     * returns whatever was stored, including null.
     */
    private Object order_total_;
    private int enable_order_check_;
    private int enable_tax_;
    private int contain_tax_;
    private int general_tax_;
    private int added_tax_;
    private int enable_receive_;
    private int receive_;
    private int enable_mod_price_;
    private int enable_special_total_;
    private int order_default_unit_;
    private int send_condition_;
    private int stock_show_type_;
    private int enable_stock_zero_;
    /**
     * pay_type_ is a String while default_pay_type_ is an int, so the two cannot be compared
     * directly without converting one of them.
     */
    private String pay_type_;
    private int default_pay_type_;
    private int save_client_price_type_;
    /**
     * client_price_ is an int here, whereas GoodsFormatBean stores client_price_ as a double, so
     * the same name carries different types in the two classes.
     */
    private int client_price_;
    private int sale_back_day_;
    /**
     * enable_sale_back_order_ is Object, unlike the other enable_ settings, which are ints.
     */
    private Object enable_sale_back_order_;
    private int sale_back_house_id_;

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public int getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(int company_id_) {
        this.company_id_ = company_id_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    /**
     * Returns the stored Object as is; because the setter accepts any type, cast only after an
     * instanceof check.
     */
    public Object getCreator_() {
        return creator_;
    }

    public void setCreator_(Object creator_) {
        this.creator_ = creator_;
    }

    public Object getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(Object create_time_) {
        this.create_time_ = create_time_;
    }

    public int getModer_() {
        return moder_;
    }

    public void setModer_(int moder_) {
        this.moder_ = moder_;
    }

    public String getMod_time_() {
        return mod_time_;
    }

    public void setMod_time_(String mod_time_) {
        this.mod_time_ = mod_time_;
    }

    public int getEnable_expect_time_() {
        return enable_expect_time_;
    }

    public void setEnable_expect_time_(int enable_expect_time_) {
        this.enable_expect_time_ = enable_expect_time_;
    }

    public int getEnable_order_total_() {
        return enable_order_total_;
    }

    public void setEnable_order_total_(int enable_order_total_) {
        this.enable_order_total_ = enable_order_total_;
    }

    /**
     * Returns null until setOrder_total_ is called, rather than the 0 default the neighbouring int
     * settings have.
     */
    public Object getOrder_total_() {
        return order_total_;
    }

    public void setOrder_total_(Object order_total_) {
        this.order_total_ = order_total_;
    }

    public int getEnable_order_check_() {
        return enable_order_check_;
    }

    public void setEnable_order_check_(int enable_order_check_) {
        this.enable_order_check_ = enable_order_check_;
    }

    public int getEnable_tax_() {
        return enable_tax_;
    }

    public void setEnable_tax_(int enable_tax_) {
        this.enable_tax_ = enable_tax_;
    }

    public int getContain_tax_() {
        return contain_tax_;
    }

    public void setContain_tax_(int contain_tax_) {
        this.contain_tax_ = contain_tax_;
    }

    public int getGeneral_tax_() {
        return general_tax_;
    }

    public void setGeneral_tax_(int general_tax_) {
        this.general_tax_ = general_tax_;
    }

    public int getAdded_tax_() {
        return added_tax_;
    }

    public void setAdded_tax_(int added_tax_) {
        this.added_tax_ = added_tax_;
    }

    public int getEnable_receive_() {
        return enable_receive_;
    }

    public void setEnable_receive_(int enable_receive_) {
        this.enable_receive_ = enable_receive_;
    }

    public int getReceive_() {
        return receive_;
    }

    public void setReceive_(int receive_) {
        this.receive_ = receive_;
    }

    public int getEnable_mod_price_() {
        return enable_mod_price_;
    }

    public void setEnable_mod_price_(int enable_mod_price_) {
        this.enable_mod_price_ = enable_mod_price_;
    }

    public int getEnable_special_total_() {
        return enable_special_total_;
    }

    public void setEnable_special_total_(int enable_special_total_) {
        this.enable_special_total_ = enable_special_total_;
    }

    public int getOrder_default_unit_() {
        return order_default_unit_;
    }

    public void setOrder_default_unit_(int order_default_unit_) {
        this.order_default_unit_ = order_default_unit_;
    }

    public int getSend_condition_() {
        return send_condition_;
    }

    public void setSend_condition_(int send_condition_) {
        this.send_condition_ = send_condition_;
    }

    public int getStock_show_type_() {
        return stock_show_type_;
    }

    public void setStock_show_type_(int stock_show_type_) {
        this.stock_show_type_ = stock_show_type_;
    }

    public int getEnable_stock_zero_() {
        return enable_stock_zero_;
    }

    public void setEnable_stock_zero_(int enable_stock_zero_) {
        this.enable_stock_zero_ = enable_stock_zero_;
    }

    public String getPay_type_() {
        return pay_type_;
    }

    public void setPay_type_(String pay_type_) {
        this.pay_type_ = pay_type_;
    }

    public int getDefault_pay_type_() {
        return default_pay_type_;
    }

    public void setDefault_pay_type_(int default_pay_type_) {
        this.default_pay_type_ = default_pay_type_;
    }

    public int getSave_client_price_type_() {
        return save_client_price_type_;
    }

    public void setSave_client_price_type_(int save_client_price_type_) {
        this.save_client_price_type_ = save_client_price_type_;
    }

    public int getClient_price_() {
        return client_price_;
    }

    public void setClient_price_(int client_price_) {
        this.client_price_ = client_price_;
    }

    /**
     * Any int is stored, including negative values, because the setter does not check the range.
     */
    public int getSale_back_day_() {
        return sale_back_day_;
    }

    public void setSale_back_day_(int sale_back_day_) {
        this.sale_back_day_ = sale_back_day_;
    }

    /**
     * This is the only enable_ getter that returns Object; null can mean the value was never set
     * or was set to null, a state an int setting cannot express.
     */
    public Object getEnable_sale_back_order_() {
        return enable_sale_back_order_;
    }

    public void setEnable_sale_back_order_(Object enable_sale_back_order_) {
        this.enable_sale_back_order_ = enable_sale_back_order_;
    }

    /**
     * A plain int that reads 0 until set; nothing here ties it to sale_back_day_ or to the enable_
     * settings.
     */
    public int getSale_back_house_id_() {
        return sale_back_house_id_;
    }

    public void setSale_back_house_id_(int sale_back_house_id_) {
        this.sale_back_house_id_ = sale_back_house_id_;
    }
}
