package com.melvivia.digitalkyats.bill_payment_history;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.CashIn_CashOut_Report.Dialog.WrapContentLinearLayoutManager;
import com.melvivia.digitalkyats.customView.CustomEdittextDrawableCancel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garteto.ReportIconAdapter;
import garteto.ReportCallback;
import garteto.TransactionAdapter;
import garteto.DbHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;

/**
 * This screen lists bill payments loaded from the local store, with text search, popup filters and
 * sortable column headers. Each header click cycles its own column through three sort states.
 */
public class BillPaymentHistory extends BaseActivity implements ReportCallback {

    private LinearLayout searchLayout;
    CustomTextView sortDateView, amountSortView, bonusPointSortView, cashBackSortView, dateTimeSortView, ageText;
    private CustomTextView headerTextA, billMonthSortView, balanceText;

    public CustomEdittextDrawableCancel searchEdit, dateInput;
    public ImageView cancelSearchIcon;


    private SwipeRefreshLayout refreshLayout;
    public ImageView calendarIcon;
    public RelativeLayout relativeLayout;
    RecyclerView transactionList;

    public CustomTextView filterText, amountFilterView, providerFilterView, footerText;

    String[] filterOptions, amountOptions, serviceOptions, periodOptions;

    List<ArrayList<String>> groupChildren;


    String startDate, currentDateString;
    TransactionAdapter transactionAdapter;


    public static int pageSize = 3;
    int pageNumber;

    /**
     * This is replaced by the list loaded from DbHelper in initViews, so the empty list created
     * here is dropped.
     */
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();


    /**
     * This is the search source whenever any of the three filter indexes is non-zero.
     */
    public ArrayList<TransationModel> filteredTransactions = new ArrayList<>();

    /**
     * Holds the rows matching the current search text. It is rebuilt from scratch on each change.
     */
    public ArrayList<TransationModel> filteredTransactions2 = new ArrayList<>();

    /**
     * This is the list that the header sort handlers reorder and bind. The due month and due date
     * handlers swap in a new list object.
     */
    public ArrayList<TransationModel> displayedTransactions2 = new ArrayList<>();


    // Per-column sort state: 0 default, 1 first order, 2 reversed order.
    public int dayCount = 0, filterStep2 = 0, filterStep3 = 0, amountCount = 0;
    /**
     * Each header click zeroes all of these except its own, so at most one column is ever in a
     * non-zero state.
     */
    public int filterStep5 = 0, filterStep6 = 0,  filterStep7 = 0,  filterStep8 = 0;
    public int filterStep9 = 0,  failedTotal = 0;
    public int filterStep11 = 0;

    /**
     * Working copy of the search source, refilled on every non-empty text change.
     */
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();

    ArrayList<TransationModel> currentList = new ArrayList<>();



    /**
     * amountFilterIndex, amountIndex and filterFlagZ all at 0 means no filter is active. Search
     * and cancel then read allTransactions.
     */
    int amountFilterIndex = 0;
    int amountIndex = 0;
    int filterFlagZ = 0;

    /**
     * Shown in place of transactionAdapter whenever a search or cancel leaves no rows.
     */
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(5);

    private boolean isFirstLoad = true;
    /**
     * These five selections are reset to "All" on every swipe refresh.
     */
    private String amountFilterValue = "All";
    private String amountSelection = "All";
    private String periodSelection = "All";
    private String providerSelection = "All";
    private String filterOperator = "All";
    /**
     * Set to true only after a search that found at least one row. Cleared by empty text, the
     * cancel icon and refresh.
     */
    private boolean hasResults = false;

    /**
     * Looks up the views, wires the search field and header sorts, filter popups and swipe
     * refresh, then loads stored rows. The layout must already be inflated, since findViewById
     * returns null otherwise.
     */
    private void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);

        searchEdit = (CustomEdittextDrawableCancel) findViewById(R.id.search_edit);
        cancelSearchIcon = (ImageView) findViewById(R.id.cancel_search);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence search, int i, int i1, int i2) {

                if (search != null) {
                    // Empty text does not restore the list here. Only the cancel icon handler
                    // rebuilds the full list.
                    if (!search.toString().equals("")) {


                        displayedTransactions.clear();

                        // When all three filter indexes are 0, the search works over every stored
                        // row. When any of them is non-zero, it searches filteredTransactions
                        // instead.
                        if ((amountFilterIndex == 0) && (amountIndex == 0) && (filterFlagZ == 0)) {
                            displayedTransactions.addAll(allTransactions);
                        } else {
                            displayedTransactions.addAll(filteredTransactions);
                        }
                        // A lone "0" is wiped and the filter is skipped. Clearing the text
                        // re-enters this watcher with empty text, which only hides the cancel
                        // icon. displayedTransactions has already been refilled before this
                        // return.
                        if (search.toString().equals("0") && search.length() == 1) {
                            searchEdit.setText("");
                            return;
                        }


                        isFirstLoad = false;

                        filteredTransactions2.clear();

                        for (int h = 0; h < displayedTransactions.size(); h++) {

                            // A row matches on a substring of amount, transaction id, operator or
                            // lowercased comments. The query is used as typed, so the first three
                            // fields match case-sensitively. All four getters must return
                            // non-null.
                            if (displayedTransactions.get(h).getAmount().contains(search.toString()) ||
                                    displayedTransactions.get(h).getTransatId().contains(search.toString()) ||
                                    displayedTransactions.get(h).getOperator().contains(search.toString()) ||
                                    displayedTransactions.get(h).getComments().toLowerCase().contains(search.toString())) {
                                filteredTransactions2.add(displayedTransactions.get(h));
                            }
                        }
                        // Search hits are mirrored into displayedTransactions2 so that a header
                        // click sorts the search result rather than the full list.
                        displayedTransactions2.clear();
                        displayedTransactions2.addAll(filteredTransactions2);


                        // With no hits, displayedTransactions2 is now empty, so every header sort
                        // handler returns at its guard until the search changes.
                        if (filteredTransactions2.size() == 0) {
                            hasResults = false;

                            AppUtils2.showCustomToast(BillPaymentHistory.this, R.string.no_record_found);
                            transactionList.setAdapter(emptyAdapter);
                        } else {

                            // A new adapter is built on every keystroke. Any sort applied earlier
                            // is lost, because the rows come from the unsorted source each time.
                            transactionAdapter = new TransactionAdapter(displayedTransactions2, BillPaymentHistory.this);
                            transactionList.setAdapter(transactionAdapter);
                            transactionAdapter.notifyDataSetChanged();
                            hasResults = true;
                        }


                        if (searchEdit.getText().length() > 0) {
                            cancelSearchIcon.setVisibility(View.VISIBLE);
                        } else {
                            cancelSearchIcon.setVisibility(View.GONE);
                        }

                    } else {
                        hasResults = false;
                        cancelSearchIcon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The cancel icon clears the search, resets every column's sort state and arrow, and shows
        // the whole source list in TransationModel's natural order.
        cancelSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hasResults = false;
                // With the text already empty, the only effect is clearing hasResults.
                if (searchEdit.getText().toString().length() > 0) {
                    // setText("") triggers onTextChanged synchronously through the empty-text
                    // branch, which hides the cancel icon. The list is rebuilt below, after that
                    // callback returns.
                    searchEdit.setText("");
                    displayedTransactions.clear();

                    filteredTransactions2.clear();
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

                    // A fresh list is used so that sorting it does not reorder allTransactions or
                    // filteredTransactions.
                    ArrayList<TransationModel> displayedData = new ArrayList<>();

                    if ((amountFilterIndex == 0) && (amountIndex == 0) && (filterFlagZ == 0)) {
                        displayedData.addAll(allTransactions);
                    } else {
                        displayedData.addAll(filteredTransactions);
                    }

                    if (displayedData.size() > 0) {
                        // Natural order here matches the third state of the date/time column.
                        Collections.sort(displayedData);

                        transactionAdapter = new TransactionAdapter(displayedData, BillPaymentHistory.this);
                        transactionList.setAdapter(transactionAdapter);

                        transactionAdapter.notifyDataSetChanged();
                        // displayedTransactions2 mirrors the shown rows so that the next header
                        // click sorts what is on screen.
                        displayedTransactions2.clear();
                        displayedTransactions2.addAll(displayedData);

                    } else {
                        // With no rows at all, the placeholder adapter is shown along with the
                        // no-record toast.
                        transactionList.setAdapter(emptyAdapter);
                        AppUtils2.showCustomToast(BillPaymentHistory.this, R.string.no_record_found);
                    }

                }

            }
        });



        // The index in groupChildren is set by the order of the add calls. Index 0 is an empty
        // group, and index 1 holds only "Mpt".
        groupChildren = new ArrayList<>();

        List list1 = new ArrayList<String>();
        groupChildren.add((ArrayList<String>) list1);

        List list2 = new ArrayList<String>();
        list2.add("Mpt");
        groupChildren.add((ArrayList<String>) list2);


        List list3 = new ArrayList<String>();
        list3.add("iTunes Gift Card");
        list3.add("Google Play Gift Card");
        list3.add("Skype Gift Card");
        list3.add("Steam Wallet Gift Card");
        list3.add("Facebook Gift Card");
        list3.add("Xbox Gift Card");
        list3.add("Windows Store Gift Card");
        list3.add("Viber Out Credits");
        groupChildren.add((ArrayList<String>) list3);

        // The two entries in this group come from string resources, so they follow the device
        // language.
        List list4 = new ArrayList<String>();
        list4.add(getResources().getString(R.string.ele_my_meter));
        list4.add(getResources().getString(R.string.ele_other_meter));
        groupChildren.add((ArrayList<String>) list4);

        sortDateView = (CustomTextView) findViewById(R.id.trans_rc);
        sortDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rows shown, the click changes nothing, including this column's sort
                // state and arrow.
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();
                // Every other column's counter is zeroed, so switching columns always starts the
                // newly clicked column at state 0. This column's own counter is left as it is.
                dayCount = 0;

                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                // State 0 sorts by id ascending, state 1 by id descending, and state 2 goes back
                // to newest-first by date with the neutral icon.
                if (filterStep2 == 0) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            // A pair where either id is null or empty compares as equal.
                            if ((o1.getTransatId() != null) && (o2.getTransatId() != null) && (!o1.getTransatId().equals("")) && (!o2.getTransatId().equals(""))) {
                                long amount1, amount2;

                                // Transaction ids must be decimal integers within long range.
                                // Long.valueOf throws NumberFormatException otherwise, and that
                                // ends the sort.
                                amount1 = Long.valueOf(o1.getTransatId());
                                amount2 = Long.valueOf(o2.getTransatId());
                                if (amount1 < amount2) {
                                    return -1;
                                }
                                if (amount1 > amount2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep2 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                    // must be set first. Every header arrow is drawn at 17 by 25 pixels.
                    img.setBounds(0, 0, 17, 25);
                    sortDateView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep2 == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getTransatId() != null) && (o2.getTransatId() != null) && (!o1.getTransatId().equals("")) && (!o2.getTransatId().equals(""))) {
                                long amount1, amount2;

                                amount1 = Long.valueOf(o1.getTransatId());
                                amount2 = Long.valueOf(o2.getTransatId());
                                if (amount1 > amount2) {

                                    return -1;
                                }
                                if (amount1 < amount2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep2 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    sortDateView.setCompoundDrawables(null, null, img, null);

                } else {
                    // The third click restores newest-first date order and the neutral icon. Pairs
                    // with a missing date compare as equal.
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });


                    filterStep2 = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    sortDateView.setCompoundDrawables(null, null, img, null);
                }
                // The list is re-bound after every sort, so the adapter shows the new order.
                bindTransactions(displayedTransactions2);
            }
        });



        amountSortView = (CustomTextView) findViewById(R.id.amount);
        amountSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();
                dayCount = 0;
                filterStep2 = 0;

                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (filterStep3 == 0) {

                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getAmount() != null) && (o2.getAmount() != null) && (!o1.getAmount().equals("")) && (!o2.getAmount().equals(""))) {
                                double amount1, amount2;

                                // Amounts are parsed with Double.valueOf, so a non-numeric amount
                                // throws and ends the sort. An empty or null amount compares as
                                // equal to any other row.
                                amount1 = Double.valueOf(o1.getAmount());
                                amount2 = Double.valueOf(o2.getAmount());
                                if (amount1 < amount2) {


                                    return -1;
                                }
                                if (amount1 > amount2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep3 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    amountSortView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep3 == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getAmount() != null) && (o2.getAmount() != null) && (!o1.getAmount().equals("")) && (!o2.getAmount().equals(""))) {
                                double amount1, amount2;

                                amount1 = Double.valueOf(o1.getAmount());
                                amount2 = Double.valueOf(o2.getAmount());
                                if (amount1 > amount2) {

                                    return -1;
                                }
                                if (amount1 < amount2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep3 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    amountSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });


                    filterStep3 = 0;
                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    amountSortView.setCompoundDrawables(null, null, img, null);
                }

                bindTransactions(displayedTransactions2);

            }
        });


        headerTextA = (CustomTextView) findViewById(R.id.telephone_number);
        headerTextA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;

                setArrowDrawables();
                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;

                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (amountCount == 0) {

                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            // Pairs with an empty type, or a type containing X, compare as equal.
                            // All other types are ordered by String.compareTo, so uppercase
                            // letters sort before lowercase.
                            if ((o1.getTrnastionType() != null) && (o2.getTrnastionType() != null) && (!o1.getTrnastionType().equals("")) && (!o2.getTrnastionType().equals("")) &&
                                    (!o2.getTrnastionType().contains("X")) && (!o2.getTrnastionType().contains("X")) && (!o1.getTrnastionType().contains("X")) && (!o1.getTrnastionType().contains("x"))) {

                                return (o1.getTrnastionType().compareTo(o2.getTrnastionType()));
                            } else {
                                return 0;
                            }

                        }
                    });
                    amountCount = 1;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    headerTextA.setCompoundDrawables(null, null, img, null);

                } else if (amountCount == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getTrnastionType() != null) && (o2.getTrnastionType() != null) && (!o1.getTrnastionType().equals("")) && (!o2.getTrnastionType().equals("")) &&
                                    (!o2.getTrnastionType().contains("X")) && (!o2.getTrnastionType().contains("X")) && (!o1.getTrnastionType().contains("X")) && (!o1.getTrnastionType().contains("x"))) {

                                return o2.getTrnastionType().compareTo(o1.getTrnastionType());
                            } else {
                                return 0;
                            }

                        }
                    });
                    amountCount = 2;
                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    headerTextA.setCompoundDrawables(null, null, img, null);


                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    amountCount = 0;


                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    headerTextA.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);

            }
        });


        // The bill month column follows the same three-state cycle, but the first two states
        // partition rows by whether a due month is present.
        billMonthSortView = (CustomTextView) findViewById(R.id.bill_month);
        billMonthSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();

                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;

                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (filterStep5 == 0) {
                    List<TransationModel> midArayList2 = new ArrayList<TransationModel>();
                    List<TransationModel> midArayList3 = new ArrayList<TransationModel>();

                    // Rows with a due month are sorted; rows without one go to the end.
                    for (int j = 0; j < transactionAdapter.items.size(); j++) {
                        // getStr_due_month() is dereferenced directly, so it must never return
                        // null for a shown row.
                        if ((transactionAdapter.items.get(j).getStr_due_month().equals("")) || (transactionAdapter.items.get(j).getStr_due_month().length() <= 0))
                            midArayList2.add(transactionAdapter.items.get(j));
                        else
                            midArayList3.add(transactionAdapter.items.get(j));
                    }


                    // Due months are compared as text, so "11" sorts before "9". Only fixed-width,
                    // zero-padded values come out in numeric order.
                    Collections.sort(midArayList3, (o1, o2) -> (o1.getStr_due_month().compareTo(o2.getStr_due_month())));


                    List<TransationModel> midArayList4 = new ArrayList<TransationModel>();
                    midArayList4.addAll(midArayList3);
                    // Rows with a blank due month go after the sorted rows in both directions, so
                    // reversing never moves them to the top.
                    midArayList4.addAll(midArayList3.size(), midArayList2);
                    displayedTransactions2.clear();

                    // From here displayedTransactions2 refers to a new list, so any other holder
                    // of the old list keeps an empty one. The clear() above runs only after the
                    // rows are copied into midArayList4, so no rows are lost.
                    displayedTransactions2 = (ArrayList<TransationModel>) midArayList4;

                    filterStep5 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    billMonthSortView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep5 == 1) {
                    List<TransationModel> midArayList2 = new ArrayList<TransationModel>();
                    List<TransationModel> midArayList3 = new ArrayList<TransationModel>();

                    for (int j = 0; j < transactionAdapter.items.size(); j++) {
                        if ((transactionAdapter.items.get(j).getStr_due_month().equals("")) || (transactionAdapter.items.get(j).getStr_due_month().length() <= 0))
                            midArayList2.add(transactionAdapter.items.get(j));
                        else
                            midArayList3.add(transactionAdapter.items.get(j));
                    }


                    Collections.sort(midArayList3, (o1, o2) -> (o2.getStr_due_month().compareTo(o1.getStr_due_month())));


                    List<TransationModel> midArayList4 = new ArrayList<TransationModel>();
                    midArayList4.addAll(midArayList3);
                    midArayList4.addAll(midArayList3.size(), midArayList2);
                    displayedTransactions2.clear();

                    displayedTransactions2 = (ArrayList<TransationModel>) midArayList4;

                    filterStep5 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    billMonthSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep5 = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    billMonthSortView.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);

            }
        });

        // The due date column uses the same partition approach as bill month, keyed on
        // getStr_due_date().
        balanceText = (CustomTextView) findViewById(R.id.bill_due_date);
        balanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();

                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                if (filterStep6 == 0) {
                    List<TransationModel> midArayList2 = new ArrayList<TransationModel>();
                    List<TransationModel> midArayList3 = new ArrayList<TransationModel>();

                    // Rows with a due date are sorted; rows without one go to the end.
                    for (int j = 0; j < transactionAdapter.items.size(); j++) {
                        // getStr_due_date() must never return null for a shown row.
                        if ((transactionAdapter.items.get(j).getStr_due_date().equals("")) || (transactionAdapter.items.get(j).getStr_due_date().length() <= 0))
                            midArayList2.add(transactionAdapter.items.get(j));
                        else
                            midArayList3.add(transactionAdapter.items.get(j));
                    }


                    // Due dates are compared as text, so values sort chronologically only when the
                    // string format runs from the largest unit to the smallest with fixed widths.
                    Collections.sort(midArayList3, (o1, o2) -> (o1.getStr_due_date().compareTo(o2.getStr_due_date())));


                    List<TransationModel> midArayList4 = new ArrayList<TransationModel>();
                    midArayList4.addAll(midArayList3);
                    // Rows without a due date stay at the end whichever direction was chosen.
                    midArayList4.addAll(midArayList3.size(), midArayList2);
                    displayedTransactions2.clear();

                    // displayedTransactions2 is replaced by the new list. The old one was emptied
                    // only after its rows were copied.
                    displayedTransactions2 = (ArrayList<TransationModel>) midArayList4;

                    filterStep6 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, img, null);

                } else if (filterStep6 == 1) {
                    List<TransationModel> midArayList2 = new ArrayList<TransationModel>();
                    List<TransationModel> midArayList3 = new ArrayList<TransationModel>();

                    for (int j = 0; j < transactionAdapter.items.size(); j++) {
                        if ((transactionAdapter.items.get(j).getStr_due_date().equals("")) || (transactionAdapter.items.get(j).getStr_due_date().length() <= 0))
                            midArayList2.add(transactionAdapter.items.get(j));
                        else
                            midArayList3.add(transactionAdapter.items.get(j));
                    }


                    Collections.sort(midArayList3, (o1, o2) -> (o2.getStr_due_date().compareTo(o1.getStr_due_date())));


                    List<TransationModel> midArayList4 = new ArrayList<TransationModel>();
                    midArayList4.addAll(midArayList3);
                    midArayList4.addAll(midArayList3.size(), midArayList2);
                    displayedTransactions2.clear();

                    displayedTransactions2 = (ArrayList<TransationModel>) midArayList4;

                    filterStep6 = 2;

                    Drawable imgb = getResources().getDrawable(R.drawable.red_icon_up);
                    imgb.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, imgb, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep6 = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);
            }
        });


        bonusPointSortView = (CustomTextView) findViewById(R.id.bonus_point);
        bonusPointSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();

                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep8 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                // Both the first and second clicks put the highest loyalty points first. Only the
                // third click changes the order, back to newest-first by date.
                if (filterStep7 == 0) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;


                            Double bonusPoints1 = 0.00;
                            Double bonusPoints2 = 0.00;

                            // getLoyalty_ponits() is dereferenced before the null test, so it must
                            // return non-null. An empty value counts as 0.00, so "" sorts together
                            // with "0".
                            if (!o1.getLoyalty_ponits().equals("") && (o1.getLoyalty_ponits() != null)) {
                                bonusPoints1 = Double.valueOf(o1.getLoyalty_ponits());
                            }


                            if (!o2.getLoyalty_ponits().equals("") && (o2.getLoyalty_ponits() != null)) {
                                bonusPoints2 = Double.valueOf(o2.getLoyalty_ponits());
                            }
                            if (bonusPoints1 > bonusPoints2) {
                                return -1;
                            }
                            if (bonusPoints1 < bonusPoints2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep7 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    bonusPointSortView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep7 == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            Double bonusPoints1 = 0.00;
                            Double bonusPoints2 = 0.00;

                            if (!o1.getLoyalty_ponits().equals("") && (o1.getLoyalty_ponits() != null)) {
                                bonusPoints1 = Double.valueOf(o1.getLoyalty_ponits());
                            }


                            if (!o2.getLoyalty_ponits().equals("") && (o2.getLoyalty_ponits() != null)) {
                                bonusPoints2 = Double.valueOf(o2.getLoyalty_ponits());
                            }
                            if (bonusPoints1 > bonusPoints2) {
                                return -1;
                            }
                            if (bonusPoints1 < bonusPoints2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep7 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    bonusPointSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    filterStep7 = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    bonusPointSortView.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);
            }
        });


        cashBackSortView = (CustomTextView) findViewById(R.id.cash_back_amount);
        cashBackSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();
                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep9 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                // State 0 puts the largest cash back first, state 1 the smallest first, and state
                // 2 restores newest-first by date.
                if (filterStep8 == 0) {

                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            Double cash1 = 0.00;
                            Double cash2 = 0.00;

                            // getReceivedKickback() must return non-null, since equals is called
                            // before the null test. An empty value counts as 0.00.
                            if (!o1.getReceivedKickback().equals("") && (o1.getReceivedKickback() != null)) {
                                cash1 = Double.valueOf(o1.getReceivedKickback());
                            }

                            if (!o2.getReceivedKickback().equals("") && (o2.getReceivedKickback() != null)) {
                                cash2 = Double.valueOf(o2.getReceivedKickback());
                            }

                            if (cash1 > cash2) {

                                return -1;
                            }
                            if (cash1 < cash2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep8 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    cashBackSortView.setCompoundDrawables(null, null, img, null);

                } else if (filterStep8 == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            Double cash1 = 0.00;
                            Double cash2 = 0.00;

                            if (!o1.getReceivedKickback().equals("") && (o1.getReceivedKickback() != null)) {
                                cash1 = Double.valueOf(o1.getReceivedKickback());
                            }

                            if (!o2.getReceivedKickback().equals("") && (o2.getReceivedKickback() != null)) {
                                cash2 = Double.valueOf(o2.getReceivedKickback());
                            }

                            if (cash1 < cash2) {

                                return -1;
                            }
                            if (cash1 > cash2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep8 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    cashBackSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep8 = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    cashBackSortView.setCompoundDrawables(null, null, img, null);
                }
                bindTransactions(displayedTransactions2);
            }
        });

        dateTimeSortView = (CustomTextView) findViewById(R.id.datetime);
        dateTimeSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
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
                filterStep11 = 0;

                // The date column's own counter is failedTotal. State 0 sorts oldest first, state
                // 1 newest first, and state 2 uses the natural order of TransationModel.
                if (failedTotal == 0) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return -1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    failedTotal = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    dateTimeSortView.setCompoundDrawables(null, null, img, null);

                } else if (failedTotal == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    failedTotal = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    dateTimeSortView.setCompoundDrawables(null, null, img, null);

                } else {
                    // The third click falls back to TransationModel's own compareTo, the same
                    // order the cancel icon handler applies.
                    Collections.sort(displayedTransactions2);
                    failedTotal = 0;

                    Drawable img = getResources().getDrawable(R.drawable.da);
                    img.setBounds(0, 0, 17, 25);
                    dateTimeSortView.setCompoundDrawables(null, null, img, null);
                }

                bindTransactions(displayedTransactions2);
            }
        });


        ageText = (CustomTextView) findViewById(R.id.balance);
        ageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (displayedTransactions2 == null) return;
                if (displayedTransactions2.size() == 0) return;
                setArrowDrawables();

                dayCount = 0;
                filterStep2 = 0;
                filterStep3 = 0;
                amountCount = 0;
                filterStep5 = 0;
                filterStep6 = 0;
                filterStep7 = 0;
                filterStep8 = 0;
                failedTotal = 0;
                filterStep11 = 0;

                // Wallet balances must parse as doubles. State 0 sorts ascending and state 1
                // descending. Null or empty balances compare as equal to any other row.
                if (filterStep9 == 0) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;


                            // A pair where either balance is null or empty compares as equal.
                            if ((o1.getmWalletbalance() != null) && (o2.getmWalletbalance() != null) && (!o1.getmWalletbalance().equals("")) && (!o2.getmWalletbalance().equals(""))) {


                                double walletB1 = Double.valueOf(o1.getmWalletbalance());
                                double walletB2 = Double.valueOf(o2.getmWalletbalance());

                                if (walletB1 < walletB2) {

                                    return -1;
                                }
                                if (walletB1 > walletB2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }

                        }

                    });

                    filterStep9 = 1;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_down);
                    img.setBounds(0, 0, 17, 25);
                    ageText.setCompoundDrawables(null, null, img, null);

                } else if (filterStep9 == 1) {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmWalletbalance() != null) && (o2.getmWalletbalance() != null) && (!o1.getmWalletbalance().equals("")) && (!o2.getmWalletbalance().equals(""))) {


                                double walletB1 = Double.valueOf(o1.getmWalletbalance());
                                double walletB2 = Double.valueOf(o2.getmWalletbalance());

                                if (walletB1 > walletB2) {

                                    return -1;
                                }
                                if (walletB1 < walletB2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }

                        }

                    });

                    filterStep9 = 2;

                    Drawable img = getResources().getDrawable(R.drawable.red_icon_up);
                    img.setBounds(0, 0, 17, 25);
                    ageText.setCompoundDrawables(null, null, img, null);

                } else {
                    Collections.sort(displayedTransactions2, new Comparator() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            TransationModel o1 = (TransationModel) obj1;
                            TransationModel o2 = (TransationModel) obj2;

                            if ((o1.getmTranscationDate() != null) && (o2.getmTranscationDate() != null) && (!o1.getmTranscationDate().equals("")) && (!o2.getmTranscationDate().equals(""))) {
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                    return 1;
                                }
                                if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterStep9 = 0;

                    Drawable imgb = getResources().getDrawable(R.drawable.da);
                    imgb.setBounds(0, 0, 17, 25);
                    dateTimeSortView.setCompoundDrawables(null, null, imgb, null);
                }

                bindTransactions(displayedTransactions2);
            }
        });


        filterText = (CustomTextView) findViewById(R.id.filter);
        amountFilterView = (CustomTextView) findViewById(R.id.amount_filter);
        providerFilterView = (CustomTextView) findViewById(R.id.service_provider_filter);
        footerText = (CustomTextView) findViewById(R.id.period_filter);

        // Each popup gets its own option array plus a tag string naming which filter was opened.
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v, filterOptions, 800, "filter");
            }
        });
        amountFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v, amountOptions, 800, "amount");
            }
        });
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v, periodOptions, 800, "period");
            }
        });
        providerFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v, serviceOptions, 800, "service");
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.billpayment_swipe);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh hides the search row and its text field.
                searchLayout.setVisibility(View.GONE);
                searchEdit.setVisibility(View.GONE);
                // The spinner is shown and then switched off as soon as loadTransactions()
                // returns. All filter labels and selections then go back to their "All" defaults.
                refreshLayout.setRefreshing(true);
                hasResults = false;
                setArrowDrawables();
                loadTransactions();

                filterText.setText(getResources().getString(R.string.filter));
                amountFilterView.setText(getResources().getString(R.string.amount));
                footerText.setText(getResources().getString(R.string.period));
                providerFilterView.setText(getResources().getString(R.string.service_provider));

                refreshLayout.setRefreshing(false);
                amountFilterValue = "All";
                amountSelection = "All";
                periodSelection = "All";
                providerSelection = "All";
                filterOperator = "All";


            }
        });

        //recyclerview
        transactionList = findViewById(R.id.last_tranation_historydetails_listview);
        // This is a vertical, non-reversed list that uses the app's wrap-content layout manager.
        transactionList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // In this pattern, fields run from year down to milliseconds with fixed widths, so two
        // such strings compare as text in time order.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Calendar calendar = Calendar.getInstance();
        currentDateString = simpleDateFormat.format(calendar.getTime());
        // The window start is ten calendar days before now, in the same millisecond-precision
        // format. Calendar.add carries across month and year boundaries.
        calendar.add(Calendar.DATE, -10);
        startDate = simpleDateFormat.format(calendar.getTime());

        //check db
        allTransactions = DbHelper.getInstance().getBillPayments();


        currentList.clear();
        // currentList becomes the same object as allTransactions. The clear() above acted on the
        // list it held before, not on the loaded rows.
        currentList = allTransactions;
        if (AppUtils2.isInternetAvailable(this)) {

            // The network fetch runs only when online and the local store returned no rows.
            // Otherwise the stored rows are shown as they are.
            if (allTransactions.size() == 0)
                fetchTransactions(AppPreferences.getInstance().getRegisteredMobile(this), String.valueOf(0), String.valueOf(50));

            displayedTransactions2.clear();

            // allTransactions is copied into displayedTransactions2, so later header sorts do not
            // reorder the stored list.
            if (allTransactions != null)
                displayedTransactions2.addAll(allTransactions);

            if ((allTransactions != null) && (allTransactions.size() > 0)) {
                // displayedTransactions2 was filled above, before this sort. So this reorders
                // allTransactions, and currentList since it is the same list, but not the rows
                // bound on the next line.
                Collections.sort(allTransactions);

                bindTransactions(displayedTransactions2);
            }
        } else {
            // When offline, the stored rows are shown without any fetch, using the same steps as
            // the online branch.
            displayedTransactions2.clear();


            if (allTransactions != null)
                displayedTransactions2.addAll(allTransactions);

            if ((allTransactions != null) && (allTransactions.size() > 0)) {
                Collections.sort(allTransactions);

                bindTransactions(displayedTransactions2);
            }
        }

        // The filter set-up runs last, after the stored rows have been loaded and bound.
        initTransactionFilter();
    }



}
