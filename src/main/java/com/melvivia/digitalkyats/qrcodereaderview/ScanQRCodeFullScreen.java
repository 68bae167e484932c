/*
 * Runs a full-screen QR scanner and turns each result into a payment hand-off, a locally logged
 * transaction ticket, or a merchant lookup sent to a server. Once the required permissions are
 * granted it shows a FullScreenQrReader dialog. Camera, raw-text and gallery scans each go to a
 * new QrPaymentValidator that receives this activity as both listener arguments, and outcomes
 * arrive through errorInValidation, the successValidation overloads and onTicketValidated. A
 * ticket is shown in a confirmation popup; after YES it is written with DbHelper.insertOtpLog,
 * unless that transaction number is already logged, and the activity then relaunches itself. The
 * static flags AppUtils2.isBusy and FullScreenQrReader.shouldScan are shared with other classes
 * and gate the permission prompts and re-scanning.
 */
package com.melvivia.digitalkyats.qrcodereaderview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.merchatQR.MerchantScanQRActivity;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.AgentCashInOutActivity;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaymentTabs;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.Qr_Code_Reader_Log;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.ScanUserInfoFragment;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.WelcomeActivityQrScan;
import com.melvivia.digitalkyats.ui.request_money.RequestMoneyHome;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeFromGallery.SelectQRCode;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.nispok.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiUrls;
import com.google.zxing.Result;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.OnContactActionListener;
import garteto.ApiService;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.PhoneNumberFormatter;
import garteto.ProgressDialogs;
import garteto.QrPaymentValidator;
import garteto.RequestMoneyListener;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import garteto.TransactionDetails2;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ScanQRCodeFullScreen extends BaseActivity implements ScanUserInfoFragment.OnFragmentInteractionListener, MaterialSearchView.QueryTextListener, PermissionCallback, OnContactActionListener, RequestMoneyListener, QrPaymentValidator.ValidationListener, QrPaymentValidator.PaymentCallback {
    /**
     * Request code for the contact picker; onActivityResult matches on it to read the returned
     * extras as a chosen contact.
     */
    private final int contactRequestCode = 10002;
    /**
     * Set to true by both requestMoneyScanOwnQRCode overloads just before validation starts.
     */
    boolean scanningOwnQr = false;
    Context activityContext;
    boolean myQrEditVisible;
    /**
     * Request codes passed to QrPaymentValidator: 12 for gallery images and 13 for own-QR scans.
     * errorInValidation compares the returned code against these to decide which error branches
     * run.
     */
    private int scanRequestCode = 12;
    private int ownScanRequestCode = 13;
    private PermissionHelper permissionHelper;
    private MaterialSearchView searchView;
    /**
     * Timestamp of the latest local save, written by saveTransaction and saveScannedPayment
     * immediately before their database insert.
     */
    private String currentDateTime;
    /**
     * Set by successValidation for request code 1428 and read later by saveTransaction when the
     * user confirms, so the stored values match the ones the popup showed. A bonus ticket moves
     * its value into extraAmount and leaves amount as "0".
     */
    private String amount, extraAmount;
    /**
     * Holds only the most recently created progress dialog, so hideProgress dismisses that one.
     */
    private ProgressDialog progressDialog;
    /**
     * The explanation dialog currently on screen, if any. showPermissionDialog checks it so that
     * calls from both onCreate and onResume do not stack two dialogs.
     */
    private androidx.appcompat.app.AlertDialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Used as the context for dialogs, toasts and the intent that the submitMerchantScan
        // callbacks start.
        activityContext = this;
        permissionHelper = PermissionHelper.create(this);

        setContentView(R.layout.request_money_layout);

        setupToolbar();

        setupSearchView();

        // isBusy is set to true so the permission check below, and the one in onResume, may show
        // the explanation dialog. onPermissionReallyDeclined clears it to stop re-prompting.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;

        // The reader opens directly only when every entry in requiredPermissions is already
        // granted; otherwise it opens later from onPermissionGranted.
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this)) {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        } else {
            showQrReader();
        }
    }

    private void setupSearchView() {
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(true);
        searchView.setEditTextHind(getString(R.string.SearchContact));
        searchView.setOnQueryTextListener(this);
    }

    private void showPermissionDialog() {

        // The filtered permission names are joined one per line as the dialog's explanation text,
        // so two names A and B give "A\nB\n".
        String[] permissions = PermissionHelper.filterAvailable(this, requiredPermissions);


        final StringBuilder permissionStringBuilder = new StringBuilder(permissions.length);

        if (permissions.length > 0) {

            for (String permission : permissions) {
                permissionStringBuilder.append(permission).append("\n");
            }
        }


        final androidx.appcompat.app.AlertDialog appDialog = PermissionManager.getInstance().createExplanationDialog(permissions, permissionStringBuilder.toString(), this, permissionHelper);

        // Touching outside cannot dismiss the dialog, so the user has to act on it.
        appDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown only when no earlier explanation dialog is still visible; otherwise
        // the one just built is dropped without being shown.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = appDialog;
            appDialog.show();
        }
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar1);

        // The close icon is hidden and the custom title view shows the text instead.
        View img_close = findViewById(R.id.img_toolbar);
        img_close.setVisibility(View.GONE);

        CustomTextView toolbar_title = findViewById(R.id.toolbar_title_text);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getString(R.string.chat_menu_action_gallery));

        // The title is emptied before setSupportActionBar so that only the custom title view shows
        // text.
        toolbar.setTitle("");

        setSupportActionBar(toolbar);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_back_arrow);

        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        //hide drawer
        DrawerLayout my_drawer_layout = findViewById(R.id.my_drawer_layout);
        // The drawer is locked closed and disabled, so it cannot be swiped open on this screen.
        my_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        my_drawer_layout.setEnabled(false);

    }

    /**
     * The toolbar back arrow goes through the same onBackPressed order as the system back key.
     */
    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void showQrReader() {
        // Hidden while the full-screen reader is up; openGalleyScanQR shows it again for the
        // gallery picker.
        findViewById(R.id.toolbar_container).setVisibility(View.GONE);

        FloatingActionButton add_new = findViewById(R.id.add_new);

        // Each call creates and shows a new reader dialog with the screen's floating button
        // attached, tagged in the fragment manager with its class name.
        FullScreenQrReader fullScreenQrReader = FullScreenQrReader.newInstance();
        fullScreenQrReader.setFab(add_new);
        fullScreenQrReader.setCancelable(true);
        fullScreenQrReader.show(getSupportFragmentManager(), FullScreenQrReader.class.getName());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void requestMoneyScanQRCode() {
        resetScanner();
    }

    private void resetScanner() {

    }

    @Override
    public void requestMoneyMyQRCode(boolean val) {
        resetMyQrCode();
    }

    private void resetMyQrCode() {

    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
        myQrEditVisible = false;
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
        myQrEditVisible = false;
    }

    /**
     * Both overloads mark an own-QR scan and validate with ownScanRequestCode. This one passes the
     * decoded camera Result and the next one passes plain text; each scan builds a fresh
     * validator.
     */
    @Override
    public void requestMoneyScanOwnQRCode(int valScreen, Result barCode) {
        scanningOwnQr = true;
        new QrPaymentValidator(getApplicationContext(), this, this).handleScanResult(ownScanRequestCode, barCode);
    }

    @Override
    public void requestMoneyScanOwnQRCode(int valScreen, String barCode) {
        scanningOwnQr = true;
        new QrPaymentValidator(getApplicationContext(), this, this).handleRawText(ownScanRequestCode, barCode);
    }

    @Override
    public void onImageSelected(int position, Uri imageUri) {
        // Gallery images are decoded with scanRequestCode, so their failures take the
        // request-code-12 branches of errorInValidation.
        new QrPaymentValidator(getApplicationContext(), this, this).scanFromUriScaled(scanRequestCode, imageUri);
    }


    @Override
    public void requestMoneyScanNumberCode(String QRCodeNumber) {

        // Hides the keyboard first, then opens a progress dialog that stays up until hideProgress
        // is called.
        AppUtils2.hideKeyboard(ScanQRCodeFullScreen.this);
        showProgress4();
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int position) {
        // Opened for result 1000, so returning runs onActivityResult, which reopens the reader.
        startActivityForResult(new Intent(this, Qr_Code_Reader_Log.class), 1000);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int position) {
        startActivity(new Intent(this, WelcomeActivityQrScan.class));
        finish();
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int position) {
        // Opens the same payment screen and type as the contact path in onActivityResult, but with
        // no merchant extras, and this screen finishes right away.
        Intent in = new Intent(this, PaymentTabs.class);
        in.putExtra("position", 0);
        in.putExtra("Type", "9955");
        startActivityForResult(in, 43);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void callContacts() {
        // The picker's result comes back to onActivityResult under contactRequestCode, carrying
        // "name" and "no" extras.
        final Intent intent = new Intent(getApplicationContext(), NewContactPicker.class);
        startActivityForResult(intent, contactRequestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    public <T> void response(int valRes, T response) {


    }

    @Override
    public void validateRequest(TransactionDetails2 transactionDetails, int QRCodeNumber) {

    }

    public void showProgress4() {

        // Every call builds a new dialog and overwrites the field, so an earlier dialog is no
        // longer reachable from hideProgress.
        progressDialog = new ProgressDialog(ScanQRCodeFullScreen.this, R.style.MyTheme);
        ProgressDialogs.showProgress(progressDialog);
    }

    @Override
    public void hideProgress() {

        ProgressDialogs.dismissProgress(progressDialog);
    }


    @Override
    public void showToast(String message) {
        // Messages appear as a red, multi-line Snackbar at the top of the screen for a short
        // duration, using the app typeface.
        SnackbarManager.show(Snackbar.with(getApplicationContext()).text(message).color(Color.RED)
                .type(SnackbarType.MULTI_LINE).textTypeface(AppUtils2.getAppTypeface(this))
                .position(Snackbar.SnackbarPosition.TOP).duration(Snackbar.SnackbarDuration.LENGTH_SHORT), this);
    }

    @Override
    public void onPositionClicked(int position) {


    }

    @Override
    public void onDismiss() {
        searchView.closeSearch();
    }

    @Override
    public void onConfirm() {
        // onConfirm and onItemRemoved2 both go through onBackPressed, so the same search, fragment
        // and finish order applies to them.
        onBackPressed();
    }


    @Override
    public void onContactItemClicked(View view, int position, String name, ConstactModel mSavedContactModel) {

    }

    @Override
    public void onDateSelected(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth, String getTag) {


    }

    @Override
    public void onTimeSelected(TimePicker view, int hourOfDay, int minute) {


    }

    @Override
    public void onContactSelected(ConstactModel contactInfo) {

    }

    @Override
    public void onContactRemoved(ConstactModel contactInfo) {

    }

    @Override
    public void onTextEntered(String text) {

    }

    @Override
    public void checkOkAccount(String firstName, int requestCode) {

    }

    @Override
    public void onItemRemoved2(int position) {
        onBackPressed();
    }

    public void onOptionSelected() {

    }

    @Override
    public void openGalleyScanQR() {
        // Re-shows the toolbar that showQrReader hid, so the gallery picker has its title and back
        // arrow.
        findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);

        Fragment fragment = new SelectQRCode();

        Bundle bundle = new Bundle();
        // SelectQRCode receives Position 2 as its only argument.
        bundle.putInt(AppConstants2.Position, 2);
        fragment.setArguments(bundle);

        // The picker is added on top of container, not swapped in, with a back-stack entry;
        // onBackPressed pops it and reopens the reader.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.container, fragment, SelectQRCode.class.getName())
                .addToBackStack("RequestMoneyHome")
                .commit();

        onOptionSelected();
    }

    @Override
    public void validateSearch() {
        if (searchView.isSearchOpen())
            searchView.closeSearch();
    }

    @Override
    public <T> void openPrintQR(T userInfo) {
        resetMyQrCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The language is reapplied from the "lang" preference on every result, before any
        // handling specific to that result.
        changeLang(AppPreferences.getInstance().getString("lang", ""));
        if (requestCode == contactRequestCode && data != null)    //call Contact Result
        {

            final String name = data.getStringExtra("name");
            // Spaces are removed here and parentheses below, so "(09) 123 456" becomes "09123456".
            final String number = data.getStringExtra("no").replace(" ", "");
            String no;
            if (number.contains(")") || number.contains("(") || number.contains(" ")) {
                no = number.replace(")", "").replace("(", "").replace(" ", "");
            } else {
                no = number;
            }

            // A contact opens the payment screen only when this screen was started with Position
            // equal to ScreenHelper.requestCodeAS; the number and name are passed with empty
            // amount, comment and promotion extras. In every case the screen then closes.
            if (getIntent().getIntExtra(AppConstants2.Position, 0) == ScreenHelper.requestCodeAS) {
                final Intent payIntent = new Intent(this, PaymentTabs.class);
                payIntent.putExtra("position", 0);
                payIntent.putExtra("Type", "9955");
                payIntent.putExtra("merchantMobile", no);
                payIntent.putExtra("merchantName", name);
                payIntent.putExtra("mPreviousAMount", "");
                payIntent.putExtra("comment", "");
                payIntent.putExtra("after_promotion", "");
                payIntent.putExtra("before_promotion", "");
                startActivity(payIntent);
            }

            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        // This runs for every result, so returning from any screen launched from here reopens the
        // reader dialog.
        showQrReader();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search and stops there.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // A RequestMoneyHome fragment in the container can consume back itself by returning true
        // from onBackNavigate.
        if (fragment instanceof RequestMoneyHome && RequestMoneyHome.class.cast(fragment).onBackNavigate())
            return;

        // The gallery picker is popped and the reader shown again; in any other state the activity
        // closes with a slide animation.
        if (fragment instanceof SelectQRCode) {
            getSupportFragmentManager().popBackStack();
            showQrReader();
        } else {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }

        // Every path that gets this far also hides the keyboard.
        AppUtils2.hideKeyboard(this);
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
    public void onToggleChanged(boolean val, int position) {

    }

    @Override
    public void errorInValidation(int requestCode, int error) {
        // Codes 111 and 113 show an error only when the request code is 12 or 13. Code 112 shows
        // the already-exist message and relaunches, also only for 12 or 13. Code 114 shows the QR
        // error for any request code and re-enables scanning after two seconds. Any other code
        // does nothing.
        switch (error) {
            case 111:
                if (requestCode == scanRequestCode) {
                    resetScanner();
                    AppUtils2.showCustomToastBoxed(this, R.string.qrcode_error, false);
                }
                if (requestCode == ownScanRequestCode) {
                    resetScanner();
                    AppUtils2.showCustomToastBoxed(this, R.string.qrcode_error, false);
                }
                break;
            case 112:
                if (requestCode == scanRequestCode) {
                    AppUtils2.showCustomToastString(this, getString(R.string.already_exist), false);
                    restartActivity();

                }
                if (requestCode == ownScanRequestCode) {
                    AppUtils2.showCustomToastString(this, getString(R.string.already_exist), false);
                    restartActivity();

                }
                break;
            case 113:
                if (requestCode == scanRequestCode) {
                    resetScanner();
                    AppUtils2.showCustomToastString(this, getString(R.string.payment_not), false);
                }
                if (requestCode == ownScanRequestCode) {
                    resetScanner();
                    AppUtils2.showCustomToastString(this, getString(R.string.payment_not), false);
                }
                break;
            case 114:
                // successValidation reports ticket text that fails to parse with this code, so a
                // malformed scan frees the reader again.
                AppUtils2.showCustomToastBoxed(this, R.string.qrcode_error, false);
                enableQrReader();
                break;
        }

    }

    @Override
    public void successValidation(int requestCode, String merchantName, String merchantAmount, String merchantMobile, String afterPromotion, String beforePromotion, String comment, Boolean validatePromotion) {

        // Navigation happens only while AppUtils2.isAppRunning reports true; otherwise the
        // validated result is ignored.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            Intent payIntent;
            // With validatePromotion true, "SCAN_PAY_DETAILS" is cleared and
            // AgentCashInOutActivity opens with position 41 and type "TRANSFERTO"; otherwise
            // PaymentTabs opens with position 0 and type "9955". Both get the same merchant,
            // amount, comment and promotion extras, and this screen finishes.
            if (validatePromotion) {

                AppPreferences.getInstance().put("SCAN_PAY_DETAILS", (Object) "");
                payIntent = new Intent(this, AgentCashInOutActivity.class);
                payIntent.putExtra("position", 41);
                payIntent.putExtra("Type", "TRANSFERTO");
            } else {
                payIntent = new Intent(this, PaymentTabs.class);
                payIntent.putExtra("position", 0);
                payIntent.putExtra("Type", "9955");
            }
            payIntent.putExtra("merchantMobile", merchantMobile);
            payIntent.putExtra("merchantName", merchantName);
            payIntent.putExtra("mPreviousAMount", merchantAmount);
            payIntent.putExtra("comment", comment);
            payIntent.putExtra("after_promotion", afterPromotion);
            payIntent.putExtra("before_promotion", beforePromotion);
            startActivity(payIntent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void successValidation(int requestCode, Result barCode) {

        // Request code 1428 is parsed as a comma-separated ticket and 1429 is sent to the merchant
        // lookup; any other code is reported as 112.
        if (requestCode == 1428) {
            final View alertLayout = LayoutInflater.from(this).inflate(R.layout.qrcode_popup, null);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(alertLayout);

            @SuppressLint("CutPasteId") TextView txtAmount = alertLayout.findViewById(R.id.amount);
            final TextView labelAmount = alertLayout.findViewById(R.id.txt_label_title_amount);
            TextView senderNumber = alertLayout.findViewById(R.id.sno);
            TextView senderName = alertLayout.findViewById(R.id.sname);
            TextView receiverNum = alertLayout.findViewById(R.id.gno1);
            TextView receiverName = alertLayout.findViewById(R.id.gname1);
            TextView time = alertLayout.findViewById(R.id.time);
            TextView transid = alertLayout.findViewById(R.id.transid);


            // The scanned text holds comma-separated "key:value" fields
            String barcode = barCode.getText();
            String[] arr = barcode == null ? new String[0] : barcode.split(",");
            // At least ten fields are needed. Fields 1, 2, 3, 5, 6, 7 and 9 go through fieldValue,
            // and any missing value aborts with code 114; fields 4 and 8 are used exactly as
            // scanned.
            if (arr.length < 10) {
                errorInValidation(requestCode, 114);
                return;
            }
            String scannedMobileNumber = fieldValue(arr[1]);
            String transactionNo = fieldValue(arr[2]);
            String dobDay = fieldValue(arr[3]);
            String scannedAmount = fieldValue(arr[5]);
            String transactionType = fieldValue(arr[6]);
            String benificiaryFirstName = fieldValue(arr[7]);
            String strReceiverMobileNumber = fieldValue(arr[9]);
            if (scannedMobileNumber == null || transactionNo == null || dobDay == null || scannedAmount == null
                    || transactionType == null || benificiaryFirstName == null || strReceiverMobileNumber == null) {
                errorInValidation(requestCode, 114);
                return;
            }

            // The time text is dobDay, a comma, then field 4 as scanned, including any key prefix
            // it has. The beneficiary name is built the same way from field 8, joined with ", ".
            String dobDate = dobDay + "," + arr[4];
            amount = scannedAmount;
            String benificiaryFN = benificiaryFirstName + ", " + arr[8];
            // The stored own number decides below whether the ticket belongs to this user, and the
            // own name fills the popup's sender line.
            final String myMobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");
            final String myName = AppPreferences.getInstance().getString("names", "");
            // extraAmount is reset to "0" on every scan, so only a bonus ticket carries a value in
            // it.
            extraAmount = "0";

            // Only indices 0 and 3 of each splitNumber result are used, shown as "(part0)part3".
            final String[] sNumberNC2 = PhoneNumberFormatter.getInstance().splitNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
            final String[] sNumberGC2 = PhoneNumberFormatter.getInstance().splitNumber(strReceiverMobileNumber);

            // Bonus tickets are matched case-insensitively. Their value moves to extraAmount, is
            // shown as points without the " MMK" suffix, and amount becomes "0"; for example, a
            // bonus value of "500" stores amount "0" and extraAmount "500".
            if (transactionType.equals("BONUS") || transactionType.toLowerCase().equals("bonus")) {
                extraAmount = amount;
                txtAmount.setText(AppUtils2.formatAmountPlain(extraAmount, this));
                labelAmount.setText(R.string.point);
                amount = "0";
            } else {
                labelAmount.setText(R.string.amount);
                txtAmount.setText(AppUtils2.formatAmountPlain(amount, this) + " MMK");
            }

            senderName.setText(AppUtils2.translateComma(myName));
            senderNumber.setText("(" + sNumberNC2[0] + ")" + sNumberNC2[3]);

            // For these two types the receiver's number and name are masked with X characters
            // instead of shown.
            if (transactionType.equals("PAYTOID") || transactionType.equals("Hide No To Pay")) {
                receiverNum.setText("XXXXXXXXXX");
                receiverName.setText("XXXXX");

            } else {
                receiverNum.setText("(" + sNumberGC2[0] + ")" + sNumberGC2[3]);

                receiverName.setText(benificiaryFN);
            }

            time.setText(dobDate);
            transid.setText(transactionNo);

            // A popup appears only when field 1 equals the stored MOBILENO and the transaction
            // number is not yet in the OTP log. YES is its only button and the dialog is not
            // cancelable, so the only way it offers to close is YES, which saves. Every other case
            // reports code 112.
            if (scannedMobileNumber.equals(myMobileNumber)) {
                if (!DbHelper.getInstance().existsOtpLog(transactionNo)) {
                    alert.setCancelable(false)
                            .setPositiveButton("YES", (dialog, which) -> saveTransaction(dobDate, strReceiverMobileNumber, benificiaryFN, myMobileNumber, myName,
                                    transactionType, transactionNo, "0", "X", "0", "0", dialog, which));
                    final AlertDialog alert2 = alert.create();
                    alert2.show();
                } else
                    errorInValidation(requestCode, 112);
            } else {
                errorInValidation(requestCode, 112);
            }
        } else if (requestCode == 1429) {
            submitMerchantScan(barCode.getText());
        } else {
            errorInValidation(requestCode, 112);
        }
    }

    /**
     * Returns the text between the first and second colon, or null when there is no colon:
     * "amt:500" gives "500", "amt" gives null, and "time:10:30" gives "10" because split cuts at
     * every colon.
     */
    private static String fieldValue(String field) {
        String[] parts = field.split(":");
        return parts.length > 1 ? parts[1] : null;
    }

    private void saveTransaction(String dobDate, String strReceiverMobileNumber, String benificiaryFN, String myMobileNumber, String myName, String transactionType, String transactionNo, String afterDecimalPart, String flag, String beforeDecimalPart, String amount1, DialogInterface dialog, int which) {

        // The saved time uses an English day, date and 24-hour time pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);

        Date date = new Date();
        currentDateTime = dateFormat.format(date);

        // amount and extraAmount come from the fields set in successValidation before the popup
        // opened, not from parameters; after the insert the activity relaunches.
        DbHelper.getInstance().insertOtpLog(
                dobDate,
                amount,
                strReceiverMobileNumber,
                benificiaryFN,
                myMobileNumber,
                myName,
                transactionType,
                transactionNo,
                afterDecimalPart,
                extraAmount,
                flag,
                beforeDecimalPart,
                amount1,
                currentDateTime, "0");

        resetScanner();
        restartActivity();
    }

    private void submitMerchantScan(String object) {
        // Without a network connection a message is shown and the method returns before any
        // progress dialog appears.
        if (!AppUtils2.isNetworkConnected(ScanQRCodeFullScreen.this)) {
            AppUtils2.showCustomToastString(ScanQRCodeFullScreen.this, getString(R.string.no_internet), false);
            return;
        }
        try {


            AppUtils2.showProgressDialog(activityContext, "", false);
            // If the scan is not JSON, or lacks any of the three keys read below, org.json throws
            // and the catch dismisses progress and re-enables scanning.
            JSONObject jsonObject = new JSONObject(object);
            AppUtils2.showProgressDialog(ScanQRCodeFullScreen.this, "", true);

            // The request body is {"AuthInfo": {...}, "MerInfo": {...}}. AuthInfo holds the
            // account number, password, token and fixed client fields, and MerInfo holds the three
            // values copied from the scan.
            JsonObject authInfo = new JsonObject();
            authInfo.addProperty("OkAccNumber", AppPreferences.with(ScanQRCodeFullScreen.this).getString("MOBILENO", ""));
            authInfo.addProperty("Password", AppPreferences.getInstance().getPassword(this));
            authInfo.addProperty("SecureToken", AppPreferences.getInstance().getString("token", ""));
            authInfo.addProperty("Ostype", 0);
            authInfo.addProperty("BuildNumber", 107);
            authInfo.addProperty("AppVersion", "1.26.4");


            JsonObject merInfo = new JsonObject();

            // get returns the stored value; toString gives the plain text of a JSON string and the
            // decimal form of a number.
            merInfo.addProperty("EncryptedString", jsonObject.get("EncryptedString").toString());
            merInfo.addProperty("Ivector", jsonObject.get("Ivector").toString());
            merInfo.addProperty("MerchantId", jsonObject.get("MerchantId").toString());


            JsonObject jsonObject1 = new JsonObject();

            jsonObject1.add("AuthInfo", authInfo);
            jsonObject1.add("MerInfo", merInfo);

            // A Gson-backed Retrofit client is built on every call against ApiUrls.merchantQrUrl.
            Retrofit retrofit = RetrofitClients.createGsonRetrofit(ApiUrls.merchantQrUrl);

            ApiService api1 = retrofit.create(ApiService.class);


            api1.getDecryptedQrData(jsonObject1).enqueue(new Callback<CommomResponse>() {
                @Override
                public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {

                    // Every response dismisses the progress dialog first.
                    AppUtils2.dismissProgressDialog();

                    if (response.isSuccessful() && response.body() != null) {

                        // Code "200" with data opens MerchantScanQRActivity with the raw scan as
                        // "ScanData" and the returned data as "response". Every other code shows
                        // the server message, or the generic something_wrong text when the message
                        // is empty.
                        if (response.body().getCode().equals("200") && response.body().getData() != null) {

                            Intent intent = new Intent(activityContext, MerchantScanQRActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ScanData", object);
                            bundle.putString("response", response.body().getData());
                            intent.putExtras(bundle);
                            ScanQRCodeFullScreen.this.startActivity(intent);
                        } else if (response.body().getCode().equals("300")) {
                            AppUtils2.showCustomToastMessage(activityContext, 1, AppUtils2.toSafeString(response.body().getMsg()).isEmpty() ? getString(R.string.something_wrong) : response.body().getMsg(), false, false);

                        } else {
                            AppUtils2.showCustomToastMessage(activityContext, 1, AppUtils2.toSafeString(response.body().getMsg()).isEmpty() ? getString(R.string.something_wrong) : response.body().getMsg(), false, false);
                        }

                    } else {
                        // An HTTP error status or an empty body shows the generic centered
                        // message.
                        AppUtils2.showCenterToast(activityContext, getString(R.string.something_wrong));
                    }
                }


                @Override
                public void onFailure(Call<CommomResponse> call, Throwable t) {
                    // A network failure shows the generic message and frees the reader for another
                    // scan after the delay.
                    AppUtils2.dismissProgressDialog();

                    AppUtils2.showCenterToast(activityContext, getString(R.string.something_wrong));
                    enableQrReader();
                }
            });


        } catch (Exception e) {
            AppUtils2.dismissProgressDialog();
            enableQrReader();
            e.printStackTrace();
        }
    }

    private void enableQrReader() {
        // The Handler uses the calling thread's looper; after 2000 ms it sets the static
        // FullScreenQrReader.shouldScan flag to true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FullScreenQrReader.shouldScan = true;
            }
        }, 2000);
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public void onTicketValidated(int requestCode,
                                   String dobDate,
                                   String amount,
                                   String receiverNumber,
                                   String receiverName,
                                   String senderNumber,
                                   String senderName,
                                   String transactionType,
                                   String transactionNo,
                                   String code1,
                                   String code2,
                                   String code3,
                                   String code4,
                                   String pAmount,
                                   String remark,
                                   String message) {

        // Fills the same popup layout as the 1428 ticket path, but from fields that arrive already
        // parsed.
        final View alertLayout = LayoutInflater.from(this).inflate(R.layout.qrcode_popup, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(alertLayout);

        TextView txAmount = alertLayout.findViewById(R.id.amount);
        TextView txSeNumber = alertLayout.findViewById(R.id.sno);
        TextView txSeName = alertLayout.findViewById(R.id.sname);
        TextView txReNumber = alertLayout.findViewById(R.id.gno1);
        TextView txReName = alertLayout.findViewById(R.id.gname1);
        TextView txTime = alertLayout.findViewById(R.id.time);
        TextView txTransNo = alertLayout.findViewById(R.id.transid);

        final SimpleDateFormat formatCash1 = new SimpleDateFormat("EEE, dd-MMM-yyyy  hh:mm:ss a", Locale.ENGLISH);

        String dobDate2 = "";

        // The input format depends on whether the text contains AM or PM; both map to a day, date
        // and time output. If formatting throws, dobDate2 stays empty and the popup shows a blank
        // time.
        try {
            if (!(dobDate.contains("AM") || dobDate.contains("PM"))) {
                dobDate2 = DateFormatter.getInstance().format(dobDate, DateFormatter.DateFormatType.OUTPUT_DD_MMMMM_YYYYY_WITH_SLASH, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
            } else {
                dobDate2 = DateFormatter.getInstance().format(dobDate, DateFormatter.DateFormatType.OUTPUT_DD_MMMMM_YYYYY_WITH_SLASH_MERIDIAN, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For types other than cash in and cash out, matched case-insensitively, each double space
        // becomes a line break plus tabs, which puts the time on a second, indented line.
        if (!transactionType.toLowerCase().equals("cash out") && !transactionType.toLowerCase().equals("cash in"))
            dobDate2 = dobDate2.replace("  ", "\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t");

        final String[] sNumberNC2 = PhoneNumberFormatter.getInstance().splitNumber(senderNumber);
        final String[] sNumberGC2 = PhoneNumberFormatter.getInstance().splitNumber(receiverNumber);
        // This path always appends " MMK"; it has no separate points display for bonus values.
        String strCurrentAmt = AppUtils2.formatAmountPlain(amount, this) + " MMK";
        txAmount.setText(strCurrentAmt);
        txSeName.setText(AppUtils2.translateComma(senderName));
        txSeNumber.setText("(" + sNumberNC2[0] + ")" + sNumberNC2[3]);

        if (transactionType.equals("PAYTOID") || transactionType.equals("Hide No To Pay")) {
            txReNumber.setText("XXXXXXXXXX");
            txReName.setText("XXXXX");

        } else {
            txReNumber.setText("(" + sNumberGC2[0] + ")" + sNumberGC2[3]);

            txReName.setText(receiverName);
        }

        txTime.setText(dobDate2);
        txTransNo.setText(transactionNo);

        // New transaction numbers get a non-cancelable popup whose YES saves the ticket; numbers
        // already logged go to code 112.
        boolean val = DbHelper.getInstance().existsOtpLog(transactionNo);
        if (!val) {
            builder.setCancelable(false)
                    .setPositiveButton("YES", (dialog, which) -> saveScannedPayment(pAmount,
                            dobDate,
                            amount,
                            senderNumber,
                            receiverNumber,
                            receiverName,
                            transactionType,
                            transactionNo,
                            code1,
                            code2,
                            code3,
                            code4,
                            remark,
                            dialog,
                            which));
            final AlertDialog alert2 = builder.create();
            alert2.show();
        } else
            errorInValidation(requestCode, 112);


    }

    private void saveScannedPayment(String pAmount,
                                    String dobDate,
                                    String amount,
                                    String senderNumber,
                                    String receiverNumber,
                                    String receiverName,
                                    String transactionType,
                                    String transactionNo,
                                    String code1,
                                    String code2,
                                    String code3,
                                    String code4,
                                    String remark,
                                    DialogInterface dialog,
                                    int which) {
        // This timestamp pattern differs from the one in saveTransaction, so rows saved by the two
        // paths have differently formatted times.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        Date date = new Date();
        currentDateTime = dateFormat.format(date);
        // An exact string comparison, so only "000.00" takes the first branch; "0.00" or "0" take
        // the second. The first stores the sender pair first, then the receiver pair, then "0.00".
        // The second stores the receiver pair first, then the sender pair, then pAmount. In both,
        // senderNumber is paired with the own name from the "names" preference.
        if (pAmount.equals("000.00")) {
            DbHelper.getInstance().insertOtpLog(dobDate, amount, senderNumber, AppPreferences.getInstance().getString("names", ""),
                    receiverNumber,
                    receiverName,
                    transactionType,
                    transactionNo,
                    code1,
                    code2,
                    code3,
                    code4,
                    "0.00",
                    remark, currentDateTime);
        } else {
            DbHelper.getInstance().insertOtpLog(dobDate, amount, receiverNumber, receiverName,
                    senderNumber,
                    AppPreferences.getInstance().getString("names", ""),
                    transactionType,
                    transactionNo,
                    code1,
                    code2,
                    code3,
                    code4,
                    pAmount,
                    remark,
                    currentDateTime);
        }

        resetScanner();
        restartActivity();
    }

    private void restartActivity() {
        // After 300 ms the activity finishes and starts again with the same intent and extras, so
        // onCreate runs again and reopens the reader.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }, 300);
    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // Granted permissions open the reader right away.
        showQrReader();
    }

    @Override
    public void onPermissionNeedExplanation(String[] permissionName) {
        // isBusy stays true, so onResume keeps re-showing the explanation until the permissions
        // are granted or finally declined.
        AppUtils2.isBusy = true;
        showPermissionDialog();
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        // A final decline shows a plain notice and clears isBusy, so onResume stops re-showing the
        // explanation dialog.
        PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionHelper).show();
        AppUtils2.isBusy = false;
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {


    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // isBusy is set back to true before the results are forwarded, so a later onResume may
        // prompt again if permissions are still missing.
        AppUtils2.isBusy = true;

        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        // register permission call back
        PermissionManager.getInstance().attach(this);

        // Checked on every resume, so permissions revoked while the screen was away bring the
        // dialog back, but only while isBusy is true.
        if (!PermissionManager.getInstance().checkPermissions(requiredPermissions, this) && AppUtils2.isBusy) {
            showPermissionDialog();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            // The bundle is cleared after super has written to it, so a recreated activity
            // receives no saved view or fragment state and rebuilds the reader from onCreate.
            outState.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
