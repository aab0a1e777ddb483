/*
 * Reserves a strip under each row of a RecyclerView and paints the divider drawable into it.
 * getItemOffsets sets the strip's height, and onDraw fills that strip for every child that is laid
 * out at the time. The line runs across the list's padded width, minus margin on each side. margin
 * is 0 until setMargin is called.
 */
package com.dravivik.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider drawn under each row of a vertical list, inset by a margin on both sides.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private int margin;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a bottom offset is used. It is the drawable's intrinsic height, but at least 1
        // pixel, since a drawable with no intrinsic size reports -1. With no divider, the row gets
        // no extra space.
        outRect.set(0, 0, 0, divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        int height = Math.max(divider.getIntrinsicHeight(), 1);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts below the child's bottom margin, so it sits in the strip reserved by
            // getItemOffsets. For example, a child bottom of 200 and a margin of 8 draw the line
            // from y 208.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(canvas);
        }
    }
}
