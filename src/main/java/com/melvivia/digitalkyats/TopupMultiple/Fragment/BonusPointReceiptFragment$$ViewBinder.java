/*
 * Binds the receipt fragment's view fields from an inflated layout and releases them again. bind
 * looks up each id in source through the Finder, casts the view to the field's declared type and
 * stores it directly on target. Four of the lookups also attach a click listener that forwards to
 * target.onClick. unbind sets every field that bind assigns back to null, so the two methods must
 * stay in step: a field added to only one of them is either never filled or keeps holding its view
 * after unbinding.
 */
package com.melvivia.digitalkyats.TopupMultiple.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the same binder serve the fragment or any subclass of it. Fields are
 * written directly, so the fragment's bound fields cannot be private.
 */
public class BonusPointReceiptFragment$$ViewBinder<T extends BonusPointReceiptFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the inflated root view. Each lookup is required: findRequiredView fails with the
     * quoted description when an id is missing, so a layout without any one of these ids makes the
     * whole bind fail. The description strings only feed that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topup_name, "field 'topupName'");
        target.topupName = finder.castView(view, R.id.topup_name, "field 'topupName'");
        view = finder.findRequiredView(source, R.id.topup_number, "field 'topupNumber'");
        target.topupNumber = finder.castView(view, R.id.topup_number, "field 'topupNumber'");
        view = finder.findRequiredView(source, R.id.txt_mmk, "field 'txtMmk'");
        target.txtMmk = finder.castView(view, R.id.txt_mmk, "field 'txtMmk'");
        view = finder.findRequiredView(source, R.id.txt_categery, "field 'txtCategery'");
        target.txtCategery = finder.castView(view, R.id.txt_categery, "field 'txtCategery'");
        view = finder.findRequiredView(source, R.id.txt_categery_values, "field 'txtCategeryValues'");
        target.txtCategeryValues = finder.castView(view, R.id.txt_categery_values, "field 'txtCategeryValues'");
        view = finder.findRequiredView(source, R.id.lin_categery, "field 'linCategery'");
        target.linCategery = finder.castView(view, R.id.lin_categery, "field 'linCategery'");
        view = finder.findRequiredView(source, R.id.txt_trans, "field 'txtTrans'");
        target.txtTrans = finder.castView(view, R.id.txt_trans, "field 'txtTrans'");
        view = finder.findRequiredView(source, R.id.txt_trans_values, "field 'txtTransValues'");
        target.txtTransValues = finder.castView(view, R.id.txt_trans_values, "field 'txtTransValues'");
        view = finder.findRequiredView(source, R.id.lin_trans, "field 'linTrans'");
        target.linTrans = finder.castView(view, R.id.lin_trans, "field 'linTrans'");
        view = finder.findRequiredView(source, R.id.txt_trans_type, "field 'txtTransType'");
        target.txtTransType = finder.castView(view, R.id.txt_trans_type, "field 'txtTransType'");
        view = finder.findRequiredView(source, R.id.txt_trans_type_value, "field 'txtTransTypeValue'");
        target.txtTransTypeValue = finder.castView(view, R.id.txt_trans_type_value, "field 'txtTransTypeValue'");
        view = finder.findRequiredView(source, R.id.lin_trans_type, "field 'linTransType'");
        target.linTransType = finder.castView(view, R.id.lin_trans_type, "field 'linTransType'");
        view = finder.findRequiredView(source, R.id.txt_balance, "field 'txtBalance'");
        target.txtBalance = finder.castView(view, R.id.txt_balance, "field 'txtBalance'");
        view = finder.findRequiredView(source, R.id.txt_balance_value, "field 'txtBalanceValue'");
        target.txtBalanceValue = finder.castView(view, R.id.txt_balance_value, "field 'txtBalanceValue'");
        // The id and the field name differ here: redeem_points_value fills txtRedeemPoints. The
        // description names the field, so an error points at the Java side.
        view = finder.findRequiredView(source, R.id.redeem_points_value, "field 'txtRedeemPoints'");
        target.txtRedeemPoints = finder.castView(view, R.id.redeem_points_value, "field 'txtRedeemPoints'");
        view = finder.findRequiredView(source, R.id.lin_balance, "field 'linBalance'");
        target.linBalance = finder.castView(view, R.id.lin_balance, "field 'linBalance'");
        view = finder.findRequiredView(source, R.id.txt_trans_date, "field 'txtTransDate'");
        target.txtTransDate = finder.castView(view, R.id.txt_trans_date, "field 'txtTransDate'");
        view = finder.findRequiredView(source, R.id.txt_trans_tme, "field 'txtTransTme'");
        target.txtTransTme = finder.castView(view, R.id.txt_trans_tme, "field 'txtTransTme'");
        view = finder.findRequiredView(source, R.id.lin_mainLayout, "field 'linMainLayout'");
        target.linMainLayout = finder.castView(view, R.id.lin_mainLayout, "field 'linMainLayout'");
        view = finder.findRequiredView(source, R.id.ratingbar_parent, "field 'ratingbarParent'");
        target.ratingbarParent = finder.castView(view, R.id.ratingbar_parent, "field 'ratingbarParent'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        // The description names both the field and onClick because this view also gets a listener,
        // and a missing id breaks both.
        view = finder.findRequiredView(source, R.id.lin_home, "field 'linHome' and method 'onClick'");
        target.linHome = finder.castView(view, R.id.lin_home, "field 'linHome'");
        // DebouncingOnClickListener filters rapid repeated clicks before doClick passes the
        // clicked view to target.onClick. That method then switches on the id, so the other three
        // clickable rows below share the same handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Same pattern as the home row: bind the field, then route clicks to target.onClick.
        view = finder.findRequiredView(source, R.id.ll_add_contact, "field 'llAddContact' and method 'onClick'");
        target.llAddContact = finder.castView(view, R.id.ll_add_contact, "field 'llAddContact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The favourite row goes through the same shared onClick handler.
        view = finder.findRequiredView(source, R.id.ll_add_favorite, "field 'llAddFavorite' and method 'onClick'");
        target.llAddFavorite = finder.castView(view, R.id.ll_add_favorite, "field 'llAddFavorite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The more-options row is the last view wired to onClick.
        view = finder.findRequiredView(source, R.id.lin_more, "field 'linMore' and method 'onClick'");
        target.linMore = finder.castView(view, R.id.lin_more, "field 'linMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The remaining views are bound without listeners. The fragment attaches the rating bar's
        // touch handling itself after binding.
        view = finder.findRequiredView(source, R.id.bottom_buttons, "field 'bottomButtons'");
        target.bottomButtons = finder.castView(view, R.id.bottom_buttons, "field 'bottomButtons'");
        view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
        // The field names here follow the fragment's declarations rather than the ids, e.g.
        // fav_white fills img_fav_white.
        view = finder.findRequiredView(source, R.id.fav_white, "field 'img_fav_white'");
        target.img_fav_white = finder.castView(view, R.id.fav_white, "field 'img_fav_white'");
        view = finder.findRequiredView(source, R.id.fav_yellow, "field 'img_fav_yellow'");
        target.img_fav_yellow = finder.castView(view, R.id.fav_yellow, "field 'img_fav_yellow'");
        view = finder.findRequiredView(source, R.id.ratingFeedbackBar, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.ratingFeedbackBar, "field 'ratingBar'");
    }

    /**
     * Clears each of the views that bind stored, so the fragment stops referencing the old view
     * hierarchy. The listeners set in bind stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.topupName = null;
        target.topupNumber = null;
        target.txtMmk = null;
        target.txtCategery = null;
        target.txtCategeryValues = null;
        target.linCategery = null;
        target.txtTrans = null;
        target.txtTransValues = null;
        target.linTrans = null;
        target.txtTransType = null;
        target.txtTransTypeValue = null;
        target.linTransType = null;
        target.txtBalance = null;
        target.txtBalanceValue = null;
        target.txtRedeemPoints = null;
        target.linBalance = null;
        target.txtTransDate = null;
        target.txtTransTme = null;
        target.linMainLayout = null;
        target.ratingbarParent = null;
        target.scrollView = null;
        target.linHome = null;
        target.llAddContact = null;
        target.llAddFavorite = null;
        target.linMore = null;
        target.bottomButtons = null;
        target.rootLayout = null;
        target.img_fav_white = null;
        target.img_fav_yellow = null;
        target.ratingBar = null;
    }
}
