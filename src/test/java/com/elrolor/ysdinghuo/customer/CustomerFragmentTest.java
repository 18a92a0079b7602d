/*
 * Drives the customers tab of HomePageActivity under Robolectric against a running TestBackend
 * with admin logged in, and checks what its lists show once data has loaded. Each test builds a
 * fresh activity and clicks the bottom navigation item ll_nvg_3 to reach the customer page. It
 * then clicks filter headers, rows or buttons and waits with TestBackend.waitFor for expected text
 * before asserting the rest. The Screen helpers texts, find and tap locate views by the text they
 * show, so every assertion is tied to the seed's customer names and labels.
 */
package com.elrolor.ysdinghuo.customer;

import static com.elrolor.ysdinghuo.Screen.texts;
import static com.elrolor.ysdinghuo.Screen.find;
import static com.elrolor.ysdinghuo.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.customer.adapter.CustomerTypeAdapter;
import com.elrolor.ysdinghuo.home.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerFragmentTest {

    /**
     * Runs before each test, so every test starts with the SDK bound to the Robolectric
     * application, the backend started and admin logged in before any activity is built.
     */
    @Before
    public void setUp() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
        TestBackend.login("admin");
    }

    @Test
    public void aTypeFilterNarrowsTheListAndARowOpensThatCustomersOrders() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist when
        // they are looked up by id below.
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        activity.findViewById(R.id.ll_nvg_3).performClick();
        final View list = activity.findViewById(R.id.recv_customer);
        // The list fills only after the backend answers, so the test first waits for one seeded
        // name and then checks the other row texts without waiting.
        TestBackend.waitFor(() -> texts(list).contains("深圳华灯批发"));
        assertTrue(texts(list).contains("广州明珠灯饰店"));
        assertTrue(texts(list).contains("[广东省 广州市] 一级经销商"));
        assertTrue(texts(list).contains("已启用"));

        activity.findViewById(R.id.ll_type_filter).performClick();
        final View types = activity.findViewById(R.id.recv_type);
        TestBackend.waitFor(() -> texts(types).contains("一级经销商"));
        tap(types, "一级经销商");
        // The test waits for 深圳华灯批发 to disappear rather than for a name to appear, because the old
        // unfiltered list already contains both names it keeps; only the removal shows that the
        // type filter has taken effect.
        TestBackend.waitFor(() -> !texts(list).contains("深圳华灯批发"));
        assertTrue(texts(list).contains("南京光彩装饰"));
        assertEquals("一级经销商", ((TextView) activity.findViewById(R.id.tv_type_filter)).getText().toString());
        // Picking a type also writes the choice into the header and closes the filter panel.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_filter_panel).getVisibility());

        // find returns the text view that holds the name, so the loop climbs parents until it
        // reaches the direct child of the RecyclerView; bt_add is then looked up in that
        // customer's row and not in another row.
        View row = (View) find(list, "广州明珠灯饰店").getParent();
        while (row.getParent() != list) row = (View) row.getParent();
        row.findViewById(R.id.bt_add).performClick();
        // The click starts an activity. The started intent is read from the shadow and used to
        // build CustomerBuyGoodsActivity, so whatever the row put in that intent reaches the new
        // screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerBuyGoodsActivity.class.getName(), next.getComponent().getClassName());
        CustomerBuyGoodsActivity orders = Robolectric.buildActivity(CustomerBuyGoodsActivity.class, next).setup().get();
        final View orderList = orders.findViewById(R.id.recv_customer_order);
        // toString joins the list into one string, so contains also matches an order number
        // embedded in a longer text. The second number must be absent, which shows the list is
        // limited to the chosen customer.
        TestBackend.waitFor(() -> texts(orderList).toString().contains("SO20240301001"));
        assertFalse(texts(orderList).toString().contains("SO20240302002"));
    }

    /** Opens the customers tab and one of its filter panels, and waits until the panel's list shows the text. */
    private static HomePageActivity openPanel(int filter, int list, String text) throws Exception {
        final HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        activity.findViewById(R.id.ll_nvg_3).performClick();
        activity.findViewById(filter).performClick();
        // The list view is looked up again inside the condition on each check; activity is final
        // so the lambda can capture it.
        TestBackend.waitFor(() -> texts(activity.findViewById(list)).contains(text));
        return activity;
    }

    @Test
    public void aTapOnTheFirstTypeIsReportedOnce() throws Exception {
        RecyclerView types = openPanel(R.id.ll_type_filter, R.id.recv_type, "全部等级").findViewById(R.id.recv_type);
        // A one-element array serves as a counter the lambda can increment, because captured
        // locals must be effectively final.
        final int[] reports = new int[1];
        ((CustomerTypeAdapter) types.getAdapter()).setOnItemClickListener(position -> reports[0]++);
        // The listener is replaced after the panel has opened, so only this tap on the first row
        // (全部等级) is counted, and it must report exactly once.
        tap(types, "全部等级");
        assertEquals(1, reports[0]);
    }

    @Test
    public void aChosenCityIsCheckedWhenTheAreaPanelOpensAgain() throws Exception {
        HomePageActivity activity = openPanel(R.id.ll_area_filter, R.id.recv_area, "广东省");
        // Tapping a province fills the child list elv_area_child with that province's cities, so
        // the test waits for 广州市 before tapping it.
        tap(activity.findViewById(R.id.recv_area), "广东省");
        final View cities = activity.findViewById(R.id.elv_area_child);
        TestBackend.waitFor(() -> texts(cities).contains("广州市"));
        tap(cities, "广州市");
        assertEquals("广州市", ((TextView) activity.findViewById(R.id.tv_area_filter)).getText().toString());

        // Clicking the header again reopens the panel. The iv_select next to the chosen city is
        // found through the parent of the text view showing 广州市, and it must become selected.
        activity.findViewById(R.id.ll_area_filter).performClick();
        TestBackend.waitFor(() -> ((View) find(cities, "广州市").getParent()).findViewById(R.id.iv_select).isSelected());
    }

    @Test
    public void aKeywordNarrowsTheCustomerSearch() throws Exception {
        // The keyword is passed as the "key" extra. The keyword 深圳 must keep 深圳华灯批发 and leave out
        // 广州明珠灯饰店.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerSearchActivity.class).putExtra("key", "深圳");
        CustomerSearchActivity activity = Robolectric.buildActivity(CustomerSearchActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.recv_customer);
        TestBackend.waitFor(() -> texts(list).contains("深圳华灯批发"));
        assertFalse(texts(list).contains("广州明珠灯饰店"));

        // The same Intent is reused with its key replaced and a second activity is built from it.
        // A keyword that matches no customer must make ll_null_data visible.
        intent.putExtra("key", "没有这个客户");
        activity = Robolectric.buildActivity(CustomerSearchActivity.class, intent).setup().get();
        final View empty = activity.findViewById(R.id.ll_null_data);
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
