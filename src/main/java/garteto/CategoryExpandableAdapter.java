/*
 * Shows category groups and their sub-items as an expandable list, with group and child rows both
 * using the item_textview layout. When a child row is tapped, it builds a Bundle for
 * CategoryFilterListener.onApply. The Bundle holds the group's category name with every "&"
 * removed, the sub-item name, the group title as mCode and the sub-item id as sCode. Binding a
 * group row reports its flat position through onSelected. Every group passed in must be a
 * CategoryList, because child binding casts to it.
 */
package garteto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Sublistconstructor;
import com.melvivia.digitalkyats.ui.NewGui.promotions.CategoryList;
import com.melvivia.digitalkyats.utils.expandableRecylerview.models.ExpandableGroup;

import java.util.List;

public class CategoryExpandableAdapter extends ExpandableRecyclerViewAdapter<GroupViewHolder, TextViewHolder> {

    /**
     * Receives both the child-tap Bundles and the group-bind positions.
     */
    CategoryFilterListener categoryClickListener;

    public CategoryExpandableAdapter(List<? extends ExpandableGroup> groups, CategoryFilterListener categoryClickListener) {
        super(groups);
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public TextViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(final TextViewHolder holder, final int flatPosition, final ExpandableGroup group, final int childIndex) {
        // A group that is not a CategoryList throws ClassCastException here.
        CategoryList categoriesItem = (CategoryList) group;
        String item = categoriesItem.getCategoryName();

        Sublistconstructor subitem = categoriesItem.getItems().get(childIndex);
        // The row shows trimmed text, while the Bundle below gets the untrimmed name.
        holder.bind(subitem.getName().trim(), subitem.getIcon_name().trim());
        final String subName = subitem.getName();
        String temp_item = item;
        final String category;
        // Only the "&" is removed and the spaces stay, so "Food & Drink" becomes "Food  Drink"
        // with two spaces.
        if (temp_item.contains("&")) {
            temp_item = temp_item.replace("&", "");
        }
        category = temp_item;

        final String temp_Code = group.getTitle();
        final String sub_Code = subitem.getId();

        // The values are captured as finals at bind time, so the click sends whatever this row was
        // last bound with.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("category", category);
                bundle.putString("sub_category", subName);
                bundle.putString("mCode", temp_Code);
                bundle.putString("sCode", sub_Code);
                categoryClickListener.onApply(bundle);
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, final ExpandableGroup group) {
        holder.bind(group);
        // Runs every time the group row is bound, including rebinds while scrolling, not only on a
        // tap.
        categoryClickListener.onSelected(flatPosition);
    }
}
