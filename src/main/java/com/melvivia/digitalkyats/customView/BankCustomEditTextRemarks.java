package com.melvivia.digitalkyats.customView;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;

import garteto.AppUtils2;
import garteto.GenericCallback;

/**
 * Same behaviour as BankCustomEditText, except that the insertion handle is switched on and the
 * caret is not moved.
 */
public class BankCustomEditTextRemarks extends AppCompatEditText
{
    private Drawable rightDrawable;
    private Rect drawableBounds;
    private Context hostContext;
    public BankCustomEditTextRemarks(Context context) {
        super(context);

        // The host context must implement GenericCallback, or a tap on the right drawable throws
        // ClassCastException.
        hostContext = context;

        setEditTextFilter();
    }

    public BankCustomEditTextRemarks(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        setTypeface(AppUtils2.getAppTypeface(context));

        hostContext = context;

        setEditTextFilter();

    }

    public BankCustomEditTextRemarks(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setTypeface(AppUtils2.getAppTypeface(context));

        hostContext = context;

        setEditTextFilter();

    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
    {
        // A null right drawable keeps the previous one, so taps on its former area still fire.
        if (right != null)
            rightDrawable = right;

        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent actionEvent)
    {
        // Switched on before every touch is handled; reflection failures are ignored and leave the
        // handle as it was.
        enableInsertionController();

        if (actionEvent.getAction() == MotionEvent.ACTION_UP && rightDrawable != null)
        {
            drawableBounds = rightDrawable.getBounds();

            int x, y;

            x = (int)actionEvent.getX();
            y = (int)actionEvent.getY();

            // Hit area spans the drawable's width back from getWidth(), up to the right padding,
            // inside the top and bottom padding.
            if (x >= this.getWidth() - drawableBounds.width() && x <= this.getWidth() - this.getPaddingRight() && y >= this.getPaddingTop() && y <= this.getHeight() - this.getPaddingBottom()) {
                ((GenericCallback) hostContext).onReady();

                // Turned into a cancel so the base class does not also handle the tap as a click.
                actionEvent.setAction(MotionEvent.ACTION_CANCEL);
            }

        }

        return super.onTouchEvent(actionEvent);
    }

    @Override
    protected void onSelectionChanged(final int selStart, final int selEnd) {
        // Leaves the cursor where the user placed it
    }

    @Override
    protected void finalize() throws Throwable {
        rightDrawable = null;
        drawableBounds = null;

        super.finalize();
    }

    private void enableInsertionController() {
        try {
            Class<?> classEditText = TextView.class;
            Field field = classEditText.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(this);
            Class<?> classEditor = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = classEditor.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editor, true);
        } catch (Exception ignored) {
            // ignore exception here
        }

    }


    /**
     * The filter reads each char but returns null, which accepts input unchanged; setFilters
     * replaces any filters set in XML, maxLength included.
     */
    public void setEditTextFilter(){
        InputFilter filter = new InputFilter() {

            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    String.valueOf(source.charAt(i));
                }
                return null;
            }
        };
        setFilters(new InputFilter[]{filter});
    }

}
