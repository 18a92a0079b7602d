package com.elrolor.yunshllibrary.recyclerview;

import android.view.View;

/**
 * Told when a row of a BaseRecyclerViewAdapter is tapped.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
