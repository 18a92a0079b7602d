/*
 * Adapter for the child-name grid inside each goods filter row. Each cell's width is fixed to a
 * third of the screen width minus 12dp, matching the three-column grid the parent adapter sets up.
 */
package allelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

import org.xutils.common.util.DensityUtil;

import allelin.bean.GoodsFieldBean;

public class GoodsFilterAdapterSecond extends BaseRecyclerViewAdapter<GoodsFieldBean, GoodsFilterAdapterSecond.FilterHolder> {


    public GoodsFilterAdapterSecond(Context context) {
        super(context);
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, layout params from the XML root are not applied; the holder sets its
        // own.
        View view = LayoutInflater.from(context).inflate(R.layout.item_second_goods_attr, null);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only the name is bound; the base class handles the rest of the bind, including click
        // dispatch.
        holder.textViewName.setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        public FilterHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.tv_name_second);
            // For example, a 1080 px screen at density 3 gives 12dp as 36 px, so (1080 − 36) / 3 =
            // 348 px per cell.
            int itemWidth = (int) ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(12)) / 3f);
            // The width is fixed here, while the height wraps the text.
            itemView.setLayoutParams(new GridLayoutManager.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
