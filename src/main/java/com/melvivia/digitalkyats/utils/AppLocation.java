/*
 * A base activity that connects each screen to the LocationHelper held in CrashActivity's
 * sessionState, and turns its callbacks into two abstract methods for subclasses. The helper is
 * prepared in onCreate, attached again in onResume, and has its listener cleared in onPause.
 * Activity results and permission results are passed on to the helper, and a few fragment and
 * keyboard helpers round the class out.
 */
package com.melvivia.digitalkyats.utils;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;

import garteto.AppPreferences;
import garteto.LocationHelper;
import garteto.LocationUpdateListener;

public abstract class AppLocation extends BaseActivity implements LocationUpdateListener {

    public LocationHelper locationManagement;
    public AppPreferences sharedPreferenceApp = AppPreferences.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocation();
    }

    private void initLocation() {
        // The helper is taken from CrashActivity instead of created here, which is why onResume
        // attaches this activity to it again.
        locationManagement = CrashActivity.getInstance().sessionState;
        // Permission flags are reset, the activity is attached and the listener is set, all before
        // initClients runs.
        locationManagement.resetPermissionFlags();
        locationManagement.attach(this);
        locationManagement.setLocationListener(this);
        locationManagement.initClients();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity again, since onPause cleared the listener.
        if (locationManagement != null) {
            locationManagement.attach(this);
            locationManagement.setLocationListener(this);
        }
    }


    @Override
    public void newLocation(Location location) {
        // newLocation maps to currentUpdateLocation and myCurrentLocation maps to currentLocation,
        // and subclasses implement both.
        currentUpdateLocation(location);
    }

    @Override
    public void myCurrentLocation(Location location) {
        currentLocation(location);
    }

    public abstract void currentUpdateLocation(Location location);

    public abstract void currentLocation(Location location);


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (locationManagement != null) {
            // Every activity result is passed to the helper's onSettingsResult without filtering
            // by request code.
            locationManagement.onSettingsResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (locationManagement != null) {
            locationManagement.onPermissionResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(locationManagement!=null)
        {
            locationManagement.setLocationListener(null);
        }
    }


    public Fragment getFragmentInstance(int containerId, String tag) {
        // A containerId of -1 means the lookup is by tag; any other value looks up the fragment in
        // that container and ignores the tag.
        if (containerId == -1) {
            return getSupportFragmentManager().findFragmentByTag(tag);
        } else {
            return getSupportFragmentManager().findFragmentById(containerId);
        }
    }

    public void deleteFragment(Fragment fragment) {
        // A null fragment pops the top back-stack entry at once; otherwise the removal is
        // committed to run later and is not added to the back stack.
        if (fragment == null) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }


    @Override
    public void hideKeyboard() {
        // Uses the focused view's window token, so nothing is hidden when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
