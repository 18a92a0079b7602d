/*
 * Shows upload items in a grid, with an optional trailing "add" cell, lets the user reorder items
 * by dragging after a long press, and draws each item's upload state. The outer view owns the list
 * imagePaths and hands the same reference to the inner adapter, so status changes are made on the
 * beans and a notify call then redraws the cell. Callers drive uploads from outside: setAllReady
 * marks the items, beginUpload and setProcess advance one item, and setUploadResult returns it to
 * idle. The constructor reads maxCount and spanCount from XML before init builds the adapter and
 * grid, so both values are in place when they are used. A listener receives add clicks, item taps,
 * deletes and reorders.
 */
package com.elrolor.hdbaselibrary.photovideo.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.R;
import com.elrolor.hdbaselibrary.photovideo.bean.UploadFileBean;
import com.elrolor.hdbaselibrary.photovideo.interfaces.OnActionListener;
import com.elrolor.hdbaselibrary.photovideo.interfaces.OnRecyclerItemClickListener;
import com.elrolor.yunshllibrary.recyclerview.YunGridLayoutManager;
import com.elrolor.yunshllibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 自定义图片上传组合view
 */

public class ProductImageUploadView extends LinearLayout {
    /**
     * Inflating with this view as the root attaches the layout and returns this view itself, so
     * mView is the same object as this.
     */
    private View mView;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private MAdapter mAdapter;
    
    /**
     * Caps the list: at this size the add cell disappears, and the long-press rule changes. XML
     * max_count or setMaxCount can override it.
     */
    private int maxCount = 9;
    /**
     * Number of grid columns. It is only read by init for the layout manager and by
     * onBindViewHolder for the cell width, and no setter exists.
     */
    private int spanCount = 3;
    
    private boolean mHaveMainImage = false;//是否显示主图标示
    private boolean IsSubmit = false;
    
    /**
     * When false the adapter never shows the add cell. Changing it does not notify the adapter, so
     * the change appears at the next rebind.
     */
    private boolean haveMoreItem = true;
    
    /**
     * Created by initTouchHelper. The long-press handler needs it, so it must exist before that
     * handler can fire.
     */
    private ItemTouchHelper mHelper;
    private OnActionListener mListener;
    /**
     * Null until setData or addData. The adapter holds the same reference, so edits here are what
     * the adapter draws.
     */
    private ArrayList<UploadFileBean> imagePaths;
    
    public ProductImageUploadView(Context context) {
        this(context, null);
    }
    
    public ProductImageUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * The attributes are read before init because init passes maxCount to the adapter and
     * spanCount to the layout manager. The TypedArray is recycled only after init.
     */
    public ProductImageUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t= null;
        if (attrs != null) {
            t= context.obtainStyledAttributes(attrs, R.styleable.ProductImageUploadView);
            maxCount = t.getInt(R.styleable.ProductImageUploadView_max_count, 9);
            spanCount = t.getInt(R.styleable.ProductImageUploadView_span_count, 3);
        }
        init(context);

        if (t != null)
            t.recycle();
    }
    
    /**
     * The adapter gets the listener for cell clicks, and this view keeps its own copy for the
     * reorder callback in onMove.
     */
    public void setOnActionListener(OnActionListener listener){
        mListener = listener;
        mAdapter.setOnActionListener(listener);
    }
    
    public void setHaveMoreItem(boolean haveMoreItem) {
        this.haveMoreItem = haveMoreItem;
    }
    
    public boolean haveActionListener(){
        return mListener != null;
    }
    //是否显示主图
    public void setHaveMainImage(boolean HaveMainImage){
        mHaveMainImage = HaveMainImage;
        mAdapter.setHaveMain(mHaveMainImage);
    }
    /**
     * Redraws one cell after a caller has edited its bean in place.
     */
    public void notifyItemChange(int position){
        mAdapter.notifyItemChanged(position);
    }
    /**
     * Returns the live list, not a copy, so the caller's edits show up after the next notify.
     */
    public ArrayList<UploadFileBean> getImagePaths(){
        return imagePaths;
    }
    /**
     * Values of zero or below are ignored. The adapter is not notified, so the cell count updates
     * at the next rebind.
     */
    public void setMaxCount(int max){
        // 设置上传的最大值
        if (max > 0){
            maxCount = max;
            mAdapter.setMaxCount(maxCount);
        }
    }
    
    //设置上传的进度...
    public void setProcess(double process){
    
        // The uploading item (status 2 or 3) keeps the progress and takes status 3; its cell is
        // rebound to draw it, so the progress reaches that item's cell also before beginUpload's
        // rebind or after cells were recycled.
        for (int i = 0; imagePaths != null && i < imagePaths.size(); i++) {
            if (imagePaths.get(i).getStatus() == 2 || imagePaths.get(i).getStatus() == 3) {
                imagePaths.get(i).setProcess(process);
                imagePaths.get(i).setStatus(3);
                mAdapter.notifyItemChanged(i);
            }
        }
    }
    /**
     * The item at position gets status 2 and every other item gets status 1. For example, with
     * three items and position 1 the statuses become 1, 2, 1. An out-of-range position leaves
     * every item at 1. The whole grid then rebinds.
     */
    public void setAllReady(int position){
        if (imagePaths != null && imagePaths.size() > 0){
            for (int i = 0; i < imagePaths.size(); i++) {
                if (position == i){
                    imagePaths.get(i).setStatus(2);
                }else {
                    imagePaths.get(i).setStatus(1);
                }
            }
        }
        mAdapter.setData(imagePaths);
    }
    
    /**
     * Positions at or past the end of the list are ignored. Status 2 makes the cell call
     * beginUpload and become the adapter's uploading view.
     */
    public void beginUpload(int position){
        if (imagePaths != null && imagePaths.size() > position){
            imagePaths.get(position).setStatus(2);
            mAdapter.notifyItemChanged(position);
        }
    }
    
    /**
     * Puts the item back to status 0, which the adapter draws with resetView.
     */
    public void setUploadResult(int position ,boolean isSuccess){
        if (imagePaths != null && imagePaths.size() > position){
            imagePaths.get(position).setStatus(0);
            mAdapter.notifyItemChanged(position);
        }
    }
    
    /**
     * Keeps the caller's list by reference and rebinds the whole grid.
     */
    public void setData(ArrayList<UploadFileBean> paths){
        imagePaths = paths;
        mAdapter.setData(imagePaths);
    }
    
    /**
     * Order matters: the adapter gets maxCount before it is attached, and the helper is built
     * before attachToRecyclerView.
     */
    private void init(Context context){
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_upload_group_view,this);
        mRecyclerView = mView.findViewById(R.id.rl_upload_groud);
        mAdapter = new MAdapter(context);
        mAdapter.setMaxCount(maxCount);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new YunGridLayoutManager(context,spanCount));
        initTouchHelper();
        mHelper.attachToRecyclerView(mRecyclerView);
        
        // Drag starts here by hand, because isLongPressDragEnabled returns false.
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                if (imagePaths == null){
                    return;
                }
                // A full list has no add cell, so any cell may drag. Otherwise the last cell is
                // excluded. For example, with maxCount 9 and 4 items there are 5 cells, and a long
                // press on position 4 is ignored.
                if (imagePaths.size() == maxCount){
                    mHelper.startDrag(vh);
                }else{
                    if (vh.getLayoutPosition() == mAdapter.getItemCount() - 1){
                        return;
                    }
                    mHelper.startDrag(vh);
                }
                
            }
            
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // do nothing
            
            }
        });
    }
    
    private void initTouchHelper() {
        // Allows dragging in all four directions. The swipe flags are 0, so swiping never starts.
        mHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT |
                        ItemTouchHelper.RIGHT, 0);
            }
            
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView
                .ViewHolder target) {
                // Adapter positions are also list indexes, because the add cell only ever sits
                // after the last item.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (canMove(fromPosition, toPosition)) {
                    // The listener hears about the reorder before the list is swapped.
                    if (mListener != null){
                        mListener.onItemPositionChange();
                    }
                    //交换数据位置
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(imagePaths, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(imagePaths, i, i - 1);
                        }
                    }
                    mAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                return true;
            }
            
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder ,int direction) {
                // do nothing
            }
            
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
            
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any non-idle state grows the picked cell to 1.2x over 200 ms. Swiping is
                // disabled, so in practice this means a drag.
                if(actionState!=ItemTouchHelper.ACTION_STATE_IDLE){
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1.0f, 1.2f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1.0f, 1.2f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200);
                animatorSet.play(animatorX).with(animatorY);
                animatorSet.start();
                }
                super.onSelectedChanged(viewHolder,actionState);
            }
            
             @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                 super.clearView(recyclerView, viewHolder);
                 ObjectAnimator animatorX =ObjectAnimator.ofFloat(viewHolder.itemView,"scaleX",1.2f,1.0f);
                 ObjectAnimator animatorY =ObjectAnimator.ofFloat(viewHolder.itemView,"scaleY",1.2f,1.0f);
                 AnimatorSet animSet =new AnimatorSet();
                 animSet.setDuration(200);
                 animSet.play(animatorX).with(animatorY);
                 animSet.start();
            }
            
        });
    }

    /**
     * 判断该拖动，true可以移动，false不能移动
     */
    private boolean canMove(int fromPosition, int toPosition) {
        // While the add cell shows (one cell more than the list), it is the last cell and nothing
        // moves from or onto it. Targets of type 2 can never be swapped onto.
        if (imagePaths.size() < mAdapter.getItemCount()) {
            if (fromPosition < mAdapter.getItemCount() - 1 && toPosition < mAdapter.getItemCount() - 1 && imagePaths
                    .get(toPosition).getType() != 2) {
                return true;
            }
            return false;
        } else {
            // With no add cell, every cell maps to a list item, so only the type-2 check can
            // refuse a move.
            if (fromPosition < mAdapter.getItemCount() && toPosition < mAdapter.getItemCount() && imagePaths.get
                    (toPosition).getType() != 2) {
                return true;
            }
            return false;
        }

    }
    
    public void addData(UploadFileBean path){
        // Lazily creates the list and hands it to the adapter.
        if (imagePaths == null){
            imagePaths = new ArrayList<>();
            mAdapter.setData(imagePaths);
        }
        // The count is taken before the add, and getItemCount is computed again after it. With
        // maxCount 9 and 3 items, the count goes from 4 to 5, giving an insert at index 3 of
        // length 1. A first item goes from 0 to 2, inserting two cells at 0. An eighth-to-ninth
        // item keeps the count at 9 and only rebinds cell 8.
        int count = mAdapter.getItemCount();
        imagePaths.add(path);
        // The new item takes the add cell's place: when the list is now full the add cell is gone,
        // and the first item brings the add cell with it.
        if (mAdapter.getItemCount() == count){
            mAdapter.notifyItemChanged(count - 1);
        }else {
            mAdapter.notifyItemRangeInserted(imagePaths.size() - 1, mAdapter.getItemCount() - count);
        }
    }
    
    
    /**
     * An inner class, so it reads the outer view's IsSubmit, haveMoreItem, spanCount and measured
     * width. Cells are of two kinds: the add cell (TYPE_ADD) and the item cell (TYPE_IMAGE).
     */
    public class MAdapter extends  RecyclerView.Adapter{
        private  static  final int TYPE_ADD = 1;
        private static final  int TYPE_IMAGE = 2;
        private Context mContext;
        /**
         * The same list object the outer view mutates. Set only through setData.
         */
        private ArrayList<UploadFileBean> imagePaths;
        private OnActionListener mListener;
        private boolean haveMain;
        private YunUploadView uploadingView;//当前正在上传的icon
    
        public void setHaveMain(boolean haveMain) {
            this.haveMain = haveMain;
        }
    
        public void setOnActionListener(OnActionListener onActionListener) {
            mListener = onActionListener;
        }
        
        /**
         * The adapter's own copy of the limit, used by getItemCount. The long-press rule uses the
         * outer field instead.
         */
        private int maxCount;
        
        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
        
        public MAdapter(Context context){
            mContext = context;
        }
        
    
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ADD){
                return  new LastHolder(createView(parent,viewType));
            }else {
                return new GridHolder(createView(parent,viewType));
            }
            
        }
        public  void setData(ArrayList<UploadFileBean> paths){
            imagePaths = paths;
            notifyDataSetChanged();
        }
        
        /**
         * With a null parent, the layout root's own layout_ attributes are dropped.
         * onBindViewHolder sets the cell size later.
         */
        private View createView(ViewGroup parent,int type){
            
            if (type == TYPE_ADD){
                return LayoutInflater.from(mContext).inflate(R.layout.item_recycler_upload_group_last,null);
            }else {
                return LayoutInflater.from(mContext).inflate(R.layout.item_recycler_upload_group,null);
            }
        }
    
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The add cell only forwards taps as onAddMoreClick. It has no data behind it.
            if (TYPE_ADD == getItemViewType(position)){
                LastHolder lastHolder = (LastHolder)holder;
                lastHolder.mTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null){
                            mListener.onAddMoreClick();
                        }
                    }
                });
            }else{
                if (IsSubmit){
                    uploadingView.setDiss();
                }
                final UploadFileBean bean = imagePaths.get(position);
                GridHolder mHolder = (GridHolder) holder;
                //显示主图
                if (position == 0 ){
                    mHolder.mUploadView.setHaveMainImage(true);
                    mHolder.mUploadView.setMainImage(true);
                }else {
                    mHolder.mUploadView.setMainImage(false);
                }

                // Only beans whose type isn't 2 have their path loaded here, as an image.
                if (bean.getType() != 2){
                    mHolder.mUploadView.setIsVideo(false);
                    mHolder.mUploadView.setContent(imagePaths.get(position).getPath(),null);
                }
                // Status 3 means progress is known, 2 means uploading started, 1 ready, anything
                // else idle; the last bound cell in status 2 or 3 is the uploading view.
                if (bean.getStatus() == 3
                        || bean.getStatus() == 2
                        ){
                    uploadingView = mHolder.mUploadView;
                }
                if (bean.getStatus() == 3){
                   mHolder.mUploadView.setProgress( imagePaths.get(position).getProcess());
                }else if (bean.getStatus() == 2){
                    mHolder.mUploadView.beginUpload();
                }else if (bean.getStatus() == 1){
                    mHolder.mUploadView.readyToUpload();
                }else{
                    mHolder.mUploadView.resetView();
                }
                // The listener receives the cell's position at the time of the tap, which a drag
                // may have changed since the bind.
                mHolder.mUploadView.getDeleteView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null){
                            mListener.onItemDelete(holder.getAdapterPosition());
                        }
                    }
                });
                mHolder.mUploadView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null){
                            mListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });
                
                // The main mark ends up shown only when haveMain is true and the cell is first.
                // Dragging a new item to position 0 moves the mark with it when that cell rebinds.
                if (haveMain && position == 0){
                    mHolder.mUploadView.setMainImage(true);
                }
                else {
                    mHolder.mUploadView.setMainImage(false);
                }
                
                // Each cell is a square one column wide. For example, a 1080 px wide view with 3
                // columns gives 360x360 cells.
                int width = (int) ((float) ProductImageUploadView.this.getMeasuredWidth()/spanCount);
                LogUtils.w("ProductImageUploadView","item width : " + width );
                // Before the first layout the measured width is 0, so the size is retried after
                // the next layout pass. If it is still 0, the cell keeps its inflated size.
                if (width == 0){
                    ProductImageUploadView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = (int) ((float) ProductImageUploadView.this.getMeasuredWidth()/spanCount);
                            LogUtils.w("ProductImageUploadView","item width second: " + width );
                            if (width >0){
                                mHolder.mLayoutItem.setLayoutParams(new LayoutParams(width,width));
                            }
                        }
                    });
                }else {
                    mHolder.mLayoutItem.setLayoutParams(new LayoutParams(width,width));
                }
            }
        }
    
        
        /**
         * An empty or null list gives 0 cells, so the add cell only appears once there is at least
         * one item. For example, with maxCount 9: 4 items give 5 cells, and 9 items give 9.
         */
        @Override
        public int getItemCount() {
            if (imagePaths == null || imagePaths.size() == 0){
                return 0;
            }else   {
                if (imagePaths.size() == maxCount || !haveMoreItem){
                    return imagePaths.size() ;
                }else {
                    return imagePaths.size() +  1;
                }
          
            }
        }
    
        /**
         * The cell just past the last item is the add cell. getItemCount must be above zero for
         * this to run, so imagePaths is non-null here.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == imagePaths.size() && haveMoreItem){
                return TYPE_ADD;
            }else{
                return TYPE_IMAGE;
            }
        }
        
        class LastHolder extends RecyclerView.ViewHolder{
            TextView mTextView;
    
            public LastHolder(View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.tv_add_detail);
            }
        }
        /**
         * Holds the upload view and the container that onBindViewHolder sizes to a square.
         */
        class GridHolder extends RecyclerView.ViewHolder{
            YunUploadView mUploadView;
            LinearLayout mLayoutItem;
            public GridHolder(View itemView) {
                super(itemView);
                mUploadView = itemView.findViewById(R.id.yuv_upload);
                mLayoutItem = itemView.findViewById(R.id.ll_item);
            }
            
        }
    }
}
