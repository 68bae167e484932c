/*
 * A FrameLayout that acts as a menu item's action view, showing the item's icon, or its title when
 * there is no icon, in two centered child views. setMenuItem links it to a MenuItem, installs it
 * as the item's action view when the item has none, and copies the item's enabled and visible
 * state. setEnabled and setVisible then push changes back to the bound item. A click passes the
 * item to the listener given to setOnMenuItemClick, and a long click shows the title in a short
 * Toast near the button.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.tooltip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivia.digitalkyats.R;

public class TooltipActionView extends FrameLayout {

    private MenuItem menuItem;
    private ImageView iconView;
    private TextView titleView;
    private MenuItem.OnMenuItemClickListener menuItemClickListener;

    public TooltipActionView(Context context) {
        this(context, null);
    }

    public TooltipActionView(Context context, AttributeSet attrs) {
        // Without an explicit style, the platform action-button style attribute supplies the
        // defaults.
        this(context, attrs, android.R.attr.actionButtonStyle);
    }

    public TooltipActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setLongClickable(true);
        final int width = getResources().getDimensionPixelSize(R.dimen.action_button_width);
        final int padding = getResources().getDimensionPixelSize(R.dimen.action_button_padding);
        // Both children share these params: they are centered, and their width is
        // action_button_width minus action_button_padding.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - padding, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleView = new TextView(context);
        iconView = new ImageView(context);
        // Copying the parent's drawable state lets the icon and title follow this view's pressed
        // and enabled states.
        titleView.setDuplicateParentStateEnabled(true);
        iconView.setDuplicateParentStateEnabled(true);
        addView(titleView, layoutParams);
        addView(iconView, layoutParams);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // With no item bound, only the view's own enabled state changes.
        if (menuItem != null) menuItem.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public boolean performClick() {
        // The listener gets the bound item, which is null until setMenuItem has run;
        // super.performClick still runs afterwards.
        if (menuItemClickListener != null) menuItemClickListener.onMenuItemClick(menuItem);
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        // The tooltip appears only for a non-empty title, but the long click always goes on to
        // super.
        if (menuItem != null && !TextUtils.isEmpty(menuItem.getTitle())) {
            int[] location = new int[2];
            final Rect displayFrame = new Rect();
            getLocationOnScreen(location);
            getWindowVisibleDisplayFrame(displayFrame);

            final Context context = getContext();
            final int width = getWidth();
            final int height = getHeight();
            final int midy = location[1] + height / 2;
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            final Toast toast = Toast.makeText(context, menuItem.getTitle(), Toast.LENGTH_SHORT);
            // The check compares the view's vertical center on screen with the visible frame
            // height. In the TOP|END case the x offset is measured from the right edge, so the
            // toast lines up with the view's center: with screenWidth 1080, left 960 and width
            // 120, the offset is 1080-960-60 = 60.
            if (midy < displayFrame.height()) {
                toast.setGravity(Gravity.TOP | Gravity.END, screenWidth - location[0] - width / 2, height);
            } else {
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
            }
            toast.show();
        }
        return super.performLongClick();
    }

    public void setVisible(boolean visible) {
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }

        this.setVisibility(visible ? VISIBLE : GONE);
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(MenuItem item) {
        // Rebinding the same item does nothing; any other item must be non-null, because its
        // action view is read straight away.
        if (menuItem == item) return;

        menuItem = item;

        View actionView = item.getActionView();
        if (actionView == null) {
            item.setActionView(this);
            actionView = this;
        }

        // If the item already has a different action view, only menuItem is stored and this view's
        // content is left alone.
        if (actionView == this) {
            // super.setEnabled avoids writing the item's own enabled state back into the item.
            super.setEnabled(item.isEnabled());
            setVisible(item.isVisible());

            // Both children are cleared first so a previous item's icon or title does not remain;
            // the icon takes priority over the title.
            iconView.setImageDrawable(null);
            titleView.setText(null);
            if (item.getIcon() != null) {
                iconView.setImageDrawable(item.getIcon());
            } else if (item.getTitle() != null) {
                titleView.setText(item.getTitle());
            }
        }
    }

    public void setOnMenuItemClick(MenuItem.OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }
}
