/*
 * Notified with the group whose children were just shown or hidden.
 */
package garteto;

import com.melvivia.digitalkyats.utils.expandableRecylerview.models.ExpandableGroup;

public interface GroupExpandListener {
    void onGroupExpanded(ExpandableGroup group);
    void onGroupCollapsed(ExpandableGroup group);
}
