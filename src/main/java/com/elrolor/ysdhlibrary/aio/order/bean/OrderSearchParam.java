/*
 * Holds the order list filters that the order requests read through the getters. The constructor
 * fills every field except orderby and ascending, so those two start out null. The string filters
 * may be null to leave them out. company_id_ and is_item_list_ are primitives, so they always
 * carry a value.
 */
package com.elrolor.ysdhlibrary.aio.order.bean;

/**
 * Filters of the order list; a null value leaves that filter out. Times are "yyyy-MM-dd".
 */
public class OrderSearchParam {
    private long company_id_;
    private String keyword_;
    private String form_status_;
    private String finance_status_;
    private String start_time_;
    private String end_time_;
    private String orderby;
    private String ascending;
    /**
     * Whether each order comes with its goods lines.
     */
    private boolean is_item_list_;

    /**
     * Filters the caller does not want must be passed as null. An empty string is still a value
     * and is not the same as null.
     */
    public OrderSearchParam(long company_id_, String keyword_, String form_status_, String finance_status_,
                            String start_time_, String end_time_, boolean is_item_list_) {
        this.company_id_ = company_id_;
        this.keyword_ = keyword_;
        this.form_status_ = form_status_;
        this.finance_status_ = finance_status_;
        this.start_time_ = start_time_;
        this.end_time_ = end_time_;
        this.is_item_list_ = is_item_list_;
    }

    public long getCompany_id_() {
        return company_id_;
    }

    public String getKeyword_() {
        return keyword_;
    }

    public String getForm_status_() {
        return form_status_;
    }

    public String getFinance_status_() {
        return finance_status_;
    }

    public String getStart_time_() {
        return start_time_;
    }

    public String getEnd_time_() {
        return end_time_;
    }

    public String getOrderby() {
        return orderby;
    }

    public String getAscending() {
        return ascending;
    }

    /**
     * Reports whether each order should come with its goods lines.
     */
    public boolean is_item_list_() {
        return is_item_list_;
    }
}
