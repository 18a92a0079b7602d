/*
 * Binds customer ranking rows with the name, order total, order count, and that total's share of a
 * grand total set through setOrderAmount. The share is shown both as a progress value and as
 * percent text. setOrderAmount does not refresh the list, so it must be called before the rows
 * bind, or followed by a refresh.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerRankingBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.NumberUtil;

public class CustomerOrderListAdapter extends BaseRecyclerViewAdapter<CustomerRankingBean,CustomerOrderListAdapter.CustomerHolder> {

    /**
     * Grand total that each row's order total is divided by. While it is 0, the default, rows show
     * no percentage.
     */
    private double orderAmount;


    public CustomerOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_customer_order_ranking,null);
        return new CustomerHolder(view);
    }

    /**
     * Stores the value only; rows already on screen keep their old share until they bind again.
     */
    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    @Override
    public void onBindViewHolder(CustomerHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.textViewName.setText(datas.get(position).getName_());
        holder.textViewAmount.setText("￥" + NumberUtil.double2String(datas.get(position).getOrder_total_()));
        holder.textViewCount.setText("/" + datas.get(position).getOrder_count_() + "笔");
        // A zero amount skips the percentage so there is no division by zero. The progress bar and
        // percent text are then cleared, as a recycled row may hold another row's share.
        if (orderAmount != 0) {
            // For example, 250 of 1000 gives 25.0 and progress 25. The int cast truncates, so
            // 33.33 sets progress 33 while the text shows the fraction. The value also passes
            // through float, which can lose digits on large totals.
            double percent = (float) ((datas.get(position).getOrder_total_() / orderAmount) * 100);
            holder.progressBar.setProgress((int) percent);
            holder.textViewPercent.setText(NumberUtil.double2StringAdaptive(percent) + "%");
        } else {
            holder.progressBar.setProgress(0);
            holder.textViewPercent.setText("");
        }
    }


    class CustomerHolder extends RecyclerView.ViewHolder{

        TextView textViewName;
        TextView textViewAmount;
        TextView textViewCount;
        TextView textViewPercent;
        ProgressBar progressBar;

        public CustomerHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tv_name);
            textViewAmount = itemView.findViewById(R.id.tv_amount);
            textViewCount = itemView.findViewById(R.id.tv_order_count);
            textViewPercent = itemView.findViewById(R.id.tv_amount_percent);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Makes the row fill the width, since inflating with a null parent drops the layout's
            // params.
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }
}
