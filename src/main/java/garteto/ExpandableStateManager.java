/*
 * Holds the groups and one expanded flag per group. It converts between flat adapter positions and
 * group or child indices by walking the groups in order, counting each group as its header plus
 * its children when expanded.
 */
package garteto;

import com.melvivia.digitalkyats.utils.expandableRecylerview.models.ExpandableGroup;

import java.util.List;

public class ExpandableStateManager {
    public boolean[] expandedFlags;
    public List<? extends ExpandableGroup> groups;

    public ExpandableStateManager(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        // The flags array is sized once, so indices line up with groups only while the list keeps
        // this size.
        this.expandedFlags = new boolean[groups.size()];
        for (int i = 0; i < groups.size(); ++i) {
            expandedFlags[i] = false;
        }
    }

    private int getGroupVisibleCount(int groupPos) {
        if (expandedFlags[groupPos])
            return 1 + groups.get(groupPos).getItemCount();
        else
            return 1;
    }

    public int getVisibleCount() {
        int total = 0;
        for (int i = 0; i < groups.size(); ++i) {
            total += getGroupVisibleCount(i);
        }
        return total;
    }


    // Maps a flat adapter position to its group/child position (type 2 = group, 1 = child).
    public ExpandableListPosition getExpandableListPosition(int flatPos) {
        int remaining = flatPos;
        for (int groupPos = 0; groupPos < groups.size(); ++groupPos) {
            int gvc = getGroupVisibleCount(groupPos);

            // Example: group A is expanded with 2 children and B is collapsed. Flat 2 leaves
            // remaining 2, below A's count of 3, so it maps to child 1 of A. Flat 3 leaves
            // remaining 0 at B, so it maps to B's header.
            if (remaining == 0)
                return ExpandableListPosition.obtain(2, groupPos, -1, flatPos);
            if (remaining < gvc)
                return ExpandableListPosition.obtain(1, groupPos, -1 + remaining, flatPos);

            remaining -= gvc;
        }

        // A position at or past the visible count ends here.
        throw new RuntimeException("Unknown state");
    }

    public int getFlatPosition(ExpandableListPosition glp) {
        int total = 0;
        for (int i = 0; i < glp.groupPos; ++i) {
            total += getGroupVisibleCount(i);
        }
        return total;
    }


    public ExpandableGroup getGroup(ExpandableListPosition glp) {
        return groups.get(glp.groupPos);
    }
}
