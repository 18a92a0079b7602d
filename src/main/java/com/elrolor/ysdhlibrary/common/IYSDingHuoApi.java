package com.elrolor.ysdhlibrary.common;

import com.elrolor.hdbaselibrary.common.appinfo.AppInfoBean;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.aio.thomenew.PageDataBean;
import com.elrolor.ysdhlibrary.oauth.bean.LoginResultBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerTypeResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;

import java.util.List;

import allelin.bean.SimpleGoodsBean;
import allelin.bean.StyleBean;
import allelin.bean.TypeBean;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit endpoints of the phone client (manager, salesman and buyer accounts). All paths start
 * with "/" so they resolve against the host of the base URL. Paths under noAuth are callable
 * without a token; every other one needs the "yunshltoken" header that TokenInterceptor adds.
 * Passwords are sent as their lower-case MD5.
 */
public interface IYSDingHuoApi {

    /***
     * 获取APP的最新版本信息
     * @param type 平台，如 "android"
     */
    @GET("/v1/account/noAuth/appVersion/{type_}")
    Observable<ElroLorResult<AppInfoBean>> getAppVersionInfo(@Path("type_") String type);

    // ---------------------------------------------------------------- 账号

    /***
     * 账号密码登录（密码已是MD5）
     */
    @FormUrlEncoded
    @POST("/v1/account/noAuth/login")
    Observable<ElroLorResult<LoginResultBean>> login(@Field("login_") String login_, @Field("password_") String password_);

    /***
     * 组合登录：账号或手机号；手机号下有多个账号时返回账号列表
     */
    @FormUrlEncoded
    @POST("/v1/account/noAuth/mixedLogin")
    Observable<ElroLorResult<LoginResultBean>> mixedLogin(@Field("phone_") String phone_, @Field("password_") String password_);

    /***
     * 用 refresh token 换新的 token
     */
    @FormUrlEncoded
    @POST("/v1/account/noAuth/refreshToken")
    Observable<ElroLorResult<LoginResultBean>> refreshToken(@Field("refresh_token_") String refresh_token_);

    /***
     * 退出登录
     */
    @POST("/v1/account/logout")
    Observable<ElroLorResult<Object>> logout();

    /***
     * 当前手机号下的全部账号
     */
    @GET("/v1/account/getAccountList")
    Observable<ElroLorResult<LoginResultBean>> getAccountList();

    /***
     * 发送短信验证码
     * @param type_ 1 注册，2 找回密码，3 绑定手机
     */
    @GET("/v1/account/noAuth/sendSmsCode")
    Observable<ElroLorResult<Object>> sendSmsCode(@Query("phone_") String phone_, @Query("type_") int type_);

    /***
     * 校验短信验证码（注册用，type_ 1）；验证码不对或过期即失败
     */
    @GET("/v1/account/noAuth/checkSmsCode")
    Observable<ElroLorResult<Boolean>> checkSmsCode(@Query("phone_") String phone_, @Query("code_") String code_, @Query("type_") int type_);

    /***
     * 注册企业（jsonStr 为 CreateCompanyParams），成功即登录
     */
    @FormUrlEncoded
    @POST("/v1/account/noAuth/register")
    Observable<ElroLorResult<LoginResultBean>> register(@Field("jsonStr") String jsonStr);

    /***
     * 找回密码，成功即登录
     */
    @FormUrlEncoded
    @POST("/v1/account/noAuth/resetPassword")
    Observable<ElroLorResult<LoginResultBean>> resetPassword(@Field("login_") String login_, @Field("phone_") String phone_,
                                                            @Field("password_") String password_, @Field("code_") String code_);

    /***
     * 校验绑定手机的验证码（type_ 3）。手机号未被别的账号绑定时即绑给当前账号，data 为 false；
     * 已被别的账号绑定时不绑，data 为 true（再用 bindPhone 带那个账号的密码来绑）
     */
    @GET("/v1/account/checkBindPhoneCode")
    Observable<ElroLorResult<Boolean>> checkBindPhoneCode(@Query("phone_") String phone_, @Query("code_") String code_);

    /***
     * 把已被别的账号绑定的手机号也绑给当前账号，password_ 为那个账号的密码（MD5）
     */
    @FormUrlEncoded
    @POST("/v1/account/bindPhone")
    Observable<ElroLorResult<UserInfoBean>> bindPhone(@Field("phone_") String phone_, @Field("password_") String password_);

    /***
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/v1/account/changePassword")
    Observable<ElroLorResult<Object>> changePassword(@Field("old_password_") String old_password_, @Field("password_") String password_);

    /***
     * 修改用户信息（jsonStr 为 UploadUserParams，其中的 jsonStr 列出要改的字段）
     */
    @FormUrlEncoded
    @POST("/v1/account/updateUser")
    Observable<ElroLorResult<UserInfoBean>> updateUser(@Field("jsonStr") String jsonStr);

    /***
     * 体验账号（采购商）登录
     */
    @POST("/v1/account/noAuth/experienceLogin")
    Observable<ElroLorResult<LoginResultBean>> experienceBuyerLogin();

    // ---------------------------------------------------------------- 客户

    /***
     * 客户列表
     */
    @GET("/v1/customer/searchList")
    Observable<ElroLorResult<GetCustomerListResult>> searchCustomerList(@Query("dealer_type_") int dealer_type_, @Query("client_type_") String client_type_,
                                                                       @Query("business_user_id_") String business_user_id_,
                                                                       @Query("region_path_") String region_path_, @Query("region_id_") String region_id_);

    /***
     * 保存或修改客户（jsonStr 为 CustomerRankingBean）
     */
    @FormUrlEncoded
    @POST("/v1/customer/save")
    Observable<ElroLorResult<Object>> save(@Field("jsonStr") String jsonStr);

    /***
     * 客户地区树，根节点 id 为 0
     */
    @GET("/v1/customer/getRegionTree")
    Observable<ElroLorResult<CustomerAreaBean>> getCustomerArea();

    /***
     * 客户等级列表
     */
    @GET("/v1/customer/searchClientTypeList")
    Observable<ElroLorResult<GetCustomerTypeResult>> getCustomerType();

    // ---------------------------------------------------------------- 订单

    /***
     * 某客户的订单
     */
    @GET("/v1/order/searchSaleOrderList")
    Observable<ElroLorResult<GetOrderListResult>> searchSaleOrderList(@Query("currentPage") int currentPage, @Query("client_id_") long client_id_);

    /***
     * 销售订单列表
     * @param time_range_ 时间段，如 "2024-01-01,2024-01-31"
     */
    @GET("/v1/order/searchSaleOrderList")
    Observable<ElroLorResult<GetOrderListResult>> getSaleOrderList(@Query("currentPage") int currentPage, @Query("showCount") int showCount,
                                                                  @Query("keyword_") String keyword_, @Query("form_status_") String form_status_,
                                                                  @Query("time_range_") String time_range_, @Query("client_id_") String client_id_,
                                                                  @Query("business_user_id_") String business_user_id_, @Query("creator_") Long creator_);

    /***
     * 微信H5支付，data 为支付页地址
     */
    @FormUrlEncoded
    @POST("/v1/pay/weixinH5Pay")
    Observable<ElroLorResult<String>> weixinH5Api(@Field("order_code_") String order_code_, @Field("redirect_url_") String redirect_url_);

    // ---------------------------------------------------------------- 统计

    /***
     * 营业额趋势（按时间节点：今天按小时，本周按星期，本月按日，本年按月）
     * @param time_type_ 1 今天，2 本周，3 本月，5 本年，999 自定义（此时带起止日期 yyyy-MM-dd）
     */
    @GET("/v1/statistics/revenueTrend")
    Observable<ElroLorResult<List<RevenueTrendBean>>> getRevenueTrend(@Query("time_type_") int time_type_,
            @Query("start_time_") String start_time_, @Query("end_time_") String end_time_);

    /***
     * 客户订货（按时间节点的订货金额）
     */
    @GET("/v1/statistics/customerOrder")
    Observable<ElroLorResult<List<CustomerOrderBean>>> getCustomerOrder(@Query("time_type_") int time_type_,
            @Query("start_time_") String start_time_, @Query("end_time_") String end_time_);

    /***
     * 业务员业绩
     */
    @GET("/v1/statistics/salemanPerformance")
    Observable<ElroLorResult<List<SalemanPerformanceBean>>> getSalemanPerformance(@Query("time_type_") int time_type_,
            @Query("start_time_") String start_time_, @Query("end_time_") String end_time_);

    /***
     * 客户订货排行
     * @param time_type_ 同上
     * @param region_ids_ 逗号分隔的地区id
     * @param ascending 1 升序，0 降序（按订货金额）
     */
    @GET("/v1/statistics/customerOrderRanking")
    Observable<ElroLorResult<GetCustomerListResult>> getCustomerOrderList(@Query("currentPage") int currentPage, @Query("region_ids_") String region_ids_,
                                                                         @Query("client_type_id_") Long client_type_id_, @Query("time_type_") int time_type_,
                                                                         @Query("start_time_") String start_time_, @Query("end_time_") String end_time_,
                                                                         @Query("ascending") int ascending);

    /***
     * 商品销售排行
     * @param type_ids_ 逗号分隔的商品分类id
     */
    @GET("/v1/statistics/goodsSaleRanking")
    Observable<ElroLorResult<GetGoodsSaleListResult>> getGoodsSaleList(@Query("currentPage") int currentPage, @Query("region_ids_") String region_ids_,
                                                                      @Query("type_ids_") String type_ids_, @Query("time_type_") int time_type_,
                                                                      @Query("start_time_") String start_time_, @Query("end_time_") String end_time_,
                                                                      @Query("ascending") int ascending);

    // ---------------------------------------------------------------- 商品

    /***
     * 商品分类树（统计筛选用）
     */
    @GET("/v1/goods/getGoodsTypeTree")
    Observable<ElroLorResult<List<GoodsTypeBean>>> getGoodsType();

    /***
     * 商品分类（标签打印筛选用，每个一级分类带子分类）
     */
    @GET("/v1/goods/getTypeList")
    Observable<ElroLorResult<List<TypeBean>>> getTypeList();

    /***
     * 商品风格（标签打印筛选用）
     */
    @GET("/v1/goods/getStyleList")
    Observable<ElroLorResult<List<StyleBean>>> getStyleList();

    /***
     * 商品分页列表，id 为 0 即不按该项筛选
     */
    @GET("/v1/goods/searchSimpleList")
    Observable<ElroLorResult<PageDataBean<SimpleGoodsBean>>> getSimpleGoodsList(@Query("currentPage") int currentPage, @Query("showCount") int showCount,
                                                                               @Query("brand_id_") long brand_id_, @Query("type_id_") long type_id_,
                                                                               @Query("style_id_") long style_id_);
}
