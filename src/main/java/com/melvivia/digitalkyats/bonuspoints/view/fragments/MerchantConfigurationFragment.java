/*
 * Shows a menu of merchant configuration rows and, on a tap, replaces the content of
 * frame_containerone with the matching screen. newInstance stores a DialogCallback in a static
 * field. Every click handler uses that callback to report the next screen's title before
 * showFragment swaps screens, and showFragment also hands the callback to three of the target
 * screens. The configuration, transfer and pull-out handlers first require a network connection
 * and a login; otherwise they show a no-internet toast or open the login screen. The transfer,
 * pull-out and dummy wallet rows are hidden unless the stored user level is ADVMERCHANT.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DialogCallback;
import garteto.MessageCallback;

public class MerchantConfigurationFragment extends Fragment implements MessageCallback {

    /**
     * Each row is used both as a click target, wired by the binder, and as a field whose
     * visibility applyUserLevelVisibility changes.
     */
    @Bind(R.id.point_configuration)
    LinearLayout pointConfiguration;
    @Bind(R.id.point_distribution)
    LinearLayout pointDistribution;
    @Bind(R.id.dummy_wallet_configuration)
    LinearLayout dummyWalletConfig;
    @Bind(R.id.shop_home)
    LinearLayout shopHome;
    @Bind(R.id.shop_create)
    LinearLayout createShopName;
    @Bind(R.id.loyality_top_up)
    LinearLayout loyalityTopUp;
    @Bind(R.id.loyality_transfer)
    LinearLayout loyalityTransfer;
    @Bind(R.id.loyality_pull_out)
    LinearLayout loyalityPullOut;
    private String firstArgument;
    private String secondArgument;
    /**
     * This field is static, so every instance shares it and it outlives them. Only newInstance
     * sets it, and the click handlers skip the title report while it is null, as after the
     * system recreates this fragment through the empty constructor.
     */
    public static DialogCallback navigationCallback;

    /**
     * Setting the static field overwrites whatever an earlier call stored. The fragment gets no
     * arguments here, so the getArguments() check in onCreate finds null for instances made this
     * way.
     */
    public static MerchantConfigurationFragment newInstance(DialogCallback callback) {

        MerchantConfigurationFragment fragment = new MerchantConfigurationFragment();
        navigationCallback = callback;
        return fragment;
    }

    public MerchantConfigurationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so this branch runs only when a caller attaches a Bundle
        // separately.
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_merchant_configuration, container, false);
        ButterKnife.bind(this, view);
        // Visibility is applied only on a first creation, not when the fragment is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            applyUserLevelVisibility();
        }
        return view;
    }

    private void applyUserLevelVisibility() {
        // The "" default makes a missing preference count as not ADVMERCHANT, so the restricted
        // rows are hidden.
        String userType = AppPreferences.getInstance().get("userleveltype", "");
        if (!userType.equals("ADVMERCHANT")) {
            loyalityTransfer.setVisibility(View.GONE);
            loyalityPullOut.setVisibility(View.GONE);
            dummyWalletConfig.setVisibility(View.GONE);
        } else {
            loyalityTopUp.setVisibility(View.VISIBLE);
            loyalityTransfer.setVisibility(View.VISIBLE);
            loyalityPullOut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessage(String message) {

    }

    /**
     * Network is checked before login, so an offline user sees the no-internet toast even when
     * logged out. The title is reported before the screen is replaced.
     */
    @OnClick(R.id.point_configuration)
    void configuration() {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            if (AppUtils2.isLoggedIn()) {
                if (navigationCallback != null) navigationCallback.onSubmit(getResources().getString(R.string.bonus_configuration), false, false);
                showFragment(new BonusPointsItemFragment());
            } else {
                AppUtils2.openLoginScreen(getActivity());
            }
        } else {
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);

        }
    }


    /**
     * Unlike configuration, this opens its screen without checking network or login. The same is
     * true of the dummy wallet, shop and top-up handlers.
     */
    @OnClick(R.id.point_distribution)
    void pointDistribution() {
        if (navigationCallback != null) navigationCallback.onSubmit(getResources().getString(R.string.point_distribution), false, true);
        showFragment(new BonusPointdistributionFragment());
    }

    @OnClick(R.id.dummy_wallet_configuration)
    void dummyWalletConfig() {
        if (navigationCallback != null) navigationCallback.onSubmit(getResources().getString(R.string.dummy_config), false, true);
        showFragment(new DummyMerchantConfigFragment());
    }

    @OnClick(R.id.shop_home)
    void shopName() {
        if (navigationCallback != null) navigationCallback.onSubmit(getResources().getString(R.string.shop_details), false, false);
        showFragment(new ShopDetailsFragment());
    }

    /**
     * Reports the same shop_details title as shopName() but opens ShopNameFragment instead of
     * ShopDetailsFragment.
     */
    @OnClick(R.id.shop_create)
    void shopNameCreate() {
        if (navigationCallback != null) navigationCallback.onSubmit(getResources().getString(R.string.shop_details), false, false);
        showFragment(new ShopNameFragment());
    }

    @OnClick(R.id.loyality_top_up)
    void loyalityTopup() {
        if (navigationCallback != null) navigationCallback.onSubmit(getResources().getString(R.string.loyalty_top_up), false, true);
        showFragment(new LoyaltyWalletTopupFragment());
    }

    /**
     * Uses the same guard order as configuration(): network first, then login, and only then the
     * title report and screen switch.
     */
    @OnClick(R.id.loyality_transfer)
    void loyalityTransfer() {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            if (AppUtils2.isLoggedIn()) {
                if (navigationCallback != null) navigationCallback.onSubmit(getResources().getString(R.string.loyalty_transfer), false, true);
                showFragment(new LoyalityWalletTransferFragment());
            } else {
                AppUtils2.openLoginScreen(getActivity());
            }
        } else {
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);

        }
    }

    @OnClick(R.id.loyality_pull_out)
    void loyalityPullOut() {
        if (AppUtils2.isNetworkConnected(getActivity())) {
            if (AppUtils2.isLoggedIn()) {
                if (navigationCallback != null) navigationCallback.onSubmit(getResources().getString(R.string.loyalty_pullout), false, true);
                showFragment(new LoyalityPulloutFragment());
            } else {
                AppUtils2.openLoginScreen(getActivity());
            }
        } else {
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);

        }
    }

    /**
     * Swaps the passed fragment into frame_containerone under the tag "bonus_fragment". Nothing is
     * added to the back stack, so the Back key does not reverse this replace through the fragment
     * manager.
     */
    private void showFragment(Fragment fragment) {
        //Get FragmentManager and FragmentTransaction and start the fragment
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        // Hand the navigation callback to fragments that keep it statically
        if (fragment instanceof DummyMerchantConfigFragment) {
            // The instance returned by newInstance is discarded. The fragment that gets shown is
            // still the one passed in, not the returned one.
            DummyMerchantConfigFragment.newInstance(navigationCallback);
        }

        if (fragment instanceof LoyalityPulloutFragment) {
            LoyalityPulloutFragment.newInstance(navigationCallback);
        }

        if (fragment instanceof LoyalityWalletTransferFragment) {
            LoyalityWalletTransferFragment.newInstance(navigationCallback);
        }
        // Custom animations apply only to operations added after this call, so the call must come
        // before replace.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        fragmentTransaction.replace(R.id.frame_containerone, fragment, "bonus_fragment");
        // commit, unlike commitAllowingStateLoss, throws IllegalStateException if it runs after
        // the activity has saved its state.
        fragmentTransaction.commit();

    }
}
