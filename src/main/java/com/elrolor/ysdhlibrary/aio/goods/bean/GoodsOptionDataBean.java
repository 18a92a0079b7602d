package com.elrolor.ysdhlibrary.aio.goods.bean;

/**
 * The goods filter choices of a company (getGoodsProperties). Callers only pass it on, so no
 * field is read here.
 */
public class GoodsOptionDataBean {
}
