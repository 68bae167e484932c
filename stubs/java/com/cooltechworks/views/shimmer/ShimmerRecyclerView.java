// Stand-in for com.cooltechworks.views.shimmer.ShimmerRecyclerView (sharish ShimmerRecyclerView), which no
// Maven registry serves. The app uses it only as a RecyclerView (layout manager, adapter, decorations, scroll
// listeners), so the stand-in is a plain RecyclerView that the layouts can name.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
