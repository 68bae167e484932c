/*
 * Hosts the voting screens in one container: on first creation it adds VotingProgramFragment as
 * the root, and later fragments are added through openFragment and looked up by their class-name
 * tag. It keeps state that fragments read through a cast to this class, such as programName,
 * seasonName and the location fields filled from location callbacks. Back presses and back-stack
 * changes are routed to the fragment currently in the container. Login and add-money results come
 * back through onActivityResult, either to that fragment's ErrorCallback or into a cash-in screen.
 * It also offers message, no-balance, balance-check and login helpers that fragments call.
 */
package com.melvivia.digitalkyats.voting.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.math.BigDecimal;

import garteto.AppConstants2;
import garteto.ClickCallback;
import garteto.DialogRequest;
import garteto.DualClickListener;
import garteto.ErrorCallback;
import androidx.fragment.app.FragmentManager;
import garteto.VotingFragmentNavigator;
import androidx.fragment.app.FragmentTransaction;
import garteto.LocalizedAddressListener;
import garteto.LocationFinder;
import garteto.RetryCallback;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.AppUtils2;

/**
 * This activity contains All voting fragment in Container
 */
public class VotingBaseActivity extends AppLocation implements DualClickListener, VotingFragmentNavigator, FragmentManager.OnBackStackChangedListener {
    private Toolbar toolbar;
    private CustomTextView headingView;
    /**
     * Both coordinates stay 0 until updateLocation receives a location whose latitude and
     * longitude are both non-zero.
     */
    public double latitude = 0;
    public double longitude = 0;
    /**
     * Starts as "NA" and changes only when updateLocation falls back or the address lookup answers
     * through its English callback.
     */
    public String locationName = "NA";
    public String selectedTarget;
    /**
     * VotingConfirmationFragment reads programName and seasonName through a cast and shows them as
     * "programName - seasonName", so with both empty that row reads " - ".
     */
    public String seasonName = "";
    public String programName = "";
    public String organizationId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voting_base);
        initToolbar();
        // The root fragment is tagged and its back-stack entry named with its class name.
        // openFragment looks fragments up by that same tag.
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            Fragment fragment = new VotingProgramFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, fragment,
                            fragment.getClass().getName())
                    .addToBackStack(fragment.getClass().getName()).commit();
        }
        // Every later push or pop of the back stack then reaches onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        AppPreferences.getInstance().put("token", (Object) "");

        locationManagement.start();

    }

    @Override
    public void currentLocation(Location location) {
        // Null locations and fixes with a zero coordinate are ignored, so updateLocation is only
        // reached with usable coordinates and its fallback branch does not run from here.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            updateLocation(location);
        }
    }

     /**
     * Init Toolbar
     */

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_voting);
        headingView = (CustomTextView) findViewById(R.id.toolbar_heading);
        headingView.setText(getString(R.string.voting_heading));
        headingView.setSingleLine();
        // A marquee scrolls the heading only while the view is selected, which setTitle turns on.
        headingView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The toolbar's own title is blanked so only the custom heading view shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Window.setStatusBarColor exists from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.tabIndicatorColor_color));
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The back arrow goes through onBackPressed, so it follows the same per-fragment rules as
        // the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    // Opens the fragment inside the container, optionally adding it to the back stack

    @Override
    public void openFragment(Fragment fragment, int enter, int exit, int popE, int popX, Boolean isReplace, Boolean IsReplace) {
        // When isReplace is true and a fragment of the same class is already tagged, nothing new
        // is added and the back stack is popped back to it; otherwise the new fragment is added
        // over the container, so earlier fragments stay underneath.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment isExists = fm.findFragmentByTag(fragment.getClass().getName());
        if (isReplace && isExists != null) {
            int index = findFragmentIndex(fm, fragment.getClass().getName());
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry at index is popped
            // together with everything above it.
            if (index != -1 && fm.getBackStackEntryCount() > index)
                fm.popBackStack(fm.getBackStackEntryAt(index).getId(), 1);
        } else {
            // Animations are set only when exit is non-zero; VotingConfirmationFragment passes all
            // zeros, so its success screen appears without them.
            if (exit != 0) {
                ft.setCustomAnimations(enter, exit, popE, popX);
            }
            ft.add(R.id.frame_container, fragment,
                    fragment.getClass().getName());
            // Only a named entry can be found later by findFragmentIndex; an unnamed one is still
            // popped by back presses.
            if (IsReplace) {
                ft.addToBackStack(fragment.getClass().getName());
            } else {
                ft.addToBackStack((String) null);
            }
            ft.commit();
        }
    }

    /**
     * Scans entries 0 to count-2 and returns the position just after the first entry named
     * fragments, which is the entry pushed on top of it; the top entry is never checked, so a name
     * found only there gives -1. With [Program, Participant, Confirmation], Participant matches at
     * 1 and 2 is returned, and openFragment then pops Confirmation, leaving Participant on top.
     */
    public int findFragmentIndex(FragmentManager fm, String fragments) {
        for (int i = 0; i < fm.getBackStackEntryCount() - 1; i++) {
            if (TextUtils.equals(fragments, fm.getBackStackEntryAt(i).getName())) {
                return i + 1;
            }
        }
        return -1;
    }
    /**
     * used for set toolbar heading
     */
    @Override
    public void setTitle(CharSequence title) {
        headingView.setSelected(true);
        headingView.setSingleLine(true);
        headingView.setText(title);
    }
    /**
     * Callback Method for back press.Based on selected fragment it return the result
     */

    @Override
    public void onBackPressed() {
        // The root VotingProgramFragment closes the activity instead of leaving an empty
        // container; a RetryCallback fragment handles back itself through onRetry and nothing is
        // popped; any other fragment is popped with a fade.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment instanceof VotingProgramFragment) {
            finish();
        } else if (fragment instanceof RetryCallback) {
            ((RetryCallback) fragment).onRetry();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Refreshes the fragment shown in the container
     */
    @Override
    public void onBackStackChanged() {
        // onResume is called directly on the fragment now in the container, so a fragment revealed
        // by a pop reruns its onResume work, such as setting the toolbar title;
        // VotingParticipantFragment also gets ClickCallback.onClick.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment != null) {
            fragment.onResume();
        }
        if (fragment instanceof VotingParticipantFragment) {
            ((ClickCallback) fragment).onClick();
        }

    }
    /**
     * Shows a message dialog
     */
    public void showMessageDialog(String message, Boolean finishactivity) {
        AppUtils2.hideKeyboard(this);
        final Dialog dialog = new Dialog(this);
        // The rounded-corner resource set next replaces this transparent background.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView mEditText = (CustomTextView) dialog
                .findViewById(R.id.dialog_editext);
        ImageView alertImage = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        CustomTextView txtAccept = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        alertImage.setImageResource(R.drawable.flat_icon_voting);
        mEditText.setText(message);
        mEditText.setTypeface(AppUtils2.getAppTypeface(this),Typeface.BOLD);
        dialog.setCancelable(true);
        txtAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With finishactivity true, the dismiss is followed by AppUtils2.getCellId on this
                // activity.
                if (finishactivity) {
                    AppUtils2.getCellId(VotingBaseActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * onActivityResult triggered whenever in called form any activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An exception from the superclass handling is printed and swallowed so the request-code
        // handling below still runs.
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (requestCode) {
            case 1:
                // A return from request 1 with addMoneyResultCode chains straight into
                // CashInHomeActivity, tagged with the FROM_ADD_WITHDRAW ordinal as its position.
                if (resultCode == ScreenHelper.addMoneyResultCode) {
                    startActivityForResult(new Intent(getApplicationContext(),
                            CashInHomeActivity.class).putExtra(
                            AppConstants2.Position,
                            TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW
                                    .ordinal()), ScreenHelper.cashInRequestCode);
                }
                break;
            // 10007 is the request code openLogin uses; after a login the current fragment's
            // onError runs, which VotingConfirmationFragment uses to redo its confirmation.
            case 10007:
                if (AppUtils2.isLoggedIn()) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                    if (fragment instanceof ErrorCallback)
                        ((ErrorCallback) fragment).onError();
                }
                break;
        }
    }

    private void updateLocation(Location location) {
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            LocationFinder.getInstance()
                    .withContext(VotingBaseActivity.this)
                    .findNear(latitude, longitude, new LocalizedAddressListener() {
                        @Override
                        public void onLocationEnglish(String countryName, String stateName, String zipCode, String cityName, Address address, String townshipName) {
                            // An empty or null state name falls back to "Yangon Region", and the
                            // Burmese callback changes nothing; until a lookup answers,
                            // locationName keeps its previous value.
                            if (stateName != null && !stateName.isEmpty()) {
                                locationName = stateName.trim();
                            } else {
                                locationName = "Yangon Region";
                            }
                        }

                        @Override
                        public void onLocationBurmese(String countryName, String stateName, String zipCode, String cityName, Address address, String townshipName) {
                        }
                    });
        } else {
            latitude = 0;
            longitude = 0;
            locationName = "Yangon Region";
        }

    }
    /**
     * Opens the login screen if the network is available
     */
    public void openLogin() {
        if (AppUtils2.isNetworkConnected(this)) {
            AppPreferences.getInstance().getValue("false", "");
            Intent in = new Intent(this, OKLoginActivity.class);
            in.putExtra("mobileNo", AppPreferences.getInstance()
                    .getValue("MOBILENO_CC", ""));
            in.putExtra("Code", AppPreferences.getInstance().getCode(this));
            in.putExtra("SECURELOGIN", 6);
            startActivityForResult(in, 10007);
        } else {
            AppUtils2.showCustomToastString(this,
                    getString(R.string.no_internet), false);
        }
    }

    /**
     * Returns true when the stored balance is at least amount, i.e. compareTo gives 1 or 0:
     * balance 500 and amount 500 give 0, so true; balance 499 gives -1, so false.
     */
    public Boolean hasSufficientBalance(Double amount) {
        BigDecimal bal = new BigDecimal(AppPreferences.getInstance().getBalance(this));
        BigDecimal amt = new BigDecimal(amount);

        return (bal.compareTo(amt) == 1 || bal.compareTo(amt) == 0);
    }

    /**
     * Shows the insufficient balance dialog with the add money and agent options
     */
    public void showNoBalanceDialog(){
        // CommonDialogs receives its message, title, icon and two button labels as a serialized
        // DialogRequest; position 12 in the arguments is the same value onFirstClickListener
        // handles.
        DialogFragment dialogFragment = new CommonDialogs();
        DialogRequest model = new DialogRequest(getResources().getString(
                R.string.no_balance_msg), getResources().getString(
                R.string.no_balance), true,
                R.drawable.insufficient_balance, true, true, true, true,
                false,  getString(R.string.add_money),
                 getString(R.string.oks_agent));
        Bundle args = new Bundle();
        args.putInt(AppConstants2.Position, 12);
        args.putSerializable(AppConstants2.Requested, model);
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(true);
        dialogFragment.show(getSupportFragmentManager(), "ContinueDialog");
    }


    @Override
    public <T> void onFirstClickListener(T t, int position) {
        // Position 12 starts the add-money screen through ScreenHelper with cashInRequestCode, but
        // only with a network connection; offline it shows the no-internet toast.
        if (position == 12) {
            if(AppUtils2.isNetworkConnected(this)){
                new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.addMoneyScreen, ScreenHelper.cashInRequestCode);
            }else{
                AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
            }
        }
    }

    /**
     * This activity takes no action for these interface callbacks.
     */
    @Override
    public void currentUpdateLocation(Location location) {

    }

    @Override
    public <T> void onSecondClickListener(T t, int position) {

    }

    @Override
    public <T> void response(int requestCode, T response) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
