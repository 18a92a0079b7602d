/*
 * Shows goods search results as tiles with an image and the goods name, using the shared scene
 * layout with its text/selection block hidden. The image is the bean's product image when that is
 * non-empty, otherwise its main image. Both images are loaded through Glide with a default
 * placeholder.
 */
package com.elrolor.ysdinghuo.deployLight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.TextUtil;

public class SearchGoodsListAdapter extends BaseRecyclerViewAdapter<GoodsBean, ListSceneViewHolder> {


    public SearchGoodsListAdapter(Context context) {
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
        holder.tv_goods_name.setVisibility(View.VISIBLE);
        // The shared layout's area/style text block does not apply to search results, so it is
        // hidden on every bind.
        holder.ll_sencens.setVisibility(View.GONE);
        // E.g. a bean with an empty product image but a main image set loads the main image.
        // thumbnail(0.5f) first shows a half-size version while the full image loads.
        if(TextUtil.isNotEmpty(datas.get(position).getProduct_img_()))
             Glide.with(context).load(datas.get(position).getProduct_img_()).placeholder(R.mipmap.home_goods_img_default).thumbnail(0.5f).into(holder.iv_list);
        else
            Glide.with(context).load(datas.get(position).getMain_img_()).placeholder(R.mipmap.home_goods_img_default).thumbnail(0.5f).into(holder.iv_list);

        // Set on every bind, so a recycled holder never keeps the previous goods name.
        holder.tv_goods_name.setText(datas.get(position).getName_());
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
