/*
 * Handles a Retrofit reply whose data carries a transaction type, merchant details and amount
 * limits, and writes the result straight into fields and views of the OffersDetailsFillingFragment
 * it was built with. For a body with code "200", the data is parsed as JSON to set names, the
 * photo capture preference, the amount limit, the user type and the checkbox state; the callback
 * then restores or prefills the amount and the comment. Any other code shows the server message in
 * an alert and resets the form. The progress dialog is hidden first and validateHrLine runs last,
 * on failure too.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import garteto.AppPreferences;
import garteto.AppUtils2;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OffersDetailsFillingFragmentCallback implements Callback<CommomResponse> {
    final OffersDetailsFillingFragment fragment;

    OffersDetailsFillingFragmentCallback(OffersDetailsFillingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
        fragment.hideDialog();
        Log.e("Dialog", "Close From TYPE");
        CommomResponse responseBody = response.body();
        if (responseBody != null) {
            if (responseBody.getCode().equals("200")) {
                try {
                    // getString throws for a missing key, so LocalTransType, TransStatus and
                    // AccountType are required. A missing key, or data that is not a JSON object,
                    // jumps to the catch and shows the server-problem snackbar, leaving any fields
                    // already set in place.
                    JSONObject jsonObject = new JSONObject(responseBody.getData());
                    fragment.mTransactionType.setText(jsonObject.getString("LocalTransType"));
                    if (jsonObject.has("MercantName"))
                        fragment.mMerchantName = jsonObject.getString("MercantName");
                    if (jsonObject.has("BusinessName"))
                        fragment.mBusinessName = jsonObject.getString("BusinessName");
                    if (jsonObject.has("AccountType"))
                        fragment.mAccountType = jsonObject.getString("AccountType");

                    fragment.setNameDetails();

                    // The preference is reset to false first, so a reply without
                    // PhotoCaptureStatus turns photo capture off; only the value 1 turns it on.
                    AppPreferences.getInstance().put("PAYTO_TAKE_IMAGE", false);
                    if (jsonObject.has("PhotoCaptureStatus")) {
                        boolean isCaptureImageOn = jsonObject.getInt("PhotoCaptureStatus") == 1;
                        AppPreferences.getInstance().put("PAYTO_TAKE_IMAGE", isCaptureImageOn);
                    }
                    if (jsonObject.has("PayToPhotoCapurePicAmountLimit"))
                        fragment.photoLimit = jsonObject.getString("PayToPhotoCapurePicAmountLimit");
                    // The server amount limit and the watcher maximum are cleared before the new
                    // transaction lookup. They are set again only when TransStatus is "1" and
                    // TransAmountLimit is non-empty.
                    fragment.amountValidationServer = "";
                    fragment.mAmtWatcher.setMaxAmount("");
                    fragment.getTransactionID(jsonObject.getString("LocalTransType"));
                    // mRegisteredUser keeps its earlier value when the key is absent.
                    if (jsonObject.has("DestinationNumberRegStatus")) {
                        fragment.mRegisteredUser = jsonObject.getBoolean("DestinationNumberRegStatus");
                    }
                    // These warnings overwrite the names after setNameDetails has already used
                    // them, and before checkMerchantDetails runs.
                    if (!fragment.mRegisteredUser) {
                        fragment.mTransactionType.setText(fragment.getActivity().getString(R.string.unknown));
                        fragment.mMerchantName = fragment.getActivity().getString(R.string.warning_unregister_user);
                        fragment.mBusinessName = fragment.getActivity().getString(R.string.warning_unregister_user);
                    }
                    fragment.checkMerchantDetails(false);
                    if (jsonObject.getString("TransStatus").equals("1")) {
                        if (jsonObject.getString("TransAmountLimit").equals("")) {
                            fragment.mAmtWatcher.setMaxAmount("");
                        } else {
                            fragment.amountValidationServer = jsonObject.getString("TransAmountLimit");
                            fragment.mAmtWatcher.setMaxAmount(fragment.amountValidationServer);
                        }
                    }
                    // Any account type other than "MER" gives userType 0.
                    if (jsonObject.getString("AccountType").equals("MER"))
                        fragment.userType = 1;
                    else
                        fragment.userType = 0;

                    // A zero payment type marks the selection as made by the user and resets the
                    // location transaction type to -1; payment types 16, 17, 18 and 21 are
                    // remembered in myLastTransactionId.
                    if (fragment.mPaymentType != 0) {
                        fragment.mHideMyNumberFunctionality.setChecked(true);
                        if (fragment.mPaymentType == 16 || fragment.mPaymentType == 21 || fragment.mPaymentType == 18 || fragment.mPaymentType == 17) {
                            fragment.myLastTransactionId = fragment.mPaymentType;
                            fragment.mHideMyNumberFunctionality.setChecked(false);
                        }
                    } else {
                        fragment.mHideMyNumberFunctionality.setChecked(false);
                        fragment.isUserSelected = true;
                        fragment.mLocationTrasnactionType = -1;
                    }
                    fragment.checkCarViewValidation();
                    // The checked state left after this step depends only on
                    // isTransactionTypeByBack, which is cleared so that it applies to one reply
                    // only.
                    if (fragment.isTransactionTypeByBack) {
                        fragment.mHideMyNumberFunctionality.setChecked(true);
                        fragment.isTransactionTypeByBack = false;
                    } else {
                        fragment.mHideMyNumberFunctionality.setChecked(false);
                    }
                    // A pending amount is copied into an empty amount field and then consumed; if
                    // the field already has text, the pending value is kept.
                    if (!fragment.mTemAmount.equals("")) {
                        if (fragment.mAmount.getText().toString().trim().isEmpty()) {
                            fragment.mAmount.setText(fragment.mTemAmount);
                            fragment.mTemAmount = "";
                        }
                    } else {
                        // With no pending amount, the field is cleared. After 500 ms, if the
                        // activity is still alive and the amount row is visible, either the
                        // offer's product value is locked in, or the field is focused and the
                        // keyboard toggled.
                        fragment.mAmount.setText(fragment.mTemAmount = "");
                        new Handler().postDelayed(() -> {
                            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.mAmountLayout.getVisibility() == View.VISIBLE) {
                                if (fragment.preFilledAmount) {

                                    // An empty product value leaves the field empty and editable.
                                    if (!TextUtils.isEmpty(fragment.offerModel.getProductValue())) {
                                        fragment.mAmount.setText(fragment.offerModel.getProductValue());
                                        fragment.mAmount.setFocusable(false);
                                        fragment.mAmount.setFocusableInTouchMode(false);
                                        fragment.mAmountCross.setVisibility(View.GONE);

                                    }
                                } else {
                                    fragment.mAmount.requestFocus();
                                    AppUtils2.toggleKeyboard(fragment.getActivity());
                                }
                                fragment.showBottom = true;

                                if (fragment.mAdsRelativeLayout.getVisibility() == View.VISIBLE) {
                                    fragment.mAdsRelativeLayout.setVisibility(View.GONE);
                                }
                            }
                        }, 500);
                    }
                    // A pending comment is restored once and then cleared.
                    if (!fragment.Comments.isEmpty()) {
                        fragment.mComment.setText(fragment.Comments);
                        fragment.Comments = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.showSnackBar("Server Problem Try Again Later ");
                }
            } else {
                fragment.isAddCar = false;
                fragment.hideDialog();
                fragment.mTransactionType.setText(fragment.getString(R.string.pay_to));
                // replace changes every "..." in the message, not only the trailing one; for
                // example, "Try again..." becomes "Try again.".
                String message = responseBody.getMsg().endsWith("...") ? responseBody.getMsg().replace("...", ".") : responseBody.getMsg();
                fragment.showAlert(message, 1);
                fragment.resetFields(true);
            }
        } else {
            fragment.showSnackBar("Server Problem Try Again Later ");
        }
        fragment.validateHrLine();
    }

    @Override
    public void onFailure(Call<CommomResponse> call, Throwable t) {
        // On failure no message is shown; the dialog is closed and validateHrLine runs.
        fragment.hideDialog();
        fragment.validateHrLine();
    }
}
