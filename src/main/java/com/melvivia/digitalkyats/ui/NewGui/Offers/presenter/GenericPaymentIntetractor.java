/*
 * Callbacks that drive the payment screen: loading, errors, the raw response and the success
 * Intent.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.presenter;

import android.content.Intent;

public interface GenericPaymentIntetractor {
    void showLoading();
    void hideLoading();
    void getResponseFromGenericPayment(Object response);
    void showError(String errorMessage);
    void callSuccssPage(Intent i,int requestCode);
}
