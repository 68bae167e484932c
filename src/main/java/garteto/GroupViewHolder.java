/*
 * Binds one group row of an expandable list and turns its arrow to match the expand state. bind
 * handles two group kinds. A Division shows its title or subtitle depending on the language and
 * hides the icon text. A CategoryList shows its trimmed name and icon text. onExpanded and
 * onCollapsed, reached through GroupViewHolder2, flip the arrow.
 */
package garteto;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.promotions.CategoryList;
import com.melvivia.digitalkyats.ui.NewGui.promotions.Division;
import com.melvivia.digitalkyats.utils.expandableRecylerview.models.ExpandableGroup;

public class GroupViewHolder extends GroupViewHolder2 {
    private ImageView arrowIcon;
    private CustomTextView titleText;
    private CustomTextView iconName;

    public GroupViewHolder(View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.list_item_text);
        this.arrowIcon = itemView.findViewById(R.id.list_item_genre_arrow);
        this.iconName = itemView.findViewById(R.id.icon_name);
    }

    /**
     * Groups of any other type leave the views as they were last bound.
     */
    public void bind(ExpandableGroup group) {
        if (group instanceof Division) {
            Division division = (Division) group;
            AppPreferences preferences = AppPreferences.getInstance();
            AppPreferences.getInstance();
            // With language "my", the default, the title comes from group.getTitle(). Otherwise the
            // subtitle is used.
            if (preferences.getValue("lang", "my").equalsIgnoreCase("my")) {
                this.titleText.setText(group.getTitle());
            } else {
                this.titleText.setText(division.getSubtitle());
            }
            // 8 is View.GONE, so division rows take no space for the icon.
            this.iconName.setVisibility(8);
        } else if (group instanceof CategoryList) {
            CategoryList cat = (CategoryList) group;
            String catname = cat.getCategoryName().trim();
            String iconname = cat.getIconName().trim();
            this.titleText.setText(catname);
            this.iconName.setText(iconname);
            // 0 is View.VISIBLE. This is needed because a recycled holder may have been hidden by
            // an earlier Division bind.
            this.iconName.setVisibility(0);
        }
    }

    @Override // garteto.GroupViewHolder2
    public void onExpanded() {
        expandArrow();
    }

    @Override // garteto.GroupViewHolder2
    public void onCollapsed() {
        collapseArrow();
    }

    private void expandArrow() {
        // Rotates from 360 to 180 degrees about the view's centre (1 means relative to self, at
        // 0.5 and 0.5). Zero duration with fillAfter makes the arrow jump to the flipped position
        // and stay there.
        RotateAnimation rotate = new RotateAnimation(360.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        rotate.setDuration(0L);
        rotate.setFillAfter(true);
        this.arrowIcon.setAnimation(rotate);
    }

    private void collapseArrow() {
        // The reverse turn, from 180 back to 360 degrees, restores the arrow's resting direction.
        RotateAnimation rotate = new RotateAnimation(180.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotate.setDuration(0L);
        rotate.setFillAfter(true);
        this.arrowIcon.setAnimation(rotate);
    }
}
