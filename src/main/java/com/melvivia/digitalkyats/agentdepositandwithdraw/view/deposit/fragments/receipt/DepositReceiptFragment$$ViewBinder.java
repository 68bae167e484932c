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

import garteto.ClickCallback2;

public class DepositReceiptFragment$$ViewBinder<T extends DepositReceiptFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as scratch for every lookup, so each pair of lines depends only on its own first
        // call.
        View view;
        // Each field takes two finder.a calls: the first with source, the second with that result
        // and the same id. The second result is cast to the field's declared type, so a layout
        // view of a different type throws ClassCastException here. The quoted label names the
        // target field.
        view = (View) finder.a(source, R.id.txt_receiver_name, "field 'txtReceiverName'");
        target.txtReceiverName = (CustomTextView) finder.a(view, R.id.txt_receiver_name, "field 'txtReceiverName'");
        view = (View) finder.a(source, R.id.txt_agent_commission, "field 'txt_agent_commission'");
        target.txt_agent_commission = (CustomTextView) finder.a(view, R.id.txt_agent_commission, "field 'txt_agent_commission'");
        // linBalance is hidden and shown again around each receipt capture, so it must resolve to
        // the balance row.
        view = (View) finder.a(source, R.id.lin_balance, "field 'linBalance'");
        target.linBalance = (LinearLayout) finder.a(view, R.id.lin_balance, "field 'linBalance'");
        view = (View) finder.a(source, R.id.txt_receiver_number, "field 'txtReceiverNumber'");
        target.txtReceiverNumber = (CustomTextView) finder.a(view, R.id.txt_receiver_number, "field 'txtReceiverNumber'");
        view = (View) finder.a(source, R.id.icon, "field 'icon'");
        target.icon = (ImageView) finder.a(view, R.id.icon, "field 'icon'");
        view = (View) finder.a(source, R.id.txt_receied_amount, "field 'txtReceiedAmount'");
        target.txtReceiedAmount = (CustomTextView) finder.a(view, R.id.txt_receied_amount, "field 'txtReceiedAmount'");
        view = (View) finder.a(source, R.id.txt_categories_type, "field 'txtCategoriesType'");
        target.txtCategoriesType = (CustomTextView) finder.a(view, R.id.txt_categories_type, "field 'txtCategoriesType'");
        view = (View) finder.a(source, R.id.txt_user_balance, "field 'txtUserBalance'");
        target.txtUserBalance = (CustomTextView) finder.a(view, R.id.txt_user_balance, "field 'txtUserBalance'");
        view = (View) finder.a(source, R.id.txt_user_balance_value, "field 'txtUserBalanceValue'");
        target.txtUserBalanceValue = (CustomTextView) finder.a(view, R.id.txt_user_balance_value, "field 'txtUserBalanceValue'");
        view = (View) finder.a(source, R.id.txt_trans_id, "field 'txtTransId'");
        target.txtTransId = (CustomTextView) finder.a(view, R.id.txt_trans_id, "field 'txtTransId'");
        view = (View) finder.a(source, R.id.txt_trans_type_label, "field 'txtTransTypeLabel'");
        target.txtTransTypeLabel = (CustomTextView) finder.a(view, R.id.txt_trans_type_label, "field 'txtTransTypeLabel'");
        view = (View) finder.a(source, R.id.txt_trans_type_value, "field 'txtTransTypeValue'");
        target.txtTransTypeValue = (CustomTextView) finder.a(view, R.id.txt_trans_type_value, "field 'txtTransTypeValue'");
        view = (View) finder.a(source, R.id.txt_cash_back_value, "field 'txtCashBackValue'");
        target.txtCashBackValue = (CustomTextView) finder.a(view, R.id.txt_cash_back_value, "field 'txtCashBackValue'");
        view = (View) finder.a(source, R.id.lin_kick_back, "field 'linKickBack'");
        target.linKickBack = (LinearLayout) finder.a(view, R.id.lin_kick_back, "field 'linKickBack'");
        view = (View) finder.a(source, R.id.txt_remark, "field 'txtRemark'");
        target.txtRemark = (CustomTextView) finder.a(view, R.id.txt_remark, "field 'txtRemark'");
        view = (View) finder.a(source, R.id.lin_remark, "field 'linRemark'");
        target.linRemark = (LinearLayout) finder.a(view, R.id.lin_remark, "field 'linRemark'");
        view = (View) finder.a(source, R.id.txt_bonus_point_value, "field 'txtBonusPointValue'");
        target.txtBonusPointValue = (CustomTextView) finder.a(view, R.id.txt_bonus_point_value, "field 'txtBonusPointValue'");
        view = (View) finder.a(source, R.id.lin_bonus_point_layout, "field 'linBonusPointLayout'");
        target.linBonusPointLayout = (LinearLayout) finder.a(view, R.id.lin_bonus_point_layout, "field 'linBonusPointLayout'");
        view = (View) finder.a(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = (CustomTextView) finder.a(view, R.id.txt_date, "field 'txtDate'");
        view = (View) finder.a(source, R.id.txt_trans_time, "field 'txtTransTime'");
        target.txtTransTime = (CustomTextView) finder.a(view, R.id.txt_trans_time, "field 'txtTransTime'");
        // mainLayout is the view captured into the receipt image, so its id decides what the saved
        // PNG contains.
        view = (View) finder.a(source, R.id.main_layout, "field 'mainLayout'");
        target.mainLayout = (LinearLayout) finder.a(view, R.id.main_layout, "field 'mainLayout'");
        view = (View) finder.a(source, R.id.lin_add_fav, "field 'linAddFav'");
        target.linAddFav = (LinearLayout) finder.a(view, R.id.lin_add_fav, "field 'linAddFav'");
        // For the four clickable ids, the label also names onViewClicked. These are the same ids
        // listed in @OnClick on that method.
        view = (View) finder.a(source, R.id.lin_add_contact, "field 'linAddContact' and method 'onViewClicked'");
        target.linAddContact = (LinearLayout) finder.a(view, R.id.lin_add_contact, "field 'linAddContact'");
        // Each click is forwarded to target.onViewClicked with the clicked view, which switches on
        // the view's id.
        view.setOnClickListener(new ClickCallback2() {
            @Override
            public void doClick(View visi) {
                target.onViewClicked(visi);
            }
        });
        view = (View) finder.a(source, R.id.lin_home, "field 'linHome' and method 'onViewClicked'");
        target.linHome = (LinearLayout) finder.a(view, R.id.lin_home, "field 'linHome'");
        // Same forwarding. onViewClicked answers lin_home by starting NewHomeScreen with
        // FLAG_ACTIVITY_CLEAR_TOP.
        view.setOnClickListener(new ClickCallback2() {
            @Override
            public void doClick(View visi) {
                target.onViewClicked(visi);
            }
        });
        view = (View) finder.a(source, R.id.line_more_pay, "field 'lineMorePay' and method 'onViewClicked'");
        target.lineMorePay = (LinearLayout) finder.a(view, R.id.line_more_pay, "field 'lineMorePay'");
        // Same forwarding. line_more_pay opens the more dialog, replacing any dialog already
        // showing.
        view.setOnClickListener(new ClickCallback2() {
            @Override
            public void doClick(View visi) {
                target.onViewClicked(visi);
            }
        });
        view = (View) finder.a(source, R.id.lin_bottom_view, "field 'linBottomView' and method 'onViewClicked'");
        target.linBottomView = (LinearLayout) finder.a(view, R.id.lin_bottom_view, "field 'linBottomView'");
        // lin_bottom_view matches no case in onViewClicked's switch, so this click changes
        // nothing.
        view.setOnClickListener(new ClickCallback2() {
            @Override
            public void doClick(View visi) {
                target.onViewClicked(visi);
            }
        });
        view = (View) finder.a(source, R.id.rootLayout, "field 'rootLayout'");
        target.rootLayout = (RelativeLayout) finder.a(view, R.id.rootLayout, "field 'rootLayout'");
        view = (View) finder.a(source, R.id.img_toolbar, "field 'imgToolbar'");
        target.imgToolbar = (ImageView) finder.a(view, R.id.img_toolbar, "field 'imgToolbar'");
        view = (View) finder.a(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.toolbarTitleText = (CustomTextView) finder.a(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        view = (View) finder.a(source, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.customTextviewTimer = (CustomTextView) finder.a(view, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        view = (View) finder.a(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.imageviewChangeLanguage = (ImageView) finder.a(view, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        view = (View) finder.a(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.llFlagLanguage = (LinearLayout) finder.a(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        view = (View) finder.a(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        target.cardviewLanguageFlag = (FrameLayout) finder.a(view, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        // toolbar1 is the androidx Toolbar type, matching DepositReceiptFragment, where
        // setupToolbar sets its navigation listener and title.
        view = (View) finder.a(source, R.id.toolbar1, "field 'toolbar1'");
        target.toolbar1 = (Toolbar) finder.a(view, R.id.toolbar1, "field 'toolbar1'");
        view = (View) finder.a(source, R.id.search_view, "field 'searchView'");
        target.searchView = (MaterialSearchView) finder.a(view, R.id.search_view, "field 'searchView'");
        // underLine is assigned straight from the call with source, without the second step. It
        // keeps the plain View type, so no narrowing cast can fail.
        target.underLine = (View) finder.a(source, R.id.under_line, "field 'underLine'");
        view = (View) finder.a(source, R.id.txt_with_draw_number, "field 'txtWithDrawNumber'");
        target.txtWithDrawNumber = (CustomTextView) finder.a(view, R.id.txt_with_draw_number, "field 'txtWithDrawNumber'");
        view = (View) finder.a(source, R.id.txt_agent_number, "field 'txtAgentNumber'");
        target.txtAgentNumber = (CustomTextView) finder.a(view, R.id.txt_agent_number, "field 'txtAgentNumber'");
        view = (View) finder.a(source, R.id.txt_with_draw_name, "field 'txtWithDrawName'");
        target.txtWithDrawName = (CustomTextView) finder.a(view, R.id.txt_with_draw_name, "field 'txtWithDrawName'");
        view = (View) finder.a(source, R.id.txt_receiver_names, "field 'txt_receiver_names'");
        target.txt_receiver_names = (CustomTextView) finder.a(view, R.id.txt_receiver_names, "field 'txt_receiver_names'");
        view = (View) finder.a(source, R.id.img_home, "field 'imgHome'");
        target.imgHome = (ImageView) finder.a(view, R.id.img_home, "field 'imgHome'");
        view = (View) finder.a(source, R.id.txt_home, "field 'txtHome'");
        target.txtHome = (CustomTextView) finder.a(view, R.id.txt_home, "field 'txtHome'");
        view = (View) finder.a(source, R.id.img_more, "field 'imgMore'");
        target.imgMore = (ImageView) finder.a(view, R.id.img_more, "field 'imgMore'");
        view = (View) finder.a(source, R.id.txt_more, "field 'txtMore'");
        target.txtMore = (CustomTextView) finder.a(view, R.id.txt_more, "field 'txtMore'");
        view = (View) finder.a(source, R.id.txt_with_drawal_names, "field 'txt_with_drawal_names'");
        target.txt_with_drawal_names = (CustomTextView) finder.a(view, R.id.txt_with_drawal_names, "field 'txt_with_drawal_names'");
        view = (View) finder.a(source, R.id.txt_with_drawal_number, "field 'txt_with_drawal_number'");
        target.txt_with_drawal_number = (CustomTextView) finder.a(view, R.id.txt_with_drawal_number, "field 'txt_with_drawal_number'");
        view = (View) finder.a(source, R.id.txt_agent_total, "field 'txt_agent_total'");
        target.txt_agent_total = (CustomTextView) finder.a(view, R.id.txt_agent_total, "field 'txt_agent_total'");
        view = (View) finder.a(source, R.id.lin_commission, "field 'lin_commission'");
        target.lin_commission = (LinearLayout) finder.a(view, R.id.lin_commission, "field 'lin_commission'");
        view = (View) finder.a(source, R.id.lin_amount, "field 'lin_amount'");
        target.lin_amount = (LinearLayout) finder.a(view, R.id.lin_amount, "field 'lin_amount'");
    }

    /**
     * Clears exactly the fields set in bind, in the same order. After this, any access to them
     * throws NullPointerException, so a new field must be added here as well as in bind.
     */
    @Override
    public void unbind(T target) {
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
        target.lin_amount = null;
    }
}
