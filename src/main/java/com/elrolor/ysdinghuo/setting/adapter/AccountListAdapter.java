/*
 * Lists a user's accounts in a RecyclerView in two groups, manager accounts first and ordering
 * accounts after them. setData flattens both input lists into datas and tags each bean with
 * setMgrAccount. onBindViewHolder reads that flag to choose the labels and to show a group header
 * only on the first row of each group. setCurrentLogin chooses the login whose row shows the
 * current-account marker. Because setCurrentLogin does not notify the adapter, the marker changes
 * only when rows are bound again.
 */
package com.elrolor.ysdinghuo.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.oauth.bean.UserAccountBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseRecyclerViewAdapter<UserAccountBean,AccountListAdapter.AccountHolder> {
    /**
     * Clears and refills the existing list, or creates one on the first call, adding manager
     * accounts first and then order accounts. This order keeps each group contiguous, which the
     * header logic depends on. The beans passed in are changed by setMgrAccount. A null or empty
     * list adds nothing, and if both are empty the list ends up empty.
     */
    public void setData(List<UserAccountBean> mgreAccounts, List<UserAccountBean> orderAccounts) {
        if(datas!=null){
            datas.clear();
        }else {
            datas = new ArrayList<>();
        }
        if(mgreAccounts!=null&&mgreAccounts.size()>0){
            for (UserAccountBean item:mgreAccounts) {
                item.setMgrAccount(true);
                datas.add(item);
            }
        }
        if(orderAccounts!=null&&orderAccounts.size()>0){
            for (UserAccountBean item:orderAccounts) {
                item.setMgrAccount(false);
                datas.add(item);
            }
        }
        notifyDataSetChanged();
    }
    
    /**
     * Compared with each bean's login in onBindViewHolder to show the current-account marker.
     */
    private String currentLogin;

    public void setCurrentLogin(String currentLogin) {
        this.currentLogin = currentLogin;
    }

    public AccountListAdapter(Context context) {
        super(context);
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are dropped. AccountHolder
        // sets the params itself instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_account,null);
        return new AccountHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        UserAccountBean bean = datas.get(position);
        // Show the section header only where the account type changes
        if(position == 0){
            holder.textViewHeader.setVisibility(View.VISIBLE);
        }else {
            // Example: with flags [true, true, false], the header is shown at 0, hidden at 1
            // because the flag matches the row before, and shown at 2 where the flag changes to
            // false.
            UserAccountBean bean1 = datas.get(position-1);
            if(bean.isMgrAccount() == bean1.isMgrAccount()){
                holder.textViewHeader.setVisibility(View.GONE);
            }else {
                holder.textViewHeader.setVisibility(View.VISIBLE);
            }
        }
        // The header text is set on every bind, even when the header is hidden, so recycled views
        // never keep the other group's label.
        if(bean.isMgrAccount()){
            holder.textViewHeader.setText("管理账号");
            holder.textViewAccountType.setText("账号类型：管理账号");
        }else{
            holder.textViewHeader.setText("订货账号");
            holder.textViewAccountType.setText("账号类型：订货账号");
        }

        if(TextUtil.equals(bean.getLogin_(),currentLogin)){
            holder.mLayoutCurrentAccount.setVisibility(View.VISIBLE);
        }else{
            holder.mLayoutCurrentAccount.setVisibility(View.GONE);
        }

        holder.textViewCompanyName.setText(bean.getCompany_name_());
        holder.textViewLogin.setText("登录账号："+bean.getLogin_());
        holder.textViewVersionName.setText(bean.getVersionName());
    }

    @Override
    public int getItemCount() {
        // Null-safe, so the count is 0 before the first setData.
        return datas==null?0:datas.size();
    }

    class AccountHolder extends RecyclerView.ViewHolder{
        TextView textViewHeader;
        TextView textViewVersionName;
        TextView textViewCompanyName;
        TextView textViewLogin;
        TextView textViewAccountType;
        LinearLayout mLayoutCurrentAccount;
        public AccountHolder(View view) {
            super(view);
            textViewHeader = view.findViewById(R.id.tv_header);
            textViewVersionName = view.findViewById(R.id.tv_company_version);
            textViewCompanyName = view.findViewById(R.id.tv_company_name);
            textViewLogin = view.findViewById(R.id.tv_login_account);
            textViewAccountType = view.findViewById(R.id.tv_account_type);
            mLayoutCurrentAccount = view.findViewById(R.id.ll_current_login);
            // Gives every row full parent width and wrapped height, replacing the params lost by
            // inflating with a null parent.
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
    }
    /**
     * Returns null for any position at or past the item count instead of throwing.
     */
    public UserAccountBean getData(int position){
        if(getItemCount()>position){
            return datas.get(position);
        }else {
            return null;
        }
    }
}
