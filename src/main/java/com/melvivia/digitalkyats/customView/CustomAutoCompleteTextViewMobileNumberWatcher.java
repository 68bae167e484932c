package com.melvivia.digitalkyats.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.lang.reflect.Field;

import garteto.AppUtils2;

/**
 * Like CustomAutoCompleteTextView, but the insertion handle follows a flag that starts false and
 * can only be turned on.
 */
public class CustomAutoCompleteTextViewMobileNumberWatcher extends AppCompatAutoCompleteTextView {
    private boolean insertionControllerEnabled = false;
    public CustomAutoCompleteTextViewMobileNumberWatcher(Context context) {
        super(context);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomAutoCompleteTextViewMobileNumberWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomAutoCompleteTextViewMobileNumberWatcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }


    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }

    @Override
    protected void onSelectionChanged(final int selStart, final int selEnd) {
        // Moves the caret to the end on every selection change; any exception is swallowed and the
        // selection is left as it is.
        try {
            setSelection(length());
        }catch (Exception ex){}
    }

    /**
     * Pushes the flag into the editor by reflection; on failure the handle keeps its current
     * state.
     */
    private void syncInsertionController() {
        try {
            Class<?> classEditText = TextView.class;
            Field field = classEditText.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(this);
            Class<?> classEditor = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = classEditor
                    .getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editor, insertionControllerEnabled);
        } catch (Exception ignored) {
            // ignore exception here
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        syncInsertionController();
        return super.onTouchEvent(event);
    }

    /**
     * One-way switch with no matching disable, and it only takes effect on the next touch event.
     */
    public void enableInsertionController(){
        insertionControllerEnabled = true;
    }

}
