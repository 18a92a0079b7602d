/*
 * Holds one mall order as a data object with getters and setters, plus three derived views of its
 * data. getStatuStr turns form_status_ into a Chinese display label using the STATUS constants of
 * OrderStatuBean. getSameGoodsCount walks item_list_ to count distinct goods ids and, as a side
 * effect, rebuilds totalCount, which getTotalCount only returns, so the count method has to run
 * first. getProds turns each item line into an OrderParamProd carrying the line's quantity, goods
 * id and product id.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field ending in an underscore has a plain getter and setter with no checks. Only
 * totalCount, getStatuStr, getSameGoodsCount and getProds hold logic.
 */
public class MallOrderBean {

    private String attachment_;
    private int back_status_;
    private double client_balance_;
    private long client_id_;
    private String client_name_;

    private String code_;
    private String commit_time_;

    private long company_id_;

    /**
     * 确认时间
     */
    private String confirm_time_;
    private long confirmer_;

    private String confirmer_name_;
    private String create_time_;
    private long creator_;

    private String creator_name_;

    /**
     * 期望时间
     */
    private String expect_time_;

    private String finance_confirm_time_;
    private long finance_confirmer_;
    private int finance_status_;

    private String finish_time_;

    /**
     * 11,21,31: 待确认
     * 41,51,61,71: 待发货
     * 81: 待收货
     * 91: 待收货(部分)
     * 100: 已完成
     * 999: 已取消
     */
    private int form_status_;
    private int from_;
    private long id_;
    private double income_;
    private double income_ing_;

    private String invalid_time_;
    private long invalider_;
    private int invoice_;
    private String invoice_content_;
    private String invoice_head_;


    /**
     * Set independently of item_list_, and nothing here parses one into the other, so
     * getSameGoodsCount and getProds see only item_list_.
     */
    private String item_json_;

    /**
     * Item lines of the order; may be null. getSameGoodsCount and getProds treat null and empty the
     * same, yielding zero kinds and an empty list.
     */
    private List<SaleItemBean> item_list_;

    private String link_address_;
    private String link_name_;
    private String link_phone_;
    private String link_region_;
    /**
     * Like item_json_, this text is kept apart from log_list_, and neither is derived from the
     * other here.
     */
    private String log_json_;
    private List<MallOrderLogBean> log_list_;
    private String mod_time_;
    private long moder_;

    /**
     * 原始订单价
     */
    private double old_order_total_;

    /**
     * 折扣优惠
     */
    private double order_discount_;

    /**
     * 订单价
     */
    private double order_total_;

    private String out_code_;

    private List<OutHouseBean> out_house_list_;

    /**
     * Quantities are doubles, so fractional amounts pass through the accessors unchanged.
     */
    private double out_number_;
    private double outing_number_;

    private List<ReceiveBean> pay_log_list_;

    /**
     * 回款时间
     */
    private String pay_time_;

    /**
     * 回款方式
     */
    private int pay_way_;

    /**
     * Stored as set, like the order totals above, and never recomputed from item_list_, unlike
     * totalCount.
     */
    private double product_number_;

    private double product_total_;
    private String promotion_json_;
    private double receive_number_;
    private String remark_;
    private double send_number_;
    private String send_time_;
    private double ship_fee_;
    private int ship_way_;
    private double special_total_;
    /**
     * Kept separate from form_status_, and getStatuStr does not read this field.
     */
    private int status_;
    private int tax_rate_;
    private double tax_total_;
    private int tax_type_;
    private int type_;

    /**
     * Derived item quantity total. It is only refreshed by getSameGoodsCount, so getTotalCount
     * returns 0 or a stale value until that method has run.
     */
    private double totalCount = 0;

    /**
     * Reads form_status_ only, and several raw codes share one label: 41 and 71 both give 待发货. A
     * code not listed in any case, such as 0 for a field never set, falls through to 未知.
     */
    public  String getStatuStr() {
        // This default label survives whenever no case below matches.
        String result = "未知";
        // The cases are compile-time constants from OrderStatuBean, so changing a code value there
        // changes what matches here.
        switch (form_status_) {
            // The three confirm codes fall through to one shared branch, and the four send codes
            // below do the same.
            case OrderStatuBean.STATUS_WAIT_CONFIRM_1:
            case OrderStatuBean.STATUS_WAIT_CONFIRM_2:
            case OrderStatuBean.STATUS_WAIT_CONFIRM_3:
                result = "待确认";
                break;
            case OrderStatuBean.STATUS_WAIT_SEND_1:
            case OrderStatuBean.STATUS_WAIT_SEND_2:
            case OrderStatuBean.STATUS_WAIT_SEND_3:
            case OrderStatuBean.STATUS_WAIT_SEND_4:
                result = "待发货";
                break;

            case OrderStatuBean.STATUS_WAIT_RECV:
                result = "待收货";
                break;

            case OrderStatuBean.STATUS_WAIT_RECV_PARTY:
                result = "待收货(部分)";
                break;

            case OrderStatuBean.STATUS_FINISH:
                result = "已完成";
                break;

            case OrderStatuBean.STATUS_CANCELED:
                result = "已取消";
                break;

        }

        return result;
    }

    public String getAttachment_() {
        return attachment_;
    }

    public void setAttachment_(String attachment_) {
        this.attachment_ = attachment_;
    }

    public int getBack_status_() {
        return back_status_;
    }

    public void setBack_status_(int back_status_) {
        this.back_status_ = back_status_;
    }

    public double getClient_balance_() {
        return client_balance_;
    }

    public void setClient_balance_(double client_balance_) {
        this.client_balance_ = client_balance_;
    }

    public long getClient_id_() {
        return client_id_;
    }

    public void setClient_id_(long client_id_) {
        this.client_id_ = client_id_;
    }

    public String getClient_name_() {
        return client_name_;
    }

    public void setClient_name_(String client_name_) {
        this.client_name_ = client_name_;
    }

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public String getCommit_time_() {
        return commit_time_;
    }

    public void setCommit_time_(String commit_time_) {
        this.commit_time_ = commit_time_;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public void setCompany_id_(long company_id_) {
        this.company_id_ = company_id_;
    }

    public String getConfirm_time_() {
        return confirm_time_;
    }

    public void setConfirm_time_(String confirm_time_) {
        this.confirm_time_ = confirm_time_;
    }

    public long getConfirmer_() {
        return confirmer_;
    }

    public void setConfirmer_(long confirmer_) {
        this.confirmer_ = confirmer_;
    }

    public String getConfirmer_name_() {
        return confirmer_name_;
    }

    public void setConfirmer_name_(String confirmer_name_) {
        this.confirmer_name_ = confirmer_name_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public long getCreator_() {
        return creator_;
    }

    public void setCreator_(long creator_) {
        this.creator_ = creator_;
    }

    public String getCreator_name_() {
        return creator_name_;
    }

    public void setCreator_name_(String creator_name_) {
        this.creator_name_ = creator_name_;
    }

    public String getExpect_time_() {
        return expect_time_;
    }

    public void setExpect_time_(String expect_time_) {
        this.expect_time_ = expect_time_;
    }

    public String getFinance_confirm_time_() {
        return finance_confirm_time_;
    }

    public void setFinance_confirm_time_(String finance_confirm_time_) {
        this.finance_confirm_time_ = finance_confirm_time_;
    }

    public long getFinance_confirmer_() {
        return finance_confirmer_;
    }

    public void setFinance_confirmer_(long finance_confirmer_) {
        this.finance_confirmer_ = finance_confirmer_;
    }

    public int getFinance_status_() {
        return finance_status_;
    }

    public void setFinance_status_(int finance_status_) {
        this.finance_status_ = finance_status_;
    }

    public String getFinish_time_() {
        return finish_time_;
    }

    public void setFinish_time_(String finish_time_) {
        this.finish_time_ = finish_time_;
    }

    public int getForm_status_() {
        return form_status_;
    }

    public void setForm_status_(int form_status_) {
        this.form_status_ = form_status_;
    }

    public int getFrom_() {
        return from_;
    }

    public void setFrom_(int from_) {
        this.from_ = from_;
    }

    public long getId_() {
        return id_;
    }

    public void setId_(long id_) {
        this.id_ = id_;
    }

    public double getIncome_() {
        return income_;
    }

    public void setIncome_(double income_) {
        this.income_ = income_;
    }

    public double getIncome_ing_() {
        return income_ing_;
    }

    public void setIncome_ing_(double income_ing_) {
        this.income_ing_ = income_ing_;
    }

    public String getInvalid_time_() {
        return invalid_time_;
    }

    public void setInvalid_time_(String invalid_time_) {
        this.invalid_time_ = invalid_time_;
    }

    public long getInvalider_() {
        return invalider_;
    }

    public void setInvalider_(long invalider_) {
        this.invalider_ = invalider_;
    }

    public int getInvoice_() {
        return invoice_;
    }

    public void setInvoice_(int invoice_) {
        this.invoice_ = invoice_;
    }

    public String getInvoice_content_() {
        return invoice_content_;
    }

    public void setInvoice_content_(String invoice_content_) {
        this.invoice_content_ = invoice_content_;
    }

    public String getInvoice_head_() {
        return invoice_head_;
    }

    public void setInvoice_head_(String invoice_head_) {
        this.invoice_head_ = invoice_head_;
    }

    public String getItem_json_() {
        return item_json_;
    }

    public void setItem_json_(String item_json_) {
        this.item_json_ = item_json_;
    }

    /**
     * Returns the stored list reference, so a caller that edits it also changes what
     * getSameGoodsCount and getProds read later.
     */
    public List<SaleItemBean> getItem_list_() {
        return item_list_;
    }

    /**
     * Stores the given reference as is, which may be null. The derived totals are not refreshed
     * until getSameGoodsCount runs again.
     */
    public void setItem_list_(List<SaleItemBean> item_list_) {
        this.item_list_ = item_list_;
    }

    public String getLink_address_() {
        return link_address_;
    }

    public void setLink_address_(String link_address_) {
        this.link_address_ = link_address_;
    }

    public String getLink_name_() {
        return link_name_;
    }

    public void setLink_name_(String link_name_) {
        this.link_name_ = link_name_;
    }

    public String getLink_phone_() {
        return link_phone_;
    }

    public void setLink_phone_(String link_phone_) {
        this.link_phone_ = link_phone_;
    }

    public String getLink_region_() {
        return link_region_;
    }

    public void setLink_region_(String link_region_) {
        this.link_region_ = link_region_;
    }

    public String getLog_json_() {
        return log_json_;
    }

    public void setLog_json_(String log_json_) {
        this.log_json_ = log_json_;
    }

    public List<MallOrderLogBean> getLog_list_() {
        return log_list_;
    }

    public void setLog_list_(List<MallOrderLogBean> log_list_) {
        this.log_list_ = log_list_;
    }

    public String getMod_time_() {
        return mod_time_;
    }

    public void setMod_time_(String mod_time_) {
        this.mod_time_ = mod_time_;
    }

    public long getModer_() {
        return moder_;
    }

    public void setModer_(long moder_) {
        this.moder_ = moder_;
    }

    public double getOld_order_total_() {
        return old_order_total_;
    }

    public void setOld_order_total_(double old_order_total_) {
        this.old_order_total_ = old_order_total_;
    }

    public double getOrder_discount_() {
        return order_discount_;
    }

    public void setOrder_discount_(double order_discount_) {
        this.order_discount_ = order_discount_;
    }

    public double getOrder_total_() {
        return order_total_;
    }

    public void setOrder_total_(double order_total_) {
        this.order_total_ = order_total_;
    }

    public String getOut_code_() {
        return out_code_;
    }

    public void setOut_code_(String out_code_) {
        this.out_code_ = out_code_;
    }

    public List<OutHouseBean> getOut_house_list_() {
        return out_house_list_;
    }

    public void setOut_house_list_(List<OutHouseBean> out_house_list_) {
        this.out_house_list_ = out_house_list_;
    }

    public double getOut_number_() {
        return out_number_;
    }

    public void setOut_number_(double out_number_) {
        this.out_number_ = out_number_;
    }

    public double getOuting_number_() {
        return outing_number_;
    }

    public void setOuting_number_(double outing_number_) {
        this.outing_number_ = outing_number_;
    }

    public List<ReceiveBean> getPay_log_list_() {
        return pay_log_list_;
    }

    public void setPay_log_list_(List<ReceiveBean> pay_log_list_) {
        this.pay_log_list_ = pay_log_list_;
    }

    public String getPay_time_() {
        return pay_time_;
    }

    public void setPay_time_(String pay_time_) {
        this.pay_time_ = pay_time_;
    }

    public int getPay_way_() {
        return pay_way_;
    }

    public void setPay_way_(int pay_way_) {
        this.pay_way_ = pay_way_;
    }

    public double getProduct_number_() {
        return product_number_;
    }

    public void setProduct_number_(double product_number_) {
        this.product_number_ = product_number_;
    }

    public double getProduct_total_() {
        return product_total_;
    }

    public void setProduct_total_(double product_total_) {
        this.product_total_ = product_total_;
    }

    public String getPromotion_json_() {
        return promotion_json_;
    }

    public void setPromotion_json_(String promotion_json_) {
        this.promotion_json_ = promotion_json_;
    }

    public double getReceive_number_() {
        return receive_number_;
    }

    public void setReceive_number_(double receive_number_) {
        this.receive_number_ = receive_number_;
    }

    public String getRemark_() {
        return remark_;
    }

    public void setRemark_(String remark_) {
        this.remark_ = remark_;
    }

    public double getSend_number_() {
        return send_number_;
    }

    public void setSend_number_(double send_number_) {
        this.send_number_ = send_number_;
    }

    public String getSend_time_() {
        return send_time_;
    }

    public void setSend_time_(String send_time_) {
        this.send_time_ = send_time_;
    }

    public double getShip_fee_() {
        return ship_fee_;
    }

    public void setShip_fee_(double ship_fee_) {
        this.ship_fee_ = ship_fee_;
    }

    public int getShip_way_() {
        return ship_way_;
    }

    public void setShip_way_(int ship_way_) {
        this.ship_way_ = ship_way_;
    }

    public double getSpecial_total_() {
        return special_total_;
    }

    public void setSpecial_total_(double special_total_) {
        this.special_total_ = special_total_;
    }

    public int getStatus_() {
        return status_;
    }

    public void setStatus_(int status_) {
        this.status_ = status_;
    }

    public int getTax_rate_() {
        return tax_rate_;
    }

    public void setTax_rate_(int tax_rate_) {
        this.tax_rate_ = tax_rate_;
    }

    public double getTax_total_() {
        return tax_total_;
    }

    public void setTax_total_(double tax_total_) {
        this.tax_total_ = tax_total_;
    }

    public int getTax_type_() {
        return tax_type_;
    }

    public void setTax_type_(int tax_type_) {
        this.tax_type_ = tax_type_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    /**
     * Returns the total computed by the last getSameGoodsCount call, not a live sum; call that
     * method first after item_list_ changes.
     */
    public double getTotalCount() {
        return totalCount;
    }

    /**
     * 获取相同产品数量的种类，同时累计 totalCount
     */
    public int getSameGoodsCount() {
        // Reset first so that repeated calls recompute the sum instead of adding onto the previous
        // result.
        totalCount = 0;
        // Only the key set matters: each value just repeats its key, and map.size() becomes the
        // number of distinct goods ids.
        Map<Long,Long> map = new HashMap<>();
        // For a null or empty list the loop is skipped, so the method returns 0 and totalCount
        // stays 0.
        if (item_list_ != null && item_list_.size() > 0) {
            for (SaleItemBean saleItemBean : item_list_) {
                // Only the first line for a goods id inserts a key, so later lines with the same
                // goods id leave the size unchanged.
                if (null == map.get(saleItemBean.getGoods_id_())) {
                    map.put(saleItemBean.getGoods_id_(),saleItemBean.getGoods_id_());
                }

                // Every line's quantity is added, duplicates included. For lines (goods 7, qty 2),
                // (goods 7, qty 3) and (goods 9, qty 1.5), the method returns 2 and totalCount
                // becomes 6.5.
                totalCount += saleItemBean.getNumber_();
            }
        }
        return map.size();
    }


    /**
     * Builds a new list on each call, with exactly one entry per item line and no merging by goods
     * id. The example lines above give three entries.
     */
    public List<OrderParamProd> getProds() {
        List<OrderParamProd> list = new ArrayList<>();
        // A null or empty item_list_ yields an empty list, never null.
        if (item_list_ != null && item_list_.size() > 0) {
            for (SaleItemBean saleItemBean : item_list_) {
                // Only quantity, goods id and product id are copied, so the unit of each new
                // OrderParamProd stays at its default null.
                OrderParamProd prod = new OrderParamProd();
                prod.setCart_number_(saleItemBean.getNumber_());
                prod.setGoods_id_(saleItemBean.getGoods_id_());
                // The item's product id goes into OrderParamProd's id_, the field that class
                // labels 规格id.
                prod.setId_(saleItemBean.getProduct_id_());
                list.add(prod);
            }
        }
        return list;
    }
}
