package com.melvivia.digitalkyats.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height always follows its measured width.
 */
public class SquareImageView extends ImageView {

	public SquareImageView(Context context)
	{
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@SuppressWarnings("unused")
	public SquareImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * This method is overriden to make the dimensions of the ImageView to be a square
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height spec is ignored, so a view 320 px wide always measures 320×320.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
