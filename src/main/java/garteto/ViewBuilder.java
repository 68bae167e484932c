/*
 * Base for fluent view builders. It holds one wrapped View, applies padding, layout parameters,
 * background and visibility to it, and keeps a list of child builders. setView must be called
 * before the other setters, since they all dereference view.
 */
package garteto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewBuilder implements Serializable
{
	/**
	 * These values are recorded only by setPadding; reading them does not query the view.
	 */
	public int paddingTop = 0, paddingRight = 0, paddingBottom = 0, paddingLeft = 0;
	private Context context;
	private ArrayList<ViewBuilder> children = new ArrayList<ViewBuilder>();
	private boolean attached = false;
	private View view = null;

	public ViewBuilder setView(View view)
	{
		this.view = view;
		return this;
	}

	public ViewBuilder setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom)
	{
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;
		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		return this;
	}

	public ViewBuilder(Context context)
	{
		this.context = context;
	}

	/**
	 * A builder can be the child of only one parent. The attached flag is set here and never
	 * cleared, so adding the same child a second time throws.
	 */
	protected ViewBuilder addChild(ViewBuilder child) throws IllegalStateException
	{
		if (child.attached)
			throw new IllegalStateException("View already has parent");
		child.attached = true;
		children.add(child);
		return this;
	}

	/**
	 * Returns the internal list itself, so changes made through it affect this builder.
	 */
	public ArrayList<ViewBuilder> getChildren()
	{
		return children;
	}

	public ViewBuilder setLayoutParams(LinearLayout.LayoutParams params)
	{
		view.setLayoutParams(params);
		return this;
	}

	public View getView()
	{
		return view;
	}

	public ViewBuilder setBackgroundColor(int color)
	{
		view.setBackgroundColor(color);
		return this;
	}

	public ViewBuilder setBackground(Drawable background)
	{
		view.setBackground(background);
		return this;
	}

	public ViewBuilder setVisibility(int visibility)
	{
		view.setVisibility(visibility);
		return this;
	}
}
