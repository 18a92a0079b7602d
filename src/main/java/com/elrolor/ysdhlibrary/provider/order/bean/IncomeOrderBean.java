package com.elrolor.ysdhlibrary.provider.order.bean;

/**
 * A receipt (payment) of an order (income_list_). Nothing reads its fields, so none are declared.
 */
public class IncomeOrderBean {
}
