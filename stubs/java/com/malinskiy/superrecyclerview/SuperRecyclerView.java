// Stand-in for Malinskiy's SuperRecyclerView (the served 1.1.4 is on the old support library): an androidx
// RecyclerView inside a SwipeRefreshLayout, with a load-more progress bar and listener.
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Builds its child views in code, reading none of the library's custom XML attributes and having
 * no empty view or centre progress view. Load-more works only with a LinearLayoutManager or a
 * subclass, where the library also handles staggered grids. Once load-more fires, it stays off
 * until hideMoreProgress is called or the adapter's data changes.
 */
public class SuperRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar moreProgress;
    private OnMoreListener onMoreListener;
    private int itemsLeftToLoadMore;
    private boolean loadingMore;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        swipeLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        moreProgress = new ProgressBar(context);
        moreProgress.setVisibility(View.GONE);
        addView(moreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkMore();
            }
        });
    }

    /** Asks for more once the items after the last visible one are no more than the threshold. */
    private void checkMore() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (onMoreListener == null || loadingMore || adapter == null || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        int total = adapter.getItemCount();
        if (last >= 0 && total - last - 1 <= itemsLeftToLoadMore) {
            loadingMore = true;
            moreProgress.setVisibility(View.VISIBLE);
            onMoreListener.onMoreAsked(total, itemsLeftToLoadMore, last);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /** Any change of the adapter's data ends a load-more and a refresh. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                hideMoreProgress();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }

    public View getMoreProgressView() {
        return moreProgress;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeLayout.setEnabled(true);
        swipeLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeLayout.setRefreshing(refreshing);
    }

    public void setupMoreListener(OnMoreListener listener, int max) {
        onMoreListener = listener;
        itemsLeftToLoadMore = max;
    }

    public void removeMoreListener() {
        onMoreListener = null;
    }

    public void hideMoreProgress() {
        loadingMore = false;
        moreProgress.setVisibility(View.GONE);
    }
}
