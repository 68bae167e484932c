/*
 * Calls onLoadMore when a RecyclerView using a LinearLayoutManager nears its end. It then holds
 * off until the item count grows past the total seen at the last load. Since loading starts true,
 * the first scroll only records the current total.
 */
package garteto;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int previousTotal = 0;
    private boolean loading = true;
    private LinearLayoutManager layoutManager;

    protected EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // If a load adds no items, loading stays true and onLoadMore is not called again.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Load more once fewer than 5 items remain below the current scroll position.
        if (!loading && ((totalItemCount - lastVisibleItem)) <= (firstVisibleItem + 5)) {
            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();
}
