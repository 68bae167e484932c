package com.melvivia.digitalkyats.bill_payment_history;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittextDrawableCancel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import garteto.DbHelper;
import garteto.PopupExpandableAdapter;
import garteto.ReportCallback;
import garteto.TransactionAdapter;

/**
 * Bill payment history screen. Each drop-down pick narrows the payments list by category, amount,
 * period or service provider: category, amount and period picks run a new getBillPayments query,
 * and provider picks filter the current results locally.
 */
public class BillPaymentHistory extends BaseActivity implements ReportCallback {
    /**
     * allTransactions holds a copy of the latest query result and is the source every category and
     * provider filter reads from. displayedTransactions2 is the list the TransactionAdapter is
     * built on.
     */
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public ArrayList<TransationModel> displayedTransactions2 = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions2 = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions = new ArrayList<>();

    TransactionAdapter transactionAdapter;
    /**
     * All of these are plain int fields and start at 0 even without the explicit initializer on
     * the last one.
     */
    public int dayCount, filterStep2, filterStep3, amountCount, filterStep5, filterStep6, filterStep7, filterStep8, filterStep9, failedTotal, filterStep11 = 0;


    RecyclerView transactionList;
    int rowCount;
    public CustomEdittextDrawableCancel dateInput;
    public LinearLayout contentLayout2;
    public ImageView calendarIcon;
    public CustomTextView
            amountFilterView,
            providerFilterView,
            filterText,
            footerText;
    List<String> groupTitles;
    List<ArrayList<String>> groupChildren;
    /**
     * currentList points at the most recent getBillPayments result itself, not a copy.
     * amountFilterList holds the rows kept by the category filter.
     */
    ArrayList<TransationModel> currentList = new ArrayList<>(),
            amountFilterList = new ArrayList<>();
    ArrayList<TransationModel> electricityTransactions = new ArrayList<>();
    ArrayList<TransationModel> categoryTransactions = new ArrayList<>();

    ArrayList<TransationModel> amountTransactions = new ArrayList<>();


    Calendar fromCalendar, toCalendar;
    String accountNumber2 = "";


    /**
     * amountFilterIndex is the category position and amountIndex is the amount position; both are
     * passed to every getBillPayments call.
     */
    int amountFilterIndex = 0;
    int amountIndex = 0;
    int filterFlagZ = 0; // period index: 0 all, 1 custom range, otherwise month selection

    private boolean isFirstLoad = true;
    private String filterLabel = "Filter";
    private String amountLabel = "Amount";
    private String periodLabel = "Period";
    private String providerLabel = "Service Provider";
    private String amountFilterValue = "All";
    private String amountSelection = "All";
    private String periodSelection = "All";
    private String filterOperator = "All";
    private long fromMillis = 0, toMillis = 0;

    /**
     * Shows a drop-down anchored under view with the given width. The key "service" builds the
     * expandable provider list; "filter", "amount" and "period" build a flat list of spinnerItems.
     * Each flat-list pick runs a new getBillPayments query with the current filter fields and
     * updates the matching header text.
     */
    public void showFilterPopup(View view, final String[] spinnerItems, int width, final String key) {
        final PopupWindow popupWindow = new PopupWindow(this);
        if (!key.equals("service")) {
            ListView listView = new ListView(this);
            listView.setVerticalScrollBarEnabled(false);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_trans, R.id.items, spinnerItems);
            adapter.setDropDownViewResource(R.layout.spinner_item_trans);
            listView.setDividerHeight(0);
            listView.setBackgroundResource(R.drawable.drop_down_pop);
            listView.setDivider(null);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    setArrowDrawables();
                    switch (key) {
                        case "filter":
                            setArrowDrawables();
                            // Every "filter", "amount" and "period" pick sets all these counters
                            // back to 0 before anything else.
                            dayCount = 0;
                            filterStep2 = 0;
                            filterStep3 = 0;
                            amountCount = 0;
                            filterStep5 = 0;
                            filterStep6 = 0;
                            filterStep7 = 0;
                            filterStep8 = 0;
                            filterStep9 = 0;
                            failedTotal = 0;
                            filterStep11 = 0;
                            amountFilterIndex = position;  // filter index
                            // amountFilterIndex is updated before this query, but amountSelection
                            // and filterOperator still hold their values from before this pick
                            // when it runs; both are reassigned below.
                            ArrayList<TransationModel> bill = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                            currentList.clear();
                            currentList = bill;
                            // allTransactions receives a copy of the query result, while
                            // currentList keeps a reference to the result list itself; the
                            // provider popup's group 0 rebuilds from that reference.
                            allTransactions.clear();
                            allTransactions.addAll(bill);
                            filterLabel = "Filter";
                            amountSelection = spinnerItems[position];
                            isFirstLoad = false;

                            displayedTransactions2.clear();

                            amountFilterList.clear();
                            categoryTransactions.clear();

                            Set<TransationModel> unique1139a = new HashSet<>();

                            for (TransationModel model_1139a : allTransactions) {
                                categoryTransactions.add(model_1139a);
                            }
                            providerLabel = "Service Provider";

                            // A new category makes any provider choice invalid, because provider
                            // children are gated on the category, so the provider is reset to
                            // "All" both in the query operator and on screen.
                            filterOperator = "All";
                            providerFilterView.setText("All");

                            // Positions must match the order of the "filter" spinnerItems. 0 keeps
                            // everything, 1 is postpaid mobile numbers, and 2 to 6 match a keyword
                            // in the lowercased comment; any other position leaves
                            // amountFilterList empty.
                            switch (position) {
                                case 0:
                                    amountFilterList.clear();
                                    for (TransationModel model_1139 : allTransactions) {
                                        amountFilterList.add(model_1139);
                                    }
                                    break;
                                case 1:
                                    // postpaid bills whose number starts with 9 or 09
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        // Every TransationModel here must have non-null comments,
                                        // because each filter calls toLowerCase() or contains() on
                                        // them without a check.
                                        if (model.getComments().toLowerCase().contains("post-paid")) {
                                            if (model.getComments().contains("-")) {
                                                // The "post-paid" marker has its own hyphen, so the
                                                // number is the third piece. For example, "Post-paid
                                                // - 09123456" splits into "Post", "paid ", "
                                                // 09123456", and the trimmed third piece "09123456"
                                                // passes the check.
                                                String[] comments = model.getComments().split("-");
                                                if (comments.length > 2) {
                                                    String numberPart = comments[2].trim();
                                                    // Both prefixes are tested because a leading zero
                                                    // stops "09..." from matching startsWith("9").
                                                    // "9123" and "09123" match; "0123" and "8123" do
                                                    // not.
                                                    if (numberPart.startsWith("9") || numberPart.startsWith("09")) {
                                                        amountFilterList.add(model);
                                                    }
                                                }
                                            }
                                        } else if (model.getComments().toLowerCase().contains("post paid")) {
                                            // With the spaced "post paid" form, the number must be
                                            // the eighth space-separated word. Each extra space
                                            // creates an empty token and moves the number, so a
                                            // comment with fewer than eight tokens is never
                                            // matched.
                                            String[] comments1 = model.getComments().split(" ");
                                            if (comments1.length > 7) {
                                                String mobile = comments1[7].trim();
                                                if (mobile.startsWith("9") || mobile.startsWith("09")) {
                                                    amountFilterList.add(model);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 2:
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        if (comment.toLowerCase().contains("landline")) {
                                            amountFilterList.add(model);
                                        }
                                    }
                                    break;
                                case 3:
                                    amountFilterList.clear();
                                    electricityTransactions.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        if (comment.toLowerCase().contains("electricity")) {
                                            electricityTransactions.add(model);
                                        }
                                    }
                                    // From here on amountFilterList and electricityTransactions
                                    // are the same list object, so a later
                                    // electricityTransactions.clear() also empties
                                    // amountFilterList, and clearing amountFilterList at the top
                                    // of any case also empties electricityTransactions.
                                    amountFilterList = electricityTransactions;
                                    break;
                                case 4:
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        if (comment.toLowerCase().contains("ycdc")) {
                                            amountFilterList.add(model);
                                        }
                                    }
                                    break;
                                case 5:
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        if (comment.toLowerCase().contains("gift")) {
                                            amountFilterList.add(model);
                                        }
                                    }
                                    break;

                                case 6:
                                    amountFilterList.clear();
                                    for (TransationModel model : allTransactions) {
                                        String comment = model.getComments();
                                        if (comment.toLowerCase().contains("dth")) {
                                            amountFilterList.add(model);
                                        }
                                    }
                                    break;



                            }
                            // filteredTransactions keeps its own copy of the category result,
                            // independent of amountFilterList, which may be aliased or cleared
                            // later.
                            filteredTransactions.clear();
                            filteredTransactions.addAll(amountFilterList);


                            showTransactions(amountFilterList);
                            filterText.setText(spinnerItems[position]);
                            // categoryTransactions is filled with every transaction above only for
                            // this pick and is left empty afterwards; a provider pick refills it.
                            categoryTransactions.clear();
                            break;
                        case "amount":
                            setArrowDrawables();
                            dayCount = 0;
                            filterStep2 = 0;
                            filterStep3 = 0;
                            amountCount = 0;
                            filterStep5 = 0;
                            filterStep6 = 0;
                            filterStep7 = 0;
                            filterStep8 = 0;
                            filterStep9 = 0;
                            failedTotal = 0;
                            filterStep11 = 0;
                            amountIndex = position;
                            ArrayList<TransationModel> biltamount = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                            isFirstLoad = false;
                            currentList.clear();
                            currentList = biltamount;

                            amountLabel = "Amount";

                            if (amountTransactions == null) {
                                amountTransactions = new ArrayList<>();
                            }
                            // The amount pick takes the query result as-is, with no comment-based
                            // narrowing, and keeps a copy in both amountTransactions and
                            // filteredTransactions.
                            amountTransactions.clear();
                            amountTransactions.addAll(biltamount);
                            amountFilterValue = spinnerItems[position];
                            filteredTransactions.clear();
                            filteredTransactions.addAll(biltamount);
                            showTransactions(biltamount);
                            amountFilterView.setText(spinnerItems[position]);
                            break;
                        case "period":
                            setArrowDrawables();
                            dayCount = 0;
                            filterStep2 = 0;
                            filterStep3 = 0;
                            amountCount = 0;
                            filterStep5 = 0;
                            filterStep6 = 0;
                            filterStep7 = 0;
                            filterStep8 = 0;
                            filterStep9 = 0;
                            failedTotal = 0;
                            filterStep11 = 0;
                            // A period position of 0 means all dates, 1 means a custom range, and
                            // any higher position opens the month and year picker.
                            filterFlagZ = position;  // this position is period index
                            periodLabel = "Period";
                            periodSelection = spinnerItems[position];
                            switch (position) {
                                case 0:
                                    Locale current6 = getResources().getConfiguration().locale;
                                    // This changes the process-wide default locale to English
                                    // before the date dialogs open. It is not restored here, so
                                    // later default-locale formatting in the app also uses
                                    // English.
                                    Locale.setDefault(Locale.ENGLISH);

                                    // "All" periods clear the account number and both calendars
                                    // before querying, so the query receives an empty account
                                    // number.
                                    accountNumber2 = "";
                                    fromCalendar = null;
                                    toCalendar = null;

                                    ArrayList<TransationModel> bill100 = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                                    showTransactions(bill100);
                                    break;
                                case 1:
                                    // custom
                                    Locale current5 = getResources().getConfiguration().locale;
                                    Locale.setDefault(Locale.ENGLISH);
                                    // No query runs for the custom range at this point, but
                                    // footerText below still changes to the picked label
                                    // immediately.
                                    showDateRangeDialog();
                                    break;
                                default:
                                    Locale current7 = getResources().getConfiguration().locale;
                                    Locale.setDefault(Locale.ENGLISH);
                                    showMonthYearDialog();
                                    break;
                            }
                            footerText.setText(spinnerItems[position]);
                            break;
                    }
                    // The popup is dismissed after every pick, including keys that no case above
                    // handles.
                    popupWindow.dismiss();
                }
            });
            // The popup is focusable so it receives touch and key events, and the back key
            // dismisses it.
            popupWindow.setFocusable(true);
            popupWindow.setWidth(width);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(listView);
            popupWindow.update();
            popupWindow.showAsDropDown(view);
        } else {
            //provider
            final ExpandableListView expListView = new ExpandableListView(this);
            // Removing the group indicator hides the default expand arrow, so groups show only the
            // adapter's own views.
            expListView.setGroupIndicator(null);
            expListView.setDivider(null);
            expListView.setDividerHeight(0);
            expListView.setVerticalScrollBarEnabled(false);
            // The child handlers assume this layout of groupChildren: group 1 child 0 is postpaid,
            // group 2 children 0 to 7 are gift card brands, and group 3 children 0 and 1 are the
            // two electricity meter kinds. groupTitles and groupChildren must be filled before a
            // "service" popup is opened.
            PopupExpandableAdapter myAdapter2 = new PopupExpandableAdapter(this, groupTitles, groupChildren);
            expListView.setAdapter(myAdapter2);
            ExpandableListView.OnChildClickListener onChildclcklistener = new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                    boolean validToFilter = false;
                    switch (groupPosition) {
                        case 1:
                            switch (childPosition) {
                                case 0: // postpaid
                                    // Provider children apply only under the matching category,
                                    // which is chosen in the "filter" popup and stored in
                                    // amountSelection. The category is matched by its lowercase
                                    // text or either of the two escaped literals; otherwise a
                                    // toast is shown and nothing changes.
                                    if (amountSelection.toLowerCase().contains("postpaid")
                                            || amountSelection.contains("\u1019\u102d\u102f\u1018\u102d\u102f\u1004\u1039\u1038\u1016\u102f\u1014\u1039\u1038\u1018\u102e\u101c\u1039")
                                            || amountSelection.contains("\u540e\u4ed8\u8d39\u624b\u673a\u1039")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        for (TransationModel model_13910 : allTransactions) {
                                            if (model_13910.getComments().toLowerCase().contains("post-paid")) {
                                                categoryTransactions.add(model_13910);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        // The provider label picked here becomes filterOperator,
                                        // which every later getBillPayments call in this class
                                        // receives.
                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.postpaid));
                                    }
                                    break;

                            }
                            break;
                        case 2:
                            switch (childPosition) {
                                case 0:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1391 : allTransactions) {
                                            if (model_1391.getComments().toLowerCase().contains("itunes gift card") &&
                                                    model_1391.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1391);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 1:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1392 : allTransactions) {
                                            if (model_1392.getComments().toLowerCase().contains("google play gift card") &&
                                                    model_1392.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1392);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 2:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1393 : allTransactions) {
                                            if (model_1393.getComments().toLowerCase().contains("skype gift card") &&
                                                    model_1393.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1393);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 3:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1394 : allTransactions) {
                                            if (model_1394.getComments().toLowerCase().contains("steam wallet gift card") &&
                                                    model_1394.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1394);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 4:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1395 : allTransactions) {
                                            if (model_1395.getComments().toLowerCase().contains("facebook gift card") &&
                                                    model_1395.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1395);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 5:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1396 : allTransactions) {
                                            if (model_1396.getComments().toLowerCase().contains("xbox gift card") &&
                                                    model_1396.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1396);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 6:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1397 : allTransactions) {
                                            if (model_1397.getComments().toLowerCase().contains("windows store gift card") &&
                                                    model_1397.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1397);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                                case 7:
                                    if (amountSelection.toLowerCase().contains("gift card")
                                            || amountSelection.contains("\u101c\u1000\u1039\u1031\u1006\u102c\u1004\u1039\u1000\u1012\u1039")
                                            || amountSelection.contains("\u793c\u7269\u5361")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        categoryTransactions.clear();

                                        amountFilterList.clear();

                                        for (TransationModel model_1398 : allTransactions) {
                                            if ((model_1398.getComments().toLowerCase().contains("viber out credits") &&
                                                    model_1398.getComments().toLowerCase().contains("giftcard")) || model_1398.getComments().toLowerCase().contains("gift card")) {
                                                categoryTransactions.add(model_1398);
                                            }
                                        }
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.please_select_giftcard));
                                    }
                                    break;
                            }
                            break;
                        case 3:
                            switch (childPosition) {
                                case 0:
                                    if (amountSelection.toLowerCase().contains("electricity")
                                            || amountSelection.contains("\u1019\u102e\u1010\u102c\u1001")
                                            || amountSelection.contains("\u7535\u8d39")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        // Matches go into a set first, so each model is held once
                                        // according to its equals and hashCode, and insertion
                                        // order is lost. Order is reapplied only where
                                        // displayedTransactions2 is sorted after the refresh.
                                        Set<TransationModel> unique13914 = new HashSet<>();

                                        //amountFilterList clear
                                        amountFilterList.clear();
                                        categoryTransactions.clear();

                                        for (TransationModel model_13914 : allTransactions) {
                                            // Meter kind is read from the comment text. The
                                            // comment must contain "electricity" and "metertype",
                                            // plus "true" for child 0 or "false" for child 1, each
                                            // anywhere in the lowercased comment.
                                            if (model_13914.getComments().toLowerCase().contains("electricity") &&
                                                    model_13914.getComments().toLowerCase().contains("metertype") &&
                                                    model_13914.getComments().toLowerCase().contains("true")) {
                                                unique13914.add(model_13914);
                                            }
                                        }
                                        categoryTransactions.addAll(unique13914);
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.select_electricity));
                                    }
                                    break;
                                case 1:
                                    if (amountSelection.toLowerCase().contains("electricity")
                                            || amountSelection.contains("\u1019\u102e\u1010\u102c\u1001")
                                            || amountSelection.contains("\u7535\u8d39")) {
                                        resetState(groupPosition, childPosition);
                                        isFirstLoad = false;

                                        displayedTransactions2.clear();

                                        //amountFilterList clear
                                        amountFilterList.clear();
                                        categoryTransactions.clear();

                                        Set<TransationModel> unique13915 = new HashSet<>();

                                        unique13915.clear();

                                        for (TransationModel model_13915 : allTransactions) {
                                            if (model_13915.getComments().toLowerCase().contains("electricity") &&
                                                    model_13915.getComments().toLowerCase().contains("metertype") &&
                                                    model_13915.getComments().toLowerCase().contains("false")) {
                                                unique13915.add(model_13915);
                                            }
                                        }
                                        categoryTransactions.addAll(unique13915);
                                        providerLabel = "Service Provider";

                                        filterOperator = groupChildren.get(groupPosition).get(childPosition);
                                        providerFilterView.setText(groupChildren.get(groupPosition).get(childPosition));
                                        validToFilter = true;
                                    } else {
                                        showToast(getString(R.string.select_electricity));
                                    }
                                    break;

                                default:
                                    break;
                            }
                            break;

                        default:
                            break;
                    }
                    // The list is refreshed only when a child passed its category check; clicks on
                    // other groups or children only dismiss the popup.
                    if (validToFilter) {
                        refreshTransactionList();
                        // Collections.sort compiles only because TransationModel is Comparable, so
                        // the order of the displayed rows follows its compareTo.
                        Collections.sort(displayedTransactions2);
                        // The adapter is notified only when the refreshed list has at least one
                        // row.
                        if (displayedTransactions2.size() > 0) {
                            transactionAdapter.notifyDataSetChanged();
                        }
                    }
                    popupWindow.dismiss();
                    // Returning false leaves the click unconsumed, so the ExpandableListView still
                    // applies its default child-click handling.
                    return false;
                }
            };
            ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    providerLabel = "Service Provider";
                    filterOperator = groupTitles.get(groupPosition);
                    switch (groupPosition) {
                        case 0:
                            Log.i("group", "0");

                            displayedTransactions2.clear();

                            categoryTransactions.clear();
                            allTransactions.clear();
                            // allTransactions is rebuilt from currentList, the most recent
                            // getBillPayments result, which drops any narrowing done by earlier
                            // provider picks.
                            allTransactions.addAll(currentList);
                            if (allTransactions != null) {
                                for (TransationModel model_113951a : allTransactions) {
                                    categoryTransactions.add(model_113951a);
                                }
                            }
                            refreshTransactionList();
                            // A new adapter bound to displayedTransactions2 is attached only when
                            // there are transactions; otherwise the existing adapter is kept and
                            // only notified.
                            if (allTransactions != null && allTransactions.size() > 0) { // Ensure there are transactions
                                transactionAdapter = new TransactionAdapter(displayedTransactions2, BillPaymentHistory.this);
                                transactionList.setAdapter(transactionAdapter);
                                transactionAdapter.notifyDataSetChanged();

                            }

                            transactionAdapter.notifyDataSetChanged();
                            providerFilterView.setText(groupTitles.get(groupPosition));
                            popupWindow.dismiss();
                            break;
                        case 1:
                            break;
                    }
                    return false;
                }
            };
            expListView.setOnGroupClickListener(onGroupClickListener);
            expListView.setOnChildClickListener(onChildclcklistener);

            popupWindow.setFocusable(true);
            popupWindow.setWidth(width);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(expListView);
            popupWindow.update();
            popupWindow.showAsDropDown(view);
        }
    }

}
