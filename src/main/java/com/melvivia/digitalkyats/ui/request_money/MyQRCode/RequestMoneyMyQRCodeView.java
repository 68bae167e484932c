/*
 * Shows the user's own payment QR code for requesting money, and lets the user make an
 * amount-specific QR code, share it, print it or go to the scanner. On view creation, the widgets
 * are bound, a background thread starts refreshing a clock once per second, and a QrPresenter is
 * asked for the static code. The presenter answers through the QrResultCallback methods
 * (showQrData, showQr, showAmountQr, showError). The amount and remarks fields feed onTextChanged,
 * which formats the amount, toggles hints and clear icons, and schedules a delayed scroll.
 * Generating an amount QR code stacks MyQRCodeFragment on the container, and its back callback
 * regenerates the static code. The hosting activity must implement RequestMoneyListener.
 */
package com.melvivia.digitalkyats.ui.request_money.MyQRCode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.qrcodereaderview.ScanQRCodeFullScreen;
import com.melvivia.digitalkyats.ui.add_money.AddMoneyWebView;
import com.melvivia.digitalkyats.ui.request_money.data.QRInfoDBRoom;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CacheEntry;
import garteto.CommonUtils;
import garteto.ProfileStore;
import garteto.QrBeforePayment;
import garteto.QrPresenter;
import garteto.QrResultCallback;
import garteto.RequestMoneyListener;
import garteto.ScreenHelper;
import garteto.ShareUtils;

/**
 * One object plays several roles: text watcher for both input fields, click handler for buttons
 * and layouts, editor-action handler for the remarks field, back listener for MyQRCodeFragment,
 * refresh listener for SetInfoAndAdvertisementFragment, and receiver of presenter results.
 */
public class RequestMoneyMyQRCodeView extends Fragment implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, MyQRCodeFragment.OnBackClickListener, SetInfoAndAdvertisementFragment.PageRefreshListener, QrResultCallback {

    View rootView;
    FloatingActionMenu fabMenu;
    Bitmap qrBitmap;
    private ImageView verifiedIcon,qrImageView;
    LinearLayout advertisementLayout;
    CustomTextView advertisementText;
    ImageView amountClearIcon,remarksClearIcon;
    /**
     * Created in onViewCreated and created again in onBackClickQr, so only the latest instance
     * delivers results to this view.
     */
    private QrPresenter presenter;
    FloatingActionButton scanFab;
    private CustomEdittext qrInputEdit, commentsEdit;
    private LinearLayout setInfoLayout,qrInfoLayout,remarksLayout;
    private CustomTextView timeView, merchantNameText,remarksView,amountView,accountNumberView,branchOutletView, merchantNameView,amountTextView,accountNameView,operatorView;
    private ConstraintLayout paymentInfoLayout,remarkLayout;
    private Button scanButton, generateButton;
    private TextInputLayout qrInputLayout,commentInputLayout,afterPaymentInputLayout,beforePaymentInputLayout;
    private NestedScrollView scrollView;
    private RelativeLayout containerLayout;
    private Profile profile;
    SetInfoAndAdvertisementFragment.PageRefreshListener infoListener;
    CircleImageView userIconView;
    /**
     * Set by saveBitmap only after a file has been written; while empty, the file-based share path
     * shares nothing.
     */
    String sharedImagePath = "";

    /**
     * Stays null until prepareScrollRunnable runs, which happens only when the amount field gets
     * non-empty text.
     */
    Runnable scrollRunnable;
    private QRInfoDBRoom qrInfoDb;
    private RequestMoneyListener navigator;
    private View shareLayout;
    /**
     * The pending scroll target; onTextChanged sets scrollY to 750, 950, 1150 or 1350 depending on
     * the field, and the runnable reads it when it fires, so the last value set wins.
     */
    int scrollX = 0;
    int scrollY = 100;
    private Handler handler;
    /**
     * Runs a TimeUpdater loop; onDestroyView interrupts it, and each call of bindViews starts a
     * fresh one.
     */
    Thread workerThread = null;
    boolean textChangeEnabled = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement
        // RequestMoneyListener; click handling and showAmountQr depend on this navigator.
        navigator = (RequestMoneyListener) activity;
    }

    /*** TIME Updater ***/
    public void updateTime() {
        // Called from the worker thread, so the view update is posted to the UI thread, where
        // Android requires view changes to happen.
        getActivity().runOnUiThread(new Runnable() {

            public void run() {
                try {
                    Date date = new Date();

                    // Fields are not zero-padded, so 09:05:03 is shown as 9:5:3.
                    String timeDate = date.getHours() + ":" + date.getMinutes() + ":" + date.getSeconds();
                    timeView.setText(CommonUtils.formatDayOfWeek(date.getTime()) + " " + timeDate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }

    /**
     * this method disables copy and paste options
     *
     * @param editText component
     */
    private void disableSelectionMenu(CustomEdittext editText) {
        // disable text long selection click
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            // Returning false cancels the action mode, so the copy and paste toolbar never appears
            // for this field.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.request_money_my_qrcode_layout, container, false);
    }

    /**
     * this method calls on create view finish
     *
     * @param view               component
     * @param savedInstanceState is our state saver
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built on the main thread, so the scroll runnables posted to it later also run there.
        handler = new Handler();
        // This layout is rendered into the image that is shared.
        shareLayout = view.findViewById(R.id.shareLinear);
        this.rootView = view;
        // Views must be bound before generate(), because the presenter's callbacks write into
        // them.
        bindViews(view);
        presenter = new QrPresenter(this);
        // Requests the static QR code; the results arrive in showQrData and showQr.
        presenter.generate();
    }

    void bindClickListeners() {
        rootView.findViewById(R.id.share).setOnClickListener(this);
        rootView.findViewById(R.id.print).setOnClickListener(this);
        fabMenu.setClosedOnTouchOutside(true);

    }

    /**
     * initialize the UI elements
     *
     * @param view is a view
     */
    private void bindViews(View view) {
        // Handed to SetInfoAndAdvertisementFragment so that it can call refresh() on this view.
        infoListener = this;

        fabMenu = view.findViewById(R.id.fab_multiMenus);
        // Relies on rootView being assigned in onViewCreated and on fabMenu being looked up just
        // above.
        bindClickListeners();
        remarkLayout=view.findViewById(R.id.remark_layout);
        scanFab = view.findViewById(R.id.fab_scanQr_myQr);
        amountClearIcon = view.findViewById(R.id.amount_clear);
        remarksClearIcon = view.findViewById(R.id.remarks_clear);
        userIconView = view.findViewById(R.id.user_icon);
        timeView = view.findViewById(R.id.textView_time);
        merchantNameText = view.findViewById(R.id.textView_merchantname);
        paymentInfoLayout = view.findViewById(R.id.payment_info);
        setInfoLayout = view.findViewById(R.id.set_info_layout);
        qrInfoLayout = view.findViewById(R.id.qr_info_view);
        remarksLayout = view.findViewById(R.id.remarks_layout);
        remarksView = view.findViewById(R.id.remarksView);
        amountView = view.findViewById(R.id.amountView);
        accountNumberView = view.findViewById(R.id.account_number);
        branchOutletView = view.findViewById(R.id.txtVw_branchOutlet);
        containerLayout = view.findViewById(R.id.container);
        operatorView = view.findViewById(R.id.operator);
        amountTextView = view.findViewById(R.id.textView_amount);
        accountNameView = view.findViewById(R.id.acc_name);
        // A TextView only runs marquee scrolling while it is selected.
        accountNameView.setSelected(true);
        generateButton = view.findViewById(R.id.btn_qr_genrate);
        scanButton = view.findViewById(R.id.btn_qr_scan);
        advertisementText = view.findViewById(R.id.advertisment_text);
        advertisementLayout = view.findViewById(R.id.advertisment);
        advertisementLayout.setOnClickListener(this);
        generateButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        qrInputEdit = view.findViewById(R.id.qrInput);
        disableSelectionMenu(qrInputEdit);
        // The text watcher is added further down, so this initial single space does not pass
        // through onTextChanged.
        qrInputEdit.setText(" ");
        qrInputEdit.setLongClickable(false);
        qrInputEdit.setTextIsSelectable(false);
        qrInputEdit.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        qrInputEdit.addTextChangedListener(this);
        // Caps the amount at 9 characters, comma separators included; showQrData later replaces
        // this filter set.
        qrInputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

        paymentInfoLayout.setOnClickListener(this);
        remarksClearIcon.setOnClickListener(this);
        amountClearIcon.setOnClickListener(this);
        setInfoLayout.setOnClickListener(this);
        merchantNameView = view.findViewById(R.id.merchant_name);
        commentsEdit = view.findViewById(R.id.comments);
        disableSelectionMenu(commentsEdit);
        commentsEdit.setText("");
        commentsEdit.setLongClickable(false);
        commentsEdit.setTextIsSelectable(false);
        // Characters are first checked by AppUtils2.commentFilter, then the text is cut to 50
        // characters.
        commentsEdit.setFilters(new InputFilter[]{AppUtils2.commentFilter, new InputFilter.LengthFilter(50)});
        commentsEdit.setOnEditorActionListener(this);
        verifiedIcon = view.findViewById(R.id.verified_icon);
        qrImageView = view.findViewById(R.id.imageView1);
        scrollView = view.findViewById(R.id.scrollview);
        qrInputLayout = view.findViewById(R.id.qrInputInputLayout);
        qrInputLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        commentInputLayout = view.findViewById(R.id.commentInputLayout);
        commentInputLayout.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        commentsEdit.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        commentsEdit.addTextChangedListener(this);
        // Sets userType, which loadProfileImage and showQrData read afterwards.
        loadUserInfo();

        // A new clock thread is started on each view creation; onDestroyView stops it.
        TimeUpdater r = new TimeUpdater();
        workerThread = new Thread(r);
        workerThread.start();
        scanFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 43; the activity is finished right after the launch, so the scanner
                // screen takes the place of this one.
                startActivityForResult(new Intent(getContext(), ScanQRCodeFullScreen.class).putExtra(AppConstants2.Position, ScreenHelper.requestCodeAS), 43);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                getActivity().finish();
            }
        });

    }

    /**
     * loading Profile picture
     */
    private void loadProfileImage() {
        // Only the first stored profile is used; with no profiles, the avatar keeps whatever the
        // layout shows.
        ArrayList<Profile> profiles = ProfileStore.getInstance(getActivity()).getProfiles();
        if (profiles.size() > 0) {
            String countryCode = profiles.get(0).getCountryCode();
            if (profiles.size() > 0) {
                profile = profiles.get(0);
                // userType "SUBSBR", or no stored type, shows the profile picture; any other type
                // shows the logo and the outlet name.
                if (userType.equals("SUBSBR") || userType.isEmpty()) {
                    Glide.with(getActivity()).load(profile.getProfilePic())
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(R.drawable.default_user_new)
                            .into(userIconView);
                } else {
                    Glide.with(getActivity()).load(profile.getLogoImages())
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(R.drawable.default_user_new)
                            .into(userIconView);
                    Log.e("outlet",AppPreferences.getInstance().getString("BusinessOutlet",""));
                    // Defaults to an empty outlet name when the preference is missing.
                    branchOutletView.setText(AppPreferences.getInstance().getString("BusinessOutlet",""));
                }
            }
        }
    }

    /**
     * Advertisement identifiers sent with an amount QR request; an empty string means none is
     * selected, and loadQrInfo sets them.
     */
    private String afterAdvertisementId = "", beforeAdvertisementId = "";

    /**
     * scrolls to the saved position
     */
    private void scrollToSavedPosition() {
        // Absolute pixel offsets, not a relative scroll.
        scrollView.scrollTo(scrollX, scrollY);
    }

    String userType="";
    /**
     * The lambda calls back into this view, so it picks up scrollX and scrollY as they are when it
     * runs, not when it was created.
     */
    public void prepareScrollRunnable() {
        final RequestMoneyMyQRCodeView view = this;
        scrollRunnable = () -> view.scrollToSavedPosition();
    }

    /**
     * load user info
     */
    private void loadUserInfo() {
        // An empty type is treated the same as "SUBSBR" throughout this class.
        userType= AppPreferences.getInstance().getString("usertype", "");
        if (userType.equals("SUBSBR") || userType.isEmpty()) {
            rootView.findViewById(R.id.business_name).setVisibility(View.GONE);
            accountNameView.setText(AppUtils2.translateComma(AppPreferences.getInstance().getString("names", "")));
            setInfoLayout.setVisibility(View.GONE);
            advertisementLayout.setVisibility(View.GONE);
        } else {
            accountNameView.setText(AppUtils2.translateComma(AppPreferences.getInstance().getString("BusinessName", "")));
            setInfoLayout.setVisibility(View.VISIBLE);
            // Only non-"SUBSBR" users read advertisement info, so for the others both
            // advertisement ids stay empty.
            loadQrInfo();

        }
        loadProfileImage();
        // VERIFIED STATUS
        if (AppPreferences.getInstance().getInt(AppPreferences.getInstance().verifiedStatusKey, -2) == 1) {
            verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            verifiedIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * helps to hand click event
     *
     * @param view is a view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advertisment:
                // The navigator gets index 0 here, 1 for payment info and 2 when an amount QR code
                // is shown.
                navigator.requestMoneyNavigatetoAllRequestSent(0);
                replaceFragment(new SetInfoAndAdvertisementFragment(infoListener, navigator));
                break;
            case R.id.amount_clear:
                qrInputEdit.setText("");
                break;
            case R.id.btn_qr_genrate:
                hideKeyboard();
                closeMenuIfOpen();
                // The amount is passed as displayed, including any commas added by onTextChanged.
                presenter.generateAmountQr(qrInputEdit.getText().toString(), afterAdvertisementId, beforeAdvertisementId, commentsEdit.getText().toString());
                // setText(" ") fires onTextChanged synchronously; for the remarks field the
                // leading space clears it to "", while the amount branch makes the clear icon
                // visible, which the next three lines undo.
                qrInputEdit.setText(" ");
                commentsEdit.setText(" ");
                amountClearIcon.setVisibility(View.GONE);
                qrInputLayout.setHint(getString(R.string.amount_min));
                amountTextView.setText("0");
                generateButton.setText(getResources().getText(R.string.qr_genearte_qr));
                break;
            case R.id.btn_qr_scan:
                hideKeyboard();
                closeMenuIfOpen();
                startActivityForResult(new Intent(getContext(), ScanQRCodeFullScreen.class).putExtra(AppConstants2.Position, ScreenHelper.requestCodeAS), 43);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                getActivity().finish();
                break;

            case R.id.payment_info:
                hideKeyboard();
                navigator.requestMoneyNavigatetoAllRequestSent(1);
                replaceFragment(new ScanUserInfoFragment());
                break;
                case R.id.print:
                hideKeyboard();
                // lastShareTime is updated only by onShareClicked, so printing is ignored for 2
                // seconds after a share.
                if (SystemClock.elapsedRealtime() - lastShareTime < 2000) {
                    return;
                }
                navigator.openPrintQR(qrBitmap);
                // Closes the menu one second later, and only if the fragment is still attached to
                // an activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            closeMenuIfOpen();
                        }
                    }
                }, 1000);
                break;

            case R.id.remarks_clear:
                commentsEdit.setText("");
                break;
            case R.id.set_info_layout:
                navigator.requestMoneyNavigatetoAllRequestSent(0);
                replaceFragment(new SetInfoAndAdvertisementFragment(infoListener, navigator));
                break;
            case R.id.share:
                hideKeyboard();
                onShareClicked();
                break;
            default:
                hideKeyboard();
                fabMenu.close(true);
                break;
        }
    }

    /**
     * this method hiding keyboard
     */
    public void hideKeyboard() {
        // With no focused view there is no window token, so there is nothing to hide.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * this method closes the floating menu when it is open
     *
     * @return true if the menu was open and got closed
     */
    public boolean closeMenuIfOpen() {
        // The fragment looked up here is only logged; it does not affect the return value.
        Fragment scanUserInfoFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        if (scanUserInfoFragment instanceof AddMoneyWebView) {
            Log.i("", "" + scanUserInfoFragment);
        }
        // Returns true only when the menu was open and has now been closed.
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
            return true;
        }
        return false;
    }

    /**
     * this method helps to show simple static qr
     */
    @Override
    public void showQrData(String msisdnName, String acNo, String amount, String status) {
        merchantNameText.setText(msisdnName);
        // For "SUBSBR" users, or users with no type, the account number is shown in the outlet
        // line and the separate account row is hidden.
        if(userType.equals("SUBSBR")|| userType.isEmpty()) {
            branchOutletView.setText(acNo);
            accountNumberView.setVisibility(View.GONE);
        }else{
            accountNumberView.setVisibility(View.VISIBLE);
            accountNumberView.setText(acNo);
        }
        // An empty amount is shown as "0".
        if (amount.equalsIgnoreCase("")){
            amountTextView.setText("0");

        }else{
            amountTextView.setText(amount);
        }
        operatorView.setText(status);
        // Clearing the amount goes through onTextChanged's empty branch (hint set back, "0"
        // shown); the single space in remarks is cleared to "" by its leading-space rule.
        qrInputEdit.setText("");
        commentsEdit.setText(" ");
        // Replaces the filters set in bindViews, including the 9-character length filter, with
        // CommonUtils' restricted set for 13.
        CommonUtils.setRestrictedFilters(qrInputEdit,13);

    }

    @Override
    public void showQr(@NonNull Bitmap bitmap) {
        // Kept so that the print action can send the current code.
        this.qrBitmap=bitmap;
        qrImageView.setImageBitmap(bitmap);
    }

    @Override
    public void showError(@NonNull String error) {
        // The error text passed in is not shown; every error shows the limit-exceeded message.
        Toast.makeText(getActivity(),getString(R.string.limit_exceed),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAmountQr( @NonNull Bitmap resource) {
        this.qrBitmap = resource;
        // Reads the amount field at callback time; an empty field shows "0".
        if (qrInputEdit.getText().toString().equalsIgnoreCase("")){
            amountTextView.setText("0");

        }else{
            amountTextView.setText(qrInputEdit.getText().toString());
        }
        qrImageView.setImageBitmap(resource);
        navigator.requestMoneyNavigatetoAllRequestSent(2);
        // The back listener routes to onBackClickQr, which regenerates the static code once this
        // fragment is left.
        MyQRCodeFragment myQRCodeFragment = new MyQRCodeFragment(resource, qrInputEdit.getText().toString(), commentsEdit.getText().toString(),navigator);
        myQRCodeFragment.setBackClickListener(this::onBackClickQr);
        // add() stacks the fragment over the container instead of replacing it, with the same tag
        // replaceFragment uses; plain commit() throws if the activity state has already been
        // saved.
        getActivity().getSupportFragmentManager().
                beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right).
                add(R.id.container, myQRCodeFragment, "scan_user_info"). // fragment container id in first parameter is the  container(Main layout id) of Activity
                commit();

    }

    public boolean isGenerateEnabled() {

        return generateButton.isEnabled();
    }

    /**
     * this method calls on particular actions
     *
     * @param v        component
     * @param actionId it helps to find the specific actions
     * @param event    action event
     * @return result
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Masking with IME_MASK_ACTION strips IME flag bits, so the action matches no matter which
        // flags are set.
        switch (actionId & EditorInfo.IME_MASK_ACTION) {
            case EditorInfo.IME_ACTION_NEXT:
                // Unlike the generate button, this path leaves both fields as they are after the
                // request.
                presenter.generateAmountQr(qrInputEdit.getText().toString(), afterAdvertisementId, beforeAdvertisementId, commentsEdit.getText().toString());
                return true;
            case EditorInfo.IME_ACTION_DONE:
                hideKeyboard();
                return true;
        }
        // Every editor action is reported as handled, including ones that are not matched.
        return true;
    }

    /**
     * this method helps to enable input
     */
    public void enableInputs() {
        qrInputEdit.setEnabled(true);
        commentsEdit.setEnabled(true);
        generateButton.setVisibility(View.VISIBLE);
        generateButton.setTextColor(getResources().getColor(R.color.app_blue_color));
        generateButton.setBackgroundColor(getResources().getColor(R.color.header_bg_color));
        generateButton.setEnabled(true);
        // Tells the navigator after the inputs and the generate button are enabled again.
        navigator.requestMoneyMyQRCodeDisableVisible();
        qrInputEdit.setFocusableInTouchMode(true);
        qrInputEdit.setCursorVisible(true);

    }

    /**
     * hides the keyboard when a started activity returns
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        is a object
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning activity, both the share chooser (1000) and the scanner (43).
        hideKeyboard();
    }

    /**
     * Shared throttle timestamp for share and print; 0 lets the first share through once the
     * device has been up for more than 2 seconds.
     */
    private long lastShareTime = 0;

    public void onShareClicked() {
        // Elapsed-realtime throttle: a share at 10,000 ms blocks one at 11,500 ms (a 1,500 ms
        // gap), while one at 12,100 ms goes through.
        if (SystemClock.elapsedRealtime() - lastShareTime < 2000) {
            return;
        }
        lastShareTime = SystemClock.elapsedRealtime();
        shareQrImage();
    }

    private void shareQrImage() {
        try {
            String imagePath = "";

            try {
                // insertImage returns null when it cannot store the image, and any exception
                // leaves the path as "", so the isEmpty check below covers both cases.
                imagePath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), CommonUtils.viewToBitmap(shareLayout), "title", AppConstants2.Image);

            } catch (Exception ignored) {
            }
            // From Lollipop on, the MediaStore URI is shared when insertion worked, and a saved
            // file is the fallback; older versions always use the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!TextUtils.isEmpty(imagePath)) {
                    Uri imgUri = Uri.parse(imagePath);

                    Intent shareInt = new Intent(Intent.ACTION_SEND);
                    shareInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareInt.putExtra(Intent.EXTRA_STREAM, imgUri);
                    shareInt.setType("image/png");
                    // The chooser result returns under request code 1000, which onActivityResult
                    // only uses to hide the keyboard.
                    startActivityForResult(Intent.createChooser(shareInt, ""), 1000);

                } else {

                    // If this save fails, sharedImagePath keeps its earlier value, so an earlier
                    // file is shared, or nothing when it is still empty.
                    saveBitmap(CommonUtils.viewToBitmap(shareLayout),"share.jpeg");

                    if(!TextUtils.isEmpty(sharedImagePath)) {
                        ShareUtils.shareFile(getActivity(), sharedImagePath, "image/jpeg", "Pay Wallet QR");
                    }
                }
            } else {

                saveBitmap(CommonUtils.viewToBitmap(shareLayout),"share.jpeg");

                if(!TextUtils.isEmpty(sharedImagePath)) {
                    ShareUtils.shareFile(getActivity(), sharedImagePath, "image/jpeg", "Pay Wallet QR");
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Saving bitmap to local storage
     * @param bitmap image to save
     * @param name   file name
     */
    private void saveBitmap(Bitmap bitmap, String name) {

        // Creates the folder when it is missing; mkdirs also creates any missing parents.
        if (!new File(Environment.getExternalStorageDirectory() + "/DirName").exists()) {
            new File("/sdcard/DirName/").mkdirs();
        }

        File filename = new File(new File("/sdcard/DirName/"), name);
        // Deleting the old file first means each share overwrites the single share.jpeg.
        if (filename.exists()) {
            filename.delete();
        }
        try (FileOutputStream out = new FileOutputStream(filename)) {
            // JPEG at quality 100, the highest compression quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

                // Assigned only after the write has finished without an exception.
                sharedImagePath = filename.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Loop run on workerThread that refreshes the clock once per second until the thread is
     * interrupted.
     */
    class TimeUpdater implements Runnable {

        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    updateTime();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt during sleep clears the interrupt flag; setting it again makes
                    // the while condition end the loop.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * updates hints, clear icons and scrolling when one of the inputs changes
     * @param s      changed text
     * @param start  start of the change
     * @param before length replaced
     * @param count  length inserted
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The changed field is found by comparing the hash code of s with each field's current
        // text; s is the field's own Editable, so its own branch matches.
        if (qrInputEdit.getText().hashCode() == s.hashCode()) {
            textChangeEnabled = false;
            // A lone leading "0" is removed; the setText re-enters this method with empty text,
            // which then takes the empty branch.
            if (qrInputEdit.getText().length() == 1 && qrInputEdit.getText().toString().startsWith("0")) {
                qrInputEdit.setText("");
            }
            if (qrInputEdit.getText().length() == 0) {
                amountClearIcon.setVisibility(View.GONE);
                qrInputLayout.setHint(getString(R.string.amount_min));
                amountTextView.setText("0");

            }else {
                amountClearIcon.setVisibility(View.VISIBLE);
                amountTextView.setText(s.toString());
                qrInputLayout.setHint(getString(R.string.amount));
                // The amount field scrolls to 750 after 1.5 s; removing the pending callback first
                // means only the latest change scrolls.
                scrollY = 750;
                prepareScrollRunnable();
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 1500);
                // The listener is detached while the comma-formatted text is written back, so that
                // write does not re-enter this method; the caret is then moved to the end.
                qrInputEdit.removeTextChangedListener(this);
                try {
                    String originalString = qrInputEdit.getText().toString();
                    qrInputEdit.setText(AppUtils2.formatNumberWithCommas(originalString));
                    qrInputEdit.setSelection(qrInputEdit.getText().length());
                    amountTextView.setText(qrInputEdit.getText().toString());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                qrInputEdit.addTextChangedListener(this);
            }

        }
        if (beforeAdvertisementId.hashCode() == s.hashCode()) {
            if (beforeAdvertisementId.length() == 0) {
                beforePaymentInputLayout.setHint(getString(R.string.before_payment_advertisement));
            } else {
                beforePaymentInputLayout.setHint(getString(R.string.before_payment_advertisement_text));
                scrollY = 950;
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 1500);
            }
        }
        if (commentsEdit.getText().hashCode() == s.hashCode()) {
            // A leading space empties the field, so remarks cannot start with a space; this also
            // absorbs the " " written after a generate.
            if (commentsEdit.getText().length() > 0 && commentsEdit.getText().subSequence(0, 1).toString().equalsIgnoreCase(" ")) {
                commentsEdit.setText("");
            }
            if (commentsEdit.getText().length() == 0) {
                remarksClearIcon.setVisibility(View.GONE);
                commentInputLayout.setHint(getString(R.string.remarks_enter));
            } else {
                remarksClearIcon.setVisibility(View.VISIBLE);
                // The remarks field scrolls to 1350 after 1.5 s.
                scrollY = 1350;
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 1500);
                commentInputLayout.setHint(getString(R.string.remarks));
            }
        }
        if (afterAdvertisementId.hashCode() == s.hashCode()) {
            if (afterAdvertisementId.length() == 0) {
                afterPaymentInputLayout.setHint(getString(R.string.after_payment_advertisement));
            } else {
                afterPaymentInputLayout.setHint(getString(R.string.after_payment_advertisement_text));
                scrollY = 1150;
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 1500);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    //placed on fragment
    protected void replaceFragment(Fragment fragment) {

        // The fragment is added on top with the "scan_user_info" tag; commitAllowingStateLoss does
        // not throw after the activity state has been saved.
        getActivity().
                getSupportFragmentManager().
                beginTransaction()

                .add(R.id.container,
                        fragment, "scan_user_info")
                .commitAllowingStateLoss();
    }

    @Override
    public void refresh() {
        // Called back by SetInfoAndAdvertisementFragment, so a new selection updates the banner
        // and the ids.
        loadQrInfo();
    }

    /**
     * to fetch the set information view
     */
    public void loadQrInfo() {
        AppUtils2.hideKeyboard(getActivity());
        // Both lookups run on the calling thread, here the UI thread.
        qrInfoDb = QRInfoDBRoom.getDatabase(getActivity().getApplicationContext());
        CacheEntry afterPaymentInfo = qrInfoDb.getAfterPaymentDao().getLatest();
        QrBeforePayment beforePaymentInfo = qrInfoDb.getBeforePaymentDao().getActive();
        // Four cases by which records exist: none shows the set-info prompt and empties both ids;
        // otherwise the banner lists the selected header and/or key, and the ids come from message
        // and value.
        if (afterPaymentInfo == null && beforePaymentInfo == null) {
            setInfoLayout.setVisibility(View.VISIBLE);
            advertisementLayout.setVisibility(View.GONE);
            afterAdvertisementId = "";
            beforeAdvertisementId = "";
        } else if (afterPaymentInfo != null && beforePaymentInfo != null) {
            // The text is joined as written: header "A" and key "B" give the selected-string, then
            // " A &B".
            advertisementText.setText(getResources().getString(R.string.qr_information_selected) + " " + beforePaymentInfo.header + " &" + afterPaymentInfo.key);
            beforeAdvertisementId = beforePaymentInfo.message;
            afterAdvertisementId = afterPaymentInfo.value;
            setInfoLayout.setVisibility(View.GONE);
            advertisementLayout.setVisibility(View.VISIBLE);
        } else if (beforePaymentInfo != null) {
            advertisementText.setText(getResources().getString(R.string.qr_information_selected) + " " + beforePaymentInfo.header);
            beforeAdvertisementId = beforePaymentInfo.message;
            afterAdvertisementId = "";
            setInfoLayout.setVisibility(View.GONE);
            advertisementLayout.setVisibility(View.VISIBLE);
        } else if (afterPaymentInfo != null) {
            advertisementText.setText(getResources().getString(R.string.qr_information_selected) + " " + afterPaymentInfo.key);
            afterAdvertisementId = afterPaymentInfo.value;
            beforeAdvertisementId = "";
            setInfoLayout.setVisibility(View.GONE);
            advertisementLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDestroyView() {
        if (workerThread != null) {
            // Stops the TimeUpdater loop before the views it updates are torn down.
            workerThread.interrupt();
        }
        super.onDestroyView();
    }

    @Override
    public void onBackClickQr() {
        // A fresh presenter regenerates the static code after the user leaves the amount QR
        // screen.
        presenter = new QrPresenter(this);
        presenter.generate();
    }

}
