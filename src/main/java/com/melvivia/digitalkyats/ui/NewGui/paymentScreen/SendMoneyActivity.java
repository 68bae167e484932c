package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.MultipaymentViewPager;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import garteto.AmountWatcher;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.FeeActionListener;
import garteto.MobileNumberWatcher;
import garteto.MobilePrefixWatcher;
import garteto.PayToAdapter;
import garteto.PhoneNumberFormatter;
import garteto.PhoneNumberHelper;
import garteto.RecyclerClickListener;
import garteto.RecyclerTouchListener;
import garteto.RetrofitClients;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pay-to form on the first page of PaymentTabs (and MerchantQRActivity). The receiver comes
 * from the typed number, the contact picker, a favourite, a recent transaction or a scanned QR;
 * after the number and amount checks the form hands its extras to the host's
 * FeeActionListener.validateFeeCalculationData, as TicketsORToll_Activity does.
 * Arguments: "position" (0 pay, 1 pay with the own number hidden), "merchantName", "merchantMobile",
 * "mPreviousAMount", "comment", "after_promotion", "before_promotion".
 */
public class SendMoneyActivity extends Fragment implements View.OnClickListener, RecyclerClickListener,
        PhoneNumberHelper.PhoneNumberCallback, AmountWatcher.AmountListener, MobileNumberWatcher.MobileNumberListener {
    PhoneNumberHelper contactLookup;
    FeeActionListener activityCallback;
    private boolean confirmationPending = false;
    private CustomEdittext confirmationField;
    private CustomEdittext amountField;
    private CustomEdittext commentField;
    private RelativeLayout confirmationNumberLayout;
    private RelativeLayout showAmountLayout;
    private RelativeLayout showCommentLayout;
    private RelativeLayout showNameLayout;
    private RecyclerView payToList;
    private CardView recentCardView;
    private ImageView countryImage;
    private ImageView contactImage;
    private ImageView userPhotoImage;
    private CustomAutoCompleteTextView numberField;
    private CustomTextView countryCodeText;
    private CustomTextView confirmationCodeText;
    private CustomTextView payeeNameText;
    private CheckBox hideNumberCheckBox;
    private View hideShowLayout;
    private CustomButton submitButton;
    private AppCompatImageView clearNumberImage;
    private AppCompatImageView clearConfirmationImage;
    private AppCompatImageView clearAmountImage;
    private PayToAdapter payToAdapter;
    private MobilePrefixWatcher numberChecker;
    private MobileNumberWatcher suggestionHelper;
    private AmountWatcher amountChecker;
    private int position = 0;
    private int flag = -1;
    private String afterPromotion = "";
    /** The receiver as the server knows the number (GetCategoryAndMercNameByMobileNumber), for the fee screen. */
    private String lookedUpNumber = "";
    private String merchantName = "";
    private String businessName = "";
    private String accountType = "";
    private String beforePromotion = "";
    private String previousAmount = "";
    public String lastComment = "";
    public String defaultCountryCode = "";
    private boolean contactSelected = false;
    private final int contactRequestCode = 10002;
    private final int favouriteRequestCode = 10005;
    private ArrayList<TransationModel> recentTransactions = new ArrayList<>();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultCountryCode = AppPreferences.getInstance().getCountryCode(getContext());
        // A typed number is in the own country: its flag until a contact or scan sets another.
        flag = AppPreferences.getInstance().getValue("FLAG_ID", -1).intValue();
        recentTransactions = DbHelper.getInstance().getTransactions();
        payToAdapter = new PayToAdapter(recentTransactions, getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityCallback = (FeeActionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_send_money, container, false);
        bindViews(rootView);
        readArguments();
        return rootView;
    }

    /** A merchant or scanned receiver goes through the same lookup as a picked contact. */
    private void readArguments() {
        if (getArguments() == null) {
            return;
        }
        position = getArguments().getInt("position", 0);
        afterPromotion = getArguments().getString("after_promotion", "");
        beforePromotion = getArguments().getString("before_promotion", "");
        previousAmount = getArguments().getString("mPreviousAMount", "");
        lastComment = getArguments().getString("comment", "");
        hideNumberCheckBox.setChecked(position == 1);
        String merchantMobile = getArguments().getString("merchantMobile");
        if (merchantMobile != null && !merchantMobile.isEmpty()) {
            contactLookup = new PhoneNumberHelper(getArguments().getString("merchantName"), merchantMobile, getContext(), this);
            contactLookup.dispatchNumber();
        }
    }

    /** New launch extras or a scan result: merged into the arguments, then the form is refilled. */
    public void updateArguments(Bundle extras) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putAll(extras);
        if (rootView != null) {
            readArguments();
        }
    }

    /**
     * A merchant QR read by MerchantQRActivity: the receiver, the promotions, the remark and the
     * amount it carries fill the form.
     */
    public void setPromotionData(String name, String number, String afterPromotion, String beforePromotion, String comment, String amount) {
        Bundle scanned = new Bundle();
        scanned.putString("merchantName", name);
        scanned.putString("merchantMobile", number);
        scanned.putString("after_promotion", afterPromotion);
        scanned.putString("before_promotion", beforePromotion);
        scanned.putString("comment", comment);
        scanned.putString("mPreviousAMount", amount.equals("0") ? "" : amount);
        updateArguments(scanned);
    }

    /** Back on the form page: the number and amount start empty. */
    public void clearAmountAndNumber() {
        if (rootView == null) {
            return;
        }
        numberField.setText(AppUtils2.getMobilePrefix());
        numberField.setSelection(numberField.getText().length());
        amountField.setText("");
        commentField.setText("");
    }

    /**
     * PaytoMenu / FragmentPaytoOption / PaytoContactMenu choices: 1-4 pay several receivers at once,
     * 5 picks a contact, 6 a favourite, 0 and 7 only open or close the menu.
     */
    public void onMenuAction(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                startActivity(new Intent(getActivity(), MultipaymentViewPager.class));
                break;
            case 5:
                startActivityForResult(new Intent(getActivity(), NewContactPicker.class), contactRequestCode);
                break;
            case 6: {
                Intent intent = new Intent(getActivity(), FavListActivity.class);
                intent.putExtra("item", "PAYTO");
                intent.putExtra("itemno", 0);
                startActivityForResult(intent, favouriteRequestCode);
            }
            break;
            default:
                AppUtils2.hideKeyboard(getActivity());
                break;
        }
    }

    private void bindViews(View view) {
        numberField = view.findViewById(R.id.new_send_money_mobilenumber);
        confirmationField = view.findViewById(R.id.new_Send_money_confirmation);
        amountField = view.findViewById(R.id.new_send_money_amount);
        commentField = view.findViewById(R.id.new_send_money_comment);
        countryImage = view.findViewById(R.id.new_send_money_country_image);
        contactImage = view.findViewById(R.id.new_send_money_contact_image);
        userPhotoImage = view.findViewById(R.id.new_send_money_country_userphoto);
        countryCodeText = view.findViewById(R.id.new_send_money_countrycode);
        payeeNameText = view.findViewById(R.id.new_send_money_username);
        confirmationCodeText = view.findViewById(R.id.new_send_money_countrycode_confirmaion);
        hideShowLayout = view.findViewById(R.id.new_send_money_layout_common_hide_show);
        confirmationNumberLayout = view.findViewById(R.id.new_send_money_confirmation_number_layout);
        showNameLayout = view.findViewById(R.id.new_send_money_show_name_layout);
        showAmountLayout = view.findViewById(R.id.new_send_money_show_amount_layout);
        showCommentLayout = view.findViewById(R.id.new_send_money_show_comment_layout);
        hideNumberCheckBox = view.findViewById(R.id.new_send_money_checkbox);
        payToList = view.findViewById(R.id.recyclr_Vew_payto);
        submitButton = view.findViewById(R.id.new_send_money_submit_button);
        recentCardView = view.findViewById(R.id.last_cardview);
        clearNumberImage = view.findViewById(R.id.sendmoney_cross_image);
        clearConfirmationImage = view.findViewById(R.id.sendmoney_cross_image_conformation);
        clearAmountImage = view.findViewById(R.id.sendmoney_image_crossamount);
        payToList.setLayoutManager(new LinearLayoutManager(getActivity()));
        payToList.setAdapter(payToAdapter);
        recentCardView.setVisibility(recentTransactions.size() == 0 ? View.GONE : View.VISIBLE);
        payToList.setVisibility(View.GONE);
        countryCodeText.setText("(" + defaultCountryCode + ")");
        confirmationCodeText.setText("(" + defaultCountryCode + ")");
        setupControllers();
    }

    private void setupControllers() {
        countryImage.setOnClickListener(this);
        contactImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        suggestionHelper = new MobileNumberWatcher(numberField, this, defaultCountryCode, contactSelected);
        numberChecker = new MobilePrefixWatcher(numberField, confirmationField, defaultCountryCode, contactSelected, this);
        amountChecker = new AmountWatcher(amountField, getActivity(), submitButton, this);
        payToList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), payToList, this));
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.new_send_money_contact_image) {
            startActivityForResult(new Intent(getActivity(), NewContactPicker.class), contactRequestCode);
        } else if (id == R.id.new_send_money_submit_button) {
            // A typed (not picked) number must be entered twice, and both must match exactly.
            if (confirmationPending && !numberField.getText().toString().equals(confirmationField.getText().toString())) {
                showToast(getResources().getString(R.string.error_mobile_no_confirmation));
                return;
            }
            contactLookup = new PhoneNumberHelper(getActivity(), this);
            contactLookup.validateAmount(numberField, amountField, getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == contactRequestCode && data != null && data.getStringExtra("no") != null) {
            String selectedNo = data.getStringExtra("no").replace(" ", "").replace(")", "").replace("(", "");
            if (!selectedNo.startsWith("+951")) {
                contactLookup = new PhoneNumberHelper(data.getStringExtra("name"), selectedNo, getContext(), this);
                contactLookup.dispatchNumber();
            }
        }
        if (requestCode == favouriteRequestCode && data != null && data.hasExtra("name")) {
            contactLookup = new PhoneNumberHelper(data.getStringExtra("name"), data.getStringExtra("number"), getContext(), this);
            contactLookup.dispatchNumber();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Shows the number under the user's own code and the contact's, and fills the form with the one tapped. */
    private void showNumberPicker(final String countryCode, final String payee, final int flagId, final String phone, final String name) {
        View dialogview = LayoutInflater.from(getActivity()).inflate(R.layout.select_number, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogview);
        ImageView defaultFlagImage = dialogview.findViewById(R.id.select_contact_defaultCountr_);
        ImageView contactCountryImage = dialogview.findViewById(R.id.select_contact_changecountry);
        TextView defaultCountryNumber = dialogview.findViewById(R.id.select_number_default_country);
        TextView recentFlagNumber = dialogview.findViewById(R.id.select_number_manual_country);
        defaultFlagImage.setBackgroundResource(AppPreferences.getInstance().getValue("FLAG_ID", -1).intValue());
        if (flagId != -1) {
            contactCountryImage.setBackgroundResource(flagId);
        }
        final AlertDialog dialog = builder.create();
        final String ownCode = AppPreferences.getInstance().getCountryCode(getActivity());
        recentFlagNumber.setText("(" + countryCode + ")" + displayNumber(countryCode, phone));
        defaultCountryNumber.setText("(" + ownCode + ")" + displayNumber(ownCode, phone));
        defaultCountryNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayee(name, ownCode, AppPreferences.getInstance().getValue("FLAG_ID", -1).intValue(), phone, "", lastComment);
                dialog.dismiss();
            }
        });
        recentFlagNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayee(name, countryCode, flagId, phone, "", lastComment);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** "+95" numbers keep their leading 0, other codes drop it. */
    private String displayNumber(String countryCode, String phone) {
        if (!countryCode.equalsIgnoreCase("+95") && phone.startsWith("0")) {
            return phone.substring(1);
        }
        return phone;
    }

    void selectPayee(String name, String countryCode, int flagId, String pay_to, String amount, String comment) {
        contactSelected = true;
        defaultCountryCode = countryCode;
        flag = flagId;
        suggestionHelper.setPrefixValue(defaultCountryCode);
        numberChecker.setSuppressed(true);
        countryCodeText.setText("(" + countryCode + ")");
        confirmationCodeText.setText("(" + countryCode + ")");
        payeeNameText.setText(name);
        commentField.setText(comment);
        if (comment != null) {
            lastComment = comment;
        }
        confirmationNumberLayout.setVisibility(View.GONE);
        showNameLayout.setVisibility(View.VISIBLE);
        payToList.setVisibility(View.GONE);
        confirmationPending = false;
        numberField.setText(displayNumber(countryCode, pay_to));
        numberField.setSelection(numberField.getText().length());
        ConstactModel cm = ContactsRepository.getInstance(getActivity()).getContactByNumber(pay_to);
        if (cm != null && cm.getPhotoUrl() != null && !cm.getPhotoUrl().equals("")) {
            loadPhotoUrl(cm.getPhotoUrl());
        } else {
            userPhotoImage.setBackgroundResource(R.drawable.flat_icon_payto_user);
        }
        if (flagId != -1) {
            countryImage.setBackgroundResource(flagId);
        }
        numberField.clearFocus();
        showAmountLayout.setVisibility(View.VISIBLE);
        showCommentLayout.setVisibility(View.VISIBLE);
        amountField.setText(amount);
    }

    private void loadPhotoUrl(String imgUri) {
        try {
            Uri photoUri = Uri.parse(imgUri);
            try (InputStream photoStream = getActivity().getContentResolver().openInputStream(photoUri)) {
                Drawable drawable = Drawable.createFromStream(photoStream, photoUri.toString());
                userPhotoImage.setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDomesticTransfer(String name, String countryCode, int flagId, String pay_to, String payee) {
        selectPayee(name, countryCode, flagId, pay_to, previousAmount, lastComment);
    }

    @Override
    public void onForeignTransfer(String countryCode, String payee, int flagId, String phone, String name) {
        showNumberPicker(countryCode, payee, flagId, phone, name);
    }

    /** "1" with a valid typed number asks for the number a second time unless a contact was picked. */
    @Override
    public void onPhoneInputFlagged(String cause, Boolean answers) {
        switch (cause) {
            case "0":
                clearNumberImage.setVisibility(View.GONE);
                break;
            case "1":
                if (answers) {
                    hideShowLayout.setVisibility(View.VISIBLE);
                    if (!contactSelected) {
                        confirmationNumberLayout.setVisibility(View.VISIBLE);
                        confirmationPending = true;
                        numberChecker.setSuppressed(false);
                    } else {
                        numberChecker.setSuppressed(true);
                    }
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

    /** "0" resets the form, "1" clears the amount and remark, "3" hides the number's clear button. */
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

    @Override
    public void onItemClick(View view, int position2) {
        payToList.setVisibility(View.GONE);
        contactLookup = new PhoneNumberHelper(recentTransactions.get(position2).getName(), recentTransactions.get(position2).getDestination(), getContext(), this);
        contactLookup.dispatchNumber();
    }

    @Override
    public void onItemLongClick(View view, int position2) {
    }

    @Override
    public void onAmountError(int errorCode) {
        switch (errorCode) {
            case 1:
                showToast(getString(R.string.async_task_no_internet));
                return;
            case 2:
            case 5:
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

    /** A repeat of the last debit (same receiver and amount, not yet expired) is stopped with an alert. */
    @Override
    public void onAmountChecked(int transationType) {
        String fullNumber = PhoneNumberFormatter.getInstance().getFullNumber(defaultCountryCode, numberField.getText().toString());
        if (isDifferentFromLast(fullNumber, amountField.getText().toString().replaceAll(",", ""))) {
            activityCallback.validateFeeCalculationData(transationType, buildPaymentIntent());
        } else {
            showConfirmDialog(getResources().getString(R.string.same_amt_and_no_alert_my));
        }
    }

    @Override
    public void onAmountAction(int action, String amount) {
        clearAmountImage.setVisibility(action == 1 ? View.GONE : View.VISIBLE);
        if (action != 1) {
            lookUpReceiver();
        }
    }

    /**
     * Once an amount is typed the number is complete: the receiver is looked up as the multi-payment row does and a
     * merchant's name is shown as the receiver.
     */
    private void lookUpReceiver() {
        final String number = numberField.getText().toString();
        if (number.equals(lookedUpNumber)) return;
        lookedUpNumber = number;
        merchantName = businessName = accountType = "";
        String destination = PhoneNumberFormatter.getInstance().toOldFormat(
                PhoneNumberFormatter.getInstance().getFullNumber(defaultCountryCode, number));
        RetrofitClients.getClient(ApiUrls.transactionTypeUrl).create(ApiService.class)
                .getCategoryAndMerchantNameByMobile(destination, AppPreferences.getInstance().get("MOBILENO", ""), "PayTo", 107)
                .enqueue(new Callback<CommomResponse>() {
                    @Override
                    public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                        CommomResponse reply = response.body();
                        if (reply == null || !reply.getCode().equals("200") || !number.equals(lookedUpNumber) || getActivity() == null) return;
                        try {
                            JSONObject data = new JSONObject(reply.getData());
                            merchantName = AppUtils2.decodeText(data.optString("MercantName"));
                            accountType = data.optString("AccountType");
                            businessName = data.optString("AccountType").equals("SUBSBR") ? "" : AppUtils2.decodeText(data.optString("BusinessName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!merchantName.isEmpty()) {
                            payeeNameText.setText(merchantName);
                            showNameLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommomResponse> call, Throwable t) {
                    }
                });
    }

    private boolean isDifferentFromLast(String dest_no, String amount) {
        TransationModel previous = DbHelper.getInstance().getLastDebit();
        if (!dest_no.equals(previous.getDestination())) {
            return true;
        }
        try {
            if (new BigDecimal(amount).setScale(2, 6).compareTo(new BigDecimal(previous.getAmount())) != 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return AppUtils2.isDateExpired(previous.getDate());
    }

    /** The extras PaymentTabs' fee chain and FeeCalculation_Activity read. */
    private Intent buildPaymentIntent() {
        Intent data = new Intent();
        String dest_new = PhoneNumberFormatter.getInstance().getFullNumber(defaultCountryCode, numberField.getText().toString());
        data.putExtra("DESTINATION_NEW", dest_new);
        data.putExtra("destination_old", PhoneNumberFormatter.getInstance().toOldFormat(dest_new));
        data.putExtra("position", position);
        data.putExtra("transtype", position);
        data.putExtra("bPosition", position);
        data.putExtra("amount", amountField.getText().toString().replaceAll(",", ""));
        data.putExtra("destination", numberField.getText().toString());
        data.putExtra("number", numberField.getText().toString());
        data.putExtra("comments", AppUtils2.escapeText(commentField.getText().toString()));
        if (AppUtils2.isBlank(payeeNameText.getText().toString())) {
            data.putExtra("Name", getResources().getString(R.string.unknown));
        } else {
            // Plain: the remark carries it after "-OKNAME-", which the statement decodes once (the comment twice).
            data.putExtra("Name", payeeNameText.getText().toString());
        }
        data.putExtra("country_code", countryCodeText.getText().toString());
        data.putExtra("merchantName", merchantName);
        data.putExtra("businessName", businessName);
        data.putExtra("accountType", accountType);
        data.putExtra("flag", flag);
        data.putExtra("Btranstype", "12");
        data.putExtra("after_promotion", afterPromotion);
        data.putExtra("before_promotion", beforePromotion);
        data.putExtra("HideNumberVal", hideNumberCheckBox.isChecked());
        data.putExtra("IsPaymentRequest", false);
        data.putExtra("RequestId", "");
        return data;
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private void showConfirmDialog(String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.custom_default_mo_no);
        CustomTextView message = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        CustomTextView ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        message.setText(msg);
        ok.setText(R.string.ok);
        title.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
