/*
 * Binds sale rows that show a node name and its sale order total with a currency prefix. Only the
 * base adapter's datas list is read, and getItemCount treats a null list as empty. The row layout
 * is inflated without a parent, so the holder sets width-filling layout params itself.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.provider.home.bean.CustomerOrderBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.NumberUtil;

public class GoodsSaleAdapter extends BaseRecyclerViewAdapter<CustomerOrderBean,GoodsSaleAdapter.GoodsSaleHolder> {

    public GoodsSaleAdapter(Context context) {
        super(context);
    }

    @Override
    public GoodsSaleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_goods_sale,null);
        return new GoodsSaleHolder(view);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(GoodsSaleHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.textViewContent.setText(datas.get(position).getNode_name_());
        // The total is formatted by NumberUtil.double2StringAdaptive, the same formatter the
        // ranking adapters use for percentages.
        holder.textViewAmount.setText("￥" + NumberUtil.double2StringAdaptive(datas.get(position).getSale_order_total_()));
    }


    class GoodsSaleHolder extends RecyclerView.ViewHolder{

        TextView textViewContent;
        TextView textViewAmount;

        public GoodsSaleHolder(View itemView) {
            super(itemView);
            textViewContent = itemView.findViewById(R.id.tv_content);
            textViewAmount = itemView.findViewById(R.id.tv_amount);
            // Uses plain ViewGroup params rather than GridLayoutManager ones; either way the row
            // fills the width.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }
}
