/*
 * Base holder for group header rows. A click anywhere on the row forwards its adapter position to
 * the toggle listener, and subclasses override onExpanded and onCollapsed to show the state.
 */
package garteto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnToggleListener listener;

    public GroupViewHolder2(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (listener != null) {
            listener.onToggle(getAdapterPosition());
        }
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }


    public void onExpanded() {

    }


    public void onCollapsed() {

    }

}
