/*
 * Calls the manager-side services (customers, orders, home statistics) as admin of company 1, whom
 * setUp logs in on a freshly started backend. The customers and orders helpers run one search and
 * reduce the result to names or codes in the order the backend returns them, so each assertion
 * compares ordered lists. The statistics test builds its expectations from the seed orders that
 * fall in a 31-day window ending today.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdhlibrary.provider.order.OrderService;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdinghuo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The manager's services (customers, orders, home statistics) as the seed's manager "admin" of company 1. */
@RunWith(RobolectricTestRunner.class)
public class ProviderServicesTest {

    @Before
    public void setUp() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
        TestBackend.login("admin");
    }

    /**
     * The type and area filters go in as strings, and null leaves that filter open; the first
     * argument is always 0 here.
     */
    private List<String> customers(String typeId, String areaIds) throws Exception {
        List<String> names = new ArrayList<>();
        GetCustomerListResult result = (GetCustomerListResult) TestBackend.ask(cb -> YSSDK.getService(CustomerService.class).searchCustomerList(0, typeId, null, areaIds, cb));
        for (CustomerRankingBean c : result.getData()) names.add(c.getName_());
        return names;
    }

    /**
     * The status is passed as a comma-separated string of codes, and null leaves both filters
     * open.
     */
    private List<String> orders(String status, String keyword) throws Exception {
        List<String> codes = new ArrayList<>();
        GetOrderListResult result = (GetOrderListResult) TestBackend.ask(cb -> YSSDK.getService(OrderService.class).getSaleOrderList(1, false, status, null, null, null, keyword, cb));
        for (OrderBean o : result.getData()) codes.add(o.getCode());
        return codes;
    }

    @Test
    public void customerListIsNarrowedByTheGradeAndAreaFilters() throws Exception {
        // With no filter all three of company 1's customers are listed.
        assertEquals(Arrays.asList("广州明珠灯饰店", "深圳华灯批发", "南京光彩装饰"), customers(null, null));

        // the filter lists as the customer screen fills them, each led by its "all" entry
        @SuppressWarnings("unchecked")
        List<CustomerTypeBean> types = (List<CustomerTypeBean>) TestBackend.ask(cb -> YSSDK.getService(HomeService.class).getCustomerType(cb));
        assertEquals("一级经销商", types.get(1).getName());
        // The type id is turned into a string, the form the search takes it in.
        assertEquals(Arrays.asList("广州明珠灯饰店", "南京光彩装饰"), customers(String.valueOf(types.get(1).getId()), null));

        @SuppressWarnings("unchecked")
        List<CustomerAreaBean> areas = (List<CustomerAreaBean>) TestBackend.ask(cb -> YSSDK.getService(HomeService.class).getCustomerArea(cb));
        assertEquals("江苏省", areas.get(2).getName());
        // An area is searched through its child ids string; 江苏省 gives one customer and the area at
        // index 1 gives two.
        assertEquals(Arrays.asList("南京光彩装饰"), customers(null, areas.get(2).getChildIds()));
        assertEquals(Arrays.asList("广州明珠灯饰店", "深圳华灯批发"), customers(null, areas.get(1).getChildIds()));
    }

    @Test
    public void orderListIsNarrowedByStatusAndKeyword() throws Exception {
        // With no filter all four orders come back in the backend's order.
        assertEquals(Arrays.asList("SO20240301001", "SO20240302002", "SO20240215004", "SO20240220003"), orders(null, null));
        assertEquals(Arrays.asList("SO20240301001"), orders("21,31", null));
        assertEquals(Arrays.asList("SO20240302002"), orders("81,91", null));
        assertEquals(Arrays.asList("SO20240302002"), orders(null, "深圳"));
        // Status "100" together with keyword 深圳 matches nothing, so both filters must match at
        // once.
        assertEquals(Arrays.asList(), orders("100", "深圳"));
    }

    @Test
    public void statisticsAreComputedFromTheOrders() throws Exception {
        // From today minus 30 days to today inclusive is 31 days, which is why the trend has 31
        // nodes.
        LocalDate today = LocalDate.now();
        @SuppressWarnings("unchecked")
        List<RevenueTrendBean> trend = (List<RevenueTrendBean>) TestBackend.ask(cb -> YSSDK.getService(HomeService.class)
                .getRevenueTrend(999, today.minusDays(30).toString(), today.toString(), cb));
        double total = 0, income = 0;
        int count = 0;
        for (RevenueTrendBean node : trend) {
            // getValue(1) is summed into total and getValue(2) into income; the sale order counts
            // are summed to 3.
            total += node.getValue(1);
            income += node.getValue(2);
            count += node.getSale_order_count_();
        }
        assertEquals(31, trend.size());
        // the cancelled order (339) is left out; only orders 2 and 3 are paid
        assertEquals(2176 + 5363 + 4012, total, 0.001);
        assertEquals(5363 + 4012, income, 0.001);
        assertEquals(3, count);
        // The last node, index 30, is today, and it holds the 2176 order.
        assertEquals(2176, trend.get(30).getSale_order_total_(), 0.001);

        @SuppressWarnings("unchecked")
        List<SalemanPerformanceBean> sales = (List<SalemanPerformanceBean>) TestBackend.ask(cb -> YSSDK.getService(HomeService.class)
                .getSalemanPerformance(999, today.minusDays(30).toString(), today.toString(), cb));
        assertEquals("李业务", sales.get(0).getSaleman_name_());
        // 李业务 is credited with two orders, 2176 and 5363, so the 4012 order belongs to someone
        // else.
        assertEquals(2176 + 5363, sales.get(0).getOrder_total_(), 0.001);
        assertEquals(2, sales.get(0).getOrder_count_());

        GetGoodsSaleListResult goods = (GetGoodsSaleListResult) TestBackend.ask(cb -> YSSDK.getService(HomeService.class)
                .getGoodsSaleList(1, null, null, 999, today.minusDays(30).toString(), today.toString(), false, cb));
        assertEquals(2176 + 5363 + 4012, goods.getSale_total_(), 0.001);
        // 16 units were sold across the three counted orders, and the list is led by the goods
        // with the highest total.
        assertEquals(16, goods.getSale_goods_count_());
        GoodsBean top = goods.getData().get(0);
        assertEquals("新中式铜吊灯 3", top.getName_() + " " + top.getSale_goods_count_());
        // The leading goods sold 3 units worth 2360 + 4012.
        assertEquals(2360 + 4012, top.getSale_total_(), 0.001);
        // the goods' share address names its company
        assertTrue(top.getGoodsUrl(), top.getGoodsUrl().endsWith("&company_id_=1"));
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() throws Exception {
        HomeService home = YSSDK.getService(HomeService.class);
        // A wrong old password is refused with 500, and the password stays unchanged.
        assertEquals("failed 500 原密码错误", TestBackend.ask(cb -> home.changePassword("654321", "abcdef", "abcdef", cb)));

        assertEquals("ok", TestBackend.ask(cb -> home.changePassword("123456", "abcdef", "abcdef", cb)));
        OAuthService auth = YSSDK.getService(OAuthService.class);
        // After the change the old password no longer logs in and the new one does, which shows
        // the backend stored the change.
        assertEquals("failed 500 账号或密码错误", TestBackend.ask(cb -> auth.mixedLogin("admin", "123456", cb)));
        TestBackend.ask(cb -> auth.mixedLogin("admin", "abcdef", cb));
        assertEquals("张经理", auth.getUserInfo().getName_());
    }
}
