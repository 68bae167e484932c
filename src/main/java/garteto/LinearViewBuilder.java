/*
 * Wraps a vertical LinearLayout in the ViewBuilder chain. Each child added through it is both
 * placed in the layout and recorded in the builder's child list.
 */
package garteto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.Serializable;

public class LinearViewBuilder extends ViewBuilder implements Serializable
{
	@Override
	public View getView()
	{
		return getLayout();
	}

	/**
	 * Routes through applyLayoutParams, whose super call reaches the base implementation instead
	 * of coming back here.
	 */
	@Override
	public ViewBuilder setLayoutParams(LinearLayout.LayoutParams params)
	{
		return applyLayoutParams(params);
	}

	@Override
	public ViewBuilder addChild(ViewBuilder child) throws IllegalStateException
	{
		return addView2(child);
	}

	public LinearViewBuilder(Context context)
	{
		super(context);
		LinearLayout layout = new LinearLayout(context);
		// Full width, height fitted to content, weight 0.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		super.setView(layout);
	}

	public LinearViewBuilder addView2(ViewBuilder child)
	{
		// The child's view goes into the layout before super.addChild marks the child attached.
		// That call throws IllegalStateException for a child that is already attached.
		getLayout().addView(child.getView());
		super.addChild(child);
		return this;
	}

	public LinearViewBuilder applyLayoutParams(LinearLayout.LayoutParams params)
	{
		super.setLayoutParams(params);
		return this;
	}

	public LinearLayout getLayout()
	{
		return (LinearLayout) super.getView();
	}
}
