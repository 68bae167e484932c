package com.melvivia.digitalkyats.ui.NewGui.transactionsucess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.LoyaltyModel;
import garteto.LoyaltyRecord;
import garteto.ShareUtils;

/**
 * Receipt shown after a pay, transfer, top-up, redeem or bonus-point transaction. The caller puts
 * the transaction under "MODEL" (or a LoyaltyModel under "BonusPointTransResponse", a point distribution's
 * LoyaltyRecord under "bonusPointsDistributionResponse"), the type under
 * "TYPE_ID" (8: loyalty, shown in points) and the shown name under "NAME"; the receipt card shows them and BottomFragment below
 * it gets the same values under its own argument names.
 */
public class TransactionSucessFull extends BaseActivity implements BottomFragment.ShareListener {

    private View receiptView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_sucess_full);
        receiptView = findViewById(R.id.receipt_view);
        Intent intent = getIntent();
        TransationModel model = (TransationModel) intent.getSerializableExtra("MODEL");
        Object bonus = intent.getSerializableExtra("BonusPointTransResponse");
        Object distribution = intent.getSerializableExtra("bonusPointsDistributionResponse");
        String name = AppUtils2.toSafeString(intent.getStringExtra("NAME"));
        if (intent.hasExtra("contactName")) {
            name = AppUtils2.toSafeString(intent.getStringExtra("contactName"));
        }
        String amount = "", destination = "", transId = "", balance = "", date = "";
        if (model != null) {
            amount = model.getAmount();
            destination = model.getDestination();
            transId = model.getTransatId();
            balance = model.getBalance();
            if (model.getmTranscationDate() != null) {
                date = DateFormatter.getInstance().formatDate(model.getmTranscationDate()) + " "
                        + DateFormatter.getInstance().formatTime(model.getmTranscationDate());
            }
            if (name.isEmpty()) {
                name = AppUtils2.toSafeString(model.getDestinationPersonName());
            }
        } else if (bonus instanceof LoyaltyModel) {
            LoyaltyModel loyalty = (LoyaltyModel) bonus;
            amount = loyalty.getSentPoint();
            destination = loyalty.getDestinationNo();
            transId = loyalty.getTransId();
            balance = loyalty.getBalancePoint();
            date = AppUtils2.toSafeString(loyalty.getDataTime());
            if (name.isEmpty()) {
                name = AppUtils2.toSafeString(loyalty.getShopName());
            }
        } else if (distribution instanceof LoyaltyRecord) {
            LoyaltyRecord record = (LoyaltyRecord) distribution;
            amount = record.getSentPoint();
            destination = record.getDestinationNo();
            transId = record.getTransId();
            balance = record.getBalancePoint();
            date = AppUtils2.toSafeString(record.getDataTime());
            if (name.isEmpty()) {
                name = AppUtils2.toSafeString(record.getShopName());
            }
        }
        // TYPE_ID 8: a loyalty transfer, distribution or redeem; its amount and balance are points (a redeem's balance is
        // the points of that merchant left, the reply's loyaltypoints).
        boolean points = intent.getIntExtra("TYPE_ID", -1) == 8;
        String unit = points ? " " + getString(R.string.bonus_points) : " MMK";
        if (points && model != null && AppUtils2.toSafeString(balance).isEmpty()) {
            balance = model.getLoyalty_ponits();
        }
        amount = AppUtils2.formatNumberWithCommas(amount);
        balance = AppUtils2.formatNumberWithCommas(balance) + (points ? unit : "");
        ((TextView) findViewById(R.id.receipt_name)).setText(name);
        ((TextView) findViewById(R.id.receipt_number)).setText(AppUtils2.toSafeString(destination));
        ((TextView) findViewById(R.id.receipt_amount)).setText(AppUtils2.toSafeString(amount) + unit);
        ((TextView) findViewById(R.id.receipt_trans_id)).setText(AppUtils2.toSafeString(transId));
        ((TextView) findViewById(R.id.receipt_balance)).setText(AppUtils2.toSafeString(balance));
        ((TextView) findViewById(R.id.receipt_date)).setText(date);
        String kickback = AppUtils2.toSafeString(intent.getStringExtra("KickBACK"));
        TextView kickbackView = findViewById(R.id.receipt_kickback);
        kickbackView.setText(kickback);
        ((View) kickbackView.getParent()).setVisibility(kickback.isEmpty() || kickback.contains("Kick-Back Rules Not Define") ? View.GONE : View.VISIBLE);
        if (intent.hasExtra("fcurrency")) {
            ((TextView) findViewById(R.id.receipt_amount)).setText(intent.getStringExtra("fcurrency") + " "
                    + AppUtils2.toSafeString(intent.getStringExtra("fcurrencyType")));
        }

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putSerializable("data", model);
            args.putString("name", name);
            args.putInt("transType", intent.getIntExtra("TYPE_ID", -1));
            args.putString("destinationNumberwithCountry", AppUtils2.toSafeString(destination));
            args.putString("cashback", kickback);
            if (intent.hasExtra("country_code")) args.putString("countrycode", intent.getStringExtra("country_code"));
            if (intent.hasExtra("PlanType")) args.putString("transType_topup", intent.getStringExtra("PlanType"));
            if (intent.hasExtra("after_promotion")) args.putString("afterPromotion", intent.getStringExtra("after_promotion"));
            if (intent.hasExtra("isOneStopRedem")) args.putBoolean("isOneStopRedem", intent.getBooleanExtra("isOneStopRedem", false));
            if (intent.hasExtra("registered_user")) args.putBoolean("registered_user", intent.getBooleanExtra("registered_user", false));
            if (intent.hasExtra("fcurrency")) args.putString("fcurrency", intent.getStringExtra("fcurrency"));
            if (intent.hasExtra("fcurrencyType")) args.putString("fcurrencyType", intent.getStringExtra("fcurrencyType"));
            if (intent.hasExtra("FROM_WHERE")) args.putString("FROM_WHERE", intent.getStringExtra("FROM_WHERE"));
            if (bonus instanceof LoyaltyModel) {
                args.putBoolean("IS_REPEAT", false);
                args.putBoolean("IsBonusPointTransResponse", true);
                args.putSerializable("BonusPointTransResponse", (LoyaltyModel) bonus);
            } else if (distribution instanceof LoyaltyRecord) {
                args.putBoolean("IS_REPEAT", false);
                args.putBoolean("IsBonusPointDistResponse", true);
                args.putSerializable("bonusPointsDistributionResponse", (LoyaltyRecord) distribution);
            }
            addBottomArguments(args, intent);
            BottomFragment bottom = new BottomFragment();
            bottom.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.bottom_container, bottom).commit();
        }
    }

    /** Receipts of other flows (offers, agent cash in/out) add their own BottomFragment arguments here. */
    protected void addBottomArguments(Bundle args, Intent intent) {
    }

    /** BottomFragment's "share": the receipt card as a PNG in the cache, handed to the share sheet. */
    @Override
    public void shareImage() {
        try {
            Bitmap bitmap = AppUtils2.getBitmapFromView(receiptView);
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
