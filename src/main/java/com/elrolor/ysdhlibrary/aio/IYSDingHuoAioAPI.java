/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface: home and decoration data,
 * goods search and details, several login flows, scene and lighting matching, orders, sale
 * settings and screen-saver data. Each method returns an RxJava 1 Observable of ElroLorResult that
 * wraps the response body, and the request is sent when the Observable is subscribed. Retrofit
 * builds each request from the annotations: @Query values go into the URL, @Path values fill the
 * braces in the path, and @Field values go into a form body, which is only allowed on methods
 * marked @FormUrlEncoded. Paths that begin with "/" are resolved from the host root of the base
 * URL, while paths without the slash are resolved against the base URL's own path.
 */
package com.elrolor.ysdhlibrary.aio;

import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.ysdhlibrary.aio.auth.bean.MixedLoginBean;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListAllTypeBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneAreaBean;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsOptionDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPageDataBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPropertyTreeBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSaleSettingBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.aio.home.bean.AppBean;
import com.elrolor.ysdhlibrary.aio.home.bean.HomeDataBean;
import com.elrolor.ysdhlibrary.aio.order.bean.MallOrderBean;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderPageData;
import com.elrolor.ysdhlibrary.aio.thomenew.HomeNewDataResult;
import com.elrolor.ysdhlibrary.aio.thomenew.PageDataBean;
import com.elrolor.ysdhlibrary.screen.entity.GetScreenDataResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import allelin.bean.BrandBean;

public interface IYSDingHuoAioAPI {



    /***
     * 获取首页信息
     * @return
     */
    @GET("v1/tvPad/home/noAuth/getHomeInfo")
    Observable<ElroLorResult<HomeDataBean>> getHomeInfo(@Query("company_") long companyId, @Query("showCount") long showCount);

    /***
     * 搜索商品
     * @return
     */
    @GET("v1/tvPad/goods/noAuth/searchListForTvPad")
    Observable<ElroLorResult<GoodsPageDataBean>> getGoods(@Query("showCount") long showCount, @Query("currentPage") long currentPage, @Query("orderby") String orderby,
                                                         @Query("ascending") String ascending, @Query("company_") long companyId, @Query("type_") String type,
                                                         @Query("keyword_") String keyword, @Query("brand_") String brand, @Query("style_") String style,
                                                         @Query("tag_") String tag);

    /***
     * 搜索商品
     * @return
     */
    @GET("v1/shop/goods/noAuth/searchListForShop")
    Observable<ElroLorResult<GoodsPageDataBean>> getNewGoods(@Query("showCount") long showCount, @Query("currentPage") long currentPage, @Query("orderby") String orderby,
                                                         @Query("ascending") String ascending, @Query("company_") long companyId, @Query("type_") String type,
                                                         @Query("keyword_") String keyword, @Query("brand_") String brand, @Query("style_") String style,
                                                         @Query("tag_") String tag,@Query("goods_activity_id_") String goods_activity_id_,
                                                        @Query("property_ids_json_") String property_ids_json_);
    /***
     * 根据id获取商品详情
     * @return
     */
    @GET("v1/tvPad/goods/noAuth/getGoodsById/{goodsId}")
    Observable<ElroLorResult<GoodsBean>> getGoodsDetail(@Path("goodsId") long goodsId);

    /***
     * 获取商品筛选条件数据
     * @param companyId
     * @return
     */
    @GET("v1/tvPad/goods/noAuth/getGoodsProperties")
    Observable<ElroLorResult<GoodsOptionDataBean>> getGoodsOption(@Query("companyId") long companyId);

    /**
     * A POST with no parameters and no form encoding, so the request has an empty body. The
     * leading slash means the path is resolved from the host root of the base URL.
     */
    @POST("/v1/tvPad/account/noAuth/logout")
    Observable<ElroLorResult<UserBean>> logout();

    /***
     * 获取tv大屏幕终端数据
     * @param playCount_
     * @param total_playtime_
     * @param mac_
     * @param company_id
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/base/tvDevice/getTvScreensaver")
    Observable<ElroLorResult<GetScreenDataResult>> getTvScreenData(@Field("play_count_") String playCount_,
                                                                  @Field("total_playtime_")String total_playtime_,
                                                                  @Field("mac_") String mac_,
                                                                  @Field("company_id_") long company_id);


    /***
     * 获取APP的最新版本信息
     * @param type
     * @param company_id_
     * @return
     */
    @GET("/v1/tvPad/account/aio/{version_}")
    Observable<ElroLorResult<AppBean>> getAppVersionInfo(@Path("version_") String type,
                                                        @Query("company_id_") String company_id_);

    /***
     * 混编登录接口
     * @param phone_
     * @param password_
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/account/mixedLogin")
    Observable<ElroLorResult<MixedLoginBean>> mixedLogin(@Field("phone_") String phone_,
                                                         @Field("password_") String password_);

    /***
     * 混编登录接口
     * @param phone_
     * @param password_
     * @param company_id_
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/tvPad/account/noAuth/tvPadMixedLogin")
    Observable<ElroLorResult<UserBean>> mixLogin(@Field("phone_") String phone_,
                                                @Field("password_") String password_,
                                                @Query("company_id_") long company_id_);

    /***
     * 客户端获取二维码（请求验证码）
     * @param phone_
     * @param company_id_
     * @return
     */
    @GET("/v1/tvPad/account/noAuth/quickLoginCode")
    Observable<ElroLorResult<String>> getQuickLoginCode(@Query("phone_") String phone_,
                                                @Query("company_id_") long company_id_);

    /***
     * 检查扫码登录状态
     * @param phone_
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/tvPad/account/noAuth/checkQuickLoginCode")
    Observable<ElroLorResult<Integer>> checkQuickLoginCode(@Field("phone_") String phone_,
                                                @Query("code_") String code);

    /***
     * 大屏扫码登录
     * @param phone_
     * @param code
     * @param company_id_
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/tvPad/account/noAuth/quickLogin")
    Observable<ElroLorResult<UserBean>> quickLoginCode(@Field("phone_") String phone_,
                                                      @Query("code") String code,
                                                      @Query("company_id_") long company_id_);

    /***
     * 获取首页推荐的商品列表
     * @param showCount
     * @param currentPage
     * @param method
     * @param goods_source_val_
     * @param goods_sort_
     * @return
     */
    @GET("/v1/shop/decorate/noAuth/searchListForDecorate")
    Observable<ElroLorResult<PageDataBean<GoodsBean>>> getTvHomeGoodsListNew(@Query("showCount") String showCount,
                                                                            @Query("currentPage") String currentPage,
                                                                            @Query("goods_source_type_") String method,
                                                                            @Query("goods_source_val_") String goods_source_val_,
                                                                            @Query("goods_sort_") String goods_sort_);

    /***
     * 获取当前装修的版本
     * @return
     */
    @GET("/v1/shop/decorate/getTvTemplateByWorking")
    Observable<ElroLorResult<HomeNewDataResult>> getTvHomeDataNew();

    /***
     * 按照id获取版本
     * @return
     */
    @GET("/v1/shop/decorate/getTvTemplateById/{id_}")
    Observable<ElroLorResult<HomeNewDataResult>> getTvHomeDataNew(@Path("id_")  int id_);

    /***
     * 获取搭灯场景列表
     * @param style_
     * @param area_
     * @param currentPage
     * @param company_id_
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/common/scene/listScene")
    Observable<ElroLorResult<PageDataBean<ListSceneBean>>> listScene(@Field("style_") long style_,
                                                                    @Query("area_") long area_, @Query("currentPage") int currentPage,
                                                                    @Query("company_id_") long company_id_ );

    /***
     * 获取场景区域列表
     * @param companyId
     * @return
     */
    @GET("/api/v1/common/scene/listSceneArea")
    Observable<ElroLorResult<List<ListSceneAreaBean>>> listSceneArea(@Query("companyId_") String companyId);

    /***
     * 获取场景搭配风格列表
     * @param companyId
     * @return
     */
    @GET("/api/v1/common/scene/listSceneStyle")
    Observable<ElroLorResult<List<ListSceneAreaBean>>> listSceneStyle(@Query("companyId_") String companyId);

    /***
     * 获取最近使用的场景
     * @param currentPage
     * @return
     */
    @GET("/api/v1/common/scene/searchRecentlyUseScene")
    Observable<ElroLorResult<PageDataBean<ListSceneBean>>> searchRecentlyUseScene(@Query("currentPage") int currentPage);

    /***
     * 获取最近使用过的商品
     * @param currentPage
     * @return
     */
    @GET("/api/v1/common/scene/searchRecentlyUseGoodsList")
    Observable<ElroLorResult<GoodsPageDataBean>> searchRecentlyUseGoodsList(@Query("currentPage") int currentPage);

    /***
     * 按风格id搜索场景
     * @param type_id_
     * @param style_ids_
     * @param brand_id_
     * @param currentPage
     * @param company_id_
     * @return
     */
    @GET("/api/v1/common/scene/searchGoodsList")
    Observable<ElroLorResult<GoodsPageDataBean>> searchGoodsList(@Query("type_id_") int type_id_, @Query("style_ids_") int style_ids_,
                                                                @Query("brand_id_") int brand_id_, @Query("currentPage") int currentPage,
                                                                @Query("company_id_") long company_id_);

    /***
     * 根据产品名称关键字搜索场景
     * @param type_ids_
     * @param brand_id_
     * @param currentPage
     * @param company_id_
     * @param keyword_
     * @return
     */
    @GET("/api/v1/common/scene/searchGoodsList")
    Observable<ElroLorResult<GoodsPageDataBean>> searchGoodsList(@Query("type_ids_") String type_ids_, @Query("brand_id_") int brand_id_,
                                                                @Query("currentPage") int currentPage,
                                                                @Query("company_id_") long company_id_,
                                                                @Query("keyword_") String keyword_);


    /***
     * 记录最近使用
     * @param type_
     * @param fk_
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/common/scene/addRecentlyUse")
    Observable<ElroLorResult<Object>> addRecentlyUse(@Field("type_") int type_, @Field("fk_") long fk_);

    /***
     * 获取商品分享的url
     * @param id_
     * @param product_id_
     * @return
     */
    @GET("/api/v1/common/scene/getGoodsShareUrl")
    Observable<ElroLorResult<String>> getGoodsShareUrl(@Query("id_") long id_,
                                                      @Query("product_id_") long product_id_);

    /***
     * 获取系统的类型列表
     * @return
     */
    @GET("/api/v1/common/data/getGoodsTypeList")
    Observable<ElroLorResult<List<GoodsTypeBean>>> getGoodsTypeList();

    /***
     * 获取大屏端所有场景类型
     * @param companyId_
     * @return
     */
    @GET("/api/v1/common/scene/listAllType")
    Observable<ElroLorResult<List<ListAllTypeBean>>> listAllType(@Query("companyId_") String companyId_);


    /***
     * 获取公司设置
     * @return
     */
    @GET("/v1/setting/setting/getSaleSetting/{company_id_}")
    Observable<ElroLorResult<GoodsSaleSettingBean>> getSaleSetting(@Path("company_id_") long company_id_);

    /***
     * TVPAd 端保存订单
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/tvPad/order/save")
    Observable<ElroLorResult<MallOrderBean>> saveOrder(@Field("jsonStr") String jsonStr);

    /***
     * TVPAd 订单列表
     * @return
     */
    @GET("/v1/tvPad/order/searchListForShop")
    Observable<ElroLorResult<OrderPageData>> getOrders(@Query("showCount") long showCount, @Query("currentPage") long currentPage,
                                                      @Query("orderby") String orderby,
                                                      @Query("ascending") String ascending, @Query("company_id_") long companyId,
                                                      @Query("keyword_") String keyword,
                                                      @Query("form_status_") String formStatus, @Query("finance_status_") String financeStatus,
                                                      @Query("start_time_") String start_time_,
                                                      @Query("end_time_") String end_time_,
                                                      @Query("is_item_list_") boolean is_item_list_);

    /**
     * 获取品牌列表
     */
    @GET("/api/v1/common/data/getSortedBrandList")
    Observable<ElroLorResult<List<BrandBean>>> getTypeBrandList();

    /***
     * 根据商品ID获取商品信息
     * @param id_
     * @return
     */
    @GET("/api/v1/buyer/goods/getTypeGoodsById/{id_}")
    Observable<ElroLorResult<GoodsBean>> getTypeGoodsById(@Path("id_") String id_);

    /***
     * 获取商品筛选条件
     * @param companyId
     * @return
     */
    @GET("/v1/shop/goods/noAuth/getUsePropertyTree")
    Observable<ElroLorResult<GoodsPropertyTreeBean>> getUsePropertyTree(@Query("companyId") String companyId);



}
