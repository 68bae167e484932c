package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MultiPaymentpojo;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.BottomFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.ShareUtils;
import garteto.SuccessPagerAdapter;

/**
 * Receipt of a multi-payment: MultiPaymetConformation puts the succeeded transactions under "data"
 * and their payment rows, in the same order, under "data_number". One page per transaction; the
 * BottomFragment below works on the page shown.
 */
public class MultipaymentSuccessFullpage extends BaseActivity implements BottomFragment.ShareListener, MultiSuccesFragment.ResultListener {

    private ViewPager pager;
    private ArrayList<TransationModel> transactions;
    private ArrayList<MultiPaymentpojo> payments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multipayment_success_fullpage);
        Intent intent = getIntent();
        transactions = (ArrayList<TransationModel>) intent.getSerializableExtra("data");
        payments = (ArrayList<MultiPaymentpojo>) intent.getSerializableExtra("data_number");
        pager = findViewById(R.id.pager);
        pager.setAdapter(new SuccessPagerAdapter(getSupportFragmentManager(), transactions, payments, this));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showBottom(position);
            }
        });
        if (savedInstanceState == null) {
            showBottom(0);
        }
    }

    private void showBottom(int position) {
        TransationModel model = transactions.get(position);
        MultiPaymentpojo payment = payments.get(position);
        Bundle args = new Bundle();
        args.putSerializable("data", model);
        args.putBoolean("isMultiPayment", true);
        args.putString("name", AppUtils2.toSafeString(payment.getName()));
        args.putInt("transType", payment.getmTransType());
        args.putString("destinationNumberwithCountry", AppUtils2.toSafeString(payment.getmDestinationNumber()));
        args.putString("countrycode", AppUtils2.toSafeString(payment.getCountryCode()));
        args.putString("cashback", AppUtils2.toSafeString(payment.getmCashbackValue()));
        BottomFragment bottom = new BottomFragment();
        bottom.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.bottom_container, bottom).commit();
    }

    /** BottomFragment's "share": the page shown as a PNG in the cache, handed to the share sheet. */
    @Override
    public void shareImage() {
        try {
            Bitmap bitmap = AppUtils2.getBitmapFromView(pager);
            File file = new File(getCacheDir(), "receipt.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ShareUtils.shareFile(this, file.getAbsolutePath(), "image/*", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
