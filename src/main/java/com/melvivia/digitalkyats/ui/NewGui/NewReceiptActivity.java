/*
 * Shows the receipt screen by inflating its layout; it keeps no state and handles no input or
 * results.
 */
package com.melvivia.digitalkyats.ui.NewGui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.digitalkyats.R;

public class NewReceiptActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_receipt);
    }
}
