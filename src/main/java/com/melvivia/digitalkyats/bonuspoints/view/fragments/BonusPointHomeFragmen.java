/*
 * Shows the bonus points home menu and turns each tapped tile into a title update on the shared
 * DialogCallback and, for most tiles, a swap of the fragment shown in R.id.frame_containerone.
 * newInstance must be called first, because it stores the callback in the static listener that
 * setupViews and every click case use. When the view is created, the fragment binds its views and
 * hides tiles according to the stored user type. If the device is online but the user is not
 * logged in, it shows an expiry alert and finishes the activity. As a BonusPointBalanceCallback it
 * also takes the balance reply, cuts the cash and points text out of two response fields and hands
 * them to BonusPointsActivity.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusPointBalanceRootPojo;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonus_discount.BonusDiscountTab;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BonusPointBalanceCallback;
import garteto.DialogCallback;
import androidx.fragment.app.FragmentTransaction;
import garteto.MessageCallback;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BonusPointHomeFragmen#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BonusPointHomeFragmen extends Fragment implements View.OnClickListener,MessageCallback ,BonusPointBalanceCallback{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so every instance shares it and it is handed on to child fragments. It must be set
     * before the view is created for SUBSBR users and before any tile is tapped.
     */
    public static DialogCallback listener;

    private String param1;

    private String param2;
    private double points=0.00;
    @Bind(R.id.configuration)
    ImageView configuration;
    @Bind(R.id.description)
    LinearLayout description;
    @Bind(R.id.point_history)
    LinearLayout pointHistoryLayout;
    @Bind(R.id.transfer)
    LinearLayout transfer;
    @Bind(R.id.bonus_point_resale)
    LinearLayout bonus_point_resale;
    @Bind(R.id.bonus_buy)
    LinearLayout bonusBuy;
    @Bind(R.id.loyality_discount)
    LinearLayout loyaltyDiscount;
    @Bind(R.id.bonus_redeem)
    LinearLayout bonusRedeem;
    @Bind(R.id.loading_spinner)
    ProgressBar progressBar;


    public static BonusPointHomeFragmen newInstance(DialogCallback listener) {
        BonusPointHomeFragmen fragment = new BonusPointHomeFragmen();

        BonusPointHomeFragmen.listener=listener;
        return fragment;
    }

    public BonusPointHomeFragmen() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bonus_point_home, container, false);
        // Binding here, in onCreateView, fills the fields before onViewCreated runs setupViews.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        // When offline, the fragment only shows a toast and leaves the menu in place; the login
        // check runs only when online.
        if(AppUtils2.isNetworkConnected(getActivity())){

            if(!AppUtils2.isLoggedIn()) {
                AppUtils2.showAlertDialog(getContext(),getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                // The running flag is cleared before the activity is finished.
                BonusPointsActivity.isRunning=false;
                getActivity().finish();

               }

        }else{
            AppUtils2.showCustomToastBoxed(getActivity(),R.string.no_internet,false);

        }

    }

    private void setupViews(View view) {

        // The user type defaults to an empty string, so a missing type matches neither branch and
        // every tile stays visible.
        String userType = AppPreferences.getInstance().getString(AppPreferences.getInstance().USERTYPE,"");
        if(userType.equals("SUBSBR")) {

            // SUBSBR users get the loyalty title and lose the history, description and redeem
            // tiles; ADVMERCHANT users lose only the buy tile.
            listener.onSubmit(getResources().getString(R.string.loyalty),true,false);
            pointHistoryLayout.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            bonusRedeem.setVisibility(View.GONE);
        }

        else if(userType.equals("ADVMERCHANT")){
            bonusBuy.setVisibility(View.GONE);
        }


        // Seven tiles use this fragment as click handler; pointHistoryLayout gets no handler here.
        configuration.setOnClickListener(this);
        description.setOnClickListener(this);
        transfer.setOnClickListener(this);
        bonusRedeem.setOnClickListener(this);
        bonusBuy.setOnClickListener(this);
        bonus_point_resale.setOnClickListener(this);
        loyaltyDiscount.setOnClickListener(this);
    }



    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClick(View view) {
        // Each case first passes a title and two flags to listener.onSubmit and then opens its
        // screen; what the two booleans mean is up to the callback.
        switch (view.getId()) {


            case R.id.configuration:
                listener.onSubmit(getResources().getString(R.string.bonus_history),false,false);
                showFragment(new BonusPointsItemFragment());
                break;
            case R.id.description:
                listener.onSubmit(getResources().getString(R.string.bonus_configuration),false,true);
                showFragment(new MerchantConfigurationFragment());
                break;
            case R.id.transfer:
                // Network and login are checked again at tap time, not only in onViewCreated; an
                // offline tap only shows a toast.
                if (AppUtils2.isNetworkConnected(getActivity())) {
                    if(AppUtils2.isLoggedIn()) {

                        listener.onSubmit(getResources().getString(R.string.bonus_points_trans),true,false);
                        showFragment(new BonusPointTransferFragment());
                    }else {
                        AppUtils2.showAlertDialog(getContext(),getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                        BonusPointsActivity.isRunning=false;
                        getActivity().finish();

                    }
                } else {
                    AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);

                }
                break;
            case R.id.bonus_redeem: //Okwallet
                // Only the title is updated; no fragment is opened for this tile.
                listener.onSubmit(getResources().getString(R.string.redeem_ok_wallet),true,true);


                break;
            case R.id.bonus_buy: // Buy bonus
                listener.onSubmit(getResources().getString(R.string.buy_bonus),false,false);
                showFragment(new BuyBonusPointFragment(listener));
                break;
            case R.id.bonus_point_resale: // Resale points
                listener.onSubmit(getResources().getString(R.string.bonus_points_resale),false,false);
                showFragment(new BonusPointResaleFragment(listener));
                break;
            case R.id.loyality_discount: // Loyalty discount
                // Login is checked here but the network is not. The activity starts the screen
                // with request code 107, so the result goes to the activity's onActivityResult and
                // not to this fragment.
                if(AppUtils2.isLoggedIn()) {
                    Intent i = new Intent(getActivity(), BonusDiscountTab.class);
                    getActivity().startActivityForResult(i, 107);
                }else{
                    AppUtils2.showAlertDialog(getContext(),getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                    getActivity().finish();
                }
                break;
        }
    }


    /**
     * Replaces whatever fragment R.id.frame_containerone holds with the given one, tagged
     * "bonus_fragment", using slide animations. The transaction is not added to the back stack.
     */
    private void showFragment( Fragment fragment) {

        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        // The return values of these newInstance calls are discarded, so only their side effects
        // matter; the fragment passed in is the one that gets committed.
        if(fragment instanceof BonusPointTransferFragment){
            BonusPointTransferFragment.newInstance(listener);
        }
        if(fragment instanceof MerchantConfigurationFragment){
            MerchantConfigurationFragment.newInstance(listener);
        }
        fragmentTransaction.replace(R.id.frame_containerone, fragment, "bonus_fragment");
        fragmentTransaction.commit();
        }

    @Override
    public void onBalanceLoaded(BonusPointBalanceRootPojo rootPojo) {

        try {
            // The spinner is hidden before any parsing, so it disappears even when the parsing
            // below fails.
            progressBar.setVisibility(View.GONE);
             String udv4=rootPojo.getResponse().getUdv4();
             String udv5=rootPojo.getResponse().getUdv5();
               String bonusCash = "";
               String bonusPoints= "";
         // Only a udv4 containing "|" is used. Any other value throws, and the catch below logs
         // the error, so the activity keeps its earlier totals.
         if(udv4.contains("|")){
             // The cash text is udv4 from index 8 and the points text is udv5 from index 5. A
             // shorter string throws StringIndexOutOfBoundsException, which the same catch logs.
             bonusCash=udv4.substring(8);
         }else{
             throw new IllegalArgumentException(
                     "String  does not contain -");
         }
                bonusPoints=udv5.substring(5);
             // Both values are set only after both substrings succeed, so a failure never updates
             // just one of them.
             BonusPointsActivity.setTotalAmount(bonusCash);
             BonusPointsActivity.setPoints(bonusPoints);

        }    catch (Exception e) {
                    Log.i("Exception ",""+e);
                }

    }
}
