/*
 * Shows goods types as a single-selection list: each row has the type name and a check mark that
 * is visible only for the bean whose select flag is true. Tapping an unselected row calls
 * setSelect, which flags that bean, clears all others and rebinds the whole list. The registered
 * listener is then told the tapped position. lastitem is only stored and returned for callers; the
 * adapter itself never reads it.
 */
package com.elrolor.ysdinghuo.deployLight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListAllTypeBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

public class ListAllTypeListAdapter extends BaseRecyclerViewAdapter<ListAllTypeBean,ListAllTypeListAdapter.ListSceneViewHolder> {
    public ListAllTypeListAdapter(Context context) {
        super(context);
    }

    public ListSceneAreaorStyleAdapter.setOnClick setOnClick;

    public void setSetOnClick(ListSceneAreaorStyleAdapter.setOnClick setOnClick) {
        this.setOnClick = setOnClick;
    }

    @Override
    public ListSceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_type_list,parent,false);
        return new ListSceneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListSceneViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // The tappable block is forced visible on each bind so a recycled holder always shows it.
        holder.ll_sencens.setVisibility(View.VISIBLE);
        final ListAllTypeBean bean = datas.get(position);
        holder.tv_sences_style.setText(bean.getName_());
        holder.ll_sencens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row that is already selected skips the flag reset and full redraw,
                // but the listener below is still notified.
                if(!bean.isSelect()){
                    setSelect(position);
                }

                if(setOnClick!=null){
                    setOnClick.onClick(position);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the check mark's space, so rows do not change size when
        // the selection moves.
        if(bean.isSelect()){
            last_iv_select = holder.iv_is_select;
            holder.iv_is_select.setVisibility(View.VISIBLE);
        } else
            holder.iv_is_select.setVisibility(View.INVISIBLE);
    }

    private ImageView last_iv_select;//上个选择的item
    private int lastitem;//上个选择的item

    /**
     * With 3 items, setSelect(1) leaves the flags false, true, false. setSelect(5) fails the range
     * check and leaves every flag unchanged. setSelect(-1) passes the check and clears every flag,
     * since no index matches. notifyDataSetChanged runs in all three cases.
     */
    public void setSelect(int currentposition){
        if(getItemCount()>currentposition){
            for(int i=0;i<datas.size();i++){
                if(i==currentposition){
                    datas.get(i).setSelect(true);
                }else{
                    datas.get(i).setSelect(false);
                }
            }
        }

        notifyDataSetChanged();

    }
    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    public int getLastitem() {
        return lastitem;
    }

    public void setLastitem(int lastitem) {
        this.lastitem = lastitem;
    }

    class ListSceneViewHolder extends RecyclerView.ViewHolder{
        TextView tv_sences_style,tv_child_style;
        FrameLayout ll_sencens;
        ImageView iv_is_select;

        ListSceneViewHolder(View itemView) {
            super(itemView);
            tv_sences_style = itemView.findViewById(R.id.tv_sences_style);
            ll_sencens = itemView.findViewById(R.id.ll_tv_sences);
            iv_is_select = itemView.findViewById(R.id.iv_is_select);
            tv_child_style = itemView.findViewById(R.id.tv_child_style);
        }
    }

    public interface setOnClick{
        void onClick(int position);
    }
}
