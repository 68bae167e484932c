package garteto;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the first visible row pinned on top of the list (UnionPayHistory's date
 * headers from HistoryAdapter). The header view is drawn in the list's overlay; the next header
 * pushes it up as it reaches the top.
 */
public class PagingScrollListener extends RecyclerView.OnScrollListener {

    /** Implemented by the adapter that holds the header rows. */
    public interface StickyHeaderCallback {
        int findHeaderPosition(int position);

        int getHeaderLayoutRes(int position);

        void bindHeaderView(View view, int position);

        boolean isHeaderPosition(int position);
    }

    private final StickyHeaderCallback callback;
    private View headerView;
    private int headerLayout = -1;
    private int headerPosition = -1;

    public PagingScrollListener(StickyHeaderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View top = recyclerView.getChildAt(0);
        int position = top == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(top);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int header = callback.findHeaderPosition(position);
        int layout = callback.getHeaderLayoutRes(header);
        if (layout == -1) {
            removeHeader(recyclerView);
            return;
        }
        if (headerView == null || layout != headerLayout) {
            removeHeader(recyclerView);
            headerView = LayoutInflater.from(recyclerView.getContext()).inflate(layout, recyclerView, false);
            headerLayout = layout;
            recyclerView.getOverlay().add(headerView);
        }
        if (header != headerPosition) {
            headerPosition = header;
            callback.bindHeaderView(headerView, header);
            headerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        int offset = 0;
        for (int i = 1; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childPosition = recyclerView.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && callback.isHeaderPosition(childPosition)) {
                offset = Math.min(0, child.getTop() - headerView.getHeight());
                break;
            }
        }
        headerView.offsetTopAndBottom(offset - headerView.getTop());
    }

    private void removeHeader(RecyclerView recyclerView) {
        if (headerView != null) {
            recyclerView.getOverlay().remove(headerView);
            headerView = null;
            headerPosition = -1;
        }
    }
}
