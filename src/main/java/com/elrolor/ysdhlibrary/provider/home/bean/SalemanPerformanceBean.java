package com.elrolor.ysdhlibrary.provider.home.bean;

/**
 * A salesman's orders in the chosen period: their total amount and count.
 */
public class SalemanPerformanceBean {
    private String saleman_name_;
    private double order_total_;
    private int order_count_;

    public String getSaleman_name_() {
        return saleman_name_;
    }

    public double getOrder_total_() {
        return order_total_;
    }

    public int getOrder_count_() {
        return order_count_;
    }
}
