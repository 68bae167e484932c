/*
 * Lets the user pick a merchant and a transfer type, then submit a points transfer. initViews, run
 * on each view creation, sets the title, starts loadTransactions with this fragment as callback,
 * and maps the radio group to transferType; showApprovals fills the static phoneNumbers list.
 * Tapping the merchant row replaces the container with a SelectMerchantFragment that gets this
 * fragment as its listener and phoneNumbers as arguments; onMerchantSelected then shows the
 * balance card and the transfer button. The transfer button checks network and login before
 * submitTransfer, and showTransfer updates the activity's total and removes this fragment.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutResponse;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityPulloutRoot;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyalityTransferRoot;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ApproveDummyModel;
import com.melvivia.digitalkyats.model.LoyaltyListModel;

import java.util.ArrayList;

import garteto.BonusPointsPresenter;
import garteto.DialogCallback;
import garteto.ApprovalCallback;
import garteto.MerchantSelectionListener;
import garteto.AppUtils2;
import androidx.fragment.app.FragmentTransaction;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DummyMerchantConfigFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DummyMerchantConfigFragment extends Fragment implements View.OnClickListener,ApprovalCallback,MerchantSelectionListener {

    @Bind(R.id.merchant_selection)
    LinearLayout merchantSelection;
    @Bind(R.id.point_trans_btn)
    CustomButton transferBtn;
    @Bind(R.id.loading_spinner)
    ProgressBar progressBar;
    @Bind(R.id.configuration_txt)
    CustomTextView merchantListItem;
    @Bind(R.id.status_cardView)
    CardView balanceStatus;
    /**
     * transferType is F or T as chosen in the radio group, F by default; firstArgument and
     * secondArgument come from the param1 and param2 arguments when present.
     */
    private String transferType = "F", firstArgument, secondArgument;
    /**
     * Static, so the list is shared by all instances; it is cleared in initViews and showApprovals
     * and passed to SelectMerchantFragment.
     */
    private static final ArrayList<String> phoneNumbers = new ArrayList<>();
    private MerchantSelectionListener merchantSelectionListener;
    /**
     * Static; set by newInstance and, on attach, to the host activity, so it holds the live host
     * also after the system re-creates this fragment. It is used here without a null check.
     */
    public static DialogCallback activityCallback;
    /**
     * Looked up by id in initViews rather than bound, so it is null until onViewCreated has run.
     */
    RadioGroup radioGroup;
    Activity activity;
    Context context;
    /**
     * Set to true in onMerchantSelected just before it is read there.
     */
    boolean merchantSelected;

    public DummyMerchantConfigFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment with the given activity callback.
     *
     * @return A new instance of fragment DummyMerchantConfigFragment.
     */

    public static DummyMerchantConfigFragment newInstance(DialogCallback callback) {
        DummyMerchantConfigFragment fragment = new DummyMerchantConfigFragment();
        // The callback is kept in the static field, not in arguments; onAttach replaces it with
        // the host when the host implements DialogCallback.
        activityCallback = callback;
        return fragment;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is already set once super.onAttach has run, so getActivity() returns it here.
        activity = getActivity();
        // The host activity is the callback, also when the system re-creates this fragment.
        if (context instanceof DialogCallback) {
            activityCallback = (DialogCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both stay null when no arguments were set.
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         View view = inflater.inflate(R.layout.fragment_dummy_config, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is created, including when it is rebuilt from saved state.
        initViews(view);
    }

    private void initViews(View view) {
        // Uses the static callback directly, so newInstance or onAttach must have set it before
        // the view is built.
        activityCallback.onSubmit(getResources().getString(R.string.dummy_config), false, false);
        context= getContext();
        showProgress();
        merchantSelectionListener = this;
        // Emptied before the new load, so numbers from an earlier view do not carry over.
        phoneNumbers.clear();
        // Inside onViewCreated, getView() returns the view made in onCreateView, so this lookup
        // searches the same layout as the view passed in.
        radioGroup = (RadioGroup) getView().findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find which radio button is selected
                int i = group.indexOfChild(group.findViewById(checkedId));
                // Index 0 selects F; any other index, including -1 when no child has the checked
                // id, selects T, so checking the second button gives index 1 and T.
                if (i == 0) {
                    transferType = "F";
                } else {
                    transferType = "T";
                }
                Log.i("index",i+"");
            }
        });
        // The button's click goes to onClick here, since the binder wires no handler for it.
        transferBtn.setOnClickListener(this);

    }

    private void showProgress() {
        BonusPointsPresenter presenter = new BonusPointsPresenter(this);
        // The progress bar is handed to the presenter together with this fragment as callback.
        presenter.loadTransactions(getActivity(),progressBar);

    }

    @OnClick(R.id.merchant_selection)
    void merchantSelection(){

        activityCallback.onSubmit(getResources().getString(R.string.merchant_search), false, false);
        // This fragment is passed as the listener, so the chosen merchant comes back through
        // onMerchantSelected.
        replaceFragment(new SelectMerchantFragment(merchantSelectionListener,activityCallback));


    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        // Replaces whatever is in the container, tagged bonus_fragment.
        transaction.replace(R.id.container, fragment, "bonus_fragment");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("value", phoneNumbers);
        // Arguments are set before commit, while the new fragment is not yet added, and carry
        // phoneNumbers under the key value.
        fragment.setArguments(bundle);
        transaction.commit();
    }

    @Override
    public void onClick(View view) {

        int ID = view.getId();
        switch (ID) {


            case R.id.point_trans_btn:

                // Network is checked first, then login; an expired login shows an alert, clears
                // BonusPointsActivity.isRunning and finishes the activity.
                if (!AppUtils2.isNetworkConnected(getContext())) {
                    AppUtils2.showCustomToastBoxed(getContext(), R.string.no_internet,
                            Boolean.valueOf(false));
                } else {
                    if (AppUtils2.isLoggedIn()) {
                        submitTransfer();
                    } else {
                        AppUtils2.showAlertDialog(getContext(), getActivity().getResources()
                                .getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                        BonusPointsActivity.isRunning = false;
                        getActivity().finish();
                    }
                }

                break;
            default:
        }

    }

    public void submitTransfer() {

        BonusPointsPresenter bonusPointsPresenter = new BonusPointsPresenter(this);
        // Sends the text in merchantListItem as the merchant, with the current transferType; the
        // presenter is given this fragment as callback.
        bonusPointsPresenter.loadDistribution(merchantListItem.getText().toString(), transferType, getActivity(),progressBar);
    }

    @Override
    public void onMerchantSelected(String merchantName) {
        activityCallback.onSubmit(getResources().getString(R.string.merchant_search), false, false);
        merchantListItem.setText(merchantName);
        balanceStatus.setVisibility(View.VISIBLE);
        transferBtn.setVisibility(View.VISIBLE);
        merchantSelected=true;
        // merchantSelected was just set, so the first radio button is always checked, which
        // through the listener sets transferType to F.
        if (merchantSelected){
            int radioBtnID = radioGroup.getChildAt(0).getId();
            radioGroup.check(radioBtnID);
        } else {
            int radioBtnID = radioGroup.getChildAt(1).getId();
            radioGroup.check(radioBtnID);
        }
    }


    @Override
    public void clear() {
        // Same title call as initViews but with the third flag true, then this fragment is
        // removed.
        activityCallback.onSubmit(getResources().getString(R.string.dummy_config), false, true);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();

    }

    @Override
    public void showApprovals(ArrayList<ApproveDummyModel> response) {
        phoneNumbers.clear();
        try {
            // Copies each approval's phone number in order; an exception is logged and leaves
            // phoneNumbers with whatever was added before it.
            if (response.size() >= 0 && !response.isEmpty() && response != null) {

                for (int i = 0; i < response.size(); i++) {
                    phoneNumbers.add(response.get(i).getPhoneNo());
                }
            }
        }catch (Exception e){
            Log.e(LoyalityPulloutResponse.class.getName(), "Exception : "+ e);
        }

    }

    @Override
    public void onMerchantListLoaded(LoyaltyListModel result) {

    }

    @Override
    public void showPullout(final LoyalityPulloutRoot root) {

    }

    @Override
    public void showTransfer(LoyalityTransferRoot root) {
        activityCallback.onSubmit(getResources().getString(R.string.merchant_search), false, false);
        // Passes the wallet balance from the response to the activity's total, then removes this
        // fragment.
        BonusPointsActivity.setTotalAmount(root.getResponse().getWalletbalance());
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

}
