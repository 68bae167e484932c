/*
 * Shows a bank-association OTP, runs a five-minute expiry countdown and drives the server calls
 * that get a token and associate the bank account. onCreate reads the amount, code, video link and
 * bank details from the arguments. initViews loads a video thumbnail and calls showOtp, which
 * renders the code and starts the countdown. The reset and expiry dialogs call requestOtp, which
 * gets a token and passes it to verifyOtp; its reply shows a new code, moves to the confirmation
 * screen, or opens an error or update dialog. resetRequested decides how a new code is shown, and
 * fragmentArgs, with the token added, is forwarded to the confirmation fragment.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.activities.SendMoneyToBank;

import java.math.BigDecimal;

import garteto.ApiJsonHelper;
import garteto.AuthTokenResponse;
import garteto.ApiResult;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DateFormatter;
import io.reactivex.observers.DisposableObserver;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.ProfileLoadTask;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.BankAccountAssociationBody;

import retrofit2.Response;

public class CbBankOtpVerificationFragment extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView. The timer callbacks null-check txtTimer and
     * txtTimerMin before using them.
     */
    @Bind(R.id.txt_expire)
    CustomTextView txt_expire;
    @Bind(R.id.lin_otp_)
    LinearLayout lin_otp_;

    /**
     * First of eight single-character boxes, numbered one to four here and five to eight below.
     * showOtp fills them only when the code has exactly eight characters.
     */
    @Bind(R.id.txt_otp_one_)
    CustomTextView txtOtpOne;
    @Bind(R.id.txt_otp_two_)
    CustomTextView txtOtpTwo;
    @Bind(R.id.txt_otp_three_)
    CustomTextView txtOtpThree;
    @Bind(R.id.txt_otp_four_)
    CustomTextView txtOtpFour;
    @Bind(R.id.img_you_tube_link)
    ImageView imgYouTubeLink;
    @Bind(R.id.btn_continue)
    CustomButton btnContinue;
    @Bind(R.id.txt_timer)
    CustomTextView txtTimer;
    @Bind(R.id.txt_timer_min)
    CustomTextView txtTimerMin;
    @Bind(R.id.txt_otp_five_)
    CustomTextView txtOtpFive;
    @Bind(R.id.txt_otp_six_)
    CustomTextView txtOtpSix;
    @Bind(R.id.txt_otp_seven_)
    CustomTextView txtOtpSeven;
    @Bind(R.id.txt_otp_eight_)
    CustomTextView txtOtpEight;
    /**
     * otp_txt shows the whole code on one line when it is not eight characters long; lin_otp is
     * the row holding the eight boxes.
     */
    @Bind(R.id.otp_txt)
    CustomTextView otp_txt;
    @Bind(R.id.lin_otp)
    LinearLayout lin_otp;
    /**
     * Subscriptions for the two network calls. releaseRequests disposes sendOtpRequest.
     */
    private DisposableObserver<Response<ApiResult>> verifyOtpRequest;
    private DisposableObserver<Response<AuthTokenResponse>> sendOtpRequest;
    /**
     * Argument bundle kept so that verifyOtp and showUpdateDialog can add a token key and pass the
     * same bundle on to SendMoneyToBankConfirmation.
     */
    private Bundle fragmentArgs;
    /**
     * otpCode is the first code from the arguments. otpToken is the latest code returned by
     * verifyOtp, shown once the reset alert is confirmed. bankAmount has its commas removed in
     * onCreate.
     */
    private String otpCode = "", otpToken = "", videoUrl = "", bankAmount = "0";
    /**
     * showOtp cancels the previous timer before startCountdown replaces this reference, so only
     * one countdown drives the timer text.
     */
    private CountDownTimer otpTimer;
    /**
     * resetRequested is true when the reset button started the request and false when the expiry
     * dialog did; verifyOtp uses it to choose how the new code is shown. canResend is rewritten on
     * every tick.
     */
    private boolean canResend = false, resetRequested = false;

    private SendMoneyToBank sendMoneyActivity;
    /**
     * Request body sent together with the token in verifyOtp.
     */
    private BankAccountAssociationBody bankDetails;

    public CbBankOtpVerificationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_otp_cb_bank, container, false);
        // Fills the annotated fields from the inflated layout; they are used from onViewCreated
        // onward.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BankAmount must be present, because replace is called on it. Otp must be non-null,
        // because showOtp calls length on it. Stripping commas lets the amount parse later, e.g.
        // "1,200" becomes "1200".
        fragmentArgs = getArguments();
        bankAmount = getArguments().getString("BankAmount").replace(",", "");
        otpCode = getArguments().getString("Otp");
        videoUrl = getArguments().getString("demoUrl");
        bankDetails = (BankAccountAssociationBody) getArguments().getSerializable("BankDetailsModelReq");
        // The host activity must be SendMoneyToBank or this cast fails; its replaceFragment is
        // used to move to the confirmation screen.
        sendMoneyActivity = (SendMoneyToBank) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding, so the views used by initViews already exist.
        initViews();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {

        // Builds the thumbnail address from the id that AppUtils2 extracts from videoUrl. The
        // placeholder shows while loading and on error, and the fetched data is cached on disk.
        Glide.with(getContext()).
                asBitmap()
                .load("https://img.youtube.com/vi/" + AppUtils2.extractYoutubeId(videoUrl) + "/maxresdefault.jpg").fitCenter()
                .error(R.drawable.ads_placeholder)
                .placeholder(R.drawable.ads_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA).into(imgYouTubeLink);

        // Opens videoUrl with a view intent. Any exception, such as no app able to handle it,
        // shows a generic toast instead of crashing.
        imgYouTubeLink.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
            } catch (Exception e) {
                Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
            }
        });

        showOtp(otpCode);

    }

    /**
     * Renders a code and restarts the countdown. An eight-character code such as 12345678 goes one
     * character per box, with the box row shown and otp_txt hidden. Any other length, e.g. six
     * characters, goes whole into otp_txt.
     */
    private void showOtp(String otpCode) {
        // Cancelling first keeps two timers from writing to the same text views.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        if (otpCode.length() == 8) {
            lin_otp.setVisibility(View.VISIBLE);
            otp_txt.setVisibility(View.GONE);

            txtOtpOne.setText("" + otpCode.charAt(0));
            txtOtpTwo.setText("" + otpCode.charAt(1));
            txtOtpThree.setText("" + otpCode.charAt(2));
            txtOtpFour.setText("" + otpCode.charAt(3));

            txtOtpFive.setText("" + otpCode.charAt(4));
            txtOtpSix.setText("" + otpCode.charAt(5));
            txtOtpSeven.setText("" + otpCode.charAt(6));
            txtOtpEight.setText("" + otpCode.charAt(7));
        } else {
            otp_txt.setVisibility(View.VISIBLE);
            lin_otp.setVisibility(View.GONE);
            otp_txt.setText("" + otpCode);
        }
        startCountdown();

    }

    /**
     * Counts down 5*60*1000 = 300000 ms, ticking every 1000 ms, and shows the expiry label and
     * timer row. On finish it shows 0:00 in red and opens the non-cancelable expiry dialog.
     */
    private void startCountdown() {
        txt_expire.setVisibility(View.VISIBLE);
        lin_otp_.setVisibility(View.VISIBLE);

        canResend = true;
        otpTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // For 65000 ms remaining, second = 65 % 60 = 5 and minute = 1, which
                // updateTimerText shows as 1:05.
                int second = (int) (millisUntilFinished / 1000) % 60;
                int minute = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                // canResend becomes false only on a tick showing 0:01; every other tick sets it
                // true.
                if (second == 1 && minute == 0) {
                    canResend = false;
                } else {
                    canResend = true;
                }

                updateTimerText(minute, second);
            }

            public void onFinish() {
                // The views may already be unbound when the timer ends, so the colour change is
                // skipped for null views.
                if (txtTimer != null && txtTimerMin != null) {
                    txtTimer.setText("0:00");
                    txtTimer.setTextColor(getResources().getColor(R.color.red));
                    txtTimerMin.setTextColor(getResources().getColor(R.color.red));
                }
                // Type 1 hides the second button, leaving only the button that asks for a new OTP.
                showTimerAlertDialog(getString(R.string.otp_already_expired),
                        getString(R.string.get_new_otp), 1);
                canResend = false;
            }
        };
        otpTimer.start();
    }

    /**
     * Formats the time as m:ss, padding seconds below 10. The unit reads Sec once minutes reach 0
     * and Min otherwise, and the text turns red for the last nine seconds. For example, 0:07 shows
     * Sec in red and 2:30 shows Min in blue. Exceptions are caught and printed so a tick cannot
     * crash the screen.
     */
    private void updateTimerText(int minutes, int second) {
        try {
            if (txtTimer == null) return;
            if (second < 10) {
                txtTimer.setText(minutes + ":0" + second);
            } else {
                txtTimer.setText(minutes + ":" + second);
            }

            // second comes from % 60, so it is always below 60 and the label depends only on
            // minutes.
            if (second < 60 && minutes == 0) {
                if (txtTimerMin != null)
                    txtTimerMin.setText("Sec");
            } else {
                if (txtTimerMin != null)
                    txtTimerMin.setText("Min");
            }
            if (second < 10 && minutes == 0) {
                if (txtTimer != null && txtTimerMin != null) {
                    txtTimer.setTextColor(getResources().getColor(R.color.red));
                    txtTimerMin.setTextColor(getResources().getColor(R.color.red));
                }
            } else {
                txtTimer.setTextColor(getResources().getColor(R.color.app_blue_color));
                txtTimerMin.setTextColor(getResources().getColor(R.color.app_blue_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The main button clears resetRequested and then calls requestOtp, so verifyOtp shows the next
     * code at once. Type 1 hides the second button; for other types it is shown and only dismisses
     * the dialog.
     */
    private void showTimerAlertDialog(String msg, String buttonText, int type) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        dialog.setCancelable(false);

        final CustomTextView dialogEdittext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        final CustomButton dialogOkButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        dialogOkButton.setText(buttonText);
        final CustomButton dialogCanceltButton = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        if (type == 1) {
            dialogCanceltButton.setVisibility(View.GONE);
        } else
            dialogCanceltButton.setVisibility(View.VISIBLE);
        final LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);


        dialogEdittext.setText(msg);
        dialogEdittext.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);

        dialogOkButton.setOnClickListener(v -> {

            resetRequested = false;
            requestOtp();
            dialog.dismiss();
        });

        dialogCanceltButton.setOnClickListener(v -> {

            dialog.dismiss();

        });
        dialog.show();
    }

    /**
     * Handles the reset button. resetRequested is set before asking, so a confirmed reset later
     * shows the new code behind an alert rather than at once. Dialog type 2 gives a yes/no pair
     * without an alert icon.
     */
    @OnClick(R.id.btn_continue)
    public void onViewClicked() {
        // Reset/Resend OTP functionality
        resetRequested = true;
        showAlertDialog(getString(R.string.do_you_want_to_reset_your_otp), 0, 2);

    }

    /**
     * Requests a token on an IO thread and handles the reply on the main thread. On success the
     * progress dialog stays up, because verifyOtp dismisses it. Each failure path dismisses it and
     * shows a type-0 alert whose OK goes back.
     */
    private void requestOtp() {
        AppUtils2.showProgressDialog(getContext(), "");
        sendOtpRequest = RetrofitClients.createRxRetrofit(ApiUrls.baseUrl)
                .create(ApiService.class)
                .postUrlAgentInfo(143354678,
                        ApiJsonHelper.buildEncryptedRequest("9926d71687b6bc2c9699c3349fdc17fb3dfbba6224affb7676e1337926cdd602",
                                "422d1eb4b3d2af5b5069b227783c56f315ab78d0f0af2534bac89e9a9c3e689c51f8587d0309626f70e7c343416f57bb67f5284c90c32ff9dec879a26e79902f5b13ebd0230c59259e045efe265144027227f1b2678933cf733319e1b2b7f1d131026b917f9bb63415e087b72ac2a55e42cbd51ff6b7b6dfe60ee8fff51972d52bfb96692a88eae7f664baf7fe2f6f601fe5bbb4ec524766e4f6da70cc9f8560"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver<Response<AuthTokenResponse>>() {
                    @Override
                    public void onNext(Response<AuthTokenResponse> response) {
                        // Replies are ignored unless the activity exists, the app is running and
                        // this fragment is still added and visible.
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity()) && isAdded() && isVisible()) {
                            if (response.code() == 200 && response.body() != null) {
                                // The HTTP status and the body's own code must both be 200. A body
                                // error shows its message, or the generic text when that message
                                // is empty.
                                if (response.body().getCode() == 200) {
                                    if (response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getToken())) {
                                        verifyOtp(response.body().getData().getToken());
                                    } else {
                                        AppUtils2.dismissProgressDialog();
                                        showAlertDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet, 0);
                                    }
                                } else {
                                    AppUtils2.dismissProgressDialog();
                                    String msg = AppUtils2.toSafeString(response.body().getMsg());
                                    if (msg.isEmpty())
                                        msg = getString(R.string.something_wrong);
                                    showAlertDialog(msg, R.drawable.send_money_to_wallet, 0);
                                }
                            } else {
                                AppUtils2.dismissProgressDialog();
                                showAlertDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity()) && isAdded() && isVisible()) {
                            AppUtils2.dismissProgressDialog();
                            showAlertDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet, 0);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shared alert. dialogButton 0 shows the icon, and its OK goes back a screen. 1 is
     * non-cancelable, and its OK shows otpToken. 2 labels the cancel button yes and the OK button
     * no; yes requests a new OTP, and no only closes the dialog.
     */
    public void showAlertDialog(String msg, int alertId, int dialogButton) {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        final CustomTextView dialogEdittext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        final CustomButton dialogOkButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        final CustomButton dialogCanceltButton = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        dialogCanceltButton.setVisibility(View.GONE);
        if (dialogButton != 2) {
            alert.setImageResource(alertId);
        }

        final LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dialogEdittext.setText(msg);
        dialogEdittext.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);

        if (dialogButton == 2) {
            dialogCanceltButton.setText(getString(R.string.yes_cb_bank));
            dialogOkButton.setText(getString(R.string.no_cb_bank));
            dialogCanceltButton.setVisibility(View.VISIBLE);
        }

        if (dialogButton == 1) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }
        // Messages containing the personal-account text hide OK and use white text on the
        // alternate background.
        if (msg.contains(getContext().getString(R.string.personal_account_text))) {
            dialogOkButton.setVisibility(View.GONE);
            dialogEdittext.setTextColor(getContext().getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        dialogOkButton.setOnClickListener(v -> {


            dialog.dismiss();
            if (dialogButton == 1) {
                // Shows the code that verifyOtp saved after a reset.
                showOtp(otpToken);
            } else if (dialogButton == 2) {

            } else {
                getActivity().onBackPressed();
            }

        });


        // Visible only for dialogButton 2. Confirming stops the countdown, requests a new OTP and
        // hides the expiry row until showOtp brings it back.
        dialogCanceltButton.setOnClickListener(v -> {

            dialog.dismiss();
            cancelTimer();
            requestOtp();
            txt_expire.setVisibility(View.GONE);
            lin_otp_.setVisibility(View.GONE);

        });

        dialog.show();
    }

    public void cancelTimer() {
        if (otpTimer != null) {
            otpTimer.cancel();
        }
    }

    /**
     * Sends bankDetails with the token. Status 201 with OTP details gives a new code. Status 400
     * whose message contains already associated checks the balance and then either explains the
     * problem or moves on to confirmation. Any other reply shows an NRC update dialog, an
     * invalid-account message or a general account-number error.
     */
    @SuppressLint("CheckResult")
    private void verifyOtp(String token) {
        verifyOtpRequest = RetrofitClients.createRxRetrofit(ApiUrls.baseUrl)
                .create(ApiService.class)
                .bankAccountAssociation(token, bankDetails)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeWith(
                new DisposableObserver<Response<ApiResult>>() {
                    @Override
                    public void onNext(Response<ApiResult> response) {
                        // Dismissed first, so every branch below ends without the progress dialog.
                        AppUtils2.dismissProgressDialog();
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity()) && isAdded() && isVisible()) {
                            if (response.code() == 200 && response.body() != null && response.body().getCode() == 200) {
                                if (response.body().getData() != null && response.body().getData().getStatus() == 201 && response.body().getData().getOtpDetails() != null) {
                                    otpToken = response.body().getData().getOtpDetails().getOtp();
                                    // A reset-triggered request shows the new code behind a type-1
                                    // alert; an expiry-triggered request shows it immediately.
                                    if (resetRequested)
                                        showAlertDialog(getString(R.string.otp_is_expire), R.drawable.send_money_to_wallet, 1);
                                    else
                                        showOtp(response.body().getData().getOtpDetails().getOtp());

                                } else if (response.body().getData() != null && response.body().getData().getStatus() == 400 &&
                                        AppUtils2.toSafeString(response.body().getData().getMessage()).contains("already associated")) {
                                    String Msg = getString(R.string.association_was) + ". ";
                                    // checkBalance returns 1 when the amount is below 1 and 2 when
                                    // it is at or above the wallet balance; both cases show a
                                    // dialog whose OK goes back. A result of 0 continues to
                                    // confirmation.
                                    int balance = checkBalance(bankAmount);
                                    if (balance == 1) {
                                        showInfoDialog(0, Msg + getString(R.string.send_money_bankmore_pm),
                                                R.drawable.send_money_to_wallet, false);
                                    } else if (balance == 2) {
                                        showInfoDialog(0, Msg + getString(R.string.no_balance_msg),
                                                R.drawable.send_money_to_wallet, false);
                                    } else {
                                        SendMoneyToBankConfirmation reconfirmFrag = new SendMoneyToBankConfirmation();
                                        // Drops an earlier confirmation fragment before replacing,
                                        // and forwards the bundle with the token added.
                                        removeConfirmationFragment();
                                        fragmentArgs.putString("token", token);
                                        reconfirmFrag.setArguments(fragmentArgs);
                                        sendMoneyActivity.replaceFragment(getString(R.string.check_details),
                                                reconfirmFrag, AppConstants2.SendMoneyConfirmation);
                                    }
                                } else {
                                    String message = getString(R.string.error_account_number);
                                    // Matching is by substring and Nrc is tested first, so it wins
                                    // over Invalid bank account. The update dialog path returns
                                    // early and skips the pay dialog.
                                    if (response.body().getData() != null && AppUtils2.toSafeString(response.body().getData().getMessage()).contains("Nrc")) {
                                        AppUtils2.dismissProgressDialog();
                                        fragmentArgs.putString("token", token);
                                        showUpdateDialog(getString(R.string.error_mistach_nrc),
                                                R.drawable.send_money_to_wallet, fragmentArgs, token);
                                        return;
                                    } else if (response.body().getData() != null && AppUtils2.toSafeString(response.body().getData().getMessage()).contains("Invalid bank account")) {
                                        message = getString(R.string.error_entered_bank_number);
                                    }
                                    AppUtils2.dismissProgressDialog();
                                    new CommonUtils(getContext(), getActivity()).showPayDialog(message, R.drawable.send_money_to_wallet);
                                }
                            } else {
                                AppUtils2.dismissProgressDialog();
                                new CommonUtils(getContext(), getActivity()).showPayDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null && AppUtils2.isAppRunning(getActivity()) && isAdded() && isVisible()) {
                            AppUtils2.dismissProgressDialog();
                            new CommonUtils(getContext(), getActivity()).showPayDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * OK dismisses the dialog and runs the activity's back handling. cancelable sets whether back
     * or an outside touch can also close it.
     */
    public void showInfoDialog(int button, String msg, int alertId, boolean cancelable) {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        final CustomTextView dialogEdittext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        final CustomButton dialogOkButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        dialogOkButton.setText(getString(R.string.cb_pay_ok));
        final CustomButton dialogCancelButton = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        alert.setImageResource(alertId);
        dialogCancelButton.setVisibility(View.GONE);
        final LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dialogEdittext.setText(msg);
        dialogEdittext.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);
        dialog.setCancelable(cancelable);

        dialogOkButton.setOnClickListener(v -> {

            dialog.dismiss();
            getActivity().onBackPressed();

        });
        dialog.show();
    }

    /**
     * Compares the transfer amount with the stored balance, which must be a numeric string for
     * BigDecimal to parse. For example, balance 5000 with amount 1,200 gives 1200 < 5000 and
     * returns 0. An amount of 5000 returns 2, and 0.5 returns 1.
     */
    private int checkBalance(String bankAmount) {
        String balance = AppPreferences.getInstance().getBalance(getContext());
        BigDecimal b1 = new BigDecimal(balance);
        double availableBal = Double.valueOf(b1.toPlainString());
        double transferBal = Double.parseDouble(bankAmount.replaceAll(",", ""));
        if (transferBal < 1) {
            return 1;
        } else if (transferBal >= availableBal) {
            return 2;
        }
        return 0;
    }

    /**
     * Removes the fragment tagged SendMoneyConfirmationOtp when it exists and a back-stack entry
     * carries that name. findFragmentIndex returns a 1-based position, so any found index passes
     * the count check.
     */
    private void removeConfirmationFragment() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        Fragment existedFragment = manager.findFragmentByTag("SendMoneyConfirmationOtp");
        FragmentTransaction transaction = manager.beginTransaction();
        if (existedFragment != null) {
            int index = findFragmentIndex(manager, "SendMoneyConfirmationOtp");
            if (index != -1 && (manager.getBackStackEntryCount() + 1 > index)) {
                transaction.remove(existedFragment).commit();
            }
        }
    }

    /**
     * NRC mismatch dialog. No thanks moves to confirmation with the bundle, which already holds
     * the token. Update now, when online, calls submitTransfer; offline it shows a toast.
     */
    private void showUpdateDialog(String msg, int alertId, Bundle fragmentArgs, String token) {
        final Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        final CustomTextView dialogEdittext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        final CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        final CustomButton dialogOkButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
        final CustomButton dialogCanceltButton = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        alert.setImageResource(alertId);
        dialogCanceltButton.setVisibility(View.VISIBLE);
        dialogCanceltButton.setText(getString(R.string.no_thanks));
        final LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        dialogEdittext.setText(msg);
        dialogEdittext.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);

        dialog.setCancelable(true);
        dialogOkButton.setText(getString(R.string.update_now));

        dialogCanceltButton.setOnClickListener(v -> {
            SendMoneyToBankConfirmation reconfirmFrag = new SendMoneyToBankConfirmation();
            reconfirmFrag.setArguments(fragmentArgs);
            removeConfirmationFragment();
            sendMoneyActivity.replaceFragment(getString(R.string.check_details),
                    reconfirmFrag, AppConstants2.SendMoneyConfirmation);
            AppUtils2.dismissProgressDialog();
            dialog.dismiss();
        });

        dialogOkButton.setOnClickListener(v -> {
            if (AppUtils2.isNetworkConnected(getContext())) {
                // AssociationCount reads -1 when no value is stored. In that case a time from
                // AppUtils2.addMinutes(30) is saved under DateForRequestCount, formatted as
                // year-month-day with time.
                if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().AssociationCount, -1) == -1) {
                    AppPreferences.getInstance().putValue(AppPreferences.getInstance().DateForRequestCount,
                            DateFormatter.getInstance().format(AppUtils2.addMinutes(30), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
                }
                submitTransfer();
            } else {
                showToast(getString(R.string.no_internet));
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Scans back-stack entry names and returns the position plus one, e.g. a match at entry 0
     * returns 1; -1 means no match.
     */
    private int findFragmentIndex(FragmentManager fragmentManager, String tag) {
        for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
            if (tag.equals(fragmentManager.getBackStackEntryAt(entry).getName())) {
                return entry + 1;
            }
        }
        return -1;
    }

    /**
     * Empty or null messages show nothing.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logged-in users load their profile through ProfileLoadTask; everyone else is sent to the
     * login screen with the login request code.
     */
    private void submitTransfer() {
        if (AppUtils2.isLoggedIn()) {
            new ProfileLoadTask(getActivity()).execute();
        } else {
            new ScreenHelper(getContext(), getActivity()).startLoginActivity(ScreenHelper.loginRequestCode, ScreenHelper.defaultRequestCode);
        }
    }

    /**
     * Disposes a pending token request, if one is still active, and stops the countdown.
     */
    public void releaseRequests() {
        if (sendOtpRequest != null && !sendOtpRequest.isDisposed()) {
            sendOtpRequest.dispose();
        }
        cancelTimer();
    }
}
