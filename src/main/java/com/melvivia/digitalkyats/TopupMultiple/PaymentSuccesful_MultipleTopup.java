package com.melvivia.digitalkyats.TopupMultiple;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.BottomFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.ShareUtils;

/**
 * Receipt of a multiple top-up: Topup_Confirmation_Multiple puts the succeeded transactions under
 * "LIST" and their recharge rows, in the same order, under "FinalLIST"; "MODEL" is the last
 * transaction parsed. One row per top-up; BottomFragment below works on "MODEL".
 */
public class PaymentSuccesful_MultipleTopup extends BaseActivity implements BottomFragment.ShareListener {

    private ListView receiptList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_succesful_multiple_topup);
        Intent intent = getIntent();
        TransationModel model = (TransationModel) intent.getSerializableExtra("MODEL");
        final ArrayList<TransationModel> transactions = (ArrayList<TransationModel>) intent.getSerializableExtra("LIST");
        final ArrayList<RechargeListModel> recharges = (ArrayList<RechargeListModel>) intent.getSerializableExtra("FinalLIST");
        receiptList = findViewById(R.id.topup_receipt_list);
        if (recharges != null) {
            receiptList.setAdapter(new ArrayAdapter<RechargeListModel>(this, android.R.layout.simple_list_item_2,
                    android.R.id.text1, recharges) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    RechargeListModel recharge = recharges.get(position);
                    ((TextView) row.findViewById(android.R.id.text1)).setText(AppUtils2.toSafeString(recharge.getName())
                            + " " + AppUtils2.toSafeString(recharge.getRechargeNo()));
                    String detail = AppUtils2.toSafeString(recharge.getOperatorName()) + " "
                            + AppUtils2.toSafeString(recharge.getPlanName()) + " "
                            + AppUtils2.toSafeString(recharge.getAmount()) + " MMK";
                    if (transactions != null && position < transactions.size()) {
                        detail += "\n" + AppUtils2.toSafeString(transactions.get(position).getTransatId())
                                + " " + AppUtils2.toSafeString(transactions.get(position).getDate());
                    }
                    ((TextView) row.findViewById(android.R.id.text2)).setText(detail);
                    return row;
                }
            });
        }

        if (savedInstanceState == null && model != null) {
            Bundle args = new Bundle();
            args.putSerializable("data", model);
            args.putString("name", AppUtils2.toSafeString(model.getDestinationPersonName()));
            args.putString("destinationNumberwithCountry", AppUtils2.toSafeString(model.getDestination()));
            args.putString("cashback", AppUtils2.toSafeString(model.getReceivedKickback()));
            BottomFragment bottom = new BottomFragment();
            bottom.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.bottom_container, bottom).commit();
        }
    }

    /** BottomFragment's "share": the receipt list as a PNG in the cache, handed to the share sheet. */
    @Override
    public void shareImage() {
        try {
            Bitmap bitmap = AppUtils2.getBitmapFromView(receiptList);
            File file = new File(getCacheDir(), "receipt.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            ShareUtils.shareFile(this, file.getAbsolutePath(), "image/*", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
