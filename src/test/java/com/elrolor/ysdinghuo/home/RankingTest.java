/*
 * Tests CustomerOrderRankingActivity and GoodsSaleListActivity over the seed's orders of the last
 * three days. The helpers run in a fixed order: openSortedUp opens a screen on today's figures,
 * pickLastThreeDays sets a custom period in a popup with two DatePickers, then the sort switch
 * turns the list ascending. openFilter then opens the customer-type or goods-type popup on its
 * area tab, and choose taps a row and confirms it. Every change reloads from the backend, so each
 * step waits on a shown total or on row order before asserting. The goods screen tests run with
 * the h1000dp qualifier, a screen 1000dp high.
 */
package com.elrolor.ysdinghuo.home;

import static com.elrolor.ysdinghuo.Screen.texts;
import static com.elrolor.ysdinghuo.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

/**
 * The customer order ranking and the goods sale list over a custom period of the last three days,
 * which holds the seed's orders of today (2176) and two days ago (5363).
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    /**
     * Kept so that one test can stop the backend while its filter popups are open.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        backend = TestBackend.start();
        TestBackend.login("admin");
    }

    /**
     * Calendar.add moves today back by daysAgo and rolls the month and year over as needed.
     * Calendar months are zero-based, as DatePicker.updateDate expects.
     */
    private static void setDay(View picker, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePicker) picker).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** Picks a custom period on the screen's time selector; an end before the start is refused first. */
    private static void pickLastThreeDays(Activity activity) {
        // The period is first set to start today and end two days ago. Confirming is refused with
        // a toast and the popup stays open. Start two days ago and end today, three days counting
        // today, then closes the popup and labels the filter 自定义.
        activity.findViewById(R.id.ll_time_filter_two).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup.getContentView();
        setDay(view.findViewById(R.id.dp_start), 0);
        setDay(view.findViewById(R.id.dp_end), 2);
        view.findViewById(R.id.tv_time_confirm).performClick();
        assertEquals("结束时间不能早于开始时间", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString());
        assertTrue(popup.isShowing());
        setDay(view.findViewById(R.id.dp_start), 2);
        setDay(view.findViewById(R.id.dp_end), 0);
        view.findViewById(R.id.tv_time_confirm).performClick();
        assertFalse(popup.isShowing());
        assertEquals("自定义", ((TextView) activity.findViewById(R.id.tv_time_filter)).getText().toString());
    }

    /** Opens the screen's filter popup on its area tab and waits for the areas. */
    private static View openFilter(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // The popup content is read right after the click, so it is the popup this click has just
        // opened.
        final View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup opens on its area tab, so the provinces, among them 广东省, show that it has
        // loaded.
        TestBackend.waitFor(() -> texts(filter).contains("广东省"));
        return filter;
    }

    /** Picks the row that shows the text in the filter popup and confirms it. */
    private static void choose(View filter, String text) {
        // tap picks the row by its shown text; nothing is applied until tv_confirm is clicked.
        tap(filter.findViewById(R.id.recv_right_data), text);
        filter.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Opens the screen on today's figures (the seed's order of today, 2176), picks the last three
     * days (the higher amount is of the order two days ago), turns the sort to ascending and waits
     * until the list shows the lower amount first.
     */
    private static <T extends Activity> T openSortedUp(Class<T> screen, int amount, int list, String lower, String higher) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", 1).putExtra("name", "今日");
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The screen is first brought to today's known total, so that the later waits can only
        // pass on data from the new period.
        TestBackend.waitFor(() -> "2176".equals(((TextView) activity.findViewById(amount)).getText().toString()));
        pickLastThreeDays(activity);
        final View rows = activity.findViewById(list);
        // Seeing the higher-amount row proves that the three-day data has arrived. The sort switch
        // is then clicked once, and the wait is for the lower row to come before the higher one.
        TestBackend.waitFor(() -> texts(rows).contains(higher));
        activity.findViewById(R.id.ll_change_sort_type).performClick();
        TestBackend.waitFor(() -> texts(rows).indexOf(lower) < texts(rows).indexOf(higher));
        return activity;
    }

    @Test
    public void customerRankingKeepsTheAscendingSortWhenTheFilterChanges() throws Exception {
        CustomerOrderRankingActivity activity = openSortedUp(CustomerOrderRankingActivity.class, R.id.tv_order_amount, R.id.recv_customer_ranking, "广州明珠灯饰店", "深圳华灯批发");
        final View list = activity.findViewById(R.id.recv_customer_ranking);
        final TextView amount = activity.findViewById(R.id.tv_order_amount);

        // Filtering to 江苏省 leaves no orders, so the total is 0. 全部地区 brings both back, 2176 + 5363
        // = 7539, and 广州明珠灯饰店 (2176) must still come before 深圳华灯批发 (5363), so the ascending sort
        // survives both changes.
        choose(openFilter(activity, R.id.ll_customer_type), "江苏省");
        TestBackend.waitFor(() -> "0".equals(amount.getText().toString()));
        choose(openFilter(activity, R.id.ll_customer_type), "全部地区");
        TestBackend.waitFor(() -> "7539".equals(amount.getText().toString()));
        assertTrue(texts(list).indexOf("广州明珠灯饰店") < texts(list).indexOf("深圳华灯批发"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void goodsSalesKeepTheAscendingSortWhenTheGoodsTypeChanges() throws Exception {
        GoodsSaleListActivity activity = openSortedUp(GoodsSaleListActivity.class, R.id.tv_sale_amount, R.id.recv_sale_ranking, "北欧护眼台灯", "圆形LED吸顶灯");
        final View list = activity.findViewById(R.id.recv_sale_ranking);
        final View filter = openFilter(activity, R.id.ll_goods_type);
        // tv_type_two switches the popup from areas to goods types, which load separately, hence
        // the second wait for 吊灯.
        filter.findViewById(R.id.tv_type_two).performClick();
        TestBackend.waitFor(() -> texts(filter).contains("吊灯"));
        choose(filter, "吊灯");
        final TextView amount = activity.findViewById(R.id.tv_sale_amount);
        // Sorted ascending, 水晶客厅吊灯 must come before 新中式铜吊灯. That is the reverse of the default
        // order asserted in the last test of this class.
        TestBackend.waitFor(() -> "4536".equals(amount.getText().toString()));
        assertTrue(texts(list).indexOf("水晶客厅吊灯") < texts(list).indexOf("新中式铜吊灯"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void goodsSalesKeepTheAscendingSortForAPresetPeriod() throws Exception {
        GoodsSaleListActivity activity = openSortedUp(GoodsSaleListActivity.class, R.id.tv_sale_amount, R.id.recv_sale_ranking, "北欧护眼台灯", "圆形LED吸顶灯");
        final RecyclerView list = activity.findViewById(R.id.recv_sale_ranking);
        // The observer counts whole-list onChanged calls, and the counter is a one-element array
        // so the anonymous class can increment it.
        final int[] answers = new int[1];
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        activity.findViewById(R.id.ll_time_filter).performClick();
        ListView periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_popup);
        // Position 3 of the period list is 本年, as the next assertion confirms.
        periods.performItemClick(null, 3, 0);
        assertEquals("本年", ((TextView) activity.findViewById(R.id.tv_time_filter)).getText().toString());
        // The wait is on the adapter reporting a change rather than on a text, because the two
        // rows may look the same before and after the reload. Idling the main looper for one more
        // second lets any later update finish before the order is read.
        TestBackend.waitFor(() -> answers[0] > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both goods are of the order two days ago, which this year holds except on its first two days.
        assertTrue(texts(list).indexOf("北欧护眼台灯") <= texts(list).indexOf("圆形LED吸顶灯"));
    }

    @Test
    public void aFilterTabThatCannotLoadShowsNoRowsOfTheOtherTab() throws Exception {
        // Both filter popups are opened while the backend is running, so their area tabs are
        // filled. The backend then stops, and each popup switches to its second tab, which cannot
        // load. Rows from the area tab must not stay on show in that tab.
        View customers = openFilter(Robolectric.buildActivity(CustomerOrderRankingActivity.class).setup().get(), R.id.ll_customer_type);
        View goods = openFilter(Robolectric.buildActivity(GoodsSaleListActivity.class).setup().get(), R.id.ll_goods_type);
        backend.stop();
        for (final View filter : new View[] {customers, goods}) {
            filter.findViewById(R.id.tv_type_two).performClick();
            TestBackend.waitFor(() -> !texts(filter).contains("广东省"));
        }
    }

    @Test
    public void customerRankingOverACustomPeriodNarrowedByCustomerType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerOrderRankingActivity.class)
                .putExtra("type", 1).putExtra("name", "今日");
        CustomerOrderRankingActivity activity = Robolectric.buildActivity(CustomerOrderRankingActivity.class, intent).setup().get();
        final TextView amount = activity.findViewById(R.id.tv_order_amount);
        // The screen opens on today, where only the seed's order of 2176 counts.
        TestBackend.waitFor(() -> "2176".equals(amount.getText().toString()));

        pickLastThreeDays(activity);
        final View list = activity.findViewById(R.id.recv_customer_ranking);
        // Over three days both orders count, 2176 + 5363 = 7539. Without any sort change the
        // higher customer, 深圳华灯批发, comes first and the order count is 2.
        TestBackend.waitFor(() -> "7539".equals(amount.getText().toString()) && texts(list).contains("深圳华灯批发"));
        List<String> shown = texts(list);
        assertTrue(shown.indexOf("深圳华灯批发") < shown.indexOf("广州明珠灯饰店"));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_order_count)).getText().toString());

        // On the types tab, picking 一级经销商 keeps only 广州明珠灯饰店, so the total falls back to 2176. The
        // choice is then shown in tv_selected_params.
        activity.findViewById(R.id.ll_customer_type).performClick();
        final View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_type_two).performClick();
        TestBackend.waitFor(() -> texts(filter).contains("一级经销商"));
        tap(filter.findViewById(R.id.recv_right_data), "一级经销商");
        filter.findViewById(R.id.tv_confirm).performClick();
        TestBackend.waitFor(() -> "2176".equals(amount.getText().toString()));
        assertFalse(texts(list).contains("深圳华灯批发"));
        assertTrue(texts(list).contains("广州明珠灯饰店"));
        assertEquals("一级经销商", ((TextView) activity.findViewById(R.id.tv_selected_params)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void goodsSalesOverACustomPeriodNarrowedByGoodsType() throws Exception {
        // The screen is built without extras, unlike openSortedUp, and the checks start only after
        // the custom period is picked.
        GoodsSaleListActivity activity = Robolectric.buildActivity(GoodsSaleListActivity.class).setup().get();
        pickLastThreeDays(activity);
        final TextView amount = activity.findViewById(R.id.tv_sale_amount);
        final View list = activity.findViewById(R.id.recv_sale_ranking);
        // Over the three days every good sold adds up to the same 7539 as the customer ranking.
        // Without any sort change, 新中式铜吊灯 comes before 水晶客厅吊灯.
        TestBackend.waitFor(() -> "7539".equals(amount.getText().toString()) && texts(list).contains("北欧护眼台灯"));
        List<String> shown = texts(list);
        assertTrue(shown.indexOf("新中式铜吊灯") < shown.indexOf("水晶客厅吊灯"));

        activity.findViewById(R.id.ll_goods_type).performClick();
        final View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_type_two).performClick();
        TestBackend.waitFor(() -> texts(filter).contains("吊灯"));
        tap(filter.findViewById(R.id.recv_right_data), "吊灯");
        filter.findViewById(R.id.tv_confirm).performClick();
        // 吊灯 takes in its sub-types 水晶吊灯 and 铜吊灯: 2176 + 2360.
        TestBackend.waitFor(() -> "4536".equals(amount.getText().toString()));
        // Once 吊灯 is applied, 北欧护眼台灯 drops out and the selection is shown in tv_selected_params.
        assertFalse(texts(list).contains("北欧护眼台灯"));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_sale_count)).getText().toString());
        assertTrue(texts(list).contains("水晶客厅吊灯"));
        assertEquals("吊灯", ((TextView) activity.findViewById(R.id.tv_selected_params)).getText().toString());
    }
}
