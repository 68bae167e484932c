/*
 * Shows the chosen resale merchant's account number, shop name, point balance and selling price
 * for a final check, and on submit hands the list and selected index to the bonus points
 * presenter. The list and index arrive in the arguments bundle during onCreate, the views are
 * filled in onViewCreated, and the presenter answers through onMessage with a JSON string. A
 * DialogCallback, from the constructor or from the host activity, is told to toggle and retitle
 * the screen. The wait dialog opened on submit is closed when onMessage finishes.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BonusResaleMerchantPojo;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.List;

import garteto.BonusPointsPresenter;
import garteto.DialogCallback;
import garteto.OnMessageCallback;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BonusPointResaleConfirmation extends Fragment implements OnMessageCallback {

    @Bind(R.id.mobileNumber)
    CustomTextView mMobileNumber;

    @Bind(R.id.merchant)
    CustomTextView mMerchant;

    @Bind(R.id.selling_point)
    CustomTextView mSellingPoint;

    @Bind(R.id.selling_amount)
    CustomTextView mSellingAmount;

    @Bind(R.id.submit)
    CustomTextView submit;

    /**
     * Host hook for toggling and retitling; set by the one-argument constructor or by onAttach.
     */
    private DialogCallback callback;

    /**
     * Both come from the arguments bundle; position indexes merchantList, so both must be set
     * before populateViews reads them.
     */
    List<BonusResaleMerchantPojo> merchantList;

    int position;


    public BonusPointResaleConfirmation(DialogCallback callback) {
        this.callback = callback;
    }

    public BonusPointResaleConfirmation() {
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
        // onToggle runs even when no arguments were supplied. The title update below runs only
        // when arguments are present, and not when re-created: the host's title is not built yet.
        callback.onToggle(true);
        if (getArguments() != null) {
            Bundle args = getArguments();
            merchantList = (List<BonusResaleMerchantPojo>) args.getSerializable("list");
            position = args.getInt("pos");
            if (savedInstanceState == null) {
                callback.onSubmit(getResources().getString(R.string.bonus_points_resale), false, false);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_point_resale_confirmation, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateViews();

    }

    private void populateViews() {
        // The currency label starts with a space so it stays apart from the number once appended
        // after it.
        String currencyCode = " "+getActivity().getResources().getString(R.string.mmk);
        String amountValue = "" + AppUtils2.formatAmountPlain(Float.toString(merchantList.get(position).getSellingPrice()), getActivity());
        SpannableString txtSpannable = new SpannableString(currencyCode);
        // The span covers the whole label, so the currency renders at 70% of the view's text size
        // while the amount keeps full size.
        txtSpannable.setSpan(new RelativeSizeSpan(0.7f), 0, txtSpannable.length(), 0);
        // append keeps any text already in the view and adds the amount first, then the shrunk
        // currency suffix, so the span stays on the suffix only.
        mSellingAmount.append(amountValue);
        mSellingAmount.append(txtSpannable);
        mMobileNumber.setText(formatMobileNumber(merchantList.get(position).getMerchant().getMerchantAccountNo()));
        mMerchant.setText(merchantList.get(position).getMerchant().getShopName());
        // The point balance takes the same path as the selling price: Float.toString, then
        // AppUtils2 formatting.
        mSellingPoint.setText(""+AppUtils2.formatAmountPlain(Float.toString(merchantList.get(position).getPointBalance()), getActivity()));
    }

    // Shows the number as "(first part)fourth part" of its split form
    private String formatMobileNumber(String mobileNumber) {
        String strArray[] = PhoneNumberFormatter.getInstance().splitPhoneNumber(mobileNumber);
        Log.i("", "" + strArray);
        return "(" + strArray[0] + ")" + strArray[3];
    }

    /**
     * Opens a wait dialog that onMessage later closes. A new presenter is made per click with this
     * fragment as its message callback and is given the whole list together with the selected
     * index.
     */
    @OnClick(R.id.submit)
    public void onSubmitClick() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
        BonusPointsPresenter bonusPointsPresenter = new BonusPointsPresenter(this);
        bonusPointsPresenter.showResaleMerchants(getActivity(), merchantList, position);

    }

    /**
     * Reads the response's Message field: "Success" shows the localized resale-created dialog, any
     * other value is shown as sent, and a null response or one without Message shows the generic
     * error text. A string that is not valid JSON lands in the catch and shows that same generic
     * text.
     */
    @Override
    public void onMessage(String message) {
        try {
            if (message != null) {
                JSONObject jsonObjectNew = new JSONObject(message);
                if (jsonObjectNew.has("Message")) {
                    String merchantResponse = String.valueOf(jsonObjectNew.get("Message"));
                    if (merchantResponse.equals("Success")) {
                        AppUtils2.showTransactionSuccessDialog(getActivity(), getResources().getString(R.string.resale_successfull_created));
                    } else {
                        AppUtils2.showSuccessDialog(getActivity(), merchantResponse);
                    }
                } else {
                    AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));
                }
            } else {
                AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils2.showSuccessDialog(getActivity(), getActivity().getResources().getString(R.string.opps_msg));
            AppUtils2.dismissProgressDialog();
        }


        // Runs after every branch, the catch included, so the dialog from onSubmitClick is closed
        // whatever the response was.
        AppUtils2.dismissProgressDialog();

    }
}
