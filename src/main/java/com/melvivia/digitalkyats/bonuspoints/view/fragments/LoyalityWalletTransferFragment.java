/*
 * Screen for moving loyalty wallet points to a chosen merchant, built on the same layout as the
 * pull-out screen. onViewCreated checks the network and login and asks BonusPointsPresenter for
 * transactions. showApprovals stores the returned phone numbers in a static list that
 * merchantSelection passes to SelectMerchantFragment, and onMerchantSelected writes the choice
 * back. The transfer button sends merchant and points to the presenter's transferPoints, and
 * showTransfer resets the toolbar, updates the activity total and removes this fragment.
 * toolbarController can come from newInstance or from onAttach when the host activity implements
 * DialogCallback.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityTransferRoot;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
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
 * This is a {@link LoyalityWalletTransferFragment} used to transfer loyalty wallet points to a selected merchant.
 */
public class LoyalityWalletTransferFragment extends Fragment implements View.OnClickListener, ApprovalCallback, MerchantSelectionListener {
    /**
     * The bound fields stay null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.points_cardView)
    CardView pointLayoutView;
    @Bind(R.id.configuration_txt)
    CustomTextView merchantListItem;
    @Bind(R.id.point_trans_btn)
    Button transferBtn;
    @Bind(R.id.points_editText)
    CustomEdittext pointsEdit;
    @Bind(R.id.loading_spinner)
    ProgressBar progressBar;
    @Bind(R.id.merchant_selection)
    LinearLayout merchantSelection;
    /**
     * Static and shared across instances; newInstance sets it, onAttach sets it to the host
     * activity, and merchantSelection, onMerchantSelected and showTransfer all call it.
     */
    public static DialogCallback toolbarController;
    /**
     * Set to this only when checkSessionAndLoad passes the network check; without it,
     * merchantSelection gives SelectMerchantFragment a null listener.
     */
    private MerchantSelectionListener selectionListener;
    private Context context;
    /**
     * A static list belonging to this class, separate from the pull-out fragment's list; it is
     * emptied in checkSessionAndLoad and replaced in showApprovals.
     */
    private static final ArrayList<String> phoneNumbers = new ArrayList<>();

    /**
     * Creates a {@link LoyalityWalletTransferFragment} and keeps the given controller
     *
     * @param controller {@link DialogCallback}
     */
    public static LoyalityWalletTransferFragment newInstance(DialogCallback controller) {
        LoyalityWalletTransferFragment fragment = new LoyalityWalletTransferFragment();
        // A static assignment, so a later newInstance call replaces the controller used by every
        // existing instance.
        LoyalityWalletTransferFragment.toolbarController = controller;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the callback, also when the system re-creates this fragment.
        if (context instanceof DialogCallback) {
            // onAttach runs after newInstance when the fragment is added, so a host activity that
            // implements DialogCallback replaces the controller passed to newInstance.
            toolbarController = (DialogCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the pull-out layout; unlike the pull-out screen, the button text is left as the
        // layout defines it.
        View view = inflater.inflate(R.layout.fragment_loyality_pullout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is created, including when it is rebuilt from saved state.
        checkSessionAndLoad(view);
    }

    /**
     * this method is used to call the respective method based on internet,session
     *
     * @param view {@link View}
     */
    private void checkSessionAndLoad(View view) {
        context = getContext();
        // With no network only a message is shown: nothing is loaded and the button gets no click
        // listener.
        if (AppUtils2.isNetworkConnected(getActivity())) {

            if (AppUtils2.isLoggedIn()) {
                fetchPulloutData();
            } else {
                AppUtils2.showAlert(getContext(), getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                // Marks the activity as not running before finishing it.
                BonusPointsActivity.isRunning = false;
                getActivity().finish();
            }
            // These lines run after either session branch, even after finish() was called.
            selectionListener = this;
            // Emptied so numbers from a previous screen are not handed on before new approvals
            // arrive.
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
        switch (v.getId()) {
            case R.id.point_trans_btn:

                // Only the transfer button is given this listener, so this case handles every
                // click it receives.
                if (AppUtils2.isNetworkConnected(getContext())) {
                    if (AppUtils2.isLoggedIn()) {
                        transferPoints();
                    } else {
                        AppUtils2.showAlert(getContext(), getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                        BonusPointsActivity.isRunning = false;
                        getActivity().finish();
                    }
                } else {
                    AppUtils2.showMessage(getContext(), R.string.no_internet, false);
                }
                break;
        }
    }

    /**
     * this method is used to transfer the entered points to the selected merchant
     */
    public void transferPoints() {
        // Sends merchant and points as raw text; the result is handled in showTransfer.
        new BonusPointsPresenter(this)
                .transferPoints(merchantListItem.getText().toString(), pointsEdit.getText().toString(), getActivity(), progressBar);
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
        // This fragment is the listener, so the chosen merchant returns through
        // onMerchantSelected.
        openFragment(new SelectMerchantFragment(selectionListener, toolbarController));
    }

    /**
     * this method is use to open phone select/contact fragment
     */
    private void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        // add places the selection screen over this one rather than replacing it, so the entered
        // points remain when it is removed.
        transaction.add(R.id.container, fragment, "bonus_fragment");
        Bundle args = new Bundle();
        // The selection screen gets the numbers under the key "value".
        args.putStringArrayList("value", phoneNumbers);
        fragment.setArguments(args);
        transaction.commit();
    }

    @Override
    public void onMerchantSelected(String item) {
        toolbarController.onSubmit(getResources().getString(R.string.merchant_search), false, true);
        // The points card is shown only once a merchant is chosen.
        pointLayoutView.setVisibility(View.VISIBLE);
        merchantListItem.setText(item);
    }

    @Override
    public void onMerchantListLoaded(LoyaltyListModel list) {
    }

    //this method use for text validation for our transfer edit text
    @OnTextChanged
    void buttonVisibility() {
        // Example: "10" shows the button; clearing the field hides it with GONE, so it takes no
        // space.
        if (pointsEdit.getText().toString().length() > 0) {
            transferBtn.setVisibility(View.VISIBLE);
        } else {
            transferBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void showPullout(LoyalityPulloutRoot pulloutRoot) {
    }

    @Override
    public void showApprovals(ArrayList<ApproveDummyModel> list) {
        // Cleared first so each result replaces the previous numbers rather than adding to them.
        phoneNumbers.clear();
        // Only a non-empty list reaches the loop; a null list throws at size(), which is caught
        // and logged, leaving the list empty.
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
            // The log tag is the class name of LoyalityPulloutResponse, so entries from this
            // screen appear under that tag.
            Log.e(LoyalityPulloutResponse.class.getName(), "Exception : " + e);
        }
    }


    @Override
    public void showTransfer(LoyalityTransferRoot transferRoot) {
        // The toolbar is restored before the fragment goes away.
        toolbarController.onSubmit(getResources().getString(R.string.merchant_search), false, true);
        // Updates the activity-wide total to the balance in the transfer response.
        BonusPointsActivity.setTotalAmount(transferRoot.getResponse().getWalletbalance());
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }
}
