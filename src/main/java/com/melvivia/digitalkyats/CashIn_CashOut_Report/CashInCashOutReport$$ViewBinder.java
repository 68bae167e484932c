/*
 * Binds the Butter Knife view fields of a CashInCashOutReport target to views in its layout, and
 * clears them again. bind looks up each view by resource id through the Finder, casts it to the
 * field's type and stores it on the target. unbind sets the same fields back to null. bind must
 * run before the target touches any of these fields, and after unbind every one of them reads as
 * null. Any field added to bind must also be cleared in unbind.
 */
package com.melvivia.digitalkyats.CashIn_CashOut_Report;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NDSpinner;

/**
 * The binder is generic over subclasses of CashInCashOutReport, so a subclass with the same fields
 * and layout ids binds through this class unchanged.
 */
@SuppressWarnings("unchecked")
public class CashInCashOutReport$$ViewBinder<T extends CashInCashOutReport> implements ButterKnife.ViewBinder<T>{

    /**
     * The binder keeps no state, so what bind and unbind do depends only on their arguments.
     */
    public CashInCashOutReport$$ViewBinder(){

    }

    /**
     * source is the view root or object the Finder searches. Each lookup also passes a field
     * description, which the Finder uses in its error message if the id is absent or the view has
     * another type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Every lookup here is required. If the layout lacks one id, bind throws at that lookup,
        // and the fields assigned before it stay set.
        target.swipeRefreshLayout=((SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'"), R.id.swipe_refresh, "field 'swipeRefreshLayout'"));

        // The field name and the id differ here: search2 holds the view with id
        // search_transaction_1. The description string names the field, not the id.
        target.search2 = ((CustomEdittext) finder.castView((View) finder.findRequiredView(source, R.id.search_transaction_1, "field 'search2'"), R.id.search_transaction_1, "field 'search2'"));

        target.search_edit = ((CustomEdittext) finder.castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'search_edit'"), R.id.search_edit, "field 'search_edit'"));

        target.mTitleOfHeader = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_actionbar_application_textview_title_of_application, "field 'mTitleOfHeader'"), R.id.custom_actionbar_application_textview_title_of_application, "field 'mTitleOfHeader'"));

        target.mcustomHeaderBg = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.custom_action_bar_application, "field 'mcustomHeaderBg'"), R.id.custom_action_bar_application, "field 'mcustomHeaderBg'"));

        target.filter = ((Spinner) finder.castView((View) finder.findRequiredView(source, R.id.filter, "field 'filter'"), R.id.filter, "field 'filter'"));

        // This field is cast to NDSpinner, while filter above is a plain Spinner. The layout view
        // with this id must therefore be an NDSpinner, or castView fails.
        target.period_filter = ((NDSpinner) finder.castView((View) finder.findRequiredView(source, R.id.period_filter, "field 'period_filter'"), R.id.period_filter, "field 'period_filter'"));

        // The layout ids decide what these fields hold: custom_action_bar_lay_submit_log holds the
        // custom_action_bar_lay_pay view, and refresh_new_icon below holds the
        // custom_action_bar_lay_back view.
        target.custom_action_bar_lay_submit_log = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.custom_action_bar_lay_pay, "field 'custom_action_bar_lay_submit_log'"), R.id.custom_action_bar_lay_pay, "field 'custom_action_bar_lay_submit_log'"));

        target.refresh_new_icon = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.custom_action_bar_lay_back, "field 'refresh_new_icon'"), R.id.custom_action_bar_lay_back, "field 'refresh_new_icon'"));


        // mTramsationDetails is the RecyclerView bound to last_tranation_historydetails_listview.
        target.mTramsationDetails = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.last_tranation_historydetails_listview, "field 'mTramsationDetails'"), R.id.last_tranation_historydetails_listview, "field 'mTramsationDetails'"));

        target.tv_cio_transactionid = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cio_transactionid, "field 'tv_cio_transactionid'"), R.id.tv_cio_transactionid, "field 'tv_cio_transactionid'"));

        target.tv_cio_amount = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cio_amount, "field 'tv_cio_amount'"), R.id.tv_cio_amount, "field 'tv_cio_amount'"));

        target.tv_co_amount = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_co_amount, "field 'tv_co_amount'"), R.id.tv_co_amount, "field 'tv_co_amount'"));

        target.tv_cio_servicefee = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cio_servicefee, "field 'tv_cio_servicefee'"), R.id.tv_cio_servicefee, "field 'tv_cio_servicefee'"));

        target.tv_cio_balance = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cio_balance, "field 'tv_cio_balance'"), R.id.tv_cio_balance, "field 'tv_cio_balance'"));

        target.tv_cio_date = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cio_date, "field 'tv_cio_date'"), R.id.tv_cio_date, "field 'tv_cio_date'"));

        target.tv_cio_phone = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cio_phone, "field 'tv_cio_phone'"), R.id.tv_cio_phone, "field 'tv_cio_phone'"));

        target.tv_cio_initiate = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cio_initiate, "field 'tv_cio_initiate'"), R.id.tv_cio_initiate, "field 'tv_cio_initiate'"));

        target.cancelSearch = ((ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.cancel_search, "field 'cancelSearch'"), R.id.cancel_search, "field 'cancelSearch'"));

        target.no_record = ((CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.no_record, "field 'no_record'"), R.id.no_record, "field 'no_record'"));

        target.emptytextlayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.emptyTextImageLayout, "field 'emptytextlayout'"), R.id.emptyTextImageLayout, "field 'emptytextlayout'"));
    }

    /**
     * Nulling the fields stops the target from holding references to the views. A field bound in
     * bind but left out here would keep its view after unbind.
     */
    @Override
    public void unbind(T target) {
        target.swipeRefreshLayout=null;
        target.search2=null;

        target.search_edit=null;

        target.mTitleOfHeader=null;

        target.mcustomHeaderBg=null;

        target.filter=null;

        target.period_filter=null;

        target.custom_action_bar_lay_submit_log=null;

        target.refresh_new_icon=null;

        target.mTramsationDetails=null;

        target.tv_cio_transactionid=null;

        target.tv_cio_amount=null;

        target.tv_co_amount=null;

        target.tv_cio_servicefee=null;

        target.tv_cio_balance=null;

        target.tv_cio_date=null;

        target.tv_cio_phone=null;

        target.tv_cio_initiate=null;

        target.cancelSearch=null;

        target.no_record=null;

        target.emptytextlayout=null;

    }
}
