/*
 * Shows a full-screen drop-down filter for the sales view with two tabs, customer area and goods
 * type, which share one list adapter. The constructor inflates the layout, wires the clicks, and
 * creates the popup. show opens it and fills the active tab's list, fetching from HomeService
 * (getCustomerArea or getGoodsType) only when the cache is null or empty. Row taps store into
 * customerArea or goodsType, depending on selectType, and confirm passes both to the
 * OnSelectListener. setLastArea and setLastType let a caller mark an earlier choice before show.
 */
package com.elrolor.ysdinghuo.home.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsTypeBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.List;

/**
 * @Description：销售视图-筛选
 */
public class GoodsSaleFilterWindow {

    /**
     * The chosen area, from setLastArea or a tab-1 row tap. When it is null, 0 goes to
     * setSelectById.
     */
    private CustomerAreaBean customerArea;
    private GoodsTypeBean goodsType;
    private List<CustomerAreaBean> customerAreaList;
    /**
     * Cached goods types from getTypeList, reused once they are non-empty. A null or empty list
     * makes the next use fetch again.
     */
    private List<GoodsTypeBean> goodsTypeList;
    /**
     * 1 means the area tab, 2 the goods-type tab. It decides the adapter's rows, which field a row
     * tap fills, and whether a request reply may push its rows.
     */
    private int selectType;
    private Activity context;
    private View view;
    private TextView mTextViewTypeOne;
    private TextView mTextViewTypeTwo;
    private TextView mTextViewSure;
    private TextView mTextViewCancel;
    private RecyclerView mRecyclerViewData;
    /**
     * The backdrop part of the layout; a tap on it dismisses the window like cancel.
     */
    private View viewOther;

    private ElroLorPopupWinow mWindow;
    private OnSelectListener onSelectListener;
    private CusGoodsFilterRightAdapter mAdapter;

    /**
     * The views, listeners and popup are all created here, but the window only appears on show.
     */
    public GoodsSaleFilterWindow(Activity context) {
        this.context = context;
        init();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Views and the adapter are set up before the listeners that use them, and mWindow is created
     * last.
     */
    private void init(){
        view = LayoutInflater.from(context).inflate(R.layout.view_popup_goods_sale_filter, null);
        mTextViewTypeOne = view.findViewById(R.id.tv_type_one);
        mTextViewTypeTwo = view.findViewById(R.id.tv_type_two);
        mRecyclerViewData = view.findViewById(R.id.recv_right_data);
        mTextViewCancel = view.findViewById(R.id.tv_cancel);
        mTextViewSure = view.findViewById(R.id.tv_confirm);
        viewOther = view.findViewById(R.id.view_other);

        // Starting on tab 1 keeps the highlighted tab in step with selectType.
        mTextViewTypeOne.setSelected(true);
        selectType = 1;

        mAdapter = new CusGoodsFilterRightAdapter(context);
        mRecyclerViewData.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewData.setAdapter(mAdapter);

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is needed because mWindow is only assigned after this listener is
                // set.
                if(mWindow!=null){
                    mWindow.dismiss();
                }
            }
        });

        viewOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWindow!=null){
                    mWindow.dismiss();
                }
            }
        });

        mTextViewTypeOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap on the active tab is ignored, so nothing reloads.
                if(!mTextViewTypeOne.isSelected()){
                    mTextViewTypeOne.setSelected(true);
                    mTextViewTypeTwo.setSelected(false);
                    selectType = 1;
                    if(customerAreaList!=null&&customerAreaList.size()>0){
                        mAdapter.setDatas(customerAreaList);
                        // The earlier area is marked by its id; for example, id 12 gives
                        // setSelectById(12).
                        mAdapter.setSelectById(customerArea==null? 0:customerArea.getId());
                    }else {
                        // The other tab's rows go, so a tap before the list arrives casts nothing.
                        mAdapter.setDatas(null);
                        getAreaList();
                    }
                }

            }
        });

        mTextViewTypeTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mTextViewTypeTwo.isSelected()){
                    mTextViewTypeOne.setSelected(false);
                    mTextViewTypeTwo.setSelected(true);
                    selectType = 2;
                    // Cached goods types are shown at once; otherwise the rows are cleared and
                    // getTypeList runs.
                    if(goodsTypeList!=null&&goodsTypeList.size()>0){
                        mAdapter.setDatas(goodsTypeList);
                        mAdapter.setSelectById(goodsType==null? 0: goodsType.getId());
                    }else {
                        mAdapter.setDatas(null);
                        getTypeList();
                    }
                }
            }
        });

        mAdapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the active tab's field changes. Cancel keeps these writes, so they are
                // marked on the next show and sent on the next confirm.
                if(selectType == 1){
                    customerArea = mAdapter.getData(position);
                }else {
                    goodsType = mAdapter.getData(position);
                }
            }
        });
        mTextViewSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing, and the window stays open, unless a listener has been set.
                if(onSelectListener!=null) {
                    // A null argument means nothing was chosen or set on that tab.
                    onSelectListener.onSelect(customerArea, goodsType);
                    if(mWindow!=null){
                        mWindow.dismiss();
                    }
                }
            }
        });

        mWindow = new ElroLorPopupWinow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setCommonConfig(context, ElroLorPopupWinow.AnimaDirect.DIRECT_TOP_BOTTON, false);
    }

    /**
     * Only stores the area; the adapter marks it on the next show or tab switch.
     */
    public void setLastArea(CustomerAreaBean area){
        this.customerArea = area;
    }

    public void setLastType(GoodsTypeBean type){
        this.goodsType = type;
    }

    public void show(View v){
        // The popup opens first; on a cache miss the list fills in when the request completes.
        mWindow.showAsDropDown(v);
        if(selectType==1){
            // An empty list counts as missing, so it is requested again.
            if(customerAreaList==null||customerAreaList.size()==0) {
                getAreaList();
            }else {
                mAdapter.setDatas(customerAreaList);
                mAdapter.setSelectById(customerArea==null?0:customerArea.getId());
            }
        }else {
            if(goodsTypeList==null||goodsTypeList.size()==0) {
                getTypeList();
            }else {
                mAdapter.setDatas(goodsTypeList);
                mAdapter.setSelectById(goodsType==null? 0: goodsType.getId());
            }
        }
    }

    private void getTypeList(){
        YSSDK.getService(HomeService.class)
                .getGoodsType(new YRequestCallback<List<GoodsTypeBean>>() {
                    @Override
                    public void onSuccess(List<GoodsTypeBean> data) {
                        // The types are cached even if the user moved to tab 1 meanwhile, which
                        // lets a later switch skip the request.
                        goodsTypeList = data;
                        // Rows are pushed only while tab 2 is active, so the area rows are not
                        // replaced. No selection is marked here; that happens on a later show or
                        // tab switch.
                        if(selectType==2) {
                            mAdapter.setDatas(goodsTypeList);
                        }
                    }

                    @Override
                    public void onFailed(int errno, String errmsg) {
                        // The error message is shown as a toast, and goodsTypeList stays unset so
                        // that the next use retries.
                        ToastManager.getInstance().showToast(errmsg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Exceptions are only printed, leaving the cache unset for a retry.
                        throwable.printStackTrace();
                    }
                });
    }

    private void getAreaList(){
        YSSDK.getService(HomeService.class)
                .getCustomerArea(new YRequestCallback<List<CustomerAreaBean>>() {
                    @Override
                    public void onSuccess(List<CustomerAreaBean> data) {
                        customerAreaList = data;
                        // The area rows are pushed only if tab 1 is still active when the reply
                        // arrives.
                        if(selectType==1){
                            mAdapter.setDatas(customerAreaList);
                        }
                    }

                    @Override
                    public void onFailed(int errno, String errmsg) {
                        ToastManager.getInstance().showToast(errmsg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Delivers the confirmed area and goods type together; either may be null.
     */
    public static interface OnSelectListener{
        void onSelect(CustomerAreaBean area, GoodsTypeBean type);
    }
}
