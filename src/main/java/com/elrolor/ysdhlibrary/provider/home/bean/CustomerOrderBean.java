/*
 * Holds one customer's sale-order total for a time node and feeds it to the statistics display
 * through the three BaseStatisticsData overrides. The chart value is the raw total, the label
 * above is the formatted total with a currency sign, and the label below is the node name. All
 * three ignore the type argument, so every chart mode shows the same total.
 */
package com.elrolor.ysdhlibrary.provider.home.bean;

import com.elrolor.ysdhlibrary.YSDHUtil;

public class CustomerOrderBean extends BaseStatisticsData {

    private String begin_time_;
    private String end_time_;
    private int node_;
    private String node_name_;
    private double sale_order_total_;

    @Override
    public String getAboveContent(int type) {
        // The currency sign is added here, while YSDHUtil.formatHomeNumber only formats the
        // number.
        return "￥" + YSDHUtil.formatHomeNumber(sale_order_total_);
    }

    @Override
    public String getUnderContent(int type) {
        return node_name_;
    }

    @Override
    public double getValue(int type) {
        return sale_order_total_;
    }

    public String getBegin_time_() {
        return begin_time_;
    }

    public void setBegin_time_(String begin_time_) {
        this.begin_time_ = begin_time_;
    }

    public String getEnd_time_() {
        return end_time_;
    }

    public void setEnd_time_(String end_time_) {
        this.end_time_ = end_time_;
    }

    public int getNode_() {
        return node_;
    }

    public void setNode_(int node_) {
        this.node_ = node_;
    }

    public String getNode_name_() {
        return node_name_;
    }

    public void setNode_name_(String node_name_) {
        this.node_name_ = node_name_;
    }

    public double getSale_order_total_() {
        return sale_order_total_;
    }

    public void setSale_order_total_(double sale_order_total_) {
        this.sale_order_total_ = sale_order_total_;
    }
}
