/*
 * Shows one customer's orders as a paged list. initViews reads the customer from the intent and
 * attaches the adapter, and bindEvents builds an OrderPager whose request asks the customer
 * service for one page of that customer's orders. The pager is handed the recycler view, adapter
 * and empty-data layout together with that request, and initData starts the first load through
 * reload. bindEvents must run before initData, because initData calls reload on the pager that
 * bindEvents creates.
 */
package com.elrolor.ysdinghuo.customer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.customer.adapter.CustomerOrderAdapter;
import com.elrolor.ysdinghuo.order.OrderPager;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The orders of the customer passed as the "customer" extra, paged as the list reaches its end.
 */
@ContentView(R.layout.layout_activity_customer_buy_goods)
public class CustomerBuyGoodsActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.recv_customer_order)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.ll_null_data)
    private LinearLayout mLayoutNullData;

    private CustomerOrderAdapter mAdapter;
    private OrderPager mPager;
    private CustomerRankingBean customer;

    @Override
    public void initViews() {
        // If the extra is missing, customer stays null: the title is not set and initData never
        // starts a load.
        customer = (CustomerRankingBean) getIntent().getSerializableExtra("customer");
        if (customer != null) {
            mLayoutTitle.setTitle(customer.getName_());
        }
        mAdapter = new CustomerOrderAdapter(this);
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
        mPager = new OrderPager(mRecyclerView, mAdapter, mLayoutNullData) {
            @Override
            protected void request(int page, YRequestCallback<GetOrderListResult> callback) {
                // The customer's id is read each time a page is requested, so a request while
                // customer is null would throw a NullPointerException; this is why initData only
                // reloads when a customer is present.
                YSSDK.getService(CustomerService.class).searchCustomerOrderList(page, customer.getId_(), callback);
            }
        };
    }

    @Override
    public void initData() {
        // Without a customer the list stays empty and no request is sent.
        if (customer != null) {
            mPager.reload();
        }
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
