/*
 * Fills the nearby-agent row holder's view fields from its inflated layout, with one required
 * lookup and cast per field, and clears those same fields in unbind. Each lookup passes a
 * description naming the field, which the finder uses in its error text when a view is missing or
 * has the wrong type. The layout therefore has to contain every listed id with a matching view
 * type. No click listeners are attached here; the binder only resolves views.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

public class ExpandableListAdapter$ViewHolder$$ViewBinder<T extends ExpandableListAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One view variable is reused for every lookup; each value is read only by the castView
		// call right after it.
		View view;
		// findRequiredView fails instead of returning null, so removing any of these ids from the
		// layout breaks row creation instead of leaving a null field.
		view = finder.findRequiredView(source, R.id.img_agent_pic, "field 'imgAgentPic'");
		target.imgAgentPic = finder.castView(view, R.id.img_agent_pic, "field 'imgAgentPic'");
		view = finder.findRequiredView(source, R.id.txt_agent_title, "field 'txtAgentTitle'");
		target.txtAgentTitle = finder.castView(view, R.id.txt_agent_title, "field 'txtAgentTitle'");
		view = finder.findRequiredView(source, R.id.txt_agent_type, "field 'txtAgentType'");
		target.txtAgentType = finder.castView(view, R.id.txt_agent_type, "field 'txtAgentType'");
		view = finder.findRequiredView(source, R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'");
		target.txtAgentRatingValue = finder.castView(view, R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'");
		view = finder.findRequiredView(source, R.id.rb_agent_rating, "field 'rbAgentRating'");
		target.rbAgentRating = finder.castView(view, R.id.rb_agent_rating, "field 'rbAgentRating'");
		view = finder.findRequiredView(source, R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'");
		target.txtAgentRatingValueSecond = finder.castView(view, R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'");
		view = finder.findRequiredView(source, R.id.ratingLayout, "field 'ratingLayout'");
		target.ratingLayout = finder.castView(view, R.id.ratingLayout, "field 'ratingLayout'");
		view = finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'");
		target.imgLocation = finder.castView(view, R.id.img_location, "field 'imgLocation'");
		view = finder.findRequiredView(source, R.id.txt_agent_address, "field 'txtAgentAddress'");
		target.txtAgentAddress = finder.castView(view, R.id.txt_agent_address, "field 'txtAgentAddress'");
		view = finder.findRequiredView(source, R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'");
		target.relativeLayoutAddress = finder.castView(view, R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'");
		view = finder.findRequiredView(source, R.id.img_agent_time, "field 'imgAgentTime'");
		target.imgAgentTime = finder.castView(view, R.id.img_agent_time, "field 'imgAgentTime'");
		view = finder.findRequiredView(source, R.id.txt_agent_shop_time, "field 'txtAgentShopTime'");
		target.txtAgentShopTime = finder.castView(view, R.id.txt_agent_shop_time, "field 'txtAgentShopTime'");
		view = finder.findRequiredView(source, R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'");
		target.relativeLayoutTiming = finder.castView(view, R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'");
		view = finder.findRequiredView(source, R.id.img_agent_call, "field 'imgAgentCall'");
		target.imgAgentCall = finder.castView(view, R.id.img_agent_call, "field 'imgAgentCall'");
		view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
		target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
		view = finder.findRequiredView(source, R.id.txt_agent_promotion, "field 'txtAgentPromotion'");
		target.txtAgentPromotion = finder.castView(view, R.id.txt_agent_promotion, "field 'txtAgentPromotion'");
		// castView casts to the holder field's declared type, so the element with this id must be
		// of that type or binding fails.
		view = finder.findRequiredView(source, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent'");
		target.cardViewNearByAgent = finder.castView(view, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent'");
		view = finder.findRequiredView(source, R.id.txt_agent_distance, "field 'txtAgentDistance'");
		target.txtAgentDistance = finder.castView(view, R.id.txt_agent_distance, "field 'txtAgentDistance'");
		// The three snake_case fields are bound like the others, and their descriptions use the
		// field names as written so that error text points to the right field.
		view = finder.findRequiredView(source, R.id.txt_cash_in_amount, "field 'txt_cash_in_amount'");
		target.txt_cash_in_amount = finder.castView(view, R.id.txt_cash_in_amount, "field 'txt_cash_in_amount'");
		view = finder.findRequiredView(source, R.id.txt_cash_out_amount, "field 'txt_cash_out_amount'");
		target.txt_cash_out_amount = finder.castView(view, R.id.txt_cash_out_amount, "field 'txt_cash_out_amount'");
		view = finder.findRequiredView(source, R.id.txt_bank_title, "field 'txt_bank_title'");
		target.txt_bank_title = finder.castView(view, R.id.txt_bank_title, "field 'txt_bank_title'");
	}

	@Override
	public void unbind(T target)
	{
		// unbind nulls all twenty-one fields bound above; a field added to bind must also be
		// cleared here.
		target.imgAgentPic = null;
		target.txtAgentTitle = null;
		target.txtAgentType = null;
		target.txtAgentRatingValue = null;
		target.rbAgentRating = null;
		target.txtAgentRatingValueSecond = null;
		target.ratingLayout = null;
		target.imgLocation = null;
		target.txtAgentAddress = null;
		target.relativeLayoutAddress = null;
		target.imgAgentTime = null;
		target.txtAgentShopTime = null;
		target.relativeLayoutTiming = null;
		target.imgAgentCall = null;
		target.linearLayout = null;
		target.txtAgentPromotion = null;
		target.cardViewNearByAgent = null;
		target.txtAgentDistance = null;
		target.txt_cash_in_amount = null;
		target.txt_cash_out_amount = null;
		target.txt_bank_title = null;
	}
}
