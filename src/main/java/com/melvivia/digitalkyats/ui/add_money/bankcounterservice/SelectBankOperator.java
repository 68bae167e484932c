/*
 * Lists bank counter options to pick from: a cached copy shows at once, then a network refresh
 * replaces it. setupViews parses the list cached under "AddMoneyCounterCharges", sorts it, groups
 * it with letter headers into displayList, wires the ServiceListAdapter and calls loadBankList.
 * That call sends request 102; requestSuccess turns its reply into an authorization string for
 * request 110. The 110 reply is cached, parsed, sorted and grouped the same way. Clicks go to the
 * host's ItemEventListener2, and failures change the view only when nothing is displayed.
 */
package com.melvivia.digitalkyats.ui.add_money.bankcounterservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemEventListener2;
import garteto.NetworkRequestSender;
import garteto.PaymentOption;
import garteto.RequestCallback;
import garteto.ServiceListAdapter;

public class SelectBankOperator extends Fragment implements View.OnClickListener, RequestCallback,
        ServiceListAdapter.ServiceListener {
    /**
     * Assigned in onAttach only when the host implements ItemEventListener2; the click handlers
     * call it without a null check.
     */
    ItemEventListener2 itemListener;
    /**
     * Parsed entries in sorted order, without headers; addLetterHeaders rewrites their position
     * values.
     */
    ArrayList<PaymentOption> allCharges;
    /**
     * Rows handed to the adapter, with header rows interleaved among the entries of allCharges.
     * The list is cleared and refilled in place, then followed by notifyDataSetChanged.
     */
    ArrayList<PaymentOption> displayList;
    ProgressBar progressBar;
    ServiceListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItemEventListener2) {
            itemListener = (ItemEventListener2) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.request_money_status_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
    }


    private void setupViews(View view) {
        if (getActivity() == null)
            return;
        RecyclerView recyclerView = (RecyclerView) view.
                findViewById(R.id.my_recycler_view);
        progressBar = (ProgressBar) view.
                findViewById(R.id.progress);

        progressBar.setVisibility(View.VISIBLE);
        view.findViewById(R.id.next).setVisibility(View.VISIBLE);
        view.findViewById(R.id.next).setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The 1 is the vertical orientation constant, so a divider is drawn between stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        allCharges = new ArrayList<>();
        displayList = new ArrayList<>();
        // the cached list is parsed unless the stored value is both empty and null
        if (!AppPreferences.getInstance().
                getPref("AddMoneyCounterCharges", "").equals("") || AppPreferences.getInstance().
                getPref("AddMoneyCounterCharges","") != null) {
            allCharges.addAll(ApiJsonHelper.
                    parseElementList(AppPreferences.getInstance().
                            getPref("AddMoneyCounterCharges", "")));
            // Collections.sort is stable, so the second sort keeps the image-url order within each
            // group. Entries with isExpanded false come first, then true ones, each group ordered
            // by getImageUrl ignoring case. Example: (b,true), (a,false), (c,false) becomes
            // (a,false), (c,false), (b,true).
            Collections.sort(allCharges, new Comparator<PaymentOption>() {
                public int compare(PaymentOption one, PaymentOption other) {
                    return one.getImageUrl().compareToIgnoreCase(other.getImageUrl());
                }
            });
            Collections.sort(allCharges, new Comparator<PaymentOption>() {
                public int compare(PaymentOption one, PaymentOption other) {
                    return (one.isExpanded() ? 1 : 0) - (other.isExpanded() ? 1 : 0);
                }
            });
            displayList.addAll(addLetterHeaders(allCharges));
            // When the cache yields nothing, the progress bar stays visible until a reply or a
            // failure hides it.
            if(displayList.size()>0)
            progressBar.setVisibility(View.GONE);

        }
        adapter = new ServiceListAdapter(getActivity(), displayList, this, PaymentOption.ScreenSource.FROM_BANK_LIST.ordinal());
        adapter.setUseItemTypes(true);
        recyclerView.setAdapter(adapter);
        // The network refresh runs even when the cache has already filled the list.
        loadBankList();
    }

    @Override
    public <T> void onItemClick5(T object, int position) {
        // The position is used as an index into displayList, which includes the header rows.
        itemListener.onItemSelected(getView(), displayList.get(position));
    }

    @Override
    public void onRetry(int state) {
        // Shows progress again and repeats the whole two-step load, starting from request 102.
        progressBar.setVisibility(View.VISIBLE);
        loadBankList();
    }

    @Override
    public void requestInternetIssue(int requestcode) {
        // While rows are on screen the failure is ignored. Only an empty list switches the adapter
        // out of item-type mode and refreshes it; requestFailure behaves the same way.
        if (displayList.size() <= 0) {
            progressBar.setVisibility(View.GONE);
            adapter.setUseItemTypes(false);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                itemListener.onItemAction(v, 0, 0);
                break;
        }
    }

    private void loadBankList() {
        // Code 102 tags this call, so requestSuccess can tell its reply apart from the 110 reply.
        final NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
        Map<String, String> map = new HashMap<>();

        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        // The password value is the output of AppUtils2.hmacSha1Hex over the two fixed literals.
        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("oU6z5pNwtPLglVpT+lIHjP==",
                "VbxfRV/d1EgHbRBpJPV+RY2Ds6ByTpbIZlVQRXI2aU1DSXNRZVJTN003a055OXFTQ2pSWWRxQVVxWUs2d1lPT3ZGcGhIV3pCVFQwMGMxbWZvN0JIb0p0VklZa0dHV0x5c1ZjdFRJS3F1UUZKeksxenZvUnlXR2tsVlVadHZ0NDdJQ0hHWTNMZ3dVV1hFamY3Z3VVY0VXYm12MFg5c2E0QldJQnhEdmEyY3ZDQ3ROaHZ5Y05CWWMydmtmVmhmTXhWWlZBNWlzNHVVYjlTVVoyaVRsTFFOM20zUFBNaWEzWFE4cW1ZTWxOR2ljcjdkamFMbXdPNEFnSWdzSHFTZlZVYUVzVW93ZFdzWUZzdU1wYXF5QjVucGNQYjBlNjVhZjE0LTM2MDItNGNhYy04YWNkLTQ1ZWRmNjViNzVkOQ=="));

        sender.postMapWithPrefix(102, map, ApiUrls.BANK_COUNTER_URL);
    }

    @Override
    public <T> void requestSuccess(int requestCode, T obj) {


        if (requestCode == 102) {
            if (getActivity() == null)
                return;
            NetworkRequestSender sender = new NetworkRequestSender(getActivity(), this);
            // The two response fields are joined with one space: a token type T and an access
            // token X give "T X".
            String authorzationKey = ApiJsonHelper.
                    getStringOrEmpty(obj.toString()
                            , AppConstants2.TokenType) + " " + ApiJsonHelper.
                    getStringOrEmpty(obj.
                            toString(), AppConstants2.AccessToken);
            sender.postCodedRequest(110, ApiUrls.BANK_COUNTER_URL, authorzationKey);

        } else if (requestCode == 110) {
            if (getActivity() == null)
                return;
            // Footer and item-type state is reset before the refill. The raw reply is stored under
            // the cache key, so the next setupViews starts from it.
            adapter.setHasFooter(false);
            adapter.setUseItemTypes(true);
            allCharges.clear();
            displayList.clear();
            AppPreferences.getInstance().
                    put("AddMoneyCounterCharges", obj.toString());
            allCharges.addAll(ApiJsonHelper.
                    parseElementList(obj.toString()));

            Collections.sort(allCharges, new Comparator<PaymentOption>() {
                public int compare(PaymentOption one, PaymentOption other) {
                    return one.getImageUrl().compareToIgnoreCase(other.getImageUrl());
                }
            });
            Collections.sort(allCharges, new Comparator<PaymentOption>() {
                public int compare(PaymentOption one, PaymentOption other) {
                    return (one.isExpanded() ? 1 : 0) - (other.isExpanded() ? 1 : 0);
                }
            });
            displayList.addAll(addLetterHeaders(allCharges));
            // The lists were changed directly, so the adapter is notified only after both are
            // rebuilt.
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);

        }

    }

    @Override
    public <T> void requestFailure(int requestCode, T obj) {
        if (displayList.size() <= 0) {
            progressBar.setVisibility(View.GONE);
            adapter.setUseItemTypes(false);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Emits a header entry (position 1, named after the lower-case first letter) before each run
     * of neighbours sharing a first letter of getName, and marks every real entry position 2.
     * Example: Alpha, Apex, Beta give [a, Alpha, Apex, b, Beta]. Only neighbours are compared, so
     * a letter recurring after a different one gets a second header. Empty input returns an empty
     * list, and every name must be non-empty or charAt(0) throws.
     */
    public static ArrayList<PaymentOption> addLetterHeaders(ArrayList<PaymentOption> nationalities) {
        ArrayList<PaymentOption> countLetters =
                new ArrayList<>();
        if (!nationalities.isEmpty()) {
            PaymentOption letterCountModel = new PaymentOption();
            letterCountModel.setName(String.valueOf(nationalities.get(0).getName().toLowerCase().charAt(0)));
            letterCountModel.setPosition(1);
            countLetters.add(letterCountModel);

            // The loop stops one short because it compares each entry with the next one; the last
            // entry is added after the loop.
            for (int j = 0; j < nationalities.size() - 1; j++) {
                letterCountModel = new PaymentOption();
                char firstLetter =
                        nationalities.get(j).getName().
                                toLowerCase().charAt(0);
                char secondLetter = nationalities.
                        get(j + 1).getName().toLowerCase().charAt(0);
                if (firstLetter == secondLetter) {
                    nationalities.get(j).setPosition(2);
                    countLetters.add(nationalities.get(j));
                } else {
                    nationalities.get(j).setPosition(2);
                    countLetters.add(nationalities.get(j));
                    letterCountModel.setName(String.valueOf(secondLetter));
                    letterCountModel.setPosition(1);
                    countLetters.add(letterCountModel);
                }
            }
            nationalities.get(nationalities.size() - 1).setPosition(2);
            countLetters.add(nationalities.get(nationalities.size() - 1));


        }
        return countLetters;
    }
}
