package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MultiPaymentpojo;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import org.json.JSONObject;

import java.util.ArrayList;

import garteto.AmountWatcher;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;
import garteto.RetrofitClients;
import garteto.TransactionDetails2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One payment row of MultipaymentViewPager: receiver number and name, amount, comment and the
 * hide-number option. The row is told its layout id ("paymentPosition") and 1-based title
 * ("mTitlePosition") through its arguments, and reports to the hosting screen through
 * PaymentCallbacks.
 */
public class SendMoneyMultiPayment extends Fragment implements AmountWatcher.AmountListener {

    public interface PaymentCallbacks {
        void onNumberSelected(int id, String number, String name);

        void onViewAttached(int id, View view);

        void onPaymentReady(MultiPaymentpojo payment, int flag);

        void onStepChanged(int step);

        void onFlagChanged(int id, boolean removeView);

        void onCancel();

        void onPositionChanged(int id);

        void onIntentResult(Intent data);

        void onVoiceToggled();
    }

    LinearLayout amountLayout;
    CustomEdittext amountField;
    CustomEdittext mobileField;
    CustomEdittext nameField;
    CustomEdittext commentField;
    CheckBox hideNumberCheckbox;
    private RelativeLayout commentLayout;
    private CustomTextView titleView;
    private CustomTextView promotionView;
    private ImageView amountClear;
    private ImageView voiceIcon;

    private PaymentCallbacks listener;
    private MultiPaymentpojo argPayment;
    private String countryCode = "+95";
    private int titlePosition = 1;
    private boolean locked = false;
    /** The receiver as the server knows the typed number (GetCategoryAndMercNameByMobileNumber). */
    private String lookedUpNumber = "";
    private String merchantName = "";
    private String businessName = "";
    private String accountType = "";
    private String localCategoryType = "";
    private Call<CommomResponse> receiverCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (PaymentCallbacks) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_money_multi_payment, container, false);
        titleView = (CustomTextView) view.findViewById(R.id.multi_row_title);
        mobileField = (CustomEdittext) view.findViewById(R.id.multi_row_mobile);
        nameField = (CustomEdittext) view.findViewById(R.id.multi_row_name);
        amountLayout = (LinearLayout) view.findViewById(R.id.multi_row_amount_layout);
        amountField = (CustomEdittext) view.findViewById(R.id.multi_row_amount);
        amountClear = (ImageView) view.findViewById(R.id.multi_row_amount_clear);
        commentLayout = (RelativeLayout) view.findViewById(R.id.multi_row_comment_layout);
        commentField = (CustomEdittext) view.findViewById(R.id.multi_row_comment);
        hideNumberCheckbox = (CheckBox) view.findViewById(R.id.multi_row_hide_number);
        promotionView = (CustomTextView) view.findViewById(R.id.multi_row_promotion);
        voiceIcon = (ImageView) view.findViewById(R.id.multi_row_mic);

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        titlePosition = args.getInt("mTitlePosition", 1);
        argPayment = (MultiPaymentpojo) args.getSerializable("MULTIPAYMENT");
        if (args.getString("COUNTRYCODE") != null && !args.getString("COUNTRYCODE").isEmpty()) {
            countryCode = args.getString("COUNTRYCODE");
        }
        setPaymentTitlePosition(titlePosition);
        refreshVoiceIcon();

        // The amount section shows once a number is entered; AmountWatcher then tells the screen
        // whether this row has an amount.
        amountLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        hideAmountClear();
        new AmountWatcher(amountField, getActivity(), commentLayout, listener, this, true, 0);
        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                amountLayout.setVisibility(s.toString().trim().length() > 6 ? View.VISIBLE : View.GONE);
                if (!s.toString().trim().equals(lookedUpNumber)) {
                    lookedUpNumber = "";
                    merchantName = businessName = accountType = localCategoryType = "";
                }
                listener.onCancel();
            }
        });

        String number = args.getString("merchantMobile", "");
        if (number != null && !number.isEmpty()) {
            setPhoneNumberWithName(args.getString("merchantName", ""), number);
        }
        amountField.setText(args.getString("amount", ""));
        commentField.setText(args.getString("Comments", ""));

        view.findViewById(R.id.multi_row_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStepChanged(titlePosition);
            }
        });
        view.findViewById(R.id.multi_row_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNumberSelected(titlePosition, mobileField.getText().toString().trim(),
                        nameField.getText().toString().trim());
            }
        });
        amountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountField.setText("");
            }
        });
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.getInstance().save("voice", !AppPreferences.getInstance().getBoolean("voice", false));
                listener.onVoiceToggled();
            }
        });
        return view;
    }

    /**
     * A row prefilled from a contact list asks for the next contact (true); a row prefilled from
     * the launching payment asks for the next row (false). Empty rows ask for nothing.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        listener.onViewAttached(getId(), view);
        if (args.getBoolean("notFirst", false)) {
            listener.onFlagChanged(titlePosition, true);
        } else if (argPayment != null && !mobileField.getText().toString().trim().isEmpty()) {
            listener.onFlagChanged(titlePosition, false);
        }
    }

    @Override
    public void onAmountAction(int actionType, String data) {
        if (data.trim().isEmpty()) {
            hideAmountClear();
        } else {
            showAmountClear();
            lookUpReceiver();
        }
    }

    /**
     * Once an amount is typed the number is complete: the receiver is looked up as the pay form does
     * (AgentCashInOutPaytoFragment.requestPayInfo). A number of an earlier row (the screen's "numbers") or without a
     * wallet is refused and cleared.
     */
    private void lookUpReceiver() {
        final String number = mobileField.getText().toString().trim();
        if (number.isEmpty() || number.equals(lookedUpNumber)) return;
        ArrayList<String> earlierRows = getArguments() != null ? getArguments().getStringArrayList("numbers") : null;
        if (earlierRows != null && earlierRows.contains(number)) {
            refuseNumber(getString(R.string.error_duplicate_ok_number));
            return;
        }
        lookedUpNumber = number;
        if (receiverCall != null) receiverCall.cancel();
        String destination = PhoneNumberFormatter.getInstance().toOldFormat(
                PhoneNumberFormatter.getInstance().getFullNumber(countryCode, number));
        receiverCall = RetrofitClients.getClient(ApiUrls.transactionTypeUrl).create(ApiService.class)
                .getCategoryAndMerchantNameByMobile(destination, AppPreferences.getInstance().get("MOBILENO", ""), "PayTo", 107);
        receiverCall.enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                CommomResponse reply = response.body();
                if (reply == null || getActivity() == null || !number.equals(lookedUpNumber)) return;
                try {
                    if (!reply.getCode().equals("200")) {
                        refuseNumber(reply.getMsg());
                        return;
                    }
                    JSONObject data = new JSONObject(reply.getData());
                    if (!data.optBoolean("DestinationNumberRegStatus", true)) {
                        refuseNumber(getString(R.string.enregister_number_can_not));
                        return;
                    }
                    localCategoryType = data.optString("LocalTransType");
                    accountType = data.optString("AccountType");
                    merchantName = AppUtils2.decodeText(data.optString("MercantName"));
                    businessName = accountType.equals("SUBSBR") ? "" : AppUtils2.decodeText(data.optString("BusinessName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                if (!call.isCanceled() && number.equals(lookedUpNumber)) lookedUpNumber = "";
            }
        });
    }

    private void refuseNumber(String message) {
        ((MultipaymentViewPager) getActivity()).showMessageDialog(message);
        lookedUpNumber = "";
        mobileField.setText("");
    }

    /**
     * Returns null while the row has no view; otherwise the row's payment, with an empty
     * destination when no number is entered.
     */
    public MultiPaymentpojo buildPaymentPojo() {
        if (getView() == null) return null;
        String number = mobileField.getText().toString().trim();
        MultiPaymentpojo pojo = new MultiPaymentpojo();
        pojo.setName(nameField.getText().toString().trim());
        pojo.setCountryCode(countryCode);
        pojo.setMobileNumberwithoutCountry(number);
        pojo.setmDestinationNumber(number.isEmpty() ? ""
                : PhoneNumberFormatter.getInstance().toZeroZeroFormatWithCode(countryCode, number));
        pojo.setmAmount(amountField.getText().toString().trim().replace(",", ""));
        pojo.setmComment(commentField.getText().toString().trim());
        pojo.setmMerchantName(merchantName);
        pojo.setmBusinessName(businessName);
        pojo.setAccountType(accountType);
        pojo.setLocalCategoryType(localCategoryType);
        pojo.setmKickbackNumber("");
        pojo.setKickBackNumberWithoutCountryCode("");
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        pojo.setFlag(args.getInt("FLAG", 0));
        pojo.setUserType(args.getInt("UserType", 0));
        if (args.getSerializable("LocalTransType") != null) {
            pojo.setLocalpaymentType((Integer) args.getSerializable("LocalTransType"));
        }
        pojo.setPhotoCapturedModel(argPayment != null && argPayment.getPhotoCapturedModel() != null
                ? argPayment.getPhotoCapturedModel() : new MultiPaymentpojo.PhotoCapturedModel());
        return pojo;
    }

    /**
     * number-name-amount-type, or "" when the row has no number.
     */
    public String buildPaymentDescription() {
        MultiPaymentpojo pojo = buildPaymentPojo();
        if (pojo == null || pojo.getMobileNumberwithoutCountry().isEmpty()) return "";
        return pojo.getMobileNumberwithoutCountry() + "-" + pojo.getName() + "-" + pojo.getmAmount()
                + "-" + pojo.getLocalpaymentType();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void enableInputs() {
        locked = false;
        mobileField.setEnabled(true);
        amountField.setEnabled(true);
        amountField.setFocusable(true);
        amountField.setFocusableInTouchMode(true);
        commentField.setEnabled(true);
    }

    public void disableInputs() {
        locked = true;
        mobileField.setEnabled(false);
        amountField.setEnabled(false);
        commentField.setEnabled(false);
        hideAmountClear();
    }

    public void showAmountClear() {
        amountClear.setVisibility(View.VISIBLE);
    }

    public void hideAmountClear() {
        amountClear.setVisibility(View.GONE);
    }

    public void setPaymentTitlePosition(int position) {
        titlePosition = position;
        titleView.setText(String.valueOf(position));
    }

    public boolean isAmountEmpty() {
        return amountField.getText().toString().trim().isEmpty();
    }

    public void clearMobileFocus() {
        mobileField.clearFocus();
    }

    public void setPhoneNumber(String name, String number) {
        mobileField.setText(number);
        mobileField.setSelection(mobileField.getText().length());
    }

    public void setPhoneNumberWithName(String name, String number) {
        nameField.setText(name);
        setPhoneNumber(name, number);
    }

    /**
     * Fills the row from a scanned QR code.
     */
    public void setPromotionDetails(String number, String name, String afterPromotion,
                                    String beforePromotion, String promoDesc, String amount) {
        setPhoneNumberWithName(name, number);
        amountField.setText(amount);
        promotionView.setText(promoDesc);
        promotionView.setVisibility(promoDesc == null || promoDesc.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void refreshVoiceIcon() {
        voiceIcon.setBackgroundResource(AppPreferences.getInstance().getBoolean("voice", false)
                ? R.drawable.ic_mic_icon : R.drawable.ic_mic_desable);
    }

    /**
     * position is the ContactOptionDialog choice (0 favourites, 1 phone contacts, 2 QR scan).
     * The results come back to the hosting screen under 10003, 1002 and 121.
     */
    public void openPickerOption(int position, int count) {
        if (position == 0) {
            Intent intent = new Intent(getActivity(), FavListActivity.class);
            intent.putExtra("MultiPayment1", "1");
            getActivity().startActivityForResult(intent, 10003);
        } else if (position == 1) {
            Intent intent = new Intent(getActivity(), NewContactPicker.class);
            intent.putExtra(AppConstants2.TypeKey, TransactionDetails2.ActionType.PAY.ordinal());
            getActivity().startActivityForResult(intent, 1002);
        } else if (position == 2) {
            Intent intent = new Intent(getActivity(), CommonActivity.class)
                    .putExtra(AppConstants2.Position, 10019)
                    .putExtra(AppConstants2.MultiPayment, true);
            getActivity().startActivityForResult(intent, 121);
        }
    }
}
