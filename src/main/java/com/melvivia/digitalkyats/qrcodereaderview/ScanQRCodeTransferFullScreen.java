/*
 * Runs a transfer-by-QR screen that opens a full-screen QR reader dialog if the scan permissions
 * check passes, and otherwise shows a permission explanation dialog. Camera results, raw text and
 * gallery images each go to a new QrPaymentValidator, which reports back through
 * errorInValidation, successValidation or onTicketValidated. A successful payment QR, or a contact
 * picked from the picker, opens AgentCashInOutActivity with TRANSFERTO extras. The static
 * AppUtils2.isBusy flag decides whether onCreate and onResume show the explanation dialog again,
 * and onActivityResult reopens the reader after any launched screen returns.
 */
package com.melvivia.digitalkyats.qrcodereaderview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.AgentCashInOutActivity;
import com.melvivia.digitalkyats.ui.Qr_Code_Reader_Log;
import com.melvivia.digitalkyats.ui.VerifyPaymentsandMyqrCode.MyQrCodeActivity;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.ScanUserInfoFragment;
import com.melvivia.digitalkyats.ui.request_money.RequestMoneyHome;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeFromGallery.SelectQRCode;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garteto.AppConstants2;
import garteto.ApiUrls;
import garteto.AppPreferences;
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
import garteto.TransactionDetails2;

public class ScanQRCodeTransferFullScreen extends AppCompatActivity implements ScanUserInfoFragment.OnFragmentInteractionListener, MaterialSearchView.QueryTextListener, PermissionCallback, OnContactActionListener, RequestMoneyListener, QrPaymentValidator.ValidationListener, QrPaymentValidator.PaymentCallback {
    private MaterialSearchView searchView;
    private PermissionHelper permissionHelper;
    private String timestamp;
    private ProgressDialog progressDialog;
    /**
     * Held so showPermissionDialog can tell whether a dialog is already on screen and avoid
     * stacking a second one.
     */
    private androidx.appcompat.app.AlertDialog permissionDialog;
    /**
     * Request code for the contact picker, matched in onActivityResult to turn the picked contact
     * into a transfer.
     */
    private final int contactRequestCode = 10002;
    /**
     * Passed to the validator for gallery scans and compared in errorInValidation to choose which
     * error toast to show.
     */
    private int galleryRequestCode = 12;
    /**
     * Passed to the validator for camera and raw-text scans in place of the caller's request code,
     * so errors take the own-QR branches in errorInValidation.
     */
    private int ownQrRequestCode = 13;
    boolean scanningOwnQr = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = PermissionHelper.create(this);
        setContentView(R.layout.request_money_layout);
        // isBusy is set before the permission check, so a missing permission leads to the
        // explanation dialog. onPermissionReallyDeclined later clears the flag so that onResume
        // stops showing the dialog again.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;

        setupToolbar();
        setupSearchView();
        // If the check passes, the reader opens straight away and no explanation dialog is built.
        if (PermissionManager.getInstance().checkPermissions(ApiUrls.SCAN_PERMISSIONS, this)) {
            showQrReader();
        } else if (AppUtils2.isBusy) {
            showPermissionDialog();
        }
    }

    private void setupSearchView() {
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(true);
        searchView.setEditTextHind(getString(R.string.SearchContact));
        searchView.setOnQueryTextListener(this);
    }

    private void showPermissionDialog() {
        // onCreate and onResume can both reach this method, so an explanation dialog that is
        // already showing is left as it is.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        // The filtered permission names are joined one per line, so two names A and B give
        // "A\nB\n". An empty result leaves the text "".
        String[] filteredPermissions = PermissionHelper.filterAvailable(this, ApiUrls.SCAN_PERMISSIONS);
        String permissions = "";
        StringBuilder stringBuffer = new StringBuilder(filteredPermissions.length);
        if (filteredPermissions.length > 0) {
            for (String fil : filteredPermissions) {
                stringBuffer.append(fil).append("\n");
            }
            permissions = stringBuffer.toString();
        }
        androidx.appcompat.app.AlertDialog appDialog = PermissionManager.getInstance().createExplanationDialog(filteredPermissions, permissions, this, permissionHelper);
        permissionDialog = appDialog;
        // The dialog can't be dismissed by tapping outside it, so the user has to respond to the
        // explanation.
        appDialog.setCanceledOnTouchOutside(false);
        if (!appDialog.isShowing()) {
            appDialog.show();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        CustomTextView toolbar_title_text = findViewById(R.id.toolbar_title_text);
        toolbar_title_text.setVisibility(View.VISIBLE);
        toolbar_title_text.setText(getString(R.string.chat_menu_action_gallery));
        findViewById(R.id.img_toolbar).setVisibility(View.GONE);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        DrawerLayout drawer = findViewById(R.id.my_drawer_layout);
        // The drawer is locked closed and disabled, so this screen never shows the navigation
        // drawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.setEnabled(false);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void showQrReader() {
        // The toolbar is hidden while the full-screen reader is up. openGalleyScanQR makes it
        // visible again for the gallery picker.
        findViewById(R.id.toolbar_container).setVisibility(View.GONE);
        FloatingActionButton fab = findViewById(R.id.add_new);
        TransferToFullScreenQrReader qrReader = TransferToFullScreenQrReader.newInstance();
        // The reader dialog gets the layout's floating button to work with. The dialog is tagged
        // with its class name in the fragment manager.
        qrReader.setFab(fab);
        qrReader.setCancelable(true);
        qrReader.show(getSupportFragmentManager(), TransferToFullScreenQrReader.class.getName());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void requestMoneyScanOwnQRCode(int requestCode, Result barcodeResult) {
        scanningOwnQr = true;
        // A new validator is built for each scan, with this activity as both validation listener
        // and payment callback. The requestCode argument is ignored.
        QrPaymentValidator qrPaymentValidator = new QrPaymentValidator(getApplicationContext(), this, this);
        qrPaymentValidator.handleScanResult(ownQrRequestCode, barcodeResult);
    }

    @Override
    public void requestMoneyScanOwnQRCode(int requestCode, String rawResult) {
        scanningOwnQr = true;
        QrPaymentValidator qrPaymentValidator = new QrPaymentValidator(getApplicationContext(), this, this);
        qrPaymentValidator.handleRawText(ownQrRequestCode, rawResult);
    }

    @Override
    public void requestMoneyScanQRCode() {
    }

    @Override
    public void onImageSelected(int requestCode, Uri imageUri) {
        QrPaymentValidator qrPaymentValidator = new QrPaymentValidator(getApplicationContext(), this, this);
        // Gallery images are decoded from the Uri and tagged with galleryRequestCode (12), so
        // failures show the gallery toasts.
        qrPaymentValidator.scanFromUriScaled(galleryRequestCode, imageUri);
    }

    @Override
    public void requestMoneyScanNumberCode(String code) {
        // Only the keyboard is hidden and a progress dialog shown. The entered code is not used
        // here.
        AppUtils2.hideKeyboard(this);
        showProgressDialog();
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int requestCode) {
        Intent intent = new Intent(this, Qr_Code_Reader_Log.class);
        // Request code 1000 has no branch in onActivityResult, so coming back from the log only
        // reopens the QR reader.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int requestCode) {
        Intent intent = new Intent(getApplicationContext(), MyQrCodeActivity.class);
        // Position 1 is passed to MyQrCodeActivity through the shared Position key.
        intent.putExtra(AppConstants2.Position, 1);
        startActivityForResult(intent, 43);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyMyQRCode(boolean qrMoneyFlag) {
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int requestCode) {
        Intent intent = new Intent(this, AgentCashInOutActivity.class);
        intent.putExtra("position", 41);
        intent.putExtra("TYPE", "TRANSFERTO");
        startActivityForResult(intent, 43);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
    }

    @Override
    public void callContacts() {
        Intent contactIntent = new Intent(getApplicationContext(), NewContactPicker.class);
        startActivityForResult(contactIntent, contactRequestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void showProgressDialog() {
        // Each call builds a new themed ProgressDialog and replaces the stored reference to the
        // previous one.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        ProgressDialogs.showProgress(progressDialog);
    }

    @Override
    public <T> void openPrintQR(T item) {
    }

    @Override
    public void onDismiss() {
        // Dismissing closes any open search view.
        searchView.closeSearch();
    }

    @Override
    public void onConfirm() {
        onBackPressed();
    }

    @Override
    public void onItemRemoved2(int pos) {
        onBackPressed();
    }

    @Override
    public void openGalleyScanQR() {
        findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
        // The gallery picker is added over the container with Position 2 and a back-stack entry.
        // That entry lets onBackPressed pop it and return to the reader.
        Fragment selectQRCode = new SelectQRCode();
        Bundle args = new Bundle();
        args.putInt(AppConstants2.Position, 2);
        selectQRCode.setArguments(args);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).add(R.id.container, selectQRCode, SelectQRCode.class.getName()).addToBackStack("RequestMoneyHome").commit();
        resetScanState();

    }

    public void resetScanState() {

    }


    @Override
    public void validateRequest(TransactionDetails2 transactionDetails2, int requestCode) {

    }

    @Override
    public void validateSearch() {
        // Closes the search view only when it is open. When it is closed, nothing happens.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
    }

    @Override
    public void onPositionClicked(int position) {

    }

    @Override
    public void onContactItemClicked(View view, int isSearchMode, String agentOperator, ConstactModel clickedItem) {

    }

    @Override
    public void onDateSelected(DatePicker view, int dayToSend, int monthToSend, int year, String s) {

    }

    @Override
    public void onTimeSelected(TimePicker view, int hourToSend, int minuteToSend) {

    }

    @Override
    public void onContactSelected(ConstactModel constactModel) {

    }

    @Override
    public void onToggleChanged(boolean isChecked, int position) {

    }

    @Override
    public void onContactRemoved(ConstactModel constactModel) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only contact-picker results that carry data are handled. resultCode is not checked.
        if (requestCode == contactRequestCode && data != null) {

            String name = data.getStringExtra("name");

            // Spaces are removed first, then parentheses. For example, "(09) 123 456" becomes
            // "(09)123456" and then "09123456". The number extra must be present, because replace
            // is called on it directly.
            String number = data.getStringExtra("no").replace(" ", "");
            if (number.contains(")") || number.contains("(") || number.contains(" ")) {
                number = number.replace(")", "");
                number = number.replace("(", "");
                number = number.replace(" ", "");
            }
            // Starts the transfer with the picked contact as merchant. Amount, comment and
            // promotion extras are empty, unlike the QR success path.
            Intent intent = new Intent(ScanQRCodeTransferFullScreen.this, AgentCashInOutActivity.class);
            intent.putExtra("position", 41);
            intent.putExtra("Type", "TRANSFERTO");
            intent.putExtra("merchantMobile", number);
            intent.putExtra("merchantName", name);
            intent.putExtra("mPreviousAMount", "");
            intent.putExtra("comment", "");
            intent.putExtra("after_promotion", "");
            intent.putExtra("before_promotion", "");
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        // Runs for every result, including request codes 1000 and 43 and a cancelled pick, so the
        // reader is always shown again.
        showQrReader();
    }

    @Override
    public void onBackPressed() {
        // An open search view takes the first back press, and nothing else happens on that press.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // A RequestMoneyHome fragment in the container can handle the back press itself by
        // returning true from onBackNavigate.
        if (fragment instanceof RequestMoneyHome && ((RequestMoneyHome) fragment).onBackNavigate()) {
            return;
        }
        // Backing out of the gallery picker returns to the reader instead of finishing the
        // activity.
        if (fragment instanceof SelectQRCode) {
            getSupportFragmentManager().popBackStack();
            showQrReader();
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
        // Reached on both the pop and finish paths. The early returns above skip it.
        AppUtils2.hideKeyboard(this);
    }

    @Override
    public void errorInValidation(int requestCode, int validationResult) {
        // 111 shows the QR error, 112 the already-exists message and 113 the payment-not message.
        // Each is shown only when requestCode is 12 or 13. Any other validation code, or any other
        // request code, shows nothing.
        switch (validationResult) {
            case 111: {
                if (requestCode == galleryRequestCode) {
                    AppUtils2.showCustomToastBoxed(this, R.string.qrcode_error, false);
                }
                if (requestCode == ownQrRequestCode) {
                    AppUtils2.showCustomToastBoxed(this, R.string.qrcode_error, false);
                }

            }
            break;
            case 112: {
                if (requestCode == galleryRequestCode) {
                    AppUtils2.showCustomToastString(this, getString(R.string.already_exist), false);
                }
                if (requestCode == ownQrRequestCode) {
                    AppUtils2.showCustomToastString(this, getString(R.string.already_exist), false);
                }
            }

            break;
            case 113: {
                if (requestCode == galleryRequestCode) {
                    AppUtils2.showCustomToastString(this, getString(R.string.payment_not), false);
                }
                if (requestCode == ownQrRequestCode) {
                    AppUtils2.showCustomToastString(this, getString(R.string.payment_not), false);
                }
            }
            break;
        }
    }

    @Override
    public void successValidation(int requestCode, String name, String amount, String number, String afterPromotion, String beforePromotion, String requestId, Boolean isBlocked) {
        // Only acts while AppUtils2.isAppRunning reports true. Otherwise the validated result is
        // dropped.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            // The gallery picker is popped first, so returning from the transfer screen does not
            // land on it.
            if (fragment instanceof SelectQRCode) {
                getSupportFragmentManager().popBackStack();
            }
            // The validated values are mapped to the transfer screen's extras: amount to
            // mPreviousAMount and requestId to comment. Request code 43 means the reader reopens
            // when this screen returns.
            Intent intent = new Intent(ScanQRCodeTransferFullScreen.this, AgentCashInOutActivity.class);
            intent.putExtra("position", 41);
            intent.putExtra("Type", "TRANSFERTO");
            intent.putExtra("merchantMobile", number);
            intent.putExtra("merchantName", name);
            intent.putExtra("mPreviousAMount", amount);
            intent.putExtra("comment", requestId);
            intent.putExtra("after_promotion", afterPromotion);
            intent.putExtra("before_promotion", beforePromotion);
            startActivityForResult(intent, 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void successValidation(int requestCode, Result barcodeResult) {
        // Only request code 1429 shows the QR error alert. Any other code is ignored.
        if (requestCode == 1429) {
            AppUtils2.showAlertDialog(this, getString(R.string.qrcode_error), R.drawable.payto_transfer_to);
        }
    }

    // Shows the scanned payment details and stores the record once the user confirms.
    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public void onTicketValidated(int pos, String date, String fBal, String service, String balance, String tid, String source, String describ, String sname, String conference, String fname, String fccode, String fmobile, String surname, String ccode, String mobile) {

        final LayoutInflater inflater = LayoutInflater.from(this);
        // The popup layout is inflated with no parent and used as the dialog's content view.
        View view1 = inflater.inflate(R.layout.qrcode_popup, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScanQRCodeTransferFullScreen.this);

        alertDialogBuilder.setView(view1);
        TextView amount = view1.findViewById(R.id.amount);

        TextView sno = view1.findViewById(R.id.sno);

        TextView sname1 = view1.findViewById(R.id.sname);
        TextView gno = view1.findViewById(R.id.gno1);

        TextView gname = view1.findViewById(R.id.gname1);
        TextView time = view1.findViewById(R.id.time);
        TextView transid = view1.findViewById(R.id.transid);
        String date1 = "";

        DateFormat inputFormatter1 = new SimpleDateFormat("EEE, dd-MMM-yyyy  HH:mm:ss", Locale.ENGLISH);
        // The incoming date must match "dd/MMM/yyyy HH:mm:ss" in English month names. It is
        // reformatted to a weekday-prefixed pattern. If parsing fails, date1 stays "" and the time
        // field is blank.
        DateFormat inputFormatter = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            date1 = inputFormatter1.format(inputFormatter.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The output pattern puts two spaces between date and time, and this turns them into a
        // line break plus indent for the popup. Both input and output hours are 24-hour, so hour 14
        // shows as 14.
        String date11 = date1.replace("  ", "\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

        // The balance is formatted as a plain amount with " MMK" appended.
        amount.setText(AppUtils2.formatAmountPlain(fBal, ScanQRCodeTransferFullScreen.this) + " MMK");
        // Sender number and name come from stored preferences, not from the scan. The name goes
        // through translateComma before it is shown.
        sno.setText(AppPreferences.getInstance().getPreference(AppPreferences.getInstance().MOBILENO, ""));
        sname1.setText(AppUtils2.translateComma(AppPreferences.getInstance().getPreference(AppPreferences.getInstance().pg_login, "")));

        // The service and balance values fill the receiver number and name fields of the popup.
        gno.setText(service);
        gname.setText(balance);

        time.setText(date11);
        // sname is shown as the transaction id and also serves as the duplicate key checked below.
        transid.setText(sname);


        // An already stored transaction gets no popup and instead goes to errorInValidation with
        // 112. That call shows a toast only if pos happens to be 12 or 13.
        if (!DbHelper.getInstance().hasTransaction(sname)) {
            // The popup can't be cancelled and has only a YES button. The record is saved only
            // when YES is pressed.
            alertDialogBuilder.setCancelable(false)
                    .setPositiveButton("YES", (dialog, id2) -> saveQrRecord(date, fBal, service, balance, tid, source, describ, sname, conference, fname, fccode, fmobile, surname, ccode, dialog, id2));
            alertDialogBuilder.create().show();
        } else {
            errorInValidation(pos, 112);
        }
    }

    @Override
    public void checkOkAccount(String response, int pos) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The flag is set again so a later need for explanation can show the dialog. The helper
        // then calls back one of the onPermission methods below.
        AppUtils2.isBusy = true;
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The parameter names don't match the values passed in by onTicketValidated. For example,
     * service arrives as surname and balance as ccode. All of them reach insertOtpLog in the same
     * positional order.
     */
    private void saveQrRecord(String date, String v_Bal, String surname, String ccode, String enterPinEditText, String type, String orderNo, String eno, String oldMobile, String promotionAmt, String name, String ecode, String oldBalance, String curCcode, DialogInterface dialog, int id2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The save time is stored in the timestamp field and written as the last column, in
        // "yyyy-MM-dd HH:mm:ss" form.
        timestamp = df.format(new Date());

        DbHelper.getInstance().insertOtpLog(date, v_Bal, surname, ccode, enterPinEditText, type, orderNo, eno, oldMobile, promotionAmt, name, ecode, oldBalance, curCcode, this.timestamp);
    }

    @Override
    public void onPermissionPreGranted(String permissionName) {

    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // Granting the permissions opens the reader at once, which is the same path onCreate takes
        // when permissions are already held.
        showQrReader();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {
    }

    @Override
    public void onPermissionNeedExplanation(String[] permissionName) {
        // Shows the explanation dialog again whenever the helper reports that an explanation is
        // needed.
        AppUtils2.isBusy = true;
        showPermissionDialog();
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        // A permanent denial shows the final dialog and clears isBusy, so onResume stops reopening
        // the explanation dialog until the flag is set again.
        PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionHelper).show();
        AppUtils2.isBusy = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches this activity to the shared PermissionManager on every resume.
        PermissionManager.getInstance().attach(this);

        // Re-checks the permissions on each resume, for example after returning from settings. The
        // dialog shows only while isBusy is still set.
        if(!PermissionManager.getInstance().checkPermissions(ApiUrls.SCAN_PERMISSIONS,this)&& AppUtils2.isBusy){
            showPermissionDialog();
        }
    }

    boolean permissionPending = true;


    @Override
    public void onTextEntered(String input) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // The bundle is cleared after the superclass has written to it, so fragments such as
            // the reader dialog are not restored from saved state. Any exception from clear is
            // printed and ignored.
            outState.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
