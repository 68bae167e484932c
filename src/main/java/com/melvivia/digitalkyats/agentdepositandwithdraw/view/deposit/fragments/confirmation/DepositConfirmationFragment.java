/*
 * Shows a deposit confirmation screen with depositor and withdrawer detail rows and an expandable
 * commission list. A checkbox reveals the pay button, which submits the deposit, and a countdown
 * from TimerService runs throughout. onCreate reads the request, commission map, amounts and role
 * flag from the arguments. onViewCreated then sets up the toolbar, creates the DepositPresenter,
 * starts the timer with a broadcast receiver, and fills the rows. Results come back through the
 * DepositView methods: showSaveSuccess opens DepositReceiptFragment on code 200, and
 * showErrorResId pops the fragment. Timer broadcasts update the countdown, and expiry raises a
 * session alert, either at once or in onResume if it happened while paused.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.confirmation;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.common.DepositWithDrawMainActivity;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.receipt.DepositReceiptFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.requestmodel.SaveDepositRequestModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.model.savewithdraw.responsemodel.SaveDepositResponseModel;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.service.TimerService;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.LinkedHashMap;
import java.util.Map;

import garteto.DepositFragmentListener;
import garteto.DepositView;
import garteto.DepositPresenter;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.AnalyticsLogger;
import garteto.PhoneNumberFormatter;

/**
 * The host must implement DepositFragmentListener, which onAttach checks. It must also be a
 * DepositWithDrawMainActivity, since setupViews casts the context to that type.
 */
public class DepositConfirmationFragment extends Fragment implements DepositView {


    @Bind(R.id.lin_sender_add_view)
    LinearLayout linSenderAddView;/*LinearLayout to add dynamic views of sender details*/

    @Bind(R.id.lin_sender_information)
    LinearLayout linSenderInformation;

    @Bind(R.id.lin_receiver_add_view)
    LinearLayout linReceiverAddView;

    @Bind(R.id.lin_receiver_information)
    LinearLayout linReceiverInformation;

    @Bind(R.id.txt_timer)
    CustomTextView mTimerTime;/*Countdown timer*/

    @Bind(R.id.txt_second_left)
    CustomTextView mTimerTimeLabel;/*To show secondLeft label*/

    @Bind(R.id.btn_pay)
    CustomButton btnPay;/*Button pay*/

    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;

    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;

    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;

    @Bind(R.id.radio_mati)
    CheckBox radioButton;

    @Bind(R.id.img_drop)
    ImageView img_drop;

    @Bind(R.id.lin_add_view)
    LinearLayout lin_add_view;

    @Bind(R.id.txt_label_value)
    CustomTextView txt_label_value;

    @Bind(R.id.imageview_change_language)
    ImageView imageviewChangeLanguage;

    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;

    @Bind(R.id.cardview_language_flag)
    FrameLayout cardviewLanguageFlag;

    @Bind(R.id.toolbar1)
    Toolbar toolbar1;

    @Bind(R.id.search_view)
    MaterialSearchView searchView;

    @Bind(R.id.txt_custom_txt)
    CustomTextView txt_custom_txt;

    @Bind(R.id.txt_commision)
    CustomTextView txt_commision;

    /**
     * Each map holds row label to value, and LinkedHashMap keeps the rows in the order they are
     * put. A repeated put with the same label replaces the value and keeps the row's position.
     */
    LinkedHashMap<String, Object> senderDetails = new LinkedHashMap<>();
    LinkedHashMap<String, Object> receiverDetails = new LinkedHashMap<>();

    private DepositFragmentListener listener;
    private DepositWithDrawMainActivity activity;
    private DepositPresenter presenter;
    /**
     * onPause sets wasPaused and onResume clears it. receiptShown switches off the resume-time
     * session check once the receipt has been opened.
     */
    private boolean wasPaused = false, receiptShown = false;

    private SaveDepositRequestModel depositRequest;
    private boolean isDepositor;

    /**
     * Comes from the COMMISSION argument. Whether it is empty decides the commission-fee row, and
     * its entries become the rows shown when lin_click expands the list.
     */
    LinkedHashMap<String, Object> commissionMap = new LinkedHashMap<>();

    @Bind(R.id.lin_click)
    LinearLayout lin_click;

    @Bind(R.id.lin_commission)
    LinearLayout lin_commission;

    private int retryCount = 0;
    /**
     * Set inside the loop of addCommissionRows. The rows are therefore inflated only once, but an
     * empty map leaves this false and the method is retried on every tap.
     */
    private boolean commissionAdded = false;


    // Shows the remaining time and raises the session alert once the timer expires
    private BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String countdown = "";
                // Only intents with an expire extra are handled. When expire is true and the
                // fragment is added and visible, the stored token is cleared before the presenter
                // shows the session alert with code 1. countdown stays empty in that case, so no
                // text update follows. When expire is false, the countdown string is shown.
                if (intent.hasExtra("expire")) {
                    if (intent.getBooleanExtra("expire", false)) {
                        if (isAdded() && isVisible()) {
                            AppPreferences.getInstance().put("token", (Object) "");
                            presenter.showConfirmDialog(getResources().getString(R.string.seesionalert1), context, 1);
                        }
                    } else {
                        countdown = intent.getStringExtra("countdown");
                    }
                    if (!countdown.equals("")) {
                        // The receiver stays registered until stopTimerService runs, which can be
                        // after onDestroyView has nulled the views. A late broadcast returns here
                        // instead of touching a null view.
                        if (mTimerTime == null) {
                            return;
                        }
                        mTimerTime.setText(countdown);
                        // Turns the countdown red below ten. For example, "00:09" becomes "0009",
                        // parses to 9, and turns both texts red, while "00:10" parses to 10 and
                        // keeps the colour. Text without a colon is shown but never recoloured.
                        if (countdown.contains(":") && Integer.parseInt(countdown.replace(":", "")) < 10
                                && mTimerTime != null && mTimerTimeLabel != null) {
                            mTimerTime.setTextColor(getResources().getColor(R.color.red));
                            mTimerTimeLabel.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                }
            }
        }
    };

    /**
     * amount comes from tAmount. It is subtracted from the depositor amount in the rows, sent with
     * the deposit, shown as the commission fee when commissions exist, and passed to the receipt
     * under comission. agentCommission is only forwarded to the receipt, under tAmount.
     */
    private double amount = 0.0;
    private double agentCommission = 0.0;
    private double pendingAmount = 0.0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // openReceipt relies on this listener to push the receipt fragment, so a host without it
        // is rejected immediately.
        if (context instanceof DepositFragmentListener) {
            listener = (DepositFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked in onResume to detect a countdown that ended while the fragment was off screen.
        wasPaused = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertview = inflater.inflate(R.layout.fragment_confirmation_money_exchange, container, false);
        // Fills every @Bind field from the inflated layout. All view access in this class depends
        // on this call, and onDestroyView undoes it.
        ButterKnife.bind(this, convertview);
        return convertview;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // Stored first, because the toolbar back action set up next calls its onBackPressed.
        activity = (DepositWithDrawMainActivity) getContext();
        setupToolbar();
        // The presenter must exist before the timer starts, because timerReceiver calls
        // presenter.showConfirmDialog on expiry. isReadyToShow is evaluated once, during
        // onViewCreated, and passed as a fixed boolean.
        presenter = new DepositPresenter(this, isReadyToShow());
        startTimerService();
        // Runs last, once the views are bound and the presenter exists, because the pay button
        // listener it installs uses both.
        populateDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present. All five values are read once here, before any view exists,
        // and later used by populateDetails, the submit call and openReceipt.
        depositRequest = getArguments().getParcelable("RECEIVED_DATA");
        commissionMap = (LinkedHashMap) getArguments().getSerializable("COMMISSION");
        amount = getArguments().getDouble("tAmount");
        agentCommission = getArguments().getDouble("agentCommission");
        isDepositor = getArguments().getBoolean("isDepositor");
    }

    private void startTimerService() {
        Intent intent = new Intent(getActivity(), TimerService.class);
        getActivity().startService(intent);
        // timerReceiver listens only for the action below. If registration throws, the error is
        // ignored: the service still runs, but this fragment gets no countdown updates.
        try {
            getActivity().registerReceiver(timerReceiver,
                    new IntentFilter("your_package_name.countdown_br"));
        } catch (Exception e) {
        }
    }

    private boolean isReadyToShow() {
        // True only while the fragment is attached and currently visible.
        return isAdded() && isVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the second place the timer is stopped, after a successful save. stopTimerService
        // tolerates a receiver that is already unregistered.
        stopTimerService();
    }


    @SuppressLint("SetTextI18n")
    private void populateDetails() {
        // The dropdown arrow and the commission row start hidden.
        img_drop.setVisibility(View.GONE);
        lin_commission.setVisibility(View.GONE);
        linSenderAddView.removeAllViews();
        senderDetails.put(getString(R.string.mobile_num), formatPhone(depositRequest.getDepositorInfo().getMobileNo()));
        senderDetails.put(getString(R.string.name), AppUtils2.toTitleCase(depositRequest.getDepositorInfo().getName()));

        // The depositor amount text is cleaned to a number. For example, "10,000 MMK" becomes
        // "10000 mmk", then "10000 ", then 10000.0 (parseDouble ignores the surrounding spaces).
        // With amount 200, the balance shown is 9800. Non-numeric text makes parseDouble throw
        // here, while the same parse in the receiver block has a fallback.
        double sbalance = Double.parseDouble(depositRequest.getDepositorInfo().getAmount().replace(",", "").toLowerCase().replace("mmk", ""));
        double dbalance = sbalance - amount;

        senderDetails.put(getString(R.string.a_amount), AppUtils2.formatKyatsAmount(String.valueOf(dbalance), getActivity(), 0, true));
        senderDetails.put(getString(R.string.nrc_number), depositRequest.getDepositorInfo().getNrcPassport());

        linSenderAddView.removeAllViews();

        for (Map.Entry<String, Object> entry : senderDetails.entrySet()) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_exchange_add_view, linSenderAddView, false);
            CustomTextView txt_title = linearLayout.findViewById(R.id.txt_label_title);
            CustomTextView txt_value = linearLayout.findViewById(R.id.txt_label_value);
            // A value that AppUtils2.toSafeString reports as empty, such as a missing NRC, is
            // skipped. Its inflated row is never added, so no blank line appears.
            if (AppUtils2.toSafeString(entry.getValue()).isEmpty()) {
                continue;
            }
            txt_title.setText(entry.getKey().toString());
            // The check is for lowercase mmk. Matching values drop the suffix and are styled by
            // styleAmount at the label's text size; all other values are set as plain text.
            if (entry.getValue().toString().contains("mmk")) {
                SpannableString spannableString = AppUtils2.styleAmount(txt_title.getTextSize(), entry.getValue().toString().toLowerCase().replace("mmk", "").trim(), 0);
                txt_value.setText(spannableString);
            } else {
                txt_value.setText(entry.getValue().toString());
            }
            linSenderAddView.addView(linearLayout);
        }

        linReceiverAddView.removeAllViews();
        receiverDetails.put(getString(R.string.mobile_num), formatPhone(depositRequest.getWithdrawerInfo().getMobileNo()));
        receiverDetails.put(getString(R.string.name), AppUtils2.toTitleCase(depositRequest.getWithdrawerInfo().getName()));

        // Repeats the sender balance calculation. If parsing fails, the row shows the stripped
        // depositor amount with nothing subtracted.
        try {
            double balnc = Double.parseDouble(depositRequest.getDepositorInfo().getAmount().replace(",", "").toLowerCase().replace("mmk", ""));
            double newbala = balnc - amount;
            receiverDetails.put(getString(R.string.net_recei_with_draw_amount), AppUtils2.formatAmountPlain(String.valueOf(newbala), getActivity()) + "mmk");
        } catch (Exception e) {
            e.printStackTrace();
            receiverDetails.put(getString(R.string.net_recei_with_draw_amount), AppUtils2.formatAmountPlain(String.valueOf(depositRequest.getDepositorInfo().getAmount().replace(",", "").toLowerCase().replace("mmk", "")), getActivity()) + "mmk");
        }

        // An empty commission map shows a fee of 0; otherwise the fee row shows amount.
        if (commissionMap.size() == 0) {
            receiverDetails.put(getString(R.string.commission_fee), AppUtils2.formatAmountPlain("0", getActivity()) + "mmk");
        } else {
            receiverDetails.put(getString(R.string.commission_fee), AppUtils2.formatAmountPlain(String.valueOf(amount), getActivity()) + "mmk");
        }

        // Shows the depositor amount itself, stripped and reformatted, with no subtraction.
        receiverDetails.put(getString(R.string.new_paid_amount), AppUtils2.formatAmountPlain(String.valueOf(depositRequest.getDepositorInfo().getAmount().replace(",", "").toLowerCase().replace("mmk", "")), getActivity()) + "mmk");
        receiverDetails.put(getString(R.string.nrc_number), depositRequest.getWithdrawerInfo().getNrcPassport());
        receiverDetails.put(getString(R.string.address), depositRequest.getWithdrawerInfo().getAddress());

        // Uses the same skip and styling rules as the sender loop. The amount rows here all end in
        // mmk, so they always take the styled branch.
        for (Map.Entry<String, Object> entry : receiverDetails.entrySet()) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_exchange_add_view, linSenderInformation, false);
            CustomTextView txt_title = linearLayout.findViewById(R.id.txt_label_title);
            CustomTextView txt_value = linearLayout.findViewById(R.id.txt_label_value);
            if (AppUtils2.toSafeString(entry.getValue()).isEmpty()) {
                continue;
            }
            txt_title.setText(entry.getKey().toString());
            if (entry.getValue().toString().contains("mmk")) {
                SpannableString spannableString = AppUtils2.styleAmount(txt_title.getTextSize(), entry.getValue().toString().toLowerCase().replace("mmk", "").trim(), 0);
                txt_value.setText(spannableString);
            } else {
                txt_value.setText(entry.getValue().toString());
            }
            linReceiverAddView.addView(linearLayout);
        }


        // Only element 3 of each parseNumber result is used in the texts below. The retailer
        // number comes from the MOBILENO preference.
        String customerphone[] = PhoneNumberFormatter.getInstance().parseNumber(depositRequest.getDepositorInfo().getMobileNo());
        String retailer_phoneNo[] = PhoneNumberFormatter.getInstance().parseNumber(AppPreferences.getInstance().get("MOBILENO", ""));

        radioButton.setTypeface(AppUtils2.getAppTypeface(getContext()), 0);


        // Any lang value other than "my" (the default when unset) gets the i_confirm prefix and a
        // closing parenthesis after the retailer number. "my" uses a different word order and ends
        // with only_depositor_to_press_end.
        if (!AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
            txt_custom_txt.setText(getString(R.string.only_depositor_to_press) + " " + retailer_phoneNo[3] + ")");
            radioButton.setText(getString(R.string.i_confirm) + " " + "(" + customerphone[3] + ") "
                    + getString(R.string.confirm_above_info));
        } else {
            radioButton.setText("(" + customerphone[3] + ") " + getString(R.string.confirm_above_info));
            txt_custom_txt.setText(getString(R.string.only_depositor_to_press) + " " + retailer_phoneNo[3] + getString(R.string.only_depositor_to_press_end));
        }

        // Pay stays hidden until the confirmation checkbox is ticked; the checkbox listener below
        // shows and hides it.
        btnPay.setVisibility(View.GONE);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submits only when the network is connected. Otherwise a no-internet message is
                // shown and nothing is sent.
                if (AppUtils2.isNetworkConnected(getActivity())) {
                    presenter.submitDeposit(depositRequest, amount, isDepositor);
                } else {
                    AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
                }
            }
        });


        lin_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commission rows are built on the first tap only, and later taps just toggle
                // their container.
                if (!commissionAdded) {
                    addCommissionRows();
                }
                if (lin_add_view.getVisibility() == View.VISIBLE) {
                    lin_add_view.setVisibility(View.GONE);
                } else {
                    lin_add_view.setVisibility(View.VISIBLE);
                }

            }
        });

        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnPay.setVisibility(View.VISIBLE);
                } else {
                    btnPay.setVisibility(View.GONE);
                }

            }
        });

    }

    private void addCommissionRows() {

        if (commissionMap == null) return;
        // count rises before the empty-value check, so skipped entries still count toward the
        // divider positions.
        int count = 0;

        for (Map.Entry<String, Object> entry : commissionMap.entrySet()) {
            commissionAdded = true;
            count++;

            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_item_exchange_add_view_commission, lin_add_view, false);
            CustomTextView txt_title = linearLayout.findViewById(R.id.txt_label_title);
            CustomTextView txt_value = linearLayout.findViewById(R.id.txt_label_value);
            View view = linearLayout.findViewById(R.id.view);
            View view_top = linearLayout.findViewById(R.id.view_top);

            if (AppUtils2.toSafeString(entry.getValue()).isEmpty()) {
                continue;
            }

            txt_title.setText(entry.getKey().toString());

            SpannableString spannableString = AppUtils2.toCommissionSpan(entry.getValue().toString(), getContext());
            txt_value.setText(AppUtils2.formatMmkAmount(txt_value.getTextSize(), spannableString, 0));

            // With four entries, the first row shows its top divider and the fourth hides its
            // bottom divider. Rows after a fourth keep their bottom divider.
            if (count == 4) {
               view.setVisibility(View.GONE);
            }

            if (count == 1) {
                view_top.setVisibility(View.VISIBLE);
            }

            lin_add_view.addView(linearLayout);
        }
    }

    private String formatPhone(String mobileNo) {
        // Returns "(" + element 0 + ")" + element 3 of the parseNumber result, so the array must
        // have at least four elements.
        String formattedMobile[] = PhoneNumberFormatter.getInstance().parseNumber(mobileNo);
        Log.i("", "" + formattedMobile);
        return "(" + formattedMobile[0] + ")" + formattedMobile[3];
    }

    private void setupToolbar() {
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The back arrow delegates to the host activity's onBackPressed.
        toolbar1.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    private void onNavigationClick(View v) {
        activity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, while timerReceiver stays registered until onDestroy.
        ButterKnife.unbind(this);
    }

    private void logDepositSuccess() {
        // Logs the agent name and mobile number from preferences, both parties' mobile numbers,
        // and the raw depositor amount text.
        AnalyticsLogger.logEvent("FacePayDepositSuccess",
                AppPreferences.getInstance().get("names", ""),
                AppPreferences.getInstance().get("MOBILENO", ""),
                depositRequest.getDepositorInfo().getMobileNo(),
                depositRequest.getWithdrawerInfo().getMobileNo(),
                depositRequest.getDepositorInfo().getAmount());
    }

    @Override
    public Context getContext2() {
        // Hands this fragment's Context to the DepositView side. It returns null once the fragment
        // is detached.
        return getContext();
    }

    @Override
    public void showErrorResId(int resId) {
        // Codes 1 and 2 both stop the timer and pop this fragment off the back stack immediately.
        // Any other code, including 3, does nothing.
        switch (resId) {
            case 1:
                stopTimerService();
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;

            case 2:
                stopTimerService();
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
        }
    }

    @Override
    public void showLoader() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    @Override
    public void hideLoader() {
        AppUtils2.hideProgressDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        // Null or empty messages are dropped, so no blank error is ever shown.
        if(message!=null && !message.isEmpty()) {
            AppUtils2.showErrorMessage(getContext(), message);
        }
    }

    @Override
    public void showSaveSuccess(SaveDepositResponseModel responseModel) {
        if (responseModel != null) {
            // Code 200 stops the timer before opening the receipt, so no expiry alert follows.
            // Code 400 shows the server message with dialog code 2, and code 300 shows
            // already_have with code 3. Other codes are ignored, and a null response shows
            // something_wrong.
            if (responseModel.getResponseCode() == 200) {
                stopTimerService();
                openReceipt(responseModel);
            } else if (responseModel.getResponseCode() == 400) {
                presenter.showConfirmDialog(responseModel.getMessage(), getContext2(), 2);
            } else if (responseModel.getResponseCode() == 300) {
                presenter.showConfirmDialog(getResources().getString(R.string.already_have), getContext2(), 3);
            }
        } else {
            showErrorMessage(getString(R.string.something_wrong));
        }
    }

    private void openReceipt(SaveDepositResponseModel responseModel) {
        logDepositSuccess();
        // Set before the receipt is pushed, so onResume skips the session check when this fragment
        // is shown again.
        receiptShown = true;
        DepositReceiptFragment fragment = new DepositReceiptFragment();
        Bundle args = new Bundle();
        args.putParcelable("RECEIVED_DATA", depositRequest);
        args.putParcelable("RECEIVED_DATA", depositRequest);
        args.putBoolean("isDepositor", isDepositor);
        // The receipt receives agentCommission under tAmount and amount under comission, along
        // with the request, the role flag and the response data.
        args.putDouble("tAmount", agentCommission);
        args.putDouble("comission", amount);
        args.putParcelable("PAYMENT_SUCCESS", responseModel.getResponseData());
        fragment.setArguments(args);
        listener.addFragment(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, not once at creation.
        toolbarTitleText.setText(getString(R.string.pay_confirmation));

        if (!receiptShown) {
            // If the fragment was paused and TimerService reports it is not running, the countdown
            // ended unseen, so the session alert is shown with code 1. wasPaused is cleared in
            // both cases.
            if (wasPaused && !TimerService.isRunning) {
                wasPaused = false;
                presenter.showConfirmDialog(getResources().getString(R.string.seesionalert1), getContext(), 1);
            }
            wasPaused = false;
        }
    }

    private void stopTimerService() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // exception is caught because this method runs both after a successful save and in
            // onDestroy.
            getActivity().unregisterReceiver(timerReceiver);
        } catch (Exception e) {
        }
        Intent intent = new Intent(getActivity(), TimerService.class);
        // Stopping a service that is not running has no effect, so the repeated call is harmless.
        getActivity().stopService(intent);
    }
}
