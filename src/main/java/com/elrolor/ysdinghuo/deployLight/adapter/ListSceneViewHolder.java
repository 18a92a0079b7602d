/*
 * Holds view references for the item_listscenearea layout shared by the scene, area/style and
 * search adapters in this package. Each adapter shows either the image or the text block and reads
 * these package-private fields directly. A layout without one of these ids leaves that field null.
 */
package com.elrolor.ysdinghuo.deployLight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdinghuo.R;

public class ListSceneViewHolder extends RecyclerView.ViewHolder{
    ImageView iv_list,iv_list1,iv_is_select;
    TextView tv_sences_style,tv_goods_name;
    LinearLayout ll_sencens;


    /**
     * Package-private, so only adapters in this package can create holders.
     */
    ListSceneViewHolder(View itemView) {
        super(itemView);
        iv_list = itemView.findViewById(R.id.iv_list);
        tv_sences_style = itemView.findViewById(R.id.tv_sences_style);
        ll_sencens = itemView.findViewById(R.id.ll_tv_sences);
        iv_is_select = itemView.findViewById(R.id.iv_is_select);
        tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
    }
}
