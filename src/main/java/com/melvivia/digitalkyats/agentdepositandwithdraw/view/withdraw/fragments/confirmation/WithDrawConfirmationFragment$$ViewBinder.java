/*
 * Connects WithDrawConfirmationFragment's view fields to the views in an inflated layout and wires
 * the pay button's click. bind looks up each required id on the source, casts the view to the
 * field's type and assigns it to the target. unbind clears the same fields. ButterKnife.bind on
 * the fragment reaches bind, and ButterKnife.unbind reaches unbind. As a result, these fields hold
 * views only between the fragment's onCreateView and onDestroyView.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.confirmation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import butterknife.internal.DebouncingOnClickListener;

public class WithDrawConfirmationFragment$$ViewBinder<T extends WithDrawConfirmationFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the id is absent from the source layout, and castView throws if
     * the view is not of the field's class. The quoted text names the field in that error.
     * Removing or retyping any of the fifteen ids used here therefore makes bind fail.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Right after the btnPay lookup it holds
        // the pay button, which is the view that gets the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.lin_sender_add_view, "field 'linSenderAddView'");
        target.linSenderAddView = (LinearLayout) finder.castView(view, R.id.lin_sender_add_view, "field 'linSenderAddView'");
        view = finder.findRequiredView(source, R.id.lin_sender_information, "field 'linSenderInformation'");
        target.linSenderInformation = (LinearLayout) finder.castView(view, R.id.lin_sender_information, "field 'linSenderInformation'");
        view = finder.findRequiredView(source, R.id.lin_receiver_add_view, "field 'linReceiverAddView'");
        target.linReceiverAddView = (LinearLayout) finder.castView(view, R.id.lin_receiver_add_view, "field 'linReceiverAddView'");
        view = finder.findRequiredView(source, R.id.lin_receiver_information, "field 'linReceiverInformation'");
        target.linReceiverInformation = (LinearLayout) finder.castView(view, R.id.lin_receiver_information, "field 'linReceiverInformation'");
        view = finder.findRequiredView(source, R.id.txt_timer, "field 'mTimerTime'");
        target.mTimerTime = (TextView) finder.castView(view, R.id.txt_timer, "field 'mTimerTime'");
        view = finder.findRequiredView(source, R.id.txt_second_left, "field 'mTimerTimeLabel'");
        target.mTimerTimeLabel = (AppCompatTextView) finder.castView(view, R.id.txt_second_left, "field 'mTimerTimeLabel'");
        // The description names both the field and the click method, because both bindings depend
        // on this one id.
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = (CustomButton) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on pay
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the fragment's onViewClicked, which sends the payment to the presenter.
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'");
        target.imgToolbar = (ImageView) finder.castView(view, R.id.img_toolbar, "field 'imgToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.toolbarTitleText = (CustomTextView) finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
        view = finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.customTextviewTimer = (CustomTextView) finder.castView(view, R.id.custom_textview_timer, "field 'customTextviewTimer'");
        view = finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        target.imageviewChangeLanguage = (ImageView) finder.castView(view, R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
        view = finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        target.llFlagLanguage = (LinearLayout) finder.castView(view, R.id.llFlagLanguage, "field 'llFlagLanguage'");
        view = finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        target.cardviewLanguageFlag = (FrameLayout) finder.castView(view, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
        view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'");
        target.toolbar1 = (Toolbar) finder.castView(view, R.id.toolbar1, "field 'toolbar1'");
        view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = (MaterialSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
    }

    @Override
    public void unbind(T target) {
        target.linSenderAddView = null;
        target.linSenderInformation = null;
        target.linReceiverAddView = null;
        target.linReceiverInformation = null;
        target.mTimerTime = null;
        target.mTimerTimeLabel = null;
        target.btnPay = null;
        target.imgToolbar = null;
        target.toolbarTitleText = null;
        target.customTextviewTimer = null;
        target.imageviewChangeLanguage = null;
        target.llFlagLanguage = null;
        target.cardviewLanguageFlag = null;
        target.toolbar1 = null;
        target.searchView = null;
    }
}
