/*
 * Lists goods attribute groups for a ListView-style widget. Each row shows the group name and,
 * when the group has children, a three-column grid of child names built by
 * GoodsFilterAdapterSecond. A tap on the title reports the group bean, and a tap on a grid cell
 * reports that child bean, both through the single OnItemClick listener. The listener field is
 * read at click time, so it may be set before or after setDatas.
 */
package allelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.recyclerview.YunGridLayoutManager;

import java.util.List;

import allelin.bean.GoodsFieldBean;

public class GoodsFilterAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; setDatas swaps it and asks the list to redraw.
     */
    private List<? extends GoodsFieldBean> datas;
    private OnItemClick onItemClick;

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public GoodsFilterAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<? extends GoodsFieldBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return datas == null ? 0 : this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Beans are not exposed by position; callers receive them only through OnItemClick.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh item view is inflated on every call; the convert view is not reused
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_prime_goods_attr, null);
        final GoodsFieldBean bean = datas.get(position);
        TextView textViewTitle = itemView.findViewById(R.id.tv_name);
        RecyclerView recyclerViewChild = itemView.findViewById(R.id.recv_child);
        LinearLayout linearLayout = itemView.findViewById(R.id.ll_title);

        textViewTitle.setText(bean.getName());
        // A null or empty child list hides the grid, so the row shows only its title.
        if ((bean.getChild() == null) || bean.getChild().size() <= 0) {
            recyclerViewChild.setVisibility(View.GONE);
        } else {
            // A fresh child adapter and grid layout manager are created for every bind.
            GoodsFilterAdapterSecond adapterSecond = new GoodsFilterAdapterSecond(context);
            recyclerViewChild.setVisibility(View.VISIBLE);
            recyclerViewChild.setAdapter(adapterSecond);
            recyclerViewChild.setLayoutManager(new YunGridLayoutManager(context, 3));

            adapterSecond.setDatas(bean.getChild());
            adapterSecond.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int childPosition) {
                    if (onItemClick != null) {
                        // childPosition indexes the same child list the grid shows. The cast is
                        // needed because getChild is wildcard-typed.
                        onItemClick.onItemClick(((List<GoodsFieldBean>)bean.getChild()).get(childPosition));
                    }
                }
            });
        }

        // Only the title strip reports the group itself; clicks inside the grid go through the
        // child listener above.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(bean);
                }
            }
        });

        return itemView;
    }

    /**
     * Receives either a group bean or a child bean; the caller tells them apart from the bean
     * itself.
     */
    public interface OnItemClick {
        void onItemClick(GoodsFieldBean bean);
    }
}
