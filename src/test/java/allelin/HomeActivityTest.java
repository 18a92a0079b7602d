/*
 * Robolectric tests of the HomeActivity goods screen against a local backend from
 * TestBackend.start, which each test runs before open. Loading is asynchronous, so every check
 * first polls with TestBackend.waitFor. The goods list is reached by walking views: the first
 * child of recv_goods is the SwipeRefreshLayout, and its second child is the RecyclerView. The
 * paging test points the system property backend.seed at its own seed file, and tearDown clears it
 * for the tests that follow.
 */
package allelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrolor.ysdhlibrary.R;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdinghuo.TestBackend;
import com.elrolor.ysdinghuo.print.BatchPrintActivity;
import com.elrolor.ysdinghuo.print.GoodsLabelPreviewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity activity;

    /** Logs the company-1 manager in, as the login screen does, and opens the goods list. */
    private void open() throws Exception {
        // The SDK is initialised and the user logged in before setup() takes the activity through
        // create, start and resume.
        YSSDK.init(RuntimeEnvironment.getApplication());
        TestBackend.login("admin");
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("backend.seed");
    }

    /** The goods codes the list shows, in order. */
    private List<String> shown() {
        // Reads only rows that are laid out right now, so items scrolled out of view are not in
        // the result.
        RecyclerView rv = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recv_goods)).getChildAt(0)).getChildAt(1);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            codes.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_goods_code)).getText().toString());
        }
        return codes;
    }

    /** Opens a filter header and taps the entry (a group title or a value in its grid) that shows the text. */
    private void filter(int header, String text) throws Exception {
        activity.findViewById(header).performClick();
        ListView list = activity.findViewById(R.id.listview);
        ArrayList<View> found = new ArrayList<>();
        // Polls because the entries may not exist right after the tap on the header.
        TestBackend.waitFor(() -> {
            list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches any view whose text contains the string, ignoring case, so
            // only exact matches are kept.
            found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
            return !found.isEmpty();
        });
        // Climbs from the text view to its nearest clickable ancestor and taps that.
        View target = found.get(0);
        while (!target.isClickable()) target = (View) target.getParent();
        target.performClick();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void typeBrandAndStyleFiltersNarrowTheGoods() throws Exception {
        TestBackend.start();
        open();
        // Before any filter the default seed shows these four goods in this order.
        TestBackend.waitFor(() -> shown().size() == 4);
        assertEquals(Arrays.asList("DD-1001", "DD-1002", "XD-2001", "TD-3001"), shown());

        // The filters stack: type leaves two goods, brand leaves one and style leaves none.
        filter(R.id.ll_type, "吊灯");
        TestBackend.waitFor(() -> shown().size() == 2);
        assertEquals(Arrays.asList("DD-1001", "DD-1002"), shown());
        assertEquals("吊灯", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        // Picking a value also closes the filter panel and puts the value in the header's label.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_filter).getVisibility());

        filter(R.id.ll_brand, "星辰");
        TestBackend.waitFor(() -> shown().size() == 1);
        assertEquals(Collections.singletonList("DD-1001"), shown());

        filter(R.id.ll_style, "新中式");
        TestBackend.waitFor(() -> shown().isEmpty());
        assertEquals("新中式", ((TextView) activity.findViewById(R.id.tv_style)).getText().toString());
    }

    @Test
    public void pagesOnScrollAndBatchPrintsTheCheckedGoods() throws Exception {
        // 21 more goods of company 1, so the list has two pages of 20.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray goods = seed.getAsJsonArray("goods");
        // Each copy of the first seeded goods gets its own id_ and a code from P-0 to P-20; the
        // list then shows 20 rows at first and 25 once the next page loads.
        for (int i = 0; i < 21; i++) {
            JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("id_", 1000 + i);
            g.addProperty("code_", "P-" + i);
            goods.add(g);
        }
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // Set before TestBackend.start so the backend starts from the written file; tearDown
        // removes the property.
        System.setProperty("backend.seed", file.getPath());
        TestBackend.start();
        open();
        // The user allows what the screen asked for at start, which is what its print buttons check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        RecyclerView rv = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recv_goods)).getChildAt(0)).getChildAt(1);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // Nothing checked: the batch print asks for goods and starts nothing.
        activity.findViewById(R.id.tv_batch_print).performClick();
        // The toast uses its own layout, so the message is read from its tv_toast_msg view.
        assertEquals("请选择要打印的商品", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString());

        // Bringing the last row of the first page into view makes the adapter grow to 25, with the
        // second page of 5 appended.
        rv.scrollToPosition(19);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 25);

        // Select all, then uncheck the first row: select all clears and the other 24 are printed.
        activity.findViewById(R.id.tv_all_check).performClick();
        // Scrolling back and letting the main looper run the pending layout gives row 0 a view
        // holder; findViewHolderForAdapterPosition returns null for a row that is not laid out.
        rv.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Unchecking one row turns the select-all box off.
        assertTrue(!((com.elrolor.hdbaselibrary.ui.YSCheckBox) activity.findViewById(R.id.checkbox_all_check)).isCheck());
        activity.findViewById(R.id.tv_batch_print).performClick();

        // Started intents without a component are skipped until the one for the next screen turns
        // up.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BatchPrintActivity.class.getName(), next.getComponent().getClassName());
        String json = next.getStringExtra("json_str");
        // 25 rows minus the unchecked first one leaves 24, and the JSON holds goods from both
        // pages.
        assertEquals(24, JsonParser.parseString(json).getAsJsonArray().size());
        assertTrue(!json.contains("DD-1001") && json.contains("P-20") && json.contains("TD-3001"));
    }

    @Test
    public void printOpensOnceThePhoneStatePermissionTheScreenAsksForIsGranted() throws Exception {
        TestBackend.start();
        open();
        // At start the screen asks for exactly this one permission, and it is granted before the
        // tap.
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TestBackend.waitFor(() -> !shown().isEmpty());

        RecyclerView rv = (RecyclerView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.recv_goods)).getChildAt(0)).getChildAt(1);
        rv.getChildAt(0).findViewById(R.id.tv_print).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsLabelPreviewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefreshWithoutTheServerStopsTheSpinner() throws Exception {
        BackendServer server = TestBackend.start();
        open();
        TestBackend.waitFor(() -> !shown().isEmpty());
        // The backend goes down after the first load, so the refresh below fails.
        server.stop();

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((ViewGroup) activity.findViewById(R.id.recv_goods)).getChildAt(0);
        // The refresh listener is in SwipeRefreshLayout's private field mListener and is read by
        // reflection; setRefreshing(true) followed by onRefresh() imitates a pull by hand.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Passes only if the screen turns the spinner off after the failed request.
        TestBackend.waitFor(() -> !swipe.isRefreshing());
    }
}
