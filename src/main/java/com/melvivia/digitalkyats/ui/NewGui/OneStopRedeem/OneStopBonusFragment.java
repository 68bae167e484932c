/*
 * Shows the one-stop merchant's bonus points as a list with one row per merchant id plus a total,
 * and opens the redeem screen for a tapped row. onCreateView binds views, sets up an empty list
 * and adapter, then, if logged in, sends the signed LOYALTYVIEW request. requestSuccess splits the
 * pipe-delimited reply into entries, sorts them by merchant id and groups them. fullBonusList
 * keeps the ungrouped entries for filterBonusList, while bonusList and groupedBonusList are
 * parallel lists rebuilt by groupByMerchant, so one row index finds both the summed entry and its
 * raw entries.
 */
package com.melvivia.digitalkyats.ui.NewGui.OneStopRedeem;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import garteto.LoyaltyPointsResponse;
import com.melvivia.digitalkyats.TopupMultiple.Model.BuyRedeemPointsModel;
import com.melvivia.digitalkyats.TopupMultiple.Model.SellBonusPoint;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.LoyaltyListModel;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.ViewBonusPointsDto;
import com.melvivia.digitalkyats.ui.NewLoyDisRedeemTab;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.LoyaltyAdapter;
import garteto.NetworkRequestSender;
import garteto.RecyclerClickListener;
import garteto.RecyclerTouchListener;
import garteto.RequestCallback;
import com.google.gson.reflect.TypeToken;

public class OneStopBonusFragment extends Fragment implements RecyclerClickListener, RequestCallback
{

    /**
     * Replaced after each successful fetch, because groupByMerchant swaps bonusList for a new list
     * that the previous adapter does not hold.
     */
    private LoyaltyAdapter bonusAdapter;

    /**
     * bonusList holds one summed entry per merchant, as shown in the list; fullBonusList holds the
     * ungrouped entries that filtering starts from.
     */
    ArrayList<LoyaltyListModel> bonusList,fullBonusList;
    /**
     * Index i holds the raw entries that were summed into bonusList index i.
     */
    ArrayList<ArrayList<LoyaltyListModel>> groupedBonusList;
    private float totalPoints = 0;
    /**
     * Filled from a 1114 reply; a row with this merchant id shows a warning instead of opening the
     * redeem screen.
     */
    private String topupMerchantNumber="";

    @Bind(R.id.recyclerView)
    RecyclerView mBonusRecylerView;

    @Bind(R.id.total_points_input)
    CustomTextView mTotalPoints;

    @Bind(R.id.totalCardView)
    CardView totalCardView;

    @Bind(R.id.container)
    RelativeLayout container;

    @Bind(R.id.llinear_contact_item_row)
    RelativeLayout emptyContainer;

    @Bind(R.id.image)
    ImageView emptyImage;

    @Bind(R.id.text)
    CustomTextView emptyText;

    @Override
    public View onCreateView
            (
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_one_stop,null);
        // Views must be bound before setupViews, which uses the bound fields.
        ButterKnife.bind(this,view);

        setupViews();

        // Without a login only a dialog is shown, so the list stays empty and the total card stays
        // hidden.
        if (AppUtils2.isLoggedIn())
        {
          fetchBonusPoints();
        }
        else

        {
            AppUtils2.showAlertDialog(getContext(),
                    getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);
        }
        return view;
    }

    private void setupViews()
    {
        emptyImage.setImageResource(R.drawable.flat_icon_bonus);
        bonusList = new ArrayList<LoyaltyListModel>();
        fullBonusList = new ArrayList<>();

        // Both the list container and the total card start hidden; the container is only shown
        // once a reply carries a merchant id.
        container.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mBonusRecylerView.setLayoutManager(layoutManager);
        mBonusRecylerView.setItemAnimator(new DefaultItemAnimator());

        mBonusRecylerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // Taps reach onItemClick through this touch listener, with this fragment as the click
        // target.
        mBonusRecylerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mBonusRecylerView, this));

        bonusAdapter = new LoyaltyAdapter(bonusList,true,getActivity());
        mBonusRecylerView.setAdapter(bonusAdapter);
        totalCardView.setVisibility(View.GONE);
    }


    private void fetchBonusPoints() {

        showProgress();
        // The request goes to the base URL with requesttype LOYALTYVIEW, signed over the agent
        // code and token from buildRequestBundle.
        String params = AppUtils2.buildSignedParams(ApiUrls.baseUrl + ";requesttype=LOYALTYVIEW", buildRequestBundle());
        // The reply arrives in requestSuccess under request id 1041902, or in requestFailure or
        // requestInternetIssue, each of which closes the progress dialog.
        new NetworkRequestSender(getActivity(), this).requestCode1041902(params);

    }

    private Bundle buildRequestBundle() {
        Bundle data = new Bundle();

        // Both values come from preferences and default to an empty string when absent.
        data.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        data.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        return data;

    }

    @Override
    public <T> void requestSuccess(int requestID, T data) {
        // A 1114 reply, whatever its code, leads to a new loyalty fetch; only a 200 code first
        // records the top-up merchant number.
        if (requestID==1114) {
            LoyaltyPointsResponse response = (LoyaltyPointsResponse) data;
            if (response.getCode() == 200) {
                extractTopupMerchantNumber(response);
                fetchBonusPoints();
            } else {
                fetchBonusPoints();
            }
        }
        else if(requestID==1041902)
        {
            hideProgress();
            ViewBonusPointsDto e = (ViewBonusPointsDto)data;

            // Result code 0 fills the list, 929 and 930 show a dialog that returns to the home
            // screen, and any other code shows the empty view.
            if (e.response.resultcode.equals("0"))
            {

                if (e.response.getMerchantid() != null && !e.response.getMerchantid().equals("")) {
                    container.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);

                    String accnumber = e.response.getMerchantid();
                    String accName = e.response.getMerchant();
                    String points = e.response.getLoyaltypoints();
                    String expiry = e.response.getExpirydate();

                    // The four fields are parallel pipe-delimited lists, so index i of each
                    // describes one entry; the loop reads index i of all four for each account
                    // name.
                    String[] ccardNumber = accnumber.split("\\|");
                    String[] accountName = accName.split("\\|");
                    String[] amount = points.split("\\|");
                    String[] exDAte = expiry.split("\\|");
                    int len = accountName.length;
                    ArrayList<LoyaltyListModel> list = new ArrayList<LoyaltyListModel>();

                    if (len != 0) {
                        // When the first name is empty, the raw unsplit strings become a single
                        // entry, with no merchant filter and no sort.
                        if (accountName[0].equals("") || accountName[0] == null) {
                            list.add(new LoyaltyListModel(accName, accnumber, points, expiry));
                        } else {
                            for (int i = 0; i < len; i++) {
                                // only entries of the one-stop merchant are listed
                                if ((ccardNumber[i].contains("0095900000000"))) {
                                    list.add(new LoyaltyListModel(accountName[i], ccardNumber[i], amount[i], exDAte[i]));
                                }
                            }
                            // Grouping only merges neighbouring entries, so sorting by merchant id
                            // puts equal ids next to each other first.
                            Collections.sort(list, new OneStopBonusFragment.MerchantIdComparator());
                        }

                        // Replaces bonusList with one summed entry per merchant and rebuilds
                        // groupedBonusList to match it.
                        groupByMerchant(list);

                        fullBonusList.clear();
                        fullBonusList.addAll(list);
                        // A new adapter is needed because bonusList now refers to the list
                        // groupByMerchant built.
                        bonusAdapter = new LoyaltyAdapter(bonusList, true, getActivity());
                        mBonusRecylerView.setAdapter(bonusAdapter);

                        // Sums the already grouped points; for rows of 15.0 and 3.0 the total is
                        // 18.0. A points value that is not a number makes parseFloat throw.
                        totalPoints = 0;
                        for (int i = 0; i < bonusList.size(); i++) {
                            totalPoints = totalPoints + Float.parseFloat(bonusList.get(i).getPoints());
                        }

                        mTotalPoints.setText(AppUtils2.formatNumberWithCommas(String.valueOf(totalPoints)));

                    }
                }
                else
                {
                    // A reply whose merchant id is null or empty counts as no bonus points and
                    // shows the empty view.
                    container.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                }
            }
            else if (e.response.resultcode.equals("929")) {
                // true makes the dialog's OK button open the home screen with a cleared task.
                showDialog(e.response.resultdescription, true);
            } else if (e.response.resultcode.equals("930")) {
                showDialog(e.response.resultdescription, true);
            }
            else
            {
                container.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Reads the reply's data as a JSON list of SellBonusPoint and takes the merchant mobile number
     * of the first entry in the first TOPUP item that has any, then stops searching.
     */
    private void extractTopupMerchantNumber(LoyaltyPointsResponse response) {
        Type listType = new TypeToken<List<SellBonusPoint>>() {
        }.getType();

        List<SellBonusPoint> sellBonusPoints = new Gson().fromJson(response.getData(), listType);
        if (sellBonusPoints.size() > 0) {
            for (SellBonusPoint bonusPoint : sellBonusPoints) {
                if (bonusPoint.getTransactionTypeName().equals("TOPUP")) {
                    if (bonusPoint.getBuyRedeemPointsModel().size() > 0) {

                        List<BuyRedeemPointsModel> redeemPointsModelList = bonusPoint.getBuyRedeemPointsModel();
                        if(redeemPointsModelList.size()>0)
                        {
                            topupMerchantNumber = redeemPointsModelList.get(0).getMerchantMobileNumber();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Matches the query case-insensitively as a substring of the merchant name or merchant id of
     * each ungrouped entry, then regroups the matches; an empty query restores every entry.
     */
    public void filterBonusList(String query) {
        if (bonusList != null) {
            // This clears the list the adapter holds before groupByMerchant builds a new one, so
            // the adapter has to be given the new list below.
            bonusList.clear();
            if (query.isEmpty()) {
                bonusList.addAll(fullBonusList);
            } else {
                query = query.toLowerCase();
                for (LoyaltyListModel loyaltyListModel : fullBonusList) {
                    String title = loyaltyListModel.getMerchantId().toLowerCase();
                    if (loyaltyListModel.getMerchantName().toLowerCase().contains(query) || title.toLowerCase().contains(query)) {
                        bonusList.add(loyaltyListModel);
                    }
                }

            }

            // Filtered entries keep the sorted order of fullBonusList, so equal merchant ids are
            // still adjacent and group correctly.
            groupByMerchant(bonusList);

            if (bonusAdapter != null) {
                // setItems passes the list groupByMerchant just built, since bonusList no longer
                // refers to the adapter's old list.
                bonusAdapter.setItems(bonusList);
                bonusAdapter.notifyDataSetChanged();
            }


        }
    }

    @Override
    public <T> void requestFailure(int requestID, T data) {
        hideProgress();
    }

    @Override
    public void requestInternetIssue(int requestID) {
        hideProgress();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is ignored and position n maps to index n-1 in bonusList and groupedBonusList
        // alike.
        if (position > 0) {
            if (bonusList.get(position - 1).getMerchantId().equals(topupMerchantNumber)) {
                showDialog(getActivity().getResources().getString(R.string.ok_topup_point_warning), false);
            } else {

                LoyaltyListModel viewLoyaltyLisyDetail = bonusList.get(position - 1);
                String val = bonusList.get(position - 1).getPoints();
                // The raw entries of the tapped merchant go along with the summed entry, so the
                // redeem screen receives both.
                ArrayList<LoyaltyListModel> list = groupedBonusList.get(position - 1);
                Intent i = new Intent(getActivity(), NewLoyDisRedeemTab.class);
                i.putExtra("class_list", list);
                i.putExtra("class", viewLoyaltyLisyDetail);
                i.putExtra("isLoyalty",true);
                i.putExtra("tAmount", val);
                i.putExtra("isOneStopRedem",true);
                // The result comes back under request code 201.
                startActivityForResult(i, 201);
            }
        }
    }

    // Groups consecutive entries with the same merchant id and keeps one summed entry per group in bonusList.
    private void groupByMerchant(ArrayList<LoyaltyListModel> list) {
        int length = list.size();

        String tempNumber = "";
        groupedBonusList = new ArrayList<ArrayList<LoyaltyListModel>>();
        ArrayList<LoyaltyListModel> LoyaltyGroupList = new ArrayList<LoyaltyListModel>();
        // A walk through ids A, A, B adds A and A to one group; at B the ids differ, so tempNumber
        // is reset, the group is closed and B is read again to start a new group. The last group
        // is closed once j reaches the end. An empty list gives no groups and an empty bonusList.
        for (int i = 0, j = 0; i < length; ) {
            if (tempNumber.equals("") || list.get(j).getMerchantId().equals(tempNumber)) {
                LoyaltyGroupList.add(list.get(j));
                tempNumber = list.get(j).getMerchantId();
                j++;
                i = j;
                if (i < length) {
                    continue;
                }
            } else {
                // i and j stay the same here, so the same entry is read again on the next pass,
                // now as the first of a new group.
                tempNumber = "";
            }
            groupedBonusList.add(LoyaltyGroupList);
            LoyaltyGroupList = new ArrayList<LoyaltyListModel>();
        }

        ArrayList<LoyaltyListModel> tempList = new ArrayList<LoyaltyListModel>();
        for (int i = 0; i < groupedBonusList.size(); i++) {
            ArrayList<LoyaltyListModel> temp = groupedBonusList.get(i);
            String exdate = "";
            String merchantName = "";
            String merchantId = "";
            float bonusPoints = 0.0f;
            for (int j = 0; j < temp.size(); j++) {
                LoyaltyListModel loyaltyListModel = temp.get(j);
                // Name, id and expiry date come from the last entry of the group, while the points
                // are summed; A with 10 and 5 gives one entry with points 15.0.
                exdate = loyaltyListModel.getExDate();
                merchantName = loyaltyListModel.getMerchantName();
                merchantId = loyaltyListModel.getMerchantId();
                bonusPoints = bonusPoints + Float.parseFloat(loyaltyListModel.getPoints());
            }
            LoyaltyListModel dummy = new LoyaltyListModel(merchantName, merchantId, String.valueOf(bonusPoints), exdate);
            tempList.add(dummy);
        }

        // bonusList now refers to a new list, and any adapter built on the old list keeps showing
        // that old list.
        bonusList = (ArrayList<LoyaltyListModel>) tempList.clone();
    }

    /**
     * Sorts entries by merchant id in plain string order.
     */
    public class MerchantIdComparator implements Comparator<LoyaltyListModel> {

        @Override
        public int compare(LoyaltyListModel lhs, LoyaltyListModel rhs) {
            return compareByMerchantId(lhs, rhs);
        }

        public int compareByMerchantId(final LoyaltyListModel lhs, final LoyaltyListModel rhs) {
            String merchantId1 = lhs.getMerchantId();
            String merchantId2 = rhs.getMerchantId();

            // Lexicographic order, so "10" sorts before "9".
            return merchantId1.compareTo(merchantId2);
        }
    }

    public void showProgress() {
        AppUtils2.showProgressDialog(getActivity(), getString(R.string.wait));
    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    public void onSelectionCleared(int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * logut true sends the user to the home screen with a cleared task once OK is tapped; false
     * only closes the dialog. Nothing is shown when the fragment is not attached to an activity.
     */
    public void showDialog(String case_value, final Boolean logut) {
        if(getActivity()!=null)
        {

            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dailog);

            ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
            alert.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flat_icon_discount));
            CustomTextView text = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
            CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
            title.setVisibility(View.GONE);
            CustomButton dialogButton = (CustomButton) dialog.findViewById(R.id.tv_ok);
            dialogButton.setBackgroundColor(getActivity().getResources().getColor(R.color.red_bus));
            dialogButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            CustomButton dialogButton2 = (CustomButton) dialog.findViewById(R.id.tv_cancel);
            dialogButton2.setVisibility(View.GONE);
            LinearLayout backgound = (LinearLayout) dialog.findViewById(R.id.mainLayout);

            text.setText(case_value);
            Typeface typeface = AppUtils2.getAppTypeface(getActivity());
            text.setTypeface(typeface, Typeface.BOLD);
            // By default the dialog can only be closed with its OK button.
            dialog.setCancelable(false);

            // For this message the OK button is hidden and Back closes the dialog.
            if (case_value.contains(getString(R.string.personal_account_text))) {
                dialog.setCancelable(true);
                dialogButton.setVisibility(View.GONE);
                text.setTextColor(getResources().getColor(R.color.white));
                backgound.setBackgroundResource(R.drawable.custom_layout_reg);
            }

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Flags NEW_TASK and CLEAR_TASK together end the current task, so Back cannot
                    // return to this screen.
                    if ((logut == true)) {
                        Intent i = new Intent(getActivity(), NewHomeScreen.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);
                    }

                }
            });
            dialog.show();

        }


    }
}
