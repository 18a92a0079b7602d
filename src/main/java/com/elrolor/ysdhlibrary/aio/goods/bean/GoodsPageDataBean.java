package com.elrolor.ysdhlibrary.aio.goods.bean;

import com.elrolor.ysdhlibrary.aio.thomenew.PageDataBean;

/**
 * One page of goods and the number of goods in all pages.
 */
public class GoodsPageDataBean extends PageDataBean<GoodsBean> {
}
