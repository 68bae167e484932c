package com.melvivia.digitalkyats.TopupMultiple;

import android.content.Intent;
import android.os.Bundle;

import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.MultipaymentSuccessFullpage;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MultiPaymentpojo;

import java.util.ArrayList;

/**
 * Receipt of a multiple top-up: Topup_Confirmation_Multiple puts the succeeded transactions under
 * "LIST" and their recharge rows, in the same order, under "FinalLIST". Shown as the multi-payment
 * receipt (one page per top-up, BottomFragment below), each row as the payment to its number.
 */
public class PaymentSuccesful_MultipleTopup extends MultipaymentSuccessFullpage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ArrayList<MultiPaymentpojo> payments = new ArrayList<>();
        for (RechargeListModel recharge : (ArrayList<RechargeListModel>) intent.getSerializableExtra("FinalLIST")) {
            MultiPaymentpojo payment = new MultiPaymentpojo();
            payment.setName(recharge.getName());
            payment.setmDestinationNumber(recharge.getPhoneNumber());
            payment.setmCashbackValue(recharge.getCashBack());
            payments.add(payment);
        }
        intent.putExtra("data", intent.getSerializableExtra("LIST"));
        intent.putExtra("data_number", payments);
        super.onCreate(savedInstanceState);
    }
}
