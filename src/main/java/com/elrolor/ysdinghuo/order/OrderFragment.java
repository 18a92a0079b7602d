/*
 * Sets up the orders tab: a status tab row, a list backed by OrderListAdapter, and an OrderPager
 * whose request reads the selected tab each time it fetches a page. Choosing another tab reloads
 * from page one, so the filter sent always matches the tab shown. The search bar and row clicks
 * lead to other screens. init ends with the first reload, which uses the first tab because setData
 * selects position 0.
 */
package com.elrolor.ysdinghuo.order;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.common.UrlConstants;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.order.OrderService;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.SearchInputActivity;
import com.elrolor.ysdinghuo.order.adapter.OrderListAdapter;
import com.elrolor.ysdinghuo.webapp.WebNoTitleActivity;
import com.elrolor.ysdinghuo.widgets.AnalyzeTabView;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Orders tab: the sale orders of one status tab, newest first, paged as the list is scrolled to
 * its end. A row opens the order's web page; the search bar opens the order search.
 */
@ContentView(R.layout.layout_fragment_order)
public class OrderFragment extends BaseFragment {

    /**
     * Status filter of each tab, as the form_status_ codes joined by commas; null is all orders.
     */
    private static final String[] STATUS_NAMES = {"全部", "待审核", "待出库", "待发货", "待收货", "已完成"};
    /**
     * Indexed by tab position, so it must keep the same length and order as STATUS_NAMES; tab 2
     * sends "41,51" and tab 0 sends null.
     */
    private static final String[] STATUS_CODES = {null, "21,31", "41,51", "61,71", "81,91", "100"};

    @ViewInject(R.id.tv_search)
    private TextView mTextViewSearch;
    @ViewInject(R.id.atv_order_status)
    private AnalyzeTabView mTabViewStatus;
    @ViewInject(R.id.recv_order)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.ll_null_data)
    private LinearLayout mLayoutNullData;

    private OrderListAdapter mAdapter;
    private OrderPager mPager;

    @Override
    public void init() {
        mAdapter = new OrderListAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mTabViewStatus.setData(STATUS_NAMES);
        // The status code is looked up inside request rather than captured here, so pages loaded
        // after a tab change use the new filter.
        mPager = new OrderPager(mRecyclerView, mAdapter, mLayoutNullData) {
            @Override
            protected void request(int page, YRequestCallback<GetOrderListResult> callback) {
                YSSDK.getService(OrderService.class).getSaleOrderList(page, false, STATUS_CODES[mTabViewStatus.getCurrentPosition()], null, null, null, null, callback);
            }
        };

        mTabViewStatus.setOnTabClickListener(new AnalyzeTabView.OnTabClickListener() {
            @Override
            public void onClick(View view, int position) {
                // AnalyzeTabView calls this only for a tab other than the current one, after it
                // has already moved getCurrentPosition, so the reload uses the newly chosen codes.
                mPager.reload();
            }
        });
        mTextViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchInputActivity.start(mContext, SearchInputActivity.TYPE_SEARCH_ORDER, null);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                openOrder(getActivity(), mAdapter, position);
            }
        });
        mPager.reload();
    }

    /**
     * Opens an order of the list in the web app's order page.
     */
    static void openOrder(Activity activity, OrderListAdapter adapter, int position) {
        // A position the adapter has no order for does nothing; otherwise the order's code becomes
        // the order_ query value of the web app's OrderDetail page.
        if (adapter.getOrder(position) != null) {
            WebNoTitleActivity.start(activity, UrlConstants.BASE_WEBAPP_URL + "/OrderDetail?order_=" + adapter.getOrder(position).getCode());
        }
    }
}
