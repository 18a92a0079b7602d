/*
 * Checks the order list against the test backend, which setUp starts with an admin session after
 * initialising the SDK. One test opens the orders tab of the home screen and narrows it by a
 * status tab, one binds an OrderListAdapter directly to check the month header on a reused row,
 * and one opens the order search with a keyword. Rows arrive asynchronously from the backend, so
 * the list tests poll with TestBackend.waitFor over the texts Screen.texts gathers from the list
 * view.
 */
package com.elrolor.ysdinghuo.order;

import static com.elrolor.ysdinghuo.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.home.HomePageActivity;
import com.elrolor.ysdinghuo.order.adapter.OrderListAdapter;
import com.elrolor.ysdinghuo.widgets.AnalyzeTabView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    @Before
    public void setUp() throws Exception {
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.start();
        TestBackend.login("admin");
    }

    @Test
    public void aStatusTabNarrowsTheOrders() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The list view is looked up only after this navigation click has shown the orders page.
        activity.findViewById(R.id.ll_nvg_2).performClick();
        final View list = activity.findViewById(R.id.recv_order);
        // Waiting for one order and then asserting the other shows that both arrived in the same
        // load.
        TestBackend.waitFor(() -> texts(list).contains("SO20240302002"));
        assertTrue(texts(list).contains("SO20240301001"));

        AnalyzeTabView tabs = activity.findViewById(R.id.atv_order_status);
        // Clicks the sixth status tab (index 5); the backend's data keeps SO20240220003 under it
        // and drops the two March orders.
        tabs.getChildAt(5).performClick();
        // The old rows stay on screen until the filtered reply lands, so the wait is for a March
        // order to disappear rather than for the kept one to appear.
        TestBackend.waitFor(() -> !texts(list).contains("SO20240302002"));
        assertTrue(texts(list).contains("SO20240220003"));
        assertFalse(texts(list).contains("SO20240301001"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theFirstOrderShowsItsMonthOnARecycledRow() {
        OrderListAdapter adapter = new OrderListAdapter(RuntimeEnvironment.getApplication());
        // Two orders of the same month, newest first, with only create_time_ set, which is all the
        // header logic reads.
        adapter.setDatas(new Gson().fromJson("[{\"create_time_\":\"2024-03-02 10:00:00\"},{\"create_time_\":\"2024-03-01 10:00:00\"}]",
                new TypeToken<List<OrderBean>>() {}.getType()));
        // The raw type lets createViewHolder and bindViewHolder take the holder without the
        // adapter's generic holder type, hence the suppressed warnings.
        RecyclerView.Adapter rows = adapter;
        RecyclerView.ViewHolder holder = rows.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 1 first leaves the row in the state of a later order in the same month;
        // rebinding it to position 0 must turn the header back on, since the list's first order
        // always heads its month.
        rows.bindViewHolder(holder, 1);
        rows.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_head_time).getVisibility());
    }

    @Test
    public void aKeywordNarrowsTheOrderSearch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSearchActivity.class).putExtra("key", "深圳");
        OrderSearchActivity activity = Robolectric.buildActivity(OrderSearchActivity.class, intent).setup().get();
        final View list = activity.findViewById(R.id.recv_order);
        // The wait ends once the order matching the keyword shows; SO20240301001 does not match it
        // and must be absent.
        TestBackend.waitFor(() -> texts(list).contains("SO20240302002"));
        assertFalse(texts(list).contains("SO20240301001"));
    }
}
