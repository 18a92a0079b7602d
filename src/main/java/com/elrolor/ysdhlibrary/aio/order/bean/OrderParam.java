package com.elrolor.ysdhlibrary.aio.order.bean;

import java.util.List;

/**
 * A new order as saveOrder sends it (as JSON): the company, the goods and the receiver.
 */
public class OrderParam {
    private long company_id_;
    private List<OrderParamProd> prod_list_;
    private String link_name_;
    private String link_phone_;
    private String link_address_;
    private String remark_;

    public OrderParam(long company_id_, List<OrderParamProd> prod_list_, String link_name_, String link_phone_, String link_address_, String remark_) {
        this.company_id_ = company_id_;
        this.prod_list_ = prod_list_;
        this.link_name_ = link_name_;
        this.link_phone_ = link_phone_;
        this.link_address_ = link_address_;
        this.remark_ = remark_;
    }
}
