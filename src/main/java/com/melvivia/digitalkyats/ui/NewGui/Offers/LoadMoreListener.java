package com.melvivia.digitalkyats.ui.NewGui.Offers;

/**
 * Told by PromotionListAdapter when the list has scrolled to its last loaded row, so the next page can be loaded.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
