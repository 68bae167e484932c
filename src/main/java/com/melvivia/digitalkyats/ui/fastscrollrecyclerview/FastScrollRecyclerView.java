package com.melvivia.digitalkyats.ui.fastscrollrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with an alphabet index along its right edge (see FastScroller).
 */
public class FastScrollRecyclerView extends RecyclerView {

    private FastScroller scroller;

    public FastScrollRecyclerView(Context context) {
        super(context);
        scroller = createScroller();
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = createScroller();
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = createScroller();
    }

    protected FastScroller createScroller() {
        return new FastScroller(this);
    }

    /**
     * Jumps to an item; positions outside the list are moved to its first or last item.
     */
    public void scrollToItem(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count == 0) return;
        scrollToPosition(Math.max(0, Math.min(position, count - 1)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scroller.onTouchEvent(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scroller.onTouchEvent(e) || super.onTouchEvent(e);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        scroller.draw(canvas);
    }
}
