/*
 * Hosts the my-QR-code screen. It checks permissions first, then places a RequestMoneyHome
 * fragment in the container and acts as the listener for that fragment, for the fragments stacked
 * over it and for QrPaymentValidator. Three boolean flags decide which toolbar items appear, and
 * the menu is rebuilt from them on every invalidateOptionsMenu. A scanned, typed or gallery QR
 * code goes to a new validator tagged with a request code. The result comes back as an error
 * toast, a PaymentTabs launch, or a receipt dialog that logs the transaction. Back presses are
 * routed by the type of fragment currently in the container. The static AppUtils2.isBusy flag
 * decides whether the permission dialog is shown again.
 */
package com.melvivia.digitalkyats.ui.VerifyPaymentsandMyqrCode;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.Qr_Code_Reader_Log;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.MyQRCodeFragment;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.MyQRDetailed;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.QRFormatFragment;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.ScanUserInfoFragment;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.SetInfoAndAdvertisementFragment;
import com.melvivia.digitalkyats.ui.request_money.RequestMoneyHome;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeFromGallery.SelectQRCode;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.nispok.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppConstants2;
import garteto.AppUtils2;
import com.google.zxing.Result;
import garteto.DbHelper;
import garteto.OnContactActionListener;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.ProgressDialogs;
import garteto.QrPaymentValidator;
import garteto.RequestMoneyListener;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import garteto.TransactionDetails2;

/**
 * Each QrPaymentValidator created here gets this activity as both its ValidationListener and its
 * PaymentCallback, so all validation outcomes return to the methods below.
 */
public class MyQrCodeActivity extends BaseActivity implements ScanUserInfoFragment.OnFragmentInteractionListener,
        MaterialSearchView.QueryTextListener, PermissionCallback, OnContactActionListener, RequestMoneyListener,
        QrPaymentValidator.ValidationListener, QrPaymentValidator.PaymentCallback {

    /**
     * Request codes passed to the validator, which hands them back as resultCode.
     * errorInValidation compares against them to pick the gallery branch (12) or the own-QR branch
     * (13).
     */
    private int galleryRequestCode = 12;
    private int ownQrRequestCode = 13;
    private MaterialSearchView searchView;
    private CustomTextView toolbarTitle;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ProgressDialog progressDialog;
    /**
     * Read only in onCreateOptionsMenu; every change is followed by invalidateOptionsMenu so the
     * toolbar matches the flags. Scan starts visible and the others hidden.
     */
    private boolean editMenuVisible=false, shareMenuVisible = false, scanMenuVisible=true ;
    private PermissionHelper permissionHelper;
    /**
     * Refilled each time the explanation dialog is built; holds the permissions listed in its
     * message.
     */
    private String[] missingPermissions;
    /**
     * Written by saveQrRecord just before a log row is inserted.
     */
    private String timestamp;
    /**
     * Kept so showMissingPermissionsDialog can tell whether a dialog from an earlier call is still
     * on screen.
     */
    private AlertDialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before the layout and views are used.
        super.onCreate(savedInstanceState);
        permissionHelper = PermissionHelper.create(this);
        setContentView(R.layout.request_money_layout);
        setupToolbar();
        setupSearchView();
        // isBusy is set true just before the check, so the inner isBusy test in onCreate always
        // passes; it matters in onResume, where a permanent decline may have cleared it.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        // With permissions missing, the home fragment is not added here; onPermissionGranted adds
        // it later.
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showMissingPermissionsDialog();
            }
        } else {
            showRequestMoneyHome();
        }

    }

    private void setupSearchView() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(true);
        searchView.setEditTextHind(getString(R.string.SearchContact));
        searchView.setOnQueryTextListener(this);
    }

    private void showMissingPermissionsDialog() {
        // The returned array is used as the list of missing permissions; with none, the message
        // stays empty.
        missingPermissions = PermissionHelper.filterAvailable(this, requiredPermissions);
        // The argument is only the builder's starting capacity; each permission then adds its own
        // line.
        StringBuilder message = new StringBuilder(missingPermissions.length);
        if (missingPermissions.length > 0) {
            for (String permission : missingPermissions) {
                message.append(permission).append("\n");
            }
        }
        // onCreate, onResume and onPermissionNeedExplanation can all reach this method, and this
        // return keeps them from stacking a second dialog.
        if (permissionDialog != null && permissionDialog.isShowing())
            return;
        AlertDialog appDialog = PermissionManager.getInstance()
                .createExplanationDialog(missingPermissions, message.toString(), this, permissionHelper);
        permissionDialog = appDialog;
        // Taps outside the dialog are ignored, so it closes only through its own buttons.
        appDialog.setCanceledOnTouchOutside(false);
        if (!appDialog.isShowing())
            appDialog.show();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar1);
        toolbarTitle = findViewById(R.id.toolbar_title_text);
        findViewById(R.id.img_toolbar).setVisibility(View.GONE);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Applies the stored language preference (empty string if unset) before the title string
        // is read, so the title uses that locale.
        changeLang(AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, ""));
        toolbarTitle.setText(getResources().getString(R.string.my_qr_code));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The back arrow runs the same routing as the hardware back key.
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        drawerLayout = findViewById(R.id.my_drawer_layout);
        // The drawer is locked closed and disabled, so it cannot be opened by swipe on this
        // screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setEnabled(false);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void showRequestMoneyHome() {
        Fragment fragment = new RequestMoneyHome();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, 2);
        // The caller's Position extra (default 0) is passed to the fragment as the account type,
        // while the fragment's own Position is fixed at 2.
        bundle.putInt(AppConstants2.AccountTypeKey,
                getIntent().getIntExtra(AppConstants2.Position, 0));
        fragment.setArguments(bundle);
        // Added without a back stack entry, so the home fragment stays at the bottom and back
        // presses on it go through onBackPressed.
        getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).
                add(R.id.container, fragment, RequestMoneyHome.class.getSimpleName()).commit();
        // When the launching intent has Position 1, all three menu items are hidden and the title
        // is set to my_qr_code. For example, an intent with no extra reads 0 and keeps the scan
        // item visible.
        if (getIntent().getIntExtra(AppConstants2.Position, 0) == 1){
            changeLang(AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, ""));
            scanMenuVisible = false; editMenuVisible = false; shareMenuVisible = false;
            invalidateOptionsMenu();
            toolbarTitle.setText(getResources().getString(R.string.my_qr_code));
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item's enabled and visible state follow the same flag, so a hidden item cannot be
        // triggered through a shortcut either.
        getMenuInflater().inflate(R.menu.verify_payment_menu, menu);
        MenuItem menuEdit = menu.findItem(R.id.edit);
        menuEdit.setEnabled(editMenuVisible);
        menuEdit.setVisible(editMenuVisible);

        MenuItem menuShare = menu.findItem(R.id.share);
        menuShare.setEnabled(shareMenuVisible);
        menuShare.setVisible(shareMenuVisible);

        MenuItem scanQr = menu.findItem(R.id.scan);
        scanQr.setEnabled(scanMenuVisible);
        scanQr.setVisible(scanMenuVisible);

        return super.onCreateOptionsMenu(menu);
    }

    private void invokeHomeEdit() {
        // Does nothing when the container holds any other fragment, such as SelectQRCode stacked
        // above the home fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RequestMoneyHome) {
            ((RequestMoneyHome) fragment).updateMyQRCodes();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    private void invokeHomeShare() {
        // Calls resumeScanners on the home fragment. The share menu does not use this; it calls
        // refreshMyQRCodes instead.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RequestMoneyHome) {
            ((RequestMoneyHome) fragment).resumeScanners();
        }
    }

    private void invokeHomeRefresh() {
        // Calls pauseScanners on the home fragment before another fragment or mode is shown.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RequestMoneyHome) {
            ((RequestMoneyHome) fragment).pauseScanners();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.edit:
                invokeHomeEdit();
                break;
            case R.id.share:
                fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof RequestMoneyHome) {
                    ((RequestMoneyHome) fragment).refreshMyQRCodes();
                }
                break;
            case R.id.scan:
                // Opens Qr_Code_Reader_Log as a separate activity; this screen stays on the stack
                // beneath it.
                startActivity(new Intent(getApplicationContext(), Qr_Code_Reader_Log.class));
                break;
        }
        // The item is passed on to the superclass whether or not a case above handled it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * To show proper menu for each fragment on screen
     */
    @Override
    public void requestMoneyScanQRCode() {
        // Scanners are resumed and only the scan item stays visible.
        invokeHomeShare();
        scanMenuVisible = true;
        editMenuVisible = false;
        shareMenuVisible = false;
        invalidateOptionsMenu();
    }

    @Override
    public void requestMoneyMyQRCode(boolean isEditable) {
        invokeHomeRefresh();
        shareMenuVisible = false;
        scanMenuVisible = false;
        // The edit item shows only when the fragment reports isEditable as false; for example,
        // true gives editMenuVisible false.
        editMenuVisible = !isEditable;
        invalidateOptionsMenu();
    }

    /**
     * To show Edit menu on MY QR Fragment
     *
     */

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
        editMenuVisible = true;
        invalidateOptionsMenu();
    }
    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
        editMenuVisible = false;
        invalidateOptionsMenu();

    }
    /**
     * Hides every toolbar item; used when a fragment that needs no toolbar actions is stacked
     * above the home fragment.
     */
    public void resetMenuFlags() {
        scanMenuVisible = false;
        editMenuVisible = false;
        shareMenuVisible = false;
        invalidateOptionsMenu();
    }
    @Override
    public void requestMoneyScanOwnQRCode(int resultCode, Result result) {
        QrPaymentValidator validator =
                new QrPaymentValidator(getApplicationContext(), MyQrCodeActivity.this, MyQrCodeActivity.this);
        // The incoming resultCode is not used; ownQrRequestCode is always passed, so any error
        // returns through the own-QR branch of errorInValidation.
        validator.handleScanResult(ownQrRequestCode, result);
    }

    @Override
    public void requestMoneyScanOwnQRCode(int resultCode, String rawResult) {
        QrPaymentValidator validator =
                new QrPaymentValidator(getApplicationContext(), MyQrCodeActivity.this, MyQrCodeActivity.this);
        // Same route as the Result overload, but for a raw text payload.
        validator.handleRawText(ownQrRequestCode, rawResult);
    }

    @Override
    public void onImageSelected(int resultCode, Uri selectedQRImageUri) {
        QrPaymentValidator validator =
                new QrPaymentValidator(getApplicationContext(), MyQrCodeActivity.this, MyQrCodeActivity.this);
        // Gallery images are tagged with galleryRequestCode, so errors show only a toast, without
        // the scanner resume of the own-QR branch.
        validator.scanFromUriScaled(galleryRequestCode, selectedQRImageUri);
    }

    @Override
    public void requestMoneyScanNumberCode(String number) {
        // Only hides the keyboard and shows a progress dialog, and only while AppUtils2 reports
        // the app as running.
        if (AppUtils2.isAppRunning(MyQrCodeActivity.this)) {
            AppUtils2.hideKeyboard(this);
            showProgress11();
        }
    }

    /**
     * Updates the toolbar title for the screen at the given position.
     *
     * @param position screen position
     */
    @Override
    public void requestMoneyNavigatetoAllRequestSent(int position) {
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        toolbarTitle.setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar).setVisibility(View.GONE);
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        changeLang(AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, ""));
        // Positions 0 to 4 each map to one title; any other value leaves the current title as it
        // is.
        if (position == 0) {
            toolbarTitle.setText(getResources().getString(R.string.information_advertise));
        } else if (position == 1) {
            toolbarTitle.setText(getResources().getString(R.string.information_bc));
        } else if (position == 2) {
            toolbarTitle.setText(getResources().getString(R.string.my_qr_code));
        } else if (position == 3) {
            toolbarTitle.setText(getResources().getString(R.string.my_qr_format));
        } else if (position == 4) {
            toolbarTitle.setText(getResources().getString(R.string.qr_print_preview));
        }
        invalidateOptionsMenu();
    }
    public void showProgress11() {
        // A new dialog replaces the field on every call, so hideProgress dismisses only the most
        // recent one.
        progressDialog = new ProgressDialog(MyQrCodeActivity.this, R.style.MyTheme);
        ProgressDialogs.showProgress(progressDialog);
    }

    @Override
    public void hideProgress() {
        ProgressDialogs.dismissProgress(progressDialog);
    }

    @Override
    public void showToast(String msg) {
        // Shown as a red, multi-line snackbar at the top of the screen for the short duration,
        // using the app typeface.
        SnackbarManager.show(Snackbar.with(getApplicationContext())
                .text(msg)
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .textTypeface(AppUtils2.getAppTypeface(MyQrCodeActivity.this))
                .position(Snackbar.SnackbarPosition.TOP)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT), MyQrCodeActivity.this);
    }

    @Override
    public void onDismiss() {
        // Reopens the search view when the listener reports a dismiss.
        searchView.showSearch();
    }

    @Override
    public void onConfirm() {
        onBackPressed();
    }

    @Override
    public void onItemRemoved2(int position) {
        onBackPressed();
    }

    /**
     * To select the qr code from gallery
     * opening open gallery for qr code selection
     */
    @Override
    public void openGalleyScanQR() {
        invokeHomeRefresh();
        // The gallery picker is added over the home fragment with a back stack entry, so popping
        // it brings the home fragment back.
        Fragment fragment = new SelectQRCode();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, 2);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.container, fragment, SelectQRCode.class.getSimpleName()).addToBackStack(RequestMoneyHome.class.getSimpleName()).commit();
        // All toolbar items are hidden while the picker is on top.
        resetMenuFlags();
    }

    @Override
    public <T> void openPrintQR(T data) {
        invokeHomeRefresh();
        Fragment fragment = new MyQRDetailed(0, this);
        Bundle bundle = new Bundle();
        // The generic data must be a Bitmap; any other type throws ClassCastException at this
        // cast.
        Bitmap qrCode = (Bitmap) data;
        bundle.putParcelable(AppConstants2.Data, qrCode);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.container, fragment, MyQRDetailed.class.getSimpleName()).addToBackStack(RequestMoneyHome.class.getSimpleName()).commit();
        // The toolbar stays hidden until onBackPressed makes toolbar_container visible again.
        findViewById(R.id.toolbar_container).setVisibility(View.GONE);
    }

    @Override
    public void validateSearch() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
    }

    @Override
    public void validateRequest(TransactionDetails2 transactionDetails, int resultCode) {
    }

    @Override
    public <T> void response(int resultCode, T data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Use for close keyboard after few seconds
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideKeyboard();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored entirely while AppUtils2 reports the app as not running.
        if (!AppUtils2.isAppRunning(getApplicationContext())) {
            return;
        }
        AppUtils2.hideKeyboard(this);
        // An open search view takes the first back press, before any fragment routing.
        if (searchView.isSearchOpen()){
            searchView.closeSearch();
            return;
        }
        changeLang(AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, ""));
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        // If onBackNavigate returns false, the chain continues and, unless the fragment also
        // matches a later type, reaches the final branch and finishes the activity.
        if (f instanceof RequestMoneyHome && ((RequestMoneyHome) f).onBackNavigate()) {
            return;
        } else if (f instanceof ScanUserInfoFragment) {
            ((ScanUserInfoFragment) f).goBack();
            toolbarTitle.setTextColor(getResources().getColor(R.color.white));
            toolbarTitle.setText(getResources().getString(R.string.my_qr_code));
        } else if (f instanceof SetInfoAndAdvertisementFragment) {
            ((SetInfoAndAdvertisementFragment) f).refreshFragments();
            toolbarTitle.setTextColor(getResources().getColor(R.color.white));
            toolbarTitle.setText(getResources().getString(R.string.my_qr_code));
        } else if (f instanceof MyQRCodeFragment) {
            toolbarTitle.setTextColor(getResources().getColor(R.color.white));
            toolbarTitle.setText(getResources().getString(R.string.my_qr_code));
            ((MyQRCodeFragment) f).closeFragment();
        } else if (f instanceof QRFormatFragment) {
            // The tag is read before goBack runs. "QRFormatFragment" only resets the title, while
            // any other tag also pops the back stack and shows the format title.
            String tag = f.getTag();
            ((QRFormatFragment) f).goBack();
            // A null tag skips the title change, but the toolbar is still shown and the menu
            // rebuilt below.
            if (tag != null) {
                switch (tag) {
                    case "QRFormatFragment":
                        toolbarTitle.setText(getResources().getString(R.string.my_qr_code));
                        break;
                    default:
                        toolbarTitle.setText(getResources().getString(R.string.my_qr_format));
                        getSupportFragmentManager().popBackStack();
                        break;
                }
            }
            toolbarTitle.setTextColor(getResources().getColor(R.color.white));
            findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
            invalidateOptionsMenu();

        }else if (f instanceof MyQRDetailed) {
            String tag = f.getTag();
            // Only the two named tags close the fragment through closeFragment; every other tag,
            // including the one set by openPrintQR, is popped from the back stack instead. A null
            // tag does neither.
            if (tag != null) {
                switch (tag) {
                    case "MyQRDetailed_qr":
                        ((MyQRDetailed) f).closeFragment();
                        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
                        toolbarTitle.setText(getResources().getString(R.string.my_qr_code));
                        break;
                    case "MyQRDetailed_qr_preview":
                        ((MyQRDetailed) f).closeFragment();
                        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
                        toolbarTitle.setText(getResources().getString(R.string.my_qr_format));
                        break;
                    default:
                        getSupportFragmentManager().popBackStack();
                        break;
                }
            }
            findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        } else {
            // No recognised fragment means there is nothing left to unwind, so the activity closes
            // with the slide transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    /**
     * Shows the message matching errorCode for the scan identified by resultCode.
     */
    @Override
    public void errorInValidation( int resultCode, int errorCode) {
        // Each known code shows one message. For the own-QR request code (13), the home scanners
        // are resumed first so scanning can continue; for gallery (12) only the message appears.
        // Other codes or request codes show nothing.
        switch (errorCode) {
            case 111:
                if (resultCode == galleryRequestCode) {
                    AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.qrcode_error, false);
                }
                if (resultCode == ownQrRequestCode) {
                    invokeHomeShare();
                    AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.qrcode_error, false);
                }
                break;
            case 112:
                if (resultCode == galleryRequestCode) {
                    AppUtils2.showCustomToastString(getApplicationContext(), getString(R.string.already_exist), false);
                }
                if (resultCode == ownQrRequestCode) {
                    invokeHomeShare();
                    AppUtils2.showCustomToastString(getApplicationContext(), getString(R.string.already_exist), false);
                }
                break;
            case 113:
                if (resultCode == galleryRequestCode) {
                    AppUtils2.showCustomToastString(getApplicationContext(), getString(R.string.payment_not), false);
                }
                if (resultCode == ownQrRequestCode) {
                    invokeHomeShare();
                    AppUtils2.showCustomToastString(getApplicationContext(), getString(R.string.payment_not), false);
                }
                break;
        }
    }

    @Override
    public void successValidation(int resultCode, String merchantName, String mPreviousAMount, String merchantMobile,
                                  String after_promotion, String before_promotion, String comment, Boolean qrOr$) {

        // The merchant and amount fields are copied into extras for PaymentTabs, which opens on
        // position 0.
        Intent intent = new Intent(MyQrCodeActivity.this, PaymentTabs.class);
        intent.putExtra("position", 0);
        intent.putExtra("Type", "9955");
        intent.putExtra("merchantMobile", merchantMobile);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("mPreviousAMount", mPreviousAMount);
        intent.putExtra("comment", comment);
        intent.putExtra("after_promotion", after_promotion);
        intent.putExtra("before_promotion", before_promotion);
        startActivity(intent);
        // This activity is finished after the launch, so back from the payment screen does not
        // return here.
        finish();
    }

    @Override
    public void successValidation(int resultCode, Result result) {
        // Only resultCode 1429 produces an alert; any other value is ignored.
        if (resultCode == 1429) {
            AppUtils2.showAlertDialog(this, getString(R.string.qrcode_error), 0);
        }
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public void onTicketValidated(int resultCode, String previousamount,
                                   String amount, String merchantMobile,
                                   String merchantName, String after_promotion,
                                   String merchantAddress, String reference,
                                   String transactionID, String phone,
                                   String name, String bussinessType,
                                   String after_comment, String voucherQRPIN,
                                   String QRSpecialCode, String additionalInfo) {

        /**
         * Show QR code response information in dialog
         */
        String dateInString = previousamount;
        // Inflated with a null parent because the view becomes the content of an AlertDialog built
        // next.
        View view = LayoutInflater.from(this).
                inflate(R.layout.qrcode_popup, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(view);
        CustomTextView text_amount = view.findViewById(R.id.amount);
        CustomTextView text_sno = view.findViewById(R.id.sno);
        CustomTextView text_sname = view.findViewById(R.id.sname);
        CustomTextView text_gno1 = view.findViewById(R.id.gno1);
        CustomTextView text_gname1 = view.findViewById(R.id.gname1);
        CustomTextView text_time = view.findViewById(R.id.time);
        CustomTextView text_transid = view.findViewById(R.id.transid);

        // The previousamount argument is parsed with inputFormat and reformatted with this
        // pattern, which puts two spaces between date and time.
        SimpleDateFormat sdfs = new SimpleDateFormat("EEE, dd-MMM-yyyy  HH:mm:ss", Locale.ENGLISH);
        String inputFormat = "dd/MMM/yyyy HH:mm:ss";
        String data = "";
        SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        try {
            Date date = inputFormatter.parse(dateInString);
            data = sdfs.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Replaces the two-space gap with a newline and a run of tabs, putting the time on an
        // indented second line.
        data = data.replace("  ", "\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

        text_amount.setText(AppUtils2.formatAmountPlain(amount, this) + " MMK");
        // The sender fields come from stored preferences rather than the scan, while the receiver
        // fields come from the validator.
        text_sno.setText(AppPreferences.getInstance().getString(AppPreferences.getInstance().MOBILE_NO, ""));
        text_sname.setText(AppUtils2.translateComma(AppPreferences.getInstance().getString(AppPreferences.getInstance().NAMES, "")));
        text_gno1.setText(merchantMobile);
        text_gname1.setText(merchantName);
        text_time.setText(data);
        text_transid.setText(transactionID);

        /**
         * Stop to insert duplicated transactionId in QR LOG table
         */
        if (!DbHelper.getInstance().hasTransaction(transactionID)) {
            // The dialog cannot be cancelled and has only the YES button, so closing it always
            // runs saveQrRecord.
            alertDialog.setCancelable(false).setPositiveButton("YES", (dialog, which) -> {
                saveQrRecord(previousamount, amount, merchantMobile, merchantName, after_promotion,
                        merchantAddress, reference, transactionID, phone, name, bussinessType,
                        after_comment, voucherQRPIN, QRSpecialCode, dialog, which);
            });
            alertDialog.create().show();
        } else {
            // A transaction ID already in the database is not logged again; the same message as
            // validator code 112 is shown.
            errorInValidation( resultCode, 112);    // Duplicated transactionId with our DB transaction
        }
    }

    private void saveQrRecord(String previousamount, String amount, String merchantMobile, String merchantName,
                              String after_promotion, String merchantAddress, String reference, String transactionID,
                              String phone, String name, String bussinessType, String after_comment,
                              String voucherQRPIN, String QRSpecialCode,
                              DialogInterface dialogInterface, int i) {
        // Local time from the device clock, formatted with an English locale so the digits and
        // layout do not depend on the user's language.
        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

        /**
         * insert scanned qr information in the QR log
         */

        DbHelper.getInstance().insertOtpLog(previousamount, amount, merchantMobile, merchantName,
                after_promotion, merchantAddress, reference, transactionID, phone, name, bussinessType
                , after_comment, voucherQRPIN, QRSpecialCode, timestamp);

        // The scanners are resumed only after the row is written, so the next scan starts after
        // the log is updated.
        invokeHomeShare();
    }

    /**
     * This and the listener methods through requestMoneyNavigatetoAllRequestReceive have empty
     * bodies or return false, so those events change nothing on this screen.
     */
    @Override
    public void onContactItemClicked(View v, int viewType, String mobile, ConstactModel constactModel) {

    }

    @Override
    public void onDateSelected(DatePicker picker, int year, int month, int day, String tag) {

    }

    @Override
    public void onTimeSelected(TimePicker picker, int hour, int minute) {

    }

    @Override
    public void onToggleChanged(boolean isChecked, int position) {

    }

    @Override
    public void onContactSelected(ConstactModel simpleContact) {

    }

    @Override
    public void onContactRemoved(ConstactModel simpleContact) {

    }

    @Override
    public void callContacts() {

    }

    @Override
    public void onPositionClicked(int position) {

    }

    @Override
    public void checkOkAccount(String mobile, int position) {

    }

    @Override
    public void onTextEntered(String data) {

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {

    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int position) {

    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int position) {

    }

    @Override
    public void onPermissionPreGranted(String permissionName) {
    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // Adds the home fragment that onCreate skipped while permissions were missing.
        showRequestMoneyHome();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        // Shows a dialog with a fixed message. Clearing isBusy then stops onResume from reopening
        // the explanation dialog each time the screen returns.
        PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionHelper)
                .show();
        AppUtils2.isBusy = false;
    }

    @Override
    public void onPermissionNeedExplanation(String permissionName[]) {
        // Setting isBusy again lets later onResume checks show the dialog when permissions are
        // still missing.
        AppUtils2.isBusy = true;
        showMissingPermissionsDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        /**
         * Check all permissions are granted or not
         */
        AppUtils2.isBusy = true;
        // The helper receives the raw result and reports back through the PermissionCallback
        // methods above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * Register activity with the permission manager
         */
        PermissionManager.getInstance().attach(this);
        // Permissions revoked while the screen was in the background are caught here; the dialog
        // appears only while isBusy is set.
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showMissingPermissionsDialog();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Runs after super, so everything the superclass wrote into the bundle is discarded
            // and a recreated activity gets an empty bundle. Any exception is only printed.
            outState.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
