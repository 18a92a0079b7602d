/*
 * Binds salesperson performance rows with the name, plus the order total and order count in one
 * text. It reuses the item_recv_goods_sale layout and the same tv_content and tv_amount views as
 * the goods sale adapter. Rows read from the base adapter's datas list, and a null list counts as
 * empty.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.provider.home.bean.SalemanPerformanceBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class PerformanceAdapter extends BaseRecyclerViewAdapter<SalemanPerformanceBean,PerformanceAdapter.PerformanceHolder> {

    public PerformanceAdapter(Context context) {
        super(context);
    }

    @Override
    public PerformanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_goods_sale,null);
        return new PerformanceHolder(view);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(PerformanceHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.textViewContent.setText(datas.get(position).getSaleman_name_());
        // Builds "￥" + total + "/" + count + "笔". Both numbers go through
        // YSDHUtil.formatHomeNumber, so the count is formatted the same way as the total.
        holder.textViewAmount.setText("￥" + YSDHUtil.formatHomeNumber(datas.get(position).getOrder_total_()) + "/" + YSDHUtil.formatHomeNumber(datas.get(position).getOrder_count_()) + "笔");
    }


    class PerformanceHolder extends RecyclerView.ViewHolder{

        TextView textViewContent;
        TextView textViewAmount;

        public PerformanceHolder(View itemView) {
            super(itemView);
            textViewContent = itemView.findViewById(R.id.tv_content);
            textViewAmount = itemView.findViewById(R.id.tv_amount);
            // Makes the row fill the width, since inflating with a null parent drops the layout's
            // own params.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }
}
