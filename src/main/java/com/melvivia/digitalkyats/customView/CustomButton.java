package com.melvivia.digitalkyats.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import garteto.AppUtils2;

public class CustomButton extends AppCompatButton {
    /**
     * Unlike the other two constructors, this one keeps the default typeface, so buttons built
     * this way do not get the app font.
     */
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);

    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);

    }
}
