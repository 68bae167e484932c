/*
 * Runs a payment to a merchant whose phone number is passed in as an argument. On view creation
 * the number is split into country code, flag and local number, and a Retrofit lookup fills the
 * merchant name, account type, payment type and amount limit; only after that lookup succeeds is
 * the amount input shown and armed. The confirm button schedules callLoginActivity, which
 * validates the amount and opens a login screen. When login returns a result other than cancelled,
 * CallAllDatas snapshots the form into the bundle field, which the agent check (code 21) and then
 * the fee and limit check (code 24) read in turn through requestSuccess before the fee calculation
 * screen opens. A separate Rx call may instead open an offer screen and finish the activity;
 * onDestroy disposes that subscription.
 */
package com.melvivia.digitalkyats.audioqr.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.Feecalculation.FeeCalculation_Activity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.listing.OffersDetailsFillingActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.AgentInfoDto;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;

import java.math.BigDecimal;
import java.util.ArrayList;

import garteto.AmountTextWatcher;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import androidx.core.content.ContextCompat;
import garteto.CommonUtils;
import garteto.DbHelper;
import io.reactivex.observers.DisposableObserver;
import com.google.gson.reflect.TypeToken;
import com.amulyakhare.textdrawable.TextDrawable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.NetworkRequestSender;
import garteto.ApiService;
import garteto.PhoneNumberFormatter;
import garteto.PhoneNumberHelper;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.TransactionDetails;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RequestCallback so that NetworkRequestSender can deliver the agent and fee replies to
 * requestSuccess, requestFailure and requestInternetIssue under their request codes.
 */
public class QRPaymentFragment extends Fragment implements View.OnClickListener, RequestCallback {

    /**
     * Argument keys shared by newInstance and onCreate; the image and hide-number keys are written
     * as inline literals in both places instead.
     */
    private static final String ARG_PARAM1 = "merchantMobile";
    private static final String ARG_PARAM2 = "merchantName";
    /**
     * Starts as true and is overwritten only when the lookup reply carries
     * DestinationNumberRegStatus; it is sent on as the registered_user extra.
     */
    public boolean mRegisteredUser = true;
    String withoutCountryCode;
    /**
     * Holds the code 24 reply so callConfirmationpagetest can pass it to the fee calculation
     * screen as the sclass extra.
     */
    FeeLimitKickbackDto mFeeLimitKickback;
    private String mobileNo;
    private String name;
    private CustomEdittext paytoAmount;
    private CustomTextView payeeName;
    private CustomTextView editText;
    private RelativeLayout rootView;
    private LinearLayout toastView;
    private Dialog alertDialog;
    private FloatingActionButton confirmationView;
    private View view;
    private Toolbar mToolbar;
    private ImageView back_arrow;
    private ScrollView srcrell;
    private Window window;
    private BankCustomEditText comments;

    private LinearLayout lin_ramount;
    private ImageView imgClear;
    private OnFragmentInteractionListener mListener;
    private AmountTextWatcher mAmtWatcher;
    private String mMerchantName;
    /**
     * Stays -1 until getTransactionID maps the lookup's LocalTransType; the CAR case leaves it
     * unchanged, so a CAR merchant keeps -1.
     */
    private int mPaymentType = -1;
    /**
     * Guards against opening a second login screen before the first returns; set in
     * callLoginActivity and cleared at the start of onActivityResult.
     */
    private boolean isCalling;
    /**
     * 1 when the lookup reports AccountType MER and 0 otherwise; it is sent as the Usertype extra.
     */
    private int userType = 0;
    /**
     * Sent as the localType extra and copied into TransactionDetails.setLimit; nothing in this
     * class assigns it after the -1 start value.
     */
    private int mLocationTrasnactionType = -1;
    private String mAccountType = "";
    private String mPromotionCode = "";
    private String mBusinessName;
    /**
     * Empty until the lookup sets it, and only when TransStatus is "1" and TransAmountLimit is
     * non-empty; it becomes the watcher's maximum amount.
     */
    private String limitAmount = "";
    /**
     * Raw hide-number flag from the arguments; isHideNumer treats only "s", in any case, as true.
     */
    private String hideMyNumber = "";
    /**
     * Snapshot of the form built by CallAllDatas in onActivityResult; requestSuccess,
     * feeLimitKickbackAPI and callConfirmationpagetest all read it afterwards, so it must be built
     * before the agent request starts.
     */
    Intent bundle;
    /**
     * Created lazily by callingAPi or callingMargeAPI and then reused for both requests, with this
     * fragment as the callback.
     */
    NetworkRequestSender retrofitRequestAllCalls;
    private Call<CommomResponse> transactionCall;
    private DisposableObserver<Response<JsonObject>> disposable;
    PhoneNumberFormatter localNumberParse;
    /**
     * Result of splitPhoneNumber on the merchant number; this class uses index 0 as the country
     * code, index 2 as the flag and index 3 as the local number.
     */
    String flagWithcountryCode[];
    private Handler handler = new Handler();
    /**
     * The same Runnable instance is posted and removed on handler, which lets onClick drop a
     * pending call before scheduling a new one.
     */
    private Runnable runnable = this::callLoginActivity;
    private String imgUrl="";


    public QRPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Gets its result by checking, in order: the amount is non-empty, the network is connected,
     * the amount is at least 1, and the duplicate-payment check passes. Only then does it open the
     * login screen with request code 1008.
     */
    private void callLoginActivity() {
        // An empty amount returns silently, with no message.
        if (paytoAmount.getText().toString().isEmpty()) {
            return;
        }
        Boolean status = AppUtils2.isNetworkConnected(getActivity());
        if (status) {
            if (!paytoAmount.getText().toString().equals("")) {
                // Commas are removed before parsing, so "1,500" is read as 1500. Any amount below
                // 1, such as "0.50", shows the minimum-amount message instead.
                if (Double.parseDouble(paytoAmount.getText().toString().replaceAll(",", "")) >= 1) {
                    if (Double.parseDouble(paytoAmount.getText().toString().replace(",", "")) > 0) {
                        // Returns false only when the same number received the same amount in a
                        // recent last debit; in that case the alert dialog is shown instead of the
                        // login screen.
                        if (sameAmountSameNumberValidation(mobileNo, paytoAmount.getText().toString().replaceAll(",", ""))) {
                            // Repeated confirmations while the login screen is still open are
                            // ignored until onActivityResult clears isCalling.
                            if (!isCalling) {
                                ScreenHelper obj = new ScreenHelper(getActivity().getApplicationContext(), getActivity());
                                obj.startLoginActivity(ScreenHelper.loginTypeSeven, 1008);
                                isCalling = true;
                            }
                        } else {
                            sameamountsameNumber("Alert", getResources().getString(R.string.same_amt_and_no_alert_payto));
                        }
                    } else {
                        AppUtils2.showMessage(getActivity(), getString(R.string.minimum_1_mmk), false);
                    }
                } else {
                    AppUtils2.showMessage(getActivity(), getString(R.string.minimum_1_mmk), false);

                }

            }
        } else {
            AppUtils2.showMessageResource(getActivity(), R.string.no_internet, false);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param merchantMobile Parameter 1.
     * @param merchantName   Parameter 2.
     * @return A new instance of fragment QRPaymentFragment.
     */
    public static QRPaymentFragment newInstance(String merchantMobile, String merchantName, String image
            , String hideMyNumer) {
        // The factory packs all four values into the argument Bundle so onCreate can read them
        // back when the fragment is recreated by the framework.
        QRPaymentFragment fragment = new QRPaymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, merchantMobile);
        args.putString(ARG_PARAM2, merchantName);
        args.putString("image", image);
        args.putString("hideMyNumer", hideMyNumer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mobileNo and name stay null. initView then passes a null mobileNo to
        // the number splitter and sets an empty payee name.
        if (getArguments() != null) {
            mobileNo = getArguments().getString(ARG_PARAM1);
            name = getArguments().getString(ARG_PARAM2);
            imgUrl = getArguments().getString("image");
            hideMyNumber =getArguments().getString("hideMyNumer");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_qrpayment, container, false);
        // initView needs the inflated view field set first because every lookup inside it calls
        // view.findViewById.
        initView();
        return view;
    }

    @SuppressLint("RestrictedApi")
    private void initView() {
        editText = view.findViewById(R.id.editText);

        paytoAmount = view.findViewById(R.id.amount);
        payeeName = view.findViewById(R.id.payeeName);
        confirmationView = view.findViewById(R.id.confirmation);
        rootView = view.findViewById(R.id.rootView);
        comments = view.findViewById(R.id.editWriteMessage);
        // Limits what can be typed into the comment using AppUtils2.commentFilter.
        comments.setFilters(new InputFilter[]{AppUtils2.commentFilter});

        lin_ramount = view.findViewById(R.id.lin_ramount);

        imgClear = view.findViewById(R.id.img_clear);
        back_arrow = view.findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(this);
        payeeName.setText(name);

        ImageView userImage = view.findViewById(R.id.userImage);
        ImageView destinationImg = view.findViewById(R.id.destinationImg);

        // The user's own avatar comes from the PROFILE_PIC preference; Glide shows
        // chat_default_avata if the load fails.
        String profilePic = AppPreferences.getInstance().getValue("PROFILE_PIC", "");
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Glide.with(getActivity()).load(profilePic).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.chat_default_avata).into(userImage);
        // Colour for the letter avatar, taken from the default ColorGenerator palette at index 0.
        int colorCode = ColorGenerator.DEFAULT.getColor(0);
        try {
            if(imgUrl!=null&&!imgUrl.isEmpty()) {
                Glide.with(getActivity()).load(imgUrl).placeholder(R.drawable.default_user)
                        .error(R.drawable.default_user).transform(new CircleCrop()).into(destinationImg);
                // Stores the merchant image URL in preferences under merchantImageKey; the else
                // branch stores an empty string there instead, so an older value is always
                // replaced.
                AppPreferences.getInstance().putValue(AppPreferences.getInstance().merchantImageKey, imgUrl);
            }
            else{
                // With no image URL, the first letter of the name is drawn instead. A null or
                // empty name draws an empty letter.
                String alphabet = TextUtils.isEmpty(name) ? "" : String.valueOf(name.charAt(0));
                destinationImg.setImageDrawable(TextDrawable.builder().buildRound(alphabet, colorCode));
                AppPreferences.getInstance().putValue(AppPreferences.getInstance().merchantImageKey, "");
            }
            // The hide-number flag from the arguments is also kept in preferences under
            // hideNumberKey.
            AppPreferences.getInstance().putValue(AppPreferences.getInstance().hideNumberKey,hideMyNumber);
            localNumberParse = PhoneNumberFormatter.getInstance();
            flagWithcountryCode = localNumberParse.splitPhoneNumber(mobileNo);
            // Any exception in the image or number handling above is caught and only shows a
            // generic error, so later steps run even if the split failed.
            withoutCountryCode = localNumberParse.toLocalNumber(mobileNo);

        }
        catch (Exception e){
            AppUtils2.showErrorMessage(getActivity(),getString(R.string.something_wrong));
        }

        confirmationView.setOnClickListener(this);
        // The confirm button stays hidden until the amount watcher reports a valid amount above
        // zero.
        confirmationView.setVisibility(View.GONE);
        paytoAmount.requestFocus();
        paytoAmount.setSelection(0);

        // Whenever the amount field gains focus, the keyboard is shown; losing focus only logs.
        paytoAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.e("TAG", "e1 focused");
                    AppUtils2.showKeyboard(getActivity());

                } else {
                    Log.e("TAG", "e1 not focused");
                }
            }
        });

        // Passes the local number (index 3) and the country code (index 0) in that order, matching
        // callGetTransactionTYpe's mobileNumber, countryCode parameters.
        callGetTransactionTYpe(flagWithcountryCode[3], flagWithcountryCode[0]);
        // The clear icon empties the amount; the watcher's error or valid callback then sets the
        // button and icon visibility again.
        imgClear.setOnClickListener((v)-> {
                paytoAmount.setText("");
            });
    }

    /**
     * Runs only after a successful lookup. It shows the comment and amount rows that
     * callGetTransactionTYpe hid, then attaches the amount watcher with the limit that the lookup
     * just set.
     */
    private void intAmountWatcher() {
        comments.setVisibility(View.VISIBLE);
        lin_ramount.setVisibility(View.VISIBLE);

        imgClear.setVisibility(View.GONE);
        paytoAmount.requestFocus();

        // A new watcher is attached each time this runs, and its listener drives the visibility of
        // the confirm button and the clear icon.
        mAmtWatcher = new AmountTextWatcher(getActivity());
        mAmtWatcher.attach(paytoAmount, 2);
        // limitAmount has to be set before this line, which is why the lookup reply sets it before
        // calling intAmountWatcher.
        mAmtWatcher.setMaxAmount(limitAmount);
        mAmtWatcher.setSoundEnabled(false);

        mAmtWatcher.setListener(new AmountTextWatcher.AmountListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onAmountValid(String amount) {
                editText.setTextColor(getActivity().getResources().getColor(R.color.white));

                // An empty amount leaves both views as they were. A non-empty one shows them only
                // when it parses above zero, so "0" or "0.00" hides them.
                if (!amount.equals("")) {
                    if (Double.parseDouble(amount.replace(",", "")) > 0) {
                        confirmationView.setVisibility(View.VISIBLE);
                        imgClear.setVisibility(View.VISIBLE);
                    } else {
                        confirmationView.setVisibility(View.GONE);
                        imgClear.setVisibility(View.GONE);

                    }
                }
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAmountError(boolean entered) {
                editText.setTextColor(getActivity().getResources().getColor(R.color.background_normal_color));
                confirmationView.setVisibility(View.GONE);
                imgClear.setVisibility(View.GONE);
            }

            @Override
            public void playSound(String sound) {

            }
        });

        paytoAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Forwards the URI to the host activity's listener; this does nothing after onDetach clears
     * mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attach fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // Stops the offer-validation subscription so its callbacks do not run against a fragment
        // that is going away.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            // Hides the keyboard before handing the back press to the activity.
            case R.id.back_arrow:
                AppUtils2.hideKeyboard(getActivity());
                getActivity().onBackPressed();
                break;
            case R.id.confirmation:
                AppUtils2.hideKeyboard(getActivity());
                // Removing any pending run before posting debounces taps. Three taps within 200 ms
                // give a single callLoginActivity call, 200 ms after the last tap.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 200);

                break;


        }
    }


    /**
     * Shows a one-button notice. A title of "Alert" in any case hides the title row, so the
     * message stands alone. Cancel is hidden and OK dismisses, and back can also dismiss because
     * the dialog is cancelable.
     */
    private void sameamountsameNumber(String title, String alertmsg) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // requestWindowFeature has to come before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_default_mo_no);
        CustomTextView line1Txt = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView titleTxt = (CustomTextView) dialog.findViewById(R.id.tv_title);
        titleTxt.setVisibility(View.VISIBLE);
        CustomTextView yesTxt = (CustomTextView) dialog.findViewById(R.id.tv_ok);

        CustomTextView noTxt = (CustomTextView) dialog.findViewById(R.id.tv_cancel);

        line1Txt.setText(alertmsg);
        yesTxt.setText(R.string.dialog_ok);
        titleTxt.setText(title);
        if (title.equalsIgnoreCase("Alert"))
            titleTxt.setVisibility(View.GONE);

        noTxt.setVisibility(View.GONE);
        titleTxt.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);


        yesTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }



    protected void addFragment(int resourceId, Fragment fragment,
                               String tag) {
        // Adds without a back stack entry, and commitAllowingStateLoss lets the commit run even
        // after the activity state is saved, at the cost of that change being lost if the state is
        // restored.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(resourceId, fragment, tag).disallowAddToBackStack().commitAllowingStateLoss();
    }



    /**
     * A short toast pinned to the top centre, using the application context.
     */
    public void showToast(String message) {
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first, whatever the result, so the confirm button can open the login screen
        // again.
        isCalling = false;

        // Activity.RESULT_CANCELED is 0, so any other result, such as RESULT_OK (-1), moves on to
        // the agent check.
        if (resultCode != 0) {
            if (AppUtils2.isClickAllowed(getActivity())) {


                // The snapshot is stored in the field because both reply handlers later read it.
                bundle = CallAllDatas();
                String agentAPI = bundle.getStringExtra("destination_old");
                String urlNumber = ApiUrls.agentServiceUrl + ";requesttype=AGENTINFO";
                // The agent code sent is the zero-zero formatted merchant number from CallAllDatas
                // (destination_old), along with the stored token.
                String url = AppUtils2.buildUrl(urlNumber, checkAgentInfo(agentAPI));
                callingAPi(url);
            }

        }

    }

    private void callingAPi(String url) {
        // The progress dialog stays up through both chained requests; requestSuccess hides it on
        // an agent error or when the fee reply arrives.
        showProgress(getActivity(), getString(R.string.wait));
        if (retrofitRequestAllCalls == null) {
            retrofitRequestAllCalls = new NetworkRequestSender(getActivity().getApplicationContext(), this);
        }
        // The reply comes back through requestSuccess under case 21, or through requestFailure or
        // requestInternetIssue.
        retrofitRequestAllCalls.requestCode21(url);
    }

    /**
     * Builds the AGENTINFO query parameters: the merchant's zero-zero number as agentcode and the
     * saved session token.
     */
    private Bundle checkAgentInfo(String destinationAccount) {
        Bundle agentBundle = new Bundle();
        agentBundle.putString("agentcode", destinationAccount);
        agentBundle.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
        return agentBundle;
    }

    /**
     * Collects everything the later steps need into one Intent used as a key-value store. It is
     * never started; only requestSuccess, feeLimitKickbackAPI and callConfirmationpagetest read
     * it.
     */
    private Intent CallAllDatas() {
        Intent intent = new Intent();
        String destinationNew = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(flagWithcountryCode[0], flagWithcountryCode[3]);
        // destination_old runs the same joined number through toZeroZeroFormat; the agent and fee
        // requests send this form.
        String destinationOld = PhoneNumberFormatter.getInstance().toZeroZeroFormat(PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(flagWithcountryCode[0], flagWithcountryCode[3]));
        intent.putExtra("DESTINATION_NEW", destinationNew);
        intent.putExtra("destination_old", destinationOld);
        // position, transtype and bPosition all carry mPaymentType, so the fee request and
        // TransactionDetails see the same mapped type.
        intent.putExtra("position", mPaymentType);
        intent.putExtra("transtype", mPaymentType);
        // The amount is stored without its commas, so "1,500" becomes "1500".
        intent.putExtra("amount", paytoAmount.getText().toString().replaceAll(",", ""));
        intent.putExtra("destination", flagWithcountryCode[3]);
        intent.putExtra("comments", AppUtils2.translateComma(comments.getText().toString()));
        intent.putExtra("bPosition", mPaymentType);
        // A null or empty merchant name falls back to the localized "unknown" text.
        if (AppUtils2.isNullOrEmpty(name)) {
            intent.putExtra("Name", getResources().getString(R.string.unknown));
        } else {
            intent.putExtra("Name", name);

        }
        intent.putExtra("number", flagWithcountryCode[3]);
        intent.putExtra("country_code", flagWithcountryCode[0]);
        intent.putExtra("flag", flagWithcountryCode[2]);
        intent.putExtra("Btranstype", "12");

        intent.putExtra("after_promotion", "");
        intent.putExtra("before_promotion", "");
        intent.putExtra("comments", AppUtils2.translateComma(comments.getText().toString()));
        intent.putExtra("HideNumberVal", false);
        intent.putExtra("mPromotionCode", mPromotionCode);
        intent.putExtra("accountType", mAccountType);
        intent.putExtra("IsPaymentRequest", false);
        intent.putExtra("localType", mLocationTrasnactionType);
        intent.putExtra("Usertype", userType);
        intent.putExtra("merchantName", mMerchantName);
        intent.putExtra("businessName", mBusinessName);
        intent.putExtra("registered_user", mRegisteredUser);
        intent.putExtra("RequestId", "");
        // true only when the hide-number argument was "s"; feeLimitKickbackAPI reads it for
        // restaurant payments.
        intent.putExtra("isRestaurantHideNumber", isHideNumer());
        Log.e("PaymentType", "calldata=" + mLocationTrasnactionType);
        Log.e("PaymentType", "Insertinginto intent" + intent.getIntExtra("localType", -1));
        intent.putExtra("amount", paytoAmount.getText().toString().replaceAll(",", ""));
        intent.putExtra("comments", AppUtils2.translateComma(comments.getText().toString()));
        return intent;
    }


    /**
     * Returns true only for "s" or "S". A null or empty flag returns false, as does any other
     * value.
     */
    private boolean isHideNumer(){
        if (hideMyNumber != null && !hideMyNumber.isEmpty()) {
            return hideMyNumber.equalsIgnoreCase("s");
        } else {
            return false;
        }
    }
    @Override
    public <T> void requestSuccess(int requestCode, T data) {
        // Both cases read the bundle field built in onActivityResult, so these replies rely on
        // CallAllDatas having run first.
        switch (requestCode) {
            case 21:
                AgentInfoDto agentSucessdto = (AgentInfoDto) data;
                // Result codes "0" and "9" both count as a valid agent and lead on to the fee and
                // limit request with the same number and the comma-free amount.
                if (agentSucessdto.response.getResultcode().equals("0") || agentSucessdto.response.getResultcode().equals("9")) {
                    String agentAPI = bundle.getStringExtra("destination_old");
                    String amountAPI = bundle.getStringExtra("amount");
                    String urlNumber = ApiUrls.agentServiceUrl + ";requesttype=FEELIMITKICKBACKINFO";
                    // type 1 is passed here, and feeLimitKickbackAPI may lower it to 0 for
                    // restaurant payments.
                    String url = AppUtils2.buildUrl(urlNumber, feeLimitKickbackAPI(agentAPI, amountAPI, 1));
                    callingMargeAPI(url);
                } else {
                    hideProgress();
                    showAlert(AppUtils2.getErrorMessage(agentSucessdto.response.getResultcode(), getActivity()));
                }
                break;
            case 24:
                hideProgress();
                // The new object is replaced at once by the cast reply, so mFeeLimitKickback
                // always holds the server's DTO.
                mFeeLimitKickback = new FeeLimitKickbackDto();
                mFeeLimitKickback = (FeeLimitKickbackDto) data;
                if (mFeeLimitKickback.response.getResultcode().equals("0")) {
                    // The first match is case-sensitive and the other two are lower-cased. For
                    // example, "No Limit Set" becomes "no limit set" and passes, so the
                    // confirmation screen opens; any other limit type falls through to the
                    // description checks.
                    if (mFeeLimitKickback.response.getLimittype().contains("No Limit Reached")|| mFeeLimitKickback.response.getLimittype().toLowerCase().contains("no limit set") || mFeeLimitKickback.response.getLimittype().toLowerCase().contains("no limit")) {
                        callConfirmationpagetest();

                    } else if (mFeeLimitKickback.response.resultdescription.equalsIgnoreCase("You exceed daily transaction limit to personal account.")) {
                        CommonUtils utils = new CommonUtils(getContext(), getActivity());
                        utils.showDismissableDialog(getResources().getString(R.string.warning_limit_reached_perday), R.drawable.flat_icon_pay, false);

                    } else if (mFeeLimitKickback.response.resultdescription.contains("You allow to pay personal account maximum only")) {
                        CommonUtils utils = new CommonUtils(getContext(), getActivity());
                        utils.showDismissableDialog(getResources().getString(R.string.warning_limit_reached_to_personal), R.drawable.flat_icon_pay, false);

                    } else {
                        showAlert(mFeeLimitKickback.response.resultdescription);
                    }
                } else {
                    hideProgress();
                    showAlert(mFeeLimitKickback.response.getResultdescription());

                }
                break;


        }
    }

    /**
     * Builds the FEELIMITKICKBACKINFO parameters. The transaction type comes from
     * PhoneNumberHelper for the given type, and the payer's own number is sent as agentcode with
     * the merchant as destination.
     */
    private Bundle feeLimitKickbackAPI(String agentAPI, String amountAPI, int type) {
        // This reads the Intent field, because the local Bundle of the same name is only declared
        // further down. A transtype of 16 is what getTransactionID sets for RESTAURANT, so a
        // restaurant whose hide-number flag is not "s" sends type 0.
        if (bundle.getIntExtra("transtype", -1) == 16 && bundle.hasExtra("isRestaurantHideNumber")
                && !bundle.getBooleanExtra("isRestaurantHideNumber", false)) {
            type = 0;
        }

        PhoneNumberHelper phoneHelper = new PhoneNumberHelper(getActivity());
        String finalTranstype = phoneHelper.getTransactionType(type);

        Bundle bundle = new Bundle();
        bundle.putString("amount", amountAPI);
        // The stored PIN and token go with the request, and both are read from AppPreferences at
        // call time.
        bundle.putString("pin", AppPreferences.getInstance().getPin(getActivity().getApplicationContext()));
        bundle.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
        bundle.putString("transtype", finalTranstype);
        bundle.putString("destination", agentAPI);
        bundle.putString("agentcode", AppPreferences.getInstance().getValue("MOBILENO", ""));
        return bundle;
    }

    private void callingMargeAPI(String url) {
        showProgress(getActivity(), getString(R.string.wait));
        if (retrofitRequestAllCalls == null) {
            retrofitRequestAllCalls = new NetworkRequestSender(getActivity().getApplicationContext(), this);
        }
        retrofitRequestAllCalls.requestCode24(url);
    }

    @Override
    public <T> void requestFailure(int requestCode, T failure) {
        // Every failure, for any request code, hides the progress dialog and shows the same retry
        // message in a cancelable alert.
        hideProgress();
        showAlert(getString(R.string.please_try_again_later));
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        hideProgress();
        AppUtils2.showMessageResource(getActivity(), R.string.no_internet, false);
    }

    /**
     * Asks the transaction-type service about the merchant number and fills the merchant fields
     * from its reply. Until a 200 reply is parsed, the comment and amount rows stay hidden, so a
     * failed lookup leaves no way to enter an amount.
     */
    private void callGetTransactionTYpe(String mobileNumber, String countryCode) {
        comments.setVisibility(View.GONE);
        lin_ramount.setVisibility(View.GONE);
        showProgress(getActivity(), getString(R.string.wait));

        // Spaces are removed from the local number before it is joined with the country code; for
        // example, "12 345" becomes "12345".
        String countryCodeAndNumber = PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode, mobileNumber.trim().replace(" ", ""));
        String number = PhoneNumberFormatter.getInstance().toZeroZeroFormat(countryCodeAndNumber);

        ApiService apiService = RetrofitClients.getClient(ApiUrls.transactionTypeUrl).create(ApiService.class);
        // The payer's own number comes from the MOBILENO preference. The call object is kept in
        // transactionCall.
        transactionCall = apiService.getCategoryAndMerchantNameByMobile(number, AppPreferences.getInstance().getValue("MOBILENO", ""), "PayTo", -1);
        transactionCall.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                hideProgress();
                Log.e("Dialog", "Close From TYPE");
                CommomResponse transactionTypeResponse = response.body();
                if (transactionTypeResponse != null) {
                    // Only a body code of "200" is parsed. Any other code shows the server message
                    // through showAlert with returnMainMenu 1, so OK leaves the screen.
                    if (transactionTypeResponse.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(transactionTypeResponse.getData());
                            if (jsonObject.has("MercantName")) {
                                mMerchantName = jsonObject.getString("MercantName");
                            }

                            if (jsonObject.has("AccountType")) {

                                mAccountType = jsonObject.getString("AccountType");
                            }
                            if(jsonObject.has("BusinessName")){
                                // For SUBSBR accounts the business name is blanked, even when the
                                // reply carries one.
                                if(AppUtils2.toSafeString(mAccountType).equals("SUBSBR")){
                                    mBusinessName = "";
                                }else {
                                    mBusinessName = jsonObject.getString("BusinessName");
                                }
                            }
                            setNameDetails();
                            // The photo flag is reset to false first, so a reply without
                            // PhotoCaptureStatus never keeps an older true; a value of 1 sets it
                            // to true.
                            AppPreferences.getInstance().putValue("PAYTO_TAKE_IMAGE", false);

                            if (jsonObject.has("PhotoCaptureStatus")) {
                                int takeImage = jsonObject.getInt("PhotoCaptureStatus");
                                AppPreferences.getInstance().putValue("PAYTO_TAKE_IMAGE", takeImage == 1);
                            }

                            // getString throws when LocalTransType is missing; the catch below
                            // then shows a generic error and leaves the screen when OK is pressed.
                            String mLocalTransType = jsonObject.getString("LocalTransType");
                            getTransactionID(mLocalTransType);
                            if (jsonObject.has("DestinationNumberRegStatus")) {

                                mRegisteredUser = jsonObject.getBoolean("DestinationNumberRegStatus");
                            }
                            // For an unregistered destination, both display names are replaced by
                            // the localized warning text, which overrides anything set above.
                            if (!mRegisteredUser) {
                                mMerchantName = getActivity().getString(R.string.warning_unregister_user);
                                mBusinessName = getActivity().getString(R.string.warning_unregister_user);
                            }

                            // The limit is only updated when TransStatus is "1"; otherwise
                            // limitAmount keeps its previous value, which is empty on the first
                            // lookup.
                            if (jsonObject.getString("TransStatus").equals("1")) {
                                if (jsonObject.getString("TransAmountLimit").equals("")) {
                                    limitAmount = "";
                                } else {
                                    limitAmount = jsonObject.getString("TransAmountLimit");
                                }
                            }
                            intAmountWatcher();

                            // Read without a has() check, so a reply without AccountType reaches
                            // the catch after the amount watcher is already attached.
                            if (jsonObject.getString("AccountType").equals("MER")) {
                                userType = 1;

                            } else {
                                userType = 0;
                            }
                            //Offer Validation Api Call
                            if(jsonObject.has("IsOfferApplicable")) {
                                if (jsonObject.getBoolean("IsOfferApplicable")) {
                                    validateOfferRedirection(mobileNumber,countryCode);
                                }
                            }

                        } catch (Exception e) {
                            showAlert(getString(R.string.something_wrong), 1);
                        }

                    } else {
                        String message = transactionTypeResponse.getMsg();
                        // One specific server message is replaced with the localized "client not
                        // found" text before it is shown.
                        if (message.equalsIgnoreCase("Invalid Acme Pay Account")) {
                            message = getString(R.string.client_not_found_bc);
                        }

                        // Every "..." in the message becomes "."; for example, "Try later..."
                        // becomes "Try later.".
                        if (message.endsWith("...")) {
                            message = message.replace("...", ".");
                        }

                        showAlert(message, 1);
                    }


                } else {

                    // A reply with no body, such as an HTTP error, shows a snackbar instead of a
                    // dialog and does not leave the screen.
                    String message = "Server Problem Try Again Later ";
                    showSnackBar(message);

                }


            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                // A transport failure hides the progress dialog and shows a long toast; the amount
                // row stays hidden.
                hideProgress();


                Toast.makeText(getContext(), getString(R.string.please_try_again_later), Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Runs each name through AppUtils2.translateComma. A merchant name with a comma has its first
     * two comma-separated parts translated separately and joined again with a plain comma. Any
     * exception, such as a null name, is swallowed, and the names are left in whatever state they
     * had reached.
     */
    private void setNameDetails() {

        try{

            if(mMerchantName.contains(",")){
                String[] splittedMerName=mMerchantName.split(",");
                splittedMerName[0]=AppUtils2.translateComma(splittedMerName[0]);
                splittedMerName[1]=AppUtils2.translateComma(splittedMerName[1]);
                mMerchantName=splittedMerName[0]+","+splittedMerName[1];
            }else {
                mMerchantName=AppUtils2.translateComma(mMerchantName);
            }

            mBusinessName=AppUtils2.translateComma(mBusinessName);

        }catch (Exception e){

        }
    }

    /**
     * The request runs on the io scheduler and its callbacks on the main thread. Every callback
     * first checks that the activity still exists and is running, so a reply after the screen
     * closes changes nothing.
     */
    private void validateOfferRedirection(String mobile,String countrycode) {

        AppUtils2.showProgressDialog(getActivity()," ",false);
        disposable = RetrofitClients.createRxRetrofit(ApiUrls.offerServiceUrl).create(ApiService.class)
                .postUrlPromotionByMerchant(143354678, ApiUrls.offerApiBase + ApiUrls.offerValidationPath, ApiJsonHelper.buildPromotionRequest(getActivity(), PhoneNumberFormatter.getInstance().toZeroZeroFormat(PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countrycode,mobile)))).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<JsonObject>>() {
            @Override
            public void onNext(Response<JsonObject> response) {
                // The progress dialog is dismissed here, in onError and in onComplete, so it
                // closes whichever way the stream ends.
                if(getActivity()!=null && AppUtils2.isAppRunning(getActivity())){
                    AppUtils2.dismissProgressDialog();
                    if(response.code()==200 && response.body()!=null) {
                        JsonObject data = response.body();
                        // Moves on only when the JSON body has Code 200 and a non-empty Data
                        // string, which is parsed as a list of OfferModel.
                        if(data.has("Code") && data.has("Data")){
                            if(data.get("Code").getAsInt()==200){
                                String jsonDATA = data.get("Data").getAsString();
                                if (!TextUtils.isEmpty(jsonDATA)) {
                                    Gson gson = new Gson();
                                    ArrayList<OfferModel> response1 = gson.fromJson(jsonDATA, new TypeToken<ArrayList<OfferModel>>() {
                                    }.getType());
                                    if (response1 != null && response1.size()>0) {
                                        // Only the first offer's promotion code is saved in
                                        // preferences as promoCode, while the whole list is passed
                                        // on as ListData.
                                        OfferModel offerModel = response1.get(0);
                                        AppPreferences.getInstance().putValue("promoCode",offerModel.getPromotionCode());

                                        Intent intent = new Intent(getActivity(), OffersDetailsFillingActivity.class);
                                        intent.putExtra("position", 0);
                                        intent.putExtra("Type", "9955");
                                        intent.putExtra("PROMO",offerModel);
                                        intent.putExtra("ListData",new Gson().toJson(response1));
                                        intent.putExtra("isFromPayTo", true);
                                        intent.putExtra("destinationMerchantNumber",PhoneNumberFormatter.getInstance().toZeroZeroFormat(PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countrycode,mobile)));
                                        // CLEAR_TOP and finishing the current activity mean the
                                        // payment screen does not stay behind the offer screen.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        getActivity().finish();


                                    }
                                }
                            }
                        }


                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                if(getActivity()!=null && AppUtils2.isAppRunning(getActivity())) {
                    AppUtils2.dismissProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                if(getActivity()!=null && AppUtils2.isAppRunning(getActivity())) {
                    AppUtils2.dismissProgressDialog();
                }
            }
        });
    }

    /**
     * The message is matched in lower case against two server phrases and replaced with localized
     * text. This dialog cannot be dismissed by an outside touch. Back dismisses it only when OK is
     * hidden for the personal-account message.
     */
    public void showAlert(String msg, int returnMainMenu) {

        if (msg.toLowerCase().contains("acmepay account")) {
            msg = getString(R.string.error_not_registered);
        } else if (msg.toLowerCase().contains("source number &")) {
            msg = getString(R.string.error_sourch_dest_cannotb_same);
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCanceledOnTouchOutside(false);
        CustomTextView line1Txt = (CustomTextView) dialog.findViewById(R.id.dialog_editext);

        CustomTextView titleTxt = (CustomTextView) dialog.findViewById(R.id.tv_title);
        titleTxt.setVisibility(View.GONE);

        ImageView alertIMG = dialog.findViewById(R.id.alert);
        alertIMG.setImageResource(R.drawable.flat_icon_pay);

        CustomButton okButton = (CustomButton) dialog.findViewById(R.id.tv_ok);

        CustomButton cancleBtn = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        cancleBtn.setVisibility(View.GONE);

        LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

        line1Txt.setText(msg);

        line1Txt.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);

        // Cancelable is turned on again only for the personal-account message below. In that case
        // OK is hidden, so back is the only way to close the dialog.
        dialog.setCancelable(false);

        if (msg.contains(getString(R.string.personal_account_text))) {

            dialog.setCancelable(true);
            okButton.setVisibility(View.GONE);
            line1Txt.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // With returnMainMenu 1, OK also calls resetData, which presses back and leaves
                // this screen; other values only close the dialog.
                if (returnMainMenu == 1) {
                    resetData();

                }

            }
        });


        dialog.show();
    }

    /**
     * Leaving the screen through the activity's back handling is the whole reset; no fields are
     * cleared here.
     */
    private void resetData() {

        getActivity().onBackPressed();


    }

    /**
     * Maps the lookup's LocalTransType text to the numeric payment type. For example, "RESTAURANT"
     * gives 16 and "FUEL" gives 21. Unknown types give 0, the same as "PAYTO", and "CAR" leaves
     * the current value unchanged.
     */
    private void getTransactionID(String transactionType) {
        switch (transactionType) {
            case "PAYTOID":
                mPaymentType = 1;
                break;
            case "TAXI":
                mPaymentType = 18;
                break;
            case "PAYTO":
                mPaymentType = 0;
                break;
            case "CAR":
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


    /**
     * Copies the bundle snapshot and the fee reply into a TransactionDetails object and opens the
     * fee calculation screen with it. It runs only from requestSuccess case 24, after both checks
     * pass.
     */
    private void callConfirmationpagetest() {
        Intent intent = new Intent(getActivity(), FeeCalculation_Activity.class);
        intent.putExtra("sclass", mFeeLimitKickback);
        TransactionDetails payment = new TransactionDetails();
        // The payment type reaches TransactionDetails three times: as status (position), sequence
        // (transtype) and quantity (bPosition).
        payment.setStatus(bundle.getIntExtra("position", -1));
        payment.setSequence(bundle.getIntExtra("transtype", -1));
        payment.setCode(bundle.getStringExtra("destination"));
        payment.setDescription(AppUtils2.translateComma(bundle.getStringExtra("comments")));
        if (bundle.hasExtra("merchantName")) {
            payment.setHeader(bundle.getStringExtra("merchantName"));
        }
        if (bundle.hasExtra("merchantCat")) {
            payment.setSubtitle(bundle.getStringExtra("merchantCat"));
        }
        if (bundle.hasExtra("businessName")) {
            payment.setNote(bundle.getStringExtra("businessName"));
        }
        payment.setQuantity(bundle.getIntExtra("bPosition", -1));
        payment.setProvider(bundle.getStringExtra("Name"));
        payment.setReference(bundle.getStringExtra("number"));
        payment.setLabel(bundle.getStringExtra("country_code"));
        // getIntExtra returns the myanmar_flag drawable when no int flag extra is stored; a stored
        // value of -1 is also replaced by that drawable.
        if (bundle.getIntExtra("flag", R.drawable.myanmar_flag) == -1) {
            payment.setOfferId(R.drawable.myanmar_flag);
        } else {
            payment.setOfferId(bundle.getIntExtra("flag", R.drawable.myanmar_flag));
        }
        // Matches the constant "12" placed in the snapshot as Btranstype.
        payment.setMessage("12");
        payment.setVendor(bundle.getStringExtra("after_promotion"));
        payment.setNetwork(bundle.getStringExtra("before_promotion"));
        payment.setSelected(false);
        payment.setPhone(bundle.getStringExtra("RequestId"));
        payment.setRemarks(bundle.getStringExtra("mPromotionCode"));
        payment.setFooter(bundle.getStringExtra("PromotionCODEID"));
        payment.setActive(bundle.getBooleanExtra("IsPaymentRequest", false));

        // These has-checks keep TransactionDetails defaults when a key is absent; carnumber and
        // PROMO are never put by CallAllDatas, so those setters are skipped here.
        if (bundle.hasExtra("localType")) {
            payment.setLimit(bundle.getIntExtra("localType", -1));
        }
        if (bundle.hasExtra("carnumber")) {
            payment.setToken(bundle.getStringExtra("carnumber"));
        }
        if (bundle.hasExtra("PROMO")){
            payment.setOffer((OfferModel)bundle.getSerializableExtra("PROMO"));
        }
        Log.e("localType", "LocalType=" + payment.getLimit());

        if (bundle.hasExtra("Usertype")) {
            payment.setPage(bundle.getIntExtra("Usertype", 0));
        }
        payment.setFooter(bundle.getStringExtra("PromotionCODEID"));
        payment.setAddress(bundle.getStringExtra("accountType"));
        intent.putExtra("fromWhere", "insta");
        // The hide-number result and the registration status both travel with the payment; a
        // missing registration extra counts as registered.
        payment.setVerified(bundle.getBooleanExtra("isRestaurantHideNumber", false));
        payment.setEnabled(bundle.getBooleanExtra("registered_user", true));

        CommonUtils.logIntentExtras(intent);
        intent.putExtra("FEECAL", payment);
        // FROM_WHERE and fromWhere are separate extras with different values, and both go to the
        // fee calculation screen.
        intent.putExtra("FROM_WHERE", "FROM_INSTANT_PAY");
        startActivity(intent);
    }

    /**
     * Snackbar anchored to rootView, with 15-unit text in the app typeface, white text and an
     * amber background.
     */
    private void showSnackBar(String msg) {

        Snackbar snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(15);
        textView.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbarView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.primary_amber_color));
        snackbar.show();

    }


    /**
     * Thin wrappers so that every step in this class shows and hides the same AppUtils2 progress
     * dialog.
     */
    public void showProgress(Activity activity, String msg){
        AppUtils2.showProgressDialog(activity, msg);
    }

    public void hideProgress(){
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Keeps only one alert on screen: an open one is dismissed before the field is replaced. The
     * language preference "my" uses the regular typeface, and any other language uses bold.
     */
    public void showAlert(String msg){
        if (alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        alertDialog = new Dialog(getActivity());
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dailog);
        CustomTextView line1Txt = (CustomTextView) alertDialog.findViewById(R.id.dialog_editext);

        CustomTextView titleTxt = (CustomTextView) alertDialog.findViewById(R.id.tv_title);
        titleTxt.setVisibility(View.GONE);

        CustomButton okButton = (CustomButton) alertDialog.findViewById(R.id.tv_ok);

        CustomButton cancleBtn = (CustomButton) alertDialog.findViewById(R.id.tv_cancel);
        cancleBtn.setVisibility(View.GONE);

        LinearLayout mainLayout = (LinearLayout) alertDialog.findViewById(R.id.mainLayout);

        line1Txt.setText(msg);

        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")){
            line1Txt.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        }else {
            line1Txt.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        }

        alertDialog.setCancelable(true);

        // The personal-account message hides OK and restyles the dialog; it can still be closed by
        // back or an outside touch because it is cancelable.
        if (msg.contains(getString(R.string.personal_account_text))) {
            okButton.setVisibility(View.GONE);
            line1Txt.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        alertDialog.show();
    }



    /**
     * Returns true when the payment may go ahead. It is false only when the last debit went to the
     * same number, for the same amount, and its time has not expired.
     */
    private boolean sameAmountSameNumberValidation(String textMobilenum, String afterTaxAmount) {

        String newNumber;
        // A leading "+" becomes "00", so "+9512345" becomes "009512345" and can be compared with
        // the stored destination.
        if(textMobilenum.startsWith("+")){
            newNumber = "00"+textMobilenum.substring(1);
        }
        else {
            newNumber=textMobilenum;
        }
        TransationModel transationModel = DbHelper.getInstance().getLastDebit();
        if (!newNumber.equals(transationModel.getDestination()))
            return true;
        BigDecimal bigDecimal = new BigDecimal(afterTaxAmount);
        // The entered amount is rounded to two places, half-even, so "12.345" becomes 12.34.
        // compareTo ignores scale, so 1500.00 matches a stored "1500".
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        BigDecimal dbDebitAmt = new BigDecimal(transationModel.getAmount());
        int val = bigDecimal.compareTo(dbDebitAmt);

        if (val != 0)
            return true;

        // Even with the same number and amount, an expired last debit time allows the payment.
        if (AppUtils2.isTimeExpired(transationModel.getDate()))
            return true;

        return false;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Lets the fragment pass a URI to its host activity; onAttach requires the host to
         * implement it.
         */
        void onFragmentInteraction(Uri uri);
    }

}
