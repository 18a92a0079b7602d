package com.elrolor.ysdhlibrary.aio.goods;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPropertyTreeBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSaleSettingBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchHistoryBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchParam;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.aio.thomenew.HomeNewDataResult;
import com.elrolor.ysdhlibrary.aio.thomenew.PageDataBean;

import java.util.List;
import java.util.Map;

import allelin.bean.BrandBean;

/**
 * 商品操作
 */
public interface GoodsService {

    /**
     * 获取商品属性数据
     * @param id
     * @param callback
     */
    void getGoodsOption(long id, YRequestCallback callback);

    /**
     * 查询订货销售设置信息
     * @param id
     * @param callback
     */
    void getSaleSetting(long id, YRequestCallback<GoodsSaleSettingBean> callback);

    /**
     * 刷新商品列表
     */
    void getRefreshGoods(GoodsSearchParam param, YRequestCallback callback);
    /**
     * 加载更多商品
     */
    void getMoreGoods(GoodsSearchParam param, YRequestCallback callback);

    /**
     * 列表更多
     * @param param
     * @param callback
     */
    void getGoodsList(GoodsSearchParam param, YRequestCallback callback);

    /**
     * 获取商品分类下的属性
     * @param propertyIds
     * @param callback
     */
    void getUsePropertyTree(String propertyIds, YRequestCallback<GoodsPropertyTreeBean> callback);

    /**
     * 获取商品详情
     * @param id
     * @param callback
     */
    void getGoodsDetail(long id, YRequestCallback callback);

    /**
     * 添加收藏商品
     * @param list
     * @param callback 成功时回传 list
     */
    void addToGoodsCollect(List<GoodsBean> list, YRequestCallback callback);

    /**
     * 浏览历史商品本地存储
     */
    void addToGoodsHistory(GoodsBean goodsBean);

    /**
     * 添加、移除收藏商品
     * @param goodsBean
     */
    void addOrRemoveToGoodsCollect(GoodsBean goodsBean);

    /**
     * 获取已收藏商品本次断的勾选状态
     */
    boolean isGoodsCollected(GoodsBean goodsBean);

    /**
     * 浏览历史商品
     */
    List<GoodsBean> getGoodsHistoryList();

    /**
     * 收藏商品
     */
    List<GoodsBean> getGoodsCollectHistoryList();

    /**
     * 添加搜过的关键词
     * @param searchHistoryBean
     */
    void addToSearchHistory(GoodsSearchHistoryBean searchHistoryBean);
    /**
     * 获取搜过的列表
     */
    List<Map.Entry<String,Long>> getSearchHistory(String newKey);
    /**
     * 清空搜索记录
     */
    void cleanSearchHistory();

    /**
     * 获取商品分类树
     * @param callback
     */
    void getGoodsTypeList(YRequestCallback<List<GoodsTypeBean>> callback);

    /**
     * 商品品牌树
     * @param callback
     */
    void getTypeBrandList(YRequestCallback<List<BrandBean>> callback);

    /**
     * @param id
     * @param callback
     */
    void getTypeGoodsById(Long id, YRequestCallback<GoodsBean> callback);

    /**
     * @param type
     */
    void getListData(int type, YRequestCallback<HomeNewDataResult> callback);

    /**
     * Loads home data with no type argument, unlike getListData.
     */
    void getHomeData(YRequestCallback<HomeNewDataResult> callback);

    /**
     * 首页不分页商品查询
     *
     * @param showCount
     * @param goods_source_type_
     * @param goods_source_val_
     * @param goods_sort_
     * @param callback
     */
    void getHomeGoodsList(int showCount,
                          int goods_source_type_,
                          String goods_source_val_,
                          int goods_sort_,
                          final YRequestCallback<PageDataBean<GoodsBean>> callback);

}
