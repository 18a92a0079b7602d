/*
 * Search result screen for orders: it reads the search key from the intent, then lists matching
 * sale orders page by page through OrderPager, and reuses OrderFragment.openOrder for row clicks.
 * The set-up is split across the base activity's hooks. initViews creates the adapter, bindEvents
 * needs that adapter to build the pager, and initData starts the first load, so the pager must
 * exist before initData runs.
 */
package com.elrolor.ysdinghuo.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.order.OrderService;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.order.adapter.OrderListAdapter;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Orders matching the "key" extra (order code, customer name or phone), paged like the orders tab.
 */
@ContentView(R.layout.layout_activity_order_search)
public class OrderSearchActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.recv_order)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.ll_null_data)
    private LinearLayout mLayoutNullData;

    private OrderListAdapter mAdapter;
    private OrderPager mPager;
    private String key;

    @Override
    public void initViews() {
        // Read once and sent unchanged with every page the pager requests; a missing extra leaves
        // it null.
        key = getIntent().getStringExtra("key");
        mAdapter = new OrderListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindEvents() {
        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                OrderFragment.openOrder(OrderSearchActivity.this, mAdapter, position);
            }
        });
        mPager = new OrderPager(mRecyclerView, mAdapter, mLayoutNullData) {
            @Override
            protected void request(int page, YRequestCallback<GetOrderListResult> callback) {
                // The status argument is null here, so orders of every status can match, and key
                // fills the slot that OrderFragment leaves null.
                YSSDK.getService(OrderService.class).getSaleOrderList(page, false, null, null, null, null, key, callback);
            }
        };
    }

    @Override
    public void initData() {
        mPager.reload();
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }
}
