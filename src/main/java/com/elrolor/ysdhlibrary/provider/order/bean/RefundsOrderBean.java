package com.elrolor.ysdhlibrary.provider.order.bean;

/**
 * A return of goods of an order (back_list_). Nothing reads its fields, so none are declared.
 */
public class RefundsOrderBean {
}
