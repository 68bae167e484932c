/*
 * Connects the receipt fragment's fields to views in its inflated layout and attaches click
 * handlers, for use by ButterKnife.bind and ButterKnife.unbind. bind looks up each id in source
 * through the Finder, casts the view to the field's declared type and stores it on the target.
 * Four rows also get a debouncing click listener that forwards to target.onViewClicked. unbind
 * clears the same fields in the same order, so both methods must list the same fields. Every
 * lookup is required, so the layout given as source must contain all of these ids.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.receipt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound lets each field be assigned straight on the target without a cast. The fragment's
 * fields have no access modifier, so this class must stay in the same package to reach them.
 */
public class DepositReceiptFragment$$ViewBinder<T extends DepositReceiptFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The fragment calls bind with itself as target and its freshly inflated root view as source,
     * so every lookup searches that view tree.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for each lookup and holds the untyped view only until the cast
        // below stores the typed reference on the target.
        View view;
        // findRequiredView throws an error quoting this description when the id is absent. A
        // layout missing any of these views therefore stops binding there, leaving only the
        // earlier fields assigned.
        view = (View) finder.findRequiredView(source, R.id.txt_receiver_name, "field 'txtReceiverName'");
        // castView checks the found view against the field type. A view of another class raises an
        // error quoting the same description instead of a bare ClassCastException.
        target.txtReceiverName = (CustomTextView) finder.castView(view, R.id.txt_receiver_name, "field 'txtReceiverName'");
        view = (View) finder.findRequiredView(source, R.id.txt_agent_commission, "field 'txt_agent_commission'");
        target.txt_agent_commission = (CustomTextView) finder.castView(view, R.id.txt_agent_commission, "field 'txt_agent_commission'");
        // Containers like this one are cast to LinearLayout. The fragment toggles this one's
        // visibility around the receipt capture.
        view = (View) finder.findRequiredView(source, R.id.lin_balance, "field 'linBalance'");
        target.linBalance = (LinearLayout) finder.castView(view, R.id.lin_balance, "field 'linBalance'");
        view = (View) finder.findRequiredView(source, R.id.txt_receiver_number, "field 'txtReceiverNumber'");
        target.txtReceiverNumber = (CustomTextView) finder.castView(view, R.id.txt_receiver_number, "field 'txtReceiverNumber'");
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
        // The id and the field keep their spelling as declared, so renaming either one means
        // changing the layout, this pair of lines and the null assignment in unbind together.
        view = (View) finder.findRequiredView(source, R.id.txt_receied_amount, "field 'txtReceiedAmount'");
        target.txtReceiedAmount = (CustomTextView) finder.castView(view, R.id.txt_receied_amount, "field 'txtReceiedAmount'");
        view = (View) finder.findRequiredView(source, R.id.txt_categories_type, "field 'txtCategoriesType'");
        target.txtCategoriesType = (CustomTextView) finder.castView(view, R.id.txt_categories_type, "field 'txtCategoriesType'");
        view = (View) finder.findRequiredView(source, R.id.txt_user_balance, "field 'txtUserBalance'");
        target.txtUserBalance = (CustomTextView) finder.castView(view, R.id.txt_user_balance, "field 'txtUserBalance'");
        view = (View) finder.findRequiredView(source, R.id.txt_user_balance_value, "field 'txtUserBalanceValue'");
        target.txtUserBalanceValue = (CustomTextView) finder.castView(view, R.id.txt_user_balance_value, "field 'txtUserBalanceValue'");
        view = (View) finder.findRequiredView(source, R.id.txt_trans_id, "field 'txtTransId'");
        target.txtTransId = (CustomTextView) finder.castView(view, R.id.txt_trans_id, "field 'txtTransId'");
        view = (View) finder.findRequiredView(source, R.id.txt_trans_type_label, "field 'txtTransTypeLabel'");
        target.txtTransTypeLabel = (CustomTextView) finder.castView(view, R.id.txt_trans_type_label, "field 'txtTransTypeLabel'");
        view = (View) finder.findRequiredView(source, R.id.txt_trans_type_value, "field 'txtTransTypeValue'");
        target.txtTransTypeValue = (CustomTextView) finder.castView(view, R.id.txt_trans_type_value, "field 'txtTransTypeValue'");
        view = (View) finder.findRequiredView(source, R.id.txt_cash_back_value, "field 'txtCashBackValue'");
        target.txtCashBackValue = (CustomTextView) finder.castView(view, R.id.txt_cash_back_value, "field 'txtCashBackValue'");
        view = (View) finder.findRequiredView(source, R.id.lin_kick_back, "field 'linKickBack'");
        target.linKickBack = (LinearLayout) finder.castView(view, R.id.lin_kick_back, "field 'linKickBack'");
        view = (View) finder.findRequiredView(source, R.id.txt_remark, "field 'txtRemark'");
        target.txtRemark = (CustomTextView) finder.castView(view, R.id.txt_remark, "field 'txtRemark'");
        view = (View) finder.findRequiredView(source, R.id.lin_remark, "field 'linRemark'");
        target.linRemark = (LinearLayout) finder.castView(view, R.id.lin_remark, "field 'linRemark'");
        view = (View) finder.findRequiredView(source, R.id.txt_bonus_point_value, "field 'txtBonusPointValue'");
        target.txtBonusPointValue = (CustomTextView) finder.castView(view, R.id.txt_bonus_point_value, "field 'txtBonusPointValue'");
        view = (View) finder.findRequiredView(source, R.id.lin_bonus_point_layout, "field 'linBonusPointLayout'");
        target.linBonusPointLayout = (LinearLayout) finder.castView(view, R.id.lin_bonus_point_layout, "field 'linBonusPointLayout'");
        view = (View) finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = (CustomTextView) finder.castView(view, R.id.txt_date, "field 'txtDate'");
        view = (View) finder.findRequiredView(source, R.id.txt_trans_time, "field 'txtTransTime'");
        target.txtTransTime = (CustomTextView) finder.castView(view, R.id.txt_trans_time, "field 'txtTransTime'");
        // mainLayout is the view the fragment later renders to a bitmap for the saved receipt
        // image.
        view = (View) finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = (LinearLayout) finder.castView(view, R.id.main_layout, "field 'mainLayout'");
        view = (View) finder.findRequiredView(source, R.id.lin_add_fav, "field 'linAddFav'");
        target.linAddFav = (LinearLayout) finder.castView(view, R.id.lin_add_fav, "field 'linAddFav'");
        // The description names both the field and the method because this view feeds both, so a
        // missing-view error reports both bindings.
        view = (View) finder.findRequiredView(source, R.id.lin_add_contact, "field 'linAddContact' and method 'onViewClicked'");
        target.linAddContact = (LinearLayout) finder.castView(view, R.id.lin_add_contact, "field 'linAddContact'");
        // DebouncingOnClickListener keeps one shared enabled flag that is cleared on a click and
        // restored by a post to the view. A second tap on this row, or on any other debounced row,
        // is dropped until that post runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View visi) {
                // target is final so the anonymous listener can capture it. The clicked view is
                // passed on so onViewClicked can tell the rows apart by id.
                target.onViewClicked(visi);
            }
        });
        // This row follows the same pattern as the contact row: a required lookup, a typed field,
        // and a listener that forwards to the shared handler.
        view = (View) finder.findRequiredView(source, R.id.lin_home, "field 'linHome' and method 'onViewClicked'");
        target.linHome = (LinearLayout) finder.castView(view, R.id.lin_home, "field 'linHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View visi) {
                target.onViewClicked(visi);
            }
        });
        // The id is line_more_pay while the field is lineMorePay. The description string follows
        // the field name, not the id.
        view = (View) finder.findRequiredView(source, R.id.line_more_pay, "field 'lineMorePay' and method 'onViewClicked'");
        target.lineMorePay = (LinearLayout) finder.castView(view, R.id.line_more_pay, "field 'lineMorePay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View visi) {
                target.onViewClicked(visi);
            }
        });
        // This is the fourth row routed to onViewClicked. All four share one handler, so only the
        // view id tells them apart.
        view = (View) finder.findRequiredView(source, R.id.lin_bottom_view, "field 'linBottomView' and method 'onViewClicked'");
        target.linBottomView = (LinearLayout) finder.castView(view, R.id.lin_bottom_view, "field 'linBottomView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View visi) {
                target.onViewClicked(visi);
            }
        });
        // rootLayout is declared as RelativeLayout, so the element with this id must be a
        // RelativeLayout or a subclass for castView to succeed.
        view = (View) finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.rootLayout = (RelativeLayout) finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
        view = (View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'");
        target.imgToolbar = (ImageView) finder.castView(view, R.id.img_toolbar, "field 'imgToolbar'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.toolbarTitleText = (CustomTextView) finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        view = (View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.customTextviewTimer = (CustomTextView) finder.castView(view, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        view = (View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.imageviewChangeLanguage = (ImageView) finder.castView(view, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        view = (View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.llFlagLanguage = (LinearLayout) finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        view = (View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        // cardviewLanguageFlag is typed as FrameLayout, so any FrameLayout subclass declared with
        // this id passes the cast.
        target.cardviewLanguageFlag = (FrameLayout) finder.castView(view, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        view = (View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'");
        // The cast is to the AndroidX Toolbar class, and the fragment sets its navigation click
        // listener through this field.
        target.toolbar1 = (Toolbar) finder.castView(view, R.id.toolbar1, "field 'toolbar1'");
        view = (View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        // The cast requires the layout to declare MaterialSearchView or a subclass of it under
        // this id.
        target.searchView = (MaterialSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
        // underLine needs no castView because its field is a plain View, so the lookup result is
        // stored directly.
        target.underLine = (View) finder.findRequiredView(source, R.id.under_line, "field 'underLine'");
        view = (View) finder.findRequiredView(source, R.id.txt_with_draw_number, "field 'txtWithDrawNumber'");
        target.txtWithDrawNumber = (CustomTextView) finder.castView(view, R.id.txt_with_draw_number, "field 'txtWithDrawNumber'");
        view = (View) finder.findRequiredView(source, R.id.txt_agent_number, "field 'txtAgentNumber'");
        target.txtAgentNumber = (CustomTextView) finder.castView(view, R.id.txt_agent_number, "field 'txtAgentNumber'");
        view = (View) finder.findRequiredView(source, R.id.txt_with_draw_name, "field 'txtWithDrawName'");
        target.txtWithDrawName = (CustomTextView) finder.castView(view, R.id.txt_with_draw_name, "field 'txtWithDrawName'");
        // txt_receiver_names is a separate id and field from txtReceiverName above. Both are
        // required, so the layout must contain both.
        view = (View) finder.findRequiredView(source, R.id.txt_receiver_names, "field 'txt_receiver_names'");
        target.txt_receiver_names = (CustomTextView) finder.castView(view, R.id.txt_receiver_names, "field 'txt_receiver_names'");
        view = (View) finder.findRequiredView(source, R.id.img_home, "field 'imgHome'");
        target.imgHome = (ImageView) finder.castView(view, R.id.img_home, "field 'imgHome'");
        view = (View) finder.findRequiredView(source, R.id.txt_home, "field 'txtHome'");
        target.txtHome = (CustomTextView) finder.castView(view, R.id.txt_home, "field 'txtHome'");
        view = (View) finder.findRequiredView(source, R.id.img_more, "field 'imgMore'");
        target.imgMore = (ImageView) finder.castView(view, R.id.img_more, "field 'imgMore'");
        view = (View) finder.findRequiredView(source, R.id.txt_more, "field 'txtMore'");
        target.txtMore = (CustomTextView) finder.castView(view, R.id.txt_more, "field 'txtMore'");
        view = (View) finder.findRequiredView(source, R.id.txt_with_drawal_names, "field 'txt_with_drawal_names'");
        target.txt_with_drawal_names = (CustomTextView) finder.castView(view, R.id.txt_with_drawal_names, "field 'txt_with_drawal_names'");
        view = (View) finder.findRequiredView(source, R.id.txt_with_drawal_number, "field 'txt_with_drawal_number'");
        target.txt_with_drawal_number = (CustomTextView) finder.castView(view, R.id.txt_with_drawal_number, "field 'txt_with_drawal_number'");
        view = (View) finder.findRequiredView(source, R.id.txt_agent_total, "field 'txt_agent_total'");
        target.txt_agent_total = (CustomTextView) finder.castView(view, R.id.txt_agent_total, "field 'txt_agent_total'");
        view = (View) finder.findRequiredView(source, R.id.lin_commission, "field 'lin_commission'");
        target.lin_commission = (LinearLayout) finder.castView(view, R.id.lin_commission, "field 'lin_commission'");
        // This is the last binding. A new @Bind field in the fragment needs a matching lookup here
        // and a matching null assignment in unbind.
        view = (View) finder.findRequiredView(source, R.id.lin_amount, "field 'lin_amount'");
        target.lin_amount = (LinearLayout) finder.castView(view, R.id.lin_amount, "field 'lin_amount'");
    }

    /**
     * unbind drops every view reference the target holds through these fields, so after the
     * fragment's view is destroyed the fields no longer reach the old hierarchy.
     */
    @Override
    public void unbind(T target) {
        // Only the fields are cleared here. The click listeners set in bind stay attached to the
        // views themselves.
        target.txtReceiverName = null;
        target.txt_agent_commission = null;
        target.linBalance = null;
        target.txtReceiverNumber = null;
        target.icon = null;
        target.txtReceiedAmount = null;
        target.txtCategoriesType = null;
        target.txtUserBalance = null;
        target.txtUserBalanceValue = null;
        target.txtTransId = null;
        target.txtTransTypeLabel = null;
        target.txtTransTypeValue = null;
        target.txtCashBackValue = null;
        target.linKickBack = null;
        target.txtRemark = null;
        target.linRemark = null;
        target.txtBonusPointValue = null;
        target.linBonusPointLayout = null;
        target.txtDate = null;
        target.txtTransTime = null;
        target.mainLayout = null;
        target.linAddFav = null;
        target.linAddContact = null;
        target.linHome = null;
        target.lineMorePay = null;
        target.linBottomView = null;
        target.rootLayout = null;
        target.imgToolbar = null;
        target.toolbarTitleText = null;
        target.customTextviewTimer = null;
        target.imageviewChangeLanguage = null;
        target.llFlagLanguage = null;
        target.cardviewLanguageFlag = null;
        target.toolbar1 = null;
        target.searchView = null;
        // underLine is cleared like the cast fields, even though bind stored it without castView.
        target.underLine = null;
        target.txtWithDrawNumber = null;
        target.txtAgentNumber = null;
        target.txtWithDrawName = null;
        target.txt_receiver_names = null;
        target.imgHome = null;
        target.txtHome = null;
        target.imgMore = null;
        target.txtMore = null;
        target.txt_with_drawal_names = null;
        target.txt_with_drawal_number = null;
        target.txt_agent_total = null;
        target.lin_commission = null;
        // After this line every bound field is null, so code that runs later, such as a delayed
        // task, cannot rely on these views.
        target.lin_amount = null;
    }
}
