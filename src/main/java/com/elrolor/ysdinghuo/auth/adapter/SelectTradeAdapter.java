/*
 * Shows a list of TradeBean entries as fixed-size grid cells, each with an icon and a name. The
 * holder gives every cell explicit GridLayoutManager params: half the screen width less a 45dp
 * margin, and 50dp tall. getItemData hands back the entry at a position, or null when the position
 * is past the end of the list.
 */
package com.elrolor.ysdinghuo.auth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.userinfo.bean.TradeBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

import org.xutils.common.util.DensityUtil;

public class SelectTradeAdapter extends BaseRecyclerViewAdapter<TradeBean,SelectTradeAdapter.TradeHolder> {

    public SelectTradeAdapter(Context context) {
        super(context);
    }

    @Override
    public TradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the layout root's own size params are
        // dropped. The holder constructor then sets explicit params instead.
        View view= LayoutInflater.from(context).inflate(R.layout.item_select_trade,null);
        return new TradeHolder(view);
    }

    @Override
    public void onBindViewHolder(TradeHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.imageView.setImageResource(datas.get(position).getIcon());
        holder.textView.setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as zero items instead of failing.
        return datas==null?0:datas.size();
    }

    class TradeHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textView;

        public TradeHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.iv_icon);
            textView=itemView.findViewById(R.id.tv_name);
            //宽
            int width=(DensityUtil.getScreenWidth()-DensityUtil.dip2px(45))/2;
            // Example: a 1080px-wide screen at density 3 makes 45dp equal 135px, so each cell is
            // (1080-135)/2 = 472px wide and 150px tall, which fits two cells per row.
            GridLayoutManager.LayoutParams layoutParams=new GridLayoutManager.LayoutParams(width,DensityUtil.dip2px(50));
            itemView.setLayoutParams(layoutParams);
        }


    }

    public TradeBean getItemData(int position){
        // Any position at or beyond the item count returns null, which includes every position
        // when the list is null or empty.
        if(getItemCount()>position){
            return datas.get(position);
        }
        return  null;
    }
}
