/*
 * Backs an expandable list of string groups, where each group's children are the string list at
 * the same index in children. Group and child rows inflate the same layout and put their text into
 * its one text view. A group row also gets an up or down arrow on its right, depending on whether
 * it is expanded. It gets the arrow only when getChildrenCount reports at least one child.
 */
package garteto;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class PopupExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    /**
     * children.get(i) is read as the child list of groups.get(i).
     */
    private List<ArrayList<String>> children;

    public PopupExpandableAdapter(Context context, List<String> groups, List<ArrayList<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any exception, such as an index past the end of children or a null entry, counts as zero
        // children. For example, three groups with two child lists give the third group no
        // children and no arrow.
        try {
            return children.get(groupPosition).size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no guard, so it relies on being asked only for
        // positions that exist.
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so with hasStableIds returning true they stay valid only while
        // groups and children keep their order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String groupTitle = (String) getGroup(groupPosition);
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.popup_new_rec, null);
            holder.titleView = (CustomTextView) convertView.findViewById(R.id.spin_text);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.titleView = (CustomTextView) convertView.findViewById(R.id.spin_text);
        holder.titleView.setText(groupTitle);

        Log.i("child count", getChildrenCount(groupPosition) + "");
        // Each branch sets all four compound drawables, so a recycled row never keeps the arrow of
        // the group it showed before. Childless groups get no drawable at all.
        if (getChildrenCount(groupPosition) > 0) {
            if (isExpanded)

                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.up_arrow_t, 0);
            else
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.down_arrow_t, 0);
        } else
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        String child = (String) getChild(groupPosition, childPosition);
        // Child rows keep no holder and look up the text view on every bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.popup_new_rec, null);
        }
        CustomTextView textView = (CustomTextView) convertView.findViewById(R.id.spin_text);
        textView.setText(child);



        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupHolder {
        CustomTextView titleView;

    }

}
