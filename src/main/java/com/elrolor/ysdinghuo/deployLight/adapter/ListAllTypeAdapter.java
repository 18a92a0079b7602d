/*
 * Lists goods type rows, each showing the type name and a subtitle, and passes row taps to a
 * listener set through setSetOnClick. The subtitle is the bean's child name when it has one,
 * otherwise the text 全部 followed by the type name. The adapter keeps no selection state of its
 * own. The listener receives only the adapter position, and any reaction to the tap is left to it.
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
import com.elrolor.yunshllibrary.utils.TextUtil;

public class ListAllTypeAdapter extends BaseRecyclerViewAdapter<ListAllTypeBean,ListAllTypeAdapter.ListSceneViewHolder> {
    public ListAllTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Callback typed with the interface nested in ListSceneAreaorStyleAdapter, so callers pass
     * that type. While it is null, taps do nothing.
     */
    public ListSceneAreaorStyleAdapter.setOnClick setOnClick;

    public void setSetOnClick(ListSceneAreaorStyleAdapter.setOnClick setOnClick) {
        this.setOnClick = setOnClick;
    }

    private ImageView last_iv_select;//上个选择的item

    @Override
    public ListSceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params declared in
        // the item XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_type_list,parent,false);
        return new ListSceneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListSceneViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ListAllTypeBean bean = datas.get(position);
        // The subtitle is made visible on every bind, so a recycled holder always shows it.
        holder.tv_child_style.setVisibility(View.VISIBLE);
        // The listener captures the position given at bind time, so it reports where the row was
        // when it was last bound.
        holder.ll_sencens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(setOnClick!=null){
                    setOnClick.onClick(position);
                }
            }
        });
        holder.tv_sences_style.setText(datas.get(position).getName_());
        // An empty or missing child name falls back to the prefixed type name, e.g. a type named
        // "Lamp" with no child shows "全部Lamp".
        if(TextUtil.isNotEmpty(bean.getChildName()))
            holder.tv_child_style.setText(bean.getChildName());
        else
            holder.tv_child_style.setText("全部"+datas.get(position).getName_());

    }
    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }
    /**
     * Caches the row's views once per holder so binding does not repeat findViewById.
     */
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
