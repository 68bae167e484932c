/*
 * Declares tap and long-press callbacks carrying the touched view and its position.
 */
package garteto;

import android.view.View;

public interface RecyclerClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
