/*
 * Shows a customer's bonus points per merchant as a list with a total, and lets a row open the
 * redeem screen. onCreateView binds the views and sets up an empty list, then requests the loyalty
 * view if the user is logged in. requestSuccess splits the '|'-packed response into entries, sorts
 * them by merchant id, merges equal ids into one summed row through groupByMerchant, and totals
 * the points. allList keeps the sorted single entries, while displayList and groupedList hold the
 * merged rows and their members at matching indices; filterList rebuilds both and onItemClick
 * reads them.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonus_discount;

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

import com.google.gson.reflect.TypeToken;
import garteto.RecyclerClickListener;
import garteto.RecyclerTouchListener;
import garteto.RequestCallback;
import garteto.LoyaltyAdapter;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.AppUtils2;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class BonusFragment extends Fragment implements RecyclerClickListener, RequestCallback {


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


    /**
     * Recreated after each successful fetch, because groupByMerchant replaces the displayList
     * object this adapter was built on.
     */
    private LoyaltyAdapter adapter;


    /**
     * allList holds the sorted, ungrouped entries and is the source for filtering; displayList
     * holds one merged row per merchant.
     */
    ArrayList<LoyaltyListModel> allList, displayList;
    /**
     * Index i holds the raw entries merged into displayList row i, so the two lists must be
     * rebuilt together.
     */
    ArrayList<ArrayList<LoyaltyListModel>> groupedList;
    /**
     * Sum of every raw point value except those of the excluded merchant id; it is reset before
     * each recalculation.
     */
    private float totalPoints = 0;
    /**
     * Merchant id whose row only shows a warning in onItemClick; it stays empty until a successful
     * sell-bonus response supplies one.
     */
    private String topupMerchantMobile = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bonus, null);
        // The views must be bound before setupRecyclerView uses them.
        ButterKnife.bind(this, v);
        setupRecyclerView();
        // Without a login the fetch is skipped and only the token-expired dialog appears, so the
        // list stays empty and hidden.
        if (AppUtils2.isLoggedIn())
            fetchLoyaltyList();
        else
            AppUtils2.showMessageDialog(getContext(), getActivity().getResources().getString(R.string.token_expired), R.drawable.flat_icon_new_bonus);

        return v;
    }


    private void setupRecyclerView() {
        emptyImage.setImageResource(R.drawable.flat_icon_bonus);
        displayList = new ArrayList<>();
        allList = new ArrayList<>();
        // The list area stays hidden until a response that carries a merchant id arrives.
        container.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mBonusRecylerView.setLayoutManager(mLayoutManager);
        mBonusRecylerView.setItemAnimator(new DefaultItemAnimator());
        mBonusRecylerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Taps on rows reach this fragment as onItemClick calls through this touch listener.
        mBonusRecylerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                mBonusRecylerView, this));
        adapter = new LoyaltyAdapter(displayList, true, getActivity());
        mBonusRecylerView.setAdapter(adapter);
    }

    /**
     * Does nothing while the list container is hidden, so the total card cannot show over the
     * empty state.
     */
    public void setTotalCardVisibility(int type) {
        if (container.getVisibility() == View.VISIBLE)
            totalCardView.setVisibility(type);
    }


    private void fetchLoyaltyList() {
        String url;
        String URL = ApiUrls.SERVICE_URL + ";requesttype=LOYALTYVIEW";
        Bundle params = buildRequestParams();
        url = AppUtils2.buildUrl(URL, params);
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
        // The reply comes back through requestSuccess under identifier 1041902, or through
        // requestFailure or requestInternetIssue.
        networkRequestSender.requestCode1041902(url);


    }


    private Bundle buildRequestParams() {
        Bundle bundle = new Bundle();
        // If these preferences are missing they fall back to empty strings, and the request is
        // still sent.
        bundle.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        bundle.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        return bundle;
    }


    @Override
    public <T> void requestSuccess(int requestIdentifier, T response) {
        // Identifier 1114 carries sell-bonus data; whatever its code, the loyalty list is fetched
        // again afterwards.
        if (requestIdentifier == 1114) {
            LoyaltyPointsResponse bonusPointSellingResponse = (LoyaltyPointsResponse) response;
            // Only a 200 code updates topupMerchantMobile before the refetch.
            if (bonusPointSellingResponse.getCode() == 200) {
                parseSellBonusPoints(bonusPointSellingResponse);
                fetchLoyaltyList();
            } else {
                fetchLoyaltyList();
            }
        } else if (requestIdentifier == 1041902) {
            hideLoading();
            ViewBonusPointsDto res = (ViewBonusPointsDto) response;
            // Result code "0" means success; a missing or empty merchant id then leaves nothing to
            // list, so the empty state is shown.
            if (res.response.resultcode.equals("0")) {
                if (res.response.getMerchantid() == null || res.response.getMerchantid().equals("")) {
                    container.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);

                } else {
                    container.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    String MerchantId = res.response.getMerchantid();
                    String MerchantName = res.response.getMerchant();
                    String Points = res.response.getLoyaltypoints();
                    String ExDate = res.response.getExpirydate();
                    // The response packs several entries into '|'-separated fields
                    String[] values1 = MerchantId.split("\\|");
                    String[] values = MerchantName.split("\\|");
                    String[] values2 = Points.split("\\|");
                    String[] values3 = ExDate.split("\\|");
                    // The name count sets the entry count, and ids, points and dates are read at
                    // the same indices. For example, names "A|B", ids "111|222" and points "10|5"
                    // give two entries.
                    int listSize = values.length;

                    ArrayList<LoyaltyListModel> classList = new ArrayList<>();
                    if (listSize != 0) {

                        // A non-empty first name uses the per-index split; otherwise the unsplit
                        // strings become a single entry.
                        if (!values[0].equals("") && values[0] != null) {

                            for (int i = 0; i < listSize; i++) {
                                // Entries whose merchant id equals this fixed value are left out,
                                // and the total below skips the same id.
                                if (!values1[i].equals("00959000000000"))
                                    classList.add(new LoyaltyListModel(values[i], values1[i], values2[i], values3[i]));
                            }

                        }
                        else {
                            classList.add(
                                    new LoyaltyListModel(MerchantName, MerchantId, Points, ExDate)
                            );
                        }

                        // Sorting places equal merchant ids next to each other, which
                        // groupByMerchant relies on because it merges only neighbouring entries.
                        Collections.sort(classList, new MerchantIdComparator());
                        groupByMerchant(classList);

                        // allList keeps the sorted single entries rather than the merged rows, so
                        // filterList can regroup any subset of them.
                        allList.clear();
                        allList.addAll(classList);


                        // groupByMerchant has just assigned a new displayList, so a new adapter is
                        // needed to show it.
                        adapter = new LoyaltyAdapter(displayList, true, getActivity());
                        mBonusRecylerView.setAdapter(adapter);

                        totalPoints = 0;
                        // Sums the raw parts rather than the merged rows; for example, points
                        // "10|5" give 15.0. A part that is not a number makes Float.parseFloat
                        // throw.
                        for (int i = 0; i < values2.length; i++) {
                            if (!values1[i].equals("00959000000000"))
                                totalPoints += Float.parseFloat(values2[i]);
                        }

                        // String.valueOf of a float gives text such as "15.0" before AppUtils2
                        // formats it.
                        mTotalPoints.setText(AppUtils2.formatNumberWithCommas(String.valueOf(totalPoints)));


                    
                 }
                }
            } else {
                // Codes 929 and 930 show the server's description in a dialog whose OK returns to
                // the home screen; any other code shows the empty state.
                if (res.response.resultcode.equals("929")) {
                    showDialog(res.response.resultdescription, true);
                } else if (res.response.resultcode.equals("930")) {
                    showDialog(res.response.resultdescription, true);
                } else {
                    container.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    private void parseSellBonusPoints(LoyaltyPointsResponse response) {
        Type listType = new TypeToken<List<SellBonusPoint>>() {
        }.getType();
        // response.getData() is parsed as a JSON array of SellBonusPoint.
        List<SellBonusPoint> sellBonusPointList = new Gson().fromJson(response.getData(), listType);
        if (sellBonusPointList.size() > 0) {
            for (SellBonusPoint sellBonusPoint : sellBonusPointList) {
                // Only the first TOPUP entry with a non-empty model list is used: the merchant
                // mobile of its first model is stored and the loop stops.
                if (sellBonusPoint.getTransactionTypeName().equals("TOPUP")) {
                    if (sellBonusPoint.getBuyRedeemPointsModel().size() > 0) {
                        List<BuyRedeemPointsModel> pointsModelList = sellBonusPoint.getBuyRedeemPointsModel();
                        if (pointsModelList.size() > 0) {
                            topupMerchantMobile = pointsModelList.get(0).getMerchantMobileNumber();
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the shown rows from allList by a case-insensitive substring match on merchant name
     * or id; empty text restores every entry.
     */
    public void filterList(String text) {
        // displayList is null until setupRecyclerView runs, so a call made before the view exists
        // does nothing.
        if (displayList != null) {
            displayList.clear();

            if (text.isEmpty()) {
                displayList.addAll(allList);
            } else {
                text = text.toLowerCase();
                // allList is sorted, so the kept subset stays sorted and the grouping below still
                // merges equal ids. For example, text "ab" keeps an entry named "Abc".
                for (LoyaltyListModel item : allList) {
                    String ammount = item.getMerchantId().toLowerCase();
                    if (item.getMerchantName().toLowerCase().contains(text) ||
                            ammount.toLowerCase().contains(text)) {
                        displayList.add(item);
                    }
                }
            }

            // Replaces displayList and groupedList with merged rows, and the adapter then receives
            // the new list object.
            groupByMerchant(displayList);
            if (adapter != null) {
                adapter.setItems(displayList);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public <T> void requestFailure(int requestIdentifier, T error) {
        // A failure only closes the progress dialog and leaves the current list unchanged.
        hideLoading();
    }

    @Override
    public void requestInternetIssue(int requestIdentifier) {
        hideLoading();
    }

    @Override
    public void onItemClick(View view, int position) {

        // Position 0 is ignored, and position p maps to row p - 1 of both displayList and
        // groupedList.
        if (position > 0) {
            int i = position - 1;
            if (displayList.get(i).getMerchantId().equals(topupMerchantMobile)) {
                showDialog(getActivity().getResources().getString(R.string.ok_topup_point_warning), false);
            } else {
                LoyaltyListModel model = displayList.get(i);
                String amount = displayList.get(i).getPoints();
                // The merged row's member entries are sent along with it, and its summed points go
                // as tAmount; the result returns under request code 201.
                ArrayList<LoyaltyListModel> list = groupedList.get(i);
                Intent intent = new Intent(getActivity(), NewLoyDisRedeemTab.class);
                intent.putExtra("class_list", list);
                intent.putExtra("class", model);
                intent.putExtra("isLoyalty", true);
                intent.putExtra("tAmount", amount);
                startActivityForResult(intent, 201);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }


    // Groups consecutive entries with the same merchant id and replaces displayList
    // with one entry per group holding the summed points.
    private void groupByMerchant(ArrayList<LoyaltyListModel> classList) {
        // For example, sorted ids A, A, B with points 10, 5, 7 give the groups [A, A] and [B], and
        // the rows A = 15.0 and B = 7.0.
        groupedList = new ArrayList<>();
        String mMerchantId = "";
        int i = 0;
        while (i < classList.size()) {
            ArrayList<LoyaltyListModel> temp = new ArrayList<>();
            while (true) {
                // An empty mMerchantId marks the start of a group, so any entry is accepted. A
                // different id ends the group, resets the marker and leaves i on that entry, so it
                // starts the next group.
                if ((mMerchantId.equals("")) || (classList.get(i).getMerchantId().equals(mMerchantId))) {
                    temp.add(classList.get(i));
                    mMerchantId = classList.get(i).getMerchantId();
                    i++;
                    if (i >= classList.size())
                        break;
                } else {
                    mMerchantId = "";
                    break;
                }
            }
            groupedList.add(temp);
        }

        ArrayList<LoyaltyListModel> finalLoyalties = new ArrayList<>();
        for (int groupIndex = 0; groupIndex < groupedList.size(); groupIndex++) {
            ArrayList<LoyaltyListModel> singles = groupedList.get(groupIndex);
            // The name, id and expiry date come from the last entry in the group; only the points
            // are summed.
            String exDate = "", mName = "", mMobile = "";
            float loyalty = 0;
            for (int j = 0; j < singles.size(); j++) {
                LoyaltyListModel list = singles.get(j);
                exDate = list.getExDate();
                mName = list.getMerchantName();
                mMobile = list.getMerchantId();
                loyalty += Float.parseFloat(list.getPoints());
            }
            String payment = String.valueOf(loyalty);
            finalLoyalties.add(new LoyaltyListModel(mName, mMobile, payment, exDate));
        }

        // The field now points to a new list, so an adapter that holds the old displayList does
        // not see these rows.
        this.displayList = (ArrayList<LoyaltyListModel>) finalLoyalties.clone();

    }


    /**
     * Orders entries by String.compareTo on the merchant id, which is lexicographic and
     * case-sensitive, so equal ids end up next to each other.
     */
    public class MerchantIdComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareMerchantIds((LoyaltyListModel) o1, (LoyaltyListModel) o2);
        }

        public int compareMerchantIds(LoyaltyListModel o1, LoyaltyListModel o2) {
            return o1.getMerchantId().compareTo(o2.getMerchantId());
        }
    }


    /**
     * Called for the loyalty-view response and for every failure, but not for identifier 1114.
     */
    public void hideLoading() {
        AppUtils2.hideProgressDialog();
    }


    /**
     * When openHome is true, OK returns to the home screen in a fresh task; otherwise OK only
     * dismisses the dialog.
     */
    public void showDialog(String msg, Boolean openHome) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView image = dialog.findViewById(R.id.alert);
        image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flat_icon_discount));
        CustomTextView text = dialog.findViewById(R.id.dialog_editext);
        CustomTextView textTitle = dialog.findViewById(R.id.tv_title);
        textTitle.setVisibility(View.GONE);
        CustomButton buttonOK = dialog.findViewById(R.id.tv_ok);
        buttonOK.setBackgroundColor(getActivity().getResources().getColor(R.color.red_bus));
        buttonOK.setTextColor(getActivity().getResources().getColor(R.color.white));
        CustomButton buttonCancel = dialog.findViewById(R.id.tv_cancel);
        buttonCancel.setVisibility(View.GONE);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLayout);
        text.setText(msg);
        text.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        // Normally only OK closes the dialog. A message containing the personal-account text hides
        // OK and allows closing with back instead.
        dialog.setCancelable(false);
        if (msg.contains(getString(R.string.personal_account_text))) {
            dialog.setCancelable(true);
            buttonOK.setVisibility(View.GONE);
            text.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }
        buttonOK.setOnClickListener(view -> {
            dialog.dismiss();
            if (openHome) {
                Intent intent = new Intent(getActivity(), NewHomeScreen.class);
                // NEW_TASK together with CLEAR_TASK clears the current activity stack, so back
                // does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        dialog.show();
    }


}
