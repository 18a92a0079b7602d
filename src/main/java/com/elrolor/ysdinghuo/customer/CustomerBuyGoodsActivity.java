package com.elrolor.ysdinghuo.customer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.customer.adapter.CustomerOrderAdapter;
import com.elrolor.ysdinghuo.home.CustomerOrderRankingActivity;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;

import java.util.ArrayList;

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
    private CustomerRankingBean customer;
    private int currentPage = 1;
    private int currentTotal;

    @Override
    public void initViews() {
        customer = (CustomerRankingBean) getIntent().getSerializableExtra("customer");
        if (customer != null) {
            mLayoutTitle.setTitle(customer.getName_());
        }
        // The adapter counts its list without a null check, so it starts empty.
        mAdapter = new CustomerOrderAdapter(this);
        mAdapter.setDatas(new ArrayList<OrderBean>());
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
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && CustomerOrderRankingActivity.isSlideToBottom(recyclerView) && currentTotal > mAdapter.getItemCount()) {
                    currentPage++;
                    loadOrders();
                }
            }
        });
    }

    @Override
    public void initData() {
        if (customer != null) {
            loadOrders();
        }
    }

    private void loadOrders() {
        final int page = currentPage;
        YSSDK.getService(CustomerService.class).searchCustomerOrderList(page, customer.getId_(), new CustomerFragment.CustomerCallback<GetOrderListResult>() {
            @Override
            public void onSuccess(GetOrderListResult result) {
                currentTotal = result.getTotalResult();
                if (result.getData() != null) {
                    if (page == 1) {
                        mAdapter.setDatas(result.getData());
                    } else {
                        mAdapter.addDatas(result.getData());
                    }
                }
                mLayoutNullData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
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
