/*
 * Infinite-scroll helper for a RecyclerView with a linear layout. On each scroll it reads the
 * visible child count, the adapter item count and the first visible position, and calls onLoadMore
 * with a rising page number once the last items are on screen. A loading flag blocks further
 * requests until the item count grows past the count recorded last time, so a subclass must add
 * items for paging to resume. An optional ScrollListener hears about vertical movement and about
 * the list coming to rest.
 */
package garteto;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PagedScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "eou";
    int totalItemCount;
    int visibleItemCount;
    int firstVisibleItem;
    /**
     * Item count at the time loading last ended; a new page is allowed only after the count goes
     * above it.
     */
    private int previousTotal = 0;
    /**
     * Starts true and turns false as soon as the list has more items than previousTotal (0 at
     * first), so a non-empty list can request page 1 on its first scroll callback.
     */
    private boolean loading = true;
    /**
     * Extra rows of slack before the end; at 0 the request fires only when the last item is
     * visible.
     */
    private int visibleThreshold = 0;
    private int current_page = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private ScrollListener scrollListner;

    public PagedScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public PagedScrollListener(LinearLayoutManager linearLayoutManager, ScrollListener scrollListner) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.scrollListner = scrollListner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int n, int n2) {
        super.onScrolled(recyclerView, n, n2);
        // Any nonzero vertical delta counts as scrolling, in either direction; horizontal-only
        // moves do not.
        if (n2 > 0 || n2 < 0) {
            if (this.scrollListner != null) {
                this.scrollListner.onScrolling();
            }
        }
        this.visibleItemCount = recyclerView.getChildCount();
        this.totalItemCount = this.mLinearLayoutManager.getItemCount();
        this.firstVisibleItem = this.mLinearLayoutManager.findFirstVisibleItemPosition();
        if (this.loading) {
            int n3 = this.totalItemCount;
            if (n3 > this.previousTotal) {
                this.loading = false;
                this.previousTotal = n3;
            }
        }
        // Request the next page once the end of the list comes into view
        if (!this.loading && this.totalItemCount - this.visibleItemCount <= this.firstVisibleItem + this.visibleThreshold) {
            // Example: 20 items, 5 visible, first visible at 15: 20 - 5 <= 15 + 0, so page 1 is
            // requested and loading stays true until the adapter reports more than 20 items.
            ++this.current_page;
            this.onLoadMore(this.current_page);
            this.loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int n) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (n == 0 && this.scrollListner != null) {
            this.scrollListner.onScrollIdle();
        }
        super.onScrollStateChanged(recyclerView, n);
    }

    public abstract void onLoadMore(int page);

    /** Told while the list moves and when it comes to rest. */
    public interface ScrollListener {
        void onScrolling();

        void onScrollIdle();
    }
}
