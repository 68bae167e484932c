/*
 * Applies the app typeface from AppUtils2 to a button inflated from XML. The two constructors that
 * take attributes store the context and set the typeface, while initAttributes and onFocusChange
 * have empty bodies.
 */
package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import garteto.AppUtils2;

/**
 * Used to display buttons with custom fonts.
 * */
public class Button extends AppCompatButton
		implements View.OnFocusChangeListener {
	Context context = null;
	int stateFlag = 1;

	/**
	 * A button created in code keeps the default typeface and a null context, because this
	 * constructor only calls super.
	 */
	public Button(Context context) {
		super(context);
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyTypeface(context, attrs);
		initAttributes(context, attrs);
	}

	public Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		applyTypeface(context, attrs);
		initAttributes(context, attrs);
	}

	private void applyTypeface(Context context, AttributeSet attrs) {
		setTypeface(AppUtils2.getAppTypeface(context));
	}

	private void initAttributes(Context context, AttributeSet attrs) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
