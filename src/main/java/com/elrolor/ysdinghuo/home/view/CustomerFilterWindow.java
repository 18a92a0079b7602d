/*
 * Shows a full-screen drop-down filter with two tabs, customer area and customer type, which share
 * one list adapter. The constructor inflates the layout, wires the tab, row, cancel and confirm
 * clicks, and creates the popup. show then opens it and fills the list for the active tab, asking
 * HomeService only when that tab's cached list is null or empty. Row taps write straight into
 * customerArea or customerType, depending on selectType, and confirm hands both to the
 * OnSelectListener. Callers can set the earlier choice with setLastArea or setLastType before show
 * so that it is marked.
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
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import java.util.List;

/**
 * @Description：客户管理-筛选
 */
public class CustomerFilterWindow {

    /**
     * The area chosen so far, set by setLastArea or by a row tap on tab 1 and sent on confirm.
     * When it is null, 0 is passed to setSelectById.
     */
    private CustomerAreaBean customerArea;
    private CustomerTypeBean customerType;
    /**
     * Cached result of getAreaList, reused by later shows and tab switches. A null or empty list
     * makes the next use fetch again.
     */
    private List<CustomerAreaBean> customerAreaList;
    private List<CustomerTypeBean> customerTypeList;
    /**
     * The active tab: 1 for area, 2 for customer type. It picks which list the adapter shows,
     * which field a row tap writes, and whether a finished request may push its rows.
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
     * The backdrop part of the layout; a tap on it closes the window the same way cancel does.
     */
    private View viewOther;

    private ElroLorPopupWinow mWindow;
    private OnSelectListener onSelectListener;
    private CusGoodsFilterRightAdapter mAdapter;

    /**
     * All views, listeners and the popup are built here at once, but nothing appears on screen
     * until show is called.
     */
    public CustomerFilterWindow(Activity context) {
        this.context = context;
        init();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * The order matters: views are found and the adapter is attached before the listeners use
     * them, and mWindow is created last.
     */
    private void init(){
        view = LayoutInflater.from(context).inflate(R.layout.view_popup_customer_filter, null);
        mTextViewTypeOne = view.findViewById(R.id.tv_type_one);
        mTextViewTypeTwo = view.findViewById(R.id.tv_type_two);
        mRecyclerViewData = view.findViewById(R.id.recv_right_data);
        mTextViewCancel = view.findViewById(R.id.tv_cancel);
        mTextViewSure = view.findViewById(R.id.tv_confirm);
        viewOther = view.findViewById(R.id.view_other);

        // Tab 1 starts selected to match selectType 1, so the first show loads areas.
        mTextViewTypeOne.setSelected(true);
        selectType = 1;

        mAdapter = new CusGoodsFilterRightAdapter(context);
        mRecyclerViewData.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewData.setAdapter(mAdapter);

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mWindow is assigned only at the end of init, after this listener is attached,
                // which is why it is checked for null.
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
                // A tap on the tab that is already selected does nothing, so the list is not
                // reloaded.
                if(!mTextViewTypeOne.isSelected()){
                    mTextViewTypeOne.setSelected(true);
                    mTextViewTypeTwo.setSelected(false);
                    selectType = 1;
                    if(customerAreaList!=null&&customerAreaList.size()>0){
                        mAdapter.setDatas(customerAreaList);
                        // The stored choice is marked by id. For example, customerArea with id 5
                        // gives setSelectById(5).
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
                    // A cached type list is shown at once; otherwise the rows are cleared and the
                    // list is fetched.
                    if(customerTypeList!=null&&customerTypeList.size()>0){
                        mAdapter.setDatas(customerTypeList);
                        mAdapter.setSelectById(customerType==null? 0: customerType.getId());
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
                // A tap writes only the current tab's field and keeps the other tab's choice.
                // Cancel does not undo these writes, so a later show marks them and a later
                // confirm sends them.
                if(selectType == 1){
                    customerArea = mAdapter.getData(position);
                }else {
                    customerType = mAdapter.getData(position);
                }
            }
        });

        mTextViewSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the window stays open.
                if(onSelectListener!=null) {
                    // Either argument is null if nothing was chosen or set for that tab.
                    onSelectListener.onSelect(customerArea, customerType);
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
     * The window opens before the data is ready. On a cache miss the list fills when the request
     * returns.
     */
    public void show(View v){
        mWindow.showAsDropDown(v);
        if(selectType==1){
            // Null and empty are treated alike, so an empty answer is requested again on each
            // show.
            if(customerAreaList==null||customerAreaList.size()==0) {
                getAreaList();
            }else {
                mAdapter.setDatas(customerAreaList);
                mAdapter.setSelectById(customerArea==null?0:customerArea.getId());
            }
        }else {
            if(customerTypeList==null||customerTypeList.size()==0) {
                getTypeList();
            }else {
                mAdapter.setDatas(customerTypeList);
                mAdapter.setSelectById(customerType==null? 0: customerType.getId());
            }
        }
    }

    /**
     * Only stores the value. It takes effect on the next show or tab switch, when its id goes to
     * setSelectById.
     */
    public void setLastArea(CustomerAreaBean area){
        this.customerArea = area;
    }

    public void setLastType(CustomerTypeBean type){
        this.customerType = type;
    }

    private void getTypeList(){
        YSSDK.getService(HomeService.class)
                .getCustomerType(new YRequestCallback<List<CustomerTypeBean>>() {
                    @Override
                    public void onSuccess(List<CustomerTypeBean> data) {
                        // The list is cached even if the user has switched tabs meanwhile, so
                        // returning to tab 2 shows it without a new request.
                        customerTypeList = data;
                        // Rows are pushed only while tab 2 is active, so a late reply can't
                        // replace the area rows. Only setDatas runs here; the stored choice is
                        // marked on a later show or tab switch.
                        if(selectType==2) {
                            mAdapter.setDatas(customerTypeList);
                        }
                    }

                    @Override
                    public void onFailed(int errno, String errmsg) {
                        // On failure the message is shown as a toast and the cache stays unset, so
                        // the next show or tab switch asks again.
                        ToastManager.getInstance().showToast(errmsg);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // Exceptions are only printed, and the cache likewise stays unset for a
                        // retry.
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
     * Receives the confirmed area and type together; either may be null.
     */
    public static interface OnSelectListener{
        void onSelect(CustomerAreaBean area, CustomerTypeBean type);
    }
}
