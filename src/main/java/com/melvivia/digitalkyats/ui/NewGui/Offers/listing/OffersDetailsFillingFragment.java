package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.presenter.GenericPaymentInteratorImple;
import com.melvivia.digitalkyats.ui.NewGui.Offers.presenter.GenericPaymentIntetractor;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AgentInfoDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;

import garteto.AmountTextWatcher;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.NetworkRequestSender;
import garteto.PhoneNumberFormatter;
import garteto.PhoneNumberHelper;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ScreenHelper;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The pay-to form of an offer: looks up the offer's merchant (OffersDetailsFillingFragmentCallback
 * fills the merchant details and the amount limit), takes the amount and comment, and after the
 * login (1008), the agent check and the fee step pays under the offer (GenericPaymentInteratorImple).
 * Arguments are the details activity's extras: PROMO (OfferModel) and, from the QR/instant pay
 * screens, destinationMerchantNumber.
 */
public class OffersDetailsFillingFragment extends Fragment implements View.OnClickListener, RequestCallback, GenericPaymentIntetractor {

    TextView mTransactionType;
    private TextView mMerchantNameText;
    private TextView mOfferName;
    EditText mAmount;
    View mAmountCross;
    View mAmountLayout;
    View mAdsRelativeLayout;
    private View mHrLine;
    private View mCarLayout;
    private EditText mCarNumber;
    private View mConfirm;
    EditText mComment;
    CheckBox mHideMyNumberFunctionality;
    private View rootView;

    OfferModel offerModel;
    AmountTextWatcher mAmtWatcher;
    String mMerchantName = "";
    String mBusinessName = "";
    String mAccountType = "";
    String photoLimit = "";
    String amountValidationServer = "";
    String mTemAmount = "";
    String Comments = "";
    boolean mRegisteredUser = true;
    boolean isUserSelected;
    boolean isTransactionTypeByBack;
    boolean isAddCar;
    boolean preFilledAmount;
    boolean showBottom;
    int userType;
    int mPaymentType = -1;
    int myLastTransactionId = -1;
    int mLocationTrasnactionType = -1;

    /** The merchant number in "00" form. */
    private String mDestination = "";
    private boolean isCalling;
    private Intent bundle;
    private FeeLimitKickbackDto mFeeLimitKickback;
    private NetworkRequestSender requestSender;
    private Call<CommomResponse> transactionCall;
    private TransationModel paidRecord;

    public static OffersDetailsFillingFragment newInstance(Bundle extras) {
        OffersDetailsFillingFragment fragment = new OffersDetailsFillingFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        offerModel = (OfferModel) args.getSerializable("PROMO");
        // The QR/instant pay screens pass the merchant they scanned; the offer list passes only the
        // offer, whose own mobile number is the merchant's.
        String number = args.getString("destinationMerchantNumber");
        if (TextUtils.isEmpty(number) && offerModel != null) {
            number = offerModel.getMobilenumber();
        }
        if (!TextUtils.isEmpty(number)) {
            mDestination = PhoneNumberFormatter.getInstance().toZeroZeroFormat(number.trim().replace(" ", ""));
        }
        preFilledAmount = offerModel != null && !TextUtils.isEmpty(offerModel.getProductValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers_details_filling, container, false);
        rootView = view.findViewById(R.id.rootView);
        mOfferName = view.findViewById(R.id.offer_name);
        mTransactionType = view.findViewById(R.id.transaction_type);
        mMerchantNameText = view.findViewById(R.id.merchant_name);
        mAmountLayout = view.findViewById(R.id.amount_layout);
        mAmount = view.findViewById(R.id.amount);
        mAmountCross = view.findViewById(R.id.amount_cross);
        mHrLine = view.findViewById(R.id.hr_line);
        mCarLayout = view.findViewById(R.id.car_layout);
        mCarNumber = view.findViewById(R.id.car_number);
        mComment = view.findViewById(R.id.comment);
        mComment.setFilters(new InputFilter[]{AppUtils2.commentFilter});
        mHideMyNumberFunctionality = view.findViewById(R.id.hide_my_number);
        mAdsRelativeLayout = view.findViewById(R.id.ads_layout);
        mConfirm = view.findViewById(R.id.confirmation);
        mConfirm.setOnClickListener(this);
        mAmountCross.setOnClickListener(this);
        mConfirm.setVisibility(View.GONE);
        if (offerModel != null) {
            mOfferName.setText(offerModel.getPromotionName());
        }

        mAmtWatcher = new AmountTextWatcher(getActivity());
        mAmtWatcher.attach(mAmount, 2);
        mAmtWatcher.setSoundEnabled(false);
        mAmtWatcher.setListener(new AmountTextWatcher.AmountListener() {
            @Override
            public void onAmountValid(String amount) {
                boolean positive = !amount.isEmpty() && Double.parseDouble(amount.replace(",", "")) > 0;
                mConfirm.setVisibility(positive ? View.VISIBLE : View.GONE);
                mAmountCross.setVisibility(positive && mAmount.isFocusable() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void playSound(String amount) {
            }

            @Override
            public void onAmountError(boolean exceedsMax) {
                mConfirm.setVisibility(View.GONE);
                mAmountCross.setVisibility(View.GONE);
            }
        });
        resetFields(true);
        callGetTransactionType();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (transactionCall != null) {
            transactionCall.cancel();
        }
        super.onDestroyView();
    }

    /** Looks up the merchant's transaction type, name and limits; the callback fills the form. */
    private void callGetTransactionType() {
        if (mDestination.isEmpty()) {
            return;
        }
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
        ApiService apiService = RetrofitClients.getClient(ApiUrls.transactionTypeUrl).create(ApiService.class);
        transactionCall = apiService.getCategoryAndMerchantNameByMobile(mDestination, AppPreferences.getInstance().getValue("MOBILENO", ""), "PayTo", -1);
        transactionCall.enqueue(new OffersDetailsFillingFragmentCallback(this));
    }

    void hideDialog() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Translates commas in the merchant and business names. A merchant name with commas keeps only
     * its first two parts, e.g. "A,B,C" becomes "A,B".
     */
    void setNameDetails() {
        try {
            if (mMerchantName.contains(",")) {
                String[] splittedMerName = mMerchantName.split(",");
                mMerchantName = AppUtils2.translateComma(splittedMerName[0]) + "," + AppUtils2.translateComma(splittedMerName[1]);
            } else {
                mMerchantName = AppUtils2.translateComma(mMerchantName);
            }
            mBusinessName = AppUtils2.translateComma(mBusinessName);
        } catch (Exception e) {
        }
    }

    /**
     * Maps the server's LocalTransType to the payment type code. CAR leaves mPaymentType unchanged
     * and asks for the car number. Unknown types are treated like PAYTO (0).
     */
    void getTransactionID(String transactionType) {
        isAddCar = false;
        switch (transactionType) {
            case "PAYTOID":
                mPaymentType = 1;
                break;
            case "TAXI":
                mPaymentType = 18;
                break;
            case "CAR":
                isAddCar = true;
                break;
            case "PARKING":
                mPaymentType = 5;
                break;
            case "FUEL":
                mPaymentType = 21;
                break;
            case "FERRY":
                mPaymentType = 4;
                break;
            case "TOLL":
                mPaymentType = 6;
                break;
            case "HOTEL":
                mPaymentType = 17;
                break;
            case "SHOP":
                mPaymentType = 19;
                break;
            case "SUPERMARKET":
                mPaymentType = 20;
                break;
            case "RESTAURANT":
                mPaymentType = 16;
                break;
            default:
                mPaymentType = 0;
                break;
        }
    }

    /** Shows the looked-up merchant and opens the amount and comment rows; hide clears them. */
    void checkMerchantDetails(boolean hide) {
        if (hide) {
            mMerchantNameText.setText("");
            mAmountLayout.setVisibility(View.GONE);
            mComment.setVisibility(View.GONE);
            return;
        }
        String name = AppUtils2.toSafeString(mMerchantName);
        if (!TextUtils.isEmpty(mBusinessName) && !mBusinessName.equals(name)) {
            name = name.isEmpty() ? mBusinessName : name + "\n" + mBusinessName;
        }
        mMerchantNameText.setText(name);
        mAmountLayout.setVisibility(View.VISIBLE);
        mComment.setVisibility(View.VISIBLE);
    }

    /** The car number row shows only for a CAR merchant. */
    void checkCarViewValidation() {
        mCarLayout.setVisibility(isAddCar ? View.VISIBLE : View.GONE);
    }

    /** Empties the merchant details and closes the amount rows; clearInput also empties the amount and comment. */
    void resetFields(boolean clearInput) {
        mMerchantName = "";
        mBusinessName = "";
        mAccountType = "";
        showBottom = false;
        if (clearInput) {
            mAmount.setText("");
            mComment.setText("");
            mCarNumber.setText("");
        }
        checkMerchantDetails(true);
        checkCarViewValidation();
        mConfirm.setVisibility(View.GONE);
    }

    /** The line under the amount shows with the amount row. */
    void validateHrLine() {
        mHrLine.setVisibility(mAmountLayout.getVisibility());
    }

    void showSnackBar(String msg) {
        Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The message is matched in lower case against two server phrases and replaced with localized
     * text. With returnMainMenu 1, OK closes this screen.
     */
    void showAlert(String msg, int returnMainMenu) {
        if (msg.toLowerCase().contains("acmepay account")) {
            msg = getString(R.string.error_not_registered);
        } else if (msg.toLowerCase().contains("source number &")) {
            msg = getString(R.string.error_sourch_dest_cannotb_same);
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        ((ImageView) dialog.findViewById(R.id.alert)).setImageResource(R.drawable.flat_icon_pay);
        CustomTextView line1Txt = dialog.findViewById(R.id.dialog_editext);
        line1Txt.setText(msg);
        line1Txt.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            dialog.dismiss();
            if (returnMainMenu == 1 && getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.amount_cross) {
            mAmount.setText("");
        } else if (id == R.id.confirmation) {
            AppUtils2.hideKeyboard(getActivity());
            callLoginActivity();
        }
    }

    /** Checks the amount, then opens the login screen with request code 1008. */
    private void callLoginActivity() {
        String amount = mAmount.getText().toString().replace(",", "");
        if (amount.isEmpty()) {
            return;
        }
        if (!AppUtils2.isNetworkConnected(getActivity())) {
            AppUtils2.showMessageResource(getActivity(), R.string.no_internet, false);
        } else if (Double.parseDouble(amount) < 1) {
            AppUtils2.showMessage(getActivity(), getString(R.string.minimum_1_mmk), false);
        } else if (!isCalling) {
            new ScreenHelper(getActivity().getApplicationContext(), getActivity()).startLoginActivity(ScreenHelper.loginTypeSeven, 1008);
            isCalling = true;
        }
    }

    /** After the login: the agent check (21), then the fee/limit step (24). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1008) {
            return;
        }
        isCalling = false;
        if (resultCode != 0 && AppUtils2.isClickAllowed(getActivity())) {
            bundle = callAllData();
            Bundle agent = new Bundle();
            agent.putString("agentcode", mDestination);
            agent.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
            AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
            sender().requestCode21(AppUtils2.buildUrl(ApiUrls.agentServiceUrl + ";requesttype=AGENTINFO", agent));
        }
    }

    private NetworkRequestSender sender() {
        if (requestSender == null) {
            requestSender = new NetworkRequestSender(getActivity().getApplicationContext(), this);
        }
        return requestSender;
    }

    /** Snapshot of the form the fee step and the payment read. */
    private Intent callAllData() {
        Intent intent = new Intent();
        intent.putExtra("amount", mAmount.getText().toString().replaceAll(",", ""));
        intent.putExtra("comments", AppUtils2.translateComma(mComment.getText().toString()));
        intent.putExtra("isRestaurantHideNumber", mHideMyNumberFunctionality.isChecked());
        return intent;
    }

    @Override
    public <T> void requestSuccess(int requestCode, T data) {
        if (requestCode == 21) {
            AgentInfoDto agentInfo = (AgentInfoDto) data;
            // Result codes "0" and "9" both count as success for the agent lookup.
            if (agentInfo.response.getResultcode().equals("0") || agentInfo.response.getResultcode().equals("9")) {
                sender().requestCode24(AppUtils2.buildUrl(ApiUrls.agentServiceUrl + ";requesttype=FEELIMITKICKBACKINFO", feeLimitKickback()));
            } else {
                hideDialog();
                showAlert(AppUtils2.getErrorMessage(agentInfo.response.getResultcode(), getActivity()), 0);
            }
        } else if (requestCode == 24) {
            hideDialog();
            mFeeLimitKickback = (FeeLimitKickbackDto) data;
            if (!mFeeLimitKickback.response.getResultcode().equals("0")) {
                showAlert(mFeeLimitKickback.response.getResultdescription(), 0);
            } else if (mFeeLimitKickback.response.getLimittype().toLowerCase().contains("no limit")) {
                payUnderOffer();
            } else if (mFeeLimitKickback.response.resultdescription.equalsIgnoreCase("You exceed daily transaction limit to personal account.")) {
                showAlert(getString(R.string.warning_limit_reached_perday), 0);
            } else if (mFeeLimitKickback.response.resultdescription.contains("You allow to pay personal account maximum only")) {
                showAlert(getString(R.string.warning_limit_reached_to_personal), 0);
            } else {
                showAlert(mFeeLimitKickback.response.resultdescription, 0);
            }
        }
    }

    /** A restaurant whose number is not hidden is charged as a plain pay-to (type 0). */
    private Bundle feeLimitKickback() {
        int type = 1;
        if (mPaymentType == 16 && !bundle.getBooleanExtra("isRestaurantHideNumber", false)) {
            type = 0;
        }
        Bundle fee = new Bundle();
        fee.putString("amount", bundle.getStringExtra("amount"));
        fee.putString("pin", AppPreferences.getInstance().getPin(getActivity().getApplicationContext()));
        fee.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
        fee.putString("transtype", new PhoneNumberHelper(getActivity()).getTransactionType(type));
        fee.putString("destination", mDestination);
        fee.putString("agentcode", AppPreferences.getInstance().getValue("MOBILENO", ""));
        return fee;
    }

    /**
     * Pays the merchant under the offer: the offer's promotion goes with the payment and the server
     * takes the discount off; the reply opens the offer receipt (callSuccssPage).
     */
    private void payUnderOffer() {
        String latLong = AppUtils2.getLatLong(getActivity());
        String type = new PhoneNumberHelper(getActivity()).getTransactionType(mPaymentType);
        new GenericPaymentInteratorImple(getActivity(), this).Generic_payment(AppPreferences.getInstance().getValue("MOBILENO", ""),
                type, AppPreferences.getInstance().getPassword(getActivity()), mDestination, bundle.getStringExtra("amount"), type,
                "", "", "", latLong.substring(0, latLong.indexOf(",")), latLong.substring(latLong.indexOf(",") + 1),
                AppUtils2.getCellLocationId(getActivity()), "0", "", true, bundle.getStringExtra("comments"), "", "", false, "",
                "0.0", "0", offerModel.getPromotionId(), offerModel.getDiscountPayTo(), offerModel.getCashBackFlag());
    }

    @Override
    public void showLoading() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    /** The reply's Data is the payment record; it is kept with the device's transactions. */
    @Override
    public void getResponseFromGenericPayment(Object response) {
        try {
            paidRecord = new TransationModel(new JSONObject((String) response).getString("Data").replace("\"", ""));
            paidRecord.setIsCredit("Dr");
            DbHelper.getInstance().saveTransaction(paidRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String errorMessage) {
        showAlert(errorMessage, 0);
    }

    /** The offer receipt: the payment, the offer and the amount before it. */
    @Override
    public void callSuccssPage(Intent i, int requestCode) {
        i.putExtra("MODEL", paidRecord);
        i.putExtra("NAME", mMerchantNameText.getText().toString());
        i.putExtra("TYPE_ID", mPaymentType);
        i.putExtra("PROMO", offerModel);
        i.putExtra("ActualAmount", bundle.getStringExtra("amount"));
        i.putExtra("DestinationNumber", mDestination);
        startActivity(i);
    }

    @Override
    public <T> void requestFailure(int requestCode, T failure) {
        hideDialog();
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        hideDialog();
    }
}
