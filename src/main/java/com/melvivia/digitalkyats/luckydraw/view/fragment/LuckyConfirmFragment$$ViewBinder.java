/*
 * Binds every view field of LuckyConfirmFragment to its view in the inflated layout, and connects
 * the retry view's click to the fragment's reTry method. ButterKnife finds this binder by the
 * "$$ViewBinder" suffix on the fragment's class name. It calls bind when the fragment runs
 * ButterKnife.bind in onCreateView, and unbind when it runs ButterKnife.unbind in onDestroyView.
 * Each binding needs a view id that exists in the layout and a view of the declared type. The
 * description string names the field in the exception raised when a lookup or cast fails.
 */
package com.melvivia.digitalkyats.luckydraw.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound T extends LuckyConfirmFragment, so subclasses of the fragment can reuse this
 * binder and reach its non-private fields.
 */
public class LuckyConfirmFragment$$ViewBinder<T extends LuckyConfirmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a CustomTextView. A layout change that drops or retypes this id fails the whole bind,
    // and any fields assigned before the failure stay set.
    target.fromDate = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.from_date_txt_view, "field 'fromDate'"), R.id.from_date_txt_view, "field 'fromDate'");
    target.noRecordFound = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.please_wait, "field 'noRecordFound'"), R.id.please_wait, "field 'noRecordFound'");
    target.fromDateTxt = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.from_date_txt, "field 'fromDateTxt'"), R.id.from_date_txt, "field 'fromDateTxt'");
    target.fromDateColon = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.textView8, "field 'fromDateColon'"), R.id.textView8, "field 'fromDateColon'");
    target.validity = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.to_date_txt, "field 'validity'"), R.id.to_date_txt, "field 'validity'");
    target.toDate = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.to_date_txt_view, "field 'toDate'"), R.id.to_date_txt_view, "field 'toDate'");
    target.whereTo = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.where_to_txt_view, "field 'whereTo'"), R.id.where_to_txt_view, "field 'whereTo'");
    target.howTo = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.how_to_txt_view, "field 'howTo'"), R.id.how_to_txt_view, "field 'howTo'");
    target.emailId = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.email_id_view, "field 'emailId'"), R.id.email_id_view, "field 'emailId'");
    target.phoneNo = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.mobile_no_txt_view, "field 'phoneNo'"), R.id.mobile_no_txt_view, "field 'phoneNo'");
    target.remarks = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.remarks, "field 'remarks'"), R.id.remarks, "field 'remarks'");
    target.prizeType = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.price_type_txt, "field 'prizeType'"), R.id.price_type_txt, "field 'prizeType'");
    target.headerView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.headerView, "field 'headerView'"), R.id.headerView, "field 'headerView'");
    target.detailView = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.constraintLayout7, "field 'detailView'"), R.id.constraintLayout7, "field 'detailView'");
    target.originalView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'originalView'"), R.id.scroll_view, "field 'originalView'");
    target.noDataFound = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.noDateFound, "field 'noDataFound'"), R.id.noDateFound, "field 'noDataFound'");
    // The click_try view is looked up once and used for both the retry field and the click
    // listener, so both always refer to the same view.
    View view = (View) finder.findRequiredView(source, R.id.click_try, "field 'retry' and method 'reTry'");
    target.retry = (CustomTextView) finder.castView(view, R.id.click_try, "field 'retry'");
    // The debouncing listener drops taps that arrive in quick succession, so one tap starts one
    // fetch instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.reTry();
                }
            });
    // remarksDefine is bound last. It receives the remarks text in showLuckyResult, while the
    // remarks field bound earlier is only assigned here.
    target.remarksDefine = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.textView5, "field 'remarksDefine'"), R.id.textView5, "field 'remarksDefine'");
  }
  @Override
  public void unbind(T target) {
    // Nulling every field lets the fragment release its views after onDestroyView. showLuckyResult
    // depends on this, because it checks noDataFound for null to tell that the views are gone.
    target.fromDate=null;
    target.noRecordFound=null;
    target.fromDateTxt=null;
    target.fromDateColon=null;
    target.validity=null;
    target.toDate=null;
    target.whereTo=null;
    target.howTo=null;
    target.emailId=null;
    target.phoneNo=null;
    target.remarks=null;
    target.prizeType=null;
    target.headerView=null;
    target.detailView=null;
    target.originalView=null;
    target.noDataFound=null;
    target.retry=null;
    target.remarksDefine=null;
  }
}
