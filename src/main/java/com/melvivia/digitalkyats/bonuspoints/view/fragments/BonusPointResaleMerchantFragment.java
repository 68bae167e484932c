/*
 * Shows the merchant entry picked for resale, with its account number, shop name, point balance
 * and selling price placed in edit fields, and lets the user go back or go on to confirm. The list
 * and selected index come from the arguments bundle. Filling the views also starts a presenter
 * request, and its answer arrives in onValue, where it refreshes the activity-wide point total.
 * Back taps are passed to the DialogCallback. Submit retitles through the callback, then replaces
 * this fragment with a BonusPointResaleConfirmation carrying the same list and index.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusResaleMerchantPojo;
import com.melvivia.digitalkyats.bonuspoints.view.BonusPointsActivity;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.io.Serializable;
import java.util.List;

import garteto.BonusResaleResponse;
import garteto.BonusPointsPresenter;
import garteto.DialogCallback;
import garteto.OnStringCallback;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BonusPointResaleMerchantFragment extends Fragment implements OnStringCallback {

    @Bind(R.id.merchant_selectiona)
    LinearLayout llmerchant_selectiona;

    @Bind(R.id.submit)
    CustomTextView submit;

    @Bind(R.id.edt_number)
    CustomEdittext mMobileNumber;

    @Bind(R.id.select_merchant)
    CustomTextView mSelectMerchant;

    @Bind(R.id.selling_point)
    CustomEdittext mSellingPoint;

    @Bind(R.id.selling_amount)
    CustomEdittext mSellingAmount;

    @Bind(R.id.ll_selectmerchant)
    LinearLayout llSelectMerchant;

    /**
     * On submit it is handed to the confirmation fragment, so both screens report to the same
     * host.
     */
    private DialogCallback callback;
    /**
     * merchantList is the list from the arguments and is what submit forwards. availableMerchants
     * is filled separately from the presenter response and only feeds the point total.
     */
    List<BonusResaleMerchantPojo> merchantList;
    List<BonusResaleMerchantPojo> availableMerchants;
    /**
     * Index into merchantList; getInt gives 0 when the "pos" key is absent.
     */
    int position;


    @SuppressLint("ValidFragment")
    public BonusPointResaleMerchantFragment(DialogCallback callback) {
        this.callback = callback;
    }

    public BonusPointResaleMerchantFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Re-created by the system through the empty constructor: the host activity is the callback.
        if (callback == null && context instanceof DialogCallback) {
            callback = (DialogCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate dereferences the callback unconditionally, so the constructor, or the host
        // activity when re-created, must supply a non-null one.
        callback.onToggle(true);
        // The "list" and "pos" arguments are needed, because populateViews reads merchantList
        // without a check.
        if (getArguments() != null) {
            Bundle args = getArguments();
            merchantList = (List<BonusResaleMerchantPojo>) args.getSerializable("list");
            position = args.getInt("pos");


        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_point_resale_merchant, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateViews();

    }

    private void populateViews() {
        // The currency label gets a leading space and is shrunk to 70% through the span, matching
        // the confirmation screen's layout of amount followed by currency.
        String currencyCode = " " + getActivity().getResources().getString(R.string.mmk);
        String amountValue = "" + AppUtils2.formatAmountPlain(Float.toString(merchantList.get(position).getSellingPrice()), getActivity());
        SpannableString txtSpannable = new SpannableString(currencyCode);
        txtSpannable.setSpan(new RelativeSizeSpan(0.7f), 0, txtSpannable.length(), 0);
        // append keeps any text already in the field and adds the amount, then the smaller
        // currency suffix.
        mSellingAmount.append(amountValue);
        mSellingAmount.append(txtSpannable);
        mMobileNumber.setText(formatMobileNumber(merchantList.get(position).getMerchant().getMerchantAccountNo()));
        mSelectMerchant.setText(merchantList.get(position).getMerchant().getShopName());
        mSellingPoint.setText("" + AppUtils2.formatAmountPlain(Float.toString(merchantList.get(position).getPointBalance()), getActivity()));
        // The request starts only after the fields are filled; its result goes to onValue and
        // never touches these fields.
        loadMerchants();
    }

    // Shows the number as "(first part)fourth part" of its split form
    private String formatMobileNumber(String mobileNumber) {
        String strArray[] = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNumber);
        Log.i("", "" + strArray);
        return "(" + strArray[0] + ")" + strArray[3];
    }

    /**
     * Both clickable rows end in onBackClick, so either one sends the user back through the
     * callback.
     */
    @OnClick(R.id.merchant_selectiona)
    public void onbacPressedf() {
        onBackClick();
    }

    @OnClick(R.id.ll_selectmerchant)
    public void onBackClick() {
        // Going back is left to the host through onConfirm; callback must be non-null here, as
        // onCreate already required.
        callback.onConfirm();
    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {

        // The host is retitled first, then the same callback is handed to the confirmation
        // fragment so it reports to the same host.
        callback.onSubmit(getResources().getString(R.string.bonus_points_resale), false, false);
        showFragment(new BonusPointResaleConfirmation(callback));

    }

    private void showFragment(Fragment fragment) {
        // Same "list" and "pos" keys that BonusPointResaleConfirmation reads in its onCreate.
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) merchantList);
        args.putInt("pos", position);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Custom animations apply to operations added after them, so they must come before
        // replace.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
        // replace removes whatever fragment is in frame_containerone; with no addToBackStack call,
        // this step is not recorded for back navigation.
        fragmentTransaction.replace(R.id.frame_containerone, fragment, "bonus_fragment");
        // Arguments are set before commit, so the new fragment has them by its onCreate.
        fragment.setArguments(args);
        fragmentTransaction.commit();
    }

    private void loadMerchants() {
        // The wait dialog is closed at the end of onValue on every path.
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
        BonusPointsPresenter bonusPointsPresenter = new BonusPointsPresenter(this);
        bonusPointsPresenter.loadApprovals(getActivity());
    }

    @Override
    public void onValue(String response) {
        try {
            if (response != null) {
                JSONObject jsonObjectNew = new JSONObject(response);
                if (jsonObjectNew.has("Message")) {
                    String value = String.valueOf(jsonObjectNew.get("Message"));
                    if (value.equals("Success")) {
                        BonusResaleResponse bonusListResponse = new Gson().fromJson(response, BonusResaleResponse.class);
                        if (bonusListResponse != null) {
                            // Kept apart from merchantList, so filtering the response never moves
                            // the index that submit forwards.
                            availableMerchants = bonusListResponse.getResults();
                            // Same backward filter as the list screen: with statuses [Available,
                            // other, Available] and balances 10, 7, 5, the middle entry is removed
                            // and the total becomes 15.
                            double totalPoint=0;
                            // Keep only available merchants and total their points
                            for (int i = availableMerchants.size()-1; i >=0 ; i--){
                                if((!availableMerchants.get(i).getmStatus().equals("Available"))){
                                    availableMerchants.remove(i);
                                }else{
                                    totalPoint+=(double)availableMerchants.get(i).getPointBalance();
                                }
                            }

                            // The total is handed to a static setter on BonusPointsActivity as
                            // text, so a total of 15 is passed as "15.0".
                            BonusPointsActivity.setPoints(totalPoint + "");
                        }
                    } else {
                        // Known server messages are matched ignoring case and mapped to localized
                        // strings; others are shown as sent.
                        if (value.equalsIgnoreCase("No bonus point found.")) {
                            AppUtils2.showSuccessDialog(getActivity(), getString(R.string.bonus_point_not_fount));
                        } else if (value.equalsIgnoreCase("We can not process your request at the moment. Please try again later.")) {
                            AppUtils2.showSuccessDialog(getActivity(), getString(R.string.we_can_not_proceed_request));
                        } else {
                            AppUtils2.showSuccessDialog(getActivity(), value);
                        }

                    }

                } else {
                    AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));
                }


            } else {
                AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));
            }
        } catch (IndexOutOfBoundsException e) {
            // An index error is only logged; the dialog is still closed below.
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils2.dismissProgressDialog();
        }
        // Runs after every branch and catch, closing the dialog opened by loadMerchants.
        AppUtils2.dismissProgressDialog();
    }
}
