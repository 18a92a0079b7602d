/*
 * Only forwards the context and span count to GridLayoutManager, so every other setting keeps
 * GridLayoutManager's defaults.
 */
package com.elrolor.yunshllibrary.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Vertical grid of spanCount columns.
 */
public class YunGridLayoutManager extends GridLayoutManager {

    public YunGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
