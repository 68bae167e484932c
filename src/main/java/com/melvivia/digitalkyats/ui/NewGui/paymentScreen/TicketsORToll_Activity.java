/*
 * Drives a payment form for tickets or tolls: the user picks a payee by typing a number, choosing
 * a contact or tapping a recent transaction, then fills in an amount (typed or from preset
 * buttons) and a comment, and submits. Number lookups go through PhoneNumberHelper, which answers
 * through the domestic and foreign callbacks; these fill the payee fields via selectPayee. The
 * number, prefix and amount watchers report state codes that show or hide the confirmation, amount
 * and comment sections. On submit the helper validates the amount, and onAmountChecked compares
 * the payment with the last debit before handing a built Intent to the host activity's
 * FeeActionListener. For some positions a vehicle section shows the default car from preferences
 * or requests the vehicle list.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.AddVehicle.NewAddCarActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.ViewCarDto;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.FeeActionListener;
import garteto.MessageProgressDialog;
import garteto.RecyclerClickListener;
import garteto.RecyclerTouchListener;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.PayToAdapter;
import garteto.PhoneNumberHelper;
import garteto.AmountWatcher;
import garteto.MobilePrefixWatcher;
import garteto.MobileNumberWatcher;
import garteto.TabsPagerAdapter2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, list-item, phone-lookup, amount and number listener, so every callback
 * lands in this one object and works on its shared fields; the host activity must implement
 * FeeActionListener.
 */
public class TicketsORToll_Activity extends Fragment implements View.OnClickListener, RecyclerClickListener, PhoneNumberHelper.PhoneNumberCallback, AmountWatcher.AmountListener, MobileNumberWatcher.MobileNumberListener {
    PhoneNumberHelper contactLookup;
    CardView recentCardView;
    /**
     * Host activity, cast in onAttach; it receives the finished payment Intent from
     * onAmountChecked.
     */
    FeeActionListener activityCallback;
    /**
     * Set once a default car from preferences is shown; sent as isSelectedCar in the payment
     * Intent.
     */
    private boolean defaultCarSelected = false;
    /**
     * True while a typed, not chosen, number needs a matching confirmation entry; submit then
     * compares the two fields before validating.
     */
    private boolean confirmationPending = false;
    private TabsPagerAdapter2 tabAdapter;
    private CustomEdittext confirmationField;
    private CustomEdittext amountField;
    private CustomEdittext commentField;
    private RelativeLayout confirmationNumberLayout;
    private RelativeLayout showAmountLayout;
    private RecyclerView payToList;
    private RelativeLayout showCommentLayout;
    private ImageView countryImage;
    private ImageView amount1000Image;
    private ImageView amount200Image;
    private ImageView amount300Image;
    private ImageView amount400Image;
    private ImageView amount500Image;
    private ImageView amount600Image;
    private ImageView amount700Image;
    private ImageView amount800Image;
    private ImageView amount900Image;
    private ImageView contactImage;
    private ImageView userPhotoImage;
    private RelativeLayout showNameLayout;
    private ImageView confirmationFlagImage;
    private CustomAutoCompleteTextView numberField;
    private CustomTextView countryCodeText;
    private CustomTextView confirmationCodeText;
    private CustomTextView payeeNameText;
    /**
     * Slot supplied by the caller's arguments: -1 until readArguments runs, 0 if the key is
     * absent. It decides whether the vehicle section shows and whether onAmountChecked proceeds,
     * and it is copied into several Intent extras.
     */
    private int position = -1;
    private ProgressBar paymentProgress;
    private RelativeLayout tollTicketLayout;
    private ProgressBar loadingProgress;
    private final int addCarRequestCode = 100;
    private String transactionType = "";
    private RecyclerView.LayoutManager layoutManager;
    private PayToAdapter payToAdapter;
    private MobilePrefixWatcher numberChecker;
    private CustomTextView addVehicleText;
    private RelativeLayout addCarLayout;
    private View hideShowLayout;
    private AmountWatcher amountChecker;
    private MobileNumberWatcher suggestionHelper;
    private AppCompatImageView clearNumberImage;
    private AppCompatImageView clearConfirmationImage;
    private AppCompatImageView clearAmountImage;
    private MessageProgressDialog loadingDialog;
    private String merchantName = "";
    private String merchantMobile = "";
    private CustomButton submitButton;
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private final int contactRequestCode = 10002;
    /**
     * Comment carried into each selectPayee call, so picking a payee keeps the comment already
     * chosen.
     */
    public String lastComment = "";
    /**
     * Country code applied to the typed number; starts as the stored code and is replaced whenever
     * a payee is selected.
     */
    public String defaultCountryCode = "";
    /**
     * Becomes true once a payee is chosen and false when the number watcher reports a reset; it
     * decides whether a confirmation number is asked for.
     */
    private boolean contactSelected = false;
    private int flag = -1;
    /**
     * Backs both the pay-to list and the recent card; loaded in onCreate, before the views bind to
     * it.
     */
    private ArrayList<TransationModel> recentTransactions = new ArrayList<>();
    private View amountsView;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultCountryCode = AppPreferences.getInstance().getCountryCode(getContext());
        // A typed number is in the own country: its flag until a contact sets another.
        flag = AppPreferences.getInstance().getValue("FLAG_ID", -1).intValue();
        // Recent transactions are queried with a limit argument of 8; the adapter is built here
        // because onCreate runs before onCreateView, so bindViews can attach it.
        recentTransactions = DbHelper.getInstance().queryTransactions("", 8);
        payToAdapter = new PayToAdapter(recentTransactions, getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement FeeActionListener.
        activityCallback = (FeeActionListener) activity;
    }

    /**
     * Reads position and type; when a merchant is passed in, its number is looked up at once so
     * the payee fields fill through the lookup callbacks.
     */
    private void readArguments() {
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
            transactionType = getArguments().getString("Type");
            if (getArguments().containsKey("merchantName")) {
                merchantMobile = getArguments().getString("merchantMobile");
                merchantName = getArguments().getString("merchantName");
                contactLookup = new PhoneNumberHelper(merchantName,merchantMobile, getContext(), this);
                contactLookup.dispatchNumber();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_send_money_tickets_or_toll, null);
        bindViews(rootView);
        tabAdapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 0);
        // Arguments are read after binding because the merchant lookup can call back into the
        // views, and before setupAddCarSection, which depends on position.
        readArguments();
        setupAddCarSection();
        return rootView;
    }

    /**
     * Shows the vehicle section only for positions 5, 6 and 21. With no stored default car it
     * shows the plain car icon and requests the vehicle list; otherwise it shows the car's text
     * and picks an icon by matching words in it, e.g. a value containing Bus gets the bus icon.
     * The checks run in order, so a value containing both Truck and Bus gets the truck icon.
     */
    private void setupAddCarSection() {
        if (position == 6 || position == 5 || position == 21) {
            addCarLayout.setVisibility(View.VISIBLE);
            String defaultcar = AppPreferences.getInstance().getValue("DefaultCars", "");
            if (defaultcar.equals("")) {
                addVehicleText.setText("");
                rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.car);
                // Creates a lookup helper without a preset number if the arguments supplied none,
                // so submit finds one ready.
                if (this.contactLookup == null) {
                    this.contactLookup = new PhoneNumberHelper(getActivity(),this);
                }
                fetchVehicles(AppUtils2.buildUrl(ApiUrls.assetsBaseUrl + ";requesttype=FINDASSETS",buildCarRequestParams()));
            } else {
                defaultcar = AppPreferences.getInstance().getValue("DefaultCars", "");
                addVehicleText.setText(defaultcar);
                defaultCarSelected = true;
                if (defaultcar.contains("Three wheel motorcycle") || defaultcar.contains("Trailer jeep")) {
                    rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.add_vech_bike);
                } else if (defaultcar.contains("Truck")) {
                    rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.add_vech_truck);
                } else if (defaultcar.contains("Bus")) {
                    rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.add_vech_bus);
                } else {
                    rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.add_vech_car);
                }
            }
        } else {
            addCarLayout.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        amount1000Image = view.findViewById(R.id.amount_1000ks);
        amount200Image = view.findViewById(R.id.amount_200ks);
        amount300Image = view.findViewById(R.id.amount_300ks);
        amount400Image = view.findViewById(R.id.amount_400ks);
        amount500Image = view.findViewById(R.id.amount_500ks);
        amount600Image = view.findViewById(R.id.amount_600ks);
        amount700Image = view.findViewById(R.id.amount_700ks);
        amount800Image = view.findViewById(R.id.amount_800ks);
        amount900Image = view.findViewById(R.id.amount_900ks);
        // Both progress fields bind the same view id, so hiding either one hides the same bar.
        paymentProgress = view.findViewById(R.id.payment_progress);
        loadingProgress = view.findViewById(R.id.payment_progress);
        tollTicketLayout = view.findViewById(R.id.toll_ticlet_main_layout);
        numberField = view.findViewById(R.id.new_send_money_mobilenumber);
        confirmationField = view.findViewById(R.id.new_Send_money_confirmation);
        amountField = view.findViewById(R.id.new_send_money_amount);
        addVehicleText = view.findViewById(R.id.new_send_money_add_vehicle);
        commentField = view.findViewById(R.id.new_send_money_comment);
        countryImage = view.findViewById(R.id.new_send_money_country_image);
        contactImage = view.findViewById(R.id.new_send_money_contact_image);
        userPhotoImage = view.findViewById(R.id.new_send_money_country_userphoto);
        confirmationFlagImage = view.findViewById(R.id.new_send_money_country_image_confirmation);
        countryCodeText = view.findViewById(R.id.new_send_money_countrycode);
        payeeNameText = view.findViewById(R.id.new_send_money_username);
        confirmationCodeText = view.findViewById(R.id.new_send_money_countrycode_confirmaion);
        hideShowLayout = view.findViewById(R.id.new_send_money_layout_common_hide_show);
        amountsView = view.findViewById(R.id.ticket_toll_amounts);
        confirmationNumberLayout = view.findViewById(R.id.new_send_money_confirmation_number_layout);
        showNameLayout = view.findViewById(R.id.new_send_money_show_name_layout);
        payToList = view.findViewById(R.id.recyclr_Vew_payto);
        submitButton = view.findViewById(R.id.new_send_money_submit_button);
        recentCardView = view.findViewById(R.id.last_cardview);
        addCarLayout = view.findViewById(R.id.new_send_money_show_addcar_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        payToList.setLayoutManager(layoutManager);
        payToList.setAdapter(payToAdapter);
        clearNumberImage = view.findViewById(R.id.sendmoney_cross_image);
        clearConfirmationImage = view.findViewById(R.id.sendmoney_cross_image_conformation);
        clearAmountImage = view.findViewById(R.id.sendmoney_image_crossamount);
        showAmountLayout = view.findViewById(R.id.new_send_money_show_amount_layout);
        showCommentLayout = view.findViewById(R.id.new_send_money_show_comment_layout);
        // The recent card shows only when there are recent transactions, while the list itself
        // starts hidden.
        if (recentTransactions.size() == 0) {
            recentCardView.setVisibility(View.GONE);
        } else {
            recentCardView.setVisibility(View.VISIBLE);
        }
        payToList.setVisibility(View.GONE);
        // Listeners are wired last because the watchers need the fields bound above.
        setupControllers();
        setClearListeners();
    }

    /**
     * Clearing either number field resets it to the mobile prefix and moves the cursor to the end,
     * so typing continues after the prefix; clearing the amount empties it.
     */
    private void setClearListeners() {
        clearNumberImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberField.setText(AppUtils2.getMobilePrefix());
                numberField.setSelection(numberField.getText().length());
            }
        });
        clearConfirmationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationField.setText(AppUtils2.getMobilePrefix());
                confirmationField.setSelection(confirmationField.getText().length());
            }
        });
        clearAmountImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountField.setText("");
            }
        });
    }

    /**
     * The watchers receive the current defaultCountryCode and contactSelected values when they are
     * built; later prefix changes are pushed to the suggestion watcher with setPrefixValue in
     * selectPayee.
     */
    private void setupControllers() {
        countryImage.setOnClickListener(this);
        contactImage.setOnClickListener(this);
        amount1000Image.setOnClickListener(this);
        amount200Image.setOnClickListener(this);
        amount300Image.setOnClickListener(this);
        amount400Image.setOnClickListener(this);
        amount500Image.setOnClickListener(this);
        amount600Image.setOnClickListener(this);
        amount700Image.setOnClickListener(this);
        amount800Image.setOnClickListener(this);
        amount900Image.setOnClickListener(this);
        addCarLayout.setOnClickListener(this);
        addVehicleText.setOnClickListener(this);
        suggestionHelper = new MobileNumberWatcher(numberField, this, defaultCountryCode, contactSelected);
        numberChecker = new MobilePrefixWatcher(numberField, confirmationField, defaultCountryCode, contactSelected, this);
        amountChecker = new AmountWatcher(amountField, getActivity(), submitButton, this);
        payToList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), payToList, this));
        submitButton.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: preset amount images fill the amount, the contact image opens the
     * picker, submit validates, and the vehicle text or layout opens the add-car screen after
     * network and login checks.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both vehicle ids lead to the same checks: with no network a toast shows, a logged-in
        // user gets NewAddCarActivity with request 101, and otherwise the login screen starts with
        // request 104.
        if (id != R.id.new_send_money_add_vehicle) {
            if (id != R.id.new_send_money_show_addcar_layout) {
                switch (id) {
                    case R.id.amount_1000ks:
                        setAmount("1000");
                        return;
                    case R.id.amount_200ks:
                        setAmount("200");
                        return;
                    case R.id.amount_300ks:
                        setAmount("300");
                        return;
                    case R.id.amount_400ks:
                        setAmount("400");
                        return;
                    case R.id.amount_500ks:
                        setAmount("500");
                        return;
                    case R.id.amount_600ks:
                        setAmount("600");
                        return;
                    case R.id.amount_700ks:
                        setAmount("700");
                        return;
                    case R.id.amount_800ks:
                        setAmount("800");
                        return;
                    case R.id.amount_900ks:
                        setAmount("900");
                        return;
                    default:
                        switch (id) {
                            case R.id.new_send_money_contact_image:
                                startActivityForResult(new Intent(getActivity(), NewContactPicker.class), contactRequestCode);
                                return;
                            case R.id.new_send_money_submit_button:
                                if (contactLookup == null) {
                                    contactLookup = new PhoneNumberHelper(getActivity(), this);
                                }
                                // With a pending confirmation both fields must hold identical
                                // strings; a confirmation that differs by a single digit shows the
                                // mismatch toast, and nothing is validated.
                                if (confirmationPending) {
                                    if (numberField.getText().toString().equals(confirmationField.getText().toString())) {
                                        contactLookup.validateAmount(numberField, amountField, getActivity());
                                        return;
                                    } else {
                                        showToast(getResources().getString(R.string.error_mobile_no_confirmation));
                                        return;
                                    }
                                } else {
                                    contactLookup.validateAmount(numberField, amountField, getActivity());
                                }
                            default:
                                return;
                        }
                }
            } else if (!AppUtils2.isNetworkConnected(getActivity())) {
                showToast(getResources().getString(R.string.no_internet));
            } else if (AppUtils2.isLoggedIn()) {
                Intent intent = new Intent(getActivity(), NewAddCarActivity.class);
                intent.putExtra("Car", true);
                startActivityForResult(intent, 101);
            } else {
                AppPreferences.getInstance().getValue("false", "");
                Intent loginIntent = new Intent(getActivity(), OKLoginActivity.class);
                loginIntent.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
                loginIntent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getActivity()));
                loginIntent.putExtra("SECURELOGIN", 2);
                // Started from the host activity, so its result goes to the activity and not to
                // this fragment's onActivityResult.
                getActivity().startActivityForResult(loginIntent, 104);
            }
        } else if (AppUtils2.isNetworkConnected(getActivity())) {
            if (AppUtils2.isLoggedIn()) {
                Intent intent2 = new Intent(getActivity(), NewAddCarActivity.class);
                intent2.putExtra("Car", true);
                startActivityForResult(intent2, 101);
                return;
            }
            AppPreferences.getInstance().getValue("false", "");
            Intent loginIntent2 = new Intent(getActivity(), OKLoginActivity.class);
            loginIntent2.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
            loginIntent2.putExtra("Code", AppPreferences.getInstance().getCountryCode(getActivity()));
            loginIntent2.putExtra("SECURELOGIN", 2);
            getActivity().startActivityForResult(loginIntent2, 104);
        } else {
            showToast(getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shared by the preset buttons and selectPayee; an empty string clears the amount.
     */
    public void setAmount(String amount) {
        amountField.setText(amount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 returns from the add-car screen; the default car is read again from
        // preferences and shown the same way as in setupAddCarSection.
        if (requestCode == 101) {
            String defaultcar = AppPreferences.getInstance().getValue("DefaultCars", "");
            if (defaultcar.equals("")) {
                addVehicleText.setText("");
                rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.car);
            } else {
                defaultcar = AppPreferences.getInstance().getValue("DefaultCars", "");
                addVehicleText.setText(defaultcar);
                defaultCarSelected = true;
                if (defaultcar.contains("Three wheel motorcycle") || defaultcar.contains("Trailer jeep")) {
                    rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.add_vech_bike);
                } else if (defaultcar.contains("Truck")) {
                    rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.add_vech_truck);
                } else if (defaultcar.contains("Bus")) {
                    rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.add_vech_bus);
                } else {
                    rootView.findViewById(R.id.new_send_money_addcar_image).setBackgroundResource(R.drawable.add_vech_car);
                }
            }
        }
        // A picked contact's number has spaces and parentheses removed, e.g. (09) 123 456 becomes
        // 09123456, and is then looked up so the callbacks fill the payee. Numbers starting with
        // +951 are not looked up. The picker's result must carry a no extra.
        if (requestCode == contactRequestCode && data != null) {
            String selectedName = data.getStringExtra("name");
            String selectedNo = data.getStringExtra("no").replace(" ", "");
            if (selectedNo.contains(")") || selectedNo.contains("(") || selectedNo.contains(" ")) {
                selectedNo = selectedNo.replace(")", "").replace("(", "").replace(" ", "");
            }
            if (!selectedNo.startsWith("+951")) {
                contactLookup = new PhoneNumberHelper(selectedName,selectedNo, getContext(), this);
                contactLookup.dispatchNumber();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets the user choose between the stored home country and the contact's country for this
     * number. Each row shows the number with its code; choosing a row calls selectPayee with that
     * row's code and flag and closes the dialog.
     */
    private void showNumberPicker(final String countryCode, final String payee, final int flagId, final String phone, final String name) {
        View dialogview = LayoutInflater.from(getActivity()).inflate(R.layout.select_number, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogview);
        ImageView defaultFlagImage = dialogview.findViewById(R.id.select_contact_defaultCountr_);
        ImageView contactCountryImage = dialogview.findViewById(R.id.select_contact_changecountry);
        TextView defaultCountryNumber = dialogview.findViewById(R.id.select_number_default_country);
        TextView recentFlagNumber = dialogview.findViewById(R.id.select_number_manual_country);
        defaultFlagImage.setBackgroundResource(AppPreferences.getInstance().getValue("FLAG_ID", -1).intValue());
        // A flagId of -1 means no flag was resolved, so the contact's country image is left unset.
        if (flagId != -1) {
            contactCountryImage.setBackgroundResource(flagId);
        }
        final AlertDialog dialog = builder.create();
        // For +95 the leading 0 is kept and greyed by formatNumber; other codes drop one leading
        // 0, e.g. code +66 and 0812 give (+66)812.
        if (countryCode.equalsIgnoreCase("+95")) {
            recentFlagNumber.setText("(" + countryCode + ")" + formatNumber(phone, true));
        } else {
            setFormattedNumber(recentFlagNumber, phone, countryCode);
        }
        if (AppPreferences.getInstance().getCountryCode(getActivity()).equalsIgnoreCase("+95")) {
            defaultCountryNumber.setText("(" + AppPreferences.getInstance().getCountryCode(getActivity()) + ")" + formatNumber(phone, true));
        } else {
            setFormattedNumber(defaultCountryNumber, phone, AppPreferences.getInstance().getCountryCode(getActivity()));
        }
        defaultCountryNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home row passes the user's stored mobile number as the payee argument and
                // the original phone as pay_to.
                selectPayee(name, AppPreferences.getInstance().getCountryCode(getActivity()), AppPreferences.getInstance().getValue("FLAG_ID", -1).intValue(), phone, AppPreferences.getInstance().getMobileNumber(), "", lastComment);
                defaultCountryCode = AppPreferences.getInstance().getCountryCode(getActivity());
                dialog.dismiss();
            }
        });
        recentFlagNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayee(name, countryCode, flagId, phone, payee, "", lastComment);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the phone unchanged unless it is non-blank, marked selected and starts with 0; in
     * that case only the first character is colored with the secondary text color.
     */
    public CharSequence formatNumber(String phone, boolean isNumberSelected) {
        CharSequence formattedNumber = phone;
        if (!AppUtils2.isBlank(phone) && isNumberSelected && phone.startsWith("0")) {
            SpannableString ss = new SpannableString(phone);
            // The span covers index 0 to 1 with flag 33, the exclusive-exclusive mode, so text
            // inserted next to it is not colored.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secongry_text_color)), 0, 1, 33);
            formattedNumber = ss;
        }
        return formattedNumber;
    }

    /**
     * Drops at most one leading 0 and prefixes the code in parentheses, e.g. +66 with 00812 gives
     * (+66)0812.
     */
    private void setFormattedNumber(TextView textView, String phone, String countryCode) {
        if (phone.startsWith("0")) {
            phone = phone.substring(1);
        }
        textView.setText("(" + countryCode + ")" + phone);
    }

    /**
     * Fills the form with a chosen payee: it records the code and flag, pushes the new prefix to
     * the suggestion watcher, shows the name and hides the confirmation row, because a chosen
     * payee needs no second entry.
     */
    void selectPayee(String name, String countryCode, int flagId, String pay_to, String payee, String amount, String comment) {
        contactSelected = true;
        defaultCountryCode = countryCode;
        flag = flagId;
        suggestionHelper.setPrefixValue(defaultCountryCode);
        countryCodeText.setText("(" + countryCode + ")");
        confirmationCodeText.setText("(" + countryCode + ")");
        payeeNameText.setText(name);
        commentField.setText(comment);
        // A null comment still reaches the field but leaves lastComment as it was.
        if (comment != null) {
            lastComment = comment;
        }
        confirmationNumberLayout.setVisibility(View.GONE);
        showNameLayout.setVisibility(View.VISIBLE);
        payToList.setVisibility(View.GONE);
        confirmationPending = false;
        // +95 numbers keep their leading 0, greyed; other codes show the number without one
        // leading 0.
        if (countryCode.equalsIgnoreCase("+95")) {
            numberField.setText(formatNumber(pay_to, true));
        } else {
            String displayNumber = pay_to.startsWith("0") ? pay_to.substring(1) : pay_to;
            numberField.setText(displayNumber);
        }
        numberField.setVisibility(View.VISIBLE);
        numberField.setCursorVisible(true);
        numberField.setSelection(numberField.getText().length());
        numberField.requestFocus();
        numberField.requestFocusFromTouch();
        // The photo comes from the contact stored under pay_to; if that contact has no photo, a
        // generic payee icon is shown.
        ConstactModel cm = ContactsRepository.getInstance(getActivity()).getContactByNumber(pay_to);
        if (!cm.getPhotoUrl().equals("")) {
            loadPhotoUrl(cm.getPhotoUrl());
        } else {
            userPhotoImage.setBackgroundResource(R.drawable.flat_icon_payto_user);
        }
        countryImage.setBackgroundResource(flagId);
        numberField.clearFocus();
        // The amount is set last; the callers here pass an empty string, which clears it.
        setAmount(amount);
    }

    /**
     * Opens the content URI, builds a drawable from it and closes the stream in every case; any
     * failure is printed and the photo stays as it was.
     */
    private void loadPhotoUrl(String imgUri) {
        try {
            Uri photoUri = Uri.parse(imgUri);
            InputStream photoStream = getActivity().getContentResolver().openInputStream(photoUri);
            try {
                Drawable drawable = Drawable.createFromStream(photoStream, photoUri.toString());
                userPhotoImage.setBackgroundDrawable(drawable);
            } finally {
                photoStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lookup result for a number that resolves to a single payee; fills the form directly and
     * keeps the current comment.
     */
    @Override
    public void onDomesticTransfer(String name, String countryCode, int flagId, String pay_to, String payee) {
        selectPayee(name, countryCode, flagId, pay_to, payee, "", lastComment);
    }

    /**
     * Lookup result where the country is open, so the user picks which code applies before the
     * form fills.
     */
    @Override
    public void onForeignTransfer(String countryCode, String payee, int flagId, String phone, String name) {
        showNumberPicker(countryCode, payee, flagId, phone, name);
    }

    /**
     * Handles the number watcher's state codes: 0 and 4 hide or show the clear button, 1 with a
     * true answer opens the details area, 2 hides the recent list, and 3 reveals the amount and
     * comment sections.
     */
    @Override
    public void onPhoneInputFlagged(String cause, Boolean answers) {
        switch (cause) {
            case "0":
                clearNumberImage.setVisibility(View.GONE);
                break;
            case "1":
                if (answers) {
                    hideShowLayout.setVisibility(View.VISIBLE);
                    // A typed number must be entered twice, so the confirmation row shows and
                    // submit will compare the two fields; the confirmation is blanked when the
                    // current code differs from the stored one. With a selected contact the prefix
                    // watcher is suppressed instead.
                    if (!contactSelected) {
                        if (!defaultCountryCode.equals(AppPreferences.getInstance().getCountryCode(getActivity()))) {
                            confirmationField.setText("");
                        }
                        confirmationNumberLayout.setVisibility(View.VISIBLE);
                        confirmationPending = true;
                        numberChecker.setSuppressed(false);
                        break;
                    }
                    numberChecker.setSuppressed(true);
                }
                break;
            case "2":
                payToList.setVisibility(View.GONE);
                break;
            case "3":
                showAmountLayout.setVisibility(View.VISIBLE);
                clearConfirmationImage.setVisibility(View.VISIBLE);
                showCommentLayout.setVisibility(View.VISIBLE);
                break;
            case "4":
                clearNumberImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Code 0 resets the whole form to its unknown-payee state and forgets any chosen contact; 1
     * clears only the amount and comment and hides what depends on them; 3 hides the clear button.
     */
    @Override
    public void onPhoneInput(String state) {
        switch (state) {
            case "0":
                payToList.setVisibility(View.GONE);
                confirmationNumberLayout.setVisibility(View.GONE);
                confirmationPending = false;
                confirmationField.setText("");
                userPhotoImage.setBackgroundResource(R.drawable.user_pay);
                payeeNameText.setText("Unknown");
                contactSelected = false;
                hideShowLayout.setVisibility(View.GONE);
                showAmountLayout.setVisibility(View.GONE);
                showCommentLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                showNameLayout.setVisibility(View.GONE);
                amountField.setText("");
                commentField.setText("");
                break;
            case "1":
                amountField.setText("");
                commentField.setText("");
                showAmountLayout.setVisibility(View.GONE);
                showCommentLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                clearConfirmationImage.setVisibility(View.GONE);
                break;
            case "3":
                clearNumberImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * A recent transaction is resolved like a picked contact, by its name and destination, after
     * the list is hidden.
     */
    @Override
    public void onItemClick(View view, int position2) {
        payToList.setVisibility(View.GONE);
        contactLookup = new PhoneNumberHelper(recentTransactions.get(position2).getName(),recentTransactions.get(position2).getDestination(), getContext(), this);
        contactLookup.dispatchNumber();
    }

    /**
     * Maps the amount error codes 1 to 4 to toasts; any other code is ignored.
     */
    @Override
    public void onAmountError(int errorCode) {
        switch (errorCode) {
            case 1:
                showToast(getString(R.string.async_task_no_internet));
                return;
            case 2:
                showToast(getResources().getString(R.string.error_enter_mobileno));
                return;
            case 3:
                showToast(getResources().getString(R.string.please_enter_amount));
                return;
            case 4:
                showToast(getResources().getString(R.string.cantSendZeroAmount));
                return;
            default:
                return;
        }
    }

    /**
     * Positions 16 and 17 return here without doing anything. For other positions, the full number
     * built from the code and the typed text is checked against the last debit: a new payment goes
     * to the host activity as an Intent with the checked type, while a repeat of the last one
     * shows a confirmation dialog instead.
     */
    @Override
    public void onAmountChecked(int transationType) {
        new Intent();
        if (position!=16 && position!=17) {

        String validat;
        validat = PhoneNumberFormatter.getInstance().getFullNumber(defaultCountryCode, numberField.getText().toString());
        PhoneNumberFormatter.getInstance().toOldFormat(PhoneNumberFormatter.getInstance().getFullNumber(defaultCountryCode, numberField.getText().toString()));

        // Commas are removed first, so 1,500 is compared as 1500.
        if (isDifferentFromLast(validat, amountField.getText().toString().replaceAll(",", ""))) {
            Intent data = buildPaymentIntent();
            activityCallback.validateFeeCalculationData(transationType, data);
        } else {
            showConfirmDialog("Alert", getResources().getString(R.string.same_amt_and_no_alert_my));
        }
    }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Action 1 hides the amount clear button; any other action shows it.
     */
    @Override
    public void onAmountAction(int action, String amount) {
        if (action == 1) {
            clearAmountImage.setVisibility(View.GONE);
        } else {
            clearAmountImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemLongClick(View view, int position2) {
    }

    /**
     * Credentials come from preferences; buildUrl combines them with the asset URL for the vehicle
     * request.
     */
    public Bundle buildCarRequestParams() {
        Bundle mRequest = new Bundle();
        mRequest.putString("comments", "VIEW CAR");
        mRequest.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
        mRequest.putString("agentcode", AppPreferences.getInstance().getValue("MOBILENO", ""));
        mRequest.putString("pin", AppPreferences.getInstance().getPin(getActivity()));
        return mRequest;
    }

    /**
     * Shows a loading dialog for the request and hides it on either outcome; on failure the toll
     * layout is revealed and the progress bar hidden.
     */
    private void fetchVehicles(String url) {
        showLoading();
        RetrofitClients.createBfRetrofit()
                .create(ApiService.class).postUrlViewCar(url).enqueue(new Callback<ViewCarDto>() {
            @Override
            public void onResponse(Call<ViewCarDto> call, Response<ViewCarDto> r) {
                hideLoading();
                ViewCarDto model = r.body();
            }

            @Override
            public void onFailure(Call<ViewCarDto> call, Throwable t) {
                hideLoading();
                tollTicketLayout.setVisibility(View.VISIBLE);
                paymentProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must run after showLoading has set loadingDialog; both branches dismiss it.
     */
    public void hideLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each call replaces any earlier dialog, so only the latest one is tracked.
     */
    private void showLoading() {
        loadingDialog = new MessageProgressDialog(getActivity(), getResources().getString(R.string.loading_msg), 0);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setIndeterminate(true);
            loadingDialog.setMessage("Loading...");
            loadingDialog.show();
        }
    }

    /**
     * Reveals the form and hides the progress bar.
     */
    public void showTollLayout() {
        tollTicketLayout.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Returns false only when the destination and the amount match the last debit and its date has
     * not expired. Example: the last debit was 500.00 to the same number, and the typed 500 scales
     * to 500.00 and compares equal, so only an expired date makes the payment count as new. An
     * amount that fails to parse skips the amount test.
     */
    private boolean isDifferentFromLast(String dest_no, String amount) {
        TransationModel previous = DbHelper.getInstance().getLastDebit();
        if (!dest_no.equals(previous.getDestination())) {
            return true;
        }
        try {
            // Scale 2 with rounding mode 6, half-even, so 500.005 becomes 500.00 before comparing.
            if (new BigDecimal(amount).setScale(2, 6).compareTo(new BigDecimal(previous.getAmount())) != 0) {
                return true;
            }
        } catch (Exception e) {
        }
        if (AppUtils2.isDateExpired(previous.getDate())) {
            return true;
        }
        return false;
    }

    /**
     * Packs the payment for the host: the full and old-format destinations, the amount without
     * commas, the escaped comment and name, the shown code and flag, and the car flag. Position is
     * sent under position, transtype and bPosition. A blank name is sent as the localized unknown
     * string.
     */
    private Intent buildPaymentIntent() {
        Intent data = new Intent();
        String dest_new = PhoneNumberFormatter.getInstance().getFullNumber(defaultCountryCode, numberField.getText().toString());
        String dest_old = PhoneNumberFormatter.getInstance().toOldFormat(PhoneNumberFormatter.getInstance().getFullNumber(defaultCountryCode, numberField.getText().toString()));
        data.putExtra("DESTINATION_NEW", dest_new);
        data.putExtra("destination_old", dest_old);
        data.putExtra("position", position);
        data.putExtra("transtype", position);
        data.putExtra("amount", amountField.getText().toString().replaceAll(",", ""));
        data.putExtra("destination", numberField.getText().toString());
        data.putExtra("comments", AppUtils2.escapeText(commentField.getText().toString()));
        data.putExtra("bPosition", position);
        if (AppUtils2.isBlank(payeeNameText.getText().toString())) {
            data.putExtra("Name", getResources().getString(R.string.unknown));
        } else {
            data.putExtra("Name", AppUtils2.escapeText(payeeNameText.getText().toString()));
        }
        data.putExtra("number", numberField.getText().toString());
        data.putExtra("country_code", countryCodeText.getText().toString());
        data.putExtra("flag", flag);
        data.putExtra("Btranstype", "12");
        data.putExtra("after_promotion", "");
        data.putExtra("before_promotion", "");
        data.putExtra("comments", AppUtils2.escapeText(commentField.getText().toString()));
        data.putExtra("HideNumberVal", false);
        data.putExtra("IsPaymentRequest", false);
        data.putExtra("RequestId", "");
        data.putExtra("isSelectedCar", defaultCarSelected);
        return data;
    }

    /**
     * Builds a titled yes/no dialog from a custom layout; window feature 1 removes the title bar.
     * Tapping yes dismisses the dialog.
     */
    public void showConfirmDialog(String title, String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.custom_default_mo_no);
        CustomTextView message = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView from = (CustomTextView) dialog.findViewById(R.id.tv_title);
        CustomTextView line = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        CustomTextView to = (CustomTextView) dialog.findViewById(R.id.tv_cancel);
        message.setText(msg);
        from.setText(title);
        line.setText(R.string.dailog_yes);
        to.setText(R.string.dailog_no);
        from.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
