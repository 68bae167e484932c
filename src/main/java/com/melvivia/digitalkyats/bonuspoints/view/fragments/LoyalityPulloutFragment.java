/*
 * Screen where the user picks a merchant and enters an amount of points to pull out. Once the view
 * exists, checkSessionAndLoad checks the network and the login and asks BonusPointsPresenter for
 * transactions. showApprovals, called back through ApprovalCallback, fills the static phoneNumbers
 * list. merchantSelection opens SelectMerchantFragment with that list and this fragment as
 * listener, and onMerchantSelected writes the chosen merchant back into the form. The transfer
 * button sends the merchant text and points to the presenter's pulloutPoints, and showPullout
 * updates the activity total and removes this fragment.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityTransferRoot;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ApproveDummyModel;
import com.melvivia.digitalkyats.model.LoyaltyListModel;

import java.util.ArrayList;

import garteto.ApprovalCallback;
import garteto.AppUtils2;
import garteto.BonusPointsPresenter;
import garteto.DialogCallback;
import androidx.fragment.app.FragmentTransaction;
import garteto.MerchantSelectionListener;

/**
 * this is a {@link LoyalityPulloutFragment} class used to pull loyalty points out to a selected merchant
 */
public class LoyalityPulloutFragment extends Fragment implements View.OnClickListener,
        ApprovalCallback, MerchantSelectionListener {
    /**
     * The bound view fields are null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.points_cardView)
    CardView pointLayoutView;
    @Bind(R.id.configuration_txt)
    CustomTextView merchantListItem;
    @Bind(R.id.point_trans_btn)
    CustomButton transferBtn;
    @Bind(R.id.points_editText)
    CustomEdittext pointsEdit;
    @Bind(R.id.loading_spinner)
    ProgressBar progressBar;
    @Bind(R.id.merchant_selection)
    LinearLayout merchantSelection;
    /**
     * Static, so newInstance overwrites it for every instance; merchantSelection and
     * onMerchantSelected call it without a null check, so newInstance must run first.
     */
    public static DialogCallback toolbarController;
    /**
     * Set only when checkSessionAndLoad passes the network check; otherwise it stays null and
     * merchantSelection hands null to SelectMerchantFragment.
     */
    private MerchantSelectionListener selectionListener;
    /**
     * One list shared by all instances of this class; the same list object is put into the
     * selection screen's arguments.
     */
    private static final ArrayList<String> phoneNumbers = new ArrayList<>();

    /**
     * Creates a {@link LoyalityPulloutFragment} and keeps the given controller
     *
     * @param controller {@link DialogCallback}
     */
    public static LoyalityPulloutFragment newInstance(DialogCallback controller) {

        LoyalityPulloutFragment fragment = new LoyalityPulloutFragment();
        LoyalityPulloutFragment.toolbarController = controller;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyality_pullout, container, false);
        // Must come before onViewCreated, because checkSessionAndLoad uses transferBtn right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkSessionAndLoad(view);
    }

    /**
     * this method is used to call the respective method based on session,internet
     *
     * @param view {@link View}
     */
    private void checkSessionAndLoad(View view) {
        // With no network only a message is shown: nothing is loaded and the transfer button gets
        // no click listener.
        if (AppUtils2.isNetworkConnected(getActivity())) {

            if (AppUtils2.isLoggedIn()) {
                fetchPulloutData();
            } else {
                AppUtils2.showAlert(getContext(), getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                // Clears the activity's running flag before finishing it, so the activity is
                // marked as no longer active.
                BonusPointsActivity.isRunning = false;
                getActivity().finish();
            }
            // Runs in both session branches, even after finish was called in the else branch.
            transferBtn.setText(getActivity().getResources().getString(R.string.pull_out));
            selectionListener = this;
            // Emptied here so numbers from an earlier screen are not passed on before new
            // approvals arrive.
            phoneNumbers.clear();
            transferBtn.setOnClickListener(this);
        } else {
            AppUtils2.showMessage(getActivity(), R.string.no_internet, false);

        }
    }

    /**
     * this method is used to load the initial data through the presenter
     */
    private void fetchPulloutData() {
        new BonusPointsPresenter(this).loadTransactions(getActivity(), progressBar);
    }

    @Override
    public void onClick(View v) {
        // Only the transfer button is registered with this listener, so this is the only case.
        switch (v.getId()) {
            case R.id.point_trans_btn:
                if (AppUtils2.isNetworkConnected(getActivity())) {
                    if (AppUtils2.isLoggedIn()) {
                        transferPoints();
                    } else {
                        AppUtils2.showAlert(getContext(), getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                        // Unlike checkSessionAndLoad, this branch finishes the activity without
                        // resetting BonusPointsActivity.isRunning.
                        getActivity().finish();
                    }
                } else {
                    AppUtils2.showMessage(getActivity(), R.string.no_internet, false);
                }
                break;
        }
    }

    /**
     * this method is used to send the pull out request for the selected merchant and the entered points
     */
    public void transferPoints() {
        // Sends both texts as entered, with no parsing. buttonVisibility shows the button only
        // when the points field is non-empty.
        new BonusPointsPresenter(this)
                .pulloutPoints(merchantListItem.getText().toString(), pointsEdit.getText().toString(), getActivity(), progressBar);
    }

    @Override
    public void clear() {

    }

    /**
     * This method redirect phone select/contact fragment while clicking this a pass data and listener
     */
    @OnClick
    void merchantSelection() {
        toolbarController.onSubmit(getResources().getString(R.string.merchant_search), false, true);
        // This fragment is the listener, so the chosen merchant comes back through
        // onMerchantSelected.
        openFragment(new SelectMerchantFragment(selectionListener, toolbarController));
    }

    /**
     * this method is use to open phone select/contact fragment
     */
    private void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        // add puts the selection screen on top of this one in the container instead of replacing
        // it, so this fragment and its entered points remain.
        transaction.add(R.id.container, fragment, "bonus_fragment");
        Bundle args = new Bundle();
        // The selection screen reads the numbers under the key "value".
        args.putStringArrayList("value", phoneNumbers);
        fragment.setArguments(args);
        transaction.commit();
    }

    @Override
    public void onMerchantSelected(String item) {
        // The points card is shown only after a merchant has been chosen.
        pointLayoutView.setVisibility(View.VISIBLE);
        toolbarController.onSubmit(getResources().getString(R.string.merchant_search), false, true);
        merchantListItem.setText(item);
    }

    @Override
    public void onMerchantListLoaded(LoyaltyListModel list) {

    }

    /**
     * this method use for text validation from our transfer edit text and controlling visibility
     * based on the text value
     */
    @OnTextChanged
    void buttonVisibility() {
        // Example: typing "5" shows the button; deleting it back to "" hides it with GONE, so it
        // takes no layout space.
        if (pointsEdit.getText().toString().length() > 0) {
            transferBtn.setVisibility(View.VISIBLE);
        } else {
            transferBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showApprovals(ArrayList<ApproveDummyModel> list) {
        // Cleared first so each callback replaces the list instead of adding to it: a result of 3
        // and then one of 2 leaves 2 numbers.
        phoneNumbers.clear();
        // Together the nested checks let only a non-empty list reach the loop. A null list throws
        // at size(), which is caught and logged, leaving phoneNumbers empty.
        try {
            if (list.size() >= 0) {
                if (!list.isEmpty()) {
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            phoneNumbers.add(list.get(i).getPhoneNo());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LoyalityPulloutFragment.class.getName(), "Exception : " + e);
        }
    }

    @Override
    public void showTransfer(LoyalityTransferRoot transferRoot) {
    }

    @Override
    public void showPullout(LoyalityPulloutRoot pulloutRoot) {
        // Sets the total shown by the activity to the returned wallet balance, then removes this
        // fragment so the screen beneath shows again.
        BonusPointsActivity.setTotalAmount(pulloutRoot.getResponse().getWalletbalance());
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

}
