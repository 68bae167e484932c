package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MultiPaymentpojo;

import garteto.AppUtils2;
import garteto.DateFormatter;

/**
 * One page of the multi-payment receipt: the transaction "data" paid to the payment row
 * "data_number" (SuccessPagerAdapter puts both, with the page's "Position").
 */
public class MultiSuccesFragment extends Fragment {

    private ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_succes, container, false);
        TransationModel model = (TransationModel) getArguments().getSerializable("data");
        MultiPaymentpojo payment = (MultiPaymentpojo) getArguments().getSerializable("data_number");
        String name = AppUtils2.toSafeString(model.getmBusinessName());
        if (name.isEmpty()) {
            name = AppUtils2.toSafeString(payment.getName());
        }
        if (name.isEmpty()) {
            name = AppUtils2.toSafeString(payment.getmBusinessName());
        }
        if (name.isEmpty()) {
            name = AppUtils2.toSafeString(payment.getmMerchantName());
        }
        String date = "";
        if (model.getmTranscationDate() != null) {
            date = DateFormatter.getInstance().formatDate(model.getmTranscationDate()) + " "
                    + DateFormatter.getInstance().formatTime(model.getmTranscationDate());
        }
        ((TextView) view.findViewById(R.id.receipt_name)).setText(name);
        ((TextView) view.findViewById(R.id.receipt_number)).setText(AppUtils2.toSafeString(payment.getmDestinationNumber()));
        ((TextView) view.findViewById(R.id.receipt_amount)).setText(AppUtils2.formatNumberWithCommas(model.getAmount()) + " MMK");
        ((TextView) view.findViewById(R.id.receipt_trans_id)).setText(AppUtils2.toSafeString(model.getTransatId()));
        ((TextView) view.findViewById(R.id.receipt_balance)).setText(AppUtils2.formatNumberWithCommas(model.getBalance()));
        ((TextView) view.findViewById(R.id.receipt_date)).setText(date);
        String cashback = AppUtils2.toSafeString(payment.getmCashbackValue());
        TextView cashbackView = view.findViewById(R.id.receipt_kickback);
        cashbackView.setText(cashback);
        ((View) cashbackView.getParent()).setVisibility(cashback.isEmpty() || cashback.equals("0")
                || cashback.contains("Kick-Back Rules Not Define") ? View.GONE : View.VISIBLE);
        return view;
    }

    /** The page host. */
    public interface ResultListener {
    }
}
