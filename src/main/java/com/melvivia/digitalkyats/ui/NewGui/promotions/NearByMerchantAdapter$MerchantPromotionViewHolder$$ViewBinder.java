/*
 * Connects one merchant row's layout to its view holder. bind finds each required view by id,
 * casts it to the type of the matching holder field and stores it there. It also gives the call
 * icon and the whole card click listeners that forward to the holder's onViewClicked. unbind sets
 * every one of those fields back to null. The holder constructor triggers binding through
 * ButterKnife.bind, so the fields are ready before the adapter fills in a row.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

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

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter is bounded by the holder type, so the same binder can fill that holder or any
 * subclass of it.
 */
public class NearByMerchantAdapter$MerchantPromotionViewHolder$$ViewBinder<T extends NearByMerchantAdapter.MerchantPromotionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field and appears in the error findRequiredView raises
        // when the id is absent from the layout, so every view here must exist in the inflated
        // row.
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.img_agent_pic, "field 'imgAgentPic'"), R.id.img_agent_pic, "field 'imgAgentPic'");
        target.imgAgentPic = (CircleImageView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_title, "field 'txtAgentTitle'"), R.id.txt_agent_title, "field 'txtAgentTitle'");
        target.txtAgentTitle = (CustomTextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_type, "field 'txtAgentType'"), R.id.txt_agent_type, "field 'txtAgentType'");
        target.txtAgentType = (CustomTextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'"), R.id.txt_agent_rating_value, "field 'txtAgentRatingValue'");
        target.txtAgentRatingValue = (CustomTextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'"), R.id.txt_agent_rating_value_second, "field 'txtAgentRatingValueSecond'");
        target.txtAgentRatingValueSecond = (CustomTextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.ratingLayout, "field 'ratingLayout'"), R.id.ratingLayout, "field 'ratingLayout'");
        target.ratingLayout = (RelativeLayout) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'"), R.id.img_location, "field 'imgLocation'");
        target.imgLocation = (AppCompatImageView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_address, "field 'txtAgentAddress'"), R.id.txt_agent_address, "field 'txtAgentAddress'");
        target.txtAgentAddress = (CustomTextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'"), R.id.relativeLayoutAddress, "field 'relativeLayoutAddress'");
        target.relativeLayoutAddress = (RelativeLayout) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.img_agent_time, "field 'imgAgentTime'"), R.id.img_agent_time, "field 'imgAgentTime'");
        target.imgAgentTime = (ImageView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_shop_time, "field 'txtAgentShopTime'"), R.id.txt_agent_shop_time, "field 'txtAgentShopTime'");
        target.txtAgentShopTime = (CustomTextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'"), R.id.relativeLayoutTiming, "field 'relativeLayoutTiming'");
        target.relativeLayoutTiming = (RelativeLayout) view;
        // The description mentions onViewClicked because this view is both a bound field and a
        // click target; the cast description names only the field.
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.img_agent_call, "field 'imgAgentCall' and method 'onViewClicked'"), R.id.img_agent_call, "field 'imgAgentCall'");
        target.imgAgentCall = (AppCompatImageView) view;
        // The listener forwards to the holder, which picks the action from the clicked view's id;
        // ButterKnife's debouncing base class adds its own short guard against double taps, on top
        // of the holder's two-second check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'"), R.id.linearLayout, "field 'linearLayout'");
        target.linearLayout = (LinearLayout) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_cash_in_amount, "field 'txtCashInAmount'"), R.id.txt_cash_in_amount, "field 'txtCashInAmount'");
        target.txtCashInAmount = (CustomTextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_cash_out_amount, "field 'txtCashOutAmount'"), R.id.txt_cash_out_amount, "field 'txtCashOutAmount'");
        target.txtCashOutAmount = (CustomTextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_promotion, "field 'txtAgentPromotion'"), R.id.txt_agent_promotion, "field 'txtAgentPromotion'");
        target.txtAgentPromotion = (CustomTextView) view;
        // The card root is the second click target and shares the same handler, so onViewClicked
        // must tell the two apart by id.
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.card_view_near_by_agent, "field 'cardViewNearByAgent' and method 'onViewClicked'"), R.id.card_view_near_by_agent, "field 'cardViewNearByAgent'");
        target.cardViewNearByAgent = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // viewLine is declared as a plain View, so the looked-up view is assigned without a cast.
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.rb_agent_rating, "field 'rbAgentRating'"), R.id.rb_agent_rating, "field 'rbAgentRating'");
        target.rbAgentRating = (CustomRatingBar) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.txt_agent_distance, "field 'txtAgentDistance'"), R.id.txt_agent_distance, "field 'txtAgentDistance'");
        target.txtAgentDistance = (CustomTextView) view;
        view = (View) finder.castView((View) finder.findRequiredView(source, R.id.text_time, "field 'textTime'"), R.id.text_time, "field 'textTime'");
        target.textTime = (CustomTextView) view;
    }

    @Override
    public void unbind(T target) {
        target.imgAgentPic = null;
        target.txtAgentTitle = null;
        target.txtAgentType = null;
        target.txtAgentRatingValue = null;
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
        target.txtCashInAmount = null;
        target.txtCashOutAmount = null;
        target.txtAgentPromotion = null;
        target.cardViewNearByAgent = null;
        target.viewLine = null;
        target.rbAgentRating = null;
        target.txtAgentDistance = null;
        target.textTime = null;
    }
}
