/*
 * Shows a full-screen dialog that collects a star rating and an optional comment after a
 * transaction, then either passes the result to the host activity or sends it to the server.
 * onCreateView reads the arguments, binds the views and reads the location; that must happen
 * before the OK button is used. submitFeedback either calls the listener directly when needCall is
 * false, or builds a JSON body and posts it under request id 207 with this fragment as the
 * callback. The three RequestCallback methods then clear the progress dialog and show the outcome.
 * The listener is set in onAttach only if the host implements FeedbackRatingListener, and it is
 * cleared in onDetach.
 */
package com.melvivia.digitalkyats.ui.NewGui.transactionsucess;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import garteto.DbHelper;
import garteto.ApiUrls;
import garteto.ApiMessage;
import garteto.NetworkRequestSender;
import garteto.AppUtils2;
import androidx.core.graphics.drawable.DrawableCompat;
import garteto.AppPreferences;
import garteto.RequestCallback;

public class RatingDialogFragment extends DialogFragment implements View.OnClickListener,
        RatingBar.OnRatingBarChangeListener, RequestCallback {

    CustomButton cancelButton;
    CustomButton okButton;
    EditText feedbackEditText;
    int rating;
    String destination, transactionTypeName, subTransactionTypeName;
    AppCompatRatingBar ratingBar;
    Boolean hasRating;
    String latitude, longitude;
    private FeedbackRatingListener listener;
    private String cellId;
    private Context context;
    private boolean needCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating_dialog, container, true);
        // Clears the window's default background. onStart sets it again after resizing the window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Remove default framework Title bar
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps do not close the dialog, so it closes only through dismiss()
        // in the button and callback paths.
        setCancelable(false);
        Bundle mArgs = getArguments();
        // Without arguments the strings stay null and needCall stays false, so OK then only
        // notifies the listener.
        if (mArgs != null) {
            destination = mArgs.getString("destination", "");
            transactionTypeName = mArgs.getString("TransactionTypeName", "");
            subTransactionTypeName = mArgs.getString("SubTransactionTypeName", "");
            cellId = mArgs.getString("CellId", "");
            // A missing "needCall" key defaults to true, so the server request is made unless the
            // caller passes false.
            needCall = mArgs.getBoolean("needCall", true);
        }
        // Kept for showing messages in the network callbacks, which use it after the request
        // returns.
        context = getActivity();
        bindViews(view);
        // In the rating bar's layer list, layers 1 and 2 hold the partly and fully filled stars,
        // so both are tinted dark yellow. Layer 0, the empty-star background, keeps its own
        // colour.
        LayerDrawable mRatingStars = (LayerDrawable) ratingBar.getProgressDrawable();
        DrawableCompat.setTint(DrawableCompat.wrap(mRatingStars.getDrawable(1)), context.getResources().getColor(R.color.dark_yellow));
        DrawableCompat.setTint(DrawableCompat.wrap(mRatingStars.getDrawable(2)), context.getResources().getColor(R.color.dark_yellow));
        logOrientation();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onStart, so these MATCH_PARENT sizes replace the width that onStart
        // set.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
    }

    private void logOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("", "");
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // This is the full display width minus 100 px; for example, a 1080 px display gives
            // 980.
            int width = getScreenWidth() - 100;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindViews(View view) {
        cancelButton = (CustomButton) view.findViewById(R.id.feedback_cancel);
        okButton = (CustomButton) view.findViewById(R.id.feedback_ok);
        feedbackEditText = (EditText) view.findViewById(R.id.rating_feedback);
        ratingBar = (AppCompatRatingBar) view.findViewById(R.id.ratingBarApp);
        applyFeedbackFilters();
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        // Stays false until onRatingChanged sees at least one whole star. submitFeedback refuses
        // to continue while it is false.
        hasRating = false;

        // Location comes as "latitude,longitude"
        String latlng = AppUtils2.getLatLong(getActivity());
        // Splits at the first comma. For example, "16.8,96.1" gives latitude "16.8" and longitude
        // "96.1", both sent as strings.
        latitude = latlng.substring(0, latlng.indexOf(","));
        longitude = latlng.substring(latlng.indexOf(",") + 1, latlng.length());
    }

    private void applyFeedbackFilters() {
        // setFilters replaces any filters already on the field in both branches. In English mode,
        // each inserted chunk must consist only of letters, digits and spaces. A chunk with any
        // other character, such as a pasted "hi!", is dropped whole. Other languages accept every
        // input.
        if (AppPreferences.getInstance().get("lang", "").equals("en")) {
            feedbackEditText.setFilters(new InputFilter[]{
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                            if (source.toString().matches("[a-zA-Z0-9 ]+")) {
                                return source;
                            } else {
                                return "";
                            }
                        }
                    }
            });
        } else {
            feedbackEditText.setFilters(new InputFilter[]{
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                            return source;
                        }
                    }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_cancel:
                dismiss();
                break;

            case R.id.feedback_ok:
                submitFeedback();
                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float is truncated, so 3.5 stars gives 3. A half star (0.5) gives 0, which leaves
        // hasRating false.
        this.rating = (int) rating;
        hasRating = this.rating > 0;
    }

    @Override
    public void onAttach(Context context) {
        // If the host does not implement the interface, listener stays null and every callback to
        // it is skipped.
        if (context instanceof FeedbackRatingListener) {
            listener = (FeedbackRatingListener) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    private void submitFeedback() {
        // The steps run in order: hide the keyboard, reject a missing rating, take the local-only
        // path when needCall is false, and only then build and send the request.
        AppUtils2.hideKeyboard(getView(), getActivity());
        if (!hasRating) {
            AppUtils2.showMessage(context, getString(R.string.no_rating_selected), 0);
            return;
        }
        if (!needCall) {
            if (listener != null) {
                // The local path passes trimmed text, while the server request below sends the
                // comment untrimmed.
                listener.feedbackRatingChanged(rating, feedbackEditText.getText().toString().trim());
            }
            dismiss();
            return;
        }
        // Empty when not stored. The same value fills both CustNum and Login.MobileNumber.
        String mobileNo = AppPreferences.getInstance().get("MOBILENO", "");
        AppUtils2.showProgressDialog(getActivity(), getActivity().getResources().getString(R.string.wait));
        JsonObject custFeedObj = new JsonObject();
        custFeedObj.addProperty("CellId", cellId);
        custFeedObj.addProperty("Comments", feedbackEditText.getText().toString());
        custFeedObj.addProperty("CustNum", mobileNo);
        custFeedObj.addProperty("DestNum", destination);
        custFeedObj.addProperty("Latitude", latitude);
        custFeedObj.addProperty("Longitude", longitude);
        custFeedObj.addProperty("RatingNum", rating);
        // Any sub-type containing "payto" in any letter case, for example "PayToShop", is sent as
        // "PAYTO". Every other value is sent unchanged.
        custFeedObj.addProperty("SubTransactionTypeName", subTransactionTypeName.toLowerCase().contains("payto") ? "PAYTO" : subTransactionTypeName);
        custFeedObj.addProperty("TransactionTypeName", transactionTypeName);

        JsonObject login = new JsonObject();
        // AppId, Limit, Offset and Ostype are sent as fixed zeros. The customer and SIM ids come
        // from DbHelper, and the OTP comes from preferences (empty if unset).
        login.addProperty("AppId", 0);
        login.addProperty("Limit", 0);
        login.addProperty("MobileNumber", mobileNo);
        login.addProperty("Msid", DbHelper.getInstance().getCustomerId());
        login.addProperty("Offset", 0);
        login.addProperty("Ostype", 0);
        login.addProperty("Otp", AppPreferences.getInstance().get("OTP", ""));
        login.addProperty("Simid", DbHelper.getInstance().getSimId());

        // The body has two nested objects: CustomerFeedBackInfo holds the feedback fields and
        // Login holds the identity fields.
        JsonObject params = new JsonObject();
        params.add("CustomerFeedBackInfo", custFeedObj);
        params.add("Login", login);

        if (AppUtils2.isNetworkConnected(context.getApplicationContext())) {
            NetworkRequestSender apiRequester = new NetworkRequestSender(getActivity(), this);
            // Id 207 ties this request to the case 207 branches in the three callback methods.
            apiRequester.postJson(207, ApiUrls.CUSTOMER_FEEDBACK, params);
        } else {
            AppUtils2.showResMessage(context.getApplicationContext(), R.string.no_internet, false);
        }
    }

    @Override
    public <T> void requestSuccess(int requestId, T response) {
        // Returns before dismissing the progress dialog when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AppUtils2.dismissProgressDialog();
        if (response != null) {
            switch (requestId) {
                case 207:
                    ApiMessage message = (ApiMessage) response;
                    // Only code 200 notifies the listener, and it passes the rating with an empty
                    // string rather than the typed comment. The dialog closes on both branches.
                    if (message.getCode() == 200) {
                        if (listener != null) {
                            listener.feedbackRatingChanged(rating, "");
                        }
                        AppUtils2.showMessage(context, getString(R.string.thanks_for_your_valuable_feedback), R.drawable.success);
                        dismiss();
                    } else {
                        AppUtils2.showMessage(context, getString(R.string.something_wrong), R.drawable.alert);
                        dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AppUtils2.dismissProgressDialog();
        if (response != null) {
            // The error can arrive either as an ApiMessage or as a retrofit Response whose body is
            // one. An ApiMessage with code 200 shows nothing, and no ApiMessage at all shows the
            // generic failure text. The dialog is not dismissed here, so OK can be pressed again.
            ApiMessage errorModel = null;
            switch (requestId) {
                case 207:
                    if (response instanceof ApiMessage)
                        errorModel = (ApiMessage) response;
                    else if (response instanceof retrofit2.Response) {
                        retrofit2.Response resp = (retrofit2.Response<Object>) response;
                        if (resp.body() != null && resp.body() instanceof ApiMessage)
                            errorModel = (ApiMessage) resp.body();
                    }

                    if (errorModel != null) {
                        if (errorModel.getCode() != 200) {
                            AppUtils2.showMessage(context, errorModel.getMessage(), 0);
                        }
                    } else
                        AppUtils2.showMessage(context, getString(R.string.failure), 0);
                    break;
            }
        }
    }

    @Override
    public void requestInternetIssue(int requestId) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AppUtils2.dismissProgressDialog();
        // Shows a message and leaves the dialog open, so the user can retry.
        switch (requestId) {
            case 207:
                AppUtils2.showMessage(context, context.getString(R.string.opps_msg), 0);
                break;
        }
    }

    private int getScreenWidth() {
        // System resources report the whole display's width in pixels, not the size of the window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The host activity implements this to receive the result. The rating is a whole number
     * carried in a float.
     */
    public interface FeedbackRatingListener {
        void feedbackRatingChanged(float rating, String feedbackText);
    }
}
