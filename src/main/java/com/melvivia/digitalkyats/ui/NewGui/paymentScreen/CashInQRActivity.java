/*
 * Shows an amount QR code for a cash-in transaction, together with the account header, the amounts
 * and a live clock. onCreate binds the views, fills the account header from AppPreferences and
 * ProfileStore, and reads the TransactionDetails passed in the intent. It then asks QrPresenter to
 * build an amount QR from the net amount, description, commission and code; the bitmap comes back
 * through showAmountQr. populateViews shows sender, total, commission, net amount and remarks, and
 * starts a handler that refreshes timerView each second until back or destroy removes it.
 * readIntent must run before the QR request and populateViews, because both read feeCalculation,
 * netReceiveAmount and commissionAmount.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import garteto.TransactionDetails;
import garteto.ProfileStore;
import garteto.QrResultCallback;
import garteto.QrPresenter;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;

public class CashInQRActivity extends AppCompatActivity implements QrResultCallback {


    @Bind(R.id.payment_info)
    ConstraintLayout paymentLayout;

    @Bind(R.id.acc_name)
    CustomTextView tvAccountName;

    @Bind(R.id.txtVw_branchOutlet)
    CustomTextView tvAccountNumber;

    @Bind(R.id.user_icon)
    CircleImageView profileImage;

    @Bind(R.id.qrCodeImage)
    ImageView qrImage;

    @Bind(R.id.imageView2)
    ImageView rightArrow;
    @Bind(R.id.remark_layout)
    LinearLayout remarkLayout;
    @Bind(R.id.timerView)
    CustomTextView timerView;

    String userType = "";
    Toolbar toolbar;
    Window window;
    @Bind(R.id.amountView)
    CustomTextView amountView;
    @Bind(R.id.commission)
    CustomTextView tvcommission;
    private Profile profile;
    private int transactionType;
    private TransactionDetails feeCalculation;
    private Handler handler;
    private String transactionMode;
    private String netReceiveAmount;
    @Bind(R.id.remarksView)
    CustomTextView remarksView;
    @Bind(R.id.amount_label)
    CustomTextView amount_label;
    @Bind(R.id.senderNo)
    CustomTextView senderNo;
    @Bind(R.id.net_receive_amt)
    CustomTextView net_receive_amt;
    /**
     * Stays "0" unless readIntent replaces it, so the total in populateViews equals the net amount
     * when no commission is given.
     */
    private String commissionAmount = "0";
    /**
     * Holds the self-reposting clock runnable; onBackPressed and onDestroy pass it to
     * removeCallbacks to stop the repeats.
     */
    public Runnable timerTask;
    private FeeLimitKickbackDto feeLimitKickback;
    private boolean registeredUser;

    QrPresenter qrPresenter;



    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_in_qr);

        // Binding has to come first, because loadAccountInfo uses rightArrow, tvAccountNumber and
        // tvAccountName, which are null until this call.
        ButterKnife.bind(this);
        loadAccountInfo();
        readIntent();

        // The presenter reports back through this activity's QrResultCallback methods. Only
        // showAmountQr acts, so an error during generation leaves the QR image empty.
        qrPresenter=new QrPresenter(this);
        // The arguments come from readIntent: netReceiveAmount (from getTitle), the description,
        // commissionAmount and getCode. With no "FEECAL" extra, feeCalculation is null and this
        // call fails.
        qrPresenter.generateAmountQrWithComment(
                netReceiveAmount,"","",
                feeCalculation.getDescription(),
                commissionAmount,feeCalculation.getCode());

        setupToolbar();
        populateViews();
    }



    private void populateViews() {
        String _sender="";

        // splitPhoneNumber must return at least four parts. Element 0 goes in brackets and element
        // 3 follows, giving "(p0) p3", the same layout loadAccountInfo uses for the user's own
        // number.
        String[] splitPhone= PhoneNumberFormatter.getInstance().splitPhoneNumber(feeCalculation.getCode());
        _sender="("+splitPhone[0]+") "+splitPhone[3];


        // Both strings must parse as numbers, or parseDouble throws NumberFormatException. For
        // example, net "1000" and commission "50" give 1050.0, which String.valueOf passes on as
        // "1050.0" to formatAmountOrInt.
        double totalamount =   Double.parseDouble(netReceiveAmount)+ Double.parseDouble(commissionAmount);

        senderNo.setText(_sender);
        amountView.setText(AppUtils2.formatAmountOrInt(String.valueOf(totalamount), CashInQRActivity.this));
        tvcommission.setText(AppUtils2.formatAmountOrInt(commissionAmount, CashInQRActivity.this));
        net_receive_amt.setText(AppUtils2.formatAmountOrInt(netReceiveAmount, CashInQRActivity.this));
        String remarks=feeCalculation.getDescription();
        // An empty description hides the whole remark row instead of showing a blank; the
        // description must not be null here.
        if(!remarks.equals("")){
           remarksView.setText(remarks);
       }else{
           remarkLayout.setVisibility(View.GONE);
       }

        // The Handler is created on the main thread, so the runnable runs there and may update
        // timerView.
        handler = new Handler();
        timerTask = new Runnable() {
            @Override
            public void run() {
                updateTimer();
                // Re-posting itself after 1000 ms keeps the clock ticking roughly once a second;
                // removeCallbacks on timerTask is the only thing that stops it.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(timerTask);
    }

    @SuppressLint("SetTextI18n")
    public void updateTimer() {

        // Locale.ENGLISH keeps the weekday and month abbreviations in English whatever the device
        // language; the pattern gives weekday, day without padding, month and four-digit year.
        String currentDate = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());

        Calendar calendar = Calendar.getInstance();

        // Hour, minute and second are joined without zero padding, so 09:05:07 shows as "9:5:7";
        // the hour runs from 0 to 23.
        String currentTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        String dateTime=currentDate+" "+currentTime;
        timerView.setText(dateTime);

    }



    @Override
    public void onBackPressed() {
        // The superclass handles back first, then the pending clock tick is removed; onDestroy
        // removes it again, which has no further effect.
        super.onBackPressed();
        handler.removeCallbacks(timerTask);
    }

    @Override
    protected void onDestroy() {
        // handler is only set in populateViews; the check covers the activity being destroyed
        // before that ran.
        if (handler != null) {
            handler.removeCallbacks(timerTask);
        }
        super.onDestroy();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setTitle("");
        ((CustomTextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.cashin_heading_qr));
        ((CustomTextView) findViewById(R.id.toolbar_title)).setTextColor(getResources().getColor(R.color.white));
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, added
        // below for the same levels, is what lets the window paint that color.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setupNavigation();
    }

    private void setupNavigation() {
        AppUtils2.hideKeyboard(this);
        toolbar.setNavigationIcon(getResources()
                .getDrawable(R.drawable.ic_back_arrow));
        // The toolbar back arrow goes through onBackPressed, so it stops the clock the same way as
        // the system back key.
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // getSerializableExtra returns null for a missing key, so a missing "FEECAL" extra makes
        // the getUrl call below throw. A missing "type" extra reads as 0, and a missing
        // "registered_user" extra reads as true.
        if(intent != null){
            feeLimitKickback = (FeeLimitKickbackDto) intent.getSerializableExtra("sclass");
            feeCalculation = (TransactionDetails) intent.getSerializableExtra("FEECAL");
            transactionType=intent.getIntExtra("type",0);
            registeredUser=intent.getBooleanExtra("registered_user",true);
            transactionMode=feeCalculation.getUrl();

            // commissionAmount keeps its "0" default unless the mode is "CASHIN" and getStartDate
            // is non-null.
            if(transactionMode.equals("CASHIN")){
                if(feeCalculation.getStartDate()!=null)
                    commissionAmount=feeCalculation.getStartDate();
                feeCalculation.getEndDate();
            }
            // netReceiveAmount comes from getTitle; populateViews later parses it as a number, and
            // it is also sent to the QR presenter.
            netReceiveAmount=feeCalculation.getTitle();
            Log.e("Flag",""+feeCalculation.getOfferId());
        }

    }

    private void loadAccountInfo() {
        rightArrow.setVisibility(View.GONE);
        userType = AppPreferences.getInstance().getString("usertype", "");

        PhoneNumberFormatter numberFormatter= PhoneNumberFormatter.getInstance();
        String[] phNumber=numberFormatter.splitPhoneNumber(AppPreferences.getInstance().getString("MOBILENO", ""));

        String senderNO="("+phNumber[0]+") "+phNumber[3];
        tvAccountNumber.setText(senderNO);
        // A non-empty user type other than "SUBSBR" shows the business name. "SUBSBR" or an empty
        // type shows the personal name and, if ProfileStore has any profile, the first one's
        // picture.
        if (!(userType.equals("SUBSBR")) && !userType.isEmpty()) {
            tvAccountName.setText(AppPreferences.getInstance().getString("BusinessName", ""));
        } else {
            tvAccountName.setText(AppPreferences.getInstance().getString("names", ""));
            ArrayList<Profile> profileList = ProfileStore.getInstance(this).getProfiles();
            if (profileList.size() > 0) {
                profile = profileList.get(0);
                Log.i("", "" + profile.getProfilePic());
                // Glide shows the placeholder until the picture loads, then crops the picture to
                // fill the circular image.
                Glide.with(this).load(profile.getProfilePic()).centerCrop().placeholder(R.drawable.flat_icon_payto_user).into(profileImage);
            }
        }
    }


    @Override
    public void showQr(Bitmap response) {

    }

    /**
     * The only callback that updates the screen: the generated amount QR bitmap is put into
     * qrImage.
     */
    @Override
    public void showAmountQr(Bitmap response) {
        qrImage.setImageBitmap(response);
    }

    @Override
    public void showQrData(String type, String name, String phone, String amount) {

    }

    @Override
    public void showError(String error) {

    }
}
