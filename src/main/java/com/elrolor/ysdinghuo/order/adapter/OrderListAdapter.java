/*
 * Shows orders in a RecyclerView, newest first, with a year-month header that appears only on the
 * first row of each month. setDatas and addDatas both reorder the shared datas list in place by
 * creation time, descending, and then refresh every row. onBindViewHolder compares each order's
 * creation time with the row before it to decide whether the header shows, so it depends on that
 * ordering keeping each month in one contiguous block. getOrder gives callers position-checked
 * access to the same list.
 */
package com.elrolor.ysdinghuo.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.NumberUtil;
import com.elrolor.yunshllibrary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 订单list Adapter
 */

public class OrderListAdapter extends BaseRecyclerViewAdapter<OrderBean, OrderListAdapter.OrderHolder> {
    public OrderListAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's list is reordered too.
     * The exchange sort moves the largest remaining time to slot i on each pass; times [1,3,2]
     * become [3,1,2] at i=0, then [3,2,1] at i=1.
     */
    @Override
    public void setDatas(List<OrderBean> datas) {
        this.datas = datas;
        if (datas != null && datas.size() > 0) {
            int size = datas.size();
            int size1;
            OrderBean bean;
            for (int i = 0; i < size; i++) {
                size1 = datas.size();
                for (int j = i + 1; j < size1; j++) {
                    if (datas.get(i).getCreateTimeL() < datas.get(j).getCreateTimeL()) {
                        bean = datas.get(i);
                        datas.set(i, datas.get(j));
                        datas.set(j, bean);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the new orders and then re-sorts the whole list, so they fall into place by time
     * instead of staying at the end. When both lists are null, datas stays null, the sort is
     * skipped and the count is zero.
     */
    @Override
    public void addDatas(List<OrderBean> list) {
        if(null != list){
            if(null == this.datas){
                this.datas = new ArrayList<>();
            }
            this.datas.addAll(list);
        }
        if (datas != null && datas.size() > 0) {
            int size = datas.size();
            int size1;
            OrderBean bean;
            for (int i = 0; i < size; i++) {
                size1 = datas.size();
                for (int j = i + 1; j < size1; j++) {
                    if (datas.get(i).getCreateTimeL() < datas.get(j).getCreateTimeL()) {
                        bean = datas.get(i);
                        datas.set(i, datas.get(j));
                        datas.set(j, bean);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params from the XML root; the holder
        // constructor sets them again.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_order_list, null);
        return new OrderHolder(view);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(final OrderHolder holder, final int position) {
        OrderBean bean = datas.get(position);

        if(position == 0){
            // The first row always shows its header with this padding; a recycled holder may have
            // been hidden at another position.
            holder.textViewHead.setVisibility(View.VISIBLE);
            holder.textViewHead.setPadding(DensityUtil.dip2px(12), DensityUtil.dip2px(15), 0, DensityUtil.dip2px(8));
        }else{
            // A row whose month, as judged by isSameMonth, matches the row above hides its header,
            // so only the first order of each month shows one.
            if(YSDHUtil.isSameMonth(bean.getCreateTimeL(), datas.get(position-1).getCreateTimeL())){
                holder.textViewHead.setVisibility(View.GONE);
            }else{
                holder.textViewHead.setVisibility(View.VISIBLE);
            }
        }


        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != onItemClickListener){
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });


        // Every holder gets header text even when the header is hidden, so a recycled row that
        // turns visible never shows a stale month.
        holder.textViewHead.setText(TimeUtil.format(bean.getCreateTimeL(), "yyyy-MM"));
        holder.textViewOrderCode.setText(bean.getCode());
        holder.textViewClientName.setText(bean.getClientName());
        holder.textViewCreateTime.setText(bean.getCreator_name_()+" "+bean.getCreateTimeSub());
        holder.textViewGoodsCount.setText("共"+bean.getGoodsCount()+"件商品");
        // The total is shown after a yuan sign, formatted by NumberUtil.double2String.
        holder.textViewOrderTotal.setText("￥"+ NumberUtil.double2String(bean.getOrderTotal()));
        holder.textViewStatus.setText(bean.getOrderStatusName());
    }

    /**
     * Returns null for any position at or past the item count, including when datas is null and
     * the count is zero.
     */
    public OrderBean getOrder(int position){
        if(getItemCount() > position){
            return datas.get(position);
        }
        return null;
    }

    class OrderHolder extends RecyclerView.ViewHolder{
        TextView textViewHead;
        TextView textViewClientName;
        TextView textViewOrderCode;
        TextView textViewStatus;
        TextView textViewOrderTotal;
        TextView textViewGoodsCount;
        TextView textViewCreateTime;
        RelativeLayout layoutItem;
        public OrderHolder(View itemView) {
            super(itemView);
            textViewHead = itemView.findViewById(R.id.tv_head_time);
            textViewClientName = itemView.findViewById(R.id.tv_client_name);
            textViewOrderCode = itemView.findViewById(R.id.tv_order_code);
            textViewStatus = itemView.findViewById(R.id.tv_order_status);
            textViewOrderTotal = itemView.findViewById(R.id.tv_order_total);
            textViewGoodsCount = itemView.findViewById(R.id.tv_goods_count);
            textViewCreateTime = itemView.findViewById(R.id.tv_create_name_time);
            layoutItem = itemView.findViewById(R.id.rl_item);

            // Makes each row span the full width and wrap its height, in place of the params lost
            // at inflation.
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

}
