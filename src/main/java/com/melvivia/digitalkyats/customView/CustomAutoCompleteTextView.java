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
 * Auto-complete field in the app typeface that pins the caret to the end and switches off the
 * insertion handle on touch.
 */
public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public CustomAutoCompleteTextView(Context context) {
        super(context);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    private void disableInsertionController() {
        try {
            Class<?> classEditText = TextView.class;
            Field field = classEditText.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(this);
            Class<?> classEditor = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = classEditor
                    .getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editor, false);
        } catch (Exception ignored) {
            // ignore exception here
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Switched off before every touch is handled; reflection failures are ignored.
        disableInsertionController();
        return super.onTouchEvent(event);
    }

}
