/*
 * Gives a WebView subclass that only passes its Context to the plain WebView constructor.
 */
package com.melvivia.digitalkyats.taxPayment.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

public class NewWebView extends WebView {
    @SuppressLint("Instantiatable")
    public NewWebView(Context context) {
        super(context);
    }
}
