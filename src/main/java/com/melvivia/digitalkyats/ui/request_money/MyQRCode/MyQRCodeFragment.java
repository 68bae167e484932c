/*
 * Shows the user's payment-request QR code with their name, number, mobile operator, an optional
 * amount and remarks, a live clock and a two-minute expiry countdown. onCreateView inflates the
 * layout, and bindViews fills every view from the constructor arguments, the stored profile and
 * AppPreferences, then starts both the once-per-second clock runnable and the CountDownTimer. The
 * bottom navigation shares the QR as a PNG snapshot of the print layout, saves it, opens a
 * print-format screen or goes back; one lastClickTime value throttles share and save, and it also
 * gates print. The back item, closeFragment and onDestroy stop both the clock handler and the
 * timer, while the expiry dialog's OK stops the clock and goes back. Returning from the print
 * screen restarts the countdown, and returning from the user-info screen re-shows the expiry
 * dialog if time already ran out.
 */
package com.melvivia.digitalkyats.ui.request_money.MyQRCode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melvivia.digitalkyats.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.NetworkOperatorModel;
import com.melvivia.digitalkyats.model.Profile;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import androidx.fragment.app.FragmentTransaction;
import garteto.PhoneNumberFormatter;
import garteto.ProfileStore;
import garteto.RequestMoneyListener;
import garteto.ShareUtils;

/**
 * Acts as the click listener for the payment-info area and as the back listener for the screens it
 * opens: onBackClickQrDetailed restarts the countdown, and onBackRequested re-checks whether the
 * code has expired.
 */
@SuppressLint("ValidFragment")
public class MyQRCodeFragment extends Fragment implements View.OnClickListener, MyQRDetailed.OnBackClickListener,QRFormatFragment.QRDetailedBackListener, ScanUserInfoFragment.ScanInfoBackListener {
    ConstraintLayout paymentInfoLayout;
    View rootView;
    BottomNavigationView bottomNavigation;
    ConstraintLayout printLayout;
    private String param1;
    private String param2;
    private ImageView headerImageView, verifiedIconView;
    private ImageView qrImageView;
    private CustomTextView remarksTextView;
    /**
     * QR bitmap from the constructor; it is shown in two image views and handed to the
     * print-format screen as a Parcelable argument.
     */
    Bitmap qrBitmap;
    private Profile profile;
    private CustomTextView operatorView, accNameQrView, networkQrView, accountNumberQrView, dateView, timeView;
    CircleImageView userIconView, userIconPrintView;
    CustomTextView dateTimeView;
    private CustomTextView accountNumberView;
    private CustomTextView amountTextView;
    private CustomTextView accNameView,branchOutletView, amountValueView, amountTypeView,timerTextView, timerUnitView;
    LinearLayout remarkLayout, amountLayout, shareLayout;
    private CustomTextView amountPrintView;
    /**
     * Last path written by saveQrImage. It is empty after a failed write, and the media-scan
     * callback may overwrite it again later.
     */
    private String savedImagePath;
    private Handler handler;
    public Runnable clockTicker;
    /**
     * Stays "0" unless the constructor gets a non-empty amount. "0" is the marker that hides the
     * amount row and picks the without-data save message.
     */
    String amount = "0";
    /**
     * Elapsed-realtime milliseconds of the last accepted share or save. Share, save and print all
     * refuse clicks within 2000 ms of it.
     */
    private long lastClickTime = 0;
    String remarks;
    OnBackClickListener backClickListener;
    RequestMoneyListener navigator;
    private CountDownTimer countDownTimer;
    /**
     * True while the countdown runs. The tick that shows 00:01 sets it false, and so does
     * onFinish.
     */
    private boolean timerActive = false;
    /**
     * Set only by onFinish and cleared only by startTimer; showExpiredMessage reads it to decide
     * whether the expiry dialog is due.
     */
    private boolean timerExpired = false;

    @SuppressLint("ValidFragment")
    public MyQRCodeFragment(Bitmap profileBmp, String amount, String remarks, RequestMoneyListener navigator) {
        // The amount must be non-null, since its length is read. An empty string keeps the default
        // "0", so no amount row is shown.
        this.qrBitmap = profileBmp;
        if (amount.length() != 0) {
            this.amount = amount;
        }
        this.remarks = remarks;
        this.navigator = navigator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view setup runs here through bindViews, so handler, clockTicker and the countdown
        // exist only after the view has been created.
        rootView = inflater.inflate(R.layout.fragment_my_qrcode, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindViews(View view) {
        timerTextView = view.findViewById(R.id.txt_timer);
        timerUnitView = view.findViewById(R.id.txt_timer_min);
        accountNumberView = view.findViewById(R.id.account_number);
        operatorView = view.findViewById(R.id.operator);
        amountTextView = view.findViewById(R.id.textView_amount);
        accNameView = view.findViewById(R.id.acc_name);
        accNameView.setSelected(true);
        branchOutletView = view.findViewById(R.id.txtVw_branchOutlet);
        accNameQrView = view.findViewById(R.id.acc_name_qr);
        networkQrView = view.findViewById(R.id.network_qr);
        accountNumberQrView = view.findViewById(R.id.account_number_qr);
        dateTimeView = view.findViewById(R.id.timerView);
        remarksTextView = view.findViewById(R.id.remarksView);
        amountPrintView = view.findViewById(R.id.amount_qr_print);
        dateView = view.findViewById(R.id.currentDate);
        timeView = view.findViewById(R.id.currentTime);
        amountValueView = view.findViewById(R.id.amountView);
        amountTypeView = view.findViewById(R.id.amountType);
        paymentInfoLayout = view.findViewById(R.id.payment_info);
        headerImageView = view.findViewById(R.id.imageView1);
        qrImageView = view.findViewById(R.id.qr_image);
        userIconView = view.findViewById(R.id.user_icon);
        verifiedIconView = view.findViewById(R.id.verified_icon);
        userIconPrintView = view.findViewById(R.id.user_iconPrint);
        printLayout = view.findViewById(R.id.printView);
        remarkLayout = view.findViewById(R.id.remark_layout);
        shareLayout = view.findViewById(R.id.shareLinear);
        amountLayout = view.findViewById(R.id.amount_layout);
        bottomNavigation = (BottomNavigationView) view.findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        // The "lang" preference defaults to "my". Only "mm" selects UnicodeFont for the navigation
        // labels; any other value selects BurmeseFont.
        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("mm")) {
            bottomNavigation.setItemTextAppearanceActive(R.style.UnicodeFont);
            bottomNavigation.setItemTextAppearanceInactive(R.style.UnicodeFont);
        } else {
            bottomNavigation.setItemTextAppearanceActive(R.style.BurmeseFont);
            bottomNavigation.setItemTextAppearanceInactive(R.style.BurmeseFont);
        }

        // Runs before the number block below. For business users the branch-outlet text set there
        // survives; for SUBSBR or empty usertype that view is overwritten with the phone number.
        loadProfile();


        // A non-empty usertype other than SUBSBR counts as a business account throughout: its
        // number goes into accountNumberView and its business name is shown. SUBSBR or an empty
        // usertype moves the number into branchOutletView and hides accountNumberView.
        String payeeId =  AppPreferences.getInstance().getValue("MOBILENO", "");
        String usertype =  AppPreferences.getInstance().getValue("usertype", "");
        ArrayList<NetworkOperatorModel> list = new ArrayList<>();
        list.addAll(NetworkOperatorModel.getInstance().getListOfNetworkOperatorModel(getActivity()));
        int counCodeLength=0;
        // Example: payeeId "0095912345678" gives code "009591". The entry "+95" becomes "0095",
        // which code contains, so counCodeLength is 4 and the QR view reads "(+95) 0912345678".
        // This path assumes the number has at least six characters, or substring throws.
        if (payeeId.startsWith("00")){
            String code = payeeId.substring(0,6);
            for (int i=0; i<list.size(); i++) {
                String cntryCode = list.get(i).getCountryCode();
                String cntryCodeNew = cntryCode.replace("+", "00");
                // Uses contains, not startsWith, so the first list entry whose 00-form appears
                // anywhere in the first six digits wins. The break stops at that entry.
                if (code.contains(cntryCodeNew)){
                    counCodeLength = cntryCodeNew.length();
                    String countryCode = list.get(i).getCountryCode();

                    // Only the +95 case adds a leading 0 to the number on the QR print view; the
                    // on-screen views never get it.
                    if (countryCode.equals("+95")) {

                        accountNumberQrView.setText("(" + countryCode + ")" + " 0" + payeeId.substring(counCodeLength));
                        if (!usertype.equals("SUBSBR") && !usertype.isEmpty()){
                            accountNumberView.setText("(" + countryCode + ")" + " " + payeeId.substring(counCodeLength));
                        } else {
                            branchOutletView.setText("(" + countryCode + ")" + " " + payeeId.substring(counCodeLength));
                            accountNumberView.setVisibility(View.GONE);
                        }

                    } else{
                        accountNumberQrView.setText("(" + countryCode + ")" + " " + payeeId.substring(counCodeLength));
                        if (!usertype.equals("SUBSBR") && !usertype.isEmpty()){
                            accountNumberView.setText("(" + countryCode + ")" + " " + payeeId.substring(counCodeLength));
                        } else {
                            branchOutletView.setText("(" + countryCode + ")" + " " + payeeId.substring(counCodeLength));
                            accountNumberView.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
        } else {
            // Without a 00 prefix, the whole id is shown under "+95" and counCodeLength stays 0.
            accountNumberQrView.setText("(" + "+95" + ")" + " " + payeeId.substring(0));
            if (!usertype.equals("SUBSBR") && !usertype.isEmpty()){
                accountNumberView.setText("(" + "+95" + ")" + " " + payeeId.substring(0));
            } else {
                branchOutletView.setText("(" + "+95" + ")" + " " + payeeId.substring(0));
                accountNumberView.setVisibility(View.GONE);
            }
        }


        // Replaces whatever the branches above wrote, using parts 0 and 3 of the formatter's
        // split. The lasting result of the loop is counCodeLength, which the operator lookup below
        // uses.
        String[] formatString = PhoneNumberFormatter.getInstance().splitPhoneNumber(payeeId);

        accountNumberQrView.setText("(" + formatString[0] + ") " + formatString[3]);
        if (!usertype.equals("SUBSBR") && !usertype.isEmpty()){
            accountNumberView.setText("(" + formatString[0] + ") " + formatString[3]);
        } else {
            branchOutletView.setText("(" + formatString[0] + ") " + formatString[3]);
            accountNumberView.setVisibility(View.GONE);
        }

        // The operator is looked up on "0" plus the national part. For "0095912345678" that is
        // "0912345678"; with no matched code it is "0" plus the whole id.
        networkQrView.setText(AppUtils2.getMobileOperatorName("0"+ payeeId.substring(counCodeLength)));
        headerImageView.setImageBitmap(qrBitmap);
        qrImageView.setImageBitmap(qrBitmap);

        // "0" hides the amount row on screen. The print view below still receives the raw amount,
        // including "0".
        if (this.amount.equalsIgnoreCase("0")) {
            amountValueView.setText("");
            amountTypeView.setText("");
            amountLayout.setVisibility(View.GONE);
        } else {
            amountLayout.setVisibility(View.VISIBLE);
            amountValueView.setText(amount);
        }
        amountPrintView.setText(amount);
        // Empty remarks hide the remarks row; the text is set either way.
        if (AppUtils2.toSafeString(remarks).isEmpty()) {
            remarkLayout.setVisibility(View.GONE);
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
        }
        remarksTextView.setText(remarks);

        // Tapping the payment-info area opens ScanUserInfoFragment through onClick.
        paymentInfoLayout.setOnClickListener(this);
        // Both branches show the user icon and hide the verified icon. The branches differ in the
        // name source (BusinessName or names) and in the blue name colour used for business
        // accounts.
        if (!usertype.equals("SUBSBR") && !usertype.isEmpty()) {
            userIconView.setVisibility(View.VISIBLE);
            verifiedIconView.setVisibility(View.INVISIBLE);
            accNameView.setTextColor(getResources().getColor(R.color.blue_electric));
            accNameQrView.setTextColor(getResources().getColor(R.color.blue_electric));
            accNameView.setText(AppUtils2.formatDisplayText(AppPreferences.getInstance().getValue("BusinessName", "")));
            accNameQrView.setText(AppUtils2.formatDisplayText(AppPreferences.getInstance().getValue("BusinessName", "")));
        } else {
            accNameView.setText(AppUtils2.formatDisplayText(AppPreferences.getInstance().getValue("names", "")));
            accNameQrView.setText(AppUtils2.formatDisplayText(AppPreferences.getInstance().getValue("names", "")));
            userIconView.setVisibility(View.VISIBLE);
            verifiedIconView.setVisibility(View.INVISIBLE);
        }
        // The ShowMerchantMsg preference, default -2, equal to 1 overrides the visibility set just
        // above and shows the verified icon.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().ShowMerchantMsg, -2) == 1) {
            verifiedIconView.setVisibility(View.VISIBLE);
        } else {
            verifiedIconView.setVisibility(View.INVISIBLE);
        }

        handler = new Handler(); // Set the handler up to update the clock once per second.
        clockTicker = new Runnable() {
            @Override
            public void run() {
                refreshClock(); // Update the time.
                handler.postDelayed(this, 1000); // Queue the next update.
            }
        };
        // post runs the first refresh on the next looper pass. updateDateTime fills the separate
        // date and time views once; they change again only before a save.
        handler.post(clockTicker);
        updateDateTime();

        // Started last so that every timer view has already been bound when the first tick
        // arrives.
        startTimer();
    }

    /**
     * Nulling the field makes a repeated call a no-op. Callers pair it with removing clockTicker
     * when they leave the screen.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // Counts down two minutes; when it finishes the QR code is treated as expired.
    private void startTimer() {
        // Resetting both flags first lets a restart after expiry count down a fresh two minutes.
        timerExpired = false;
        timerActive = true;

        // 120000 ms total with a tick every 1000 ms. Each call makes a new timer, so any previous
        // one must be cancelled first, as onBackClickQrDetailed does.
        countDownTimer = new CountDownTimer(120000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 65000 ms left gives seconds 5 and minutes 1, displayed "01:05" with
                // unit "Min". 9000 ms gives "00:09" with unit "Sec" in red.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                // Only the tick showing 00:01 marks the timer inactive. Every other tick re-marks
                // it active.
                if (seconds == 1 && minutes == 0) {
                    timerActive = false;
                } else {
                    timerActive = true;
                }

                updateTimerText(minutes, seconds);
            }

            @Override
            public void onFinish() {
                // Paints 00:00 in red even if the last tick never showed zero.
                if(timerTextView!=null && timerUnitView!=null) {
                    timerTextView.setText("00:00");
                    timerTextView.setTextColor(getActivity().getResources().getColor(R.color.red));
                    timerUnitView.setTextColor(getActivity().getResources().getColor(R.color.red));
                }
                // Assumes a fragment sits in R.id.container, since its class name is logged. The
                // dialog opens only when this fragment is attached, visible and still the
                // container's current fragment.
                Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
                Log.d("fragmentfragment", currentFragment.getClass().getSimpleName());
                if (isAdded() && isVisible() ) {
                  if (currentFragment instanceof MyQRCodeFragment) {
                        showMessageDialog(getString(R.string.qr_expired));
                    }
                }
                // The flags are set whether or not a dialog opened, so showExpiredMessage can show
                // it when the user comes back to this screen.
                timerExpired = true;
                timerActive = false;
            }

        }.start();
    }

    private void showMessageDialog(String message) {
      final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // Android requires requestWindowFeature before setContentView adds content, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        // Not cancelable, so back or an outside tap cannot close it; only OK closes it.
        dialog.setCancelable(false);

        CustomTextView dialog_msg = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton tv_ok = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton tv_cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.GONE);
        LinearLayout dialog_main_layout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

        dialog_msg.setText(message);
        dialog_msg.setTypeface(AppUtils2.getAppTypeface(getContext()), Typeface.BOLD);

        // OK stops the clock runnable and leaves the screen, so an expired code never remains
        // visible.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.removeCallbacks(clockTicker);
                getActivity().onBackPressed();
            }
        });

        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Pads both fields to two digits. Example: minutes 1 and seconds 5 give "01:05"; minutes 0 and
     * seconds 42 give "00:42" with unit "Sec".
     */
    private void updateTimerText(int minutes, int seconds) {
        try {
            if (timerTextView == null)
            {
                return;
            }
            String minutesVal = minutes + "";
            String secondsVal = "";
            if (minutes < 10)
            {
                minutesVal = "0" + minutes;
            }

            if (seconds < 10) {
                secondsVal = "0" + seconds;

                timerTextView.setText(minutesVal + ":" + secondsVal);

            } else {
                timerTextView.setText(minutesVal + ":" + seconds);
            }

            // Seconds always fall in 0–59 because of the modulo in onTick, so this branch is
            // effectively minutes == 0, the final minute.
            if (seconds < 60 && minutes == 0) {
                if(timerUnitView!=null) {
                    timerUnitView.setText("Sec");
                    if (seconds < 10) {
                        timerTextView.setText("00:" + "0" + seconds);
                    } else {
                        timerTextView.setText("00:" + seconds);
                    }

                }
            } else {
                 if(timerUnitView!=null) {
            timerUnitView.setText("Min");
               }
            }

            // The last ten seconds turn red; every other tick resets both views to the app blue.
            if (seconds < 10 && minutes == 0) {
                if(timerTextView!=null && timerUnitView!=null) {
                    timerTextView.setTextColor(getResources().getColor(R.color.red));
                    timerUnitView.setTextColor(getResources().getColor(R.color.red));
                }
            }  else {
                timerTextView.setTextColor(getResources().getColor(R.color.app_blue_color));
                timerUnitView.setTextColor(getResources().getColor(R.color.app_blue_color));
            }
        } catch (Exception ee) {
            // Any exception while updating, such as resources requested while detached, is
            // printed, and that tick's display is skipped.
            ee.printStackTrace();
        }

    }

    /**
     * Uses only the first stored profile; an empty store leaves the icons on their layout
     * defaults.
     */
    private void loadProfile() {
        ProfileStore store = ProfileStore.getInstance(getActivity());
        ArrayList<Profile> list = store.getProfiles();
        if (list.size() > 0) {
            String countryCode = list.get(0).getCountryCode();
            if (list.size() > 0) {
                profile = list.get(0);
                String mUserType =  AppPreferences.getInstance().getValue("usertype", "");
                // A business account loads the logo into the on-screen icon and hides the print
                // icon. Others load the profile picture into both icons. Glide shows
                // default_user_new until the image arrives.
                if(!mUserType.equals("SUBSBR") && !mUserType.isEmpty()) {
                    userIconPrintView.setVisibility(View.INVISIBLE);
                    Glide.with(getActivity()).load(profile.getLogoImages())
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).
                            placeholder(R.drawable.default_user_new).into(userIconView);
                    // Sets the outlet name here; the number block in bindViews keeps this text for
                    // business users.
                    branchOutletView.setText( AppPreferences.getInstance().getValue("BusinessOutlet", ""));
                } else {
                    userIconPrintView.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(profile.getProfilePic())
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).
                            placeholder(R.drawable.default_user_new).into(userIconView);
                    Glide.with(getActivity()).load(profile.getProfilePic())
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).
                            placeholder(R.drawable.default_user_new).into(userIconPrintView);
                }

            }
        }
    }


    @SuppressLint("SetTextI18n")
    public void updateDateTime() {
        // Formats with Locale.ENGLISH so day and month names do not follow the device language.
        String currentDate = new SimpleDateFormat("EEE,dd-MMM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        dateView.setText("  " + currentDate);
        timeView.setText(currentTime);
    }


    @SuppressLint("SetTextI18n")
    public void refreshClock() {
        // Drives dateTimeView once a second from clockTicker. The time is zero-padded by hand, so
        // 9:5:7 becomes "09:05:07".
        String currentDate = new SimpleDateFormat("EEE,dd-MMM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());

        String currentTime;
        Date now = new Date();
        int hours = now.getHours();
        int minutes = now.getMinutes();
        int seconds = now.getSeconds();
        String tempTime = hours + ":" + minutes + ":" + seconds;
        String tmpHour = hours < 10 ? "0" + hours : "" + hours;
        String tmpMinut = minutes < 10 ? "0" + minutes : "" + minutes;
        String tmpSecond = seconds < 10 ? "0" + seconds : "" + seconds;
        currentTime = tmpHour + ":" + tmpMinut + ":" + tmpSecond;
        dateTimeView.setText(currentDate + ", " + currentTime);
    }

    /**
     * Returning true marks share, print and save as selected. Back returns false, and an unknown
     * item falls through to false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.qr_share) {
                AppUtils2.hideKeyboard(getActivity());
                shareQr();
                return true;
            } else if (itemId == R.id.back) {
                // Back stops the countdown and the clock before leaving, so neither fires into a
                // screen that is gone.
                cancelTimer();
                handler.removeCallbacks(clockTicker);
                getActivity().onBackPressed();
                return false;
            } else if (itemId == R.id.print_qr) {
                AppUtils2.hideKeyboard(getActivity());
                // Checks the shared 2-second window. This branch does not set lastClickTime
                // itself, so it is blocked only right after a share or save.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return true;
                }
                // Tells the navigator about the switch (code 3) before replacing this fragment
                // with the print-format screen.
                navigator.requestMoneyNavigatetoAllRequestSent(3);
                QRFormatFragment fragment = new QRFormatFragment(navigator);
                // When the user comes back from the print screen, onBackClickQrDetailed runs and
                // restarts the countdown from two minutes.
                fragment.setBackListener(MyQRCodeFragment.this::onBackClickQrDetailed);
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable(AppConstants2.Data, qrBitmap);
                fragment.setArguments(bundle1);
                FragmentTransaction f = getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                // commitAllowingStateLoss lets the replace go through even if the activity state
                // was already saved.
                f.replace(R.id.container, fragment, "QRFormatFragment").commitAllowingStateLoss();
                return true;
            } else if (itemId == R.id.save_qr) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return true;
                }
                // Records the click time before saving, so a double tap during the save is
                // ignored.
                lastClickTime = SystemClock.elapsedRealtime();
                // Refreshes the date and time views so the saved image carries the moment of
                // saving.
                updateDateTime();
                Bitmap bitmap = CommonUtils.viewToBitmap(printLayout);
                // An empty path means the write failed; no dialog is shown in that case.
                if (TextUtils.isEmpty(saveQrImage(bitmap, "share"))) {
                    return true;
                }
                // Picks the message by the "0" marker; any other amount string counts as data.
                if (amount.equals("0")) {
                    showSuccessDialog(getActivity(), getResources().getString(R.string.qr_saved_without_data));

                } else {
                    showSuccessDialog(getActivity(), getResources().getString(R.string.qr_saved_with_data));

                }
                return true;
            }
            return false;
        }
    };

    /**
     * Notifies backClickListener first, if one was set, then stops the timer and clock and removes
     * this fragment with a plain commit.
     */
    public void closeFragment() {
        if (backClickListener != null) {
            backClickListener.onBackClickQr();
        }
        cancelTimer();
        handler.removeCallbacks(clockTicker);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    public void shareQr() {
        // Drops taps within 2000 ms of the last accepted share or save; otherwise it records this
        // tap and shares.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        shareQrImage();
    }

    /**
     * Saves a fresh snapshot of printLayout and shares the returned path. If that first save threw
     * or failed, it saves again and shares savedImagePath instead. All exceptions are printed, not
     * rethrown.
     */
    private void shareQrImage() {
        try {
            String tempImgPath = "";
            try {
                tempImgPath = saveQrImage(CommonUtils.viewToBitmap(printLayout), "share");
            } catch (Exception ex) {

            }

            // Every API level ends in ShareUtils.shareFile with a PNG path. Only the first
            // attempt's return value or the savedImagePath field differs.
            if (Build.VERSION.SDK_INT >= 21) {
                if (!TextUtils.isEmpty(tempImgPath)) {
                    Uri contentUri = Uri.parse(tempImgPath);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.setType("image/png");
                    ShareUtils.shareFile(getActivity(), tempImgPath, "image/png", "SamplePay QR");
                } else {
                    // A second save; savedImagePath now holds its path, or is empty if the write
                    // failed again.
                    saveQrImage(CommonUtils.viewToBitmap(printLayout), "share");
                    if (!TextUtils.isEmpty(savedImagePath)) {
                        ShareUtils.shareFile(getActivity(), savedImagePath, "image/png", "SamplePay QR");
                    }
                }
            } else {
                saveQrImage(CommonUtils.viewToBitmap(printLayout), "share");
                if (!TextUtils.isEmpty(savedImagePath)) {
                    ShareUtils.shareFile(getActivity(), savedImagePath, "image/png", "SamplePay QR");
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Writes a PNG named imgType_UUID.png under Pictures/SamplePayQrcode and returns its absolute
     * path. The random UUID keeps names distinct, so existing files are not overwritten. Write
     * errors are logged, and an empty string is returned.
     */
    private String saveQrImage(Bitmap bitmap, String imgType) {
        String strDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File inputFile;
        File myDir = new File(strDirectory + "/SamplePayQrcode");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // Example name: "share_" plus a random UUID and ".png". Every caller here passes "share".
        String fileFullName = imgType + "_" + UUID.randomUUID().toString() + ".png";
        inputFile = new File(myDir, fileFullName);
        if (inputFile.exists()) inputFile.delete();
        try {
            try (FileOutputStream out = new FileOutputStream(inputFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            savedImagePath = "";
            return savedImagePath;
        }

        // The scan runs asynchronously. Its callback sets savedImagePath again after this method
        // has already returned.
        MediaScannerConnection.scanFile(getActivity(), new String[]{inputFile.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        savedImagePath = path;
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        // Stores and returns the absolute path synchronously, so callers need not wait for the
        // scan.
        savedImagePath = inputFile.getAbsolutePath();
        return savedImagePath;

    }


    @Override
    public void onClick(View view) {
        // Only payment_info is handled. It reports code 1 to the navigator and replaces this
        // screen with ScanUserInfoFragment, whose back event lands in onBackRequested.
        if (view.getId() == R.id.payment_info) {
            AppUtils2.hideKeyboard(getActivity());
            navigator.requestMoneyNavigatetoAllRequestSent(1);
            ScanUserInfoFragment infoFragment = new ScanUserInfoFragment();
            infoFragment.setBackListener(this);
            replaceFragment(infoFragment);

        }
    }

    protected void replaceFragment(Fragment fragment) {


        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces the container content under the tag "qr_user_info" without adding to the back
        // stack here.
        fragmentTransaction.replace(R.id.container, fragment, "qr_user_info");
        fragmentTransaction.commit();


    }

    /**
     * Reuses the gps_alert_dialog layout with a success image. The title and the No button are
     * hidden, so the message and OK are all that show.
     */
    public void showSuccessDialog(Context context, String message) {


        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gps_alert_dialog);
        ImageView imvDialog = (ImageView) dialog.findViewById(R.id.image_dialog);
        imvDialog.setImageResource(R.drawable.success);
        imvDialog.setVisibility(View.VISIBLE);


        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.title);
        CustomTextView alert = (CustomTextView) dialog.findViewById(R.id.alert);
        title.setVisibility(View.GONE);
        title.setText(R.string.location_not_found);
        alert.setText(message);
        final CustomButton ok = (CustomButton) dialog.findViewById(R.id.btn_settings);
        CustomButton no = (CustomButton) dialog.findViewById(R.id.btn_cancel);
        ok.setText(getResources().getString(R.string.ok));
        no.setText(getResources().getString(R.string.no));
        no.setVisibility(View.GONE);


        // Both buttons only dismiss the dialog; nothing else changes on this screen.
        ok.setOnClickListener((View.OnClickListener) v -> onOkDialogClick(dialog, v));

        no.setOnClickListener((View.OnClickListener) v -> onCancelDialogClick(dialog, v));
        dialog.show();


    }

    private static void onOkDialogClick(Dialog dialog, View v) {
        dialog.dismiss();

    }

    private static void onCancelDialogClick(Dialog dialog, View v) {
        dialog.dismiss();

    }


    @Override
    public void onDestroy() {
        Log.i("", "");
        cancelTimer();
        handler.removeCallbacks(clockTicker);
        super.onDestroy();
    }

    // Shows the expiry dialog if the timer has already finished.
    public void showExpiredMessage() {
        if (timerExpired ) {
            // isAdded and isVisible keep the dialog from opening for a fragment that is detached
            // or not on screen at that moment.
            if (isAdded() && isVisible()) {
                showMessageDialog(getString(R.string.qr_expired));
            }
        }
    }

    @Override
    public void onBackRequested() {
        // Waits 500 ms before checking, so the expiry check runs after the back navigation has
        // been processed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showExpiredMessage();
            }
        }, 500);
    }

    @Override
    public void onBackClickQrDetailed() {
        // Cancels the old timer and starts a new one after 500 ms. Returning from the print screen
        // therefore grants a full two minutes again, even after expiry.
        cancelTimer();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startTimer();
            }
        }, 500);
    }
    /**
     * Callback that closeFragment fires before removing this fragment.
     */
    public interface OnBackClickListener {

        void onBackClickQr();
    }

    /**
     * Optional; when it is never called, closeFragment skips the notification.
     */
    public void setBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }
}
