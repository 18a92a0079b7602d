/*
 * Serves goods data in two ways. Remote lookups call the AIO network API: the request runs on the
 * io scheduler, and the reply comes back on the Android main thread to an optional callback. A
 * successful result passes its data to onSuccess, a rejected result calls onFailed with code 0 and
 * the server message, and stream errors go to ElroLorAction. Collection, browsing history and
 * search history are handed to AIOUserInfoUtil, most calls with the library context. Paged loading
 * through getRefreshGoods and getMoreGoods shares one page counter and one growing item list
 * across calls on the same instance.
 */
package com.elrolor.ysdhlibrary.aio.goods;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.aio.AIOUserInfoUtil;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsOptionDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPageDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPropertyTreeBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSaleSettingBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchHistoryBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchParam;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.aio.thomenew.HomeNewDataResult;
import com.elrolor.ysdhlibrary.aio.thomenew.PageDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import allelin.bean.BrandBean;

/**
 * 商品
 */
public class GoodsServiceImp implements GoodsService {
    /**
     * Number of items asked for per page by both getGoods and getGoodsList.
     */
    public static final long PAGE_SIZE = 20;
    /**
     * Items gathered across refresh and load-more replies. It is created lazily on the first
     * successful reply that has a callback, and the same list object is placed back into every
     * reply, so a caller holding an earlier reply sees it grow.
     */
    private List<GoodsBean> goodsLists;
    /**
     * Last page loaded successfully; 0 means none yet, so a load-more before any refresh asks for
     * page 1.
     */
    private long curPage = 0;//第几页

    /**
     * Fetches the option data for one goods id and hands the result data to the callback without
     * changing it.
     */
    @Override
    public void getGoodsOption(long id, final YRequestCallback callback) {
        // subscribeOn moves the request off the main thread, and observeOn brings the result back
        // to it so the callback can update views; the same pairing appears in every remote call in
        // this class.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getGoodsOption(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsOptionDataBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsOptionDataBean> result) {
                        // Only a result that the server marks as failed arrives here as not
                        // successful; thrown errors skip this action and reach ElroLorAction.
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Looks up the order-and-sale settings for one id; success and failure handling match
     * getGoodsOption.
     */
    @Override
    public void getSaleSetting(long id, final YRequestCallback<GoodsSaleSettingBean> callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getSaleSetting(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsSaleSettingBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsSaleSettingBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Restarts paging at page 1; the list is replaced only once the reply succeeds.
     */
    @Override
    public void getRefreshGoods(GoodsSearchParam param, YRequestCallback callback) {
        getGoods(true, param, callback);
    }

    /**
     * Requests the page after the last one loaded and appends its items to the gathered list.
     */
    @Override
    public void getMoreGoods(GoodsSearchParam param, YRequestCallback callback) {
        getGoods(false, param, callback);
    }

    /**
     * Shared body of refresh and load-more; param must not be null because its getters are read
     * right away. For example, after a refresh curPage is 1, and a load-more then asks for page 2
     * and sets curPage to 2 on success. With full pages, the callback then gets 40 items.
     */
    private void getGoods(final boolean isRefresh,
                          GoodsSearchParam param,
                          final YRequestCallback callback) {
        // The counter moves only when the page arrives, so a failed call asks for the same page
        // again.
        final long page = isRefresh ? 1 : curPage + 1;
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getGoods(PAGE_SIZE,
                        page,
                        param.getOrderby(),
                        param.getAscending(),
                        param.getCompany_(),
                        param.getType_(),
                        param.getKeyword_(),
                        param.getBrand_(),
                        param.getStyle_(),
                        param.getTag_())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsPageDataBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsPageDataBean> result) {
                        if (result.isSuccess()) {
                            // Records the page only after success, so the next load-more builds on
                            // the page that really arrived.
                            curPage = page;
                            if (callback != null) {
                                // Created here rather than in a constructor, so the list exists
                                // only once the first page is received.
                                if (goodsLists == null) {
                                    goodsLists = new ArrayList<>();
                                }
                                // Clearing happens only after a successful reply, so a failed
                                // refresh keeps the old items and their page counter.
                                if (isRefresh) {
                                    goodsLists.clear();
                                }
                                // addAll throws if the reply has no page list, so the server must
                                // send an empty list rather than none.
                                goodsLists.addAll(result.data.getPdList());
                                // Puts the gathered list back into the reply, so the callback sees
                                // all items loaded so far and not only this page. For example, 20
                                // old items plus 20 new ones give a pdList of 40.
                                result.data.setPdList(goodsLists);
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }


    /**
     * Unlike getGoods, the page number comes from param and nothing is gathered or counted here.
     * The callback gets exactly the page the server returned. It also sends the activity id and
     * the property-id JSON filters.
     */
    @Override
    public void getGoodsList(GoodsSearchParam param, final YRequestCallback callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getNewGoods(PAGE_SIZE,
                        param.getCurPage(),
                        param.getOrderby(),
                        param.getAscending(),
                        param.getCompany_(),
                        param.getType_(),
                        param.getKeyword_(),
                        param.getBrand_(),
                        param.getStyle_(),
                        param.getTag_(),
                        param.getGoods_activity_id_(),
                        param.getProperty_ids_json_())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsPageDataBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsPageDataBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Sends the property ids as one string and returns the property tree unchanged.
     */
    @Override
    public void getUsePropertyTree(String propertyIds, final YRequestCallback<GoodsPropertyTreeBean> callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getUsePropertyTree(propertyIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsPropertyTreeBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsPropertyTreeBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Fetches full details for one goods id; the result data reaches the callback as a GoodsBean.
     */
    @Override
    public void getGoodsDetail(long id, YRequestCallback callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getGoodsDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Local and synchronous: stores the list through AIOUserInfoUtil, then reports success right
     * away with the same list. No network call is made, and no failure is ever reported.
     */
    @Override
    public void addToGoodsCollect(List<GoodsBean> goodsBeanList, YRequestCallback callback) {
        AIOUserInfoUtil.addToUserCollect(YSLibrary.getLibrary().getContext(), goodsBeanList);
        if (callback != null) {
            callback.onSuccess(goodsBeanList);
        }
    }

    /**
     * Records one viewed item in local storage; nothing is returned and no callback is involved.
     */
    @Override
    public void addToGoodsHistory(GoodsBean goodsBean) {
        AIOUserInfoUtil.addToUserHistory(YSLibrary.getLibrary().getContext(), goodsBean);
    }

    /**
     * Hands the item to AIOUserInfoUtil, which decides whether to add it to or remove it from the
     * local collection.
     */
    @Override
    public void addOrRemoveToGoodsCollect(GoodsBean goodsBean) {
        AIOUserInfoUtil.addOrRemoveToUserCollect(YSLibrary.getLibrary().getContext(), goodsBean);
    }


    //是否已收藏
    @Override
    public boolean isGoodsCollected(GoodsBean goodsBean) {
        return AIOUserInfoUtil.isGoodsCollected(YSLibrary.getLibrary().getContext(), goodsBean);
    }

    /**
     * Reads straight from AIOUserInfoUtil; unlike the write methods, no context is passed.
     */
    @Override
    public List<GoodsBean> getGoodsHistoryList() {
        return AIOUserInfoUtil.getGoodsHistoryList();
    }

    @Override
    public List<GoodsBean> getGoodsCollectHistoryList() {
        return AIOUserInfoUtil.getGoodsCollectList();
    }

    /**
     * Stores one search entry locally through AIOUserInfoUtil with the library context.
     */
    @Override
    public void addToSearchHistory(GoodsSearchHistoryBean searchHistoryBean) {
        AIOUserInfoUtil.addToSearchHistory(YSLibrary.getLibrary().getContext(), searchHistoryBean);
    }

    /**
     * Passes newKey through unchanged; how it shapes the returned entries is decided by
     * AIOUserInfoUtil.
     */
    @Override
    public List<Map.Entry<String, Long>> getSearchHistory(String newKey) {
        return AIOUserInfoUtil.getSearchHistory(newKey);
    }

    @Override
    public void cleanSearchHistory() {
        AIOUserInfoUtil.cleanSearchHistory(YSLibrary.getLibrary().getContext());
    }

    /**
     * Fetches the goods category tree. A null callback means the reply is dropped entirely.
     */
    @Override
    public void getGoodsTypeList(final YRequestCallback<List<GoodsTypeBean>> callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getGoodsTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<GoodsTypeBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<GoodsTypeBean>> listElroLorResult) {
                        if (callback != null) {
                            if (listElroLorResult.isSuccess()) {
                                // A missing or empty list is reported as onSuccess(null) and not
                                // as a failure. For example, data [] gives onSuccess(null), so
                                // callers must null-check before reading the list.
                                if (listElroLorResult.data != null && listElroLorResult.data.size() > 0) {
                                    callback.onSuccess(listElroLorResult.data);
                                } else {
                                    callback.onSuccess(null);
                                }
                            } else {
                                callback.onFailed(0, listElroLorResult.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Fetches the brand list with the same rule as getGoodsTypeList: an empty or missing list
     * becomes onSuccess(null).
     */
    @Override
    public void getTypeBrandList(final YRequestCallback<List<BrandBean>> callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getTypeBrandList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<List<BrandBean>>>() {
                    @Override
                    public void call(ElroLorResult<List<BrandBean>> listElroLorResult) {
                        if (callback != null) {
                            if (listElroLorResult.isSuccess()) {
                                List<BrandBean> data = listElroLorResult.data;
                                if (data != null && data.size() > 0) {
                                    callback.onSuccess(data);
                                } else {
                                    callback.onSuccess(null);
                                }
                            } else {
                                callback.onFailed(0, listElroLorResult.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    @Override
    public void getTypeGoodsById(Long id, final YRequestCallback<GoodsBean> callback) {
        // The id goes out as text through string concatenation, so a null Long is sent as the text
        // "null" instead of throwing.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getTypeGoodsById(id + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<GoodsBean>>() {
                    @Override
                    public void call(ElroLorResult<GoodsBean> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Requests home-page data filtered by type; getHomeData calls the same endpoint name without a
     * type.
     */
    @Override
    public void getListData(int type, final YRequestCallback<HomeNewDataResult> callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getTvHomeDataNew(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<HomeNewDataResult>>() {
                    @Override
                    public void call(ElroLorResult<HomeNewDataResult> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Requests home-page data with no type argument and passes the result data through unchanged.
     */
    @Override
    public void getHomeData(final YRequestCallback<HomeNewDataResult> callback) {
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getTvHomeDataNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<HomeNewDataResult>>() {
                    @Override
                    public void call(ElroLorResult<HomeNewDataResult> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    /**
     * Every argument is sent as text through concatenation, so a null goods_source_val_ is sent as
     * "null".
     */
    @Override
    public void getHomeGoodsList(int showCount, int goods_source_type_, String goods_source_val_, int goods_sort_, final YRequestCallback<PageDataBean<GoodsBean>> callback) {
        // The page argument is fixed at "1", so this always returns the first page with up to
        // showCount items; there is no way to fetch later pages here.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getTvHomeGoodsListNew(showCount + "", 1 + "", goods_source_type_ + "", goods_source_val_ + "", goods_sort_ + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<PageDataBean<GoodsBean>>>() {
                    @Override
                    public void call(ElroLorResult<PageDataBean<GoodsBean>> result) {
                        if (result.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(result.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, result.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }
}
