/*
 * Shows one row per LabelBean: a QR code generated from its URL, its label-paper size, and a
 * plus/minus counter for the number of copies. Changes to the counter are written straight back to
 * the bean, so the list held by the adapter always carries the chosen copy counts. ItemViewHolder
 * caches the three views of each inflated item_batch_print row.
 */
package allelin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.ui.AddMinuesView;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.yunshllibrary.utils.ImageUtil;

import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

/**
 * 批量打印的adapter
 */

public class BatchPrintAdapter extends BaseRecyclerViewAdapter
{

    private Context context;

    public BatchPrintAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_print, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        // datas comes from the base adapter and may still be null before data is supplied. The
        // count is then 0.
        int count = 0;
        if (datas != null)
            count += datas.size();
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Every item must be a LabelBean, or this cast throws.
        final LabelBean labelBean = (LabelBean) datas.get(position);
        // A new QR bitmap is generated on every bind, including when rows are rebound during
        // scrolling.
        createQCode(labelBean.getUrl(),itemViewHolder.iv_qcode);
        itemViewHolder.tv_code.setText(labelBean.getFormat());//标签纸尺寸
        // The counter shows the count stored on the bean. A new listener replaces the one left on
        // a recycled row, so edits reach this row's bean.
        itemViewHolder.amv.setCurrentCount(labelBean.getPage());
        itemViewHolder.amv.setOnSizeChangeListener(new AddMinuesView.OnSizeChangeListener()
        {
            @Override
            public void onSizeChange(int size)
            {
                // Storing the count on the bean lets it survive recycling, because rebinding reads
                // it back.
                labelBean.setPage(size);
            }

            @Override
            public void onOutOfMin(int min)
            {
                // The message means "print at least 1 sheet"; the bean keeps its last count.
                ToastManager.getInstance().showToast("最少打印1张");
            }

            // Going past the maximum is ignored without feedback.
            @Override
            public void onOutOfMax(int max)
            {

            }
        });
    }

    /**
     * 生成二维码
     */
    private void createQCode(String url, ImageView imageView)
    {
        try
        {
            // Any exception from generating the code, for example on an unusable URL, falls into
            // the catch below.
            Bitmap qCodeBitmap = ImageUtil.Create2DCode(context, url);
            imageView.setImageBitmap(qCodeBitmap);
        }
        catch (Exception e)
        {
            // A recycled row must not keep the previous label's code.
            imageView.setImageBitmap(null);
            // The stack trace is only printed; the bind goes on with an empty image.
            e.printStackTrace();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView iv_qcode;
        public TextView tv_code;
        public AddMinuesView amv;

        public ItemViewHolder(View itemView)
        {
            super(itemView);

            iv_qcode = itemView.findViewById(R.id.iv_qcode);
            tv_code = itemView.findViewById(R.id.tv_code);
            amv = itemView.findViewById(R.id.amv);

        }
    }
}
