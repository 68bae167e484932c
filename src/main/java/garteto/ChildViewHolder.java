/*
 * Plain RecyclerView holder for child rows, adding nothing beyond wrapping the given view.
 */
package garteto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View childView) {
        super(childView);
    }
}
