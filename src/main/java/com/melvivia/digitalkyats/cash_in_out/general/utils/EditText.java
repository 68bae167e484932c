package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import garteto.AppUtils2;

/**
 * Used to display edit texts with custom fonts, like Button.
 * */
public class EditText extends AppCompatEditText {

	public EditText(Context context) {
		super(context);
		setTypeface(AppUtils2.getAppTypeface(context));
	}

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(AppUtils2.getAppTypeface(context));
	}

	public EditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(AppUtils2.getAppTypeface(context));
	}
}
