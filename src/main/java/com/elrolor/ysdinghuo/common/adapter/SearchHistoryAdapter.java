package com.elrolor.ysdinghuo.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

/**
 * Rows of earlier search keywords; a click reports the row (through the base class) so the keyword
 * can be searched again.
 */
public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<String, SearchHistoryAdapter.HistoryHolder> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.textViewContent.setText(datas.get(position));
    }

    /**
     * The keyword of a row, or null past the end.
     */
    public String getKey(int position) {
        return getItemCount() > position ? datas.get(position) : null;
    }

    class HistoryHolder extends RecyclerView.ViewHolder {

        TextView textViewContent;

        public HistoryHolder(View itemView) {
            super(itemView);
            textViewContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
