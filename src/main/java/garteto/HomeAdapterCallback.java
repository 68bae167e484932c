/*
 * Callbacks for home list events: category position changes, child item changes under a parent,
 * and recycler attach or scroll events.
 */
package garteto;

import androidx.recyclerview.widget.RecyclerView;

public interface HomeAdapterCallback {

    public void onPositionChanged(int cat);

    public void onItemChanged(int parent, int child, PaymentItem item);

    public void onRecyclerAttached(RecyclerView view, int cat);

    public void onRecyclerScrolled(RecyclerView view, int dx, int dy);

}
