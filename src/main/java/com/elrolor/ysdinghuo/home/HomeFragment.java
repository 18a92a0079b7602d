/*
 * Builds the figures dashboard for one period, chosen from four presets in a bottom popup.
 * setTimeFilterRefreshData stores the period, updates its labels and calls loadData. loadData
 * sends three independent requests, for the trend, the customers' orders and the salesmen's
 * performance, and each fills its own block whenever it returns. The trend reply is kept in
 * mTrendList, so showTrend can redraw it for another tab without a new request. startRanking
 * passes the stored period on to the ranking screens.
 */
package com.elrolor.ysdinghuo.home;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdhlibrary.provider.home.bean.RevenueTrendBean;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.ToastCallback;
import com.elrolor.ysdinghuo.home.adapter.GoodsSaleAdapter;
import com.elrolor.ysdinghuo.home.adapter.HomeSpinnerAdapter;
import com.elrolor.ysdinghuo.home.adapter.PerformanceAdapter;
import com.elrolor.ysdinghuo.home.bean.TimeFilterBean;
import com.elrolor.ysdinghuo.widgets.AnalyzeTabView;
import com.elrolor.yunshllibrary.utils.TimeUtil;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Figures tab: for the chosen period, the revenue trend (sales, income or order count per time
 * node), the customers' orders and the salesmen's performance, with links to the customer order
 * ranking and the goods sale list for the same period.
 */
@ContentView(R.layout.layout_fragment_home)
public class HomeFragment extends BaseFragment {

    @ViewInject(R.id.ll_time_filter)
    private LinearLayout mLayoutTimeFilter;
    @ViewInject(R.id.tv_time_filter)
    private TextView mTextViewTimeFilter;
    @ViewInject(R.id.tv_time_detail)
    private TextView mTextViewTimeDetail;
    @ViewInject(R.id.atv_trend_type)
    private AnalyzeTabView mTabViewTrendType;
    @ViewInject(R.id.tv_trend_total)
    private TextView mTextViewTrendTotal;
    @ViewInject(R.id.ll_trend)
    private LinearLayout mLayoutTrend;
    @ViewInject(R.id.tv_customer_ranking)
    private TextView mTextViewCustomerRanking;
    @ViewInject(R.id.tv_goods_sale)
    private TextView mTextViewGoodsSale;
    @ViewInject(R.id.recv_customer_order)
    private RecyclerView mRecyclerViewCustomerOrder;
    @ViewInject(R.id.recv_performance)
    private RecyclerView mRecyclerViewPerformance;

    private GoodsSaleAdapter mCustomerOrderAdapter;
    private PerformanceAdapter mPerformanceAdapter;
    /**
     * This holds the popup shown last. A new one is built on every open, and its cancel and item
     * listeners dismiss it through this field.
     */
    private ElroLorPopupWinow mPopupWindow;

    private List<TimeFilterBean> mTimeFilterList;
    /**
     * Set in init before any click listener can fire, so startRanking and the popup always find a
     * period.
     */
    private TimeFilterBean mTimeFilterBean;
    /**
     * Null until the first trend reply arrives. Each new reply replaces it, whatever tab is
     * showing.
     */
    private List<RevenueTrendBean> mTrendList;

    @Override
    public void init() {
        mCustomerOrderAdapter = new GoodsSaleAdapter(mContext);
        mRecyclerViewCustomerOrder.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewCustomerOrder.setNestedScrollingEnabled(false);
        mRecyclerViewCustomerOrder.setAdapter(mCustomerOrderAdapter);
        mPerformanceAdapter = new PerformanceAdapter(mContext);
        mRecyclerViewPerformance.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewPerformance.setNestedScrollingEnabled(false);
        mRecyclerViewPerformance.setAdapter(mPerformanceAdapter);

        // Tab positions 0, 1, 2 show trend types 1 (sales), 2 (income) and 3 (order count).
        mTabViewTrendType.setData(new String[]{getString(R.string.trend_total), getString(R.string.trend_income), getString(R.string.order_count)});
        mTabViewTrendType.setOnTabClickListener(new AnalyzeTabView.OnTabClickListener() {
            @Override
            public void onClick(View view, int position) {
                showTrend();
            }
        });
        mLayoutTimeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow();
            }
        });
        mTextViewCustomerRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRanking(CustomerOrderRankingActivity.class);
            }
        });
        mTextViewGoodsSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRanking(GoodsSaleListActivity.class);
            }
        });

        // The same presets as the ranking screens; this week is the default.
        mTimeFilterList = new ArrayList<>();
        // The period types are 1, 2, 3 and 5. They are passed unchanged to the home service
        // requests and to the ranking screens, and setTimeFilterRefreshData picks the date-range
        // label by the same numbers.
        mTimeFilterList.add(new TimeFilterBean(1, "今日"));
        mTimeFilterList.add(new TimeFilterBean(2, "本周"));
        mTimeFilterList.add(new TimeFilterBean(3, "本月"));
        mTimeFilterList.add(new TimeFilterBean(5, "本年"));
        setTimeFilterRefreshData(mTimeFilterList.get(1));
    }

    /**
     * The ranking screens open on this tab's period through the "type" and "name" extras.
     */
    private void startRanking(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("type", mTimeFilterBean.getType());
        intent.putExtra("name", mTimeFilterBean.getName());
        startActivity(intent);
    }

    private void showSelectTimeWindow() {
        View view = View.inflate(mContext, R.layout.view_popup_select_listview, null);
        ListView listView = view.findViewById(R.id.listview_popup);
        HomeSpinnerAdapter adapter = new HomeSpinnerAdapter(mContext);
        adapter.setDatas(mTimeFilterList);
        listView.setAdapter(adapter);
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the reload, so picking the current period again
                // still resends all three requests.
                mPopupWindow.dismiss();
                setTimeFilterRefreshData(mTimeFilterList.get(position));
            }
        });
        // The popup is full width, wraps its height, and is anchored to the bottom of this
        // fragment's view.
        mPopupWindow = new ElroLorPopupWinow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setCommonConfig(getActivity(), ElroLorPopupWinow.AnimaDirect.DIRECT_BOTTOM_TOP);
        mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the period, its labels, and reloads the three figure blocks for it.
     */
    private void setTimeFilterRefreshData(TimeFilterBean filterBean) {
        mTimeFilterBean = filterBean;
        mTextViewTimeFilter.setText(filterBean.getName());
        // A type with none of these four values would keep the previous date text but would still
        // be loaded.
        if (filterBean.getType() == 1) {
            mTextViewTimeDetail.setText(TimeUtil.format(System.currentTimeMillis(), "yyyy.MM.dd"));
        } else if (filterBean.getType() == 2) {
            mTextViewTimeDetail.setText(YSDHUtil.getThisWeekData("yyyy.MM.dd"));
        } else if (filterBean.getType() == 3) {
            mTextViewTimeDetail.setText(YSDHUtil.getThisMonthData("yyyy.MM.dd"));
        } else if (filterBean.getType() == 5) {
            mTextViewTimeDetail.setText(YSDHUtil.getThisYearData("yyyy.MM.dd"));
        }
        loadData(filterBean.getType());
    }

    private void loadData(int type) {
        HomeService service = YSSDK.getService(HomeService.class);
        // The three replies may arrive in any order. Each callback touches only its own block, and
        // a failure leaves that block as it was.
        service.getRevenueTrend(type, null, null, new ToastCallback<List<RevenueTrendBean>>() {
            @Override
            public void onSuccess(List<RevenueTrendBean> data) {
                mTrendList = data;
                showTrend();
            }
        });
        service.getCustomerOrder(type, null, null, new ToastCallback<List<CustomerOrderBean>>() {
            @Override
            public void onSuccess(List<CustomerOrderBean> data) {
                mCustomerOrderAdapter.setDatas(data);
            }
        });
        service.getSalemanPerformance(type, null, null, new ToastCallback<List<SalemanPerformanceBean>>() {
            @Override
            public void onSuccess(List<SalemanPerformanceBean> data) {
                mPerformanceAdapter.setDatas(data);
            }
        });
    }

    /**
     * Shows the trend for the selected tab: the period's total and one row per node.
     */
    private void showTrend() {
        // This maps tab position to trend type: position 0 gives 1, position 1 gives 2, and
        // position 2 gives 3 (order count).
        int trendType = mTabViewTrendType.getCurrentPosition() + 1;
        // Rows are rebuilt from scratch on every call, so switching tabs or receiving a new reply
        // never piles up old rows.
        mLayoutTrend.removeAllViews();
        double total = 0;
        if (mTrendList != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (RevenueTrendBean bean : mTrendList) {
                // The total adds the selected type's value across all nodes. For example, nodes of
                // 120.5 and 79.5 give 200.0.
                total += bean.getValue(trendType);
                View row = inflater.inflate(R.layout.item_recv_goods_sale, mLayoutTrend, false);
                ((TextView) row.findViewById(R.id.tv_content)).setText(bean.getUnderContent(trendType));
                ((TextView) row.findViewById(R.id.tv_amount)).setText(bean.getAboveContent(trendType));
                mLayoutTrend.addView(row);
            }
        }
        // Order counts are cast to int, which drops any fraction, so 12.0 is formatted as 12. The
        // other two types are formatted as doubles. With no trend loaded yet, the total is 0.
        mTextViewTrendTotal.setText(trendType == 3 ? YSDHUtil.formatHomeNumber((int) total) : YSDHUtil.formatHomeNumber(total));
    }
}
