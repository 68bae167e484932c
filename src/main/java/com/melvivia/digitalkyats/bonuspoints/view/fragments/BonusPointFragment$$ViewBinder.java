/*
 * Connects a BonusPointFragment to its inflated layout for ButterKnife. bind looks up each view by
 * resource id, stores it in the matching fragment field, and attaches listeners that forward
 * events to the fragment's handler methods. Six text fields get a TextWatcher whose onTextChanged
 * calls a handler, and five clear icons get a debounced click listener. These watchers fire for
 * text set from code as well as for typing, so any setText the fragment makes on a watched field
 * after binding also runs that field's handler. unbind later nulls every field, so bind must run
 * before the fragment touches any of them.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sits in the fragment's own package, which lets it write the package-private view fields and call
 * the package-private handler methods; T may be the fragment itself or a subclass.
 */
public class BonusPointFragment$$ViewBinder<T extends BonusPointFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener must be attached to the view just found before the
    // next lookup overwrites this variable.
    View view;
    view = finder.findRequiredView(source, R.id.min_range_editText, "field 'miniRange' and method 'minOnTextChanged'");
    target.miniRange = finder.castView(view, R.id.min_range_editText, "field 'miniRange'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards. By the time it runs the field already holds the new text, so
      // the handler can read it back with getText. The before and after callbacks are left empty.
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
    // The scroll view, the cards, submit, the progress bar and the input layouts are bound without
    // listeners; the fragment changes their visibility and hints itself.
    view = finder.findRequiredView(source, R.id.activity_scroll_list, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.activity_scroll_list, "field 'scrollView'");
    // Changes to the maximum range go to maxOnTextChanged, which resets the minimum and every
    // later step of the form.
    view = finder.findRequiredView(source, R.id.max_range_editText, "field 'maxRange' and method 'maxOnTextChanged'");
    target.maxRange = finder.castView(view, R.id.max_range_editText, "field 'maxRange'");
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
    // Changes to the per-amount field go to perAmountOnTextChanged, which decides whether the
    // points card is shown.
    view = finder.findRequiredView(source, R.id.per_amount_editText, "field 'perAmount' and method 'perAmountOnTextChanged'");
    target.perAmount = finder.castView(view, R.id.per_amount_editText, "field 'perAmount'");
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
    // The six cards below are shown and hidden by the fragment's handlers as the form moves from
    // step to step.
    view = finder.findRequiredView(source, R.id.points_cardView, "field 'pointsCardView'");
    target.pointsCardView = finder.castView(view, R.id.points_cardView, "field 'pointsCardView'");
    view = finder.findRequiredView(source, R.id.per_amount_cardView, "field 'perAmountCardView'");
    target.perAmountCardView = finder.castView(view, R.id.per_amount_cardView, "field 'perAmountCardView'");
    view = finder.findRequiredView(source, R.id.start_date_cardView, "field 'startEndCardView'");
    target.startEndCardView = finder.castView(view, R.id.start_date_cardView, "field 'startEndCardView'");
    view = finder.findRequiredView(source, R.id.main_range_cardView, "field 'minRangeCardView'");
    target.minRangeCardView = finder.castView(view, R.id.main_range_cardView, "field 'minRangeCardView'");
    view = finder.findRequiredView(source, R.id.status_cardView, "field 'statusCardView'");
    target.statusCardView = finder.castView(view, R.id.status_cardView, "field 'statusCardView'");
    view = finder.findRequiredView(source, R.id.expire_date_cardView, "field 'expiryDateCardView'");
    target.expiryDateCardView = finder.castView(view, R.id.expire_date_cardView, "field 'expiryDateCardView'");
    // Changes to the points field go to pointsOnTextChanged, which reveals the date card once the
    // value is a positive integer.
    view = finder.findRequiredView(source, R.id.points_editText, "field 'bonusPoints' and method 'pointsOnTextChanged'");
    target.bonusPoints = finder.castView(view, R.id.points_editText, "field 'bonusPoints'");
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
    // Start-date changes go to startDateOnTextChanged; the date picker sets this text from code,
    // so picking a range also fires it.
    view = finder.findRequiredView(source, R.id.start_date_editText, "field 'startDateEdt' and method 'startDateOnTextChanged'");
    target.startDateEdt = finder.castView(view, R.id.start_date_editText, "field 'startDateEdt'");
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
    // The end date field gets no watcher, so changes to it never alter which cards are visible.
    view = finder.findRequiredView(source, R.id.end_date_editText, "field 'endDateEdt'");
    target.endDateEdt = finder.castView(view, R.id.end_date_editText, "field 'endDateEdt'");
    // Expiry changes go to expiryDateOnTextChanged, which shows or hides the status card and
    // submit.
    view = finder.findRequiredView(source, R.id.expire_date_editText, "field 'expDate' and method 'expiryDateOnTextChanged'");
    target.expDate = finder.castView(view, R.id.expire_date_editText, "field 'expDate'");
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
    // Every change to the reference text calls refIdClick.
    view = finder.findRequiredView(source, R.id.ref_editText, "field 'refId' and method 'refIdClick'");
    target.refId = finder.castView(view, R.id.ref_editText, "field 'refId'");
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
    // No click listener is added to submit here; the fragment registers itself as submit's click
    // listener in setupViews.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.loading_spinner, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.loading_spinner, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.agent_input_layout_name, "field 'refTextInputLayout'");
    target.refTextInputLayout = finder.castView(view, R.id.agent_input_layout_name, "field 'refTextInputLayout'");
    view = finder.findRequiredView(source, R.id.main_range_input_layout_name, "field 'minRangeTextInputLayout'");
    target.minRangeTextInputLayout = finder.castView(view, R.id.main_range_input_layout_name, "field 'minRangeTextInputLayout'");
    view = finder.findRequiredView(source, R.id.max_range_input_layout_name, "field 'maxRangeTextInputLayout'");
    target.maxRangeTextInputLayout = finder.castView(view, R.id.max_range_input_layout_name, "field 'maxRangeTextInputLayout'");
    view = finder.findRequiredView(source, R.id.per_amount_input_layout_name, "field 'perAmountTextInputLayout'");
    target.perAmountTextInputLayout = finder.castView(view, R.id.per_amount_input_layout_name, "field 'perAmountTextInputLayout'");
    view = finder.findRequiredView(source, R.id.points_input_layout_name, "field 'pointsTextInputLayout'");
    target.pointsTextInputLayout = finder.castView(view, R.id.points_input_layout_name, "field 'pointsTextInputLayout'");
    view = finder.findRequiredView(source, R.id.start_date_input_layout_name, "field 'startDateTextInputLayout'");
    target.startDateTextInputLayout = finder.castView(view, R.id.start_date_input_layout_name, "field 'startDateTextInputLayout'");
    view = finder.findRequiredView(source, R.id.end_date_input_layout_name, "field 'endDateTextInputLayout'");
    target.endDateTextInputLayout = finder.castView(view, R.id.end_date_input_layout_name, "field 'endDateTextInputLayout'");
    view = finder.findRequiredView(source, R.id.expire_date_input_layout_name, "field 'expireDaysTextInputLayout'");
    target.expireDaysTextInputLayout = finder.castView(view, R.id.expire_date_input_layout_name, "field 'expireDaysTextInputLayout'");
    // Each clear icon is stored in its field and also wired to the handler that empties its own
    // field and the fields after it.
    view = finder.findRequiredView(source, R.id.max_range_clear, "field 'maxClear' and method 'maxValueClear'");
    target.maxClear = finder.castView(view, R.id.max_range_clear, "field 'maxClear'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself on the next main-thread pass, so a quick double tap calls maxValueClear only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.maxValueClear();
      }
    });
    // The clear icon for the minimum range runs miniValueClear.
    view = finder.findRequiredView(source, R.id.mini_range_clear, "field 'minClear' and method 'miniValueClear'");
    target.minClear = finder.castView(view, R.id.mini_range_clear, "field 'minClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.miniValueClear();
      }
    });
    // The per-amount clear icon runs perAmountValueClear.
    view = finder.findRequiredView(source, R.id.per_amount_clear, "field 'perAmountClear' and method 'perAmountValueClear'");
    target.perAmountClear = finder.castView(view, R.id.per_amount_clear, "field 'perAmountClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.perAmountValueClear();
      }
    });
    // The points clear icon runs pointValueClear.
    view = finder.findRequiredView(source, R.id.point_clear, "field 'pointClear' and method 'pointValueClear'");
    target.pointClear = finder.castView(view, R.id.point_clear, "field 'pointClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.pointValueClear();
      }
    });
    // The expiry clear icon runs expireValueClear.
    view = finder.findRequiredView(source, R.id.expire_clear, "field 'expireClear' and method 'expireValueClear'");
    target.expireClear = finder.castView(view, R.id.expire_clear, "field 'expireClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.expireValueClear();
      }
    });
  }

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
