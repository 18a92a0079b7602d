package com.elrolor.ysdhlibrary.aio.thomenew;

/**
 * The pad "new home" service YSSDK hands out. Its template requests are made through the aio
 * GoodsService (getHomeData, getListData, getHomeGoodsList); nothing calls a member of its own.
 */
public interface HomeNewService {
}
