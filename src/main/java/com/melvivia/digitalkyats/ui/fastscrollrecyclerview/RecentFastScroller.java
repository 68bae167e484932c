package com.melvivia.digitalkyats.ui.fastscrollrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The index of RecentFastScrollRecyclerView: the same strip and bubble as FastScroller, labelled
 * through its own SectionNameProvider (the recent list's dates).
 */
public class RecentFastScroller extends FastScroller {

    public interface SectionNameProvider {
        String getSectionName(int position);
    }

    public RecentFastScroller(RecyclerView list) {
        super(list);
    }

    @Override
    protected String sectionName(RecyclerView.Adapter<?> adapter, int position) {
        return adapter instanceof SectionNameProvider ? ((SectionNameProvider) adapter).getSectionName(position) : null;
    }
}
