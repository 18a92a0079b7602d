package com.elrolor.ysdhlibrary.aio.order.bean;

import com.elrolor.ysdhlibrary.aio.thomenew.PageDataBean;

/**
 * One page of orders and the number of orders in all pages.
 */
public class OrderPageData extends PageDataBean<MallOrderBean> {
}
