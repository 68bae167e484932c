/*
 * Shows a read-only summary of a bank counter deposit before it is submitted, then hands the
 * deposit on to the host activity. setupViews reads the PaymentOption from the fragment arguments,
 * and buildItems turns it into header rows and label-value rows. A ServiceListAdapter shows those
 * rows in a vertical RecyclerView. Pressing the submit button first checks a stored identity value
 * from AppPreferences. If the check passes, the same argument object goes to the DataCallback
 * captured in onAttach; otherwise an alert is shown.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DataCallback;
import garteto.ItemEventListener2;
import garteto.OnContactActionListener;
import garteto.PaymentItem;
import garteto.PaymentOption;
import garteto.ScreenHelper;
import garteto.ServiceListAdapter;

public class BankCounterServiceConfirmation extends Fragment implements View.OnClickListener, ServiceListAdapter.ServiceListener {
    private View rootView;
    private ServiceListAdapter adapter;
    /**
     * Assigned in onAttach from the host context and left null when the host fails the check
     * there; the submit path calls transferListener, so it needs a host that passed that check.
     */
    private OnContactActionListener callback;
    private DataCallback transferListener;

    public BankCounterServiceConfirmation() {
    }

    /**
     * Row clicks and retry requests from the adapter have no effect on this screen.
     */
    @Override
    public <T> void onItemClick5(T items, int position) {
    }

    @Override
    public void onRetry(int errorCode) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both listeners are cast from the same context, so the host has to implement
        // OnContactActionListener and DataCallback as well as the interface tested here, or a cast
        // throws ClassCastException.
        if (context instanceof ItemEventListener2) {
            callback = (OnContactActionListener) context;
            transferListener = (DataCallback) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    /**
     * Needs fragment arguments holding a serializable PaymentOption under AppConstants2.Data; with
     * no arguments, getArguments() returns null and reading the item throws.
     */
    private void setupViews(View view) {
        rootView = view;
        CustomButton payButton = (CustomButton) view.findViewById(R.id.toll_confirmation_submit);
        payButton.setOnClickListener(this);
        payButton.setText(getString(R.string.Submit));

        // The layout's progress indicator is hidden at once, because every row comes from the
        // argument and nothing is loaded.
        view.findViewById(R.id.progress).setVisibility(View.GONE);
        RecyclerView gridView = (RecyclerView) view.findViewById(R.id.recyclerView);
        gridView.setHasFixedSize(true);
        gridView.setVisibility(View.VISIBLE);
        gridView.setLayoutManager(new LinearLayoutManager(getActivity()));
        PaymentOption element = (PaymentOption) getArguments().getSerializable(AppConstants2.Data);
        // The row list is built once, before the adapter exists, so the first bind already has
        // every row.
        adapter = new ServiceListAdapter(getActivity(), buildItems(element), PaymentOption.ScreenSource.FROM_BANK_SERVICE_CONFIRMATION.ordinal(), this);
        adapter.setUseItemTypes(true);
        gridView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toll_confirmation, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toll_confirmation_submit:
                // The stored value has each '@' turned into '/' and is then trimmed, so a saved
                // 'ab@cd123' is checked as 'ab/cd123'.
                String nrc = AppPreferences.getInstance().getValue("SENDMONEYBANK_NRC", "").replaceAll("@", "/").trim();
                // Passes only when the value is non-empty, is not the text null in any letter
                // case, and is at least 7 characters long; 'ab/cd12' (7 characters) passes, while
                // 'ab/cd1' (6 characters) shows the missing-value alert.
                if (!TextUtils.isEmpty(nrc) && !nrc.equalsIgnoreCase("null") && nrc.length() >= 7) {
                    // Only the argument object carries deposit data; every other parameter is a
                    // fixed empty string or 1L.
                    transferListener.onSubmitted(getArguments().getSerializable(AppConstants2.Data), "" ,"", "", "", "", 1L, "", "", "","");
                } else {
                    CommonUtils pop = new CommonUtils(getActivity(), getActivity());
                    pop.showAlert(getString(R.string.nrc_missing),R.drawable.alert);
                }

                break;
        }
    }

    /**
     * Builds 9 to 11 rows in a fixed order: a bank header and a centered bank row; an account
     * header with a name row and an account number row; a deposit header with deposit-by, name and
     * an optional number; then the amount and optional remarks. Header rows and the centered row
     * take the image URL as their value. Each row's type is a PaymentItem.ViewType ordinal.
     */
    private ArrayList<PaymentOption> buildItems(PaymentOption element) {
        ArrayList<PaymentOption> data = new ArrayList();
        data.add(new PaymentOption(getString(R.string.bank_details_bc),element.getImageUrl(),PaymentItem.ViewType.TYPE_HEADER.ordinal()));
        data.add(new PaymentOption(getString(R.string.bank_namee),element.getImageUrl(),PaymentItem.ViewType.TYPE_TEXT_CENTER.ordinal()));

        // isFeatured picks the own-account header and number label; otherwise the same two fields
        // are shown under the other-account header with beneficiary labels.
        if (element.isFeatured()) {
            data.add(new PaymentOption(getString(R.string.account_details_bc_my),element.getImageUrl(),PaymentItem.ViewType.TYPE_HEADER.ordinal()));
            data.add(new PaymentOption(getString(R.string.beneficiary_name),element.getCategoryLabel(),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            // A number starting with 0095 is passed through ScreenHelper.formatMobileNumber before
            // display; any other value is shown unchanged.
            if(element.getIconUrl().startsWith("0095")){
                String accNumber = new ScreenHelper(getActivity()).formatMobileNumber(element.getIconUrl());
                String enc = accNumber.substring(0,2)+accNumber.substring(2, accNumber.length());
                data.add(new PaymentOption(getString(R.string.my_account_number),enc,PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            } else {
                data.add(new PaymentOption(getString(R.string.my_account_number),element.getIconUrl(),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            }
        } else {
            data.add(new PaymentOption(getString(R.string.account_details_bc_other),element.getImageUrl(),PaymentItem.ViewType.TYPE_HEADER.ordinal()));
            data.add(new PaymentOption(getString(R.string.beneficiary_name),element.getCategoryLabel(),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            if(element.getIconUrl().startsWith("0095")){
                String accNumber = new ScreenHelper(getActivity()).formatMobileNumber(element.getIconUrl());
                String enc = accNumber.substring(0,2)+accNumber.substring(2, accNumber.length());
                data.add(new PaymentOption(getString(R.string.beneficiary_account_number),enc,PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            } else {
                data.add(new PaymentOption(getString(R.string.beneficiary_account_number),element.getIconUrl(),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            }
        }

        data.add(new PaymentOption(getString(R.string.deposit_details_bc),element.getImageUrl(),PaymentItem.ViewType.TYPE_HEADER.ordinal()));

        // isActive marks a deposit made by the user; otherwise the deposit-by row reads as others,
        // and the name and number rows use depositor labels.
        if (element.isActive()) {
            data.add(new PaymentOption(getString(R.string.deposit_by),getString(R.string.my_self),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            data.add(new PaymentOption(getString(R.string.my_name),element.getDescription(),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            // When the subtitle is an empty string the number row is left out, so the list shrinks
            // by one.
            if(!element.getSubtitle().equals("")) {
                if(element.getSubtitle().startsWith("0095")){
                    String accNumber = new ScreenHelper(getActivity()).formatMobileNumber(element.getSubtitle());
                    String enc = accNumber.substring(0,2)+accNumber.substring(2, accNumber.length());
                    data.add(new PaymentOption(getString(R.string.my_number),enc,PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                } else {
                    data.add(new PaymentOption(getString(R.string.my_number),element.getSubtitle(),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                }
            }
        } else {
            data.add(new PaymentOption(getString(R.string.deposit_by),getString(R.string.others_bc),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            data.add(new PaymentOption(getString(R.string.depositor_name),element.getDescription(),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            if(!element.getSubtitle().equals("")) {
                if(element.getSubtitle().startsWith("0095")){
                    String accNumber = new ScreenHelper(getActivity()).formatMobileNumber(element.getSubtitle());
                    String enc = accNumber.substring(0,2)+accNumber.substring(2, accNumber.length());
                    data.add(new PaymentOption(getString(R.string.depositor_number),enc,PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                } else {
                    data.add(new PaymentOption(getString(R.string.depositor_number),element.getSubtitle(),PaymentItem.ViewType.TYPE_VIEW.ordinal()));
                }
            }
        }
        // The footer holds the amount; AppUtils2.formatKyatsAmount formats it with the arguments 3
        // and false, and the result is turned into a string.
        data.add(new PaymentOption(getString(R.string.amount),AppUtils2.formatKyatsAmount(element.getFooter(), getActivity(), 3, false).toString(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
        // The remarks row is added only when the badge text is not empty.
        if(!element.getBadgeText().equalsIgnoreCase("")){
            data.add(new PaymentOption(getString(R.string.remarks), element.getBadgeText(), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
        }
        return data;
    }
}
