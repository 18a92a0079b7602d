package com.elrolor.ysdhlibrary.provider.order.bean;

/**
 * A delivery out of the warehouse for an order (out_list_). Nothing reads its fields, so none are declared.
 */
public class OutHouseOrderBean {
}
