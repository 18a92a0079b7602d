/*
 * Binds customer ranking beans to rows that show the customer's name, contact person and phone,
 * region and type, and a login-status label. The status code also decides whether the add button
 * is visible. Pressing the button starts CustomerBuyGoodsActivity and passes the bound bean as the
 * extra named customer.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.customer.CustomerBuyGoodsActivity;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.TextUtil;

public class CustomerListAdapter extends BaseRecyclerViewAdapter<CustomerRankingBean, CustomerListAdapter.CustomerListViewHolder> {

    public CustomerListAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root is inflated without a parent, so it has no layout parameters until full width
        // and wrapped height are set on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomerListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CustomerRankingBean customerListAllBean = datas.get(position);

        holder.tv_xiaoshou.setText(customerListAllBean.getName_());
        // The phone is appended after a comma only when TextUtil reports it as non-empty. Example:
        // user name A with phone 123 shows A,123, and with no phone it shows A.
        if(TextUtil.isNotEmpty(customerListAllBean.getPhone_())){
            holder.tv_name_phone.setText(customerListAllBean.getUser_name_()+","+customerListAllBean.getPhone_());
        }else {
            holder.tv_name_phone.setText(customerListAllBean.getUser_name_());
        }

        // The region goes in brackets, followed by the type. Example: region R and type T give [R]
        // T; a null value appears as the text null through string concatenation.
        holder.tv_address.setText("["+customerListAllBean.getClient_region_name_()+"] "+customerListAllBean.getClient_type_name_());

        // Status 1 and any value other than 1 or 2 keep the add button visible, each with its own
        // label; only status 2 hides it.
        if(customerListAllBean.getLogin_status_() == 1){
            holder.tv_on_off.setText("已启用");
            holder.bt_add.setVisibility(View.VISIBLE);
        }else if(customerListAllBean.getLogin_status_() == 2){
            holder.tv_on_off.setText("已停用");
            holder.bt_add.setVisibility(View.GONE);
        }else {
            holder.tv_on_off.setText("已禁用");
            holder.bt_add.setVisibility(View.VISIBLE);
        }

        // The handler captures the bean rather than the position, so it opens the customer from
        // this bind even if the list shifts later.
        holder.bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CustomerBuyGoodsActivity.class);
                intent.putExtra("customer",customerListAllBean);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null?0:datas.size();
    }


    class CustomerListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_xiaoshou;
        TextView tv_name_phone;
        TextView tv_address;
        TextView tv_on_off;
        Button bt_add;

        public CustomerListViewHolder(View itemView) {
            super(itemView);
            tv_xiaoshou = itemView.findViewById(R.id.tv_xiaoshou);
            tv_name_phone = itemView.findViewById(R.id.tv_name_phone);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_on_off = itemView.findViewById(R.id.tv_on_off);
            bt_add = itemView.findViewById(R.id.bt_add);

        }
    }

}
