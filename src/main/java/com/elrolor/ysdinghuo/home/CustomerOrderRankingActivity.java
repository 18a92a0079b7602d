/*
 * Shows a paged ranking of customers' orders for a chosen period, with order, amount and goods
 * totals above the list. The time-preset popup, the custom-date dialog, the area/type filter
 * window and the sort toggle each store their choice in fields. Each then sets currentPage to 1
 * and calls loadCustomerOrderData, which sends the page, filters, period type, dates and order to
 * HomeService. setDataView then replaces the list for page 1 or appends otherwise. Scrolling to
 * the bottom raises currentPage while currentTotal exceeds the loaded rows and the loading flag is
 * clear.
 */
package com.elrolor.ysdinghuo.home;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.dialog.YunBaseDialog;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.CustomerOrderListAdapter;
import com.elrolor.ysdinghuo.home.adapter.HomeSpinnerAdapter;
import com.elrolor.ysdinghuo.home.bean.TimeFilterBean;
import com.elrolor.ysdinghuo.home.view.CustomerFilterWindow;
import com.elrolor.ysdinghuo.widgets.TimeSelectorDialog;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TimeUtil;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_customer_order_list)
public class CustomerOrderRankingActivity extends BaseActivity {
    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.tv_order_amount)
    private TextView mTextViewAmount;
    @ViewInject(R.id.tv_order_count)
    private TextView mTextViewOrderCount;
    @ViewInject(R.id.tv_goods_count)
    private TextView mTextViewGoodsCount;
    @ViewInject(R.id.tv_selected_params)
    private TextView mTextViewSelected;
    @ViewInject(R.id.tv_time_filter)
    private TextView mTextViewTimeFilter;
    @ViewInject(R.id.tv_time_detail)
    private TextView mTextViewTimeDetail;
    @ViewInject(R.id.ll_time_filter_two)
    private LinearLayout mLayoutTimeFilterTwo;
    @ViewInject(R.id.iv_change_sort_type)
    private ImageView mImageViewChangeSortType;
    @ViewInject(R.id.ll_change_sort_type)
    private LinearLayout mLayoutChangeSort;
    @ViewInject(R.id.recv_customer_ranking)
    private RecyclerView mRecyclerViewRanking;
    @ViewInject(R.id.ll_time_filter)
    private LinearLayout mLayoutTimeFilter;
    @ViewInject(R.id.ll_customer_type)
    private LinearLayout mLayoutCustomerType;
    @ViewInject(R.id.rl_filter_view)
    private RelativeLayout mLayoutFilterView;
    @ViewInject(R.id.ll_null_data_two)
    private LinearLayout mLayoutNullData;
    @ViewInject(R.id.iv_customer_price_explain)
    private ImageView mImageRankingExplain;

    /**
     * Current period: type 1, 2, 3 or 5 for a preset, or 999 for a custom range. Every listener
     * and the scroll handler read its type, so it must be set before they fire; initData always
     * sets it.
     */
    private TimeFilterBean mTimeFilterBean;
    /**
     * Preset periods shown in the time popup, built in initData.
     */
    private List<TimeFilterBean> mTimeFilterList;



    /**
     * One-based page number. It is 1 for a fresh query, whose results replace the list; higher
     * pages are appended.
     */
    private int currentPage;
    /** A page request is under way; the scroll listener asks for no further page meanwhile. */
    private boolean loading;

    /**
     * A new dialog is built on each click of the custom-range row, so it starts with no earlier
     * listener attached.
     */
    private TimeSelectorDialog dialog;

    /**
     * Sort direction sent as the request's up flag. It starts false, and the sort icon is only
     * changed when the user toggles it.
     */
    private boolean isUp;
    private ElroLorPopupWinow mPopupWindow;
    private CustomerFilterWindow mFilterWindow;
    private CustomerOrderListAdapter mAdapter;

    /**
     * Custom range dates in yyyy-MM-dd form. They stay set after a preset is picked, but
     * loadCustomerOrderData sends them only for type 999.
     */
    private String mStartTimeStr;
    private String mEndTimeStr;

    /**
     * Area child-id string and customer type id for the request; null and 0 are the values stored
     * when no area or no type is chosen.
     */
    private String customerAreaIds;
    private long customerTypeId;

    /**
     * Total result count from the last successful response, compared with the adapter's item count
     * to decide whether another page exists.
     */
    private int currentTotal;

    /**
     * Last area and type picked, handed back to the filter window so it opens with the earlier
     * selection.
     */
    private CustomerAreaBean mAreaBean;
    private CustomerTypeBean mTypeBean;
    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        // An optional starting period may come from the launching intent. A missing or zero type
        // leaves mTimeFilterBean null, so initData falls back to the week preset; for example type
        // 3 with its name starts on that preset.
        if(getIntent()!=null){
            int type = getIntent().getIntExtra("type",0);
            String name = getIntent().getStringExtra("name");
            if(type!=0){
                mTimeFilterBean = new TimeFilterBean(type,name);
            }
        }
        // The adapter must exist before any response arrives, since setDataView and the scroll
        // check both use it.
        mAdapter = new CustomerOrderListAdapter(this);
        mRecyclerViewRanking.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewRanking.setAdapter(mAdapter);


    }

    @Override
    public void bindEvents() {
        mLayoutTimeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(mTimeFilterList);
            }
        });

        mLayoutTimeFilterTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new TimeSelectorDialog(CustomerOrderRankingActivity.this);
                dialog.setBindClickListener(new TimeSelectorDialog.BindClickListener() {
                    @Override
                    public void selectTime(long startTime, long endTime) {
                        // Type 999 marks a custom range, the only type whose dates reach the
                        // request. A new range restarts paging so its results replace the list.
                        currentPage = 1;
                        mTimeFilterBean = new TimeFilterBean(999,"自定义");
                        // The label shows the range with dots, while the request strings below use
                        // dashes, so both forms are kept.
                        mTextViewTimeDetail.setText(TimeUtil.format(startTime,"yyyy.MM.dd")+"-"+TimeUtil.format(endTime,"yyyy.MM.dd"));

                        mTextViewTimeFilter.setText(mTimeFilterBean.getName());
                        mStartTimeStr = TimeUtil.format(startTime,"yyyy-MM-dd");
                        mEndTimeStr = TimeUtil.format(endTime,"yyyy-MM-dd");
                        loadCustomerOrderData(mTimeFilterBean.getType(),mStartTimeStr,mEndTimeStr,isUp);
                    }
                });
                // The dialog gets the currently shown period text, either one date or a start-end
                // pair depending on the active period.
                dialog.setTime(mTextViewTimeDetail.getText().toString());
                dialog.show(CustomerOrderRankingActivity.this,getRootView());
            }
        });

        mLayoutCustomerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter window and its listener are created once on first click and reused;
                // later clicks only restore the selection and show it.
                if (mFilterWindow == null) {
                    mFilterWindow = new CustomerFilterWindow(CustomerOrderRankingActivity.this);
                    mFilterWindow.setOnSelectListener(new CustomerFilterWindow.OnSelectListener() {
                        @Override
                        public void onSelect(CustomerAreaBean areaBean, CustomerTypeBean typeBean) {
                            currentPage = 1;
                            mAreaBean = areaBean;
                            mTypeBean = typeBean;

                            // Four cases set the label and request filters. For example, area id 0
                            // with type id 0 shows the all-customers label but still sends the
                            // area's child ids; with only an area, the type id becomes 0; with
                            // neither, both filters are cleared.
                            if(areaBean!=null&&typeBean!=null){
                                //两者都有参数
                                if(areaBean.getId()==0&&typeBean.getId()==0){
                                    mTextViewSelected.setText("全部客户");
                                }else {
                                    mTextViewSelected.setText(areaBean.getName() + "," + typeBean.getName());
                                }
                                // The area's child-id string is sent, not its own id.
                                customerAreaIds = areaBean.getChildIds();
                                customerTypeId = typeBean.getId();
                            }else if(areaBean!=null){
                                //只有区域有参数
                                mTextViewSelected.setText(areaBean.getName());
                                customerAreaIds = areaBean.getChildIds();
                                customerTypeId = 0;
                            }else if(typeBean!=null){
                                //只有类型有参数
                                mTextViewSelected.setText(typeBean.getName());
                                customerAreaIds = null;
                                customerTypeId = typeBean.getId();
                            }else {
                                //都没参数
                                mTextViewSelected.setText("全部客户");
                                customerAreaIds = null;
                                customerTypeId = 0;
                            }

                            loadCustomerOrderData(mTimeFilterBean.getType(),mStartTimeStr,mEndTimeStr,isUp);
                        }
                    });
                }

                // Restoring the last selection happens before each show, so the window reflects
                // the filters that the current list was loaded with.
                mFilterWindow.setLastArea(mAreaBean);
                mFilterWindow.setLastType(mTypeBean);
                mFilterWindow.show(mLayoutFilterView);
            }
        });

        // Paging loads the next page when the list is scrolled to the bottom and the server total
        // is larger than the adapter's item count and no page request is under way. currentPage is
        // raised before the request, and every request replaces or appends according to that page
        // number.
        mRecyclerViewRanking.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToBottom(recyclerView)) {
                    // Example: with currentTotal 45 and 20 rows loaded, reaching the bottom asks
                    // for page 2; once 45 rows are loaded no request is made.
                    if(currentTotal>mAdapter.getItemCount() && !loading){
                        currentPage++;
                        loadCustomerOrderData(mTimeFilterBean.getType(),mStartTimeStr,mEndTimeStr,isUp);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        mLayoutChangeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the order, updates the icon to match, and reloads from page 1
                // so the list is not mixed across two orders.
                isUp = !isUp;
                if (isUp) {
                    mImageViewChangeSortType.setImageResource(R.mipmap.common_icon_sort_up);
                } else
                    mImageViewChangeSortType.setImageResource(R.mipmap.common_icon_sort_down);
                currentPage = 1;
                // isUp is passed so that following pages keep the chosen order; filter and time
                // changes pass it too.
                loadCustomerOrderData(mTimeFilterBean.getType(),mStartTimeStr,mEndTimeStr,isUp);
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImageRankingExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(CustomerOrderRankingActivity.this).inflate(R.layout.view_dialog_customer_price_analyze,null);
                TextView title = view.findViewById(R.id.tv_title);
                TextView content = view.findViewById(R.id.tv_content);
                title.setText("订货排行说明");
                content.setText("订货排行以客户实际支付金额进行排列");
                BaseDialogManager.getInstance().getBuilder(CustomerOrderRankingActivity.this).haveTitle(false)
                        .setMessageView(view)
                        .setRightButtonText("我知道了")
                        .setButtonType(YunBaseDialog.Builder.DialogType.TYPE_RIGHT_BLUE)
                        .setOnClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * The list counts as at the bottom when the visible extent plus the scroll offset reaches the
     * scroll range. Example: range 2000, extent 800, offset 1200 gives true. A list shorter than
     * its view also gives true, because extent already covers the range; a null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void initData() {
        // Builds the preset list and loads the first page, using the intent's period if one was
        // given.
        mTimeFilterList = new ArrayList<>();

        mTimeFilterList.add(new TimeFilterBean(1,"今日"));
        mTimeFilterList.add(new TimeFilterBean(2,"本周"));
        mTimeFilterList.add(new TimeFilterBean(3,"本月"));
        mTimeFilterList.add(new TimeFilterBean(5,"本年"));

        if(mTimeFilterBean!=null) {
            setTimeFilterRefreshData(mTimeFilterBean);
        }else {
            // Index 1 is the week preset, type 2.
            setTimeFilterRefreshData(mTimeFilterList.get(1));
        }
    }


    /**
     * Opens a bottom popup listing the given presets. Tapping one dismisses the popup and reloads
     * through setTimeFilterRefreshData; the cancel view only dismisses it. mPopupWindow is
     * replaced each time, so the listeners always dismiss the popup currently showing.
     */
    private void showSelectTimeWindow(final List<TimeFilterBean> data) {
        View view = View.inflate(this, R.layout.view_popup_select_listview, null);
        ListView listView = view.findViewById(R.id.listview_popup);
        TextView textView = view.findViewById(R.id.tv_popup_cancel);
        final HomeSpinnerAdapter adapter = new HomeSpinnerAdapter(this);
        listView.setAdapter(adapter);
        adapter.setDatas(data);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                setTimeFilterRefreshData(data.get(position));
            }
        });

        mPopupWindow = new ElroLorPopupWinow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setCommonConfig(this, ElroLorPopupWinow.AnimaDirect.DIRECT_BOTTOM_TOP);
        mPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Applies a preset: it resets paging, shows the preset's name, and fills the detail text with
     * today, this week, this month or this year. A type outside 1, 2, 3 and 5 leaves the detail
     * text as it was.
     */
    private void setTimeFilterRefreshData(TimeFilterBean filterBean){
        currentPage = 1;
        this.mTimeFilterBean = filterBean;
        mTextViewTimeFilter.setText(mTimeFilterBean.getName());
        if(mTimeFilterBean.getType()==1){
            mTextViewTimeDetail.setText(TimeUtil.format(System.currentTimeMillis(),"yyyy.MM.dd"));
        }else if(mTimeFilterBean.getType()==2){
            mTextViewTimeDetail.setText(YSDHUtil.getThisWeekData("yyyy.MM.dd"));
        }else if(mTimeFilterBean.getType()==3){
            mTextViewTimeDetail.setText(YSDHUtil.getThisMonthData("yyyy.MM.dd"));
        }else if(mTimeFilterBean.getType()==5){
            mTextViewTimeDetail.setText(YSDHUtil.getThisYearData("yyyy.MM.dd"));
        }
        // Presets carry no dates; the server gets only the type.
        loadCustomerOrderData(mTimeFilterBean.getType(),null,null,isUp);
    }

    private void loadCustomerOrderData(int type,String startTime,String endTime,boolean up){
        // Dates are kept only for type 999. Any preset sends null dates, even if custom dates are
        // still stored.
        final String st = type == 999?startTime:null;
        final String et = type == 999?endTime:null;

        // loading is set before the request and cleared in each of the three callbacks, so any
        // outcome lets scrolling request pages again.
        loading = true;
        YSSDK.getService(HomeService.class).getCustomerOrderList(currentPage, customerAreaIds, customerTypeId, type, st, et, up, new YRequestCallback<GetCustomerListResult>() {
            @Override
            public void onSuccess(GetCustomerListResult s) {
                loading = false;
                // The total is refreshed from every successful page, so it follows the current
                // filters.
                currentTotal = s.getTotalResult();
                setDataView(s);
            }

            @Override
            public void onFailed(int i, String s) {
                // A failed later page is asked for again on the next scroll.
                loading = false;
                if(currentPage>1) currentPage--;
                ToastManager.getInstance().showToast(s);
            }

            @Override
            public void onException(Throwable throwable) {
                loading = false;
                // An exception is handled like a failure for paging, but it only prints the stack
                // trace and shows no toast.
                if(currentPage>1) currentPage--;
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Fills the summary counts and the list from a response. A null result leaves them unchanged
     * but still updates the empty view.
     */
    private void setDataView(GetCustomerListResult result){
        if(result!=null){
            mTextViewOrderCount.setText(YSDHUtil.formatHomeNumber(result.getOrder_count_()));
            mTextViewAmount.setText(YSDHUtil.formatHomeNumber(result.getOrder_total_()));
            mTextViewGoodsCount.setText(YSDHUtil.formatHomeNumber(result.getProduct_count_()));
            // The adapter gets the period's total order amount, the base of each row's share.
            mAdapter.setOrderAmount(result.getOrder_total_());
            // currentPage is read when the response arrives, not when it was requested. A reset to
            // page 1 made while a request is under way therefore makes that response replace the
            // list.
            if(currentPage==1){
                mAdapter.setDatas(result.getData());
            }else {
                mAdapter.addDatas(result.getData());
            }
        }

        // The empty-data view is shown only when the adapter holds no rows after this update.
        if(mAdapter.getItemCount()==0){
            mLayoutNullData.setVisibility(View.VISIBLE);
        }else {
            mLayoutNullData.setVisibility(View.GONE);
        }
    }

    /**
     * Anchor view for the time popup and the custom-range dialog.
     */
    private View getRootView(){
        return findViewById(R.id.root_view);
    }
}
