package com.elrolor.ysdhlibrary.aio.order.bean;

/**
 * An entry of an order's log (log_list_). Nothing reads its fields, so none are declared.
 */
public class MallOrderLogBean {
}
