package com.melvivia.digitalkyats.ui.fastscrollrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recent-calls list: a FastScrollRecyclerView whose index shows RecentFastScroller labels.
 */
public class RecentFastScrollRecyclerView extends FastScrollRecyclerView {

    public RecentFastScrollRecyclerView(Context context) {
        super(context);
    }

    public RecentFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected FastScroller createScroller() {
        return new RecentFastScroller(this);
    }
}
