/*
 * Shows the receiver's details for a withdraw, runs a countdown fed by TimerService broadcasts,
 * and passes the pay action to WithdrawPaymentPresenter, which reports back through the
 * WithdrawPaymentView methods. newInstance packs the save response, the user Data and the profile
 * into arguments, and onCreate unpacks them. onViewCreated then runs setUp, which builds the
 * toolbar, the presenter, the timer and the detail rows in that order. The countdown receiver is
 * registered in setUp and removed in either showPaymentResponse or onDestroyView. On success, the
 * receipt fragment is pushed through the host's DepositFragmentListener.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.confirmation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.common.DepositWithDrawMainActivity;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.receipt.WithDrawReceiptFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.payment.response.PaymentResponseModel;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.referencenumber.Data;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.model.savewithdraw.response.SaveResponseModel;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.service.TimerService;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.LinkedHashMap;
import java.util.Map;

import garteto.DepositFragmentListener;
import garteto.WithdrawPaymentView;
import garteto.WithdrawPaymentPresenter;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;

/**
 * Withdraw confirmation screen. It lists receiver details, shows a session countdown, and hands
 * the payment to WithdrawPaymentPresenter. Shows the receipt screen when the payment succeeds.
 */
public class WithDrawConfirmationFragment extends Fragment implements WithdrawPaymentView {
    @Bind(R.id.lin_sender_add_view)
    LinearLayout linSenderAddView;
    @Bind(R.id.lin_sender_information)
    LinearLayout linSenderInformation;
    @Bind(R.id.lin_receiver_add_view)
    LinearLayout linReceiverAddView;
    @Bind(R.id.lin_receiver_information)
    LinearLayout linReceiverInformation;
    @Bind(R.id.txt_timer)
    TextView mTimerTime;
    @Bind(R.id.txt_second_left)
    AppCompatTextView mTimerTimeLabel;
    @Bind(R.id.btn_pay)
    CustomButton btnPay;
    @Bind(R.id.img_toolbar)
    ImageView imgToolbar;
    @Bind(R.id.toolbar_title_text)
    CustomTextView toolbarTitleText;
    @Bind(R.id.custom_textview_timer)
    CustomTextView customTextviewTimer;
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
    /**
     * LinkedHashMap keeps insertion order, so the rows appear as number, name, NRC and address.
     */
    LinkedHashMap<String, Object> senderDetails = new LinkedHashMap<>();
    LinkedHashMap<String, Object> receiverDetails = new LinkedHashMap<>();
    private DepositFragmentListener listener;
    private DepositWithDrawMainActivity mainActivity;
    private WithdrawPaymentPresenter presenter;
    private Data userData;
    private SaveResponseModel saveResponse;
    /**
     * Passed unchanged to submitPayment.
     */
    private String profile = "";
    /**
     * Handles countdown broadcasts only while registered. When "expire" is true, it clears the
     * stored token and asks the presenter for the session dialog. Otherwise it shows the
     * "countdown" text.
     */
    private BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("expire")) {
                    String timerTimer = "";
                    boolean isExpired = false;
                    isExpired = intent.getBooleanExtra("expire", false);
                    // On expiry timerTimer stays "", so the text update below is skipped.
                    if (isExpired) {
                        AppPreferences.getInstance().putValue("token", (Object) "");
                        presenter.showDialog(getResources().getString(R.string.seesionalert1), 1);
                    } else {
                        timerTimer = intent.getStringExtra("countdown");
                    }
                    if (!timerTimer.equals("")) {
                        mTimerTime.setText(timerTimer);
                        if (timerTimer.contains(":")) {
                            // Strips the colon and reads the rest as one number. For example,
                            // "00:09" becomes 9 and turns the timer red, while "01:05" becomes 105
                            // and does not. Nothing in this class resets the colour.
                            int sec = Integer.parseInt(timerTimer.replace(":", ""));
                            if (sec < 10) {
                                mTimerTime.setTextColor(getResources().getColor(R.color.red));
                                mTimerTimeLabel.setTextColor(getResources().getColor(R.color.red));

                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * The argument keys used here must match the ones onCreate reads.
     */
    public static WithDrawConfirmationFragment newInstance(SaveResponseModel saveResponse, Data userData, String profile) {
        WithDrawConfirmationFragment fragment = new WithDrawConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("USER_DATA", userData);
        bundle.putParcelable("DATA", saveResponse);
        bundle.putString("PROFILE", profile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement DepositFragmentListener; otherwise attaching throws a
        // RuntimeException. The listener is later used to push the receipt fragment.
        if (context instanceof DepositFragmentListener) {
            listener = (DepositFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, these fields keep their defaults.
        if (getArguments() != null) {
            userData = getArguments().getParcelable("USER_DATA");
            saveResponse = getArguments().getParcelable("DATA");
            profile = getArguments().getString("PROFILE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_confirmation_with_draw, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp();
    }

    /**
     * The presenter is created before the timer starts because the countdown receiver calls
     * presenter.showDialog on expiry. setupToolbar relies on toolbar1, which is bound in
     * onCreateView.
     */
    private void setUp() {
        // Throws ClassCastException if the fragment is hosted by any other context.
        mainActivity = (DepositWithDrawMainActivity) getContext();
        setupToolbar();
        presenter = new WithdrawPaymentPresenter(this);
        startTimerService();
        populateDetails();
    }

    private void startTimerService() {
        try {
            // Only broadcasts with this action reach countdownReceiver. A registration failure is
            // swallowed, so the screen simply shows no countdown.
            getActivity().registerReceiver(countdownReceiver, new IntentFilter("your_package_name.countdown_br"));
        } catch (Exception e) {
        }
        Intent intent = new Intent(getActivity(), TimerService.class);
        // Starts the service every time the view is created; stopTimerService stops it.
        getActivity().startService(intent);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private void populateDetails() {
        // Clears old rows so a recreated view does not show duplicates. receiverDetails outlives
        // the view, but put replaces values under the same keys.
        linSenderAddView.removeAllViews();
        linReceiverAddView.removeAllViews();
        receiverDetails.put(getString(R.string.number), extractPart(userData.getMobileNo()));
        receiverDetails.put(getString(R.string.name), userData.getName());
        receiverDetails.put(getString(R.string.nrc_number), userData.getNrcPassport());
        receiverDetails.put(getString(R.string.address), userData.getAddress());

        for (Map.Entry pair : receiverDetails.entrySet()) {
            // linSenderInformation supplies layout parameters only; with attachToRoot false, the
            // row is added to linReceiverAddView below.
            View dynamicView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_exchange_add_view, linSenderInformation, false);
            CustomTextView txtTitle = dynamicView.findViewById(R.id.txt_label_title);
            CustomTextView txtValue = dynamicView.findViewById(R.id.txt_label_value);
            // A row is skipped when AppUtils2.toSafeString gives an empty string for its value.
            if (AppUtils2.toSafeString(pair.getValue()).isEmpty()) {
                continue;
            }
            txtTitle.setText(pair.getKey().toString());
            // Values containing "mmk" are shown as formatted amounts. For example, "5000 mmk" is
            // passed as "5000", together with the title's text size.
            if (pair.getValue().toString().contains("mmk")) {
                txtValue.setText(AppUtils2.formatMmkAmount(txtTitle.getTextSize(), pair.getValue().toString().toLowerCase().replace("mmk", "").trim(),0));
            } else {
                txtValue.setText(pair.getValue().toString());

            }
            linReceiverAddView.addView(dynamicView);
        }
    }

    // Returns the fourth part of the split mobile number
    private String extractPart(String mobileNo) {
        PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
        String[] nos = formatter.splitPhoneNumber(mobileNo);
        // splitPhoneNumber must return at least four elements; otherwise this throws
        // ArrayIndexOutOfBoundsException.
        return nos[3];
    }

    private void setupToolbar() {
        toolbar1.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The back arrow delegates to the activity's back handling.
        toolbar1.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    private void onNavigationClick(View v) {
        mainActivity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered before unbinding, because a broadcast arriving after unbind
        // would find mTimerTime set to null.
        stopTimerService();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // The outcome comes back through showProgress, hideProgress, showMessage and
        // showPaymentResponse.
        presenter.submitPayment(profile, userData, saveResponse);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title on every resume.
        toolbarTitleText.setText(getString(R.string.pay_confirmation));
    }

    /**
     * The receiver and service are stopped from showPaymentResponse and onDestroyView. An unregister error,
     * such as a receiver that was never registered, is ignored.
     */
    private void stopTimerService() {

        try {
            getActivity().unregisterReceiver(countdownReceiver);
        } catch (Exception e) {
        }
        Intent intent = new Intent(getActivity(), TimerService.class);
        getActivity().stopService(intent);
    }


    @Override
    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), "", false);
    }

    @Override
    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages produce no toast.
        if(!AppUtils2.toSafeString((Object) message).isEmpty()){
            AppUtils2.showToast(getContext(), message);
        }
    }

    @Override
    public boolean isViewActive() {
        // True only while the fragment is both added and visible.
        return isAdded() && isVisible();
    }

    @Override
    public void showPaymentResponse(PaymentResponseModel successData) {
        // Stops the countdown before navigating, so an expiry broadcast cannot fire during the
        // move to the receipt.
        stopTimerService();
        // When the save response carries no data, the timer is still stopped but the screen stays
        // in place.
        if (saveResponse.getData() != null) {
            WithDrawReceiptFragment fragment = new WithDrawReceiptFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("RECEIVED_DATA",saveResponse);
            // The receipt gets both the original save response and the payment result's data.
            bundle.putParcelable("PAYMENT_SUCCESS",successData.getData());
            fragment.setArguments(bundle);
            listener.addFragment(fragment);
        }
    }
}
