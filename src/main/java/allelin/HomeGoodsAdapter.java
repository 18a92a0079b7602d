/*
 * Binds goods rows for the home list; each row shows an image, a code, a brand-and-type line and a
 * spec count. Selection is a flag kept on each goods bean. Row taps flip that flag and report the
 * new state through OnClickListener, while the print text forwards the row's bean. selectAll and
 * cancelAll set every flag and rebind, and getSelectGoodsList gathers the flagged beans for batch
 * printing.
 */
package allelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrolor.hdbaselibrary.ui.YSCheckBox;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import allelin.bean.SimpleGoodsBean;

public class HomeGoodsAdapter extends BaseRecyclerViewAdapter<SimpleGoodsBean, HomeGoodsAdapter.GoodsHolder>{

    /**
     * A single listener that may be null; every callback site checks it first.
     */
    private OnClickListener listener;

    public HomeGoodsAdapter(Context context) {
        super(context);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_goods, null);
        return new GoodsHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts 0 when no data has been set, so the loops below test it before iterating datas.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Returns the selected beans in list order, or null when no rows exist or none are selected.
     * Callers must test for null rather than for an empty list.
     */
    public List<SimpleGoodsBean> getSelectGoodsList(){
        List<SimpleGoodsBean> list = new ArrayList<>();
        if(getItemCount()>0){
            for(SimpleGoodsBean bean : datas){
                if(bean.isSelected()){
                    list.add(bean);
                }
            }
        }

        return list.size() == 0 ? null : list;
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final SimpleGoodsBean goodsBean = datas.get(position);
        if(goodsBean.isSelected()){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        // The listener is reattached on every bind, so a recycled holder acts on the bean now at
        // its position. Each tap updates the bean, the box and the listener in one step.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(goodsBean.isSelected()){
                    goodsBean.setSelected(false);
                    holder.checkBox.setChecked(false);
                    if(listener!=null){
                        listener.onSelectChange(false);
                    }
                }else{
                    goodsBean.setSelected(true);
                    holder.checkBox.setChecked(true);
                    if(listener!=null){
                        listener.onSelectChange(true);
                    }
                }
            }
        });
        Glide.with(context)
                .asBitmap()
                .load(goodsBean.getMain_img_())
                .into(holder.imageView);
        holder.textViewCode.setText(goodsBean.getCode());
        // Builds the second line from brand and type: both present gives "brand,type", only one
        // gives just that one, and neither gives an empty line.
        String style = "";
        if(TextUtil.isNotEmpty(goodsBean.getBrand_name_())){
            style = goodsBean.getBrand_name_();
        }
        if(TextUtil.isNotEmpty(goodsBean.getType_name_())) {
            if(TextUtil.isNotEmpty(style)){
                style += ","+goodsBean.getType_name_();
            }else{
                style = goodsBean.getType_name_();
            }
        }
        holder.textViewStyle.setText(style);

        holder.textViewFormat.setText(goodsBean.getFormatSize()+ "个规格可选");
        holder.textViewPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onPrint(goodsBean);
                }
            }
        });
    }
    /**
     * Holds the row's views, looked up once per inflated row.
     */
    class GoodsHolder extends RecyclerView.ViewHolder {

        YSCheckBox checkBox;
        ImageView imageView;
        TextView textViewCode;
        TextView textViewStyle;
        TextView textViewFormat;
        TextView textViewPrint;
        public GoodsHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            imageView = itemView.findViewById(R.id.iv_goods_image);
            textViewCode = itemView.findViewById(R.id.tv_goods_code);
            textViewStyle = itemView.findViewById(R.id.tv_style);
            textViewFormat = itemView.findViewById(R.id.tv_format);
            textViewPrint = itemView.findViewById(R.id.tv_print);
        }
    }

    /**
     * onSelectChange receives the row's new state after the bean's flag has already been changed.
     */
    public interface OnClickListener{
        void onPrint(SimpleGoodsBean bean);
        void onSelectChange(boolean ischeck);
    }

    /**
     * Marks every row selected and redraws all rows so the check boxes match; with no rows it only
     * notifies.
     */
    public void selectAll(){
        if(getItemCount()>0){
            for(SimpleGoodsBean bean : datas){
                bean.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    public void cancelAll(){
        if(getItemCount()>0){
            for(SimpleGoodsBean bean : datas){
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
