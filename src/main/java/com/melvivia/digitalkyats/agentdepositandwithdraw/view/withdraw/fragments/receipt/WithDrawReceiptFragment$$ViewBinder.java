/*
 * Binds each widget field of the withdrawal receipt fragment to its view in the inflated layout,
 * and wires four of those views to the fragment's shared click handler. bind looks up every id
 * through the ButterKnife Finder. findRequiredView throws an error naming the description string
 * when the id is missing from the layout, and castView converts the found view to the field's
 * declared type. unbind nulls the same fields so the fragment keeps no view references once its
 * view is gone. The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, so the fields are valid only between those two calls.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.receipt;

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
 * The type parameter accepts the receipt fragment or any subclass, so one binder serves all of
 * them and can assign their package-visible fields directly.
 */
public class WithDrawReceiptFragment$$ViewBinder<T extends WithDrawReceiptFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, and each lookup replaces it before its value
        // is cast and stored.
        View view;
        // The quoted description is used only in the error message thrown when a required view is
        // absent. A layout without this id makes bind fail here, before any later field is set.
        view = finder.findRequiredView(source, R.id.txt_receiver_name, "field 'txtReceiverName'");
        // castView checks the found view against the declared CustomTextView type, so a layout
        // entry of another widget type fails at bind time rather than at first use.
        target.txtReceiverName = finder.castView(view, R.id.txt_receiver_name, "field 'txtReceiverName'");
        view = finder.findRequiredView(source, R.id.lin_balance, "field 'linBalance'");
        target.linBalance = finder.castView(view, R.id.lin_balance, "field 'linBalance'");
        view = finder.findRequiredView(source, R.id.txt_receiver_number, "field 'txtReceiverNumber'");
        target.txtReceiverNumber = finder.castView(view, R.id.txt_receiver_number, "field 'txtReceiverNumber'");
        view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.txt_receied_amount, "field 'txtReceiedAmount'");
        target.txtReceiedAmount = finder.castView(view, R.id.txt_receied_amount, "field 'txtReceiedAmount'");
        view = finder.findRequiredView(source, R.id.txt_user_balance, "field 'txtUserBalance'");
        target.txtUserBalance = finder.castView(view, R.id.txt_user_balance, "field 'txtUserBalance'");
        view = finder.findRequiredView(source, R.id.txt_user_balance_value, "field 'txtUserBalanceValue'");
        target.txtUserBalanceValue = finder.castView(view, R.id.txt_user_balance_value, "field 'txtUserBalanceValue'");
        view = finder.findRequiredView(source, R.id.txt_trans_id, "field 'txtTransId'");
        target.txtTransId = finder.castView(view, R.id.txt_trans_id, "field 'txtTransId'");
        view = finder.findRequiredView(source, R.id.txt_trans_type_label, "field 'txtTransTypeLabel'");
        target.txtTransTypeLabel = finder.castView(view, R.id.txt_trans_type_label, "field 'txtTransTypeLabel'");
        view = finder.findRequiredView(source, R.id.txt_trans_type_value, "field 'txtTransTypeValue'");
        target.txtTransTypeValue = finder.castView(view, R.id.txt_trans_type_value, "field 'txtTransTypeValue'");
        view = finder.findRequiredView(source, R.id.txt_cash_back_value, "field 'txtCashBackValue'");
        target.txtCashBackValue = finder.castView(view, R.id.txt_cash_back_value, "field 'txtCashBackValue'");
        view = finder.findRequiredView(source, R.id.lin_kick_back, "field 'linKickBack'");
        target.linKickBack = finder.castView(view, R.id.lin_kick_back, "field 'linKickBack'");
        view = finder.findRequiredView(source, R.id.txt_remark, "field 'txtRemark'");
        target.txtRemark = finder.castView(view, R.id.txt_remark, "field 'txtRemark'");
        view = finder.findRequiredView(source, R.id.lin_remark, "field 'linRemark'");
        target.linRemark = finder.castView(view, R.id.lin_remark, "field 'linRemark'");
        view = finder.findRequiredView(source, R.id.txt_bonus_point_value, "field 'txtBonusPointValue'");
        target.txtBonusPointValue = finder.castView(view, R.id.txt_bonus_point_value, "field 'txtBonusPointValue'");
        view = finder.findRequiredView(source, R.id.lin_bonus_point_layout, "field 'linBonusPointLayout'");
        target.linBonusPointLayout = finder.castView(view, R.id.lin_bonus_point_layout, "field 'linBonusPointLayout'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
        view = finder.findRequiredView(source, R.id.txt_trans_time, "field 'txtTransTime'");
        target.txtTransTime = finder.castView(view, R.id.txt_trans_time, "field 'txtTransTime'");
        view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
        view = finder.findRequiredView(source, R.id.lin_add_fav, "field 'linAddFav'");
        target.linAddFav = finder.castView(view, R.id.lin_add_fav, "field 'linAddFav'");
        // The description names both the field and the click method, so an error for a missing
        // view also points at the click binding that depends on it.
        view = finder.findRequiredView(source, R.id.lin_add_contact, "field 'linAddContact' and method 'onViewClicked'");
        target.linAddContact = finder.castView(view, R.id.lin_add_contact, "field 'linAddContact'");
        // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so one
        // fast double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on unchanged, because onViewClicked picks its action
                // by switching on that view's id.
                target.onViewClicked(p0);
            }
        });
        // The home row shares the same handler. The id switch in onViewClicked, not the listener,
        // decides that this row navigates home.
        view = finder.findRequiredView(source, R.id.lin_home, "field 'linHome' and method 'onViewClicked'");
        target.linHome = finder.castView(view, R.id.lin_home, "field 'linHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The more-pay row goes through the same handler, where its id opens the options dialog.
        view = finder.findRequiredView(source, R.id.line_more_pay, "field 'lineMorePay' and method 'onViewClicked'");
        target.lineMorePay = finder.castView(view, R.id.line_more_pay, "field 'lineMorePay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bottom container also forwards its clicks to onViewClicked. Its click action
        // therefore depends entirely on the cases that method handles.
        view = finder.findRequiredView(source, R.id.lin_bottom_view, "field 'linBottomView' and method 'onViewClicked'");
        target.linBottomView = finder.castView(view, R.id.lin_bottom_view, "field 'linBottomView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining toolbar and language views are bound only as fields. No click listener is
        // attached to them here.
        view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
        view = finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'");
        target.imgToolbar = finder.castView(view, R.id.img_toolbar, "field 'imgToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        view = finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.customTextviewTimer = finder.castView(view, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        view = finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.imageviewChangeLanguage = finder.castView(view, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        view = finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.llFlagLanguage = finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        view = finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        target.cardviewLanguageFlag = finder.castView(view, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'");
        target.toolbar1 = finder.castView(view, R.id.toolbar1, "field 'toolbar1'");
        view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
        // underLine is declared as a plain View, so findRequiredView's result is assigned directly
        // and no cast step is needed.
        target.underLine = finder.findRequiredView(source, R.id.under_line, "field 'underLine'");
        view = finder.findRequiredView(source, R.id.txt_depositor_name, "field 'txtDepositorName'");
        target.txtDepositorName = finder.castView(view, R.id.txt_depositor_name, "field 'txtDepositorName'");
        view = finder.findRequiredView(source, R.id.txt_depositor_number, "field 'txtDepositorNumber'");
        target.txtDepositorNumber = finder.castView(view, R.id.txt_depositor_number, "field 'txtDepositorNumber'");
        view = finder.findRequiredView(source, R.id.txt_agent_number, "field 'txtAgentNumber'");
        target.txtAgentNumber = finder.castView(view, R.id.txt_agent_number, "field 'txtAgentNumber'");
        // The field names are kept exactly as the fragment declares them, because this code
        // assigns the fragment's fields directly by name.
        view = finder.findRequiredView(source, R.id.txt_receiver_numbers, "field 'txt_receiver_numbers'");
        target.txt_receiver_numbers = finder.castView(view, R.id.txt_receiver_numbers, "field 'txt_receiver_numbers'");
        view = finder.findRequiredView(source, R.id.txt_money, "field 'txt_money'");
        target.txt_money = finder.castView(view, R.id.txt_money, "field 'txt_money'");
        // The home and more icons and labels are bound as separate fields from their clickable
        // parent rows, lin_home and line_more_pay.
        view = finder.findRequiredView(source, R.id.img_home, "field 'imgHome'");
        target.imgHome = finder.castView(view, R.id.img_home, "field 'imgHome'");
        view = finder.findRequiredView(source, R.id.txt_home, "field 'txtHome'");
        target.txtHome = finder.castView(view, R.id.txt_home, "field 'txtHome'");
        view = finder.findRequiredView(source, R.id.img_more, "field 'imgMore'");
        target.imgMore = finder.castView(view, R.id.img_more, "field 'imgMore'");
        view = finder.findRequiredView(source, R.id.txt_more, "field 'txtMore'");
        target.txtMore = finder.castView(view, R.id.txt_more, "field 'txtMore'");
    }

    @Override
    public void unbind(T target) {
        // Listeners set during bind are not removed here. Only the fragment's references to the
        // views are dropped.
        target.txtReceiverName = null;
        target.linBalance = null;
        target.txtReceiverNumber = null;
        target.icon = null;
        target.txtReceiedAmount = null;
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
        target.underLine = null;
        target.txtDepositorName = null;
        target.txtDepositorNumber = null;
        target.txtAgentNumber = null;
        target.txt_receiver_numbers = null;
        target.txt_money = null;
        target.imgHome = null;
        target.txtHome = null;
        target.imgMore = null;
        target.txtMore = null;
    }
}
