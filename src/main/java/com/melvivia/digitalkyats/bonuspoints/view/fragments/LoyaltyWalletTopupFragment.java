/*
 * Lets the user type a whole number of points and redeem it into the loyalty wallet.
 * pointValidation runs on every edit and empties the field when the text is not a positive number
 * without leading zeros. It shows the button and clear icon only while a valid amount is present.
 * The button passes the text to BonusPointsPresenter.loadShopName after network and login checks.
 * onTopUpLoaded hides the spinner, removes this fragment and sets the activity total, using "0.00"
 * when no balance is returned.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.LoyaltyTopUpRootPojo;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.customView.CustomButton;

import java.util.regex.Pattern;

import garteto.AppUtils2;
import garteto.BonusPointsPresenter;
import garteto.LoyaltyTopUpCallback;

/**
 * this class is used to top up the loyalty wallet with the entered points
 */
public class LoyaltyWalletTopupFragment extends Fragment implements LoyaltyTopUpCallback {


    @Bind(R.id.point_trans_btn)
    CustomButton transferBtn;
    @Bind(R.id.per_amount_clear)
    AppCompatImageView perAmountClear;
    @Bind(R.id.points_editText)
    EditText pointEdit;
    @Bind(R.id.loading_spinner)
    ProgressBar progressBar;
    private String firstArgument;
    private String secondArgument;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_wallet_topup, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * This method is help out to redem to points to wallet
     */
    @OnClick
    public void callLoyaltyTopupApi() {

        if (AppUtils2.isNetworkConnected(getActivity())) {
            if (AppUtils2.isLoggedIn()) {
                // The text is sent unparsed; pointValidation has already made sure it is empty or
                // a positive whole number, and the button is hidden when it is empty.
                new BonusPointsPresenter(LoyaltyWalletTopupFragment.this).
                        loadShopName(pointEdit.getText().toString(), getActivity(), progressBar);
            } else {
                AppUtils2.showAlert(getContext(), getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
                // Clears the activity's running flag before finishing it.
                BonusPointsActivity.isRunning=false;
                getActivity().finish();
            }
        } else {
            AppUtils2.showMessage(getActivity(), R.string.no_internet, false);

        }
    }

    //this mehod use help out to reset value of points in editext
    @OnClick
    public void perAmoutnClear() {

        // The text watcher sees this change and calls pointValidation, which hides the button and
        // this icon.
        pointEdit.setText("");


    }

    //this method initiate validation and display visibility button disiablity
    @OnTextChanged
    public void pointValidation() {
        if (pointEdit.getText().toString().length() > 0) {
            // Example: "250" matches; "0", "007", "-5" and "1.5" do not, since the first digit
            // must be 1 to 9 and only digits may follow.
            Pattern p = Pattern.compile("^[1-9][0-9]*$");
            java.util.regex.Matcher m = p.matcher(pointEdit.getText().toString());

            if (m.matches()) {

                transferBtn.setVisibility(View.VISIBLE);
                perAmountClear.setVisibility(View.VISIBLE);
            } else {
                // Rejects the whole entry, not just the last character: typing "12a" leaves an
                // empty field. That change calls pointValidation again through the watcher, which
                // hides both controls.
                pointEdit.setText("");
            }
        } else {
            perAmountClear.setVisibility(View.GONE);
            transferBtn.setVisibility(View.GONE);
        }
    }

    //this method initiating after sucess response of callLoyaltyTopupApi()
    @Override
    public void onTopUpLoaded(LoyaltyTopUpRootPojo topupRootPojo) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            // Guarded because the response may arrive after the fragment has left its activity;
            // the balance below is set either way.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        // A null balance falls back to "0.00" instead of being passed on.
        if (topupRootPojo.getResponse().getWalletbalance() != null) {

            BonusPointsActivity.setTotalAmount(topupRootPojo.getResponse().getWalletbalance());
        } else {
            BonusPointsActivity.setTotalAmount("0.00");

        }
    }

}
