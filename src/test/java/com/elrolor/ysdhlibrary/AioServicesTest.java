/*
 * Runs the label-printing goods lists (allelin) and the pad client's goods and order paging
 * against the test backend that setUp starts. setUp also registers a ReqStatusListener with
 * Network, and tearDown removes it; the listener records the currentPage query parameter of every
 * completed request. That record lets the paging tests check which page each later request asked
 * for after a failure. TestBackend.ask returns either the answered data or a "failed code message"
 * string, and the assertions compare against both forms.
 */
package com.elrolor.ysdhlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.common.entity.PageDataBean;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchParam;
import com.elrolor.ysdhlibrary.aio.order.OrderService;
import com.elrolor.ysdhlibrary.aio.order.bean.MallOrderBean;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderPageData;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParam;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderParamProd;
import com.elrolor.ysdhlibrary.aio.order.bean.OrderSearchParam;
import com.elrolor.ysdinghuo.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import allelin.bean.BrandBean;
import backend.BackendServer;
import allelin.bean.GoodsFieldBean;
import allelin.bean.SimpleGoodsBean;
import allelin.bean.StyleBean;
import allelin.bean.TypeBean;
import allelin.service.GoodsService;

/** The label printing goods lists (allelin) and the pad client's orders. */
@RunWith(RobolectricTestRunner.class)
public class AioServicesTest {

    /**
     * Reassigned in the paging tests, which stop the backend and start a new one to make requests
     * fail for lack of a connection.
     */
    private BackendServer backend;
    /** The currentPage of each request the backend answered. */
    private final List<String> pagesAnswered = new ArrayList<>();
    /**
     * Only onComplete records anything; getQueryParameter gives null for a URL without
     * currentPage, so such a request would add a null entry.
     */
    private final Network.ReqStatusListener pageListener = new Network.ReqStatusListener() {
        @Override
        public void onStart(String url) {
        }

        @Override
        public void onComplete(String url) {
            pagesAnswered.add(Uri.parse(url).getQueryParameter("currentPage"));
        }

        @Override
        public void onError(String url) {
        }
    };

    @Before
    public void setUp() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        backend = TestBackend.start();
        Network.addOnRequestStatusListener(pageListener);
    }

    @After
    public void tearDown() {
        // Network registers listeners through static methods, so removing this one keeps later
        // tests' requests out of this instance's list.
        Network.removeOnRequestStatusListener(pageListener);
    }

    private static List<String> names(List<? extends GoodsFieldBean<?>> list) {
        List<String> names = new ArrayList<>();
        for (GoodsFieldBean<?> b : list) names.add(b.getName());
        return names;
    }

    @SuppressWarnings("unchecked")
    private List<String> goods(long brandId, long typeId, long styleId) throws Exception {
        PageDataBean<SimpleGoodsBean> page = (PageDataBean<SimpleGoodsBean>) TestBackend.ask(cb -> YSSDK.getService(GoodsService.class).getGoodsList(1, brandId, typeId, styleId, cb));
        List<String> codes = new ArrayList<>();
        for (SimpleGoodsBean g : page.getDatas()) codes.add(g.getCode() + " " + g.getBrand_name_() + " " + g.getFormatSize());
        assertEquals(codes.size(), page.getTotalSize());
        return codes;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void labelGoodsFilterListsNarrowThePagedGoodsList() throws Exception {
        TestBackend.login("admin");
        GoodsService service = YSSDK.getService(GoodsService.class);

        List<TypeBean> types = (List<TypeBean>) TestBackend.ask(cb -> service.getTypeList(cb));
        assertEquals(Arrays.asList("吊灯", "吸顶灯", "台灯"), names(types));
        assertEquals(Arrays.asList("水晶吊灯", "铜吊灯"), names(types.get(0).getChild()));
        List<BrandBean> brands = (List<BrandBean>) TestBackend.ask(cb -> service.getBrandList(cb));
        assertEquals(Arrays.asList("星辰", "光之源", "北欧之光"), names(brands));
        List<StyleBean> styles = (List<StyleBean>) TestBackend.ask(cb -> service.getStyleList(cb));
        assertEquals(Arrays.asList("现代简约", "新中式", "北欧"), names(styles));

        // company 1's goods only; a type takes in its sub types
        assertEquals(4, goods(0, 0, 0).size());
        assertEquals(Arrays.asList("DD-1001 星辰 2", "DD-1002 光之源 1"), goods(0, types.get(0).getId(), 0));
        assertEquals(Arrays.asList("DD-1001 星辰 2", "XD-2001 星辰 2"), goods(brands.get(0).getId(), 0, 0));
        // All three filters at once narrow the list to one item.
        assertEquals(Arrays.asList("XD-2001 星辰 2"), goods(brands.get(0).getId(), types.get(1).getId(), styles.get(0).getId()));
        // A brand and type with no goods in common give an empty list and a total of 0.
        assertEquals(Collections.emptyList(), goods(brands.get(2).getId(), types.get(0).getId(), 0));
    }

    @Test
    public void aSavedOrderIsListedAndAnEmptyOneRefused() throws Exception {
        TestBackend.login("buyer01");
        OrderService service = YSSDK.getService(OrderService.class);

        // An order with an empty product list is refused with code 0 and a message, and no order
        // is saved.
        assertEquals("failed 0 请选择商品", TestBackend.ask(cb -> service.saveOrder(new OrderParam(1, new ArrayList<OrderParamProd>(), null, null, null, null), cb)));

        OrderParamProd line = new OrderParamProd();
        line.setGoods_id_(1);
        // Set to 102, which the listed order later reports as its first item's product id.
        line.setId_(102);
        line.setCart_number_(2);
        MallOrderBean saved = (MallOrderBean) TestBackend.ask(cb -> service.saveOrder(new OrderParam(1, Arrays.asList(line), null, null, null, "尽快发货"), cb));
        // the buyer's grade pays 85% of the 8-light format's 1580
        assertEquals(2 * 1343, saved.getOrder_total_(), 0.001);
        assertEquals("广州明珠灯饰店", saved.getClient_name_());

        // The buyer's first page, which the assertions expect to hold three orders with the new
        // one first.
        OrderPageData page = (OrderPageData) TestBackend.ask(cb -> service.getRefreshOrders(new OrderSearchParam(1, null, null, null, null, null, true), cb));
        // the buyer sees its own client's orders, newest first: the new one and the two of the seed
        assertEquals(3, page.getTotalResult());
        assertEquals(saved.getCode_(), page.getPdList().get(0).getCode_());
        assertEquals(102, page.getPdList().get(0).getItem_list_().get(0).getProduct_id_());
        assertTrue(page.getPdList().get(0).getRemark_().contains("尽快"));
    }

    @Test
    public void aFailedGoodsLoadAsksForTheSamePageAgain() throws Exception {
        // The pad client's own GoodsService, a different class from the allelin GoodsService
        // imported above.
        com.elrolor.ysdhlibrary.aio.goods.GoodsService service = YSSDK.getService(com.elrolor.ysdhlibrary.aio.goods.GoodsService.class);
        GoodsSearchParam param = new GoodsSearchParam();
        // The refresh is answered, which adds "1" to pagesAnswered.
        TestBackend.ask(cb -> service.getRefreshGoods(param, cb));
        backend.stop();
        // With the backend stopped, load-more fails with code 2, and nothing is recorded because
        // no request completes.
        assertEquals("failed 2 连接服务器失败!", TestBackend.ask(cb -> service.getMoreGoods(param, cb)));
        backend = TestBackend.start();
        // After the restart, load-more is answered for page 2, which shows the failed attempt did
        // not advance the page.
        TestBackend.ask(cb -> service.getMoreGoods(param, cb));
        // a failed refresh keeps the pages already shown, so load-more goes on after them
        backend.stop();
        TestBackend.ask(cb -> service.getRefreshGoods(param, cb));
        backend = TestBackend.start();
        // The refresh at 438 failed, so this load-more continues after page 2 and asks for page 3,
        // giving the list 1, 2, 3.
        TestBackend.ask(cb -> service.getMoreGoods(param, cb));
        assertEquals(Arrays.asList("1", "2", "3"), pagesAnswered);
    }

    @Test
    public void aRefusedOrderLoadAsksForTheSamePageAgain() throws Exception {
        TestBackend.login("buyer01");
        OrderService service = YSSDK.getService(OrderService.class);
        OrderSearchParam param = new OrderSearchParam(1, null, null, null, null, null, true);
        TestBackend.ask(cb -> service.getRefreshOrders(param, cb));
        // Without a token the next load-more is refused with 401, reported as code 1.
        ToKenUtil.deleteToken();
        assertEquals("failed 1 401", TestBackend.ask(cb -> service.getMoreOrders(param, cb)));
        TestBackend.login("buyer01");
        // Cleared so that only the retried request is checked; it must ask for page 2 again
        // because the refused one did not advance the page.
        pagesAnswered.clear();
        TestBackend.ask(cb -> service.getMoreOrders(param, cb));
        assertEquals(Arrays.asList("2"), pagesAnswered);
    }

    @Test
    public void aRecentlyUsedGoodsIsRecorded() throws Exception {
        TestBackend.login("buyer01");
        // Calls the pad API interface directly, without a service, and blocks on the first result
        // the Observable emits.
        ElroLorResult<Object> result = Network.getAioApi(IYSDingHuoAioAPI.class).addRecentlyUse(2, 1).toBlocking().first();
        assertTrue(result.isSuccess());
    }
}
