/*
 * Shows a single-choice list of filter options, one row per BaseHomeFilterData item, with a name
 * and a selection icon. The selected flag lives on each data item, not in the adapter, so
 * setSelect, setSelectById and row clicks all change the caller's list objects and then redraw
 * every row. A click on an unselected row selects it through setSelect and only then tells the
 * OnItemClickListener.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.provider.home.bean.BaseHomeFilterData;
import com.elrolor.ysdinghuo.R;

import java.util.List;

public class CusGoodsFilterRightAdapter extends RecyclerView.Adapter<CusGoodsFilterRightAdapter.CGFilterHolder> {

    private Context context;
    /**
     * The list the caller passes is stored by reference, so the selection flags set here show up
     * in the caller's objects too.
     */
    private List<? extends BaseHomeFilterData> datas;
    private OnItemClickListener onItemClickListener;

    /**
     * 设置数据，需要是实现BaseHomeFilterData接口的数据集对象
     * @param datas 数据集
     */
    public void setDatas(List<? extends BaseHomeFilterData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * 获取内容，如果下标越界返回null
     * @param position 下标
     * @param <T> 自动赋值的范型，使用时直接赋值给目标类型即可
     * @return 内容
     */
    @Nullable
    public <T> T getData(int position){

        // Only the upper bound is checked, so a negative position is passed on to the list. The
        // cast is unchecked: a wrong target type fails where the caller assigns the result, not
        // here.
        if (getItemCount() > position){
            return (T) datas.get(position);
        }else{
            return null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CusGoodsFilterRightAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CGFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root params are dropped, so the holder sets its own
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recv_goods_customer_filter_right,null);
        return new CGFilterHolder(view);
    }

    /**
     * 设置控件显示样式
     * @param position 选中下标
     */
    public void setSelect(int position){
        // Clears every other item, so at most one is selected. For example, with 3 items,
        // setSelect(1) leaves only index 1 selected. An out-of-range position changes nothing, but
        // the rows still redraw.
        if (getItemCount() > position) {
            for (int i = 0; i < datas.size(); i++) {
                if (i == position) {
                    datas.get(i).setSelected(true);
                } else {
                    datas.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 根据id进行筛选处理进行选择
     * @param id ID数值
     */
    public void setSelectById(long id) {
        // Matches by id, not position. Every item with an equal id is selected, so duplicate ids
        // give several selected rows. An id with no match clears all of them.
        if (getItemCount() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getId() == id) {
                    datas.get(i).setSelected(true);
                } else {
                    datas.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CGFilterHolder holder, final int position) {
        holder.textViewContent.setText(datas.get(position).getName());

        if (datas.get(position).isSelected()) {
            holder.imageViewSelect.setSelected(true);
        }else{
            holder.imageViewSelect.setSelected(false);
        }

        // The listener captures the position from bind time. Clicking a row that is already
        // selected does nothing and does not notify the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!datas.get(position).isSelected()) {
                    setSelect(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);

                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class CGFilterHolder extends RecyclerView.ViewHolder{

        TextView textViewContent;
        ImageView imageViewSelect;

        public CGFilterHolder(View itemView) {
            super(itemView);
            textViewContent = itemView.findViewById(R.id.tv_content);
            imageViewSelect = itemView.findViewById(R.id.iv_select);
            // Makes the row fill the grid cell's width, since inflating without a parent drops the
            // layout's own params.
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
