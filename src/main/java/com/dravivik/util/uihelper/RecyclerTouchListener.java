/*
 * Touch listener for the cart lists. Once a drag on a row turns sideways (a swipe), the list's
 * parents are asked not to take the gesture over, so an enclosing pager or scroll view does not
 * steal it. It never consumes touches itself, so taps on a row's own views still work.
 */
package com.dravivik.util.uihelper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final int touchSlop;
    private float downX, downY;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && recyclerView.getParent() != null) {
            float dx = Math.abs(e.getX() - downX);
            // A row is being swiped sideways
            if (dx > touchSlop && dx > Math.abs(e.getY() - downY)
                    && recyclerView.findChildViewUnder(downX, downY) != null) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
