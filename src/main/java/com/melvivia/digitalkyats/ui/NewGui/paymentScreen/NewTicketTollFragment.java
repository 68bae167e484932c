package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.MultipaymentViewPager;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import garteto.AppUtils2;
import garteto.FeeActionListener;
import garteto.PhoneNumberHelper;

/**
 * The ticket / toll pay form on the first page of TicketAndTollTab: the TicketsORToll_Activity
 * form, also filled from the tab's scans, favourites, contact menu and nearby-merchant picks, as
 * SendMoneyActivity is for PaymentTabs. Arguments as TicketsORToll_Activity ("position", "Type",
 * "merchantName", "merchantMobile") plus "tagTitle", "after_promotion", "before_promotion".
 */
public class NewTicketTollFragment extends TicketsORToll_Activity {
    private final int favouriteRequestCode = 10005;
    private String pendingAmount = "";

    /** The promotions a scanned merchant QR carried go with the payment to the host's fee chain. */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final FeeActionListener host = activityCallback;
        activityCallback = new FeeActionListener() {
            @Override
            public <T> void onItemClick(T value, int position) {
                host.onItemClick(value, position);
            }

            @Override
            public void validateFeeCalculationData(int position, Intent data) {
                if (getArguments() != null) {
                    data.putExtra("after_promotion", getArguments().getString("after_promotion", ""));
                    data.putExtra("before_promotion", getArguments().getString("before_promotion", ""));
                }
                host.validateFeeCalculationData(position, data);
            }

            @Override
            public void plusButtonClick(int position) {
                host.plusButtonClick(position);
            }

            @Override
            public void contactButtonClick(int position) {
                host.contactButtonClick(position);
            }
        };
    }

    /** New launch extras: merged into the arguments, then the form is built again from them. */
    public void updateArguments(Bundle extras) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putAll(extras);
        if (getView() != null) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }

    /** A scanned QR or a picked item: the receiver, promotions, remark and amount fill the form. */
    public void setPaymentDetails(String name, String number, String afterPromotion, String beforePromotion, String comment, String amount) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putString("after_promotion", afterPromotion == null ? "" : afterPromotion);
        getArguments().putString("before_promotion", beforePromotion == null ? "" : beforePromotion);
        lastComment = comment == null ? "" : comment;
        pendingAmount = amount == null || amount.equals("0") ? "" : amount;
        setDestination(name, number);
    }

    /** A receiver picked on the nearby-merchant map: looked up like a picked contact. */
    public void setDestination(String name, String number) {
        if (number != null && !number.isEmpty()) {
            contactLookup = new PhoneNumberHelper(name, number, getContext(), this);
            contactLookup.dispatchNumber();
        }
    }

    /** An amount from setPaymentDetails goes in once the receiver is chosen. */
    @Override
    void selectPayee(String name, String countryCode, int flagId, String pay_to, String payee, String amount, String comment) {
        super.selectPayee(name, countryCode, flagId, pay_to, payee, amount.isEmpty() ? pendingAmount : amount, comment);
        pendingAmount = "";
    }

    /** Back on the form page: the amount starts empty. */
    public void clearAmountInput() {
        if (getView() != null) {
            setAmount("");
        }
    }

    /** Leaving the form page: the recent list closes and, when asked, the keyboard too. */
    public void resetSelection(boolean hideKeyboard) {
        if (getView() == null) {
            return;
        }
        getView().findViewById(R.id.recyclr_Vew_payto).setVisibility(View.GONE);
        if (hideKeyboard) {
            AppUtils2.hideKeyboard(getActivity());
        }
    }

    /**
     * PaytoContactMenu choices: 1-4 pay several receivers at once, 5 picks a contact, 6 a
     * favourite, 0 and 7 only open or close the menu.
     */
    public void handleMenuAction(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                startActivity(new Intent(getActivity(), MultipaymentViewPager.class));
                break;
            case 5:
                startActivityForResult(new Intent(getActivity(), NewContactPicker.class), 10002);
                break;
            case 6: {
                Intent intent = new Intent(getActivity(), FavListActivity.class);
                intent.putExtra("item", "PAYTO");
                intent.putExtra("itemno", 0);
                startActivityForResult(intent, favouriteRequestCode);
            }
            break;
            default:
                AppUtils2.hideKeyboard(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == favouriteRequestCode && data != null && data.hasExtra("name")) {
            setDestination(data.getStringExtra("name"), data.getStringExtra("number"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
