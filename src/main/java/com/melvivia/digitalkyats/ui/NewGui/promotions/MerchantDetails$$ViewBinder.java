/*
 * Connects the MerchantDetails screen to its layout. bind looks up each view by resource id in
 * source, casts it to the field's type and stores it in the matching field of target. It then
 * gives eleven clickable views a debounced listener that forwards to target.onClick. Control
 * reaches the activity only through that one onClick, which tells the views apart by id. unbind
 * clears every field that bind set, so bind must run after the layout is in place and unbind once
 * the views are no longer used.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the same binder serve MerchantDetails and any subclass, because every
 * assignment goes through fields that T inherits.
 */
public class MerchantDetails$$ViewBinder<T extends MerchantDetails> implements ButterKnife.ViewBinder<T> {
    /**
     * Walks the ids in a fixed order. The first id that is missing or has the wrong view type
     * throws and aborts the whole bind, so every field after it stays unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. After each step it holds the view just found, and
        // that is the view a following setOnClickListener call attaches to.
        View view;
        // findRequiredView throws when the id is not in the layout, and its error names the field
        // from the quoted text. A renamed or removed layout id therefore fails here at bind time,
        // not later as a null field.
        view = (View) finder.findRequiredView(source, R.id.merchant_toolbar, "field 'toolbar'");
        // castView checks the found view against the field's type and reports a mismatch with the
        // same description. The explicit cast then narrows the view for the assignment.
        target.toolbar = (Toolbar) finder.castView(view, R.id.merchant_toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.coordinatorlayout, "field 'coordinatorLayout'");
        target.coordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.coordinatorlayout, "field 'coordinatorLayout'");
        view = (View) finder.findRequiredView(source, R.id.merged_appbarlayout, "field 'mergedAppBarLayout'");
        target.mergedAppBarLayout = (AppBarLayout) finder.castView(view, R.id.merged_appbarlayout, "field 'mergedAppBarLayout'");
        view = (View) finder.findRequiredView(source, R.id.merchant_contact_name, "field 'merchantName'");
        target.merchantName = (CustomTextView) finder.castView(view, R.id.merchant_contact_name, "field 'merchantName'");
        view = (View) finder.findRequiredView(source, R.id.merchant_catergory, "field 'merchantCat'");
        target.merchantCat = (CustomTextView) finder.castView(view, R.id.merchant_catergory, "field 'merchantCat'");
        view = (View) finder.findRequiredView(source, R.id.sub_merchant_catergory, "field 'merchantSubCat'");
        target.merchantSubCat = (CustomTextView) finder.castView(view, R.id.sub_merchant_catergory, "field 'merchantSubCat'");
        view = (View) finder.findRequiredView(source, R.id.merchant_service, "field 'merchantWorkingService'");
        target.merchantWorkingService = (CustomTextView) finder.castView(view, R.id.merchant_service, "field 'merchantWorkingService'");
        view = (View) finder.findRequiredView(source, R.id.merchant_address, "field 'merchantAddress'");
        target.merchantAddress = (CustomTextView) finder.castView(view, R.id.merchant_address, "field 'merchantAddress'");
        // The description names both the field and onClick because this view is stored and also
        // made clickable. The lookup is still done only once.
        view = (View) finder.findRequiredView(source, R.id.merchant_contact_no, "field 'merchantContactNumber' and method 'onClick'");
        target.merchantContactNumber = (CustomTextView) finder.castView(view, R.id.merchant_contact_no, "field 'merchantContactNumber'");
        // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
        // handled. A quick double tap on the number therefore starts one call flow, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the anonymous listener can capture it. Every listener in this
                // method calls the same onClick, which picks the action from v.getId().
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.merchant_website, "field 'merchantWebsite'");
        target.merchantWebsite = (CustomTextView) finder.castView(view, R.id.merchant_website, "field 'merchantWebsite'");
        view = (View) finder.findRequiredView(source, R.id.merchant_facebook, "field 'merchantFacebook'");
        target.merchantFacebook = (CustomTextView) finder.castView(view, R.id.merchant_facebook, "field 'merchantFacebook'");
        view = (View) finder.findRequiredView(source, R.id.item_rating_bar, "field 'ratingBar'");
        target.ratingBar = (CustomRatingBar) finder.castView(view, R.id.item_rating_bar, "field 'ratingBar'");
        view = (View) finder.findRequiredView(source, R.id.cat_layout, "field 'catLayout'");
        target.catLayout = (LinearLayout) finder.castView(view, R.id.cat_layout, "field 'catLayout'");
        view = (View) finder.findRequiredView(source, R.id.subCat_layout, "field 'subCatLayout'");
        target.subCatLayout = (RelativeLayout) finder.castView(view, R.id.subCat_layout, "field 'subCatLayout'");
        view = (View) finder.findRequiredView(source, R.id.rel_cate, "field 'rel_cate'");
        target.rel_cate = (RelativeLayout) finder.castView(view, R.id.rel_cate, "field 'rel_cate'");
        view = (View) finder.findRequiredView(source, R.id.working_layout, "field 'workingLayout'");
        target.workingLayout = (RelativeLayout) finder.castView(view, R.id.working_layout, "field 'workingLayout'");
        view = (View) finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
        target.addressLayout = (RelativeLayout) finder.castView(view, R.id.address_layout, "field 'addressLayout'");
        view = (View) finder.findRequiredView(source, R.id.contact_layout, "field 'contactLayout'");
        target.contactLayout = (RelativeLayout) finder.castView(view, R.id.contact_layout, "field 'contactLayout'");
        view = (View) finder.findRequiredView(source, R.id.website_layout, "field 'websiteLayout'");
        target.websiteLayout = (RelativeLayout) finder.castView(view, R.id.website_layout, "field 'websiteLayout'");
        view = (View) finder.findRequiredView(source, R.id.facebook_layout, "field 'facebookLayout'");
        target.facebookLayout = (RelativeLayout) finder.castView(view, R.id.facebook_layout, "field 'facebookLayout'");
        // Only the click is wired here. Whether the pay button is visible is decided later by the
        // activity.
        view = (View) finder.findRequiredView(source, R.id.make_payment, "field 'makePayment' and method 'onClick'");
        target.makePayment = (CustomTextView) finder.castView(view, R.id.make_payment, "field 'makePayment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.merchant_timings, "field 'merchantTiming'");
        target.merchantTiming = (CustomTextView) finder.castView(view, R.id.merchant_timings, "field 'merchantTiming'");
        view = (View) finder.findRequiredView(source, R.id.merchant_distance, "field 'merchantDistance'");
        target.merchantDistance = (CustomTextView) finder.castView(view, R.id.merchant_distance, "field 'merchantDistance'");
        // The favourite icon gets this debounced click listener. The activity later also puts a
        // touch listener on it that returns false, which leaves this click handling in place.
        view = (View) finder.findRequiredView(source, R.id.merchant_item_favourite, "field 'merchantItemFavourite' and method 'onClick'");
        target.merchantItemFavourite = (AppCompatImageView) finder.castView(view, R.id.merchant_item_favourite, "field 'merchantItemFavourite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.pager, "field 'viewPager'");
        // A tap on the location pin reaches onClick, which asks for a fresh location and animates
        // the camera to it.
        view = (View) finder.findRequiredView(source, R.id.myLocationPin, "field 'myLocationPin' and method 'onClick'");
        target.myLocationPin = (ImageView) finder.castView(view, R.id.myLocationPin, "field 'myLocationPin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.merchant_toolbar_title, "field 'merchantToolbarTitle'");
        target.merchantToolbarTitle = (CustomTextView) finder.castView(view, R.id.merchant_toolbar_title, "field 'merchantToolbarTitle'");
        // From here on, ids are bound for clicks only. No field keeps these views, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.merchant_item_direction, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.merchant_direction_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The call icon and the call row share one onClick branch with the contact number, so all
        // three start the same call flow.
        view = (View) finder.findRequiredView(source, R.id.merchant_item_call, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.merchant_call_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both share views, this row and the share icon below, lead to one onClick branch.
        view = (View) finder.findRequiredView(source, R.id.merchant_shareDetails_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.merchant_item_share_details, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // setupBottomSheet in the activity later replaces this listener with a plain one that
        // calls onFavClick directly. After that, clicks on the row are no longer debounced.
        view = (View) finder.findRequiredView(source, R.id.merchant_favourite_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears exactly the fields that bind assigned, in the same order, so the target holds no view
     * references afterwards. Listeners already set on the views are left on them.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.coordinatorLayout = null;
        target.mergedAppBarLayout = null;
        target.merchantName = null;
        target.merchantCat = null;
        target.merchantSubCat = null;
        target.merchantWorkingService = null;
        target.merchantAddress = null;
        target.merchantContactNumber = null;
        target.merchantWebsite = null;
        target.merchantFacebook = null;
        target.ratingBar = null;
        target.catLayout = null;
        target.subCatLayout = null;
        target.rel_cate = null;
        target.workingLayout = null;
        target.addressLayout = null;
        target.contactLayout = null;
        target.websiteLayout = null;
        target.facebookLayout = null;
        target.makePayment = null;
        target.merchantTiming = null;
        target.merchantDistance = null;
        target.merchantItemFavourite = null;
        target.viewPager = null;
        target.myLocationPin = null;
        target.merchantToolbarTitle = null;
    }
}
