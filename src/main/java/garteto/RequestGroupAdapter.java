/*
 * Feeds an expandable list whose group rows are the strings in groups and whose child rows are the
 * SelectableItem lists that childrenMap holds under each group string. Group and child views are
 * inflated once and recycled through convertView, then refilled with the title or the item name; a
 * child's check icon shows only while its item is selected. Both collections are held by
 * reference, so the adapter reads whatever the caller's list and map contain at the moment of each
 * call.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.HashMap;
import java.util.List;

public class RequestGroupAdapter extends BaseExpandableListAdapter {

    private List<String> groups;
    /**
     * Keyed by the group strings themselves; a group with no entry here makes getChild,
     * getChildView and getChildrenCount throw NullPointerException.
     */
    private HashMap<String, List<SelectableItem>> childrenMap;

    private Context context;

    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] EXPANDED_STATE_SET = {android.R.attr.state_expanded};
    private static final int[][] GROUP_STATE_SETS = {EMPTY_STATE_SET, EXPANDED_STATE_SET};


    /**
     * Stores the caller's list and map as given; the context is used only to get a LayoutInflater
     * when a row must be inflated.
     */
    public RequestGroupAdapter(Context context, List<String> groups, HashMap<String, List<SelectableItem>> childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenMap.get(groups.get(groupPosition)).get(
                childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the same id repeats across groups; this matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        String childText = childrenMap.get(groups.get(groupPosition)).get(childPosition).getName();
        boolean isSelected = childrenMap.get(groups.get(groupPosition)).get(childPosition).isSelected();

        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.request_money_filter_list_child_item, null);
        }

        CustomTextView item = (CustomTextView) convertView.findViewById(R.id.expandedListItem);
        item.setText(childText);
        item.setSelected(true);

        convertView.invalidate();

        AppCompatImageView checkIcon = (AppCompatImageView) convertView.findViewById(R.id.check);

        // GONE rather than INVISIBLE, so an unselected row leaves no blank space where the icon
        // would sit.
        if (isSelected) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String ) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.request_money_filter_list_group_item, null);
        }

        CustomTextView lblListHeader = (CustomTextView) convertView.findViewById(R.id.listTitle);
        lblListHeader.setText(headerTitle);

        AppCompatImageView arrowIndicator = (AppCompatImageView) convertView.findViewById(R.id.arrow_indicator);
        // Only group positions 1 and 2 show an arrow, pointing up while expanded and down while
        // collapsed; other groups use INVISIBLE, so the row still keeps the icon's space.
        if (groupPosition == 1 || groupPosition == 2) {
            arrowIndicator.setVisibility(View.VISIBLE);
            arrowIndicator.setImageResource(isExpanded ? R.drawable.ic_arrow_up_black : R.drawable.ic_arrow_down_black);
        } else {
            arrowIndicator.setVisibility(View.INVISIBLE);
        }
        convertView.invalidate();

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on every child row.
        return true;
    }

}
