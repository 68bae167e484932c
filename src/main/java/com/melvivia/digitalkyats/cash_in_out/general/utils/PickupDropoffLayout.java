/*
 * Builds a row from the c_select_location layout and exposes its hint, location and count text
 * views for callers to fill. Each constructor inflates that layout through initViews, so the text
 * views exist before any setter runs. The attribute constructor first reads a drawable and a hint
 * string from XML. The string setters keep their value in a field, copy it to the matching view
 * only when it is non-null, then request a redraw.
 */
package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;


public class PickupDropoffLayout extends LinearLayout {
    private TextViewPlus textHint, textLocation, textCount;
    private ImageView imageIndicator;
    private CheckBox checkBoxFav;
    private Drawable iconDrawable = null;
    private String hint = null, locationName, stringCount;
    private OnClickListener clickListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Reads no XML attributes, so hint and iconDrawable stay null.
     */
    public PickupDropoffLayout(Context context) {
        super(context);
        initViews();
    }

    public PickupDropoffLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the PickupDropoffLayout styleable by position, index 0 as a drawable and index 1
        // as a string; the TypedArray is recycled once both are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PickupDropoffLayout,
                defStyleAttr, 0);

        iconDrawable = array.getDrawable(0);
        // The hint is kept for getHint; textHint shows it only after setHint is called.
        hint = array.getString(1);
        array.recycle();

        initViews();
    }

    public PickupDropoffLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewPlus getTextHint() {
        return textHint;
    }

    public TextViewPlus getTextLocation() {
        return textLocation;
    }

    public TextViewPlus getTextCount() {
        return textCount;
    }

    public ImageView getImageIndicator() {
        return imageIndicator;
    }

    public CheckBox getCheckBoxFav() {
        return checkBoxFav;
    }

    public String getHint() {
        return hint;
    }

    /**
     * A null hint clears the field but leaves the text already shown in textHint; setLocationName
     * and setStringCount behave the same way.
     */
    public void setHint(String hint) {
        this.hint = hint;
        if (this.hint != null) {
            this.textHint.setText(this.hint);
        }

        invalidate();
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
        if (this.locationName != null) {
            this.textLocation.setText(this.locationName);
        }
        invalidate();
    }

    public String getStringCount() {
        return stringCount;
    }

    public void setStringCount(String stringCount) {
        this.stringCount = stringCount;
        if (this.stringCount != null) {
            this.textCount.setText(this.stringCount);
        }
        invalidate();

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(clickListener);
    }

    /**
     * Stored in any case, but attached to the checkbox only when checkBoxFav is non-null at call
     * time.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        this.checkedChangeListener = l;
        if (this.checkBoxFav != null) {
            this.checkBoxFav.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    /**
     * Lays every child out to the full rectangle passed in, then lets LinearLayout run its own
     * layout pass over the same children.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            child.layout(l, t, r, b);
        }

        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Inflates c_select_location with this layout as parent, so the lookups below search the
     * inflated children; before the inflate they would return null.
     */
    private void initViews() {
        inflate(getContext(), R.layout.c_select_location, this);

        textHint = findViewById(R.id.text_hint);
        textLocation = findViewById(R.id.text_enter_loc);
        textCount = findViewById(R.id.text_count);
    }
}
