/*
 * Binds goods sale ranking rows with an image, name, sale total, sold count with its unit, and the
 * total's share of the overall sale amount. The overall amount comes from setSaleAmount, which
 * does not refresh the list. It must therefore be set before binding, or followed by a refresh.
 * Totals and counts go through YSDHUtil.formatHomeNumber, while the percentage uses
 * NumberUtil.double2StringAdaptive.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrolor.ysdhlibrary.YSDHUtil;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.NumberUtil;

public class GoodsSaleListAdapter extends BaseRecyclerViewAdapter<GoodsBean,GoodsSaleListAdapter.GoodsHolder> {

    /**
     * Overall sale total used as the divisor for each row's share. It stays 0 until it is set, and
     * then every row shows an empty percent.
     */
    private double saleAmount;

    public GoodsSaleListAdapter(Context context) {
        super(context);
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_goods_sale_ranking,null);
        return new GoodsHolder(view);
    }

    /**
     * Stores the value only, without notifying; rows already bound keep their old percent text.
     */
    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.textViewName.setText(datas.get(position).getName_());
        holder.textViewSaleAmount.setText("￥" + YSDHUtil.formatHomeNumber(datas.get(position).getSale_total_()));
        // Only a positive total produces a percentage. For zero or negative totals the percent
        // text is cleared, as a recycled row may hold another row's share. For example, 300 of
        // 1200 gives 25.
        if (saleAmount > 0) {
            double percent = (datas.get(position).getSale_total_() / saleAmount) * 100;
            holder.textViewPercent.setText(NumberUtil.double2StringAdaptive(percent) + "%");
        } else {
            holder.textViewPercent.setText("");
        }
        // The count and the unit name are joined with no space. For example, count 12 and unit
        // "box" show as "/12box" once formatHomeNumber has formatted 12.
        holder.textViewCount.setText("/" + YSDHUtil.formatHomeNumber(datas.get(position).getSale_goods_count_()) + datas.get(position).getUnit_name_());
        // Glide loads the main image as a bitmap into the row's ImageView, and the adapter's
        // context sets the request lifecycle. The new request replaces any earlier load on that
        // recycled view.
        Glide.with(context).asBitmap().load(datas.get(position).getMain_img_()).into(holder.imageView);
    }


    class GoodsHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textViewName;
        TextView textViewSaleAmount;
        TextView textViewPercent;
        TextView textViewCount;

        public GoodsHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_iamge);
            textViewName= itemView.findViewById(R.id.tv_name);
            textViewSaleAmount = itemView.findViewById(R.id.tv_sale_amount);
            textViewPercent = itemView.findViewById(R.id.tv_amount_percent);
            textViewCount = itemView.findViewById(R.id.tv_sale_count);
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }
}
