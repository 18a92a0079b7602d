package com.elrolor.ysdhlibrary.aio.order.bean;

/**
 * A payment received for an order (pay_log_list_). Nothing reads its fields, so none are declared.
 */
public class ReceiveBean {
}
