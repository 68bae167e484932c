package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The add-money options of OptionToAddMoney: a group row shows its icon and list title, a child row
 * its operator name, its fee (the holder name) when fee-visible, and the coming-soon mark.
 */
public class AddMoneyOptionAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ArrayList<PaymentOption> groups;
    private final HashMap<PaymentOption, List<PaymentOption>> childrenByGroup;

    public AddMoneyOptionAdapter(Context context, ArrayList<PaymentOption> groups,
                                 HashMap<PaymentOption, List<PaymentOption>> childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only expandable groups open to show children; the others act as buttons.
        List<PaymentOption> children = childrenByGroup.get(groups.get(groupPosition));
        return !groups.get(groupPosition).isExpandable() || children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.add_money_option_to_list_child_item, parent, false);
        PaymentOption group = groups.get(groupPosition);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(group.getIconResId());
        ((CustomTextView) view.findViewById(R.id.operator_name)).setText(group.getListTitle());
        view.findViewById(R.id.fees).setVisibility(View.GONE);
        view.findViewById(R.id.comingsoon).setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.add_money_option_to_list_child_item, parent, false);
        PaymentOption child = (PaymentOption) getChild(groupPosition, childPosition);
        view.findViewById(R.id.image).setVisibility(View.GONE);
        ((CustomTextView) view.findViewById(R.id.operator_name)).setText(child.getOperatorName());
        CustomTextView fees = view.findViewById(R.id.fees);
        fees.setText(child.getHolderName());
        fees.setVisibility(child.isFeeVisible() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.comingsoon).setVisibility(child.isComingSoon() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
