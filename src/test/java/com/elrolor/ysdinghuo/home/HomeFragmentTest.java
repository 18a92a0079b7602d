/*
 * Checks the home page's sales summary for the period 今日: the total, the hourly trend, the
 * salespeople's performance and the customer amounts, all taken from the backend's seed. The test
 * opens HomePageActivity, picks the first entry of the time popup and waits until the loaded
 * figures appear. It then reads the other views directly, switches the trend type, and follows the
 * two ranking links to check the extras they pass on.
 */
package com.elrolor.ysdinghuo.home;

import static com.elrolor.ysdinghuo.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.widgets.AnalyzeTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Runs before each test so the SDK is initialised, the backend is running and admin is logged
     * in before the activity is built.
     */
    @Before
    public void setUp() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
        TestBackend.login("admin");
    }

    @Test
    public void todayShowsTheBackendsFiguresAndTheLinksOpenTheRankingsForIt() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The time filter opens a PopupWindow whose ListView lists the periods. performItemClick
        // at position 0 picks the first one, which is then shown as 今日.
        activity.findViewById(R.id.ll_time_filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView periods = popup.getContentView().findViewById(R.id.listview_popup);
        periods.performItemClick(null, 0, 0);
        final TextView total = activity.findViewById(R.id.tv_trend_total);
        final View performance = activity.findViewById(R.id.recv_performance);
        // Today the seed has one order of 2176 of 李业务's customer; the cancelled one does not count.
        TestBackend.waitFor(() -> "2176".equals(total.getText().toString())
                && texts(performance).contains("￥2176/1笔"));
        assertEquals("今日", ((TextView) activity.findViewById(R.id.tv_time_filter)).getText().toString());
        // texts returns a view's texts in layout order, so the value right after the label 9时 is
        // that hour's amount. Likewise, the name just before ￥2176/1笔 is the salesperson that
        // amount belongs to.
        List<String> trend = texts(activity.findViewById(R.id.ll_trend));
        assertEquals("2176", trend.get(trend.indexOf("9时") + 1));
        List<String> people = texts(performance);
        assertEquals("李业务", people.get(people.indexOf("￥2176/1笔") - 1));
        // A salesperson with no orders in the period still appears in the list, shown as ￥0/0笔.
        assertTrue(people.contains("￥0/0笔"));
        List<String> customers = texts(activity.findViewById(R.id.recv_customer_order));
        assertTrue(customers.contains("￥2176"));

        // The third child (index 2) of the AnalyzeTabView switches the trend to another measure.
        // The total becomes 1, which matches the single order of today.
        AnalyzeTabView trendType = activity.findViewById(R.id.atv_trend_type);
        trendType.getChildAt(2).performClick();
        assertEquals("1", total.getText().toString());

        // Each link carries the current period into its screen: the customer ranking gets type 1
        // and the goods sale list gets the name 今日. These are the extras that RankingTest sends
        // when it opens those screens on today's figures.
        activity.findViewById(R.id.tv_customer_ranking).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerOrderRankingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        activity.findViewById(R.id.tv_goods_sale).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSaleListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("今日", next.getStringExtra("name"));
    }
}
