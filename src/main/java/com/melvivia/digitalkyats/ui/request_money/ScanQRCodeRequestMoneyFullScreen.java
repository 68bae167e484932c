/*
 * Runs the request-money scanning screen. On creation it checks the scanner permissions, then
 * either opens a full-screen QR reader dialog fragment or shows an explanation dialog; the
 * permission callbacks open the reader once access is granted. Scan results from the reader, from
 * raw text, or from a gallery image chosen in a SelectQRCode fragment go to a new
 * QrPaymentValidator that uses this activity as both listener and callback. The validator answers
 * through successValidation, onTicketValidated or errorInValidation, which either start
 * RequestMoney with the scanned data or show a toast and restart the activity. The static
 * AppUtils2.isBusy flag and the reader's static flash fields are state shared with other classes.
 */
package com.melvivia.digitalkyats.ui.request_money;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.Qr_Code_Reader_Log;
import com.melvivia.digitalkyats.ui.VerifyPaymentsandMyqrCode.MyQrCodeActivity;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.request_money.MyQRCode.ScanUserInfoFragment;
import com.melvivia.digitalkyats.ui.request_money.ScanQRCodeFromGallery.SelectQRCode;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import garteto.AppConstants2;
import garteto.ApiUrls;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import com.google.zxing.Result;
import garteto.OnContactActionListener;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.ProgressDialogs;
import garteto.QrPaymentValidator;
import garteto.RequestMoneyAction;
import garteto.RequestMoneyListener;
import garteto.TransactionDetails2;

/**
 * Acts as the single listener for the reader and user-info fragments, the search view, the
 * permission helper, contact actions and the validator, so every one of them reports straight into
 * this activity.
 */
public class ScanQRCodeRequestMoneyFullScreen extends AppCompatActivity implements ScanUserInfoFragment.OnFragmentInteractionListener,
        MaterialSearchView.QueryTextListener, PermissionCallback, OnContactActionListener, RequestMoneyListener, QrPaymentValidator.ValidationListener, QrPaymentValidator.PaymentCallback {

    /**
     * Request code for NewContactPicker; onActivityResult matches on it to read the picked name
     * and number.
     */
    private final int contactRequestCode = 10002;

    Menu optionsMenu;
    private MaterialSearchView searchView;
    private PermissionHelper permissionHelper;
    private ProgressDialog progressDialog;
    /**
     * Set to true whenever a scan from the reader is handed to the validator.
     */
    boolean ownQrScanPending = false;
    boolean shouldRequestPermissions = true;
    /**
     * Passed to QrPaymentValidator in place of the caller's code so the result callbacks can tell
     * gallery scans (12) from reader scans (13); the two values must stay different.
     */
    private int galleryRequestCode = 12;
    private int ownQrRequestCode = 13;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because the explanation dialog and
        // onRequestPermissionsResult both use it.
        permissionHelper = PermissionHelper.create(this);
        setContentView(R.layout.request_money_layout);
        setupToolbar();
        setupSearchView();
        // isBusy must be true for the permission dialog below to appear;
        // onPermissionReallyDeclined clears it, and onResume checks it again.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        PermissionManager permissionManager = PermissionManager.getInstance();
        // If checkPermissions reports the scanner permissions as not granted, the reader waits for
        // onPermissionGranted; otherwise it opens at once.
        if (!permissionManager.checkPermissions(ApiUrls.SCANNER_PERMISSIONS, this)) {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        } else {
            openQrReader();
        }
    }

    private void setupSearchView() {
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(true);
        searchView.setEditTextHind(getString(R.string.SearchContact));
        searchView.setOnQueryTextListener(this);
    }

    private void showPermissionDialog() {
        StringBuilder builder;
        // Only the permissions that filterAvailable keeps are listed, one per line, so permissions
        // A and B give the message "A\nB\n". The length passed to StringBuilder is only an initial
        // capacity, not a limit.
        String[] permissions = PermissionHelper.filterAvailable(this, ApiUrls.SCANNER_PERMISSIONS);
        builder = new StringBuilder(permissions.length);
        if (permissions.length > 0) {
            for (String permission : permissions) {
                builder.append(permission).append("\n");
            }
        }
        AlertDialog dialog = PermissionManager.getInstance().createExplanationDialog(permissions, builder.toString(), this, permissionHelper);
        // Touching outside cannot close the dialog, so it can only end through its own buttons.
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar1);
        // The text title is hidden and the toolbar image is shown in its place.
        findViewById(R.id.toolbar_title_text).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar).setVisibility(View.VISIBLE);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The back arrow goes through onBackPressed, so it uses the same search and fragment
        // handling as the system back key.
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        DrawerLayout drawer = findViewById(R.id.my_drawer_layout);
        // The drawer is locked closed, so it cannot be swiped open on this screen.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.setEnabled(false);
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    private void openQrReader() {
        // openQrReader is reached from several callbacks, so any reader that is already visible is
        // dismissed before a new one is shown under the same tag.
        dismissQrReader();
        // The toolbar is hidden while the full-screen reader is up; openGalleyScanQR shows it
        // again.
        findViewById(R.id.toolbar_container).setVisibility(View.GONE);
        FloatingActionButton add_new = findViewById(R.id.add_new);
        RequestMoneyFullScreenQrReader reader = RequestMoneyFullScreenQrReader.newInstance();
        // The reader is given the activity's floating action button.
        reader.setFab(add_new);
        reader.setCancelable(true);
        reader.show(getSupportFragmentManager(), "RequestMoneyFullScreenQrReader");
    }

    /**
     * Menu
     */

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the latest menu passed in each time the options menu is prepared.
        optionsMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Interface Methods
     */

    public void resetScanState() {

    }

    @Override
    public void onPositionClicked(int pos) {

    }

    @Override
    public void onContactItemClicked(View v, int pos, String type, ConstactModel
            model) {

    }

    @Override
    public void onDateSelected(DatePicker datePicker, int day, int month, int year, String
            type) {

    }

    @Override
    public void onTimeSelected(TimePicker timePicker, int hour, int mis) {

    }

    /**
     * Request Money - qr code fragment
     */

    @Override
    public void requestMoneyScanQRCode() {
        Intent i = new Intent(this, RequestMoney.class);
        // RequestMoney receives the enum ordinal, not its name, so reordering the
        // RequestMoneyAction constants changes which action each caller asks for.
        i.putExtra(AppConstants2.ValidateRedirection, RequestMoneyAction.ALL_SENT_REQUEST.ordinal());
        startActivityForResult(i, 43);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyMyQRCodeEditVisible() {
        Intent intent = new Intent(this, RequestMoney.class);
        intent.putExtra(AppConstants2.ValidateRedirection, RequestMoneyAction.ALL_RECEIVED_REQUEST.ordinal());
        startActivityForResult(intent, 43);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyMyQRCodeDisableVisible() {
        Intent i = new Intent(this, RequestMoney.class);
        i.putExtra(AppConstants2.ValidateRedirection, RequestMoneyAction.ALL_REQUEST_BLOCK_USER.ordinal());
        startActivityForResult(i, 43);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyScanOwnQRCode(int requestCode, Result result) {
        // The incoming requestCode is ignored. The validator is always given ownQrRequestCode, so
        // its results reach the own-QR branches of onTicketValidated and errorInValidation.
        ownQrScanPending = true;
        new QrPaymentValidator(getApplicationContext(), this, this).handleScanResult(ownQrRequestCode, result);
    }

    @Override
    public void requestMoneyScanOwnQRCode(int requestCode, String payload) {
        ownQrScanPending = true;
        new QrPaymentValidator(getApplicationContext(), this, this).handleRawText(ownQrRequestCode, payload);
    }

    @Override
    public void onImageSelected(int requestCode, Uri uri) {
        // The caller's requestCode is replaced by galleryRequestCode, so gallery failures reach
        // the gallery branches of errorInValidation.
        new QrPaymentValidator(getApplicationContext(), this, this).scanFromUriScaled(galleryRequestCode, uri);
    }

    @Override
    public void requestMoneyScanNumberCode(String numberCode) {
        // Hides the keyboard and shows a new progress dialog; onDestroy dismisses it if it is
        // still showing.
        AppUtils2.hideKeyboard(this);
        showProgressDialog();
    }

    @Override
    public void requestMoneyNavigatetoAllRequestSent(int Itemcode) {
        Intent intent = new Intent(this, Qr_Code_Reader_Log.class);
        // Uses request code 1000, which onActivityResult has no branch for, so coming back from
        // the log screen only reopens the reader.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyNavigatetoAllRequestReceive(int actionCode) {
        // Opens MyQrCodeActivity with Position set to 1.
        Intent intent = new Intent(getApplicationContext(), MyQrCodeActivity.class)
                .putExtra(AppConstants2.Position, 1);
        startActivityForResult(intent, 43);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyNavigateToAllBlockedNumber(int actionCode) {
        Intent intent = new Intent(this, RequestMoney.class);
        intent.putExtra(AppConstants2.ValidateRedirection, RequestMoneyAction.DO_NOT_VALIDATE_MOBILE_NUMBER.ordinal());
        startActivityForResult(intent, 43);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void requestMoneyMyQRCode(boolean visible) {
    }

    @Override
    public void validateRequest(TransactionDetails2 transactionDetails, int requestCode) {

    }

    @Override
    public void callContacts() {
        Intent j = new Intent(getApplicationContext(), NewContactPicker.class);
        startActivityForResult(j, contactRequestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void showProgressDialog() {
        // Dismisses any previous dialog, then creates a new one and replaces the reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A new dialog with the MyTheme style replaces the field, so onDestroy only ever dismisses
        // the latest one.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        ProgressDialogs.showProgress(progressDialog);
    }

    /**
     * Contacts interface methods
     */

    @Override
    public void onDismiss() {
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
        // The toolbar is shown again because the gallery picker sits below it, not under the
        // full-screen reader.
        findViewById(R.id.toolbar_container).setVisibility(View.VISIBLE);
        Fragment fragment = new SelectQRCode();
        Bundle b = new Bundle();
        // The picker fragment receives Position 2 in its arguments.
        b.putInt(AppConstants2.Position, 2);
        fragment.setArguments(b);
        // The fragment is added, not replaced, and goes on the back stack as "RequestMoneyHome";
        // onBackPressed pops it and reopens the reader.
        getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .add(R.id.container, fragment, SelectQRCode.class.getName()).addToBackStack("RequestMoneyHome").commit();
        resetScanState();
    }

    @Override
    public void validateSearch() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        }
    }

    @Override
    public <T> void openPrintQR(T model) {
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


    /**
     * Permissions
     */

    @Override
    public void onPermissionPreGranted(String permissionName) {

    }

    @Override
    public void onPermissionGranted(String[] permissionName) {
        // Once permission is granted the reader opens, the same result as in onCreate when
        // permissions were already held.
        openQrReader();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {

    }

    @Override
    public void onPermissionNeedExplanation(String[] permissionName) {
        // isBusy is set again so that onResume can also show the explanation dialog while
        // permission is still missing.
        AppUtils2.isBusy = true;
        showPermissionDialog();
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        // After the generic dialog is shown, isBusy is cleared so that onResume stops showing the
        // explanation dialog again.
        PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionHelper).show();
        AppUtils2.isBusy = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // isBusy is set before the helper runs, so a grant or explanation callback starts in the
        // busy state and only onPermissionReallyDeclined clears it.
        AppUtils2.isBusy = true;
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, results);
    }


    /**
     * FragmentInteraction Methods
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == contactRequestCode) {
            if (data != null) {
                String name = data.getStringExtra("name");
                // The number has its spaces removed, then its parentheses, so "(09) 123 456"
                // becomes "09123456" before it is sent to RequestMoney.
                String phone_number = data.getStringExtra("no").replace(" ", "");
                if (phone_number.contains(")") || phone_number.contains("(") || phone_number.contains(" ")) {
                    phone_number = phone_number.replace(")", "").replace("(", "").replace(" ", "");
                }
                Intent i = new Intent(this, RequestMoney.class);
                // The contact's cleaned number and name go to RequestMoney with the
                // contact-validation action.
                i.putExtra(AppConstants2.ValidateRedirection, RequestMoneyAction.VALIDATE_MOBILE_NUMBER_FROM_CONTACT.ordinal());
                i.putExtra(AppConstants2.NumberKey, phone_number);
                i.putExtra(AppConstants2.NameKey, name);
                startActivityForResult(i, 43);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
        // Runs for every result and every request code, so returning from RequestMoney, the log
        // screen or a cancelled contact pick always reopens the reader.
        openQrReader();
    }

    @Override
    public void onContactRemoved(ConstactModel model) {
    }

    @Override
    public void onContactSelected(ConstactModel model) {
    }

    @Override
    public void onBackPressed() {
        // The order matters: an open search closes first, then RequestMoneyHome may handle back
        // itself, then the gallery picker is popped and the reader reopened, and only otherwise
        // does the activity finish.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            return;
        }
        Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (activeFragment instanceof RequestMoneyHome) {
            if (((RequestMoneyHome) activeFragment).onBackNavigate())
                return;
        }
        if (activeFragment instanceof SelectQRCode) {
            getSupportFragmentManager().popBackStack();
            openQrReader();
        } else {
            // The transition is set before finish so the slide animation is used when this screen
            // closes.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
        // The keyboard is hidden whenever the code reaches this point, whether it popped the
        // picker or finished.
        AppUtils2.hideKeyboard(this);
    }

    @Override
    public void onTextEntered(String text) {
    }

    @Override
    public void checkOkAccount(String filter, int length) {

    }

    @Override
    public void onToggleChanged(boolean isOn, int position) {
    }

    /**
     * Results
     */

    @Override
    public void successValidation(int requestCode, String name, String amount, String number, String amountAfterPromotion, String amountBeforePromotion, String comment, Boolean show) {
        // The stored scan-pay details are cleared before the result is forwarded.
        AppPreferences.getInstance().put("SCAN_PAY_DETAILS", (Object) "");
        // RequestMoney is only started while the app is running; if the gallery picker is on top
        // it is popped first, so the reader comes back when RequestMoney returns.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof SelectQRCode) {
                getSupportFragmentManager().popBackStack();
            }
            Intent i = new Intent(this, RequestMoney.class);
            // The scanned number, name, amount, comment and both promotion amounts are passed on;
            // requestCode and show are not used here.
            i.putExtra(AppConstants2.ValidateRedirection, RequestMoneyAction.VALIDATE_MOBILE_NUMBER_FROM_GALLERY_SCANNER.ordinal());
            i.putExtra(AppConstants2.NumberKey, number);
            i.putExtra(AppConstants2.NameKey, name);
            i.putExtra(AppConstants2.AmountKey, amount);
            i.putExtra(AppConstants2.CommentKey, comment);
            i.putExtra("after_promotion", amountAfterPromotion);
            i.putExtra("before_promotion", amountBeforePromotion);
            startActivityForResult(i, 43);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void successValidation(int requestCode, Result barcodeResult) {
        // Only request code 1429 is acted on, with the QR error toast and a restart; other codes
        // do nothing.
        if (requestCode == 1429) {
            AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.qrcode_error, false);
            restartActivity();
        }
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public void onTicketValidated(int requestCode, String responseType, String responseGuide,
                                   String responseError, String name, String phone, String promotionHeading,
                                   String senderAmount, String senderAmountAfterPromotion,
                                   String receiverAmount, String receiverAmountAfterPromotion,
                                   String comment, String responseAction, String billUser,
                                   String believer, String aidi) {
        // A reader scan that ends here shows the QR error toast and restarts. Any other code is
        // sent on as error 112; for example, gallery code 12 shows the already_exist toast and
        // then restarts.
        if (requestCode == ownQrRequestCode) {
            AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.qrcode_error, false);
            restartActivity();
        } else {
            errorInValidation(requestCode, 112);
        }
    }

    @Override
    public void errorInValidation(int requestCode, int error) {
        // Cases 111 and 113 only show toasts, and only for the gallery or reader codes. Case 112
        // restarts after its toast for any request code. Case 114 restarts with no toast. Unknown
        // errors are ignored.
        switch (error) {
            case 111:
                if (requestCode == galleryRequestCode) {
                    AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.qrcode_error, false);
                }
                if (requestCode == ownQrRequestCode) {
                    AppUtils2.showCustomToastBoxed(getApplicationContext(), R.string.qrcode_error, false);
                }
                break;

            case 112:
                if (requestCode == galleryRequestCode) {
                    AppUtils2.showCustomToastString(getApplicationContext(), getString(R.string.already_exist), false);
                }
                if (requestCode == ownQrRequestCode) {
                    AppUtils2.showCustomToastString(getApplicationContext(), getString(R.string.already_exist), false);
                }
                restartActivity();
                break;

            case 113:
                if (requestCode == galleryRequestCode) {
                    AppUtils2.showCustomToastString(getApplicationContext(), getString(R.string.payment_not), false);
                }
                if (requestCode == ownQrRequestCode) {
                    AppUtils2.showCustomToastString(getApplicationContext(), getString(R.string.payment_not), false);
                }
                break;

            case 114:
                restartActivity();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Whatever super wrote into the bundle is removed, so a recreated activity gets an empty
        // saved state and onCreate rebuilds the screen from scratch.
        super.onSaveInstanceState(outState);
        try {
            outState.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restartActivity() {
        // The restart runs 300 ms later on the current thread's looper, so the calling callback
        // and any toast it showed finish first. Then the activity finishes and starts again with
        // its original intent.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }, 300);
    }

    private void dismissQrReader() {
        // The reader is looked up by the same tag openQrReader uses, and is dismissed only if it
        // is both added and visible.
        RequestMoneyFullScreenQrReader reader = (RequestMoneyFullScreenQrReader) getSupportFragmentManager().findFragmentByTag("RequestMoneyFullScreenQrReader");

        if (reader != null) {
            if (reader.isAdded() && reader.isVisible()) {
                reader.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A progress dialog that is still showing is dismissed before the window is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionManager permissionManager = PermissionManager.getInstance();
        // The activity re-attaches to the PermissionManager singleton on every resume, which
        // covers the new instances that restartActivity creates.
        permissionManager.attach(this);
        // Resets the reader's static flash state to off each time the activity resumes. The icon
        // is gone while no reader's view is shown.
        if (RequestMoneyFullScreenQrReader.flashImage != null) {
            RequestMoneyFullScreenQrReader.flashImage.setImageResource(R.drawable.flash);
        }
        RequestMoneyFullScreenQrReader.flashOn = false;
        // The same check as onCreate runs here, so returning with permission still missing shows
        // the explanation dialog again unless isBusy was cleared.
        if (!permissionManager.checkPermissions(ApiUrls.SCANNER_PERMISSIONS, this)) {
            if (AppUtils2.isBusy) {
                showPermissionDialog();
            }
        }
    }
}
