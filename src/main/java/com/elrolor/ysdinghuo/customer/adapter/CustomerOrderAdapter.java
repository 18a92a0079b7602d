/*
 * Binds order beans to rows that show the order code, client, taker with creation time, status
 * name and formatted total. Each row also gets a one-line summary of the order's goods, built by
 * joining every item's goods name with a trailing space and ending with the item count.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.provider.order.bean.OrderBean;
import com.elrolor.ysdhlibrary.provider.order.bean.SaleOrderItemBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.NumberUtil;

public class CustomerOrderAdapter extends BaseRecyclerViewAdapter<OrderBean, CustomerOrderAdapter.CustomerOrderViewHolder> {

    public CustomerOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomerOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_order, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomerOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerOrderViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        OrderBean bean = datas.get(position);

        holder.tvOrderId.setText(bean.getCode());
        holder.tvBumen.setText(bean.getClientName());
        // Taker and creation time are joined by one space; a null value shows as the text null.
        holder.tvNameTime.setText(bean.getTakerName() + " " + bean.getCreateTime());
        holder.tvStatus.setText(bean.getOrderStatusName());
        holder.tvMoney.setText(NumberUtil.double2String(bean.getOrderTotal()));

        StringBuilder stringBuilder = new StringBuilder();

        // A null item list shows a fixed placeholder, and an empty list shows the count 0 with no
        // names before it. Example: items named X and Y give X Y 2种商品, because every name, the
        // last included, is followed by a space.
        if(bean.getItem_list_() != null){
            // The size is read once here and printed after the names; it equals the number of
            // names appended.
            int size = bean.getItem_list_().size();
            for (int i = 0; i < bean.getItem_list_().size(); i++){
                SaleOrderItemBean saleOrderItemBean = bean.getItem_list_().get(i);
                stringBuilder.append(saleOrderItemBean.getGoods_name_()).append(" ");

            }
            holder.tvGuige.setText(stringBuilder.toString() + size + "种商品");
        }else {
            holder.tvGuige.setText("暂无");
        }
    }

    @Override
    public int getItemCount() {
        return datas.size() <= 0 ? 0 : datas.size();
    }


    class CustomerOrderViewHolder extends RecyclerView.ViewHolder{

        private TextView tvOrderId;
        private TextView tvBumen;
        private TextView tvGuige;
        private TextView tvNameTime;
        private TextView tvStatus;
        private TextView tvMoney;



        /**
         * Each view is looked up once per holder, so binds only set text.
         */
        CustomerOrderViewHolder(View itemView) {
            super(itemView);

            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvBumen = itemView.findViewById(R.id.tv_bumen);
            tvGuige  = itemView.findViewById(R.id.tv_guige);
            tvNameTime = itemView.findViewById(R.id.tv_name_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }

}
