/*
 * Shows a settings list whose rows and tap actions depend on the stored user type, and runs the
 * requests those rows start. Taps are picked up by RecyclerTouchListener and passed to
 * onItemClick. onItemClick maps the row position to an action using one of four position tables:
 * customers, then three groups of non-customers. Actions either open other screens, request an
 * OTP, or start the account-block chain checkUserBlocked → dialog → onYesClicked →
 * submitBlockRequest → resolveIdProofType → buildBlockQuery → sendBlockRequest. Results come back
 * through the RequestCallback methods, and through Retrofit callbacks that call response(). The
 * "BLOCK_USER" preference, the profile field and loadingDialog are shared between these steps.
 */
package com.melvivia.digitalkyats.ui.NewGui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.safetyCashierModule.SafetyCashier;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.CommonActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AgentBlockDto;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;
import com.melvivia.digitalkyats.ui.NewGui.addFiveNumber.AddFiveNumberFragment;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;
import com.melvivia.digitalkyats.ui.merchant.AddViewPromotion;
import com.melvivia.digitalkyats.ui.merchant.ViewKickback;

import java.net.URLEncoder;
import java.util.ArrayList;

import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BluetoothHelper;
import androidx.core.content.ContextCompat;
import garteto.CommonUtils;
import garteto.DbHelper;
import androidx.fragment.app.FragmentTransaction;
import garteto.MessageProgressDialog;
import garteto.NetworkRequestSender;
import garteto.ProfileStore;
import okhttp3.ResponseBody;
import garteto.RecyclerClickListener;
import garteto.RequestCallback;
import garteto.RetrofitClients;
import garteto.ScreenHelper;
import garteto.SettingsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements three callbacks. RecyclerClickListener receives row taps from the inner touch
 * listener. ToggleListener receives switch changes from SettingsAdapter. RequestCallback receives
 * the results that NetworkRequestSender reports back to this activity.
 */
public class MerchantSettingActivity extends BaseActivity implements RecyclerClickListener, SettingsAdapter.ToggleListener, RequestCallback {

    /**
     * Tag used by requestFailure and requestInternetIssue when they log the failing request code.
     */
    String logTag = MerchantSettingActivity.class.getSimpleName();

    /**
     * Set to this in onCreate and read by the block flow and the dialogs, so it is null until
     * onCreate has run.
     */
    private Context context;
    private SettingsAdapter settingsAdapter;
    /**
     * Built once in onCreate and used only by showStatusMessage; other messages create a fresh
     * CommonUtils for each call.
     */
    private CommonUtils messageHelper;
    /**
     * Holds only the most recently shown progress dialog, because showLoadingDialog replaces it on
     * each call; hideLoadingDialog dismisses that one.
     */
    private MessageProgressDialog loadingDialog;
    /**
     * Last on/off value requested for a notification switch, written by onToggled and by the
     * Retrofit callbacks and read by response() for codes 10095 and 10094.
     */
    private boolean toggleState = false;
    private CustomTextView toolbarTitle;
    /**
     * Confirmation dialog for blocking, recreated on every showInactiveAccountDialog call; the
     * button handlers dismiss whichever instance it holds at that moment.
     */
    private Dialog blockDialog;
    /**
     * Stays null until resolveIdProofType finds a stored profile; buildBlockQuery dereferences it,
     * so that resolve step must run first.
     */
    private Profile profile;

    /**
     * Binds the toolbar and title view. This must run after setContentView, because both are
     * looked up by id. The status bar colour is only set from API 21, the level where
     * Window.setStatusBarColor exists.
     */
    public void setupToolbar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.navigationBarHome));
        }
        toolbar = findViewById(R.id.toolbar);

        toolbarTitle = findViewById(R.id.toolbar_title);

        toolbarTitle.setText(getResources().getString(R.string.settings));

        toolbar.setBackgroundColor(getResources().getColor(R.color.header_bg_color));
        // The action bar title is blanked so that only the custom toolbarTitle view shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_arrow));
        // The back arrow goes through onBackPressed, so it pops fragments the same way the
        // hardware back key does.
        toolbar.setNavigationOnClickListener(v -> navigateBack(v));

    }

    private void navigateBack(View view) {
        onBackPressed();
    }


    /**
     * Builds the list. The same isCustomerUser() result chooses the adapter's rows and the
     * position table used in onItemClick, so the two stay in step only while the stored user type
     * does not change during the visit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_merchant_setting);

        setupToolbar();
        context = this;
        RecyclerView recyclerView = findViewById(R.id.setting_Screen_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        settingsAdapter = new SettingsAdapter(this,isCustomerUser(),this);
        recyclerView.setAdapter(settingsAdapter);
        // Row taps are detected by this touch listener, not by click listeners on the row views.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, this));
        messageHelper = new CommonUtils(getApplicationContext(), this);

        // For a logged-in user this clears the blocked flag on every visit. As a result,
        // checkUserBlocked reports "already blocked" only after requestSuccess has stored true
        // during this visit.
        if(AppUtils2.isLoggedIn()) {
            AppPreferences.getInstance().put("BLOCK_USER", false);
        }
    }

    /**
     * Any options item, not just home, finishes the activity before the default handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Watches touches on the list without taking them over, turning a single tap into onItemClick
     * and a long press into onItemLongClick for the row under the finger.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private RecyclerClickListener listener;

        /**
         * The listener is stored so the gesture callbacks and onInterceptTouchEvent can report to
         * it; here it is the activity itself.
         */
        RecyclerTouchListener(Context context, final RecyclerView recyclerView, final RecyclerClickListener listener) {
            //click interface
            this.listener = listener;
            // GestureDetector decides whether a touch sequence was a tap or a long press, so
            // scrolls and drags never reach onItemClick.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true for the
                    // finger-up event of a single tap, which is the moment onInterceptTouchEvent
                    // reports the click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // findChildViewUnder returns null when the press lands outside every row, for
                    // example in the empty space below the last one.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        // Long presses are reported too, but onItemLongClick in this activity does
                        // nothing.
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The row is looked up for every touch event; events that land on no row are not
            // reported.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because && short-circuits, the gesture detector only receives events that land on a
            // row while a listener is set.
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                // layout is changing; -1 matches no case in onItemClick, so such a tap does
                // nothing.
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Always false, so the list keeps scrolling and the row views, including the toggle
            // switches, still receive their own touch events.
            return false;
        }

        /**
         * Required by OnItemTouchListener; nothing is intercepted, so there is no state to reset
         * here.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * Never called for a gesture here, because onInterceptTouchEvent never returns true.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }
    }


    /**
     * Chooses one of four position tables. Customers get four rows (0–3). Other users are split by
     * getUserType: types that are neither advertiser nor agent get nine rows (0–8), agent types
     * get six (0–5), and advertiser types get ten (0–9). For example, position 3 opens
     * TransferToKickBack_New in the first non-customer table but requests an OTP in the agent
     * table. Any row added to SettingsAdapter must be added here at the same position.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (isCustomerUser()) {
            switch (position) {
                case 0:
                    // CommonActivity chooses its screen from the AppConstants.Position extra; its
                    // result returns to onActivityResult under ScreenHelper.REQUEST_CODE.
                    startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10023), ScreenHelper.REQUEST_CODE);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 1:
                    startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10021), ScreenHelper.REQUEST_CODE);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 2:  // User Can see OTP
                    if (AppUtils2.isNetworkConnected(this)) {
                        requestOtp();
                    } else {
                        showToast(getString(R.string.async_task_no_internet));
                    }
                    break;
                case 3: //Block User
                    // Any exception from the network check or the block flow is printed, and the
                    // tap has no further effect.
                    try {
                        if (AppUtils2.isNetworkConnected(this)) {
                            checkUserBlocked();
                        } else {
                            showToast(getString(R.string.async_task_no_internet));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            // This uses getUserType(context) rather than the "usertype" preference that
            // isCustomerUser reads, and compares with equalsIgnoreCase, so the letter case of the
            // stored value does not matter in this branch.
            String userType = AppPreferences.getInstance().getUserType(context);
            // First non-customer table: user types that are neither of the two advertiser
            // constants nor an agent, with "AGENT" tested both through the constant and as a
            // literal.
            if (!userType.equalsIgnoreCase(AppConstants.AdvertiserMerchantCode) && !userType.equalsIgnoreCase(AppConstants.AdvertiserMerchant)
                    && !userType.equalsIgnoreCase(AppConstants.Agent) && !userType.equalsIgnoreCase("AGENT")) {
                switch (position) {
                    case 0:
                        startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10023), ScreenHelper.REQUEST_CODE);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case 1:// View Kickback Amount
                        if (AppUtils2.isLoggedIn()) {
                            // The "ViewCashBack" flag is set before ViewKickback starts;
                            // onActivityResult case 10001 repeats this same step.
                            AppPreferences.getInstance().put("ViewCashBack", true);
                            startActivity(new Intent(this, ViewKickback.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            // Users who are not logged in go through ScreenHelper first instead of
                            // opening ViewKickback directly.
                            new ScreenHelper(getApplicationContext(), this).launch(ScreenHelper.VIEW_CASHBACK, ScreenHelper.SUCCESS_CODE);
                        }
                        break;
                    case 2: // Safety Cashier
                        // Request code 1001 has no case in onActivityResult, so whatever
                        // SafetyCashier returns is not acted on here.
                        startActivityForResult(new Intent(this, SafetyCashier.class), 1001);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        break;
                    case 3://Transfer To KickBack
                        // TransferToKickBack_New receives the fixed extras "position" = 991 and
                        // "Type" = "9955".
                        Intent intent = new Intent(this, TransferToKickBack_New.class);
                        intent.putExtra("position", 991);
                        intent.putExtra("Type", "9955");
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;

                    case 4: // Add & view Promotion
                        // "XXXXXX" is the default returned when no "CurrentShopID" is stored, so a
                        // match means no shop has been added. In that case the dialog offers to go
                        // home instead of opening promotions.
                        if (AppPreferences.getInstance().get( "CurrentShopID", "XXXXXX").equals("XXXXXX")) {
                            showMessageDialog(getString(R.string.add_shop_first));
                        } else {
                            startActivity(new Intent(this, AddViewPromotion.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                        break;
                    case 5:
                        startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10021), ScreenHelper.REQUEST_CODE);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        break;
                    case 6:
                        if (AppUtils2.isNetworkConnected(this)) {
                            requestOtp();
                        } else {
                            // Offline here shows a CommonUtils message with an image, while the
                            // customer table uses a toast for the same case.
                            new CommonUtils(getApplicationContext(), this).showMessage(getString(R.string.async_task_no_internet), R.drawable.payment_gateway);
                        }
                        break;
                    case 7:
                        // "AGENT_AUTH_STATUS" defaults to false, so when the flag was never saved
                        // the agent-status message is shown instead of the screen.
                        if (AppPreferences.getInstance().get( "AGENT_AUTH_STATUS", false)) {
                            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10020), ScreenHelper.REQUEST_CODE);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            new CommonUtils(getApplicationContext(), this).showMessage(getString(R.string.agent_status), R.drawable.new_agent_code);
                        }
                        break;
                    case 8: // Blocked this User
                        try {
                            if (AppUtils2.isNetworkConnected(this)) {
                                checkUserBlocked();
                            } else {
                                showToast(getString(R.string.async_task_no_internet));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

            } else if (!userType.equalsIgnoreCase(AppConstants.AdvertiserMerchantCode) && !userType.equalsIgnoreCase(AppConstants.AdvertiserMerchant)) {
                switch (position) {
                    case 0:
                        startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10023), ScreenHelper.REQUEST_CODE);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case 1: //Add & view Promotion
                        if (AppPreferences.getInstance().get( "CurrentShopID", "XXXXXX").equals("XXXXXX")) {
                            showMessageDialog(getString(R.string.add_shop_first));
                        } else {
                            startActivity(new Intent(this, AddViewPromotion.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                        break;
                    case 2:
                        startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10021), ScreenHelper.REQUEST_CODE);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case 3:
                        if (AppUtils2.isNetworkConnected(this)) {
                            requestOtp();
                        } else {
                            showToast(getString(R.string.async_task_no_internet));
                        }

                        break;
                    case 4:
                        if (AppPreferences.getInstance().get( "AGENT_AUTH_STATUS", false)) {
                            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10020), ScreenHelper.REQUEST_CODE);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            new CommonUtils(getApplicationContext(), this).showMessage(getString(R.string.agent_status), R.drawable.new_agent_code);
                        }
                        break;
                    case 5: // Blocked this User
                        try {
                            if (AppUtils2.isNetworkConnected(this)) {
                                checkUserBlocked();
                            } else {
                                showToast(getString(R.string.async_task_no_internet));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

            } else {
                switch (position) {
                    case 0:
                        startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10023), ScreenHelper.REQUEST_CODE);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case 1:
                        // View Cashback Amount
                        if (AppUtils2.isLoggedIn()) {
                            AppPreferences.getInstance().put("ViewCashBack", true);
                            startActivity(new Intent(this, ViewKickback.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            new ScreenHelper(getApplicationContext(), this).launch(ScreenHelper.VIEW_CASHBACK, ScreenHelper.SUCCESS_CODE);
                        }
                        break;
                    case 2: // Safety Cashier
                        startActivityForResult(new Intent(this, SafetyCashier.class), 1001);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        break;
                    case 3://Transfer To KickBack
                        Intent intent = new Intent(this, TransferToKickBack_New.class);
                        intent.putExtra("position", 991);
                        intent.putExtra("Type", "9955");
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        break;
                    case 4://add 5 other number
                        // The fragment replaces R.id.container and goes on the back stack. The
                        // four animations are enter, exit, pop-enter and pop-exit, so pressing
                        // back slides the list in from the left.
                        FragmentTransaction fragmentTransactionBuilder = getSupportFragmentManager().beginTransaction();
                        fragmentTransactionBuilder.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        AddFiveNumberFragment addFiveNumberFragment = new AddFiveNumberFragment();
                        // The tag and the back-stack name are the same string; onBackPressed pops
                        // by the first entry's name, which returns straight to the list.
                        fragmentTransactionBuilder.replace(R.id.container, addFiveNumberFragment, getString(R.string.add_five_other_number)).addToBackStack(getString(R.string.add_five_other_number)).commit();

                        break;
                    case 5: // Add & view Promotion
                        if (AppPreferences.getInstance().get( "CurrentShopID", "XXXXXX").equals("XXXXXX")) {
                            showMessageDialog(getString(R.string.add_shop_first));
                        } else {
                            startActivity(new Intent(this, AddViewPromotion.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                        break;
                    case 6:
                        startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10021), ScreenHelper.REQUEST_CODE);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case 7:
                        if (AppUtils2.isNetworkConnected(this)) {
                            requestOtp();
                        } else {
                            new CommonUtils(getApplicationContext(), this).showMessage(getString(R.string.async_task_no_internet), R.drawable.payment_gateway);
                        }
                        break;
                    case 8:
                        if (AppPreferences.getInstance().get( "AGENT_AUTH_STATUS", false)) {
                            startActivityForResult(new Intent(getApplicationContext(), CommonActivity.class).putExtra(AppConstants.Position, 10020), ScreenHelper.REQUEST_CODE);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            new CommonUtils(getApplicationContext(), this).showMessage(getString(R.string.agent_status), R.drawable.payment_gateway);
                        }
                        break;
                    case 9: // Blocked this User
                        try {

                            if (AppUtils2.isNetworkConnected(this)) {
                                checkUserBlocked();

                            } else {
                                showToast(getString(R.string.async_task_no_internet));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }
        }
    }

    /**
     * Only asks for confirmation when this visit has not already recorded a successful block.
     * Otherwise it shows the already-blocked message with autoDismiss set to true.
     */
    private void checkUserBlocked() {
        if (AppPreferences.getInstance().get( "BLOCK_USER", false)) {
            showStatusMessage(context.getResources().getString(R.string.already_block), true);
        } else {
            showInactiveAccountDialog();
        }

    }

    /**
     * Reuses the auto_payment_dialog layout as a yes/no dialog by hiding its image and OK button.
     * requestWindowFeature has to come before setContentView, because Android rejects feature
     * requests once content has been added.
     */
    private void showInactiveAccountDialog() {
        blockDialog = new Dialog(this);

        if (blockDialog.getWindow() != null) {
            //noinspection ConstantConditions
            blockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            blockDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            blockDialog.setContentView(R.layout.auto_payment_dialog);
            ImageView alertImageView = blockDialog.findViewById(R.id.alert);
            CustomTextView tv_title = blockDialog.findViewById(R.id.textView19Title);
            CustomTextView tv_Text = blockDialog.findViewById(R.id.textView20Message);
            CustomTextView tv_ok = blockDialog.findViewById(R.id.ok_button);
            CustomTextView tv_btnNO = blockDialog.findViewById(R.id.buttonNo);
            CustomTextView yesBtn = blockDialog.findViewById(R.id.buttonYes);
            alertImageView.setVisibility(View.GONE);
            tv_ok.setVisibility(View.GONE);
            tv_title.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            tv_title.setText(context.getResources().getString(R.string.account_inactive));
            tv_btnNO.setVisibility(View.VISIBLE);
            yesBtn.setVisibility(View.VISIBLE);

            tv_Text.setText(context.getResources().getString(R.string.inactive_tour_account));

            // No only closes the dialog; Yes runs the block flow in onYesClicked.
            tv_btnNO.setOnClickListener(v -> dismissBlockDialog(v));
            yesBtn.setOnClickListener(v -> onYesClicked(v));
            tv_ok.setOnClickListener(v -> onOkClicked(v));
            blockDialog.show();
        }
    }

    private void dismissBlockDialog(View v) {
        blockDialog.dismiss();
    }

    /**
     * When online and logged in, this clears the blocked flag and submits the block. When not
     * logged in, it goes through ScreenHelper; onActivityResult case 100 repeats the
     * clear-and-submit step once the user is logged in. The dialog is dismissed in every branch,
     * including the offline toast.
     */
    private void onYesClicked(View v) {
        if (AppUtils2.isNetworkConnected(context)) {
            if (AppUtils2.isLoggedIn()) {
                AppPreferences.getInstance().put("BLOCK_USER", false);
                submitBlockRequest();
            } else {
                new ScreenHelper(getApplicationContext(), this).launch(ScreenHelper.BLOCK_ACCOUNT, ScreenHelper.REQUEST_CODE);
            }
        } else {
            showToast(R.string.no_internet);
        }
        blockDialog.dismiss();
    }

    /**
     * Closes the dialog and then leaves through onBackPressed, which pops any fragments first.
     */
    private void onOkClicked(View v) {
        blockDialog.dismiss();
        onBackPressed();
    }


    /**
     * resolveIdProofType is evaluated first and also fills the profile field. An empty result (no
     * stored profile, or an exception there) matches no case, so no request is built and no
     * loading dialog appears.
     */
    private void submitBlockRequest() {

        switch (resolveIdProofType()) {
            case "nrc":
                buildBlockQuery("nrc");
                break;

            case "passport":
                buildBlockQuery("passport");
                break;

            case "number":
                buildBlockQuery("number");
                break;
        }
    }

    /**
     * Builds the block request string from the profile and the stored PIN. Only "passport" adds a
     * source value and only "number" adds altnumber. Bundle.keySet() does not promise insertion
     * order, so the order of the pairs in the string need not follow the order of the put calls.
     */
    private void buildBlockQuery(String idType) {
        try {
            StringBuilder requestDataBuilder = new StringBuilder();
            boolean isFirstEntryInserted = true;

            Bundle queryMap = new Bundle();
            // profile was set by resolveIdProofType. If it were null, the NullPointerException
            // would be caught below and nothing would be sent.
            queryMap.putString("agentcode", profile.getMobileNumber());
            queryMap.putString("vendorcode", "IPAY");
            queryMap.putString("clienttype", "GPRS");

            if (idType.equalsIgnoreCase("passport")) {
                queryMap.putString("source", cutNull(profile.getNRC()));
            } else if (idType.equalsIgnoreCase("number")) {
                // Only the "number" type sends altnumber, and only "passport" sends source. A null
                // value here is sent through cutNull.
                queryMap.putString("altnumber", cutNull(profile.getRecommended()));
            }
            queryMap.putString("comments", "Block%20Api%20Coding");
            queryMap.putString("pin", AppPreferences.getInstance().getPin(this));
            // Passport maps to "PASS"; both "nrc" and "number" send "NRC".
            queryMap.putString("idprooftype", idType.equalsIgnoreCase("passport") ? "PASS" : "NRC");


            for (String key : queryMap.keySet()) {
                // The keys are literals without spaces, so trim leaves them unchanged and the
                // lookups below still find them.
                key = key.trim();

                if (queryMap.containsKey(key) && queryMap.containsKey(key)) {
                    // Only the first key receives the ";requesttype=BLOCK;" prefix. For example,
                    // if "pin" (value 1234) comes first and then "clienttype", the builder holds
                    // ";requesttype=BLOCK;pin=1234;clienttype=GPRS". Values are URL-encoded as
                    // UTF-8; keys are not.
                    if (isFirstEntryInserted) {
                        isFirstEntryInserted = false;
                        requestDataBuilder = new StringBuilder(";requesttype=BLOCK;" + key + "=" + URLEncoder.encode(queryMap.getString(key), "UTF-8"));
                    } else {
                        requestDataBuilder.append(";").append(key).append("=").append(URLEncoder.encode(queryMap.getString(key), "UTF-8"));
                    }
                }
            }
            // The request address goes in front of everything else, so the string sent is the address,
            // then ";requesttype=BLOCK;", then the key=value pairs separated by ";".
            requestDataBuilder.insert(0, requestHeader);

            // Reached only if every value encoded without an exception.
            sendBlockRequest(requestDataBuilder.toString());

        } catch (Exception e) {
            // On any exception, including a null value passed to URLEncoder, nothing is sent and
            // no loading dialog is shown.
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog before sending; requestSuccess or one of the failure callbacks
     * hides it. The AgentBlockDto result is handled under case 1 in requestSuccess.
     */
    private void sendBlockRequest(final String postData) {

        showLoadingDialog();
        new NetworkRequestSender(getApplicationContext(), this).blockAgent(postData);

    }

    /**
     * Reads only the first stored profile. ID type "04" maps to passport, "01" to nrc, and any
     * other value to number. An empty profile list returns "". A null ID type makes the string
     * switch throw, which is caught, and also returns "".
     */
    private String resolveIdProofType() {
        ArrayList<Profile> profiles = ProfileStore.getInstance(context).getProfiles();
        try {
            if (profiles.size() > 0) {
                profile = profiles.get(0);

                switch (profile.getIDType()) {
                    case "04": {
                        return "passport";
                    }
                    case "01": {
                        return "nrc";
                    }
                    default: {
                        return "number";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The OTP answer arrives in requestSuccess case 20 as a CommonJsonDto; the failure callbacks
     * hide the loading dialog if the request fails.
     */
    public void requestOtp() {
        showLoadingDialog();
        new NetworkRequestSender(getApplicationContext(), this).fetchOtp(ApiJsonHelper.buildOtpRequestBody());
    }


    /**
     * Safe to call when no dialog was ever shown, because of the null check; it only acts on the
     * last dialog stored.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A new dialog is created on each call, replacing the field's previous value.
     */
    private void showLoadingDialog() {
        loadingDialog = new MessageProgressDialog(this, getResources().getString(R.string.loading_msg), 0);
        loadingDialog.show();
    }

    /**
     * Handles results delivered without NetworkRequestSender. The notification callbacks call it
     * with 10095 and 10094. It never touches the loading dialog, since the toggle requests do not
     * show one.
     */
    @Override
    public <T> void response(int requestCode, T responseString) {
        switch (requestCode) {

            case 10095:
                // toggleState is set by each request's callback to the state that request sent,
                // just before this result is handled on the main thread. The
                // preference is written only after the server answers with 200 and a body.
                AppPreferences.getInstance().put("EmailNotification", toggleState);
                // Rebinds every row so the list reflects the newly saved notification state.
                settingsAdapter.notifyDataSetChanged();
                break;
            case 10094:
                AppPreferences.getInstance().put("SMSNotification", toggleState);
                settingsAdapter.notifyDataSetChanged();
                break;
            case 1027:
                // Case 1027 expects a String; any other type would throw ClassCastException here.
                String data = ((String) responseString);
                showAlert(data);
                break;
            case 1017:
                // Resets session values and turns Bluetooth off unless "BLTbyMerchant" is set. It
                // then opens the home screen with request code 2017, and when that returns,
                // onActivityResult case 2017 opens promotions if a shop exists.
                AppPreferences.getInstance().put("token", (Object) "XX");
                AppPreferences.getInstance().put("newcontact", (Object) "");
                AppPreferences.getInstance().put("activity", true);
                if (!AppPreferences.getInstance().get( "BLTbyMerchant", false)) {
                    BluetoothHelper.getInstance().setBluetoothEnabled(false, this);
                }
                Intent intent = new Intent(MerchantSettingActivity.this, NewHomeScreen.class);
                intent.putExtra("addpromotion", "promotionoffer");
                startActivityForResult(intent, 2017);
                this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    /**
     * Continues flows that went through another screen. Code 100 resumes blocking, 1 and 10002
     * feed the add-number fragment, 2017 opens promotions, and 10001 opens the kickback view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("Activity Result: ", "Request Code: " + requestCode + "ResultCode: " + resultCode);

        switch (requestCode) {
            case 100:
                if (AppUtils2.isLoggedIn()) {
                    AppPreferences.getInstance().put("BLOCK_USER", false);
                    submitBlockRequest();
                }
                break;
            case 1:
                if (resultCode == ScreenHelper.SUCCESS_CODE) {

                    // Runs on the main thread 100 ms later. The fragment is looked up only at that
                    // point, so nothing happens if it has been removed by then.
                    new Handler().postDelayed(() -> {
                        refreshFragmentAfterResult();
                    },  100);
                }
                break;
            case 2017:
                if (AppPreferences.getInstance().get( "CurrentShopID", "XXXXXX").equals("XXXXXX")) {
                    showMessageDialog(getString(R.string.add_shop_first));
                } else {
                    startActivity(new Intent(this, AddViewPromotion.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case 10002:
                if (data != null) {
                    // The Intent is captured by the lambda and delivered to the fragment after the
                    // same 100 ms delay.
                    new Handler().postDelayed(() -> forwardResultToFragment(data),  100);
                }
                break;
            case 10001:
                AppPreferences.getInstance().put("ViewCashBack", true);
                startActivity(new Intent(this, ViewKickback.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }

    }

    /**
     * instanceof is false for null, so when the container holds no fragment or a different one,
     * the result is dropped.
     */
    private void forwardResultToFragment(Intent data) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof AddFiveNumberFragment) {
            ((AddFiveNumberFragment) currentFragment).handleContactResult(data);
        }
    }

    /**
     * Asks the add-number fragment to submit, but only when that fragment is currently in the
     * container.
     */
    private void refreshFragmentAfterResult() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof AddFiveNumberFragment) {
            ((AddFiveNumberFragment) currentFragment).submitNumbers();
        }
    }

    /**
     * Two-button dialog titled Promotion. The button with id tv_ok is labelled No and the one with
     * id tv_cancel is labelled Yes, so the listeners below follow the labels, not the ids. Yes
     * goes home and finishes; No just closes.
     */
    public void showMessageDialog(String message) {

        Dialog dialog = new Dialog(this);
        if (dialog.getWindow() != null) {

            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dailog);

            CustomTextView tv_title = dialog.findViewById(R.id.tv_title);
            CustomTextView tv_message = dialog.findViewById(R.id.dialog_editext);
            CustomButton tv_no = dialog.findViewById(R.id.tv_ok);
            CustomButton tv_yes = dialog.findViewById(R.id.tv_cancel);
            ImageView errorImage = dialog.findViewById(R.id.alert);
            errorImage.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(R.string.Promotion);
            tv_message.setText(message);
            tv_message.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            tv_yes.setVisibility(View.VISIBLE);
            tv_no.setText(R.string.dailog_no);
            tv_yes.setText(R.string.dailog_yes);
            tv_yes.setBackgroundColor(getResources().getColor(R.color.AppColor));
            // Back or an outside tap closes the dialog, the same as No.
            dialog.setCancelable(true);
            tv_yes.setOnClickListener(v -> navigateToHomeAndFinish(dialog, v));
            tv_no.setOnClickListener(v -> dismissPromotionDialog(dialog, v));
            dialog.show();
        }
    }

    /**
     * Applies the same session resets as response() case 1017, except "newcontact". It then opens
     * the home screen with AutoPayment set to true and finishes this activity, so back does not
     * return here.
     */
    private void navigateToHomeAndFinish(Dialog dialog, View v) {
        AppPreferences.getInstance().put("activity", true);
        AppPreferences.getInstance().put("token", (Object) "XX");
        if (!AppPreferences.getInstance().get( "BLTbyMerchant", false)) {
            BluetoothHelper.getInstance().setBluetoothEnabled(false, this);
        }
        Intent intent = new Intent(MerchantSettingActivity.this, NewHomeScreen.class);
        intent.putExtra("AutoPayment", true);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        dialog.dismiss();
    }

    /**
     * Static because it uses only its arguments.
     */
    private static void dismissPromotionDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Long presses are reported by RecyclerTouchListener but have no action on this screen.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * Tells the two switches apart by view id. The request is enqueued before toggleState is set,
     * but Retrofit delivers its callback later on the main thread, so this method finishes first.
     */
    @Override
    public void onToggled(View view, boolean isOn) {
        switch (view.getId()) {
            case R.id.new_setting_row_toggle_button:
                updateEmailNotification(isOn);
                toggleState = isOn;

                break;
            case R.id.new_setting_row_toggle_button1:
                updateSmsNotification(isOn);
                toggleState = isOn;

                break;
        }
    }


    /**
     * Sends the e-mail notification choice. When offline, no request is sent and no message is
     * shown, so the preference keeps its old value. The preference is also left unchanged on a
     * non-200 reply, on an empty body, or on failure, where onFailure only prints the error.
     */
    private void updateEmailNotification(final boolean isEmail) {
        if (AppUtils2.isNetworkConnected(getApplicationContext())) {

            ApiService service = RetrofitClients.getClient(BaseUrl).create(ApiService.class);
            Call<ResponseBody> dataCall = service.updateNotification(10095, ApiJsonHelper.buildEmailNotificationBody(isEmail));
            dataCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    try {
                        ResponseBody responseBody;
                        if (response.code() == 200) {
                            if (null != (responseBody = response.body())) {
                                // The body is decoded but not inspected; response() for 10095 does
                                // not use it.
                                String body = new String(responseBody.bytes(), "UTF-8");
                                toggleState = isEmail;
                                MerchantSettingActivity.this.response(10095, body);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }


    /**
     * Works like updateEmailNotification, but the reply is also dropped when the app is not in the
     * foreground as it arrives; in that case the SMS preference is not written.
     */
    private void updateSmsNotification(final boolean isSms) {
        if (AppUtils2.isNetworkConnected(getApplicationContext())) {

            ApiService service = RetrofitClients.getClient(BaseUrl).create(ApiService.class);
            Call<ResponseBody> dataCall = service.updateNotification(10094, ApiJsonHelper.buildSmsNotificationBody(isSms));
            dataCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    try {
                        if (AppUtils2.isAppInForeground(MerchantSettingActivity.this.getApplicationContext())) {
                            ResponseBody responseBody;
                            if (response.code() == 200) {
                                if (null != (responseBody = response.body())) {
                                    String body = new String(responseBody.bytes(), "UTF-8");
                                    toggleState = isSms;
                                    MerchantSettingActivity.this.response(10094, body);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Hides the loading dialog first for every request code, then handles the OTP (20), block (1)
     * and message-table (1111100001) results.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T responseString) {
        hideLoadingDialog();
        switch (requestCode) {
            case 20:
                CommonJsonDto commonJsonDto = ((CommonJsonDto) responseString);
                int code = commonJsonDto.getCode();
                String message = commonJsonDto.getMessage();

                String result = commonJsonDto.getResults();
                // A non-200 code shows the server message. The two OTP-related texts are swapped
                // for the otp_not_found string in the language stored under "lang", lower-cased,
                // with "" when no language is stored.
                if (code != 200) {

                    if (message.contains("OTP Not") || message.contains("The OTP is expired")) {
                        message = CommonUtils.getLocalizedString(getApplicationContext(), R.string.otp_not_found, AppPreferences.getInstance().get( "lang", "").toLowerCase());
                    }
                    new CommonUtils(getApplicationContext(), this).showMessage(message, R.drawable.payment_gateway);

                } else {
                    try {
                        // On success the results string must be JSON with a "Table" array. Only
                        // the first row's "OTP" is shown. An empty array shows nothing, and a
                        // missing key throws JSONException, which is only printed.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("Table")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Table");
                            if (jsonArray.length() > 0) {
                                JSONObject object = jsonArray.getJSONObject(0);
                                new CommonUtils(getApplicationContext(), this).showMessage(getString(R.string.payment_gateway_otp) + " " + object.getString("OTP"), R.drawable.success);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case 1:
                try {
                    AgentBlockDto agentBlockDto = (AgentBlockDto) responseString;
                    if (agentBlockDto != null) {
                        // A result code of "0" counts as blocked. The token is cleared, BLOCK_USER
                        // becomes true so checkUserBlocked will refuse a second attempt, and the
                        // message stays until dismissed (autoDismiss false).
                        if (cutNull(agentBlockDto.response.getResultcode()).equalsIgnoreCase("0")) {
                            AppPreferences.getInstance().put("token", (Object) "");
                            AppPreferences.getInstance().put("BLOCK_USER", true);

                            showStatusMessage(context.getResources().getString(R.string.agent_blocked), false);
                        } else {
                            showStatusMessage(context.getResources().getString(R.string.unable_to_process), true);
                        }

                    } else {
                        showStatusMessage(context.getResources().getString(R.string.unable_to_process), true);
                    }

                } catch (Exception e) {
                    // An unexpected DTO shape, such as a null response field, gets the same
                    // unable-to-process message as a non-zero result code.
                    showStatusMessage(context.getResources().getString(R.string.unable_to_process), true);
                    e.printStackTrace();
                }

                break;
            case 1111100001:
                CommomResponse commomResponse = ((CommomResponse) responseString);
                // The code is compared as the string "200". On success the "table_messages" table
                // is emptied; otherwise the server message is shown in an alert.
                if (commomResponse.getCode().equals("200")) {
                    DbHelper.getInstance().clearTable("table_messages");
                } else {
                    showAlert(commomResponse.getMsg());

                }
                break;
        }
    }

    /**
     * Every status message uses the same image; autoDismiss is passed straight to CommonUtils.
     */
    private void showStatusMessage(String message, boolean autoDismiss) {
        messageHelper.showResultMessage(message, R.drawable.payment_gateway, autoDismiss);
    }

    @Override
    public <T> void requestFailure(int requestCode, T responseString) {
        // Skips the UI work once the activity is finishing, so no dialog is dismissed or message
        // shown for a closing screen.
        if (!isFinishing()) {
            hideLoadingDialog();
            Log.e(logTag, "############requestCode::" + requestCode);
            showStatusMessage(getString(R.string.server_down), true);
        }
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Same guard as requestFailure, but shows the connectivity message instead of the
        // server-down one.
        if (!isFinishing()) {
            hideLoadingDialog();
            Log.e(logTag, "############requestInternetIssue::" + requestCode);
            showStatusMessage(getString(R.string.opps_msg), true);
        }
    }

    /**
     * Exposes the toolbar title view; onBackPressed sets it back to the settings title whenever
     * fragments are popped.
     */
    public CustomTextView getTitleView(){
        return toolbarTitle;
    }
    /**
     * Hides the keyboard, then pops back to the settings list if fragments are stacked; otherwise
     * it leaves the activity. Popping the first entry by name with POP_BACK_STACK_INCLUSIVE
     * removes every stacked fragment at once. For example, two stacked entries are both removed by
     * one press.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

            toolbarTitle.setText(getString(R.string.settings));
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Reads "usertype" with "" as the default, so a missing value counts as a customer. The
     * comparison is case-sensitive: "agent" in lower case is treated as a customer here, even
     * though onItemClick's own checks ignore case.
     */
    private boolean isCustomerUser() {
        String userType = AppPreferences.getInstance().get( "usertype", "");
        return !(userType.equals("ADVMERCHANT") || userType.equals("ADVMER") ||
                userType.equals("MER") || userType.equals("MERCHANT") || userType.equals("DUMMERCHANT") ||
                userType.equals("DUMMY") || userType.equals("NORMAL") || userType.equals("BANKAG") ||
                userType.equals("AGENT"));
    }
}
