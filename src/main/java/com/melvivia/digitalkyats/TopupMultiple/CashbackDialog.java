/*
 * A dialog offers two ways to take a top-up cashback: as eload or into the main balance. Each
 * option's text comes from the supplied TopupCustomJsonData. Tapping either option's row or its
 * radio button reports a choice id and that option's message to the listener, then closes the
 * dialog. Data and listener are held only in fields set by newInstance, so a copy recreated by the
 * system has neither and closes itself at once.
 */
package com.melvivia.digitalkyats.TopupMultiple;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.Auto_Topup_Tab_Topup_fragment;
import com.melvivia.digitalkyats.TopupMultiple.Model.TopupCustomJsonData;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class CashbackDialog extends DialogFragment implements View.OnClickListener {

    TopupCustomJsonData customData;
    LinearLayout elOadLayout,mainBalanceLayout;
    CustomTextView eloadText,mainBalanceText;
    RadioButton eloadRadio,mainBalanceRadio;
    CashbackDialog.CashbackSelectListener selectListener;

    /**
     * The listener is typed as the top-up tab fragment, which is assigned to a
     * CashbackSelectListener field. The activity parameter is not stored.
     */
    public static CashbackDialog newInstance(Activity activity, TopupCustomJsonData data,
                                             Auto_Topup_Tab_Topup_fragment listener){
        CashbackDialog cashbackDialog = new CashbackDialog();
        cashbackDialog.customData = data;
        cashbackDialog.selectListener = listener;
        return cashbackDialog;
    }

    public CashbackDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (customData == null) {
            // Re-created by the system through the empty constructor: no offer to show, so it closes.
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_topup_cashback_popup, container, false);
        elOadLayout = view.findViewById(R.id.eload);
        mainBalanceLayout = view.findViewById(R.id.main_balance);
        eloadText = view.findViewById(R.id.tv_eload);
        mainBalanceText = view.findViewById(R.id.tv_main_balance);
        eloadRadio = view.findViewById(R.id.eload_radio);
        mainBalanceRadio = view.findViewById(R.id.main_balance_radio);

        elOadLayout.setOnClickListener(this);
        mainBalanceLayout.setOnClickListener(this);
        eloadRadio.setOnClickListener(this);
        mainBalanceRadio.setOnClickListener(this);

        // Each message replaces the layout's text only when it is non-empty. Otherwise the text
        // from the layout stays.
        if (!customData.getEloadMsg().isEmpty()){
            eloadText.setText(customData.getEloadMsg());
        }

        if (!customData.getMainBalanc().isEmpty()){
            mainBalanceText.setText(customData.getMainBalanc());
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach, so it is not held after the dialog leaves its host.
        selectListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null && dialog.getWindow() != null){
            // Stretches the dialog to full screen width while its height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A row and its radio button report the same choice: id 1 with the eload message, and
            // id 2 with the main-balance message.
            case R.id.eload:
                selectListener.onCashbackSelected(1,customData.getEloadMsg());
                dismiss();
                break;
            case R.id.eload_radio:
                selectListener.onCashbackSelected(1,customData.getEloadMsg());
                dismiss();
                break;
            case R.id.main_balance:
                selectListener.onCashbackSelected(2,customData.getMainBalanc());
                dismiss();
                break;
            case R.id.main_balance_radio:
                selectListener.onCashbackSelected(2,customData.getMainBalanc());
                dismiss();
                break;
            default:
        }
    }

    public interface CashbackSelectListener{
        void onCashbackSelected(int id,String text);
    }
}
