/*
 * Lists customer types as single-choice rows, each showing a name beside a checkbox icon. The
 * selected flag on each CustomerTypeBean is the only record of the choice: binding reads it and
 * setSelect writes it. Tapping an unselected type moves the single selection there and redraws the
 * list before the listener gets the position, while tapping the selected type only notifies the
 * listener.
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

import com.elrolor.ysdhlibrary.provider.customer.bean.CustomerTypeBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.adapter.CusGoodsFilterRightAdapter;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class CustomerTypeAdapter extends BaseRecyclerViewAdapter<CustomerTypeBean, CustomerTypeAdapter.CGFilterHolder> {


    public CustomerTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public CGFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it has no layout parameters until they are set
        // here; CGFilterHolder later replaces them with grid parameters of the same sizes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_goods_customer_filter_right, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return  new CGFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(CGFilterHolder holder , int position) {
        super.onBindViewHolder(holder, position);
        holder.textViewContent.setText(datas.get(position).getName());
        // Resetting the drawable before setSelected keeps a reused row from showing the check
        // state of the type it showed before.
        holder.imageViewSelect.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.selector_normal_checkbox_2));
        if(datas.get(position).isSelected()){
            holder.imageViewSelect.setSelected(true);
        }else {
            holder.imageViewSelect.setSelected(false);
        }


        // The click handler closes over this bind's position and reads the bean at that index at
        // the moment of the tap.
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
        // Only positions below the count are applied; any other value skips the loop yet still
        // triggers a full redraw. Example: with types A and B, position 0 leaves A selected and B
        // cleared, and position -1 clears both.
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
            // From construction on, the holder's view carries GridLayoutManager parameters with
            // full width and wrapped height.
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.WRAP_CONTENT));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
