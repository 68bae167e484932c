/*
 * Base adapter that shows expandable groups as one flat list of header and child rows. The state
 * manager maps adapter positions to group and child indices, and a header click reaches onToggle
 * through the group holder. The controller then flips the group's flag and calls back
 * onItemRangeInserted or onItemRangeRemoved here, and those become RecyclerView notifications.
 * Subclasses only create and bind the two holder kinds.
 */
package garteto;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.utils.expandableRecylerview.models.ExpandableGroup;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder2, CVH extends ChildViewHolder> extends RecyclerView.Adapter implements FlatItemListener, OnToggleListener {
    private OnToggleListener toggleListener;
    private GroupExpandListener groupListener;
    protected ExpandableStateManager state;
    private ExpandCollapseController controller;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        state = new ExpandableStateManager(groups);
        controller = new ExpandCollapseController(state, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the state manager's row types 1 and 2 can
        // arrive here.
        switch (viewType) {
            case 1: { // child
                return onCreateChildViewHolder(parent, viewType);
            }
            case 2: { // group
                GVH gvh = onCreateGroupViewHolder(parent, viewType);
                // Registering this adapter as the holder's toggle listener is what connects header
                // clicks to expansion.
                gvh.setListener(this);
                return gvh;
            }
            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition flp = state.getExpandableListPosition(position);
        ExpandableGroup group = state.getGroup(flp);
        switch (flp.type) {
            case 1: // child
                CVH cvh = (CVH) holder;
                onBindChildViewHolder(cvh, position, group, flp.childPos);
                break;
            case 2: // group
                GVH gvh = (GVH) holder;
                onBindGroupViewHolder(gvh, position, group);
                // Binding and then calling onExpanded or onCollapsed lets the holder show the
                // current state each time it is rebound, for example after the header refresh in
                // the range callbacks.
                if (isGroupExpanded(group)) {
                    gvh.onExpanded();
                } else {
                    gvh.onCollapsed();
                }
        }
    }

    @Override
    public int getItemCount() {
        // For groups of 3 and 2 children with only the first expanded, this is 1 + 3 + 1 = 5.
        return state.getVisibleCount();
    }

    @Override
    public int getItemViewType(int position) {
        ExpandableListPosition flp = state.getExpandableListPosition(position);
        return flp.type;
    }


    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);


    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // The row just before the range is the group header; refreshing it rebinds the header so
        // its expanded look updates.
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
            if (groupListener != null) {
                // Resolving the first inserted row works because the controller has already marked
                // the group expanded, so that row is this group's first child.
                int groupIndex = state.getExpandableListPosition(positionStart).groupPos;
                groupListener.onGroupExpanded(getGroups().get(groupIndex));
            }
        }

    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        int notifyPosition = positionStart - 1;
        notifyItemChanged(notifyPosition);
        if (itemCount > 0) {

            notifyItemRangeRemoved(positionStart, itemCount);

            if (groupListener != null) {
                // The header position is used because, after collapsing, positionStart already
                // belongs to the next group or lies past the end of the list.
                int groupIndex = state.getExpandableListPosition(notifyPosition).groupPos;
                groupListener.onGroupCollapsed(getGroups().get(groupIndex));
            }
        }

    }

    @Override
    public boolean onToggle(int flatPos) {
        if (toggleListener != null) {
            toggleListener.onToggle(flatPos);
        }
        return controller.toggleGroup(flatPos);
    }


    public boolean isGroupExpanded(ExpandableGroup group) {
        return controller.isGroupExpanded(group);
    }

    public List<? extends ExpandableGroup> getGroups() {
        return state.groups;
    }
}
