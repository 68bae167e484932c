/*
 * Shows fare details for a toll trip, with source, destination and total fare passed as intent
 * extras. Unless it is opened from toll info, a submit button pops a success dialog that closes
 * the screen. onCreate sets up the inherited custom header, inflates the layout and reads the
 * extras, and only then binds the views, because bindViews uses the extras and the isFromTollInfo
 * flag.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

public class FareInformationToll extends BaseActivity {
    String source, destination, totalFare;
    CustomTextView sourceValue, destinationValue, totalFareValue;
    CustomTextView temperatureValue, expireDateValue, expireTimeValue,
            tollGatesValue, travelDistanceValue, travelHoursValue;
    Intent intent;
    CustomButton submitButton;
    LinearLayout expireLabelLayout, expireValueLayout;
    /**
     * Set true only when the "IsFrom" extra is exactly "TollInfo"; it makes the screen view-only
     * by hiding the expiry rows and the submit button.
     */
    boolean isFromTollInfo = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. The header fields mTitleOfHeader, mcustomHeaderBg,
        // buttonLogout and backButton belong to BaseActivity and are used only after both calls.
        setCustomActionBar();
        setContentView(R.layout.toll_fare_information);
        readExtras();
        bindViews();
        mTitleOfHeader.setText(getResources().getString(R.string.fare_information));
        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.header_bg_color));
        mTitleOfHeader.setTextColor(getResources().getColor(R.color.white));
        buttonLogout.setVisibility(View.GONE);

        // The header back button finishes the activity directly.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {
        sourceValue = (CustomTextView) findViewById(R.id.source_value);
        destinationValue = (CustomTextView) findViewById(R.id.destination_value);
        totalFareValue = (CustomTextView) findViewById(R.id.total_fare_value);
        temperatureValue = (CustomTextView) findViewById(R.id.temperature_value);
        expireDateValue = (CustomTextView) findViewById(R.id.expire_date_value);
        expireTimeValue = (CustomTextView) findViewById(R.id.expire_time_value);
        tollGatesValue = (CustomTextView) findViewById(R.id.toll_gates_val);
        travelDistanceValue = (CustomTextView) findViewById(R.id.travel_dis_val);
        travelHoursValue = (CustomTextView) findViewById(R.id.travel_hrs_val);

        expireLabelLayout = (LinearLayout) findViewById(R.id.expire_lbl_lyt);
        expireValueLayout = (LinearLayout) findViewById(R.id.expire_val_lyt);
        submitButton = (CustomButton) findViewById(R.id.submit_button);

        if (isFromTollInfo) {
            expireLabelLayout.setVisibility(View.GONE);
            expireValueLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }

        // A missing extra leaves the string null, and concatenation then shows " null"; the
        // leading space separates each value from its label.
        sourceValue.setText(" " + source);
        destinationValue.setText(" " + destination);
        totalFareValue.setText(" " + totalFare);

        // The listener is attached even when the button is hidden, but a hidden button receives no
        // taps.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuccessDialog();

            }
        });
    }

    public void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        // The transparent window background lets the dialog layout's own shape show.
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content is set.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.toll_success_dialog);
        CustomButton okButton = (CustomButton) dialog.findViewById(R.id.dialog_okbutton);
        // Cancelling with back only closes the dialog and leaves the fare screen open; only the OK
        // button also calls finish.
        dialog.setCancelable(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();

            }
        });
        dialog.show();

    }


    /**
     * The BaseActivity response callback is left empty here.
     */
    @Override
    public <T> void response(int requestCode, T response) {

    }

    private void readExtras() {
        intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("Source");
            destination = intent.getStringExtra("Destination");
            totalFare = intent.getStringExtra("TotalFare");
            String isFrom = intent.getStringExtra("IsFrom");
            // The null check lets an absent "IsFrom" extra leave the flag false instead of
            // throwing.
            if (isFrom != null && isFrom.equals("TollInfo")) {
                isFromTollInfo = true;
            }
        }
    }


}
