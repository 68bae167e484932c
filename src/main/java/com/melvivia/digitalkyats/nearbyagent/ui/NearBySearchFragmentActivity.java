/*
 * Hosts the nearby-agent screen and picks what to show from the launching intent's "whereFrom"
 * extra. onCreate inflates the layout and binds the views, then initContent either adds a map
 * fragment, starts a LocationHelper, or puts a search fragment into the frame container. The map
 * fragment is added only when Play Services are available, location permission is granted and
 * location is enabled; if Play Services are missing, a toast is shown instead. As its own
 * LoadingView, the activity ends itself from showError and hideLoading through finishWithResult,
 * returning RESULT_OK with a "result" string.
 */
package com.melvivia.digitalkyats.nearbyagent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.NearByMapFragment;
import com.melvivia.digitalkyats.ui.nearBy.FavoriteFragment;
import com.melvivia.digitalkyats.ui.nearBy.SearchFragment;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import garteto.AppUtils2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import garteto.LocationHelper;
import garteto.LoadingView;

public class NearBySearchFragmentActivity extends BaseActivity implements LoadingView {

    @Bind(R.id.search_view_near_by)
    MaterialSearchView searchViewNearBy;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_near_by)
    Toolbar toolbarNearBy;
    @Bind(R.id.appbar_near_by)
    AppBarLayout appbarNearBy;
    @Bind(R.id.frame_container_nearby)
    FrameLayout frameContainerNearby;
    /**
     * Used by both initContent's search branch and showLoading; each of them begins a new
     * transaction, so this field holds only the latest one.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private LoadingView callback;

    private FavoriteFragment favoriteFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android rejects the
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_near_by_search_fragment);
        // Binding has to follow setContentView so the ids resolve; initContent reads toolbarNearBy
        // right after, which would still be null before this call.
        ButterKnife.bind(this);
        initContent();
    }

    private void initContent() {
        toolbarNearBy.setVisibility(View.GONE);
        callback = this;
        // With no extras, neither branch runs and no fragment is added.
        Bundle bundle = getIntent().getExtras();
        LocationHelper locationHelper = new LocationHelper();
        if (bundle != null) {
            // The comparison ignores case, so "MapFragment" also takes the map branch; any other
            // value goes to the search fragment.
            if (cutNull(bundle.getString("whereFrom")).equalsIgnoreCase("mapFragment")) {
                if (locationHelper.isPlayServicesAvailable(this)) {
                    // Set before the permission check, so it is set whether the map opens now or
                    // LocationHelper is started.
                    AppUtils2.isBusy = true;
                    if (locationHelper.hasLocationPermission(this) && locationHelper.isLocationEnabled(this)) {
                        Bundle bundle1 = new Bundle();
                        NearByMapFragment neabyMapFragment = new NearByMapFragment();
                        bundle1.putString("title", getString(R.string.near_by));
                        neabyMapFragment.setArguments(bundle1);
                        neabyMapFragment.setArguments(bundle1);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        // Added on top in main_container rather than replacing, under the back
                        // stack name "NearbyMap".
                        transaction.add(R.id.main_container, neabyMapFragment).addToBackStack("NearbyMap");
                        // commitAllowingStateLoss lets the commit run even after state is saved,
                        // at the cost of the transaction being lost if the activity is restored.
                        transaction.commitAllowingStateLoss();
                    } else {
                        // When permission or location is missing, no map is shown here; the helper
                        // is attached to this activity and started instead.
                        locationHelper.attach(this);
                        locationHelper.start();
                    }
                } else {
                    AppUtils2.showCenterToast(this, getString(R.string.google_map_not_available));
                }
            } else {
                SearchFragment searchFragment = new SearchFragment();
                Bundle bundle1 = new Bundle();
                searchFragment.setArguments(bundle1);
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes any fragment already in the frame container before adding the
                // search fragment.
                fragmentTransaction.replace(R.id.frame_container_nearby, searchFragment).addToBackStack("SearchFragment");
                fragmentTransaction.commitAllowingStateLoss();
            }


        }
    }

    @Override
    public void showError(String error) {
        // The error text itself becomes the "result" extra, returned under RESULT_OK.
        finishWithResult(error);
    }

    @Override
    public <T> void response(int type, T response) {

    }

    @Override
    public void showLoading() {
        // Each call creates and adds another FavoriteFragment; plain commit throws
        // IllegalStateException if the state has already been saved.
        favoriteFragment = new FavoriteFragment();
        Bundle bundle = new Bundle();
        favoriteFragment.setArguments(bundle);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.add(R.id.frame_container_nearby, favoriteFragment).addToBackStack("NearbyView");
        fragmentTransaction.commit();

    }

    @Override
    public void hideLoading() {
        // The wait dialog opened here stays up until onDestroy dismisses it.
        AppUtils2.showProgressDialog(this, getResources().getString(R.string.wait), false);
        toolbarNearBy.setVisibility(View.VISIBLE);
        finishWithResult("isClick");
    }

    /**
     * For example, hideLoading returns "isClick" under the key "result" with RESULT_OK.
     */
    private void finishWithResult(String selectedUser) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", selectedUser);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
          // Skips super, so back-stack fragments are not popped one by one and no result is set.
          finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and dismisses any dialog that hideLoading opened.
        AppUtils2.dismissProgressDialog();
        hideKeyboard();
    }



}
