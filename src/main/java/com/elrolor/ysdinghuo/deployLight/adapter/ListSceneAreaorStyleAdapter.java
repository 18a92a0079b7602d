/*
 * Shows scene areas or styles as text-only rows in the shared item_listscenearea layout, with
 * single selection: only beans whose select flag is true show the check mark. Tapping an
 * unselected row goes through setSelect, which flags that bean alone and redraws everything, then
 * the registered listener gets the position. The label is the area name, or the style name when
 * the area name is null. Its nested setOnClick interface is also the callback type taken by the
 * ListAllType adapters.
 */
package com.elrolor.ysdinghuo.deployLight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.aio.deploylight.bean.ListSceneAreaBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

/**
 * Description :场景区域和风格
 */
public class ListSceneAreaorStyleAdapter extends BaseRecyclerViewAdapter<ListSceneAreaBean,ListSceneViewHolder> {
    private setOnClick setOnClick;

    /**
     * Values callers can compare with getType(). The adapter itself never reads them or the type
     * field.
     */
    public static int type_area = 1;
    public static int type_style = 2;

    public void setSetOnClick(setOnClick setOnClick) {
        this.setOnClick = setOnClick;
    }

    public ListSceneAreaorStyleAdapter(Context context) {
        super(context);

    }

    @Override
    public ListSceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the XML root's layout params are lost, so wrap-content params are set
        // on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_listscenearea,null,false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ListSceneViewHolder(view);
    }

    private ImageView last_iv_select;//上个选择的item
    private int type;

    @Override
    public void onBindViewHolder(ListSceneViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.iv_list.setVisibility(View.GONE);
        holder.ll_sencens.setVisibility(View.VISIBLE);
        final ListSceneAreaBean bean = datas.get(position);
        if(bean.isSelect()){
            // last_iv_select is written here but not read anywhere in this class.
            last_iv_select = holder.iv_is_select;
            holder.iv_is_select.setVisibility(View.VISIBLE);

        }else {
            // INVISIBLE keeps the check mark's space so rows keep a steady width.
            holder.iv_is_select.setVisibility(View.INVISIBLE);
        }

        holder.ll_sencens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-tapping the selected row skips the redraw but still reaches the listener.
                if(!bean.isSelect()){
                    setSelect(position);
                }
                if(setOnClick!=null){
                    setOnClick.onClick(position);
                }
            }
        });
        // Only null triggers the fallback, so an empty area name shows as an empty label rather
        // than the style name.
        if(datas.get(position).getArea_name_()==null){
            holder.tv_sences_style.setText(bean.getStyle_name_());
        }else{
            holder.tv_sences_style.setText(bean.getArea_name_());
        }
    }

    /**
     * For 4 beans, setSelect(2) leaves only index 2 flagged. A position at or past the end leaves
     * the flags unchanged, but the list is still redrawn.
     */
    public void setSelect(int position){
        if(getItemCount()>position){
            for(int i=0;i<datas.size();i++){
                if(i==position){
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
        return datas.size()>0?datas.size():0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Receives the adapter position of the tapped row, reported after any selection change.
     */
    public interface setOnClick{
        void onClick(int position);
    }
}
