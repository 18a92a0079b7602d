/*
 * Draws a round progress indicator: a filled disc, with a 3dp stroked arc that sweeps clockwise
 * from the top in proportion to currentProcess divided by maxProcess. setProcess stores the value
 * and triggers a redraw.
 */
package com.elrolor.hdbaselibrary.photovideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.elrolor.yunshllibrary.utils.LogUtils;

import org.xutils.common.util.DensityUtil;

public class RecordProgressBar extends View {
    private static final String TAG = "RecordProgressBar";
    /**
     * Default 100. setMaxProcess does not invalidate, so a new scale shows at the next draw.
     */
    private int maxProcess = 100;
    private RectF mRectF = new RectF();
    private int currentProcess;
    private Paint mPaint = new Paint();
    public RecordProgressBar(Context context) {
        this(context,null);
    }
    
    public RecordProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    
    public RecordProgressBar(Context context, AttributeSet attrs ,int defStyleAttr) {
        super(context, attrs ,defStyleAttr);
    }

    public int getProcess() {
        return currentProcess;
    }

    public void setProcess(int process) {
        currentProcess = process;
        invalidate();
    }
    
    public int getMaxProcess() {
        return maxProcess;
    }
    
    public void setMaxProcess(int maxProcess) {
        this.maxProcess = maxProcess;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // One Paint is reused for both the fill and the stroke, so reset clears the stroke style
        // and width left over from the previous frame.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#fed000"));
        
        int strokeWidth = DensityUtil.dip2px(3);
        // The float drawOval overload needs API 21. Older devices draw a circle of radius width/2,
        // which fills the view only when it is square.
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT){
            canvas.drawOval(0,0,width,height,mPaint);
        }else{
            canvas.drawCircle(width/2,height/2,width/2,mPaint);
        }
        
        // 绘制进度
        mRectF.left = strokeWidth / 2;
        mRectF.top = strokeWidth /2;
        mRectF.right = width - strokeWidth/2;
        mRectF.bottom = height  - strokeWidth /2;
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        LogUtils.w(TAG,"process "+currentProcess);
        // The arc starts at -90 degrees, which is the top. For example, 25 of 100 sweeps 90
        // degrees, a quarter turn clockwise.
        canvas.drawArc(mRectF,-90, currentProcess/(float)maxProcess * 360,false, mPaint);
    }
}
