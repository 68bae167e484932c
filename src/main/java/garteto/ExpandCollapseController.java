/*
 * Flips a group's expanded flag in the shared state and reports the child rows that appear or
 * vanish to the listener as a flat range.
 */
package garteto;

import com.melvivia.digitalkyats.utils.expandableRecylerview.models.ExpandableGroup;

public class ExpandCollapseController {
    private ExpandableStateManager state;
    private FlatItemListener listener;

    public ExpandCollapseController(ExpandableStateManager state, FlatItemListener listener) {
        this.state = state;
        this.listener = listener;
    }

    private void collapseGroup(ExpandableListPosition glp) {
        state.expandedFlags[glp.groupPos] = false;

        if (listener != null) {
            int flatPos = state.getFlatPosition(glp);
            listener.onItemRangeRemoved(flatPos+1, state.groups.get(glp.groupPos).getItemCount());
        }
    }

    private void expandGroup(ExpandableListPosition glp) {
        // The flag must be set before the listener runs, since the adapter resolves positionStart
        // through the state and only sees these children once the group counts as expanded.
        state.expandedFlags[glp.groupPos] = true;

        if (listener != null) {
            int flatPos = state.getFlatPosition(glp);
            // Children start right after the header; for example, a header at flat 4 with 3
            // children inserts rows 5 to 7.
            listener.onItemRangeInserted(flatPos+1, state.groups.get(glp.groupPos).getItemCount());
        }
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        // A group absent from the list gives index -1 and throws ArrayIndexOutOfBoundsException.
        int groupIndex = state.groups.indexOf(group);
        return state.expandedFlags[groupIndex];
    }

    // Returns whether the group was expanded before toggling.
    public boolean toggleGroup(int flatPos) {
        ExpandableListPosition lp = state.getExpandableListPosition(flatPos);
        boolean expanded = state.expandedFlags[lp.groupPos];

        if (expanded) {
            collapseGroup(lp);
        } else {
            expandGroup(lp);
        }

        return expanded;
    }
}
