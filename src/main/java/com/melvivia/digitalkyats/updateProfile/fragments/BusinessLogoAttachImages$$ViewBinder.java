/*
 * Binds the views of the business logo and shop images screen to the matching fields of a
 * BusinessLogoAttachImages target, and clears them again. bind looks up each of thirteen view ids
 * in the given source through the ButterKnife finder and casts each one to its field's type.
 * unbind sets the same thirteen fields back to null. The fragment calls ButterKnife.bind right
 * after inflating its layout, which leads here, so the fields can be used only after that point.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

/**
 * Generic over T, so the binder can fill these fields on BusinessLogoAttachImages or any subclass
 * of it; it writes the package-visible fields directly.
 */
public class BusinessLogoAttachImages$$ViewBinder<T extends BusinessLogoAttachImages> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each id is first found as a plain View and then
        // cast. The quoted field name only goes into the error message when the view is absent or
        // has the wrong type.
        View view;
        // findRequiredView fails at once if the inflated layout lacks the id, so a removed or
        // renamed view shows up on the first bind rather than as a later null field.
        view = finder.findRequiredView(source, R.id.ll_firstImage, "field 'll_firstImage'");
        target.ll_firstImage = finder.<LinearLayout>castView(view, R.id.ll_firstImage, "field 'll_firstImage'");
        view = finder.findRequiredView(source, R.id.ll_secondImage, "field 'll_secondImage'");
        target.ll_secondImage = finder.<LinearLayout>castView(view, R.id.ll_secondImage, "field 'll_secondImage'");
        view = finder.findRequiredView(source, R.id.ll_logo_thirdImage, "field 'll_logo_thirdImage'");
        target.ll_logo_thirdImage = finder.<LinearLayout>castView(view, R.id.ll_logo_thirdImage, "field 'll_logo_thirdImage'");
        view = finder.findRequiredView(source, R.id.ll_logo_four, "field 'll_logo_four'");
        target.ll_logo_four = finder.<LinearLayout>castView(view, R.id.ll_logo_four, "field 'll_logo_four'");
        view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
        target.image1 = finder.<AppCompatImageView>castView(view, R.id.image1, "field 'image1'");
        view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
        target.image2 = finder.<AppCompatImageView>castView(view, R.id.image2, "field 'image2'");
        view = finder.findRequiredView(source, R.id.iv_logo_thirdImage, "field 'iv_logo_thirdImage'");
        target.iv_logo_thirdImage = finder.<AppCompatImageView>castView(view, R.id.iv_logo_thirdImage, "field 'iv_logo_thirdImage'");
        view = finder.findRequiredView(source, R.id.iv_logo_four, "field 'iv_logo_four'");
        target.iv_logo_four = finder.<AppCompatImageView>castView(view, R.id.iv_logo_four, "field 'iv_logo_four'");
        view = finder.findRequiredView(source, R.id.logo_status, "field 'logo_status'");
        target.logo_status = finder.<TextView>castView(view, R.id.logo_status, "field 'logo_status'");
        view = finder.findRequiredView(source, R.id.cancel_logo, "field 'cancel_logo'");
        target.cancel_logo = finder.<CustomButton>castView(view, R.id.cancel_logo, "field 'cancel_logo'");
        view = finder.findRequiredView(source, R.id.submit_logo, "field 'submit_logo'");
        target.submit_logo = finder.<CustomButton>castView(view, R.id.submit_logo, "field 'submit_logo'");
        view = finder.findRequiredView(source, R.id.cv_status, "field 'cv_status'");
        target.cv_status = finder.<CardView>castView(view, R.id.cv_status, "field 'cv_status'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.<TextView>castView(view, R.id.status, "field 'status'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected once the fragment's view is gone.
        // After this every bound field is null, so code touching them must run between bind and
        // unbind.
        target.ll_firstImage = null;
        target.ll_secondImage = null;
        target.ll_logo_thirdImage = null;
        target.ll_logo_four = null;
        target.image1 = null;
        target.image2 = null;
        target.iv_logo_thirdImage = null;
        target.iv_logo_four = null;
        target.logo_status = null;
        target.cancel_logo = null;
        target.submit_logo = null;
        target.cv_status = null;
        target.status = null;

    }
}
