package com.melvivia.digitalkyats.cash_in_out.general.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round image shown while an agent is being requested (CashRequestingDialog, id progressBar).
 */
public class InsLoadingView extends AppCompatImageView {

    public InsLoadingView(Context context) {
        super(context);
    }

    public InsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
