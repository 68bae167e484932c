/*
 * Connects a ContactUsFragment to the views of its inflated layout and routes their clicks back
 * into it. bind looks up each required view by resource id through the supplied finder and casts
 * it into the matching field of the target. For fourteen of the views it also attaches a
 * debouncing click listener that calls one of the fragment's handler methods. unbind sets all
 * twenty-two bound fields back to null. The fragment calls both through ButterKnife: bind in
 * onCreateView after inflating its layout, and unbind in onDestroyView.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so the same binder also serves subclasses of the fragment; it reaches the fields
 * and handler methods directly, so they cannot be made private.
 */
public class ContactUsFragment$$ViewBinder<T extends ContactUsFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per inflated view hierarchy; source is the root view passed to ButterKnife.bind,
     * and target is the fragment whose fields receive the views.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that needs both a field and a click listener, so each
        // listener is attached to the view that was just found.
        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted text names the
        // field and method only so that this error message says what was expected.
        view = (View) finder.findRequiredView(source, R.id.rl_call_back, "field 'rlCallback' and method 'onCallBacklayout'");
        // castView infers the target type from the field, so a change to rlCallback's declared
        // type needs no edit here, but the layout element must still be assignable to it.
        target.rlCallback = finder.castView(view, R.id.rl_call_back, "field 'rlCallback'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so a quick double tap starts callback.onClear in the fragment only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.onCallBacklayout();
                    }
                });
        // Views with no handler are found and cast in one expression; the explicit casts add
        // nothing beyond the type already inferred from the field.
        target.imgResolve = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image11, "field 'imgResolve'"), R.id.image11, "field 'imgResolve'");
        target.txtResolve = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_resolve_an_issue, "field 'txtResolve'"), R.id.txt_resolve_an_issue, "field 'txtResolve'");
        // This card and the rl_myquery row below both end in the fragment's onMyQuery1, one
        // through onMyQuery and one directly.
        view = (View) finder.findRequiredView(source, R.id.card_my_query, "field 'cvMyquery' and method 'onMyQuery'");
        target.cvMyquery = finder.castView(view, R.id.card_my_query, "field 'cvMyquery'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.onMyQuery();
                    }
                });
        target.imgHelp = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image22, "field 'imgHelp'"), R.id.image22, "field 'imgHelp'");
        target.txtHelp = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_help, "field 'txtHelp'"), R.id.txt_help, "field 'txtHelp'");
        view = (View) finder.findRequiredView(source, R.id.rl_myquery, "field 'rlMyQuery' and method 'onMyQuery1'");
        target.rlMyQuery = finder.castView(view, R.id.rl_myquery, "field 'rlMyQuery'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.onMyQuery1();
                    }
                });
        // The sms, viber and mail rows and their "1" twins further down bind to separate handlers,
        // which in the fragment send to the same fixed addresses.
        view = (View) finder.findRequiredView(source, R.id.ll_sms, "field 'llSms' and method 'sendSmsClick'");
        target.llSms = finder.castView(view, R.id.ll_sms, "field 'llSms'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.sendSmsClick();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_viber, "field 'rlViber' and method 'onViberClick'");
        target.rlViber = finder.castView(view, R.id.ll_viber, "field 'rlViber'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.onViberClick();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_mail, "field 'rlEmail' and method 'OnSendEmailClick'");
        target.rlEmail = finder.castView(view, R.id.ll_mail, "field 'rlEmail'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.OnSendEmailClick();
                    }
                });
        // Tapping this row makes the fragment build and show its three-number call dialog.
        view = (View) finder.findRequiredView(source, R.id.ll_call_us_layout, "field 'llCallUs' and method 'onContactUsClick'");
        target.llCallUs = finder.castView(view, R.id.ll_call_us_layout, "field 'llCallUs'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.onContactUsClick();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_sms1, "field 'llSms1' and method 'sendSmsClick1'");
        target.llSms1 = finder.castView(view, R.id.ll_sms1, "field 'llSms1'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.sendSmsClick1();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_viber1, "field 'rlViber1' and method 'onViberClick1'");
        target.rlViber1 = finder.castView(view, R.id.ll_viber1, "field 'rlViber1'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.onViberClick1();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_mail1, "field 'rlEmail1' and method 'OnSendEmailClick1'");
        target.rlEmail1 = finder.castView(view, R.id.ll_mail1, "field 'rlEmail1'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.OnSendEmailClick1();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_facebook, "field 'llFacebook' and method 'onFacebookClick'");
        target.llFacebook = finder.castView(view, R.id.ll_facebook, "field 'llFacebook'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.onFacebookClick();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_whatsup1, "field 'llWhatsApp' and method 'OnWhatsAppClick'");
        target.llWhatsApp = finder.castView(view, R.id.ll_whatsup1, "field 'llWhatsApp'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.OnWhatsAppClick();
                    }
                });
        target.nestedScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.newsted_scroll_view, "field 'nestedScrollView'"), R.id.newsted_scroll_view, "field 'nestedScrollView'");
        view = (View) finder.findRequiredView(source, R.id.rl_help, "field 'rlHelpLayout' and method 'onHelpClick2'");
        target.rlHelpLayout = finder.castView(view, R.id.rl_help, "field 'rlHelpLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.onHelpClick2();
                    }
                });
        target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'"), R.id.app_bar_layout, "field 'appBarLayout'");
        target.txtOfficeAddress = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_nearest_address, "field 'txtOfficeAddress'"), R.id.text_nearest_address, "field 'txtOfficeAddress'");
        // The fragment swaps this image between two arrow icons when the app bar is resized, which
        // is why it is kept as a field as well as given a listener.
        view = (View) finder.findRequiredView(source, R.id.image_full, "field 'imageFullView' and method 'onImageFullClick'");
        target.imageFullView = finder.castView(view, R.id.image_full, "field 'imageFullView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {

                        target.onImageFullClick();
                    }
                });
        // The list is only bound here; its layout manager and adapter are set by the fragment
        // afterwards.
        target.rvHelpSupport = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_help_support, "field 'rvHelpSupport'"), R.id.rv_help_support, "field 'rvHelpSupport'");
    }

    /**
     * Clears each bound field so the fragment keeps no references to a destroyed view tree; the
     * click listeners are not removed here. Any field added to bind needs a matching line in this
     * method.
     */
    @Override
    public void unbind(T target) {
        target.rlCallback = null;
        target.imgResolve = null;
        target.txtResolve = null;
        target.cvMyquery = null;
        target.imgHelp = null;
        target.txtHelp = null;
        target.rlMyQuery = null;
        target.llSms = null;
        target.rlViber = null;
        target.rlEmail = null;
        target.llCallUs = null;
        target.llSms1 = null;
        target.rlViber1 = null;
        target.rlEmail1 = null;
        target.llFacebook = null;
        target.llWhatsApp = null;
        target.nestedScrollView = null;
        target.rlHelpLayout = null;
        target.appBarLayout = null;
        target.txtOfficeAddress = null;
        target.imageFullView = null;
        target.rvHelpSupport = null;

    }
}
