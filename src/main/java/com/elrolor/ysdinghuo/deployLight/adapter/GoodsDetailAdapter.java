/*
 * Shows the properties of a goods item in a RecyclerView, one row per GoodsPropsBean, with the
 * property's name and value joined into a single text view. Rows are inflated without a parent, so
 * their layout params are set in code. The list reads as empty while the inherited data list is
 * null.
 */
package com.elrolor.ysdinghuo.deployLight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsPropsBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class GoodsDetailAdapter extends BaseRecyclerViewAdapter<GoodsPropsBean,GoodsDetailAdapter.GoodsDetailViewHolder> {
    public GoodsDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public GoodsDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML, which is why the
        // next line supplies wrap-content params itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_deploylisght_goods_detail,null,false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GoodsDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsDetailViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Name and value are joined by four spaces, e.g. name "Color" and value "White" show as
        // "Color    White".
        holder.tv_goods_style.setText(datas.get(position).getName_()+"    "+datas.get(position).getValue_());
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }
    class GoodsDetailViewHolder extends RecyclerView.ViewHolder{
        TextView tv_goods_style;
        GoodsDetailViewHolder(View itemView) {
            super(itemView);
            tv_goods_style = itemView.findViewById(R.id.tv_goods_style);
        }
    }
}
