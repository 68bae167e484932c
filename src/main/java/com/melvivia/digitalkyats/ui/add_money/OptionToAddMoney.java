/*
 * Shows an expandable list of ways to add or move money, chosen by an int source argument, and
 * reports the user's pick to the host Activity through ItemEventListener2. When the view is
 * created, initViews starts a two-step network exchange for charges and at once builds the list
 * from charges cached in AppPreferences. When the second reply arrives, requestSuccess overwrites
 * that cache and rebuilds the same collections the same way. The fields groups, childrenByGroup,
 * charges and the two flags are shared state. computeFlags must run before buildTopLevelItems,
 * because the card and net banking groups are only added when the flags are already set.
 */
package com.melvivia.digitalkyats.ui.add_money;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.utils.CustomExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garteto.RequestCallback;
import garteto.DetailItem;
import garteto.PaymentOption;
import garteto.PaymentMethod;
import garteto.AddMoneyOptionAdapter;
import garteto.ItemEventListener2;
import garteto.AppConstants2;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;

/**
 * Implements RequestCallback so that NetworkRequestSender can return the replies for request codes
 * 102 and 110 to requestSuccess.
 */
public class OptionToAddMoney extends Fragment implements RequestCallback {
    /**
     * Holds the top-level rows in display order. The same objects serve as keys into
     * childrenByGroup, so a lookup must use the object taken from this list.
     */
    private ArrayList<PaymentOption> groups;
    private HashMap<PaymentOption, List<PaymentOption>> childrenByGroup;

    private AddMoneyOptionAdapter adapter;
    private CustomExpandableListView listView;

    private ItemEventListener2 listener;
    /**
     * Holds the charge entries parsed from the cached or fresh JSON. computeFlags, the 1-2-3 row
     * in buildTopLevelItems, buildCardItems and buildNetBankingItems all read it.
     */
    private ArrayList<DetailItem> charges;

    /**
     * Both flags stay false until computeFlags sees parsed charges, so with an empty cache the
     * card and net banking groups are left out.
     */
    private boolean hasCardOption = false;
    private boolean hasNetBankingOption = false;

    /**
     * Stores the source in the arguments. buildTopLevelItems reads it with a default of 0 and
     * builds no rows at all when the arguments are null.
     */
    public static OptionToAddMoney newInstance(int source) {
        final OptionToAddMoney frg = new OptionToAddMoney();
        final Bundle args = new Bundle();
        args.putInt(AppConstants2.BUNDLE_ADD_MONEY, source);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is only set when the host implements ItemEventListener2. Both selection
        // paths in this fragment call it.
        if (context instanceof ItemEventListener2) {
            listener = (ItemEventListener2) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_money_expandableview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Carries out the first step of the charges exchange: it posts a grant-type and password pair
     * with code 102, and requestSuccess turns the reply into the token for step two.
     */
    private void fetchCharges(){
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(),this);
        Map<String,String> map = new HashMap<>();
        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        // The password value is computed by AppUtils2.hmacSha1Hex from two fixed strings.
        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("Siv2kPPGfV8nW38mrOrTnD==", "ioGCWPBh1EhPHZ6OvYTQROEmy1/IqkvFNidseAisQft1H65ISPNpE7pWLQVNFBLmo6TQEPSFYAEeAtanFFiYSsGTy794BjvVDOvifKpTXoaDO6Sfn2COseNZmGGYGsQUIGyeVQTbwJr8uNvOomAUCbHKzeuBITUjHUirFuILTfhWHvmlu4Lapq9SXCGshlbtZcc6I5JSLrb3IWCPeaWxsgh9BqWqXU4dfTJNtjkdY8TGHEYFWlIrDlrYBlZSU3w2tozYrmHMlBPzYnrFVpOMXBFjYXL8JM9AGqOiOej0mddOTNXGClVQJ4AHyPIJtbKYSWLedOGBG0R8FKcBEEANlGbhWNqTJlD7FBRXqpqnDTCLY98qECtWCPA5EGG8UcepRIU4LHGkDPFuUF0tLNLqBJrfJ1Y8HHElXub2Vi=="));

        networkRequestSender.postMapWithPrefix(102,map,ApiUrls.ADD_MONEY_CHARGES_URL);
    }

    private void initViews(View view) {

        // All three collections are created before populateList runs, because populateList clears
        // them first.
        charges = new ArrayList<>();
        childrenByGroup = new HashMap<>();
        groups = new ArrayList<>();
        listView = view.findViewById(R.id.expandableListView);
        // The request is asynchronous, so populateList shows whatever charges are already cached
        // while the reply is pending.
        fetchCharges(); 
        populateList();
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Keeps at most one group open. Expanding group 2 and then group 5 collapses group 2
            // and sets lastGroup to 5.
            int lastGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastGroup)
                    listView.collapseGroup(lastGroup);

                lastGroup = groupPosition;

                // Only handle leaf groups (those without expandable children)
                if (!groups.get(groupPosition).isExpandable()) {
                    // Collapsing right away makes a row with no children act like a button. The
                    // listener then receives the group together with its icon resource.
                    listView.collapseGroup(groupPosition);
                    listener.onItemSelectedAt(listView.getRootView(), groups.get(groupPosition),
                            groups.get(groupPosition).getIconResId());
                }
            }
        });


        listView.setOnChildClickListener(this::onChildClick);
    }

    /**
     * Finds the tapped child through the group object. Coming-soon children only show a dialog.
     * Returning false leaves the click unconsumed, so the list keeps its default handling.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


        if (childrenByGroup.get(groups.get(groupPosition)).get(childPosition).isComingSoon()) {
            new CommonUtils(getActivity(),getActivity()).showDialog(getString(R.string.coming_soon_alert),R.drawable.flat_icon_add_money);
        } else {
            String title=groups.get(groupPosition).getListTitle();
            PaymentOption mObject=childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
            // Writes the group's title into the shared child object, so the listener can tell
            // which group it came from. The value stays on that child until the collections are
            // rebuilt.
            mObject.setListTitle(title);

            listener.onItemSelected(v, mObject);
        }
        return false;
        }


    /**
     * Rebuilds all list data from the cached charges. The children are chosen as follows: CREDIT
     * and DEBIT groups get card items, NET_BANKING gets net banking items, and both expandable
     * OTHERS groups and every non-expandable group get the one-entry fallback list.
     */
    private void populateList() {

        charges.clear();
        groups.clear();
        childrenByGroup.clear();
        if (!(AppPreferences.getInstance().getValue(AppPreferences.getInstance().ADD_MONEY_CHARGES, "").equals(""))
                && AppPreferences.getInstance().getValue(AppPreferences.getInstance().ADD_MONEY_CHARGES, "") != null) {

            charges.addAll(ApiJsonHelper.parseAddMoneyCharges(AppPreferences.getInstance().getValue(AppPreferences.getInstance().ADD_MONEY_CHARGES, "")));
            // This is only reached when the cache is non-empty. Otherwise the flags keep their
            // earlier values, which are false on first use.
            computeFlags();
        }

        groups.addAll(buildTopLevelItems());

        for(int i = 0; i < groups.size(); i++)
            if (groups.get(i).isExpandable()) {
                if (groups.get(i).getBankName().equalsIgnoreCase(PaymentMethod.CREDIT.name())
                        || groups.get(i).getBankName().equalsIgnoreCase(PaymentMethod.DEBIT.name())) {
                    childrenByGroup.put(groups.get(i), buildCardItems());
                } else if (groups.get(i).getBankName().equalsIgnoreCase(PaymentMethod.NET_BANKING.name())) {
                    childrenByGroup.put(groups.get(i), buildNetBankingItems());
                } else if (groups.get(i).getBankName().equalsIgnoreCase(PaymentMethod.OTHERS.name())) {
                    childrenByGroup.put(groups.get(i), buildFallbackItems());
                }
            } else {
                childrenByGroup.put(groups.get(i),buildFallbackItems());
            }

        // The no-argument Handler posts to the current thread's looper. Because this runs from
        // onViewCreated, the adapter is created on the main thread 700 ms later, using the
        // collections as they are at that moment.
        Handler handler=new Handler();
        Runnable r=new Runnable() {
            public void run() {


                adapter = new AddMoneyOptionAdapter(getActivity(), groups, childrenByGroup);
                listView.setAdapter(adapter);
                listView.setExpanded(true);


            }
        };

        handler.postDelayed(r, 700);

    }

    /**
     * Sets the card flag when any active item has a trimmed name other than 1-2-3, 123, CB BANK or
     * KBZ BANK. Sets the net banking flag when any active item's name contains KBZ BANK or CB
     * BANK. For example, active VISA and KBZ BANK entries set both flags, while a lone active 123
     * entry sets neither.
     */
    private void computeFlags(){

        hasCardOption = false;
        for (DetailItem item : charges) {
            if (item.isActive() && !item.getName().trim().equals("1-2-3") && !item.getName().trim().equals("123") && !item.getName().trim().equals("CB BANK") && !item.getName().trim().equals("KBZ BANK")) {
                hasCardOption = true;
                break;
            }
        }

        hasNetBankingOption = false;
        for (DetailItem item : charges) {
            if (!AppUtils2.toSafeString(item.getName()).isEmpty() && item.isActive()) {
                if (AppUtils2.toSafeString(item.getName()).contains("KBZ BANK") ||
                        AppUtils2.toSafeString(item.getName()).contains("CB BANK")) {
                    hasNetBankingOption = true;
                    break;
                }
            }
        }

    }

    /**
     * Returns an empty list when there is no Activity or no arguments. Otherwise it adds rows in a
     * fixed order. Source 42 adds the agent-transfer, 1-2-3, card, net banking and bank-counter
     * rows and preselects the wallet row. Source 43 adds the send-to-bank row instead.
     */
    private ArrayList<PaymentOption> buildTopLevelItems() {

        ArrayList<PaymentOption> groupsList = new ArrayList<>();
        if(getActivity()!=null && getArguments()!=null){

        PaymentOption mObject = new PaymentOption();
        mObject.setBankName(PaymentMethod.OTHERS.name());
        mObject.setIconResId(R.drawable.ok_agent_nearby);
        mObject.setListTitle(getString(R.string.find_agents_ok));
        groupsList.add(mObject);
        // The agent who comes to the user (the hosts open SearchActivity for these icons).
        mObject = new PaymentOption();
        mObject.setBankName(PaymentMethod.OTHERS.name());
        // Source 42 picks the cash_in icon and title resources, and every other value picks the
        // cash_out ones.
        mObject.setIconResId(getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42 ? R.drawable.cash_in : R.drawable.cash_out);
        mObject.setListTitle(getString(getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42 ? R.string.home_cash_in_title : R.string.home_cash_out_title));
        groupsList.add(mObject);
        // The agent-transfer row needs both a user type other than AGENT_NO and source 42.
        if (!AppPreferences.getInstance().getUserType(getContext()).equalsIgnoreCase(AppConstants2.AGENT_NO)) {
            if (getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42) {
                mObject = new PaymentOption();
                mObject.setBankName(PaymentMethod.OTHERS.name());
                mObject.setIconResId(R.drawable.payto_transfer_to);
                mObject.setListTitle(getString(R.string.agent_transfer_Cashout));
                groupsList.add(mObject);
            }
        }

        mObject = new PaymentOption();
        mObject.setBankName(PaymentMethod.OTHERS.name());
        mObject.setIconResId(getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42 ? R.drawable.cashin_with_fee : R.drawable.cashout_with_fee);

        mObject.setListTitle(getString(getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42 ? R.string.paid_commission_agent_cashin : R.string.paid_commission_agent_cashout));
        groupsList.add(mObject);


        mObject = new PaymentOption();
        mObject.setBankName(PaymentMethod.OTHERS.name());
        mObject.setIconResId(getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42 ? R.drawable.cashin_okdollar : R.drawable.cashout_okdollar);
        mObject.setListTitle(getString(R.string.cico_okoffice));
        mObject.setListTitle(getString(getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42 ? R.string.free_commission_agent_cashin : R.string.free_commission_agent_cashout));
        groupsList.add(mObject);


        if (getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 43) {
            mObject = new PaymentOption();
            mObject.setBankName(PaymentMethod.OTHERS.name());
            mObject.setIconResId(R.drawable.add_money_bank_counter_new_ok);
            mObject.setListTitle(getString(R.string.send_money_tobank_new));
            groupsList.add(mObject);
        }

        if (getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42) {
            for (DetailItem item : charges) {
                // Names are compared without trimming here, and each active matching entry adds
                // its own row, so two such entries give two 1-2-3 rows.
                if ((item.getName().equals("1-2-3") || item.getName().equals("123"))) {
                    if (item.isActive()) {

                        mObject = new PaymentOption();
                        mObject.setBankName(PaymentMethod.OTHERS.name());
                        mObject.setIconResId(R.drawable.one_two_paymet);
                        mObject.setListTitle(getString(R.string.one_three));
                        groupsList.add(mObject);
                    }
                }
            }
        }

        // The CREDIT and DEBIT groups are separate rows with the same condition. populateList
        // gives each of them its own list from buildCardItems, so both show the same card charges.
        if ((getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42) && hasCardOption) {
            mObject = new PaymentOption();
            mObject.setBankName(PaymentMethod.CREDIT.name());
            // Only the CREDIT, DEBIT and NET_BANKING rows are marked expandable. Every other row
            // goes through the leaf path of the expand listener.
            mObject.setExpandable(true);
            mObject.setIconResId(R.drawable.add_money_credit_new_ok);
            mObject.setListTitle(getString(R.string.credit_debit_card_visa));
            groupsList.add(mObject);

        }


        if ((getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42) && hasCardOption) {
            mObject = new PaymentOption();
            mObject.setBankName(PaymentMethod.DEBIT.name());
            mObject.setExpandable(true);
            mObject.setIconResId(R.drawable.add_money_card_new_ok);
            mObject.setListTitle(getString(R.string.credit_debit_card_mpu));
            groupsList.add(mObject);
        }

        if ((getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42) && hasNetBankingOption) {
            mObject = new PaymentOption();
            mObject.setBankName(PaymentMethod.NET_BANKING.name());
            mObject.setExpandable(true);
            mObject.setIconResId(R.drawable.add_money_netbanking_new_ok);
            mObject.setListTitle(getString(R.string.net_banking));
            groupsList.add(mObject);

        }

        if ((getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42)) {
            mObject = new PaymentOption();
            mObject.setBankName(PaymentMethod.OTHERS.name());
            mObject.setIconResId(R.drawable.flat_new_bank_counter_new_ok);
            mObject.setListTitle(getString(R.string.bank_counter_service));
            groupsList.add(mObject);

        }


        mObject = new PaymentOption();
        mObject.setBankName(PaymentMethod.OTHERS.name());
        mObject.setIconResId(R.drawable.ic_hotels_new_ok);
        mObject.setListTitle(getString(R.string.ok_office));
        groupsList.add(mObject);

        mObject = new PaymentOption();
        mObject.setBankName(PaymentMethod.OTHERS.name());
        mObject.setIconResId(R.drawable.ic_myanmar_post_new_ok);
        mObject.setListTitle(getString(R.string.myanmar_post));
        groupsList.add(mObject);



        mObject = new PaymentOption();
        mObject.setIconResId(R.drawable.bank_icon);
        mObject.setBankName(PaymentMethod.OTHERS.name());
        mObject.setListTitle(getString(R.string.bank));
        groupsList.add(mObject);

        if (getArguments().getInt(AppConstants2.BUNDLE_ADD_MONEY, 0) == 42) {
            mObject = new PaymentOption();
            // The wallet row is preselected only for source 42. The else branch differs only in
            // setting this to false.
            mObject.setPreselected(true);
            mObject.setBankName(PaymentMethod.OTHERS.name());

            mObject.setIconResId(R.drawable.wallet_new_ok);
            mObject.setListTitle(getString(R.string.other_mobile_money_wallet));
            groupsList.add(mObject);
        } else {
            mObject = new PaymentOption();
            mObject.setPreselected(false);
            mObject.setBankName(PaymentMethod.OTHERS.name());

            mObject.setIconResId(R.drawable.wallet_new_ok);
            mObject.setListTitle(getString(R.string.other_mobile_money_wallet));
            groupsList.add(mObject);
        }
        }


        return groupsList;
    }

    /**
     * Uses the same name filter as the card check in computeFlags, so with the same charges the
     * card groups appear exactly when this list has entries. Each child shows the item's fee text
     * and keeps the item as its service config.
     */
    private ArrayList<PaymentOption> buildCardItems() {
        ArrayList<PaymentOption> childList = new ArrayList<>();
        for (DetailItem item : charges) {
            if (item.isActive() && !item.getName().trim().equals("1-2-3") && !item.getName().trim().equals("123") && !item.getName().trim().equals("CB BANK") && !item.getName().trim().equals("KBZ BANK")) {
                PaymentOption mObject = new PaymentOption();
                mObject.setOperatorName(item.getName());
                mObject.setHolderName(item.getFee());
                mObject.setFeeVisible(true);
                mObject.setServiceConfig(item);
                childList.add(mObject);
            }
        }
        return childList;
    }

    private ArrayList<PaymentOption> buildNetBankingItems() {


        PaymentOption mObject;
        ArrayList<PaymentOption> childList = new ArrayList<>();
        for (DetailItem item : charges) {
            if (item.isActive() && !AppUtils2.toSafeString(item.getName()).isEmpty()) {
                // This matches "KBZ", which is looser than the "KBZ BANK" that computeFlags
                // requires. The fee label is always "0 MMK". The service config is taken from
                // the matching item itself.
                if (AppUtils2.toSafeString(item.getName()).contains("KBZ")) {
                    mObject = new PaymentOption();
                    mObject.setOperatorName(getString(R.string.net_banking_kbz));
                    mObject.setHolderName("0 MMK");
                    mObject.setFeeVisible(true);
                    mObject.setServiceConfig(item);
                    childList.add(mObject);
                } else if (AppUtils2.toSafeString(item.getName()).contains("CB BANK")) {
                    mObject = new PaymentOption();
                    mObject.setOperatorName(getString(R.string.net_banking_cb));
                    mObject.setHolderName("0 MMK");
                    mObject.setServiceConfig(item);
                    mObject.setFeeVisible(true);
                    childList.add(mObject);
                }
            }
        }

        return childList;
    }

    /**
     * Returns a new single-entry list on each call, so no two groups share a list object.
     * Non-expandable groups collapse as soon as they open, so their fallback child is not normally
     * reached by a click.
     */
    private ArrayList<PaymentOption> buildFallbackItems() {
        PaymentOption mObject;
        ArrayList<PaymentOption> childList = new ArrayList<>();
        mObject = new PaymentOption();
        mObject.setOperatorName(getString(R.string.net_banking_kbz));
        mObject.setHolderName("0 MMK");
        childList.add(mObject);
        return childList;
    }

    @Override
    public <T> void requestSuccess(int requestCode, T result) {
        switch(requestCode){

            case 102:{
                if (getActivity()!=null) {
                    NetworkRequestSender networkRequestSender = new NetworkRequestSender(getActivity(), this);
                    // The token type and the access token are joined with a space. A reply with
                    // token_type Bearer and access_token abc gives "Bearer abc", which is sent
                    // with the code 110 request.
                    networkRequestSender.putPairRequest(110, ApiUrls.ADD_MONEY_CHARGES_URL, ApiJsonHelper.getJsonField(result.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getJsonField(result.toString(), AppConstants2.AccessToken));
                }
                break;
            }
            case 110: {
                if (getActivity() != null) {


                    charges.clear();
                    // Overwrites the cached charges before the rebuild, so the rebuild below, and
                    // any later populateList, read this reply.
                    AppPreferences.getInstance().putValue(AppPreferences.getInstance().ADD_MONEY_CHARGES, result.toString());
                    charges.addAll(ApiJsonHelper.parseAddMoneyCharges(result.toString()));
                    charges.clear();
                    groups.clear();
                    childrenByGroup.clear();
                    if (!(AppPreferences.getInstance().getValue(AppPreferences.getInstance().ADD_MONEY_CHARGES, "").equals(""))
                            || AppPreferences.getInstance().getValue(AppPreferences.getInstance().ADD_MONEY_CHARGES, "") != null) {

                        charges.addAll(ApiJsonHelper.parseAddMoneyCharges(AppPreferences.getInstance().getValue(AppPreferences.getInstance().ADD_MONEY_CHARGES, "")));
                        computeFlags();
                    }
                    // From here on the rebuild mirrors populateList: groups are built from the new
                    // flags, then a child list is mapped for each group.
                    groups.addAll(buildTopLevelItems());
                    for (int i = 0; i < groups.size(); i++)
                        if (groups.get(i).isExpandable()) {
                            if (groups.get(i).getBankName().equalsIgnoreCase(PaymentMethod.CREDIT.name())
                                    || groups.get(i).getBankName().equalsIgnoreCase(PaymentMethod.DEBIT.name())) {
                                childrenByGroup.put(groups.get(i), buildCardItems());
                            } else if (groups.get(i).getBankName().equalsIgnoreCase(PaymentMethod.NET_BANKING.name())) {
                                childrenByGroup.put(groups.get(i), buildNetBankingItems());
                            } else if (groups.get(i).getBankName().equalsIgnoreCase(PaymentMethod.OTHERS.name())) {
                                childrenByGroup.put(groups.get(i), buildFallbackItems());
                            }
                        } else {
                            childrenByGroup.put(groups.get(i),buildFallbackItems());
                        }

                    // An adapter that already exists is told about the change straight away,
                    // because it was built over these same collections.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    Handler handler=new Handler();
                    Runnable r=new Runnable() {
                        public void run() {
                            // If no adapter exists yet when this runs 700 ms later, one is created
                            // here. Notifying afterwards is then harmless.
                            if (adapter == null) {
                                adapter = new AddMoneyOptionAdapter(getActivity(), groups, childrenByGroup);
                                listView.setAdapter(adapter);
                                listView.setExpanded(true);

                            }
                            adapter.notifyDataSetChanged();
                        }
                    };

                    handler.postDelayed(r, 700);


                }
            }
        }

    }

    @Override
    public <T> void requestFailure(int requestCode, T errorResponse) { }

    @Override
    public void requestInternetIssue(int requestCode) { }

}
