/*
 * Loads the user's resale entries through the bonus points presenter whenever its view is created,
 * keeps only those whose status is "Available", and shows the total of their point balances. The
 * filtered list stays in merchantList. Tapping the merchant row passes that list as a serializable
 * extra to a new BonusPointsActivity and finishes the current activity, or shows a toast when the
 * list is null or empty. The presenter answers through onValue with a JSON string, and onValue
 * also closes the progress dialog opened by loadMerchants.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.io.Serializable;
import java.util.List;

import garteto.BonusResaleResponse;
import garteto.BonusPointsPresenter;
import garteto.DialogCallback;
import garteto.OnStringCallback;
import garteto.AppConstants2;
import garteto.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BonusPointResaleFragment extends Fragment implements OnStringCallback {

    @Bind(R.id.merchant_selection)
    LinearLayout selectMerchant;

    @Bind(R.id.earn_points)
    CustomTextView earnPoints;

    /**
     * Stays null when the empty constructor is used; onViewCreated checks it before use.
     */
    private DialogCallback callback;

    /**
     * Null until onValue gets a successful response; after that it holds only the Available
     * entries.
     */
    List<BonusResaleMerchantPojo> merchantList;


    @SuppressLint("ValidFragment")
    public BonusPointResaleFragment(DialogCallback callback) {
        this.callback = callback;
    }

    public BonusPointResaleFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment to take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_point_resale, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts on each view creation, so coming back to this fragment reloads both
        // the list and the total.
        loadMerchants();
        if (callback != null) {
            callback.onToggle(true);
        }

    }


    @OnClick(R.id.merchant_selection)
    public void onSelectMerchant() {
        // Null covers both a response not yet received and one that never succeeded; an empty list
        // means every entry was filtered out.
        if(merchantList!=null&&merchantList.size()>0){
            Bundle args = new Bundle();
            args.putSerializable("list", (Serializable) merchantList);
            // The list travels under the "list" key together with the fixed position value.
            // Finishing the activity right after means back navigation does not return to this
            // screen.
            startActivity(new Intent(getContext(), BonusPointsActivity.class).putExtra(AppConstants2.Position, 10084).putExtras(args));
            getActivity().finish();
        }else{
            AppUtils2.showBottomToast(getActivity(),getResources().getString(R.string.resale_no_merchant_available));
        }

    }


    private void loadMerchants() {
        // The wait dialog shown here is closed at the end of onValue.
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
                        // Once Message is known to be "Success", Gson parses the same string a
                        // second time into the typed response.
                        BonusResaleResponse bonusListResponse = new Gson().fromJson(response, BonusResaleResponse.class);
                        if (bonusListResponse != null) {
                            merchantList = bonusListResponse.getResults();
                            // The list is walked backwards so removing index i does not shift
                            // entries still to visit. For example, with statuses [Available,
                            // other, Available] and balances 10, 7, 5: index 2 adds 5, index 1 is
                            // removed, and index 0 adds 10. That leaves two entries and a total of
                            // 15.
                            double totalPoint=0;


                            // Keep only available merchants and total their points
                            for (int i = merchantList.size()-1; i >=0 ; i--){
                                if((!merchantList.get(i).getmStatus().equals("Available"))){
                                    merchantList.remove(i);
                                }else{
                                    totalPoint+=(double)merchantList.get(i).getPointBalance();
                                }
                            }


                            // totalPoint + "" turns a total of 15 into "15.0" before
                            // formatKyatsAmount formats it for display.
                            earnPoints.setText(AppUtils2.formatKyatsAmount(totalPoint + "", getContext(),0,false));

                        }
                    } else {
                        // Two known server messages are matched ignoring case and replaced with
                        // localized strings; any other message is shown unchanged.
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
            // An index error is only logged, and the progress dialog is still closed below.
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils2.dismissProgressDialog();
        }
        // Reached on every path, both catches included, closing the dialog opened by
        // loadMerchants.
        AppUtils2.dismissProgressDialog();
    }
}
