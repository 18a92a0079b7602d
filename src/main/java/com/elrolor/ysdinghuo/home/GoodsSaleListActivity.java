/*
 * Shows a ranked list of goods sales for a chosen period, with optional customer-area and
 * goods-type filters and an ascending/descending sort toggle. Every filter or sort change resets
 * currentPage to 1 and calls loadGoodsSaleData, which sends the page, filter id strings, time
 * type, dates and sort flag to HomeService. Its callback records the total and passes the result
 * to setDataView, which replaces the list on page 1 and appends on later pages. Scrolling to the
 * bottom asks for the next page while fewer rows are shown than the total and no request is in
 * flight. The listeners read mTimeFilterBean.getType(), so they rely on initData having set it
 * first.
 */
package com.elrolor.ysdinghuo.home;

import android.view.Gravity;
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
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GetGoodsSaleListResult;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.GoodsSaleListAdapter;
import com.elrolor.ysdinghuo.home.adapter.HomeSpinnerAdapter;
import com.elrolor.ysdinghuo.home.bean.TimeFilterBean;
import com.elrolor.ysdinghuo.home.view.GoodsSaleFilterWindow;
import com.elrolor.ysdinghuo.widgets.TimeSelectorDialog;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TimeUtil;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_goods_sale_list)
public class GoodsSaleListActivity extends BaseActivity{

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;

    @ViewInject(R.id.tv_time_filter)
    private TextView mTextViewTimeFilter;
    @ViewInject(R.id.tv_time_detail)
    private TextView mTextViewTimeDetail;
    @ViewInject(R.id.ll_time_filter)
    private LinearLayout mLayoutTimeFilter;
    @ViewInject(R.id.ll_time_filter_two)
    private LinearLayout mLayoutTimeFilterTwo;

    @ViewInject(R.id.tv_selected_params)
    private TextView mTextViewSelected;
    @ViewInject(R.id.ll_goods_type)
    private LinearLayout mLayoutGoodsType;

    @ViewInject(R.id.tv_sale_amount)
    private TextView mTextViewSaleAmount;
    @ViewInject(R.id.tv_sale_count)
    private TextView mTextViewSaleCount;

    @ViewInject(R.id.ll_change_sort_type)
    private LinearLayout mLayoutChangeSort;
    @ViewInject(R.id.iv_change_sort_type)
    private ImageView mImageViewChangeSortType;

    @ViewInject(R.id.recv_sale_ranking)
    private RecyclerView mRecyclerViewRanking;
    @ViewInject(R.id.ll_null_data_two)
    private LinearLayout mLayoutNullData;

    @ViewInject(R.id.rl_filter_view)
    private RelativeLayout mLayoutFilterView;
    private GoodsSaleFilterWindow mFilterWindow;

    private GoodsSaleListAdapter mAdapter;

    /**
     * Preset periods offered in the time popup, built in initData with types 1, 2, 3 and 5.
     */
    private List<TimeFilterBean> mTimeFilterList;
    /**
     * Active time filter; type 999 is the custom range set from TimeSelectorDialog, the others
     * come from the presets or the launching intent.
     */
    private TimeFilterBean mTimeFilterBean;
    private TimeSelectorDialog dialog;
    private CustomerAreaBean mCustomerArea;
    private GoodsTypeBean mGoodsType;
    /**
     * Custom range bounds in yyyy-MM-dd; only the dialog callback writes them, and they are sent
     * only while the filter type is 999.
     */
    private String mStartTimeStr;
    private String mEndTimeStr;

    /**
     * Total row count from the last successful response; paging stops once the adapter holds this
     * many rows.
     */
    private int currentTotal;

    private ElroLorPopupWinow mPopupWindow;

    /**
     * Page number sent with each request, counted from 1; filter changes reset it and the scroll
     * listener increments it.
     */
    private int currentPage;
    /** A page request is under way; the scroll listener asks for no further page meanwhile. */
    private boolean loading;
    /**
     * Sort direction toggled by the sort button and sent with every request; it survives filter
     * and time changes.
     */
    private boolean isUp;

    /**
     * Id strings from the filter window's selection, null when that dimension was not chosen; both
     * are sent unchanged with each request.
     */
    private String customerAreaIds;
    private String goodsTypeIds;


    @Override
    public void initViews() {
        // An intent type of 0 or a missing extra leaves mTimeFilterBean null, so initData falls
        // back to the weekly preset.
        if(getIntent() !=null){
            int type = getIntent().getIntExtra("type",0);
            String name = getIntent().getStringExtra("name");
            if(type!=0){
                mTimeFilterBean = new TimeFilterBean(type,name);
            }

        }
        // The adapter is created here, before bindEvents registers a scroll listener that reads
        // its item count.
        mAdapter = new GoodsSaleListAdapter(this);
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
                // A fresh dialog is built on each click and seeded with the current detail label
                // text.
                dialog = new TimeSelectorDialog(GoodsSaleListActivity.this);
                dialog.setBindClickListener(new TimeSelectorDialog.BindClickListener() {

                    @Override
                    public void selectTime(long startTime, long endTime) {
                        // Like the preset filters, a new range restarts paging so its results
                        // replace the list.
                        currentPage = 1;
                        mTimeFilterBean = new TimeFilterBean(999,"自定义");
                        mTextViewTimeDetail.setText(TimeUtil.format(startTime,"yyyy.MM.dd")+"-"+TimeUtil.format(endTime,"yyyy.MM.dd"));
                        mTextViewTimeFilter.setText(mTimeFilterBean.getName());

                        mStartTimeStr = TimeUtil.format(startTime,"yyyy-MM-dd");
                        mEndTimeStr = TimeUtil.format(endTime,"yyyy-MM-dd");
                        // Type 999 marks a custom range; loadGoodsSaleData forwards the start
                        // and end strings only for this type. The dates are sent as yyyy-MM-dd,
                        // while the label shows yyyy.MM.dd, e.g. "2024.01.01-2024.01.31".
                        loadGoodsSaleData(mTimeFilterBean.getType(),mStartTimeStr,mEndTimeStr,isUp);
                    }
                });
                dialog.setTime(mTextViewTimeDetail.getText().toString());
                dialog.show(GoodsSaleListActivity.this,getRootView());
            }
        });
        mLayoutGoodsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter window and its listener are created once and reused; before every
                // show it is given the last chosen area and type so the previous selection is
                // restored.
                if(mFilterWindow == null){
                    mFilterWindow = new GoodsSaleFilterWindow(GoodsSaleListActivity.this);
                    mFilterWindow.setOnSelectListener(new GoodsSaleFilterWindow.OnSelectListener() {
                        @Override
                        public void onSelect(CustomerAreaBean area, GoodsTypeBean goodsTypeBean) {
                            currentPage = 1;
                            mCustomerArea = area;
                            mGoodsType = goodsTypeBean;
                            if(area !=null && goodsTypeBean !=null){
                                // Both ids equal to 0 read as "all goods" in the label, yet the
                                // child id strings are still taken from the beans and sent.
                                if(area.getId()==0 && goodsTypeBean.getId()==0){
                                    mTextViewSelected.setText("全部商品");
                                }else {
                                    mTextViewSelected.setText(area.getName()+","+goodsTypeBean.getName());
                                }
                                customerAreaIds = area.getChildIds();
                                goodsTypeIds = goodsTypeBean.getChildren_ids_();
                            }else if(area !=null){
                                mTextViewSelected.setText(area.getName());
                                customerAreaIds = area.getChildIds();
                                goodsTypeIds = null;
                            }else if(goodsTypeBean !=null){
                                mTextViewSelected.setText(goodsTypeBean.getName());
                                customerAreaIds = null;
                                goodsTypeIds = goodsTypeBean.getChildren_ids_();
                            }else {
                                mTextViewSelected.setText("全部商品");
                                customerAreaIds = null;
                                goodsTypeIds = null;
                            }
                            // Reloads with the current time filter and sort direction.
                            loadGoodsSaleData(mTimeFilterBean.getType(),mStartTimeStr,mEndTimeStr,isUp);
                        }
                    });
                }
                mFilterWindow.setLastArea(mCustomerArea);
                mFilterWindow.setLastType(mGoodsType);
                mFilterWindow.show(mLayoutFilterView);
            }
        });

        mRecyclerViewRanking.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断当前RecyclerView已经到底部了并且还有未加载的数据
                if (isSlideToBottom(recyclerView) && currentTotal>mAdapter.getItemCount() && !loading){
                    // The page is bumped before the request; while it is under way onScrolled asks
                    // for no other page.
                    currentPage = currentPage + 1;
                    loadGoodsSaleData(mTimeFilterBean.getType(),mStartTimeStr,mEndTimeStr,isUp);
                }
            }
        });

        mLayoutChangeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon follows the new direction, and the list restarts from page 1 because
                // the order of every page changes.
                isUp = !isUp;
                if(isUp){
                    mImageViewChangeSortType.setImageResource(R.mipmap.common_icon_sort_up);
                }else {
                    mImageViewChangeSortType.setImageResource(R.mipmap.common_icon_sort_down);
                }
                currentPage = 1;
                loadGoodsSaleData(mTimeFilterBean.getType(),mStartTimeStr,mEndTimeStr,isUp);
            }
        });

        mLayoutTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 判断RecyclerView是否滚动到底部
     */
    public static boolean isSlideToBottom(RecyclerView view) {
        // At the bottom when the visible extent plus the scroll offset reaches the full range,
        // e.g. extent 800 + offset 1200 >= range 2000; content shorter than the view has extent
        // equal to range and counts as at the bottom straight away.
        if(view == null) return false;
        return view.computeVerticalScrollExtent() + view.computeVerticalScrollOffset() >=
                view.computeVerticalScrollRange();
    }

    @Override
    public void initData() {
        // Preset types are 1, 2, 3 and 5; type 4 is not offered here.
        mTimeFilterList = new ArrayList<>();
        mTimeFilterList.add(new TimeFilterBean(1,"今日"));
        mTimeFilterList.add(new TimeFilterBean(2,"本周"));
        mTimeFilterList.add(new TimeFilterBean(3,"本月"));
        mTimeFilterList.add(new TimeFilterBean(5,"本年"));
        // A type passed in the intent wins; otherwise index 1, the weekly preset of type 2, is
        // used.
        if(mTimeFilterBean != null){
            setTimeFilterRefreshData(mTimeFilterBean);
        }else {
            setTimeFilterRefreshData(mTimeFilterList.get(1));
        }
    }

    /**
     * Builds a new popup on every call and stores it in mPopupWindow, so the cancel and item
     * handlers dismiss the one currently shown.
     */
    private void showSelectTimeWindow(final List<TimeFilterBean> data){
        View contentView = View.inflate(this, R.layout.view_popup_select_listview,null);
        ListView listView = contentView.findViewById(R.id.listview_popup);
        TextView textView = contentView.findViewById(R.id.tv_popup_cancel);
        HomeSpinnerAdapter adapter = new HomeSpinnerAdapter(this);
        listView.setAdapter(adapter);
        adapter.setDatas(data);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                // The same list is handed to the adapter, so the clicked position indexes the
                // matching preset.
                setTimeFilterRefreshData(data.get(position));
            }
        });

        mPopupWindow = new ElroLorPopupWinow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setCommonConfig(this, ElroLorPopupWinow.AnimaDirect.DIRECT_BOTTOM_TOP);
        mPopupWindow.showAtLocation(getRootView(), Gravity.BOTTOM,0,0);
    }

    /**
     * 更新时间筛选条件并刷新数据
     */
    private void setTimeFilterRefreshData(TimeFilterBean bean){
        currentPage = 1;
        mTimeFilterBean = bean;
        mTextViewTimeFilter.setText(bean.getName());
        // Types other than 1, 2, 3 and 5 leave the detail label unchanged.
        if(mTimeFilterBean.getType() == 1){
            mTextViewTimeDetail.setText(TimeUtil.format(System.currentTimeMillis(),"yyyy.MM.dd"));
        }else if(mTimeFilterBean.getType() == 2){
            mTextViewTimeDetail.setText(YSDHUtil.getThisWeekData("yyyy.MM.dd"));
        }else if(mTimeFilterBean.getType() == 3){
            mTextViewTimeDetail.setText(YSDHUtil.getThisMonthData("yyyy.MM.dd"));
        }else if(mTimeFilterBean.getType() == 5){
            mTextViewTimeDetail.setText(YSDHUtil.getThisYearData("yyyy.MM.dd"));
        }
        // The dates are passed as null here, so switching to a preset drops any custom range; the
        // sort direction is kept.
        loadGoodsSaleData(mTimeFilterBean.getType(),null,null,isUp);
    }


    /**
     * Marks a request as running and asks for currentPage using the stored filter ids; the isUp
     * parameter shadows the field, though every caller passes the field.
     */
    private void loadGoodsSaleData(int type,String startTime,String endTime,boolean isUp){
        String start = null;
        String end = null;
        if(type == 999){
            start = startTime;
            end = endTime;
        }
        loading = true;
        // The callback runs later, so currentPage may already have changed when setDataView
        // decides between replacing and appending.
        YSSDK.getService(HomeService.class).getGoodsSaleList(currentPage,customerAreaIds,goodsTypeIds,type,start,end,isUp,new YRequestCallback<GetGoodsSaleListResult>() {
            @Override
            public void onSuccess(GetGoodsSaleListResult result) {
                loading = false;
                // The total is refreshed on each success, so a filter change that shrinks the
                // result set also shrinks the paging limit.
                currentTotal = result.getTotalResult();
                setDataView(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed later page is asked for again on the next scroll.
                loading = false;
                // Rolls back the increment made by the scroll listener: page 3 failing returns
                // currentPage to 2, and page 1 is never lowered to 0.
                if(currentPage > 1) currentPage--;
                ToastManager.getInstance().showToast(msg);
            }

            @Override
            public void onException(Throwable throwable) {
                loading = false;
                if(currentPage > 1) currentPage--;
                // Exceptions clear the loading flag and roll back the page like failures, but show
                // no toast.
                throwable.printStackTrace();
            }
        });
    }


    /**
     * The summary figures come from every response, while the rows are replaced on page 1 and
     * appended on later pages; a null result leaves everything as it was.
     */
    private void setDataView(GetGoodsSaleListResult data){
        if(data !=null){
            mTextViewSaleAmount.setText(YSDHUtil.formatHomeNumber(data.getSale_total_()));
            mTextViewSaleCount.setText(YSDHUtil.formatHomeNumber(data.getSale_goods_count_()));
            // The adapter is given the overall sale total along with the rows.
            mAdapter.setSaleAmount(data.getSale_total_());
            if(currentPage == 1){
                mAdapter.setDatas(data.getData());
            }else {
                mAdapter.addDatas(data.getData());
            }
        }
        // The empty-state view is checked after every response, including a null one, so it
        // reflects what the adapter now holds.
        if(mAdapter.getItemCount() == 0){
            mLayoutNullData.setVisibility(View.VISIBLE);
        }else {
            mLayoutNullData.setVisibility(View.GONE);
        }
    }


    /**
     * The root view anchors the time popup and the custom date dialog.
     */
    private View getRootView(){
        return findViewById(R.id.root_view);
    }


    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

}
