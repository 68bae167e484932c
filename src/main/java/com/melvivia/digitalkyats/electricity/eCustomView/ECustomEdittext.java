/*
 * An EditText that remembers its right compound drawable and turns a finger lifted over that
 * drawable into an onReady call on the hosting Context, which must implement GenericCallback. The
 * two attribute-taking constructors also apply the app typeface; the single-argument one does not.
 * Every constructor installs a pass-through input filter, and the cursor is kept at the end of the
 * text.
 */
package com.melvivia.digitalkyats.electricity.eCustomView;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import garteto.GenericCallback;
import garteto.AppUtils2;

public class ECustomEdittext extends AppCompatEditText {


    private Drawable rightDrawable;
    private Rect drawableBounds;
    private Context context;

    public ECustomEdittext(Context context) {
        super(context);
        this.context = context;
        setEditTextFilter();
    }

    public ECustomEdittext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface tf = AppUtils2.getAppTypeface(context);
        this.setTypeface(tf);
        this.context = context;
        setEditTextFilter();
    }

    public ECustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = AppUtils2.getAppTypeface(context);
        this.setTypeface(tf);
        this.context = context;
        setEditTextFilter();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Only a non-null right drawable is stored, so a later call with a null right keeps the
        // old one for hit testing.
        if (right != null) {
            rightDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (rightDrawable != null) {
                drawableBounds = rightDrawable.getBounds();

                final int x = (int) event.getX();
                final int y = (int) event.getY();
                // The hit area spans the drawable's width in from the right edge up to the right
                // padding, within the top and bottom padding; with width 500, drawable width 60
                // and right padding 20, x must fall between 440 and 480.
                if (x >= (this.getWidth() - drawableBounds.width()) &&
                        x <= (this.getWidth() - this.getPaddingRight()) &&
                        y >= this.getPaddingTop() && y <= (this.getHeight() -
                        this.getPaddingBottom())) {
                    ((GenericCallback) context).onReady();
                    // cancel the touch so the view does not handle it as a tap
                    event.setAction(MotionEvent.ACTION_CANCEL);


                }
            }
        }
        // Because the action was switched to cancel first, a drawable tap reaches the base class
        // as a cancelled gesture instead of a click.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        rightDrawable = null;
        drawableBounds = null;
        super.finalize();
    }

    public void setEditTextFilter() {
        setFilters(new InputFilter[]{new InputFilter() {


            // Returning null tells Android to accept the typed text unchanged, so this filter
            // never alters or blocks input.
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                int i = start;
                while (i < end) {
                    String.valueOf(source.charAt(i));
                    i++;
                }
                return null;
            }

        }});
    }

    /**
     * Forcing the selection to the end on every change keeps the cursor there and stops the user
     * from placing it mid-text or selecting a range.
     */
    protected void onSelectionChanged(int selStart, int selEnd) {
        this.setSelection(length());
    }
}
