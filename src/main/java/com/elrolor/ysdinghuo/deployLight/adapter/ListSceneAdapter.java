/*
 * Shows scene entries as image-only tiles, using the item_listscenearea layout and the
 * ListSceneViewHolder shared with the area/style and search adapters. Each bind shows the image
 * view, hides the text block and loads the bean's main image with Glide.
 */
package com.elrolor.ysdinghuo.deployLight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

/**
 * Description :场景列表
 */
public class ListSceneAdapter extends BaseRecyclerViewAdapter<ListSceneBean,ListSceneViewHolder> {
    public ListSceneAdapter(Context context) {
        super(context);
    }

    @Override
    public ListSceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_listscenearea,parent,false);
        return new ListSceneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListSceneViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.iv_list.setVisibility(View.VISIBLE);
        // The shared layout also holds the text and selection block used by the area/style list,
        // so it is hidden here.
        holder.ll_sencens.setVisibility(View.GONE);
        // FIT_XY stretches the image to fill the view regardless of its aspect ratio.
        holder.iv_list.setScaleType(ImageView.ScaleType.FIT_XY);
         // The placeholder shows until loading finishes. thumbnail(0.1f) first displays a version
         // at a tenth of the size.
         Glide.with(context).load(datas.get(position).getMain_img_()).placeholder(R.mipmap.home_goods_img_default).thumbnail(0.1f).into(holder.iv_list);
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }
}
