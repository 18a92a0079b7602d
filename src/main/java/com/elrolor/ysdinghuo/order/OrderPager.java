package com.elrolor.ysdinghuo.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.ysdhlibrary.provider.order.bean.GetOrderListResult;
import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdinghuo.common.ToastCallback;
import com.elrolor.ysdinghuo.home.CustomerOrderRankingActivity;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Pages an order list as it is scrolled to its end: the first page replaces the rows, later pages
 * are added below them, and the empty view shows while the list has none.
 */
public abstract class OrderPager extends RecyclerView.OnScrollListener {

    private final BaseRecyclerViewAdapter<OrderBean, ?> adapter;
    private final View emptyView;
    private int currentPage = 1;
    private int currentTotal;

    public OrderPager(RecyclerView list, BaseRecyclerViewAdapter<OrderBean, ?> adapter, View emptyView) {
        this.adapter = adapter;
        this.emptyView = emptyView;
        list.addOnScrollListener(this);
    }

    /**
     * Asks the backend for one page of the list.
     */
    protected abstract void request(int page, YRequestCallback<GetOrderListResult> callback);

    /**
     * Loads the list again from its first page.
     */
    public void reload() {
        currentPage = 1;
        load();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && CustomerOrderRankingActivity.isSlideToBottom(recyclerView) && currentTotal > adapter.getItemCount()) {
            currentPage++;
            load();
        }
    }

    private void load() {
        final int page = currentPage;
        request(page, new ToastCallback<GetOrderListResult>() {
            @Override
            public void onSuccess(GetOrderListResult result) {
                currentTotal = result.getTotalResult();
                if (page == 1) {
                    adapter.setDatas(result.getData() == null ? new ArrayList<OrderBean>() : result.getData());
                } else {
                    adapter.addDatas(result.getData());
                }
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
