package com.elrolor.ysdhlibrary.aio.order.bean;

/**
 * A delivery out of the warehouse for an order (out_house_list_). Nothing reads its fields, so none are declared.
 */
public class OutHouseBean {
}
