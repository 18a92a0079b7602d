/*
 * Checks the search-input screen for its customer and order types, chosen by the "type" extra.
 * With no history it shows the empty label, and typing updates the prompt row. The keyboard's
 * search action, a tap on a history row, or a tap on the prompt row opens that type's search
 * screen with the text as "key". A search is kept, so the next customer open lists it, while the
 * order type keeps a separate, still empty history.
 */
package com.elrolor.ysdinghuo.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.customer.CustomerSearchActivity;
import com.elrolor.ysdinghuo.order.OrderSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchInputActivityTest {

    private SearchInputActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchInputActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(SearchInputActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchOpensItsScreenAndIsKeptForTheNextOpen() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        SearchInputActivity activity = open(SearchInputActivity.TYPE_SEARCH_CUSTOMER);
        assertEquals("暂无搜索记录", ((TextView) activity.findViewById(R.id.tv_history)).getText().toString());
        TextView input = activity.findViewById(R.id.edt_input);
        input.setText("深圳");
        assertEquals("搜索与 深圳 相关的客户", ((TextView) activity.findViewById(R.id.tv_search_key)).getText().toString());
        // Sends the keyboard's search action, the same as pressing search on the soft keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("深圳", next.getStringExtra("key"));

        activity = open(SearchInputActivity.TYPE_SEARCH_CUSTOMER);
        assertEquals("最近搜索", ((TextView) activity.findViewById(R.id.tv_history)).getText().toString());
        RecyclerView history = activity.findViewById(R.id.recv_history);
        // Measures and lays out the list by hand so its rows are created and `getChildAt(0)`
        // exists.
        history.measure(0, 0);
        history.layout(0, 0, 480, 800);
        View row = history.getChildAt(0);
        assertEquals("深圳", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        assertEquals("深圳", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));

        // The order search keeps its own history and opens the order search.
        activity = open(SearchInputActivity.TYPE_SEARCH_ORDER);
        assertEquals("暂无搜索记录", ((TextView) activity.findViewById(R.id.tv_history)).getText().toString());
        ((TextView) activity.findViewById(R.id.edt_input)).setText("SO2024");
        // Tapping the prompt row searches as well and opens the order search for this type.
        activity.findViewById(R.id.ll_search_key).performClick();
        assertEquals(OrderSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
