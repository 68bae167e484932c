package com.melvivia.digitalkyats.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import garteto.AppUtils2;

/**
 * Edit text in the app typeface whose end (right) compound drawable is a cancel button: a tap on
 * it clears the text.
 */
public class CustomEdittextDrawableCancel extends AppCompatEditText {
    public CustomEdittextDrawableCancel(Context context) {
        super(context);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomEdittextDrawableCancel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomEdittextDrawableCancel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable cancel = getCompoundDrawables()[2];
        if (cancel != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - cancel.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
