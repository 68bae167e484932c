/*
 * Connects the views of the receipt layout to the matching fields of a ReceiptFragment, and later
 * detaches them. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and stores it on the target. Four of those views (home, share, next layout and
 * next button) also get a click listener that hands the clicked view to the target's
 * onViewClicked. unbind clears the same fields, so it belongs after a bind, once the fragment's
 * view is going away.
 */
package com.melvivia.digitalkyats.taxPayment.fragments.salaryTax;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by ReceiptFragment, so a subclass can reuse these bindings. Fields are assigned
 * directly rather than through setters, so every field named here must stay visible to this
 * package and keep its name and type.
 */
public class ReceiptFragment$$ViewBinder<T extends ReceiptFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Walks the layout top to bottom, once per call. findRequiredView rejects an id that source does
   * not contain, and castView rejects a view of the wrong class. Each uses the quoted description
   * in its error, which is why every line repeats the field name.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // A failing lookup throws at that point and stops the walk. The fields bound before it stay
    // set and every later field stays null, so a partly bound fragment can result if the layout
    // and these ids drift apart.
    target.transactionSuccessName = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transaction_success_name, "field 'transactionSuccessName'"), R.id.transaction_success_name, "field 'transactionSuccessName'"));
    target.icon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'"));
    target.transcationSummneryAmountInput = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summnery_amount_input, "field 'transcationSummneryAmountInput'"), R.id.transcation_summnery_amount_input, "field 'transcationSummneryAmountInput'"));
    target.transcationSummneryAmountMmk = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summnery_amount_mmk, "field 'transcationSummneryAmountMmk'"), R.id.transcation_summnery_amount_mmk, "field 'transcationSummneryAmountMmk'"));
    target.nameCtv = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.name_ctv, "field 'nameCtv'"), R.id.name_ctv, "field 'nameCtv'"));
    target.okNumber = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.ok_number, "field 'okNumber'"), R.id.ok_number, "field 'okNumber'"));
    // The field name and the id differ here: emailId reads email_receipt, and incomeTaxNumber and
    // totalNumberOfEmp below read income_tax_receipt and total_emp_receipt. Renaming a layout id
    // means changing the R.id constant and the description together.
    target.emailId = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.email_receipt, "field 'emailId'"), R.id.email_receipt, "field 'emailId'"));
    target.incomeTaxNumber = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.income_tax_receipt, "field 'incomeTaxNumber'"), R.id.income_tax_receipt, "field 'incomeTaxNumber'"));
    target.totalNumberOfEmp = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.total_emp_receipt, "field 'totalNumberOfEmp'"), R.id.total_emp_receipt, "field 'totalNumberOfEmp'"));
    target.carDetails = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.car_details, "field 'carDetails'"), R.id.car_details, "field 'carDetails'"));
    target.transcationSuccessCar = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_success_car, "field 'transcationSuccessCar'"), R.id.transcation_success_car, "field 'transcationSuccessCar'"));
    target.transactionSuccessCarLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.transaction_success_car_layout, "field 'transactionSuccessCarLayout'"), R.id.transaction_success_car_layout, "field 'transactionSuccessCarLayout'"));
    target.balanceLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.balance_layout, "field 'balanceLayout'"), R.id.balance_layout, "field 'balanceLayout'"));
    target.irdOfficeCtv = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.ird_office_ctv, "field 'irdOfficeCtv'"), R.id.ird_office_ctv, "field 'irdOfficeCtv'"));
    target.irdOfficeValueCtv = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.ird_office_value_ctv, "field 'irdOfficeValueCtv'"), R.id.ird_office_value_ctv, "field 'irdOfficeValueCtv'"));
    target.salaryTaxCorporateCtv = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.salary_tax_corporate_ctv, "field 'salaryTaxCorporateCtv'"), R.id.salary_tax_corporate_ctv, "field 'salaryTaxCorporateCtv'"));
    target.transcationSummneryTransid = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summnery_transid, "field 'transcationSummneryTransid'"), R.id.transcation_summnery_transid, "field 'transcationSummneryTransid'"));
    target.transcationSummneryTransidInput = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summnery_transid_input, "field 'transcationSummneryTransidInput'"), R.id.transcation_summnery_transid_input, "field 'transcationSummneryTransidInput'"));
    target.transcationSummneryTranstypeid = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summnery_transtypeid, "field 'transcationSummneryTranstypeid'"), R.id.transcation_summnery_transtypeid, "field 'transcationSummneryTranstypeid'"));
    target.transcationSummneryTranstypeidInput = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summnery_transtypeid_input, "field 'transcationSummneryTranstypeidInput'"), R.id.transcation_summnery_transtypeid_input, "field 'transcationSummneryTranstypeidInput'"));
    // Balance label and value are bound separately. The fragment hides their row, linBalance,
    // while it captures its snapshot, then shows it again.
    target.transactionSummaryBalance = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transaction_summary_balance, "field 'transactionSummaryBalance'"), R.id.transaction_summary_balance, "field 'transactionSummaryBalance'"));
    target.transactionSummaryBalanceInput = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transaction_summary_balance_input, "field 'transactionSummaryBalanceInput'"), R.id.transaction_summary_balance_input, "field 'transactionSummaryBalanceInput'"));
    target.totalPaidAmountValue = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.total_paid_amount_value, "field 'totalPaidAmountValue'"), R.id.total_paid_amount_value, "field 'totalPaidAmountValue'"));
    target.transcationSummeryKickbackLay = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summery_kickback_lay, "field 'transcationSummeryKickbackLay'"), R.id.transcation_summery_kickback_lay, "field 'transcationSummeryKickbackLay'"));
    target.transcationSummneryCommentInput = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summnery_comment_input, "field 'transcationSummneryCommentInput'"), R.id.transcation_summnery_comment_input, "field 'transcationSummneryCommentInput'"));
    target.commentsLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.comments_layout, "field 'commentsLayout'"), R.id.comments_layout, "field 'commentsLayout'"));
    target.transcationSummneryLoyaltyInput = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summnery_loyalty_input, "field 'transcationSummneryLoyaltyInput'"), R.id.transcation_summnery_loyalty_input, "field 'transcationSummneryLoyaltyInput'"));
    target.bonusLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bonus_layout, "field 'bonusLayout'"), R.id.bonus_layout, "field 'bonusLayout'"));
    target.transcationSummneryOperationInput = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summnery_operation_input, "field 'transcationSummneryOperationInput'"), R.id.transcation_summnery_operation_input, "field 'transcationSummneryOperationInput'"));
    target.transcationSuccessDateInput = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_success_date_input, "field 'transcationSuccessDateInput'"), R.id.transcation_success_date_input, "field 'transcationSuccessDateInput'"));
    target.transcationSuccessTimeInput = ((CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_success_time_input, "field 'transcationSuccessTimeInput'"), R.id.transcation_success_time_input, "field 'transcationSuccessTimeInput'"));
    target.mainLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'"), R.id.main_layout, "field 'mainLayout'"));
    // The scroll view is only stored. The fragment takes its snapshot from mainLayout, not from
    // this view.
    target.transcationSummeryScrollview = ((ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.transcation_summery_scrollview, "field 'transcationSummeryScrollview'"), R.id.transcation_summery_scrollview, "field 'transcationSummeryScrollview'"));
    // For a view that also has a click handler, the View is looked up once and kept in a local.
    // The same instance then gets both the field and the listener. The description names the
    // method as well, so a missing view is reported against both.
    View view = (View)finder.findRequiredView(source, R.id.home_layout, "field 'homeLayout' and method 'onViewClicked'");
    target.homeLayout = ((LinearLayout)finder.castView(view, R.id.home_layout, "field 'homeLayout'"));
    // DebouncingOnClickListener ignores a click that arrives while an earlier one from these
    // listeners is still being let through. A quick double tap therefore runs onViewClicked once,
    // not twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // The four listeners all call the same onViewClicked, which chooses its action by
        // switching on the clicked view's id. A view registered here but missing from that switch
        // does nothing when tapped.
        target.onViewClicked(clickedView);
      }
    });
    // Share row: same pattern as the home row, with its own listener instance forwarding to
    // onViewClicked.
    view = (View)finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onViewClicked'");
    target.shareLayout = ((LinearLayout)finder.castView(view, R.id.share_layout, "field 'shareLayout'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    // Next row: its click opens the more-actions dialog through onViewClicked.
    view = (View)finder.findRequiredView(source, R.id.next_layout, "field 'nextLayout' and method 'onViewClicked'");
    target.nextLayout = ((LinearLayout)finder.castView(view, R.id.next_layout, "field 'nextLayout'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    // Plain field bindings resume here. Only views without a handler are bound with the single
    // combined lookup-and-cast expression.
    target.bottomLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'"));
    target.linTotal = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linTotal, "field 'linTotal'"), R.id.linTotal, "field 'linTotal'"));
    target.linOk = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linOk, "field 'linOk'"), R.id.linOk, "field 'linOk'"));
    target.linBalance = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.lin_balance, "field 'linBalance'"), R.id.lin_balance, "field 'linBalance'"));
    target.linCategery = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.lin_categery, "field 'linCategery'"), R.id.lin_categery, "field 'linCategery'"));
    // rootLayout is the only RelativeLayout. Its cast fails if the layout ever declares a
    // different container under this id.
    target.rootLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'"), R.id.rootLayout, "field 'rootLayout'"));
    // next_btn is a CustomButton rather than a layout, yet it is wired like the rows above. The
    // fragment handles it in the same switch, where it opens the PDF viewer.
    view = (View)finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = ((CustomButton)finder.castView(view, R.id.next_btn, "field 'nextBtn'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
  }
  
  /**
   * Sets every field assigned in bind back to null, so the fragment stops holding view references
   * after its view is destroyed. The click listeners are not removed from the views here.
   */
  @Override
  public void unbind(T target)
  {
    // The order matches bind, which makes it easy to check that no bound field is left out when
    // fields are added or removed.
    target.transactionSuccessName = null;
    target.icon = null;
    target.transcationSummneryAmountInput = null;
    target.transcationSummneryAmountMmk = null;
    target.nameCtv = null;
    target.okNumber = null;
    target.emailId = null;
    target.incomeTaxNumber = null;
    target.totalNumberOfEmp = null;
    target.carDetails = null;
    target.transcationSuccessCar = null;
    target.transactionSuccessCarLayout = null;
    target.balanceLayout = null;
    target.irdOfficeCtv = null;
    target.irdOfficeValueCtv = null;
    target.salaryTaxCorporateCtv = null;
    target.transcationSummneryTransid = null;
    target.transcationSummneryTransidInput = null;
    target.transcationSummneryTranstypeid = null;
    target.transcationSummneryTranstypeidInput = null;
    target.transactionSummaryBalance = null;
    target.transactionSummaryBalanceInput = null;
    target.totalPaidAmountValue = null;
    target.transcationSummeryKickbackLay = null;
    target.transcationSummneryCommentInput = null;
    target.commentsLayout = null;
    target.transcationSummneryLoyaltyInput = null;
    target.bonusLayout = null;
    target.transcationSummneryOperationInput = null;
    target.transcationSuccessDateInput = null;
    target.transcationSuccessTimeInput = null;
    target.mainLayout = null;
    target.transcationSummeryScrollview = null;
    target.homeLayout = null;
    target.shareLayout = null;
    target.nextLayout = null;
    target.bottomLayout = null;
    target.linTotal = null;
    target.linOk = null;
    target.linBalance = null;
    target.linCategery = null;
    target.rootLayout = null;
    target.nextBtn = null;
  }
}
