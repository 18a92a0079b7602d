/*
 * Searches customers by loading the whole customer list once and filtering it on the device. The
 * key comes from the intent in initViews. initData sends an unfiltered request, keeps the
 * customers for whom matches accepts the name, contact or phone, and shows them or the empty-data
 * view.
 */
package com.elrolor.ysdinghuo.customer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.customer.CustomerService;
import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdhlibrary.provider.customer.bean.GetCustomerListResult;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.ToastCallback;
import com.elrolor.ysdinghuo.customer.adapter.CustomerListAdapter;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Customers whose name, contact or phone contains the "key" extra; an empty key lists them all.
 */
@ContentView(R.layout.layout_activity_customer_search)
public class CustomerSearchActivity extends BaseActivity {

    @ViewInject(R.id.tpl_title)
    private TitlePanelLayout mLayoutTitle;
    @ViewInject(R.id.recv_customer)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.ll_null_data)
    private LinearLayout mLayoutNullData;

    private CustomerListAdapter mAdapter;
    /**
     * The key is read once in initViews and used by matches for every customer in the reply.
     */
    private String key;

    @Override
    public void initViews() {
        key = getIntent().getStringExtra("key");
        mAdapter = new CustomerListAdapter(this);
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
    }

    @Override
    public void initData() {
        // Status 0 and no type, no user and no area: the server returns every customer, and the
        // key is applied only in onSuccess.
        YSSDK.getService(CustomerService.class).searchCustomerList(0, null, null, null, new ToastCallback<GetCustomerListResult>() {
            @Override
            public void onSuccess(GetCustomerListResult result) {
                List<CustomerRankingBean> found = new ArrayList<>();
                if (result.getData() != null) {
                    for (CustomerRankingBean bean : result.getData()) {
                        // One matching field is enough. For example, key "138" keeps a customer
                        // whose phone holds "138" even if the name does not.
                        if (matches(bean.getName_()) || matches(bean.getUser_name_()) || matches(bean.getPhone_())) {
                            found.add(bean);
                        }
                    }
                }
                // A null data list ends up as an empty result, which shows the empty-data view.
                mAdapter.setDatas(found);
                mLayoutNullData.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private boolean matches(String text) {
        // contains is case-sensitive and matches anywhere in the text. A null field never matches
        // unless the key is empty, in which case every customer matches.
        return TextUtil.isEmpty(key) || (text != null && text.contains(key));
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
