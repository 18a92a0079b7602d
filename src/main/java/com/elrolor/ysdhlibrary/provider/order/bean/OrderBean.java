/*
 * Holds one sale order: header fields such as client, contact, amounts, status codes and
 * timestamps, plus nested lists of items, logs, refunds, outbound and income records. Most fields
 * have no accessor here. Besides the plain getters, the class derives the create time without its
 * last three characters, the create time as a parsed long through TimeUtil, and a Chinese status
 * label from form_status_.
 */
package com.elrolor.ysdhlibrary.provider.order.bean;

import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.utils.TimeUtil;

import java.util.List;

public class OrderBean {

    private String log_json_;
    private List<OrderLogBean> log_list_;

    private int from_;
    private String attachment_;
    private String confirm_time_;

    private List<SaleOrderItemBean> item_list_;

    /**
     * Drops the last three characters. A "yyyy-MM-dd HH:mm:ss" value loses ":ss" and keeps minute
     * precision. Null, or a string of three characters or fewer, gives an empty string.
     */
    public String getCreateTimeSub() {
        if (create_time_ != null && create_time_.length() > 3)
            return create_time_.substring(0, create_time_.length() - 3);
        return "";
    }

    public long getCreateTimeL() {
        // Null or empty gives 0. Otherwise the string is parsed with the "yyyy-MM-dd HH:mm:ss"
        // pattern, and what a string in another format yields depends on TimeUtil.
        if (TextUtil.isNotEmpty(create_time_)) {
            return TimeUtil.parseTime(create_time_, "yyyy-MM-dd HH:mm:ss");
        }
        return 0;
    }

    private String promotion_json_;
    private String invalid_time_;
    private long invalider_;
    private String mod_time_;
    private long moder_;
    private String item_json_;
    private int receive_number_;
    private int tax_rate_;
    private double income_;
    private double ship_fee_;
    private double order_total_;
    private double client_balance_;
    private int house_id_;
    private int tax_type_;
    private String link_region_;
    private String expect_time_;
    private String client_region_name_;
    private int back_status_;
    private int finance_status_;
    private double tax_total_;
    private String link_address_;
    private String code_;
    private String create_time_;
    private String send_time_;
    private String client_phone_;
    private String client_type_name_;
    private int client_type_percent_;
    private int form_status_;
    private List<RefundsOrderBean> back_list_;
    private String client_user_name_;
    private String link_name_;
    private String out_code_;
    private double product_total_;
    private List<OutHouseOrderBean> out_list_;
    private double order_discount_;
    private double income_ing_;
    private String remark_;
    private long creator_;
    private long client_id_;
    private String creator_name_;
    private String house_name_;
    private int ship_way_;
    private long id_;
    private String finish_time_;
    private long confirmer_;
    private long company_id_;
    private String finance_confirm_time_;
    private List<IncomeOrderBean> income_list_;
    private long finance_confirmer_;
    private int product_number_;

    private double special_total_;
    private String link_phone_;
    private int send_number_;
    private int outing_number_;
    private String confirmer_name_;

    private int status_;
    private int out_number_;
    private String client_name_;
    private String commit_time_;

    private String client_bank_name_;
    private String client_bank_account_;
    private String client_bank_;
    private String invoice_head_;
    private String invoice_content_;

    private List<SaleOrderItemBean> wait_out_list_;

    public String getCode() {
        return code_;
    }

    public String getClientName() {
        return client_name_;
    }

    public String getClientUserName() {
        return client_user_name_;
    }

    public String getCreator_name_() {
        return creator_name_;
    }

    public String getCreateTime() {
        return create_time_;
    }

    /**
     * Returns the stored product_number_ field, not the size of item_list_.
     */
    public int getGoodsCount() {
        return this.product_number_;
    }

    public double getOrderTotal() {
        return this.order_total_;
    }

    public long getId_() {
        return id_;
    }

    public String getOrderStatusName() {
        // The label depends on form_status_ alone, not status_. Codes 21 and 31 share the "pending
        // review" label. 50 and 51 are the partial forms of payment and outbound. Any code not
        // listed, including 0 when the field was never set, gives an empty string.
        switch (form_status_) {
            case 1:
                return "待收款";
            case 11:
                return "待提交";
            case 21:
            case 31:
                return "待审核";
            case 41:
                return "待出库";

            case 50:
                return "待收款(部分)";
            case 51:
                return "待出库(部分)";
            case 61:
                return "待发货";
            case 71:
                return "待发货(部分)";
            case 81:
                return "待收货";
            case 91:
                return "待收货(部分)";
            case 100:
                return "已完成";
            case 999:
                return "已作废";
        }
        return "";
    }

    /**
     * The taker is the order's contact name (link_name_), not the client name.
     */
    public String getTakerName() {
        return this.link_name_;
    }

    public String getClient_type_name_() {
        return client_type_name_;
    }

    public void setClient_type_name_(String client_type_name_) {
        this.client_type_name_ = client_type_name_;
    }

    /**
     * The stored list is returned directly, not a copy, so changes made by the caller affect this
     * order. It is null if the payload had no item list.
     */
    public List<SaleOrderItemBean> getItem_list_() {
        return item_list_;
    }
}
