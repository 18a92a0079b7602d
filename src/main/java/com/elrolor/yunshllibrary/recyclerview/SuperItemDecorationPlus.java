/*
 * Builder collects a dp size, an orientation and a colour, and the constructor turns the size into
 * pixels once and sets up the paint. getItemOffsets reserves that many pixels to the right of
 * and/or below each item, and onDraw fills exactly that reserved strip for each child currently
 * attached to the RecyclerView.
 */
package com.elrolor.yunshllibrary.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws dividers of one colour under (orientation 0), right of (1) or both under and right of
 * (2) every item. The size is in dp; built with SuperItemDecorationPlus.Builder.
 */
public class SuperItemDecorationPlus extends RecyclerView.ItemDecoration {

    /**
     * HORIZONTAL names a horizontal line beneath the item, and VERTICAL a vertical line on its
     * right.
     */
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;
    private static final int BOTH = 2;

    private final int size;
    private final int orientation;
    private final Paint paint = new Paint();

    /**
     * Example: 1.5dp at density 2 gives round(3.0) = 3 px, while 0.2dp at density 1 rounds to 0
     * and is raised to 1.
     */
    private SuperItemDecorationPlus(Builder builder) {
        // A size under one pixel still draws a one pixel line.
        size = Math.max(1, Math.round(builder.dividerSize * builder.context.getResources().getDisplayMetrics().density));
        orientation = builder.orientation;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // outRect is (left, top, right, bottom); with size 3, BOTH gives (0, 0, 3, 3), VERTICAL
        // (0, 0, 3, 0) and HORIZONTAL (0, 0, 0, 3).
        outRect.set(0, 0, orientation != HORIZONTAL ? size : 0, orientation != VERTICAL ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation != HORIZONTAL) {
                // For BOTH the right strip runs size pixels past the child's bottom, so the square
                // where the two lines meet is filled too.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + (orientation == BOTH ? size : 0), paint);
            }
            if (orientation != VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults are 1dp under each item; color stays 0, which is fully transparent until
         * setColor is called.
         */
        private float dividerSize = 1;
        private int orientation = HORIZONTAL;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDividerSize(float dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public SuperItemDecorationPlus build() {
            return new SuperItemDecorationPlus(this);
        }
    }
}
