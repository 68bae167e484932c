/*
 * Runs the redeem-points screen. It asks a RedeemOfferPresenter for offers, keeps one offer per
 * merchant, lists them with RedeemPointAdapter, and on a tap opens RedeemPointListFragment for
 * that merchant through the host's FragmentHost. The host must be a FragmentHost (checked in
 * onAttach) and a BonusPointPurchaseMainActivity (cast in setupViews). The fragment shares state
 * with that activity: the full offer list goes into activity.redeemItems, and the activity's
 * finishing flag makes onResume reload. The TransactionHistoryView methods supply request values
 * and receive results, errors and loading state, and a text watcher formats the amount field with
 * thousands separators.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.reedampoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.reedampoint.BonusPointPurchaseMainActivity;
import com.melvivia.digitalkyats.reedampoint.fragments.redeempointlist.RedeemPointListFragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DbHelper;
import garteto.FragmentHost;
import garteto.RedeemOffer;
import garteto.RedeemOfferPresenter;
import garteto.TransactionHistoryView;

public class RedeemPointFragment extends Fragment implements RedeemPointAdapter.OnPointSelectedListener, TransactionHistoryView {

    @Bind(R.id.rv_reedam_list)
    RecyclerView rvReedamList;
    @Bind(R.id.topup_amt_fieldId)
    CustomEdittext topupAmtFieldId;
    @Bind(R.id.topup_amt_btnId)
    CustomTextView topupAmtBtnId;
    @Bind(R.id.bottom_linear_amt_layout)
    LinearLayout bottomLinearAmtLayout;
    @Bind(R.id.lin_hint)
    LinearLayout linHint;
    @Bind(R.id.lin_no_record)
    LinearLayout linNoRecord;
    @Bind(R.id.image)
    AppCompatImageView noImage;

    private RedeemPointAdapter adapter;
    private BonusPointPurchaseMainActivity activity;
    /**
     * Merchant name of the last offer tapped while online, which openPointList passes on; it stays
     * null until such a tap.
     */
    private String redeemData;
    private Context context;
    private RedeemOfferPresenter presenter;
    private FragmentHost listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_reedam_point, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Runs on each view creation. The recycler is set up before refreshList so the adapter exists
     * when results come back. The cast throws if the host is another activity type.
     */
    private void setupViews() {
        activity = (BonusPointPurchaseMainActivity) getActivity();
        context = getContext();
        noImage.setImageDrawable(getResources().getDrawable(R.drawable.bonus_home));
        setupAmountField();
        setupRecycler();
        presenter = new RedeemOfferPresenter(this);
        refreshList();
    }

    private void setupRecycler() {
        adapter = new RedeemPointAdapter(this);
        rvReedamList.setLayoutManager(new LinearLayoutManager(context));
        rvReedamList.setAdapter(adapter);
    }

    private void setupAmountField() {
        topupAmtFieldId.clearFocus();
        topupAmtFieldId.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The listener is removed while the text is rewritten, because setText would
                // otherwise call afterTextChanged again and loop. It is added back below whatever
                // the parse outcome.
                topupAmtFieldId.removeTextChangedListener(this);

                try {
                    String originalString = s.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        // Separators from the previous formatting are stripped before parsing.
                        // Typing a digit after 1,234 gives "1,2345", which becomes 12345 and then
                        // "12,345".
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Empty text, non-digits or a value beyond the long range throw
                    // NumberFormatException, which leaves the field text unchanged.
                    longval = Long.parseLong(originalString);

                    // Locale.US makes the grouping separator a comma, which matches the character
                    // stripped above.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    topupAmtFieldId.setText(formattedString);
                    // Moves the cursor to the end of the reformatted text so typing continues
                    // after the last digit.
                    topupAmtFieldId.setSelection(topupAmtFieldId.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                topupAmtFieldId.addTextChangedListener(this);

                // The button shows the selected drawable and white text whenever the field holds
                // any text, and the default drawable and black text when it is empty.
                if (s.toString().length() > 0) {
                    topupAmtBtnId.setBackgroundResource(R.drawable.selected_gray_bg);
                    topupAmtBtnId.setTextColor(getResources().getColor(R.color.white));
                } else {
                    topupAmtBtnId.setBackgroundResource(R.drawable.topup_default_gray_bg);
                    topupAmtBtnId.setTextColor(getResources().getColor(R.color.black));
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached host.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with a RuntimeException when the host cannot open fragments or set the
        // title.
        if (context instanceof FragmentHost) {
            listener = (FragmentHost) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void showTransactions(List<RedeemOffer> list) {
        // A null or empty list shows the no-record panel; otherwise the deduplicated list replaces
        // the adapter's rows.
        if (list != null && list.size() > 0) {
            showEmptyState(false);
            showItems(groupByName(list));
        } else {
            showEmptyState(true);
        }
    }


    /**
     * Keeps the first offer for each merchant name, case ignored, in order of first appearance.
     * For example, offers for A, B, a and C give A (first), B and C. The full list is stored on
     * the activity.
     */
    private List<RedeemOffer> groupByName(@NonNull List<RedeemOffer> activation) {
        activity.redeemItems = activation;
        LinkedHashSet<String> uniqueMerchant = new LinkedHashSet<>();
        for (RedeemOffer redeemOffer : activation) {
            uniqueMerchant.add(activity.cutNull(redeemOffer.getMerchantName()).toLowerCase(Locale.US));
        }
        List<String> merchantList = new ArrayList<>(uniqueMerchant);
        List<RedeemOffer> tempList = new ArrayList<>();
        // The work grows with names times offers, because each name rescans the offer list from
        // the start.
        for (int i = 0; i < uniqueMerchant.size(); i++) {
            for (RedeemOffer activation1 : activation) {
                if (merchantList.get(i).equalsIgnoreCase(activity.cutNull(activation1.getMerchantName()))) {
                    tempList.add(activation1);
                    break;
                }
            }
        }
        return tempList;
    }


    @OnClick(R.id.topup_amt_btnId)
    public void onViewClicked() {

    }

    private void showEmptyState(boolean show) {
        try {
            // The panel and the list are shown one at a time and the hint is always hidden. The
            // NullPointerException catch covers calls after onDestroyView, when ButterKnife.unbind
            // has set these views to null.
            linNoRecord.setVisibility(show ? View.VISIBLE : View.GONE);
            rvReedamList.setVisibility(show ? View.GONE : View.VISIBLE);
            linHint.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void showItems(List<RedeemOffer> list) {
        adapter.setItems(list);
    }

    @Override
    public void showError(String error) {
        // An error also switches the screen to the no-record panel.
        activity.showNormalToast(error);
        showEmptyState(true);
    }

    @Override
    public void showLoading() {
        // Relies on the context stored in setupViews.
        AppUtils2.showProgressDialog(context, context.getResources().getString(R.string.wait), false);
    }

    @Override
    public void hideLoading() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Despite their names, these getters return the SIM id, the customer id, and the MOBILENO and
     * OTP values from AppPreferences. A missing preference gives an empty string.
     */
    @Override
    public String getFilterType() {
        return DbHelper.getInstance().getSimId();
    }

    @Override
    public String getFromDate() {
        return DbHelper.getInstance().getCustomerId();
    }

    @Override
    public String getToDate() {
        return AppPreferences.getInstance().getString("MOBILENO", "");
    }

    @Override
    public String getSearchText() {
        // Joins nine comma-separated fields: a literal 0, then the app version code, Android id,
        // device model, brand, Android version, device id, cell id and SIM id.
        return "0" + "," + AppUtils2.getVersionCode(context) + "," + AppUtils2.getAndroidId(context) + "," + AppUtils2.getDeviceModel() + "," + AppUtils2.getDeviceBrand() + "," + AppUtils2.getAndroidVersion() + "," + AppUtils2.getDeviceId(context) + "," + AppUtils2.getCellId(context) + "," + DbHelper.getInstance().getSimId();
    }

    @Override
    public String getMobileNumber() {
        return AppPreferences.getInstance().getString("OTP", "");
    }

    @Override
    public void onPointSelected(String item) {
        // A null name is ignored. Without a network connection a toast is shown and redeemData
        // keeps its previous value.
        if (item != null) {
            if (AppUtils2.isNetworkConnected(context)) {
                redeemData = item;
                openPointList();
            } else {
                activity.showNormalToast(getResources().getString(R.string.no_internet));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // listener and activity are set by this point, because onAttach and onViewCreated run
        // before onResume.
        listener.setTitle(getResources().getString(R.string.redeem_points));
        // The activity's finishing flag requests one reload on return. It is cleared so later
        // resumes do not reload again.
        if (activity.finishing) {
            refreshList();
            activity.finishing = false;
        }
    }

    private void refreshList() {
        if (adapter != null) {
            // Old rows are cleared before the new request so stale offers do not show while
            // loading.
            adapter.setItems(new ArrayList<>());
        }
        presenter.loadRedeemOptions(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 closes the whole host activity; 100 reopens the point list for the
        // merchant kept in redeemData.
        if (requestCode == 1) {
            getActivity().finish();
        } else if (requestCode == 100) {
            openPointList();
        }
    }

    private void openPointList() {
        Fragment redeemList = new RedeemPointListFragment();
        Bundle bundle = new Bundle();
        // The merchant name goes into the arguments under the key dataRedeem.
        bundle.putString("dataRedeem", redeemData);
        redeemList.setArguments(bundle);
        listener.openFragment(redeemList, R.anim.enter_from_right, R.anim.enter_from_left);
    }
}
