/*
 * Connects a ShareFragment to its inflated layout. bind looks up seven views by id, stores each
 * one in the matching fragment field, and gives every one a click handler that forwards to the
 * fragment's OnClick. unbind clears those fields again. The fields stay null until bind runs, and
 * after unbind the fragment no longer holds references to views that have gone away.
 */
package com.melvivia.digitalkyats.ui.inbox;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on any subtype of ShareFragment, so the same binder fills these fields on the fragment or
 * a subclass of it.
 */
public class ShareFragment$$ViewBinder<T extends ShareFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error quoting this description when the id is absent from
        // source. A layout missing any of the seven views therefore fails at bind time instead of
        // leaving a null field.
        View view = (View) finder.findRequiredView(source, R.id.share_email, "field 'shareEmail' and method 'OnClick'");
        target.shareEmail = (CustomTextView) finder.castView(view, R.id.share_email, "field 'shareEmail'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap starts only one share action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_facebook, "field 'shareFacebook' and method 'OnClick'");
        target.shareFacebook = (CustomTextView) finder.castView(view, R.id.share_facebook, "field 'shareFacebook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_google, "field 'shareGoogle' and method 'OnClick'");
        target.shareGoogle = (CustomTextView) finder.castView(view, R.id.share_google, "field 'shareGoogle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_linkedIn, "field 'shareLinkedIn' and method 'OnClick'");
        target.shareLinkedIn = (CustomTextView) finder.castView(view, R.id.share_linkedIn, "field 'shareLinkedIn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_twitter, "field 'shareTwitter' and method 'OnClick'");
        target.shareTwitter = (CustomTextView) finder.castView(view, R.id.share_twitter, "field 'shareTwitter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_whatsapp, "field 'shareWhatsApp' and method 'OnClick'");
        target.shareWhatsApp = (CustomTextView) finder.castView(view, R.id.share_whatsapp, "field 'shareWhatsApp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'OnClick'");
        // This view is cast to CustomButton, not CustomTextView. castView fails if the layout's
        // view type and the field type disagree.
        target.shareButton = (CustomButton) finder.castView(view, R.id.share_button, "field 'shareButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.shareEmail = null;
        target.shareFacebook = null;
        target.shareGoogle = null;
        target.shareLinkedIn = null;
        target.shareTwitter = null;
        target.shareWhatsApp = null;
        target.shareButton = null;
    }
}
