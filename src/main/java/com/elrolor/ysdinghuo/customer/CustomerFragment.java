/*
 * Shows the customer list and lets the user narrow it by area and by customer type through a
 * shared drop-down panel. The panel holds either the area views or the type list, and showPanel
 * switches between them, fetching each list on first use. A choice in either part goes through a
 * check that the panel is still open, then it is stored, shown in the filter bar, and
 * loadCustomers is called. loadCustomers always sends the stored area and type together, so each
 * new choice keeps the other filter.
 */
package com.elrolor.ysdinghuo.customer;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdhlibrary.provider.home.HomeService;
import com.elrolor.ysdinghuo.BaseFragment;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.ToastCallback;
import com.elrolor.ysdinghuo.common.SearchInputActivity;
import com.elrolor.ysdinghuo.customer.adapter.CustomerAreaAdapter;
import com.elrolor.ysdinghuo.customer.adapter.CustomerAreaChildAdapter;
import com.elrolor.ysdinghuo.customer.adapter.CustomerListAdapter;
import com.elrolor.ysdinghuo.customer.adapter.CustomerTypeAdapter;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Customers tab: the customer list narrowed by an area and a customer type. The area panel lists
 * the areas on the left; an area with sub-areas opens them on the right (expandable once more),
 * an area without them is chosen at once. The search bar opens the customer search.
 */
@ContentView(R.layout.layout_fragment_customer)
public class CustomerFragment extends BaseFragment {

    @ViewInject(R.id.tv_search)
    private TextView mTextViewSearch;
    @ViewInject(R.id.ll_area_filter)
    private LinearLayout mLayoutAreaFilter;
    @ViewInject(R.id.tv_area_filter)
    private TextView mTextViewArea;
    @ViewInject(R.id.ll_type_filter)
    private LinearLayout mLayoutTypeFilter;
    @ViewInject(R.id.tv_type_filter)
    private TextView mTextViewType;
    @ViewInject(R.id.recv_customer)
    private RecyclerView mRecyclerViewCustomer;
    @ViewInject(R.id.ll_null_data)
    private LinearLayout mLayoutNullData;
    @ViewInject(R.id.ll_filter_panel)
    private LinearLayout mLayoutFilterPanel;
    @ViewInject(R.id.ll_area_panel)
    private LinearLayout mLayoutAreaPanel;
    @ViewInject(R.id.recv_area)
    private RecyclerView mRecyclerViewArea;
    @ViewInject(R.id.elv_area_child)
    private ExpandableListView mListViewAreaChild;
    @ViewInject(R.id.recv_type)
    private RecyclerView mRecyclerViewType;
    @ViewInject(R.id.view_filter_shade)
    private View mViewShade;

    private CustomerListAdapter mAdapter;
    private CustomerAreaAdapter mAreaAdapter;
    private CustomerTypeAdapter mTypeAdapter;

    /**
     * These stay null until a fetch succeeds, so a failed fetch is retried the next time that
     * panel opens. A null reply becomes an empty list, so an empty reply is not fetched again.
     */
    private List<CustomerAreaBean> mAreaList;
    private List<CustomerTypeBean> mTypeList;
    /**
     * These are null until the user picks an entry, and a choice lasts until the next one of the
     * same kind.
     */
    private CustomerAreaBean mAreaBean;
    private CustomerTypeBean mTypeBean;

    @Override
    public void init() {
        mAdapter = new CustomerListAdapter(mContext);
        mRecyclerViewCustomer.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewCustomer.setAdapter(mAdapter);
        mAreaAdapter = new CustomerAreaAdapter(mContext);
        mRecyclerViewArea.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewArea.setAdapter(mAreaAdapter);
        mTypeAdapter = new CustomerTypeAdapter(mContext);
        mRecyclerViewType.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewType.setAdapter(mTypeAdapter);

        mTextViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchInputActivity.start(mContext, SearchInputActivity.TYPE_SEARCH_CUSTOMER, null);
            }
        });
        mLayoutAreaFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(true);
            }
        });
        mLayoutTypeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(false);
            }
        });
        // Tapping the shade only closes the panel; both filters and the list stay as they were.
        mViewShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutFilterPanel.setVisibility(View.GONE);
            }
        });
        mAreaAdapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter was given this same list object in showPanel, so a row position
                // indexes straight into it.
                final CustomerAreaBean area = mAreaList.get(position);
                if (area.getChildren() == null || area.getChildren().size() == 0) {
                    selectArea(area);
                    return;
                }
                // A new child adapter is built on every tap of an area that has sub-areas, so the
                // right side always shows the sub-areas of the area tapped last.
                CustomerAreaChildAdapter childAdapter = new CustomerAreaChildAdapter(area.getChildren(), mContext);
                childAdapter.setOnItemClickListener(new CustomerAreaChildAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int groupPosition, int childPosition) {
                        // A child tap picks a grandchild. For example, group 1, child 2 selects
                        // area.getChildren().get(1).getChildren().get(2).
                        selectArea(area.getChildren().get(groupPosition).getChildren().get(childPosition));
                    }

                    @Override
                    public void onItemGroupClick(int groupPosition) {
                        // A group tap picks the sub-area itself, even though the group can also be
                        // expanded.
                        selectArea(area.getChildren().get(groupPosition));
                    }
                });
                mListViewAreaChild.setAdapter(childAdapter);
            }
        });
        mTypeAdapter.setOnItemClickListener(new CusGoodsFilterRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This guard works like the one in selectArea: a tap that arrives after the panel
                // has closed changes nothing.
                if (mLayoutFilterPanel.getVisibility() == View.VISIBLE) {
                    mTypeBean = mTypeList.get(position);
                    mTextViewType.setText(mTypeBean.getName());
                    mLayoutFilterPanel.setVisibility(View.GONE);
                    loadCustomers();
                }
            }
        });
        // First load: mTypeBean and mAreaBean are still null, so no type or area filter is sent.
        loadCustomers();
    }

    /**
     * A choice only counts while the panel is open.
     */
    private void selectArea(CustomerAreaBean area) {
        if (mLayoutFilterPanel.getVisibility() == View.VISIBLE) {
            mAreaBean = area;
            mTextViewArea.setText(area.getName());
            mLayoutFilterPanel.setVisibility(View.GONE);
            loadCustomers();
        }
    }

    /**
     * Opens the area or the type panel, fetching its list the first time; tapping the open one
     * closes it.
     */
    private void showPanel(boolean area) {
        // Only one of these two views is shown inside mLayoutFilterPanel at a time.
        View panel = area ? mLayoutAreaPanel : mRecyclerViewType;
        // If the area panel is already open and the area filter is tapped again, the whole panel
        // closes. Tapping the type filter instead switches the panel to the type list.
        if (mLayoutFilterPanel.getVisibility() == View.VISIBLE && panel.getVisibility() == View.VISIBLE) {
            mLayoutFilterPanel.setVisibility(View.GONE);
            return;
        }
        mLayoutAreaPanel.setVisibility(area ? View.VISIBLE : View.GONE);
        mRecyclerViewType.setVisibility(area ? View.GONE : View.VISIBLE);
        mLayoutFilterPanel.setVisibility(View.VISIBLE);
        // Each list is fetched only while its field is null. Reopening a panel after a successful
        // fetch reuses the stored list.
        if (area && mAreaList == null) {
            YSSDK.getService(HomeService.class).getCustomerArea(new ToastCallback<List<CustomerAreaBean>>() {
                @Override
                public void onSuccess(List<CustomerAreaBean> data) {
                    mAreaList = data == null ? new ArrayList<CustomerAreaBean>() : data;
                    mAreaAdapter.setDatas(mAreaList);
                }
            });
        } else if (!area && mTypeList == null) {
            YSSDK.getService(HomeService.class).getCustomerType(new ToastCallback<List<CustomerTypeBean>>() {
                @Override
                public void onSuccess(List<CustomerTypeBean> data) {
                    mTypeList = data == null ? new ArrayList<CustomerTypeBean>() : data;
                    mTypeAdapter.setDatas(mTypeList);
                }
            });
        }
    }

    /**
     * Status 0 asks for customers of every status; an area sends its id list, a type its id, and
     * the "all" entries (id 0) send nothing.
     */
    private void loadCustomers() {
        // A type with id 7 is sent as "7". No choice and the id-0 entry both send null.
        String typeId = mTypeBean == null || mTypeBean.getId() == 0 ? null : String.valueOf(mTypeBean.getId());
        String areaIds = mAreaBean == null ? null : mAreaBean.getChildIds();
        YSSDK.getService(CustomerService.class).searchCustomerList(0, typeId, null, areaIds, new ToastCallback<GetCustomerListResult>() {
            @Override
            public void onSuccess(GetCustomerListResult result) {
                mAdapter.setDatas(result.getData());
                // The empty-data view follows the adapter's count, so a reply with no customers
                // shows it. A failed request leaves both the list and this view unchanged.
                mLayoutNullData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
