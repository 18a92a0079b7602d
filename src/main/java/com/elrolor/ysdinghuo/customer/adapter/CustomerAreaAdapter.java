/*
 * Shows customer areas as a single-choice list in which each row has a name and a checkbox icon
 * whose selected state mirrors the bean's selected flag. The selection is held in the data beans
 * themselves, not in the views. Tapping an unselected row goes through setSelect, which flags that
 * bean alone and redraws every row; tapping a selected row leaves the flags as they are. In both
 * cases the registered listener, if any, then receives the row position, after the flags are
 * already updated.
 */
package com.elrolor.ysdinghuo.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerAreaBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class CustomerAreaAdapter extends BaseRecyclerViewAdapter<CustomerAreaBean, CustomerAreaAdapter.CGFilterHolder> {

    public CustomerAreaAdapter(Context context) {
        super(context);
    }

    @Override
    public CGFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflated root gets no layout parameters, so full width and
        // wrapped height are set here; the holder constructor then swaps them for
        // GridLayoutManager parameters of the same sizes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_goods_customer_filter_right, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return  new CGFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(CGFilterHolder holder , int position) {
        super.onBindViewHolder(holder, position);
        holder.textViewContent.setText(datas.get(position).getName());
        // The drawable and then its selected state are set on every bind, so a recycled row never
        // keeps the previous bean's check.
        holder.imageViewSelect.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.selector_normal_checkbox_2));
        if(datas.get(position).isSelected()){
            holder.imageViewSelect.setSelected(true);
        }else{
            holder.imageViewSelect.setSelected(false);
        }

        // The listener captures the position of this bind, so the index it flags and reports is
        // the one the row had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(!datas.get(position).isSelected()){
                    setSelect(position);
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(position);
                    }
                }else {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(position);
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size()<0?0:datas.size();
    }


    public void setSelect(int position) {
        // Positions at or past the count skip the loop, but the list is still redrawn; a negative
        // position clears every flag. Example: with three areas and position 1, the flags end as
        // false, true, false.
        if (getItemCount() > position) {

            for (int i = 0; i < datas.size(); i++) {
                if(i == position){
                    datas.get(i).setSelected(true);
                }else {
                    datas.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    private CusGoodsFilterRightAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(CusGoodsFilterRightAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    class CGFilterHolder extends RecyclerView.ViewHolder{

        TextView textViewContent;
        ImageView imageViewSelect;

        public CGFilterHolder(View itemView) {
            super(itemView);
            textViewContent = itemView.findViewById(R.id.tv_content);
            imageViewSelect = itemView.findViewById(R.id.iv_select);
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.WRAP_CONTENT));
        }
    }

}
