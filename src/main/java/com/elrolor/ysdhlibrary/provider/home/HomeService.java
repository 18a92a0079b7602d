package com.elrolor.ysdhlibrary.provider.home;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdhlibrary.provider.home.bean.UploadUserParams;

import java.util.List;

/**
 * The manager home: the user's own settings and the sales statistics. timeType is 1 today, 2 this
 * week, 3 this month, 5 this year or 999 a custom range, which alone sends start and end
 * (yyyy-MM-dd, null otherwise).
 */
public interface HomeService {

    /**
     * again is the repeated new password the screen has already compared.
     */
    void changePassword(String oldPass, String newPass, String again, YRequestCallback<Object> callback);

    /**
     * Saves the fields params lists; the updated user is stored and handed on.
     */
    void updateUserToServer(UploadUserParams params, YRequestCallback<UserInfoBean> callback);

    /**
     * Logs in the demo buyer account.
     */
    void getExperienceBuyerUser(YRequestCallback<UserInfoBean> callback);

    /**
     * Filter lists, each led by a selected "all" entry of id 0.
     */
    void getGoodsType(YRequestCallback<List<GoodsTypeBean>> callback);

    void getCustomerArea(YRequestCallback<List<CustomerAreaBean>> callback);

    void getCustomerType(YRequestCallback<List<CustomerTypeBean>> callback);

    /**
     * Customers ranked by order amount; areaIds is comma separated, typeId 0 any grade.
     */
    void getCustomerOrderList(int page, String areaIds, long typeId, int timeType, String start, String end, boolean up, YRequestCallback<GetCustomerListResult> callback);

    /**
     * Goods ranked by sales amount; areaIds and goodsTypeIds are comma separated.
     */
    void getGoodsSaleList(int page, String areaIds, String goodsTypeIds, int timeType, String start, String end, boolean up, YRequestCallback<GetGoodsSaleListResult> callback);

    /**
     * Sales per time node of the period.
     */
    void getRevenueTrend(int timeType, String start, String end, YRequestCallback<List<RevenueTrendBean>> callback);

    /**
     * Customer order amounts per time node of the period.
     */
    void getCustomerOrder(int timeType, String start, String end, YRequestCallback<List<CustomerOrderBean>> callback);

    void getSalemanPerformance(int timeType, String start, String end, YRequestCallback<List<SalemanPerformanceBean>> callback);
}
