/*
 * Lets the user send loyalty points from one merchant balance to another mobile number. When
 * online and logged in, it loads the user's per-merchant points, merges entries by merchant id
 * into totals and shows them as "name / total" labels. The user then picks a destination number
 * (typed, from contacts or favourites, or from a scanned or gallery QR code), a merchant, and a
 * whole-number amount no larger than that merchant's total. A valid number triggers a registration
 * lookup that sets destinationRegistered, and the transfer button submits either directly or after
 * a warning dialog. submitTransfer posts a JSON request under code 10001; requestSuccess passes
 * the reply to handleAppServerResponse, which saves a local record, deducts the points and opens
 * the success screen.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import garteto.LoyaltyPointsResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointTransResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.GetBonusPointRootPojo;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.bonuspoints.view.ScannerLayoutTemp;
import com.melvivia.digitalkyats.bonuspoints.view.SelectQRCodeTemp;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.LoyaltyListModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaytoContactMenu;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.SelectCountryCode;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

import garteto.AmountWatcher;
import com.google.zxing.Result;
import garteto.BonusPointTransactionCallback;
import garteto.BonusPointsPresenter;
import garteto.DbHelper;
import garteto.DialogCallback;
import garteto.FavouriteStore;
import androidx.fragment.app.FragmentTransaction;
import garteto.LoyaltyDatabaseHolder;
import garteto.LoyaltyModel;
import garteto.MerchantSelectionListener;
import garteto.NetworkRequestSender;
import garteto.ApiService;
import garteto.OnContactActionListener;
import garteto.PhoneNumberFormatter;
import garteto.QrPaymentValidator;
import garteto.RequestCallback;
import garteto.RequestMoneyListener;
import garteto.RetrofitClients;
import garteto.ContactSelectListener;
import garteto.AppConstants2;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.NumberListener;
import garteto.PickerClickListener;
import garteto.Operator;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Many of the interface methods below have empty bodies, so those events have no effect on this
 * screen.
 */
public class BonusPointTransferFragment extends Fragment implements View.OnClickListener, BonusPointTransactionCallback,
        MerchantSelectionListener, RequestCallback, AmountWatcher.AmountListener, ContactSelectListener,
        OnContactActionListener, RequestMoneyListener, QrPaymentValidator.ValidationListener {

    /**
     * These views are assigned by ButterKnife.bind in onCreateView. They are null before that
     * call, so every method that touches them depends on the view having been created.
     */
    @Bind(R.id.nvlValidation)
    NumberValidationLayout nvlValidation;
    @Bind(R.id.points_cardView)
    CardView pointViewLayout;
    @Bind(R.id.merchant_list_cardView)
    CardView merchantListLayout;
    @Bind(R.id.configuration_txt)
    CustomTextView merchantListItem;
    @Bind(R.id.point_trans_btn)
    CustomButton transferBtn;

    @Bind(R.id.points_editText)
    EditText pointEdit;
    @Bind(R.id.loading_spinner)
    ProgressBar progressBar;
    @Bind(R.id.frame_container_bonus_point)
    ScrollView scrollView;
    @Bind(R.id.merchant_selection)
    LinearLayout merchantSelection;
    @Bind(R.id.per_amount_clear)
    AppCompatImageView perAmountClear;

    private MerchantSelectionListener merchantListener;
    /**
     * Static, so every instance shares one callback. newInstance sets it, and onAttach overwrites
     * it when the host activity implements DialogCallback. setupViews calls it without a null
     * check, so it must be set before the view is created.
     */
    public static DialogCallback dialogHelper;
    /**
     * Static list that backs spinnerAdapter and holds the "name / total" labels. setupViews and
     * onBonusPointResponse clear it, and both child-fragment helpers pass it as the "value"
     * argument.
     */
    private static final ArrayList<String> merchantNames = new ArrayList<String>();
    private static final ArrayList<String> pendingNames = new ArrayList<String>();
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Runs of consecutive entries that share a merchant id, rebuilt on each call to
     * groupMerchants.
     */
    ArrayList<ArrayList<LoyaltyListModel>> merchantGroups;
    /**
     * One entry per merchant id with summed points, handed to SelectMerchantFragment. It stays
     * null until a load reaches groupMerchants, and an empty list after a load means no merchants.
     */
    ArrayList<LoyaltyListModel> merchantTotals;
    Activity activity;
    /**
     * Request code for the contact picker. onActivityResult switches on the result code, so this
     * value is not matched there.
     */
    private final int contactRequestCode = 1000;
    String selectedNumber;
    /**
     * Starts true and changes only when the registration lookup returns code "200" with a
     * DestinationNumberRegStatus key. A false from an earlier number stays until another lookup
     * replaces it.
     */
    public boolean destinationRegistered = true;
    /**
     * Replaced by the numberWithCode value from a successful number validation and by the country
     * picker's COUNTRY_CODE result. submitTransfer and the registration lookup format the number
     * with it.
     */
    public String countryCode = "+95";
    private Call<CommomResponse> registrationCall;
    /**
     * The merchant chosen through onMerchantListLoaded. handleAppServerResponse reads its points,
     * name and id to build the local transaction record.
     */
    private LoyaltyListModel selectedMerchant;
    /**
     * Passed as the type to both QrPaymentValidator entry points and as the Position argument of
     * the gallery QR screen.
     */
    private final int defaultType = 2;
    /**
     * Upper bound that buttonVisibility enforces. It is set from the chosen merchant's total and
     * stays 0 until a merchant is chosen, so any amount is rejected before then.
     */
    private double availablePoints = 0;
    /**
     * Stays -1 until the country picker returns a POSITION extra. A later result without that
     * extra keeps the previous position.
     */
    private int countryImagePosition = -1;
    PaytoContactMenu contactMenu;
    RequestMoneyListener scannerListener;
    String userType;
    OnContactActionListener qrListener;

    public BonusPointTransferFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the callback in the static dialogHelper rather than in the fragment's arguments.
     */
    public static BonusPointTransferFragment newInstance(DialogCallback dialogCallback) {
        BonusPointTransferFragment fragment = new BonusPointTransferFragment();
        dialogHelper = dialogCallback;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the callback, also when the system re-creates this fragment.
        if (context instanceof DialogCallback) {
            dialogHelper = (DialogCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bonus_point_transfer, container, false);
        // Must run before onViewCreated uses the bound views. It also wires pointClick,
        // buttonVisibility, merchantSelection and perAmoutnClear through the binder.
        ButterKnife.bind(this, view);
        // Cached here and used by later callbacks, including asynchronous replies and the
        // background save task.
        this.activity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is created, including when it is rebuilt from saved state.
        setupViews(view);
    }

    /**
     * The adapter is created before fetchBonusPoints because onBonusPointResponse notifies it.
     * When offline, only a message is shown and none of the listeners below are attached.
     */
    private void setupViews(View view) {
        // Drops labels left in the static list by an earlier instance before the new adapter wraps
        // it.
        merchantNames.clear();
        merchantListener = this;
        scannerListener = this;
        contactMenu = new PaytoContactMenu();
        contactMenu.setListener(this);
        userType = AppPreferences.getInstance().get("usertype", "");
        // The adapter wraps merchantNames itself, so adding to the list and calling
        // notifyDataSetChanged refreshes what it shows.
        spinnerAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, merchantNames);
        spinnerAdapter.setDropDownViewResource(R.layout.myspinner_dropdown);
        transferBtn.setOnClickListener(this);
        if (AppUtils2.isNetworkConnected(getActivity())) {
            // Logged out: shows the expiry message, clears BonusPointsActivity.isRunning and
            // finishes the activity. setupListeners and the validator listeners below are still
            // attached afterwards.
            if (AppUtils2.isLoggedIn()) {
                dialogHelper.onSubmit(getResources().getString(R.string.bonus_points_trans), true, false);
                fetchBonusPoints();
            } else {
                AppUtils2.showIconMessage(getContext(),
                        getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                BonusPointsActivity.isRunning = false;
                activity.finish();
            }
            setupListeners();

            nvlValidation.setValidatorListener(new NumberListener() {
                @Override
                public void onNumberSuccess(String numberWithCode, String number, String fWallet, Operator merchantOperator) {
                    merchantListLayout.setVisibility(View.VISIBLE);
                    selectedNumber = number;
                    countryCode = numberWithCode;
                    checkDestinationRegistration(number);
                }

                @Override
                public void onNumberError() {
                    merchantListItem.setText(activity.getString(R.string.select_merchant));
                    merchantListLayout.setVisibility(View.GONE);
                    pointEdit.setText("");
                    pointViewLayout.setVisibility(View.GONE);
                }

                @Override
                public void operatorColor(String color, String operator, String amount) {

                }

                @Override
                public void hideAdd() {

                }

                @Override
                public boolean promoValidation(String number, String amount) {
                    return false;
                }
            });
            nvlValidation.setViewClickListener(new PickerClickListener() {
                @Override
                public void onContactClick() {
                    // If saved favourites of these types exist, the contact menu opens and its
                    // choice returns through contact(int). Otherwise the contact picker opens at
                    // once with request code 1000.
                    if (FavouriteStore.getInstance(activity)
                            .getContactsByTypes(" 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'")
                            .size() > 0) {
                        contactMenu.show(getActivity().getSupportFragmentManager(), "Select Contact");
                    } else {
                        Intent contactIntent = new Intent(activity, NewContactPicker.class);
                        startActivityForResult(contactIntent, contactRequestCode);
                    }

                }

                @Override
                public void onCountryClick() {
                    Intent countryCodeIntent = new Intent(activity, SelectCountryCode.class);
                    // Started with request code 100. The matching branch in onActivityResult is
                    // chosen by a result code of 100.
                    startActivityForResult(countryCodeIntent, 100);
                }

                @Override
                public void onScanClick() {
                    // The scanner receives this fragment as its RequestMoneyListener, so a decoded
                    // Result comes back through requestMoneyScanOwnQRCode(int, Result).
                    Fragment scannerFragment = new ScannerLayoutTemp(scannerListener);
                    addFragment(scannerFragment);
                }
            });
        } else {
            AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
        }

    }

    private void onPointFocusChanged(View view, boolean hasFocus) {

        // Posts the scroll to run 500 ms later, moving to the ScrollView's bottom coordinate.
        // hasFocus is ignored, so the scroll also runs when focus leaves the field.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
            }
        }, 500);
    }

    private void setupListeners() {
        pointEdit.setOnFocusChangeListener((view, hasFocus) -> {

            onPointFocusChanged(view, hasFocus);
        });
        // setOnClickListener replaces the debouncing listener set during binding. After this, a
        // tap on the amount field runs this delayed scroll instead of pointClick.
        pointEdit.setOnClickListener(new View.OnClickListener() {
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
        // Same bottom scroll as the amount field, but with a 1000 ms delay.
        merchantListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollView.getBottom());
                    }
                }, 1000);
            }
        });
    }

    @OnClick(R.id.merchant_selection)
    void merchantSelection() {
        // Opens the merchant list over this screen with this fragment as its
        // MerchantSelectionListener and the current merchantTotals. The choice comes back through
        // the listener methods below.
        dialogHelper.onSubmit(getResources().getString(R.string.merchant_search), true, false);
        replaceFragment(new SelectMerchantFragment(merchantListener, dialogHelper, merchantTotals));
        AppUtils2.hideKeyboard(activity);
    }

    /**
     * Despite its name this uses add, so the new fragment stacks on the container above this one
     * with a slide animation. No back-stack entry is added, and the arguments are set before
     * commit.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        fragmentTransaction.add(R.id.container, fragment, "bonus_fragment");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("value", merchantNames);
        fragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    /**
     * Same as replaceFragment but without the animation. Used for the QR scanner.
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, fragment, "bonus_fragment");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("value", merchantNames);
        fragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    private void fetchBonusPoints() {
        // The presenter reports back through onBonusPointResponse, which also hides the
        // progressBar passed here.
        BonusPointsPresenter presenter = new BonusPointsPresenter(this);
        presenter.loadBonusPoints(getActivity(), progressBar);
    }

    @OnClick(R.id.points_editText)
    void pointClick() {
        // Scrolls to a fixed y of 150 pixels.
        scrollView.scrollTo(0, 150);
    }

    @OnClick(R.id.per_amount_clear)
    public void perAmoutnClear() {
        // Clearing the text fires buttonVisibility through the text watcher, which also hides the
        // transfer button.
        pointEdit.setText("");
        perAmountClear.setVisibility(View.GONE);
    }

    @OnTextChanged(R.id.points_editText)
    void buttonVisibility() {
        // Runs on every text change. Example with availablePoints 15.0: typing "20" shows an error
        // mentioning 15.0, clears the field and hides the button, while "12" shows both the clear
        // icon and the button.
        if (pointEdit.getText().toString().length() > 0) {
            perAmountClear.setVisibility(View.VISIBLE);
            scrollView.scrollTo(0, 150);
            // Accepts only positive integers without a leading zero. "25" passes, while "0", "05"
            // and "2.5" fail and the field is cleared.
            Pattern regex = Pattern.compile("^[1-9][0-9]*$");
            if (regex.matcher(pointEdit.getText().toString()).matches()) {
                Log.i("Success ", BonusPointsActivity.pointsBalance + " " + Double.parseDouble(pointEdit.getText().toString()));
                if (availablePoints < Double.parseDouble(pointEdit.getText().toString())) {
                    pointEdit.setError(getResources().getString(R.string.enter_below) + " " + availablePoints);
                    perAmountClear.setVisibility(View.GONE);
                    transferBtn.setVisibility(View.GONE);
                    // setText("") re-enters this method through the text watcher. The empty branch
                    // then keeps the button hidden.
                    pointEdit.setText("");
                } else {
                    perAmountClear.setVisibility(View.VISIBLE);
                    transferBtn.setVisibility(View.VISIBLE);
                }
            } else {
                pointEdit.setText("");
                transferBtn.setVisibility(View.GONE);
            }
        } else {
            transferBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only transferBtn is registered with this listener, in setupViews.
        switch (v.getId()) {
            case R.id.point_trans_btn:
                AppUtils2.hideKeyboard(activity);
                if (AppUtils2.isNetworkConnected(activity)) {
                    if (AppUtils2.isLoggedIn()) {
                        if (destinationRegistered) {
                            submitTransfer();
                        } else {
                            // The warning dialog's OK button still calls submitTransfer, so an
                            // unregistered destination can be sent to after confirming.
                            showUnregisteredDialog();
                        }
                    } else {

                        AppUtils2.showSessionExpired(activity);
                    }
                } else {
                    AppUtils2.showMessage(activity, R.string.no_internet, false);
                }
                break;

        }
    }

    /**
     * Returns silently with no merchant chosen; selectedMerchant is set only by
     * onMerchantListLoaded(LoyaltyListModel).
     */
    private void submitTransfer() {
        if (selectedMerchant == null) {
            return;
        }
        // A leading "+" becomes "00", so a formatted "+959…" is sent as "00959…".
        String destinationNo = PhoneNumberFormatter.getInstance().formatNumber(countryCode, nvlValidation.getMobileNumber());
        if (destinationNo.startsWith("+")) {
            destinationNo = "00" + destinationNo.substring(1);
        }
        // This dialog is closed by handleAppServerResponse or by the request failure callbacks.
        showProgress();
        // The body holds EpTransferDto with the transfer details and LoginInfo with the session
        // identity. Points is the raw field text, which buttonVisibility has already limited to a
        // positive integer within the merchant's total.
        JsonObject castData = new JsonObject();
        castData.addProperty("Agentcode", AppPreferences.getInstance(getContext()).get("MOBILENO", ""));

        castData.addProperty("Clientip", AppUtils2.getLocalIpAddress());
        castData.addProperty("Clientos", "Android");
        castData.addProperty("Clienttype", "SELFCARE");
        castData.addProperty("Destination", destinationNo);
        castData.addProperty("Pin", AppPreferences.getInstance().getPin(activity));
        castData.addProperty("Points", pointEdit.getText().toString());
        castData.addProperty("Requesttype", "LOYALTYPOINTTRF");
        castData.addProperty("Securetoken", AppPreferences.getInstance().get("token", ""));
        castData.addProperty("Shopname", selectedMerchant.getMerchantName());
        castData.addProperty("Vendorcode", "IPAY");
        castData.addProperty("IsPaymentGateway", "0");
        castData.addProperty("MerchantNumber", selectedMerchant.getMerchantId());

        JsonObject loginInfo = new JsonObject();
        loginInfo.addProperty("AppId", 0);
        loginInfo.addProperty("Limit", 0);
        loginInfo.addProperty("MobileNumber", AppPreferences.getInstance(getContext()).get("MOBILENO", ""));
        loginInfo.addProperty("Msid", DbHelper.getInstance().getCustomerId());
        loginInfo.addProperty("Offset", 0);
        loginInfo.addProperty("Ostype", 0);
        loginInfo.addProperty("Otp", AppPreferences.getInstance().get("OTP", ""));
        loginInfo.addProperty("Simid", DbHelper.getInstance().getSimId());

        JsonObject input = new JsonObject();
        input.add("EpTransferDto", castData);
        input.add("LoginInfo", loginInfo);

        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getContext(), this);
        // Request code 10001 is how requestSuccess recognises this reply, since the sender reports
        // back through this fragment's RequestCallback methods.
        networkRequestSender.deleteJsonBf(10001, input);
    }

    @Override
    public void onTransactionResponse(BonusPointTransResponse loyaltyPointResponse) {
        if (loyaltyPointResponse.getPoints() != null) {
            try {
                // The shop name is the label text before "/": "Shop / 15" gives "Shop ", trailing
                // space included.
                String[] names = merchantListItem.getText().toString().split("/");
                if (names.length <= 0) {
                    names[0] = "";
                }
                LoyaltyModel transactionModel = new LoyaltyModel();
                transactionModel.setTransId(loyaltyPointResponse.getTransid());
                transactionModel.setShopName(names[0]);
                transactionModel.setDestinationNo(loyaltyPointResponse.getDestination());
                transactionModel.setMerchantNo(loyaltyPointResponse.getMerchant());
                transactionModel.setType("LOYALTY TRANSFER");
                transactionModel.setBalancePoint(loyaltyPointResponse.getMerearnedpoints());
                transactionModel.setSentPoint(loyaltyPointResponse.getAmount());
                // Only the first two space-separated tokens of Responsects are kept, e.g. date and
                // time.
                String[] datetime = loyaltyPointResponse.getResponsects().split(" ");
                transactionModel.setDataTime(datetime[0] + " " + datetime[1]);
                transactionModel.setComment("");
                // The record is inserted on a background thread while this method goes on to
                // deduct the points and navigate.
                new SaveTransactionTask(transactionModel).execute();

                BonusPointsActivity.subtractPoints(loyaltyPointResponse.getAmount());
                // User type "SUBSBR" passes false as the third onSubmit argument; every other type
                // passes true.
                if (userType.equals("SUBSBR"))
                    dialogHelper.onSubmit(getResources().getString(R.string.bonus_points_trans), true, false);
                else
                    dialogHelper.onSubmit(getResources().getString(R.string.bonus_points_trans), true, true);
                Intent intent = new Intent(activity, TransactionSucessFull.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BonusPointTransResponse", loyaltyPointResponse);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing the activity removes this screen from the task once the success screen
                // has started.
                activity.finish();
            } catch (Exception e) {
                Log.i("Exception", e + "");
            }
        }

    }

    @Override
    public void onBonusPointResponse(GetBonusPointRootPojo bonusPointRootPojo) {
        try {
            merchantNames.clear();
            spinnerAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            // Only result code "0" with a non-empty merchant id fills the list. Any other reply
            // leaves it empty after the clear above.
            if (bonusPointRootPojo.response.getResultcode().equals("0") && bonusPointRootPojo.response.getMerchantid() != null && !bonusPointRootPojo.response.getMerchantid().equals("")) {
                BonusPointsActivity.setPoints(bonusPointRootPojo.response.getLoyaltysummary());
                String merchantIds = bonusPointRootPojo.response.getMerchantid();
                String merchants = bonusPointRootPojo.response.getMerchant();
                String loyaltyPoints = bonusPointRootPojo.response.getLoyaltypoints();
                String expiDate = bonusPointRootPojo.response.getExpirydate();
                // The pipe is escaped because split takes a regular expression.
                String[] ids = merchantIds.split("\\" + "|");
                String[] names = merchants.split("\\" + "|");
                String[] points = loyaltyPoints.split("\\" + "|");
                String[] dates = expiDate.split("\\" + "|");

                int numberOfMerchants = names.length;
                ArrayList<LoyaltyListModel> loyaltyPointList = new ArrayList<>();

                if (numberOfMerchants != 0) {
                    if (names[0].equals("") || names[0] == null) {
                        // If the first name is empty, the four raw strings become a single entry
                        // without splitting.
                        loyaltyPointList.add(new LoyaltyListModel(merchants, merchantIds,
                                loyaltyPoints, expiDate));
                    } else {
                        for (int i = 0; i < numberOfMerchants; i++) {
                            // Relies on the four strings having the same number of parts. If they
                            // do not, the exception is logged below and no labels are added.
                            loyaltyPointList.add(new LoyaltyListModel(names[i], ids[i], points[i], dates[i]));
                        }
                    }


                    // Orders entries by merchant id in string order, so "10" sorts before "9".
                    // groupMerchants needs equal ids next to each other.
                    Collections.sort(loyaltyPointList, new Comparator() {
                        @Override
                        public int compare(Object first, Object second) {
                            return compareMerchants((LoyaltyListModel) first, (LoyaltyListModel) second);
                        }

                        public int compareMerchants(LoyaltyListModel merchantModel, LoyaltyListModel merchantModel1) {
                            return merchantModel.getMerchantId().compareTo(merchantModel1.getMerchantId());
                        }

                    });

                    groupMerchants(loyaltyPointList);

                    for (LoyaltyListModel singleMerchant : merchantTotals) {
                        merchantNames.add(singleMerchant.getMerchantName() + " / " + singleMerchant.getPoints());
                    }
                    spinnerAdapter.notifyDataSetChanged();
                }


            }

        } catch (Exception e) {
            Log.i(BonusPointTransferFragment.class.getName(), " Exception : " + e);
        }
    }

    /**
     * Example with sorted ids A, A, B: the inner loop collects indexes 0 and 1, stops at B without
     * advancing i, and starts the next group at B. The result is [A, A], [B]. An empty list yields
     * no groups and an empty merchantTotals.
     */
    private void groupMerchants(ArrayList<LoyaltyListModel> list) {
        merchantGroups = new ArrayList<>();
        ArrayList<LoyaltyListModel> group = new ArrayList<>();
        String prevId = "";
        int i = 0;
        int k = 0;

        // the list is sorted by merchant id, so consecutive entries with the same id form one group
        while (k < list.size()) {
            while (true) {
                // An empty prevId marks the start of a new group, so its first entry is always
                // taken.
                if (prevId.equals("") || list.get(i).getMerchantId().equals(prevId)) {
                    group.add(list.get(i));
                    prevId = list.get(i).getMerchantId();
                } else {
                    // i is not advanced here, so the entry that did not match opens the next
                    // group.
                    prevId = "";
                    break;
                }

                k = i + 1;
                // Past the last entry, k reaches the size and the outer loop ends.
                if (k >= list.size()) {
                    i = k;
                    break;
                }
                i = k;
            }
            merchantGroups.add(group);
            group = new ArrayList<>();
        }

        ArrayList<LoyaltyListModel> finalList = new ArrayList<>();
        for (int j = 0; j < merchantGroups.size(); j++) {
            ArrayList<LoyaltyListModel> model = merchantGroups.get(j);
            // Points are summed as floats and written with String.valueOf, so 10 and 5.5 give
            // "15.5" and 10 and 5 give "15.0".
            float tempPointSum = 0;
            String tempExDate = "";
            String tempMerchantId = "";
            String tempMerchantName = "";
            for (int index = 0; index < model.size(); index++) {
                LoyaltyListModel singleMerchant = model.get(index);
                // The name and expiry date come from the last entry in the group.
                tempExDate = singleMerchant.getExDate();
                tempMerchantName = singleMerchant.getMerchantName();
                tempMerchantId = singleMerchant.getMerchantId();
                tempPointSum += Float.parseFloat(singleMerchant.getPoints());
            }
            finalList.add(new LoyaltyListModel(tempMerchantName, tempMerchantId, String.valueOf(tempPointSum), tempExDate));
        }

        merchantTotals = (ArrayList<LoyaltyListModel>) finalList.clone();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code, not the request code, so each branch depends on the code
        // the started screen returns.
        switch (resultCode) {
            case 1003:
                try {
                    if (data.hasExtra("name")) {
                        String name = data.getStringExtra("name");
                        String phone = data.getStringExtra("number");
                        if (nvlValidation != null) {
                            nvlValidation.presetNumber(name, phone);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 100:
                if (data != null) {
                    // The flag position is updated only when the picker supplies one.
                    if (data.getIntExtra("POSITION", -1) != -1) {
                        countryImagePosition = data.getIntExtra("POSITION", -1);
                    }
                    countryCode = data.getStringExtra("COUNTRY_CODE");
                    if (nvlValidation != null) {
                        nvlValidation.setCountryCode(countryCode);
                        nvlValidation.setCountryImage(countryImagePosition);
                        nvlValidation.focusMobileInput();
                    }

                }
                break;
            case 100002:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    // Spaces and parentheses are stripped, so "(01) 234 567" becomes "01234567".
                    // Numbers starting with "+951" are not filled in.
                    String phone = data.getStringExtra("no").replace(" ", "");
                    if (phone.contains(")") || phone.contains("(") || phone.contains(" ")) {
                        phone = phone.replace(")", "").replace("(", "").replace(" ", "");
                    }
                    if (!phone.startsWith("+951")) {
                        if (nvlValidation != null) {
                            nvlValidation.presetNumber(name, phone);
                        }
                    }
                }
                break;

        }


    }

    @Override
    public void onMerchantSelected(String merchantItem) {
        dialogHelper.onSubmit(getResources().getString(R.string.bonus_points_trans), true, false);
        pointViewLayout.setVisibility(View.VISIBLE);
        AppUtils2.showKeyboard(activity);
        String[] splittedText = null;
        if (merchantItem.length() > 0) {
            splittedText = merchantItem.split("/");
        }
        if (splittedText != null) {
            availablePoints = Double.parseDouble(splittedText[1]);
        }
        merchantListItem.setText(merchantItem);
    }

    @Override
    public void onMerchantListLoaded(LoyaltyListModel selectedMerchant) {
        dialogHelper.onSubmit(getResources().getString(R.string.bonus_points_trans), true, false);
        pointViewLayout.setVisibility(View.VISIBLE);
        AppUtils2.showKeyboard(activity);
        availablePoints = Double.parseDouble(selectedMerchant.getPoints());
        this.selectedMerchant = selectedMerchant;
        String selectedItem = selectedMerchant.getMerchantName() + " / " + selectedMerchant.getPoints().replace(".0", "");
        merchantListItem.setText(selectedItem);
    }

    @Override
    public void contact(int index) {
        // The menu is closed first so the next screen opens without it.
        contactMenu.dismiss();
        if (index == 6)// favourites
        {
            int favCount = FavouriteStore.getInstance(activity)
                    .getContactsByTypes("'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'").size();
            // With no favourites of these types, choosing favourites does nothing. Otherwise
            // FavListActivity opens with request code 10003.
            if (favCount > 0) {
                Intent i = new Intent(activity, FavListActivity.class);
                i.putExtra("disable_multisection", "1");
                startActivityForResult(i, 10003);
            }
        } else {
            Intent contactIntent = new Intent(activity, NewContactPicker.class);
            startActivityForResult(contactIntent, contactRequestCode);
        }
    }

    private void checkDestinationRegistration(String mobileNumber) {
        hideProgress();
        showProgress();
        // The number is formatted with countryCode and then normalised before the lookup.
        String destinationNumber = PhoneNumberFormatter.getInstance().normalizeNumber(PhoneNumberFormatter.getInstance().formatNumber(countryCode, mobileNumber));
        ApiService rqGETMethodApis = RetrofitClients.createGsonRetrofit(ApiUrls.PAYMENT_BASE_URL)
                .create(ApiService.class);
        String source = AppPreferences.getInstance().get("MOBILENO", "");
        registrationCall = rqGETMethodApis.getCategoryAndMerchantNameByMobile(destinationNumber, source, "PayTo", 107);
        // enqueue runs the call asynchronously and Retrofit delivers the callbacks on the main
        // thread. Every outcome closes the progress dialog.
        registrationCall.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                hideProgress();
                Log.e("Dialog", "Close From TYPE");
                CommomResponse payToRegistrationResponse = response.body();
                if (payToRegistrationResponse != null) {
                    if (payToRegistrationResponse.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(payToRegistrationResponse.getData());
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

    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }


    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * The view with id tv_ok is labelled Cancel and only dismisses, while tv_cancel is labelled OK
     * and dismisses then submits. The text is bold unless the "lang" preference is "my".
     */
    public void showUnregisteredDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        CustomTextView dialog_editext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tvTitle = (CustomTextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        CustomButton cancel = (CustomButton) dialog.findViewById(R.id.tv_ok);
        cancel.setBackgroundColor(activity.getResources().getColor(R.color.red_bus));
        cancel.setTextColor(activity.getResources().getColor(R.color.white));
        cancel.setText(getString(R.string.cancel));
        CustomButton ok = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        ok.setText(getString(R.string.ok));
        ok.setVisibility(View.VISIBLE);
        ok.setBackgroundColor(activity.getResources().getColor(R.color.red_bus));
        ok.setTextColor(activity.getResources().getColor(R.color.white));
        dialog_editext.setText(getString(R.string.warning_limit_bonus_point_trf_unregister_user));
        String lang = AppPreferences.getInstance().get("lang", "");
        if (lang.equalsIgnoreCase("my")) {
            dialog_editext.setTypeface(AppUtils2.getAppTypeface(activity));
        } else {
            dialog_editext.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.BOLD);
        }

        dialog.setCancelable(true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitTransfer();
            }
        });
        dialog.show();
    }

    @Override
    public <T> void requestSuccess(int requestCode, T result) {
        // The reply may arrive after the activity is finishing or the fragment is detached; it is
        // then ignored.
        if (!activity.isFinishing() && isAdded()) {
            switch (requestCode) {
                case 10001:
                    LoyaltyPointsResponse loyaltyResponse = (LoyaltyPointsResponse) result;
                    handleAppServerResponse(loyaltyResponse);
                    break;
            }
        }
    }

    /**
     * Succeeds only when the HTTP-style code is 200 and resultcode is "0"; otherwise the server's
     * message is shown. Any exception shows a generic retry message using
     * BonusPointsActivity.appContext.
     */
    private void handleAppServerResponse(LoyaltyPointsResponse response) {
        try {
            hideProgress();
            if (response.getCode() == 200) {
                TransationModel model = new TransationModel(response.getData());
                if (model.getResultcode().equals("0")) {
                    // Example: the merchant holds "15.0" and the amount is "5", so the stored
                    // balance is "10.0".
                    double balance = Double.parseDouble(selectedMerchant.getPoints()) - Double.parseDouble(model.getAmount());
                    LoyaltyModel transactionModel = new LoyaltyModel();
                    transactionModel.setTransId(model.getTransatId());
                    transactionModel.setShopName(selectedMerchant.getMerchantName());
                    transactionModel.setDestinationNo(model.getLoyality_destination());
                    transactionModel.setMerchantNo(selectedMerchant.getMerchantId());
                    transactionModel.setType("LOYALTY TRANSFER");
                    transactionModel.setBalancePoint(String.valueOf(balance));
                    transactionModel.setSentPoint(model.getAmount());
                    transactionModel.setDataTime(model.getDate());
                    transactionModel.setComment("");
                    transactionModel.setSource(AppPreferences.getInstance(getContext()).get("MOBILENO", ""));
                    new SaveTransactionTask(transactionModel).execute();

                    BonusPointsActivity.subtractPoints(model.getAmount());
                    if (userType.equals("SUBSBR"))
                        dialogHelper.onSubmit(getResources().getString(R.string.bonus_points_trans), true, false);
                    else
                        dialogHelper.onSubmit(getResources().getString(R.string.bonus_points_trans), true, true);
                    Intent intent = new Intent(activity, TransactionSucessFull.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BonusPointTransResponse", transactionModel);
                    // Unlike onTransactionResponse, this path passes the local LoyaltyModel to the
                    // success screen, along with a TYPE_ID of 8.
                    bundle.putInt("TYPE_ID", 8);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    activity.finish();
                } else {
                    AppUtils2.showIconMessage(getContext(), model.getDescripton(), R.drawable.earn_point);
                }
            } else {
                AppUtils2.showIconMessage(getContext(), response.getMsg(), R.drawable.earn_point);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils2.showIconMessage(getContext(), BonusPointsActivity.appContext.getString(R.string.please_try_again_later), R.drawable.earn_point);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, T message) {
        // Failure and no-connection replies both close the dialog and show the same alert.
        if (!activity.isFinishing() && isAdded()) {
            AppUtils2.dismissProgressDialog();
            AppUtils2.showAlert(activity, activity.getResources().getString(R.string.opps_msg));
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        if (!activity.isFinishing() && isAdded()) {
            AppUtils2.dismissProgressDialog();
            AppUtils2.showAlert(activity, activity.getResources().getString(R.string.opps_msg));
        }
    }

    @Override
    public void requestMoneyMyQRCode(boolean isProfile) {
    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
    }

    @Override
    public void requestMoneyScanQRCode() {
    }

    @Override
    public void requestMoneyScanNumberCode(String response) {
    }

    @Override
    public void requestMoneyScanOwnQRCode(int requestCode, String decodedString) {
    }

    /**
     * The decoded scanner result is checked with type 2, and the outcome arrives through
     * successValidation or errorInValidation.
     */
    @Override
    public void requestMoneyScanOwnQRCode(int requestCode, Result decodedString) {
        QrPaymentValidator qrPaymentValidator = new QrPaymentValidator(getContext(), this);
        qrPaymentValidator.processScanResult(defaultType, decodedString);

    }

    @Override
    public <T> void openPrintQR(T transferMoneyModel) {
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int requestCode) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int requestCode) {
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int requestCode) {
    }

    /**
     * Uses replace rather than add, so the QR picker takes the container's current content. It
     * receives this fragment as its listener and the Position argument set to defaultType.
     */
    @Override
    public void openGalleyScanQR() {
        qrListener = this;
        Fragment currentFragment =
                new SelectQRCodeTemp(qrListener);
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, defaultType);
        currentFragment.setArguments(bundle);

        FragmentTransaction transactionBuilder = getFragmentManager().beginTransaction();
        transactionBuilder.replace(R.id.container, currentFragment, "bonus_fragment");
        currentFragment.setArguments(bundle);
        transactionBuilder.commit();
        onGalleryOpened();
    }

    public void onGalleryOpened() {
    }


    @Override
    public void errorInValidation(int requestType, int position) {
        Toast.makeText(getActivity(), "Invalid QR Code", Toast.LENGTH_LONG).show();
    }

    @Override
    public void successValidation(int requestType, String path, String fallbackCode, String wallet, String amount, String remark, String number, Boolean fromPay) {
        // Clears the SCAN_PAY_DETAILS preference, then fills the number field from the path and
        // wallet values.
        AppPreferences.getInstance().put("SCAN_PAY_DETAILS", "");
        if (nvlValidation != null) {
            nvlValidation.presetNumber(path, wallet);
        }
    }

    @Override
    public void successValidation(int requestType, Result barcode) {
        // Only request type 1429 shows the QR error; other types are ignored.
        if (requestType == 1429) {
            AppUtils2.showIconMessage(getContext(), getString(R.string.qrcode_error), R.drawable.flat_icon_new_bonus);
        }
    }

    @Override
    public void onAmountAction(int requestCode, String number) {
    }

    @Override
    public void onTimeSelected(TimePicker view, int hourOfDay, int minute) {
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int day, String type) {
    }


    @Override
    public void onContactSelected(ConstactModel contact) {
    }

    @Override
    public void callContacts() {
    }

    @Override
    public void onPositionClicked(int position) {
    }

    @Override
    public void checkOkAccount(String number, int type) {
    }

    /**
     * A picked image is decoded from its URI with type 2. Results return through the same
     * validation callbacks as a camera scan.
     */
    @Override
    public void onImageSelected(int position, Uri uri) {
        QrPaymentValidator qrPaymentValidator = new QrPaymentValidator(getContext(), this);
        qrPaymentValidator.scanFromUri(defaultType, uri);
    }

    @Override
    public void onContactItemClicked(View v, int pos, String item,
                                     ConstactModel contact) {

    }

    @Override
    public void onContactRemoved(ConstactModel contact) {

    }

    @Override
    public void onItemRemoved2(int index) {

    }

    @Override
    public void onToggleChanged(boolean isChecked, int position) {

    }

    @Override
    public void onTextEntered(String enteredText) {

    }

    /**
     * Saves one LoyaltyModel off the main thread. As an inner class it holds a reference to this
     * fragment until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveTransactionTask extends AsyncTask<Void, Void, Void> {
        LoyaltyModel transaction;

        public SaveTransactionTask(LoyaltyModel transaction) {
            this.transaction = transaction;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread and reads the fragment's cached activity field.
            LoyaltyDatabaseHolder.getInstance(activity).getDatabase().loyaltyDao()
                    .insert(transaction);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void validateRequest(TransactionDetails2 transdetail, int status) {
    }

    @Override
    public void validateSearch() {
    }
}
