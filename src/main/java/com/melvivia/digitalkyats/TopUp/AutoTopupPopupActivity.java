/*
 * Shows a low-balance auto top-up notice, both as text in the activity layout and in a dialog on
 * top, and leads the user through login to a top-up confirmation screen. onCreate reads the target
 * number, operator, plan type, amount and name from the starting intent, and the auto top-up
 * amount and the user's own number from AppPreferences. It then builds the message, opens the
 * dialog and loads one advertisement image that rotates between visits. The layout's OK text and
 * the dialog's OK both start OKLoginActivity. When that screen returns result code 10034, the
 * saved intent values go to New_Topup_Confirmation and this activity closes, while Cancel in the
 * dialog closes it without logging in.
 */
package com.melvivia.digitalkyats.TopUp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;

public class AutoTopupPopupActivity extends Activity {
    private ImageView thumbnail;

    /**
     * Copied from the starting intent in onCreate; phoneNo, operator, planType, amount and name
     * are passed on unchanged to New_Topup_Confirmation after login.
     */
    String phoneNo="";
    String operator="";
    String planType="";
    String amount="";
    String name="";
    String telcoBalance="";
    String mobileNo="";
    String autoTopupAmount="";


    private ArrayList<AdvertisementModel> advertisements;
    /**
     * Static, so the rotation position outlives each activity instance for the life of the
     * process; loadAdvertisement moves it on by one per call.
     */
    public static int currentAdIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_topup_activity);
        AppPreferences.getInstance().put("TOPUP_TYPE", 34);

        LinearLayout layoutRegistrationNotifications = (LinearLayout) findViewById(R.id.layoutregToast);
        layoutRegistrationNotifications.setVisibility(View.GONE);
        Intent intent = getIntent();
        phoneNo = intent.getStringExtra("phone_no");
        operator = intent.getStringExtra("operator");
        planType = intent.getStringExtra("plantype");
        amount = intent.getStringExtra("amount");
        name =intent.getStringExtra("name");
        telcoBalance = intent.getStringExtra("Telco_Bal");

        thumbnail = (ImageView) findViewById(R.id.img_thumbnail);

        // formatAmount parses this with Double.parseDouble, so a stored value it cannot read
        // throws NumberFormatException out of onCreate.
        autoTopupAmount = AppPreferences.getInstance().get("AUTOTOPUPAMOUNTSTATUS","");

        autoTopupAmount=formatAmount(autoTopupAmount);

        mobileNo = AppPreferences.getInstance().get("MOBILENO","");
        // Shows numbers in local form by swapping the 0095 prefix for a single 0: 009591234567
        // becomes 091234567.
        if (mobileNo.startsWith("0095")){
            mobileNo = mobileNo.replaceFirst("0095","0");
        }

        CustomTextView textView =(CustomTextView)findViewById(R.id.dialog_editext_auto_act);
        CustomTextView textView1 =(CustomTextView)findViewById(R.id.tv_ok_auto_act);
        // The layout copy of the message puts the number without parentheses; the dialog in
        // showLowBalanceDialog wraps it in parentheses.
        textView.setText(getResources().getString(R.string.auto_low_balance_notification_p1)
                +" "+operator+" "+mobileNo+" "
                +getResources().getString(R.string.auto_low_balance_notification_p2)
                +" "+autoTopupAmount+" "
                +getResources().getString(R.string.auto_low_balance_notification_p3));
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLogin();
            }
        });
        showLowBalanceDialog();
        loadAdvertisement();
    }

    /**
     * Rotates through the "login" advertisements one per call. With 3 ads and currentAdIndex 3,
     * the index wraps to 0, ad 0 is shown and the index becomes 1. With no ads nothing is loaded,
     * but the index still becomes 1 and wraps back to 0 on the next call.
     */
    public void loadAdvertisement() {
        // load advertisements
        advertisements = DbHelper.getInstance().fetchAdvertisementsByPosition("login");

        int adsCount = advertisements.size();
        if (currentAdIndex >= adsCount) {
            currentAdIndex = 0;
        }
        if (adsCount >= 1) {
            String ads_url = advertisements.get(currentAdIndex).getImagePath();
            Glide.with(this)
                    .load(ads_url)
                    .placeholder(R.drawable.login_bgd)
                    .into(thumbnail);
        }
        currentAdIndex++;

    }
    /**
     * Opens the login screen with fingerprint login turned off, passing the stored MOBILENO_CC
     * number and the preference code, and waits under request code 10034.
     */
    void startLogin(){
        AppPreferences.getInstance().get("false", "");
        Intent i = new Intent(this, OKLoginActivity.class);
        i.putExtra(AppConstants2.DisableFingerPrint, true);
        String CC = AppPreferences.getInstance().get("MOBILENO_CC","");
        i.putExtra("mobileNo", CC);
        i.putExtra("Code", AppPreferences.getInstance().getCode(getApplicationContext()));
        i.putExtra("SECURELOGIN", 24);
        startActivityForResult(i, 10034);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 10034 from the login screen leads on; any other result leaves this
        // popup showing.
        if(resultCode == 10034) {
            Intent intent1 = new Intent(getApplicationContext(), New_Topup_Confirmation.class);
            intent1.putExtra("phone_no", phoneNo);
            intent1.putExtra("operator", operator);
            intent1.putExtra("amount", amount);
            intent1.putExtra("name", name);
            intent1.putExtra("plantype", planType);

            startActivity(intent1);
            // Closing here keeps Back on the confirmation screen from returning to this popup.
            finish();

        }
    }
    public void showLowBalanceDialog() {
        final Dialog dialog = new Dialog(AutoTopupPopupActivity.this);
        // Back presses and outside touches cannot close the dialog, so the user has to choose OK
        // (login) or Cancel (leave the screen).
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is already set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView textView =(CustomTextView)dialog.findViewById(R.id.dialog_editext);
        CustomTextView textView1 =(CustomTextView)dialog.findViewById(R.id.tv_ok);
        CustomTextView tv_cancel =(CustomTextView)dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.auto_low_balance_notification_p1)
                +" "+operator+" ("+mobileNo+") "
                +getResources().getString(R.string.auto_low_balance_notification_p2)
                +" "+autoTopupAmount+" "
                +getResources().getString(R.string.auto_low_balance_notification_p3));
        textView.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startLogin();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                // Cancel ends the whole activity, not just the dialog, so no top-up follows.
                finish();
            }
        });

        dialog.show();

    }
    /**
     * Parses the amount, then formats with US comma grouping and no decimals,
     * whatever the device locale. For example, "15000.00" becomes "15,000" and "1234.56" becomes
     * "1,235".
     */
    String formatAmount(String amount){
        // DecimalFormat rounds with HALF_EVEN by default, so 2.5 gives "2" and 3.5 gives "4".
        Double d = Double.parseDouble(amount);
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.applyPattern("#,###,###,###");
        return format.format(d);

    }
}
