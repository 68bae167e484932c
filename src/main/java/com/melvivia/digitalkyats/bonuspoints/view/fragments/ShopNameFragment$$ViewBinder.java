/*
 * Binds ShopNameFragment's view fields to views found in a source by resource id, and clears them
 * again on unbind. bind looks up each required view, casts it to the field's type and assigns it
 * to the target. The receipt card is looked up once and serves both as the receiptImageLayout
 * field and as the view that gets a debounced click listener. That listener calls shopImageClick.
 * unbind nulls the same six fields so the fragment stops holding the views.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;

import butterknife.internal.DebouncingOnClickListener;

public class ShopNameFragment$$ViewBinder<T extends ShopNameFragment>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.submit = ((CustomButton)finder.castView((View)finder.findRequiredView(source, R.id.point_trans_btn, "field 'submit'"), R.id.point_trans_btn, "field 'submit'"));
    target.receiptImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.receipt_imageView, "field 'receiptImage'"), R.id.receipt_imageView, "field 'receiptImage'"));
    View view = (View)finder.findRequiredView(source, R.id.receipt_imageView1, "field 'receiptImageLayout' and method 'shopImageClick'");
    target.receiptImageLayout = ((CardView)finder.castView(view, R.id.receipt_imageView1, "field 'receiptImageLayout'"));
    // A tap on the receipt card runs the fragment's shopImageClick, which opens the gallery
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.shopImageClick();
      }
    });
    target.shopName = ((BankCustomEditText)finder.castView((View)finder.findRequiredView(source, R.id.receiver_editText, "field 'shopName'"), R.id.receiver_editText, "field 'shopName'"));
    target.progressBar = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.loading_spinner, "field 'progressBar'"), R.id.loading_spinner, "field 'progressBar'"));
    target.attachmentImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.attachment1, "field 'attachmentImage'"), R.id.attachment1, "field 'attachmentImage'"));
  }
  
  /**
   * Nulls exactly the fields bind set; the click listener stays attached to the card view itself.
   */
  public void unbind(T target)
  {
    target.submit = null;
    target.receiptImage = null;
    target.receiptImageLayout = null;
    target.shopName = null;
    target.progressBar = null;
    target.attachmentImage = null;
  }
}
