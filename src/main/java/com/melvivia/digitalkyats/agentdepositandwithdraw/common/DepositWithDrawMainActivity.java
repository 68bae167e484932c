/*
 * Hosts the agent deposit and withdraw flow. Fragments are stacked in frame_container, each keyed
 * by its class name as both tag and back-stack name. The activity also acts as their keyboard,
 * navigation, range-selection and click listener. On creation it binds views, then either hands
 * over to PermissionActivity when permissions are missing, or adds DepositWithDrawFragment and
 * starts GPS tracking. Back presses are routed by the type of fragment on screen, and the static
 * AppUtils2.isBusy flag is set or cleared by the permission callbacks.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.common;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.melvivia.digitalkyats.PermissionActivity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.depositview.DepositFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.receipt.DepositReceiptFragment;
import com.melvivia.digitalkyats.agentdepositandwithdraw.view.withdraw.fragments.receipt.WithDrawReceiptFragment;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.math.BigDecimal;

import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppUtils2;
import garteto.DepositFragmentListener;
import garteto.DualClickListener;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import garteto.ItemActionListener;
import com.google.android.gms.common.api.GoogleApiClient;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import com.google.android.gms.location.places.Places;
import garteto.RangeCallback;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;
import garteto.UserLocationListener;
import garteto.UserLocationUpdate;

public class DepositWithDrawMainActivity extends BaseActivity implements
        GoogleApiClient.OnConnectionFailedListener, DualClickListener, DepositFragmentListener,
        PermissionCallback, RangeCallback,
        FragmentManager.OnBackStackChangedListener {


    @Bind(R.id.frame_container)
    FrameLayout frameContainer;

    public String lastTag = "";
    public BigDecimal amount;
    public BigDecimal fee;
    public BigDecimal total;
    public String token;

    private GoogleApiClient apiClient;
    private boolean initialized = false;
    @Bind(R.id.txt_loading)
    CustomTextView txt_loading;
    public boolean permissionRequested = false;
    private PermissionHelper permissionHelper;
    public boolean locationReady = false;
    private LocationManager locationManager;

    Handler handler = new Handler();
    private Runnable timeoutRunnable;
    private int loaderTimeout;

    @Bind(R.id.rel_location)
    RelativeLayout rel_location;

    private ItemActionListener listener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_with_draw_main);
        // Views must be bound before initialize, because the permission check hides rel_location.
        ButterKnife.bind(this);
        initialize();

    }


    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initialize() {
        // Must exist before checkPermissionsAndLocation, which asks it about the overlay
        // permission.
        permissionHelper = PermissionHelper.create(this);
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        checkPermissionsAndLocation();
        // With false, this only marks the activity as initialized; startLocationTracking adds the
        // fragment instead.
        showInitialFragment(false);

        setupViews();

        // enableAutoManage ties connect and disconnect to this activity's lifecycle and sends
        // unresolved connection failures to onConnectionFailed.
        apiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Places.API)
                .build();

        // Registered so onBackStackChanged can refresh whichever fragment becomes visible.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }


    /**
     * Takes the first non-null fix and then unregisters itself. A status or provider change
     * instead unregisters it, shows the location error toast and closes the activity.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                locationManager.removeUpdates(locationListener);
                hideProgress();
                updateLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            locationManager.removeUpdates(locationListener);
            AppUtils2.showToastCentered(DepositWithDrawMainActivity.this, getString(R.string.current_location_error));
            finish();
        }

        @Override
        public void onProviderEnabled(String provider) {
            locationManager.removeUpdates(locationListener);
            AppUtils2.showToastCentered(DepositWithDrawMainActivity.this, getString(R.string.current_location_error));
            finish();
        }

        @Override
        public void onProviderDisabled(String provider) {
            locationManager.removeUpdates(locationListener);
            AppUtils2.showToastCentered(DepositWithDrawMainActivity.this, getString(R.string.current_location_error));
            finish();
        }
    };

    public UserLocationUpdate locationProvider;

    /**
     * The host fragment is added before any fix arrives. A location request starts only when the
     * GPS provider is on; otherwise lastLocation stays null until updateLocation is called.
     */
    private void startLocationTracking() {
        addFragment(new DepositWithDrawFragment());

        LocationManager lm = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            locationProvider = new UserLocationUpdate(this);
            locationProvider.setDialogOptions(false, 0);
            locationProvider.setListener(new UserLocationListener() {
                @Override
                public void onLocationReceived(Location location) {
                    // Stores the fix directly, without updateLocation, so rel_location and the
                    // fragment stack stay as they are.
                    lastLocation = location;
                }

                @Override
                public void onLocationFailed() {
                    // Handle location failure
                    showLoader("");
                }
            }).requestLocationWithRetry(false);
        }
    }

    /**
     * requiredPermissions and the overlay permission must both be granted. Otherwise the activity
     * starts PermissionActivity and finishes itself.
     */
    private void checkPermissionsAndLocation() {
        if (PermissionManager.
                getInstance().checkPermissions(requiredPermissions, this) && permissionHelper.hasOverlayPermission()) {
            // Permissions granted, check location
            rel_location.setVisibility(View.GONE);
            startLocationTracking();
        } else {
            // Permissions missing, hand over to the permission screen
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
        }
    }

    private void setupViews() {

    }


    /**
     * true is passed only from updateLocation. It cancels the pending timeout callback and re-adds
     * DepositWithDrawFragment; since that class is already present, addFragment pops any entries
     * above it instead of adding a duplicate.
     */
    private void showInitialFragment(boolean isLocationUpdate) {
        initialized = true;
        if (isLocationUpdate) {
            handler.removeCallbacks(timeoutRunnable);
            loaderTimeout = 100;
            addFragment(new DepositWithDrawFragment());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionManager.getInstance().attach(this);
    }


    @Override
    public void popFragmentByTag(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is found by its tag, but the back stack is searched by its class name, and
        // addFragment uses the same string for both.
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        // For example, with stack [A, B], B has index 2, equal to the count 2, so it is removed
        // and popped; A has index 1 and stays.
        if (fragment != null) {
            int fragmentIndex = findFragmentIndex(fm, fragment.getClass().getName());
            // fragmentIndex is 1-based, so it equals the entry count only for the top entry.
            if (fragmentIndex != -1 && fm.getBackStackEntryCount() == fragmentIndex) {
                ft.remove(fragment).commit();
                fm.popBackStackImmediate();
            }
        }
    }

    /**
     * Returns the 1-based position of the first entry named fragmentName, or -1 if no entry
     * matches.
     */
    private int findFragmentIndex(FragmentManager fm, String fragmentName) {
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (fragmentName.equals(fm.getBackStackEntryAt(i).getName())) {
                return i + 1;
            }
        }
        return -1;
    }

    public String currentTag = "";
    int fragmentCount = 0;

    @Override
    public void addFragment(Fragment fragment, int... anims) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // If the class is already present, the stack is unwound instead. With
            // [DepositWithDrawFragment, DepositFragment], the search returns 1 and the count 2
            // exceeds it. Popping from entry 1 then leaves DepositWithDrawFragment on top, so the
            // 1-based result works as the 0-based index of the entry just above the match.
            if (fm.findFragmentByTag(fragment.getClass().getName()) != null) {
                int fragmentIndex = findFragmentIndexExcludingLast(
                        fm, fragment.getClass().getName());
                if (fragmentIndex != -1 && fm.getBackStackEntryCount() > fragmentIndex) {
                    // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry with that id is popped as
                    // well.
                    fm.popBackStack(fm.getBackStackEntryAt(fragmentIndex).getId(),
                            1);
                }
            } else {
                // Only two or four values are used as animation resources. Any other length,
                // including 3 and 5, falls back to the deposit slide set.
                if (anims.length == 2) {
                    ft.setCustomAnimations(anims[0], anims[1]);
                } else if (anims.length == 4) {
                    ft.setCustomAnimations(anims[0], anims[1], anims[2], anims[3]);
                } else {
                    ft.setCustomAnimations(R.anim.slide_right_in_deposit,
                            R.anim.slide_left_out_deposit,
                            R.anim.slide_left_in_deposit,
                            R.anim.slide_right_out_deposit);
                }

                // With no arguments the fragment goes on the back stack. With 3 or 5 values, the
                // last one is a flag, and 4 keeps the fragment off the stack. Lengths 1, 2 and 4
                // never add it.
                boolean addToBackStack = false;
                if (anims.length == 0) {

                    addToBackStack = true;
                } else if (anims.length == 3) {
                    if (anims[2] == 4) {
                        addToBackStack = false;
                    } else {
                        addToBackStack = true;
                    }

                } else if (anims.length == 5) {
                    if (anims[4] == 4) {
                        addToBackStack = false;
                    } else {
                        addToBackStack = true;
                    }

                }

                // The class name serves as both tag and back-stack name, which findFragmentByTag
                // and both index searches depend on.
                ft.add(R.id.frame_container, fragment,
                        fragment.getClass().getName());
                if (addToBackStack) {
                    ft.addToBackStack(fragment.getClass().getName());
                }

                ft.commit();
                fragmentCount++;
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller gets no signal that the add
            // failed.
            e.printStackTrace();
        }
    }


    @Override
    public void showKeyboardFor(EditText editText) {
        showKeyboard(editText);
    }

    @Override
    public void dismissKeyboard() {
        hideKeyboard();
    }

    @Override
    public void toggleKeyboard() {
        AppUtils2.toggleKeyboard(this);
    }


    /**
     * Like findFragmentIndex, but skips the top entry, so re-adding the fragment already on top
     * changes nothing.
     */
    private int findFragmentIndexExcludingLast(FragmentManager fm, String fragmentName) {
        for (int i = 0; i < fm.getBackStackEntryCount() - 1; i++) {
            if (fragmentName.equals(fm.getBackStackEntryAt(i).getName())) {
                return i + 1;
            }
        }
        return -1;
    }


    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.frame_container);


        // The main fragment closes the activity. A receipt restarts the activity so the flow
        // begins again. DepositFragment may show its clear-data dialog instead of leaving.
        // Anything else uses the default back behaviour.
        if (currentFragment instanceof DepositWithDrawFragment) {
            finish();
        } else if (currentFragment instanceof DepositReceiptFragment || currentFragment instanceof WithDrawReceiptFragment) {
            hideKeyboard();
            startActivity(new Intent(this, DepositWithDrawMainActivity.class));
            finish();
        } else if (currentFragment instanceof DepositFragment) {
            DepositFragment depositFragment = (DepositFragment) currentFragment;
            if (depositFragment.shouldConfirmExit()) {
                depositFragment.showClearDataDialog();
                return;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with request code 104 stops here; every other result goes to the fragment in
        // frame_container.
        if (requestCode == 104) {
            return;
        }
        // Handle fragment-specific logic
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);

        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public Location lastLocation;

    @Override
    public <T> void onRangeSelected(T item, int action, int position, int adapterPosition) {
        // setCallback must be called before any selection arrives; the values are passed on
        // unchanged.
        listener.onItemAction(item, action, position, adapterPosition);
    }

    public void setCallback(ItemActionListener callback) {
        listener = callback;
    }


    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public void updateLocation(Location location) {
        rel_location.setVisibility(View.GONE);
        lastLocation = location;
        showInitialFragment(true);
    }

    public Location getLocation() {
        return lastLocation;
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        // Reruns the full check. On success this adds DepositWithDrawFragment again, which
        // addFragment treats as already present, and restarts tracking.
        checkPermissionsAndLocation();
    }

    @Override
    public void onPermissionPreGranted(String s) {

    }

    @Override
    public void onPermissionDeclined(String[] permissions) {
        // Handle permission denial

        Intent intent = new Intent(
                "android.settings.action.MANAGE_OVERLAY_PERMISSION");

        // Opens the system screen for the draw-over-other-apps permission.
        startActivity(intent);
    }

    @Override
    public void onPermissionReallyDeclined(String s) {
        PermissionManager.
                getInstance().createDialog(
                        "Should given all Permission", this, permissionHelper).show();

        // Clears the shared busy flag after the final refusal; the other permission callbacks set
        // it.
        AppUtils2.isBusy = false;


    }


    @Override
    public void onPermissionNeedExplanation(String[] permissions) {
        AppUtils2.isBusy = true;
        showPermissionRationale();
    }

    /**
     * Lists the permissions returned by filterAvailable, one per line, in an explanation dialog
     * that a touch outside cannot dismiss.
     */
    private void showPermissionRationale() {
        String[] arrPermission;
        arrPermission = PermissionHelper.filterAvailable(this,
                requiredPermissions);
        StringBuilder permissions = new StringBuilder(arrPermission.length);

        if (arrPermission.length > 0) {
            for (String p : arrPermission) {
                permissions.append(p).append("\n");
            }
        }

        AlertDialog dialog = PermissionManager.
                getInstance().createExplanationDialog(
                        arrPermission, permissions.toString(), this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        AppUtils2.isBusy = true;
        // Sets the busy flag before passing the raw result arrays to permissionHelper.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackStackChanged() {
        // Fragments are stacked with add, so the one revealed by a pop stays resumed and gets no
        // new callback; calling onResume here lets it refresh.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public <T> void onFirstClickListener(T item, int action) {
        // Only action 12 is handled. With a network connection it opens CashInHomeActivity for a
        // result, passing the FROM_ADD_WITHDRAW ordinal under AppConstants2.Position; without one
        // it shows the no-internet toast.
        if (action == 12) {

            if (AppUtils2.isNetworkConnected(this)) {
                startActivityForResult(new Intent(getApplicationContext(),
                                CashInHomeActivity.class)
                        .putExtra(AppConstants2.Position,
                                TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
            } else {
                showToast(R.string.no_internet);
            }


        }
    }


    @Override
    public <T> void onSecondClickListener(T item, int action) {
    }

    @Override
    public <T> void response(int from, T obj) {

    }
}
