package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import garteto.ClickCallback2;

/**
 * Attaches each view in the fragment layout to its field, and connects the text and click handlers
 * to the fragment's methods. The same view is looked up for the field and for its listener.
 */
public class BonusPointFragment$$ViewBinder<T extends BonusPointFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every edit text with a watcher calls its fragment handler from onTextChanged.
    // beforeTextChanged and afterTextChanged do nothing.
    view = finder.a(source, R.id.min_range_editText, "field 'miniRange' and method 'minOnTextChanged'");
    target.miniRange = finder.a(view, R.id.min_range_editText, "field 'miniRange'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // This fires on typing and also on setText from the fragment. Handlers that clear other
      // fields therefore trigger those fields' handlers in turn, in the same call stack.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.minOnTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // Views bound only as fields get no listener here.
    view = finder.a(source, R.id.activity_scroll_list, "field 'scrollView'");
    target.scrollView = finder.a(view, R.id.activity_scroll_list, "field 'scrollView'");
    view = finder.a(source, R.id.max_range_editText, "field 'maxRange' and method 'maxOnTextChanged'");
    target.maxRange = finder.a(view, R.id.max_range_editText, "field 'maxRange'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.maxOnTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.a(source, R.id.per_amount_editText, "field 'perAmount' and method 'perAmountOnTextChanged'");
    target.perAmount = finder.a(view, R.id.per_amount_editText, "field 'perAmount'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.perAmountOnTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.a(source, R.id.points_cardView, "field 'pointsCardView'");
    target.pointsCardView = finder.a(view, R.id.points_cardView, "field 'pointsCardView'");
    view = finder.a(source, R.id.per_amount_cardView, "field 'perAmountCardView'");
    target.perAmountCardView = finder.a(view, R.id.per_amount_cardView, "field 'perAmountCardView'");
    view = finder.a(source, R.id.start_date_cardView, "field 'startEndCardView'");
    target.startEndCardView = finder.a(view, R.id.start_date_cardView, "field 'startEndCardView'");
    view = finder.a(source, R.id.main_range_cardView, "field 'minRangeCardView'");
    target.minRangeCardView = finder.a(view, R.id.main_range_cardView, "field 'minRangeCardView'");
    view = finder.a(source, R.id.status_cardView, "field 'statusCardView'");
    target.statusCardView = finder.a(view, R.id.status_cardView, "field 'statusCardView'");
    view = finder.a(source, R.id.expire_date_cardView, "field 'expiryDateCardView'");
    target.expiryDateCardView = finder.a(view, R.id.expire_date_cardView, "field 'expiryDateCardView'");
    view = finder.a(source, R.id.points_editText, "field 'bonusPoints' and method 'pointsOnTextChanged'");
    target.bonusPoints = finder.a(view, R.id.points_editText, "field 'bonusPoints'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.pointsOnTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.a(source, R.id.start_date_editText, "field 'startDateEdt' and method 'startDateOnTextChanged'");
    target.startDateEdt = finder.a(view, R.id.start_date_editText, "field 'startDateEdt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.startDateOnTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // The end date field has no text watcher. Changing it drives no visibility, and its taps reach
    // the fragment through onClick only.
    view = finder.a(source, R.id.end_date_editText, "field 'endDateEdt'");
    target.endDateEdt = finder.a(view, R.id.end_date_editText, "field 'endDateEdt'");
    view = finder.a(source, R.id.expire_date_editText, "field 'expDate' and method 'expiryDateOnTextChanged'");
    target.expDate = finder.a(view, R.id.expire_date_editText, "field 'expDate'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.expiryDateOnTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // The reference field's watcher runs isRefIdFilled on every change, and the result is not
    // used.
    view = finder.a(source, R.id.ref_editText, "field 'refId' and method 'refIdClick'");
    target.refId = finder.a(view, R.id.ref_editText, "field 'refId'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.refIdClick();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.a(source, R.id.submit, "field 'submit'");
    target.submit = finder.a(view, R.id.submit, "field 'submit'");
    view = finder.a(source, R.id.loading_spinner, "field 'progressBar'");
    target.progressBar = finder.a(view, R.id.loading_spinner, "field 'progressBar'");
    view = finder.a(source, R.id.agent_input_layout_name, "field 'refTextInputLayout'");
    target.refTextInputLayout = finder.a(view, R.id.agent_input_layout_name, "field 'refTextInputLayout'");
    view = finder.a(source, R.id.main_range_input_layout_name, "field 'minRangeTextInputLayout'");
    target.minRangeTextInputLayout = finder.a(view, R.id.main_range_input_layout_name, "field 'minRangeTextInputLayout'");
    view = finder.a(source, R.id.max_range_input_layout_name, "field 'maxRangeTextInputLayout'");
    target.maxRangeTextInputLayout = finder.a(view, R.id.max_range_input_layout_name, "field 'maxRangeTextInputLayout'");
    view = finder.a(source, R.id.per_amount_input_layout_name, "field 'perAmountTextInputLayout'");
    target.perAmountTextInputLayout = finder.a(view, R.id.per_amount_input_layout_name, "field 'perAmountTextInputLayout'");
    view = finder.a(source, R.id.points_input_layout_name, "field 'pointsTextInputLayout'");
    target.pointsTextInputLayout = finder.a(view, R.id.points_input_layout_name, "field 'pointsTextInputLayout'");
    view = finder.a(source, R.id.start_date_input_layout_name, "field 'startDateTextInputLayout'");
    target.startDateTextInputLayout = finder.a(view, R.id.start_date_input_layout_name, "field 'startDateTextInputLayout'");
    view = finder.a(source, R.id.end_date_input_layout_name, "field 'endDateTextInputLayout'");
    target.endDateTextInputLayout = finder.a(view, R.id.end_date_input_layout_name, "field 'endDateTextInputLayout'");
    view = finder.a(source, R.id.expire_date_input_layout_name, "field 'expireDaysTextInputLayout'");
    target.expireDaysTextInputLayout = finder.a(view, R.id.expire_date_input_layout_name, "field 'expireDaysTextInputLayout'");
    // Each clear icon calls its fragment method on click. These are the only click handlers bound
    // here; date and submit clicks are set in setupViews.
    view = finder.a(source, R.id.max_range_clear, "field 'maxClear' and method 'maxValueClear'");
    target.maxClear = finder.a(view, R.id.max_range_clear, "field 'maxClear'");
    view.setOnClickListener(new ClickCallback2() {
      @Override
      public void doClick(android.view.View p0) {
        target.maxValueClear();
      }
    });
    view = finder.a(source, R.id.mini_range_clear, "field 'minClear' and method 'miniValueClear'");
    target.minClear = finder.a(view, R.id.mini_range_clear, "field 'minClear'");
    view.setOnClickListener(new ClickCallback2() {
      @Override
      public void doClick(android.view.View p0) {
        target.miniValueClear();
      }
    });
    view = finder.a(source, R.id.per_amount_clear, "field 'perAmountClear' and method 'perAmountValueClear'");
    target.perAmountClear = finder.a(view, R.id.per_amount_clear, "field 'perAmountClear'");
    view.setOnClickListener(new ClickCallback2() {
      @Override
      public void doClick(android.view.View p0) {
        target.perAmountValueClear();
      }
    });
    view = finder.a(source, R.id.point_clear, "field 'pointClear' and method 'pointValueClear'");
    target.pointClear = finder.a(view, R.id.point_clear, "field 'pointClear'");
    view.setOnClickListener(new ClickCallback2() {
      @Override
      public void doClick(android.view.View p0) {
        target.pointValueClear();
      }
    });
    view = finder.a(source, R.id.expire_clear, "field 'expireClear' and method 'expireValueClear'");
    target.expireClear = finder.a(view, R.id.expire_clear, "field 'expireClear'");
    view.setOnClickListener(new ClickCallback2() {
      @Override
      public void doClick(android.view.View p0) {
        target.expireValueClear();
      }
    });
  }

  /**
   * Nulls every field set in bind. Fragment code that reads these fields, such as a pending
   * delayed scroll, must not run after this.
   */
  @Override
  public void unbind(T target) {
    target.miniRange = null;
    target.scrollView = null;
    target.maxRange = null;
    target.perAmount = null;
    target.pointsCardView = null;
    target.perAmountCardView = null;
    target.startEndCardView = null;
    target.minRangeCardView = null;
    target.statusCardView = null;
    target.expiryDateCardView = null;
    target.bonusPoints = null;
    target.startDateEdt = null;
    target.endDateEdt = null;
    target.expDate = null;
    target.refId = null;
    target.submit = null;
    target.progressBar = null;
    target.refTextInputLayout = null;
    target.minRangeTextInputLayout = null;
    target.maxRangeTextInputLayout = null;
    target.perAmountTextInputLayout = null;
    target.pointsTextInputLayout = null;
    target.startDateTextInputLayout = null;
    target.endDateTextInputLayout = null;
    target.expireDaysTextInputLayout = null;
    target.maxClear = null;
    target.minClear = null;
    target.perAmountClear = null;
    target.pointClear = null;
    target.expireClear = null;
  }
}
