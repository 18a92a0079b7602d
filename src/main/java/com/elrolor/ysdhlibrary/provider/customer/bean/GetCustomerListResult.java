package com.elrolor.ysdhlibrary.provider.customer.bean;

import java.util.List;

/**
 * One page of customers, with the totals of all their orders in the chosen period: order count,
 * order amount and pieces of goods.
 */
public class GetCustomerListResult {
    private int totalResult;
    private int order_count_;
    private double order_total_;
    private int product_count_;
    private List<CustomerRankingBean> pdList;

    public int getTotalResult() {
        return totalResult;
    }

    public int getOrder_count_() {
        return order_count_;
    }

    public double getOrder_total_() {
        return order_total_;
    }

    public int getProduct_count_() {
        return product_count_;
    }

    public List<CustomerRankingBean> getData() {
        return pdList;
    }
}
