/*
 * Lets a merchant send bonus points to a mobile number. The number widget validates the
 * destination, and the points and expiry-days fields decide which cards and whether the transfer
 * button appear. An optional gallery image becomes a Base64 receipt, and the transfer button posts
 * everything as JSON. Each validated number starts a destination check that sets
 * destinationRegistered, which chooses between a direct transfer and a warning dialog. The reply
 * returns through requestSuccess under loyaltyRequestCode; on success the record is stored
 * locally, the success screen opens and the activity finishes. Contact, country and QR pickers
 * feed a number back into nvlValidation through onActivityResult or the QR validator callbacks.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import garteto.LoyaltyPointsResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointsDistributionRootPojo;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.bonuspoints.view.ScannerLayoutTemp;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaytoContactMenu;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.SelectCountryCode;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import com.google.zxing.Result;
import garteto.LoyaltyDatabaseHolder;
import garteto.LoyaltyRecord;
import garteto.LoyaltyModel;
import garteto.BonusPointsDistributionCallback;
import garteto.DbHelper;
import garteto.FavouriteStore;
import garteto.EditTextUtils;
import garteto.ProfileStore;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ContactSelectListener;
import garteto.RequestMoneyListener;
import garteto.QrPaymentValidator;
import garteto.NetworkRequestSender;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;
import garteto.NumberListener;
import garteto.PickerClickListener;
import garteto.Operator;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BonusPointdistributionFragment extends Fragment
        implements View.OnClickListener, BonusPointsDistributionCallback,
        RequestCallback, ContactSelectListener, RequestMoneyListener, QrPaymentValidator.ValidationListener {
    /**
     * Last number accepted by the validator, set in onNumberSuccess. transferPoints reads the
     * number from nvlValidation instead.
     */
    String mobileNumber;
    @Bind(R.id.receipt_imageView_layout_card)
    CardView receiptImageView;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    @Bind(R.id.expiry_date_cardView)
    CardView expiryDateView;
    @Bind(R.id.point_trans_btn)
    CustomButton transferBtn;
    /**
     * Starts as true and changes only when a registration check returns code 200 with
     * DestinationNumberRegStatus. Before any check has completed, or after a failed one, the
     * transfer button sends without showing the warning dialog.
     */
    public boolean destinationRegistered = true;
    @Bind(R.id.expiry_date_editText)
    CustomEdittext pointExpiryDay;
    @Bind(R.id.points_editText)
    CustomEdittext pointEdit;
    @Bind(R.id.receipt_imageView_layout)
    FrameLayout receiptImageLayout;
    @Bind(R.id.receipt_imageView)
    ImageView receiptImage;
    @Bind(R.id.attachment1)
    ImageView attachmentImage;
    @Bind(R.id.loading_spinner)
    ProgressBar progressBar;
    @Bind(R.id.per_amount_input_layout_name)
    TextInputLayout pointsTextInpuLayout;
    @Bind(R.id.expiry_date_input_layout_name)
    TextInputLayout pointsExpiryTextInpuLayout;
    @Bind(R.id.points_cardView)
    CardView pointViewLayout;
    @Bind(R.id.container_toolbar)
    ScrollView scrollView;
    @Bind(R.id.nvlValidation)
    NumberValidationLayout nvlValidation;
    RequestMoneyListener scanListener;
    /**
     * Country prefix joined to the number in both the registration check and the transfer. It is
     * replaced by the validator's onNumberSuccess and by the country picker result.
     */
    public String countryCode = "+95";
    PaytoContactMenu contactMenu;
    String phoneDigits = "";
    private int countryPosition = -1;
    private Activity activity;
    private Bitmap receiptBitmap;
    private final int defaultType = 2;
    /**
     * Base64 of the picked receipt image. It stays empty until a gallery image decodes, and is
     * sent as the Image property either way.
     */
    private String receiptImageData = "";
    /**
     * Request code passed to NetworkRequestSender. requestSuccess handles a response only when its
     * code matches this value.
     */
    private int loyaltyRequestCode = 10001;
    /**
     * Business name of the first stored profile, sent as ShopName and copied into saved records.
     * It stays empty when no profile exists.
     */
    private String shopName = "";
    /**
     * Holds the latest registration lookup call; each number check replaces it.
     */
    private Call<CommomResponse> transferCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_pointdistribution, container, false);
        // Binding has to happen here, before onViewCreated, because initViews uses the bound
        // fields straight away.
        ButterKnife.bind(BonusPointdistributionFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initViews(v);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached because transferPoints, the dialogs and the response callbacks use it as a
        // Context and check isFinishing on it.
        activity = getActivity();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View v) {
        receiptImageLayout.setOnClickListener(this);
        // The fragment itself is the listener handed to the scanner, so QR results come back to
        // requestMoneyScanOwnQRCode below.
        scanListener = this;
        transferBtn.setOnClickListener(this);
        contactMenu = new PaytoContactMenu();
        contactMenu.setListener(this);
        // Caps expiry days at six characters. Together with the digit pattern in expiryDaysClick,
        // the value ranges from 1 to 999999.
        pointExpiryDay.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        final ArrayList<Profile> profiles = ProfileStore.getInstance(getActivity()).getProfiles();
        if (profiles.size() > 0) {
            shopName = profiles.get(0).getBusinessName();
        }
        setupScrollOnFocus();
        nvlValidation.setValidatorListener(new NumberListener() {
            @Override
            public void hideAdd() {

            }

            @Override
            public void operatorColor(String mobileNumber, String country_code, String operator) {
            }

            @Override
            public void onNumberSuccess(String country_code, String mobileNumber, String accountName, Operator operator) {
                // A valid number reveals the points card and starts the registration check, whose
                // result decides the transfer path later.
                pointViewLayout.setVisibility(View.VISIBLE);
                BonusPointdistributionFragment.this.mobileNumber = mobileNumber;
                countryCode = country_code;
                checkDestinationRegistration(mobileNumber);
            }

            @Override
            public void onNumberError() {
                // An invalid number hides the points card but leaves the stored number, country
                // code and registration flag as they were.
                pointViewLayout.setVisibility(View.GONE);
            }

            @Override
            public boolean promoValidation(String mob, String operator) {
                return false;
            }
        });
        nvlValidation.setViewClickListener(new PickerClickListener() {
            @Override
            public void onContactClick() {
                FavouriteStore favouriteStore = FavouriteStore.getInstance(getActivity());
                // Counts saved favourites of the listed types. With at least one, the contact menu
                // offers a choice; otherwise the phone contact picker opens directly.
                final int size = favouriteStore.getContactsByTypes("'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'").size();
                if (size > 0) {
                    contactMenu.show(getActivity().getSupportFragmentManager(), "Select Contact");
                } else {
                    Intent intent = new Intent(getActivity(), NewContactPicker.class);
                    startActivityForResult(intent, 10002);
                }
            }

            @Override
            public void onCountryClick() {
                Intent i = new Intent(getActivity(), SelectCountryCode.class);
                // onActivityResult sorts picker results by result code rather than request code,
                // so which branch runs depends on the code the country screen returns.
                startActivityForResult(i, 100);
            }

            @Override
            public void onScanClick() {
                ScannerLayoutTemp scannerLayoutTemp = new ScannerLayoutTemp(scanListener);
                // Swaps the scanner into R.id.container under the tag bonus_fragment; the scanner
                // reports back through scanListener.
                replaceFragment(scannerLayoutTemp);
            }
        });
    }

    private void replaceFragment(Fragment frag) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container, frag, "bonus_fragment");
        ft.commit();
    }

    /**
     * All four listeners post a delayed scroll to the bottom: 1500 ms for the points field and 500
     * ms for the expiry card. scrollTo receives the view's bottom edge as a y offset, and
     * ScrollView clamps it to the largest valid offset.
     */
    private void setupScrollOnFocus() {
        pointEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollView.getBottom());
                    }
                }, 1500L);
            }
        });
        pointEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollView.getBottom());
                    }
                }, 1500L);
            }
        });
        expiryDateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollView.getBottom());
                    }
                }, 500);
            }
        });
        expiryDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollView.getBottom());
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the system gallery; the chosen image comes back with request code 1.
            case R.id.receipt_imageView_layout:
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, 1);
                break;
            case R.id.point_trans_btn:
                // The checks run in order: hide the keyboard, require a network, require a
                // logged-in session, then let the registration flag choose between a direct
                // transfer and the warning dialog.
                AppUtils2.hideKeyboard(getActivity());
                if (AppUtils2.isNetworkConnected(getActivity())) {
                    if (AppUtils2.isLoggedIn()) {
                        if (destinationRegistered) {
                            transferPoints();
                        } else {
                            showUnregisteredDialog();
                        }
                    } else {
                        AppUtils2.showAlertDialog(getContext(),
                                getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                        // An expired session clears the activity's running flag and closes the
                        // activity after showing the alert.
                        BonusPointsActivity.isRunning = false;
                        getActivity().finish();
                    }
                } else {
                    AppUtils2.showCustomToastBoxed(getActivity(),
                            R.string.no_internet, false);
                }
                break;
        }
    }

    /**
     * Builds a nested request and posts it. LoginInfo identifies the sender's device and session,
     * and LoyalityPointDistibutionDto describes the transfer. The progress dialog opened here is
     * closed by whichever request callback fires. Amount and PointExpiry are sent as the raw field
     * text, which the text watchers have already limited to a positive integer or emptied.
     */
    private void transferPoints() {
        showProgress();
        String destinationNumber = PhoneNumberFormatter.getInstance()
                .joinCountryCodeAndNumber(countryCode, nvlValidation.getMobileNumber());
        // The server expects the international prefix as "00" instead of "+"
        if (destinationNumber.startsWith("+")) {
            // For example, if the joined number is "+12345678", this yields "0012345678".
            destinationNumber = "00" + destinationNumber.substring(1);
        }
        JsonObject distributionDto = new JsonObject();
        // The sender's own stored mobile number is used both as Agentcode here and as MobileNumber
        // in LoginInfo.
        distributionDto.addProperty("Agentcode",
                AppPreferences.getInstance(getContext()).get("MOBILENO", ""));
        distributionDto.addProperty("Amount", pointEdit.getText().toString());
        distributionDto.addProperty("ClientIp", AppUtils2.getLocalIpAddress());
        distributionDto.addProperty("ClientOs", "Android");
        distributionDto.addProperty("ClientType", "SELFCARE");
        distributionDto.addProperty("Destination", destinationNumber);
        distributionDto.addProperty("Image", receiptImageData);
        distributionDto.addProperty("Pin", AppPreferences.getDefault().getPin(activity));
        distributionDto.addProperty("PointExpiry", pointExpiryDay.getText().toString());
        distributionDto.addProperty("Requesttype", "");
        distributionDto.addProperty("ShopName", shopName);
        distributionDto.addProperty("SecureToken", AppPreferences.getDefault().get("token", ""));
        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("AppId", 0);
        loginInfo.addProperty("Limit", 0);
        loginInfo.addProperty("MobileNumber",
                AppPreferences.getInstance(getContext()).get("MOBILENO", ""));
        loginInfo.addProperty("Msid", DbHelper.getInstance().getCustomerId());
        loginInfo.addProperty("Offset", 0);
        loginInfo.addProperty("Ostype", 0);
        loginInfo.addProperty("Otp", AppPreferences.getDefault().get("OTP", ""));
        loginInfo.addProperty("Simid", DbHelper.getInstance().getSimId());
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("LoginInfo", loginInfo);
        jsonObject.add("LoyalityPointDistibutionDto", distributionDto);
        NetworkRequestSender requestSender = new NetworkRequestSender(getContext(), this);
        // The request code is what routes the reply to handleTransferResponse in requestSuccess.
        requestSender.postJsonBfAlt(loyaltyRequestCode, jsonObject);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery pick. A cancelled pick or a missing Uri leaves the
        // previous receipt untouched.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri selectedImage = data.getData();
                try {
                    receiptBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImage);
                    // The image is encoded now so that transferPoints can send receiptImageData
                    // without touching the bitmap. If decoding throws, the preview and the data
                    // keep their previous values.
                    receiptImageData = EditTextUtils.encodeBitmapToBase64(receiptBitmap);
                    receiptImage.setImageBitmap(receiptBitmap);
                    attachmentImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_attact_2));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Picker screens are told apart by the result code they return
        switch (resultCode) {
            // This switch runs for every result, the gallery one included. A gallery RESULT_OK is
            // -1 and matches no case.
            case 100002:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    String mobileNo = data.getStringExtra("no");
                    // Trace: "(09) 123 456" loses its spaces to become "(09)123456", and removing
                    // the brackets then gives "09123456".
                    mobileNo = mobileNo.replace(" ", "");
                    if (mobileNo.contains(")") || mobileNo.contains("(") || mobileNo.contains(" ")) {
                        mobileNo = mobileNo.replace(")", "")
                                .replace("(", "")
                                .replace(" ", "");
                    }
                    // Numbers starting with +951 are ignored and are not put into the widget.
                    if (!mobileNo.startsWith("+951")) {
                        if (nvlValidation != null) {
                            nvlValidation.presetNumber(name, mobileNo);
                        }
                    }
                }
                break;
            case 100:
                if (data != null) {
                    // A missing POSITION keeps the previously chosen flag, while the country code
                    // itself is still replaced.
                    if (data.getIntExtra("POSITION", -1) != -1)
                        countryPosition = data.getIntExtra("POSITION", -1);
                    this.countryCode = data.getStringExtra("COUNTRY_CODE");
                    if (nvlValidation != null) {
                        nvlValidation.setCountryCode(countryCode);
                        nvlValidation.setCountryImage(countryPosition);
                        nvlValidation.focusMobileInput();
                    }
                }
                break;
            case 1003:
                // Wrapped in try, so a null data, which throws on hasExtra, is only logged.
                try {
                    if (data.hasExtra("name")) {
                        String name = data.getStringExtra("name");
                        String mobileNo = data.getStringExtra("number");
                        if (nvlValidation != null) {
                            nvlValidation.presetNumber(name, mobileNo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @OnClick
    public void expirtyDateClear() {
        // Clearing the text fires the expiry watcher with empty text, which hides the transfer
        // button and the receipt card.
        pointExpiryDay.setText("");
    }

    @OnClick
    public void perAmoutnClear() {
        // Clearing the text fires pointsClick with empty text, which hides the button, the expiry
        // card and the receipt card.
        pointEdit.setText("");
    }

    /**
     * Runs on every edit of the points field. The input must be a positive integer without a
     * leading zero ("150" passes, "0" or "05" does not) and no more than
     * BonusPointsActivity.totalAmount. Rejected text is cleared, which re-enters this method with
     * empty text and hides the later steps. For example, with a total of 100, typing "150" is
     * checked as "1", "15" and then "150"; the third keystroke sets the error and clears the
     * field.
     */
    @OnTextChanged
    public void pointsClick() {
        if (pointEdit.getText().toString().length() > 0) {
            Pattern pattern = Pattern.compile("^[1-9][0-9]*$");
            boolean isPointsMathces = pattern.matcher(pointEdit.getText().toString()).matches();
            if (isPointsMathces) {
                if (BonusPointsActivity.totalAmount >= Double.parseDouble(pointEdit.getText().toString())) {
                    expiryDateView.setVisibility(View.VISIBLE);
                    // Accepted points reveal the expiry card and reset its field. Through its
                    // watcher, that reset hides the transfer button until a new expiry is typed.
                    pointExpiryDay.setText("");
                } else {
                    pointEdit.setError(getResources().getString(R.string.below_availabe));
                    pointEdit.setText("");
                }
            } else {
                pointEdit.setText("");
            }
        } else {
            transferBtn.setVisibility(View.GONE);
            expiryDateView.setVisibility(View.GONE);
            receiptImageLayout.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void expiryDaysClickEvent() {
        // Scrolls to a fixed offset of 150 pixels when the expiry field is tapped.
        scrollView.scrollTo(0, 150);
    }

    @OnTextChanged
    public void expiryDaysClick() {
        if (pointExpiryDay.getText().toString().length() > 0) {
            scrollView.scrollTo(0, 150);
            Pattern pattern = Pattern.compile("^[1-9][0-9]*$");
            boolean isPointsMathces = pattern.matcher(pointExpiryDay.getText().toString()).matches();
            if (isPointsMathces) {
                transferBtn.setVisibility(View.VISIBLE);
                receiptImageLayout.setVisibility(View.VISIBLE);
            } else {
                pointExpiryDay.setText("");
            }
        } else {
            transferBtn.setVisibility(View.GONE);
            receiptImageLayout.setVisibility(View.GONE);
        }
    }


    @SuppressLint("StaticFieldLeak")
    private void saveTransaction(TransationModel transationModel) {
        try {
            final LoyaltyModel loyalty = new LoyaltyModel();
            loyalty.setTransId(transationModel.getTransatId());
            loyalty.setMerchantNo(transationModel.getSource());
            loyalty.setShopName(shopName);
            loyalty.setDestinationNo(transationModel.getDestination());
            loyalty.setType("LOYALTY DISTRIBUTION");
            loyalty.setSentPoint(transationModel.getAmount());
            loyalty.setBalancePoint(transationModel.getBalance());
            loyalty.setDataTime(transationModel.getDate());
            loyalty.setComment("");
            // Source is the logged-in mobile number, whereas MerchantNo comes from the server's
            // Source field.
            loyalty.setSource(AppPreferences.getInstance(getContext()).get("MOBILENO", ""));
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... v) {
                    try {
                        LoyaltyDatabaseHolder.getInstance(getActivity()).getDatabase().loyaltyDao().insert(loyalty);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDistributionLoaded(BonusPointsDistributionRootPojo distributionRootPojo) {
    }

    @Override
    public void callContacts() {
    }

    /**
     * Called by the contact menu. Type 6 opens the favourites list with a single-selection extra
     * if any matching favourite exists, and does nothing otherwise. Every other type opens the
     * phone contact picker.
     */
    @Override
    public void contact(int type) {
        contactMenu.dismiss();
        if (type != 6) {
            Intent intent = new Intent(getActivity(), NewContactPicker.class);
            startActivityForResult(intent, 10002);
        } else {
            FavouriteStore favouriteStore = FavouriteStore.getInstance(getActivity());
            final int size = favouriteStore.getContactsByTypes("'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'").size();
            if (size > 0) {
                Intent intent = new Intent(getActivity(), FavListActivity.class);
                intent.putExtra("disable_multisection", "1");
                startActivityForResult(intent, 10003);
            }
        }
    }

    /**
     * Joins the country code and number, converts the result to the 00-prefixed form and asks the
     * server about the destination. The call is asynchronous, so a quick tap on transfer still
     * sees the previous flag value.
     */
    private void checkDestinationRegistration(String destinationNumber) {
        hideProgress();
        showProgress();
        destinationNumber = PhoneNumberFormatter.getInstance()
                .joinCountryCodeAndNumber(countryCode, destinationNumber);
        destinationNumber = PhoneNumberFormatter.getInstance().toZeroZeroFormat(destinationNumber);
        ApiService apiInterface = RetrofitClients.createGsonRetrofit(ApiUrls.baseUrl).create(ApiService.class);
        transferCall = apiInterface.getCategoryAndMerchantNameByMobile(destinationNumber,
                AppPreferences.getDefault().get("MOBILENO", ""), "PayTo", 107);

        transferCall.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                hideProgress();
                CommomResponse resp = null;
                Log.e("Dialog", "Close From TYPE");
                resp = response.body();
                if (resp != null) {
                    // Only a 200 response updates the flag, and only when its data JSON carries
                    // DestinationNumberRegStatus. A parse error, another code or a network failure
                    // leaves the flag unchanged.
                    if (resp.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(resp.getData());
                            if (jsonObject.has("DestinationNumberRegStatus")) {
                                destinationRegistered = jsonObject.getBoolean("DestinationNumberRegStatus");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        hideProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                hideProgress();
            }
        });
    }

    @Override
    public void checkOkAccount(String result, int requestSource) {
    }

    @Override
    public void requestMoneyMyQRCode(boolean openPrint) {
    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int type) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int type) {
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int type) {
    }

    @Override
    public void openGalleyScanQR() {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int type, Result barcodeResult) {
        // Validates the scanned code with type 2. The outcome arrives in one of the
        // successValidation overloads or in errorInValidation.
        QrPaymentValidator validator = new QrPaymentValidator(getContext(), this);
        validator.processScanResult(2, barcodeResult);
    }

    @Override
    public void successValidation(int tabType, String name, String type, String number, String amount, String reference, String currency, Boolean s) {
        // Clears any stored scan-pay details, then puts the decoded name and number into the
        // number widget.
        AppPreferences.getDefault().put("SCAN_PAY_DETAILS", (Object) "");
        if (nvlValidation != null) {
            nvlValidation.presetNumber(name, number);
        }
    }

    @Override
    public void successValidation(int tabType, Result barcode) {
        // Only tabType 1429 produces an alert here; any other value is ignored.
        if (tabType == 1429) {
            AppUtils2.showAlertDialog(getContext(), getString(R.string.qrcode_error), R.drawable.flat_icon_new_bonus);
        }
    }

    @Override
    public void errorInValidation(int tabType, int errorCode) {
    }

    @Override
    public <T> void openPrintQR(T response) {
    }

    @Override
    public void requestMoneyScanQRCode() {
    }

    @Override
    public void requestMoneyScanNumberCode(String phoneNumber) {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int type, String phoneNumber) {
    }

    @Override
    public void validateSearch() {
    }

    @Override
    public void validateRequest(TransactionDetails2 qrDetails, int type) {
    }

    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Warns that the destination is not registered. The button with id tv_ok is labelled cancel
     * and only dismisses the dialog. The button with id tv_cancel is labelled ok, dismisses the
     * dialog and then runs transferPoints. Swapping the ids or labels therefore changes which tap
     * sends the points.
     */
    public void showUnregisteredDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        final CustomTextView editText = dialog.findViewById(R.id.dialog_editext);
        final CustomButton okButton = dialog.findViewById(R.id.tv_ok);
        final CustomTextView title = dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        okButton.setText(getString(R.string.cancel));
        okButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red_bus));
        okButton.setTextColor(getActivity().getResources().getColor(R.color.white));
        final CustomButton cancelButton = dialog.findViewById(R.id.tv_cancel);
        cancelButton.setText(getString(R.string.ok));
        cancelButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red_bus));
        cancelButton.setTextColor(getActivity().getResources().getColor(R.color.white));
        cancelButton.setVisibility(View.VISIBLE);
        editText.setText(getString(R.string.warning_limit_bonus_point_dist_unregister_user));
        String lang = AppPreferences.getDefault().get("lang", "");
        // The "my" language setting keeps the regular app typeface; every other setting makes the
        // warning bold.
        if (lang.equalsIgnoreCase("my")) {
            editText.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        } else {
            editText.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        }
        dialog.setCancelable(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                transferPoints();
            }
        });
        dialog.show();
    }

    @Override
    public <T> void requestSuccess(final int requestCode, T response) {
        // Callbacks are ignored once the fragment is detached or its activity is finishing, so no
        // dialogs or navigation are attempted on a screen that is going away.
        if (isAdded() && !activity.isFinishing()) {
            if (requestCode == loyaltyRequestCode) {
                // The cast relies on the loyalty request producing a LoyaltyPointsResponse.
                handleTransferResponse((LoyaltyPointsResponse) response);
            }
        }
    }

    /**
     * A code of 200 with result code "0" counts as success. A 200 with any other result code shows
     * the server's description, mapped to a localized string for two known English messages. A
     * non-200 code shows the server's msg. Any exception, for instance from a missing field, ends
     * in a generic retry alert.
     */
    private void handleTransferResponse(LoyaltyPointsResponse appServerLoyaltyResponse) {
        try {
            hideProgress();
            if (appServerLoyaltyResponse.getCode() == 200) {
                TransationModel transationModel = new TransationModel(appServerLoyaltyResponse.getData());
                if (transationModel.getResultcode().equals("0")) {
                    Intent sucessFull = new Intent(getActivity(), TransactionSucessFull.class);
                    Bundle bundle = new Bundle();
                    // The local save is started before the activity finishes.
                    saveTransaction(transationModel);
                    LoyaltyRecord loyaltyRecord = new LoyaltyRecord();
                    // The record keeps only element 3 of the split destination number, not the
                    // full string.
                    loyaltyRecord.setDestinationNo(PhoneNumberFormatter.getInstance().splitPhoneNumber(transationModel.getDestination())[3]);
                    loyaltyRecord.setShopName(shopName);
                    loyaltyRecord.setTransId(transationModel.getTransatId());
                    loyaltyRecord.setType("LOYALTY DISTRIBUTION");
                    loyaltyRecord.setSentPoint(transationModel.getAmount());
                    loyaltyRecord.setBalancePoint(transationModel.getBalance());
                    loyaltyRecord.setDataTime(transationModel.getDate());
                    bundle.putSerializable("bonusPointsDistributionResponse", loyaltyRecord);
                    // The record travels to the success screen as a Serializable extra, together
                    // with TYPE_ID 8.
                    bundle.putInt("TYPE_ID", 8);
                    sucessFull.putExtras(bundle);
                    startActivity(sucessFull);
                    // Finishing the host activity means that going back from the success screen
                    // does not return to this form.
                    activity.finish();
                } else {
                    String messageShow = transationModel.getDescripton();
                    if (transationModel.getDescripton().equalsIgnoreCase("Merchant Does not have Shopname")) {
                        messageShow = getString(R.string.merchant_does_not_have_shopname);
                    }
                    if (transationModel.getDescripton().equalsIgnoreCase("Transaction Not Allowed")) {
                        messageShow = getString(R.string.transaction_not_allowed);
                    }
                    AppUtils2.showAlertDialog(getContext(), messageShow, R.drawable.flat_icon_new_bonus);
                }
            } else {
                AppUtils2.showAlertDialog(getContext(), appServerLoyaltyResponse.getMsg(), R.drawable.flat_icon_new_bonus);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils2.showAlertDialog(getContext(),
                    activity.getString(R.string.please_try_again_later), R.drawable.flat_icon_new_bonus);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {
        // Failures and connectivity problems both close the progress dialog and show the same
        // generic message, under the same lifecycle guard as requestSuccess.
        if (isAdded() && !activity.isFinishing()) {
            hideProgress();
            AppUtils2.showSuccessDialog(activity, activity.getResources().getString(R.string.opps_msg));
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (isAdded() && !activity.isFinishing()) {
            hideProgress();
            AppUtils2.showSuccessDialog(activity, activity.getResources().getString(R.string.opps_msg));
        }
    }
}
