package com.melvivia.digitalkyats.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.CashIn_CashOut_Report.Dialog.WrapContentLinearLayoutManager;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garteto.ReportCallback;
import garteto.ReportIconAdapter;
import garteto.TransactionAdapter;
import garteto.DbHelper;
import garteto.AppUtils2;

/**
 * Transaction list screen with a text search, sortable column headers that cycle through three
 * states, filter menus, pull to refresh and paging on scroll.
 */
public class NewTransationDitails extends BaseActivity implements TransactionAdapter.OnTransactionClickListener, ReportCallback {
    @Bind
    RecyclerView mTramsationDetails;
    WrapContentLinearLayoutManager layoutManager;
    public CustomEdittext endDateInput;
    private SwipeRefreshLayout refreshLayout;
    CustomTextView amountText, sourceText, dateText,
            feeText, ageTextView, detailsTextView, periodTextView, balanceText, amountTextView;
    public CustomTextView filterLabel2, amountLabel2, genderLabel2, ageLabel2, periodLabel2;
    public LinearLayout container;
    /**
     * allTransactions holds the rows being displayed and sorted. transactions holds the full list
     * from DbHelper, and searches start from it.
     */
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    /**
     * Each header keeps a cycle state: 0 means natural order, 1 means the first sort direction,
     * and 2 means the reverse. A tap in state 2 returns to 0.
     */
    public int amountMaxIndex = 0;
    public int periodIndex = 0;
    public int genderIndex = 0;
    public int stateIndex = 0;
    public int filterMode = 0;
    public int villageIndex = 0;
    public int sortIndex = 0;
    public int viewMode = 0;
    public int scrollPosition = 0;
    public ArrayList<TransationModel> transactions;
    public ImageView filterIcon2;
    public ImageView clearIcon2;
    public ImageView optionIcon;
    private CustomTextView phoneText;
    List<ArrayList<String>> filterOptions2;
    TransactionAdapter adapter;
    String amountQuery = "";
    String dateQuery = "";
    String destinationQuery = "";
    ArrayList<TransationModel> amountFilterResults = new ArrayList<>();
    ArrayList<TransationModel> genderFiltered = new ArrayList<>();
    ArrayList<TransationModel> ageList = new ArrayList<>();
    ArrayList<TransationModel> ageFiltered = new ArrayList<>();
    ArrayList<TransationModel> amountTransactions = new ArrayList<>();
    ArrayList<TransationModel> backupList = new ArrayList<>();
    private boolean isFirstLoad = true;
    int selectedRow;
    private int filterSelection = 0;
    private int amountSelection = 0;
    private int citySelection = 0;
    private int ageSelection = 0;
    private int periodSelection = 0;
    /**
     * Created with the activity on the main thread, so its callbacks run on the main looper.
     */
    private Handler delayHandler = new Handler();
    private Runnable noDataRunnable = new Runnable() {
        public void run() {
            AppUtils2.showCenterToast(NewTransationDitails.this,
                    getResources().getString(R.string.nodatapresent));
        }
    };

    /**
     * Static, so the value outlives this activity instance and is shared by all of them.
     */
    public static int dateFilterMode = 3;
    /**
     * Wires the search field, column headers, filter menus, refresh and paging. mTramsationDetails
     * must already be bound, because it gets its layout manager and adapter first.
     */
    private void initViews() {
        // The adapter is built on allTransactions. Header sorts then pass the resulting list to
        // showTransactions.
        adapter = new TransactionAdapter(allTransactions, this,this);
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mTramsationDetails.setLayoutManager(layoutManager);
        mTramsationDetails.setAdapter(adapter);
        endDateInput = (CustomEdittext) findViewById(R.id.search_edit);
        clearIcon2 = (ImageView) findViewById(R.id.cancel_search);
        // Search input is capped at 40 characters.
        endDateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        endDateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Changes made while the field lacks focus do not filter. This covers programmatic
                // setText calls made without focus.
                if (endDateInput.hasFocus()) {
                    String textOne = s.toString();
                    if (s != null && !s.toString().equals("")) {

                        // setText here fires this watcher again with the trimmed text, and the
                        // matching runs on that second pass.
                        if (endDateInput.getText().toString().startsWith(" ")) {
                            endDateInput.setText(endDateInput.getText().toString().trim());

                        } else if (endDateInput.getText().toString().contains("  ")) {

                            endDateInput.setText(endDateInput.getText().toString().trim());
                        } else if (!s.equals("")) {
                            // Local numbers are also matched in their 0095-prefixed form
                            if (s.toString().startsWith("09")) {
                                // Example: "09123" becomes "00959123". The leading 0 is dropped
                                // before the prefix is added.
                                textOne = "0095" + s.toString().substring(1);
                            }
                            // Typing a search clears isFirstLoad, so scrolling to the end no
                            // longer requests more pages.
                            isFirstLoad = false;
                            // A search always starts from the full transactions list, not the rows
                            // now shown. Deleting characters therefore widens the result again.
                            allTransactions.clear();
                            backupList.clear();
                            for (int i = 0; i < transactions.size(); i++) {
                                // A row is kept when its amount, id, destination or mobile number
                                // contains either the typed text or its 0095 form. Only the query
                                // side is lowercased.
                                if (transactions.get(i).getAmount().contains(textOne.toLowerCase()) || transactions.get(i).getAmount().contains(s.toString().toLowerCase())
                                        || transactions.get(i).getTransatId().contains(textOne.toLowerCase()) || transactions.get(i).getTransatId().contains(s.toString().toLowerCase())
                                        || transactions.get(i).getDestination().contains(textOne.toLowerCase())
                                        || transactions.get(i).getDestination().contains(s.toString().toLowerCase())
                                        || transactions.get(i).getMobileNumber().contains(textOne.toLowerCase())
                                        || transactions.get(i).getMobileNumber().contains(s.toString().toLowerCase())
                                        ) {
                                    backupList.add(transactions.get(i));
                                }
                            }
                            filterTransactions(true);
                            if (endDateInput.getText().toString().length() > 0) {
                                clearIcon2.setVisibility(View.VISIBLE);
                            } else {
                                clearIcon2.setVisibility(View.GONE);
                            }
                        }


                    } else {
                        // A pending no-data toast is cancelled so it does not appear over the
                        // restored full list.
                        if (delayHandler != null) {
                            delayHandler.removeCallbacks(noDataRunnable);
                        }

                        // clone gives backupList its own list object. Later clears of backupList
                        // leave transactions intact.
                        backupList = (ArrayList<TransationModel>) transactions.clone();
                        filterTransactions(true);
                        clearIcon2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // This runs after every change, focused or not, and puts allTransactions back in
                // natural order.
                Collections.sort(allTransactions);
                updateArrowIcons();
            }
        });
        // The search field starts hidden.
        endDateInput.setVisibility(View.GONE);
        clearIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the watcher, and that already restores the full list when the
                // field has focus. The next lines restore it regardless of focus.
                if (endDateInput.getText().length() > 0) {
                    endDateInput.setText("");
                    backupList = (ArrayList<TransationModel>) transactions.clone();
                    filterTransactions(false);
                    clearIcon2.setVisibility(View.GONE);
                }
            }
        });

        // Positions in this list follow the order of the add calls below. The first three groups
        // stay empty here.
        filterOptions2 = new ArrayList<>();

        ArrayList<String> filterItems = new ArrayList<>();

        filterOptions2.add(filterItems);

        ArrayList<String> amountItems = new ArrayList<>();

        filterOptions2.add(amountItems);

        ArrayList<String> genderItems = new ArrayList<>();

        filterOptions2.add(genderItems);

        ArrayList<String> ageItems = new ArrayList<>();
        ageItems.add(getString(R.string.data_plan));
        ageItems.add(getResources().getString(R.string.topup_plan));
        ageItems.add(getString(R.string.topup_spl_offer_text));

        filterOptions2.add(ageItems);

        ArrayList<String> periodItems = new ArrayList<>();
        periodItems.add(getString(R.string.all_rec_py));
        periodItems.add(getResources().getString(R.string.payto));
        periodItems.add(getString(R.string.hidden_n));
        periodItems.add(getString(R.string.hidden_m));

        filterOptions2.add(periodItems);


        ArrayList<String> periodItems2 = new ArrayList<>();
        periodItems2.add(getString(R.string.filter_sent_requestmoney));
        periodItems2.add(getString(R.string.filter_received_requestmoney));

        filterOptions2.add(periodItems2);


        ArrayList<String> offerItems = new ArrayList<>();
        offerItems.add(getString(R.string.all_offers));
        offerItems.add(getString(R.string.direct_offers));
        offerItems.add(getString(R.string.indirect_offers));

        filterOptions2.add(offerItems);

        ArrayList<String> typeItems = new ArrayList<>();
        typeItems.add(getString(R.string.all));
        typeItems.add(getString(R.string.personal));
        typeItems.add(getString(R.string.merchant));
        typeItems.add(getString(R.string.advance_merchant));
        typeItems.add(getString(R.string.dummy_merchant));

        filterOptions2.add(typeItems);

        amountText = (CustomTextView) findViewById(R.id.transaction_id);
        amountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header taps are ignored while the list shows ReportIconAdapter, and also while
                // no transactions are loaded.
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                // amountMaxIndex is also driven by the phone header. Tapping phone, then this
                // header, continues one cycle rather than starting a fresh one.
                if (amountMaxIndex == 0) {
                    // The first tap sorts by transaction id as a number, lowest first. A null or
                    // empty id compares equal to any other row.
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            if (o1.getTransatId() != null && o2.getTransatId() != null) {
                                if (!o1.getTransatId().equals("") && !o2.getTransatId().equals(""))
                                    if (Double.parseDouble(o1.getTransatId()) < Double.parseDouble(o2.getTransatId())) {
                                        return -1;
                                    } else if (Double.parseDouble(o1.getTransatId()) > Double.parseDouble(o2.getTransatId())) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;
                        }
                    });
                    amountMaxIndex = 1;
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to 17 by 25 first. Without bounds the arrow would not show.
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    amountText.setCompoundDrawables(null, null, drawable, null);
                } else if (amountMaxIndex == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            if (o1.getTransatId() != null && o2.getTransatId() != null) {
                                if (!o1.getTransatId().equals("") && !o2.getTransatId().equals(""))
                                    if (Double.parseDouble(o1.getTransatId()) > Double.parseDouble(o2.getTransatId())) {
                                        return -1;
                                    } else if (Double.parseDouble(o1.getTransatId()) < Double.parseDouble(o2.getTransatId())) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;


                        }
                    });
                    amountMaxIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    amountText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // The third tap returns to the natural order of TransationModel and the
                    // neutral arrow.
                    Collections.sort(allTransactions);
                    amountMaxIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    amountText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });
        sourceText = (CustomTextView) findViewById(R.id.business_name);
        sourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                // scrollPosition holds the cycle state of the business-name header. The comparison
                // ignores case, so "abc" and "ABC" compare equal.
                if (scrollPosition == 0) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            return o1.getParsedBusinessName().toLowerCase().compareTo(o2.getParsedBusinessName().toLowerCase());
                        }
                    });
                    scrollPosition = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    sourceText.setCompoundDrawables(null, null, drawable, null);
                } else if (scrollPosition == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            return o2.getParsedBusinessName().toLowerCase().compareTo(o1.getParsedBusinessName().toLowerCase());
                        }
                    });
                    scrollPosition = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    sourceText.setCompoundDrawables(null, null, drawable, null);

                } else {
                    Collections.sort(allTransactions);
                    scrollPosition = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    sourceText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });
        amountTextView = (CustomTextView) findViewById(R.id.account_type);
        amountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (genderIndex == 0) {
                    // Masked entries are kept apart and only the others get sorted
                    ArrayList<TransationModel> transactionAmount = new ArrayList<>();
                    ArrayList<TransationModel> transactionDate = new ArrayList<>();
                    // The split is built from the rows the adapter currently holds, not from
                    // allTransactions. Ordering therefore follows whatever the adapter was last
                    // given.
                    for (int i = 0; i < adapter.items.size(); i++) {
                        // The account type is lowercased before the test, so upper-case masking
                        // characters land in the masked group too.
                        if (!adapter.items.get(i).getAccountType().toLowerCase().contains("xxxxxxx")) {
                            transactionDate.add(adapter.items.get(i));
                        } else {
                            transactionAmount.add(adapter.items.get(i));
                        }
                    }
                    Collections.sort(transactionDate, (s1, s2) -> {
                        return compareAscending(s1, s2);
                    });
                    ArrayList<TransationModel> listt = new ArrayList<>();
                    listt.addAll(transactionAmount);
                    // Ascending puts masked rows first and sorted rows after them. For example,
                    // [B, xxxxxxx1, A] becomes [xxxxxxx1, A, B]. The index equals the current
                    // size, so this is a plain append.
                    listt.addAll(transactionAmount.size(), transactionDate);

                    // allTransactions is cleared and then pointed at a new list. Anything still
                    // holding the old list object sees it empty after this line.
                    allTransactions.clear();
                    allTransactions = listt;
                    genderIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    amountTextView.setCompoundDrawables(null, null, drawable, null);
                } else if (genderIndex == 1) {

                    ArrayList<TransationModel> transactionAmount = new ArrayList<>();
                    ArrayList<TransationModel> transactionDate = new ArrayList<>();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (!adapter.items.get(i).getAccountType().toLowerCase().contains("xxxxxxx")) {
                            transactionDate.add(adapter.items.get(i));
                        } else {
                            transactionAmount.add(adapter.items.get(i));
                        }
                    }
                    Collections.sort(transactionDate, (s1, s2) -> {
                        return compareDescending(s1, s2);
                    });
                    ArrayList<TransationModel> listt = new ArrayList<>();
                    listt.addAll(transactionDate);
                    // Descending is the mirror: sorted rows first and masked rows last. [B,
                    // xxxxxxx1, A] becomes [B, A, xxxxxxx1].
                    listt.addAll(transactionDate.size(), transactionAmount);

                    allTransactions.clear();
                    allTransactions = listt;
                    genderIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    amountTextView.setCompoundDrawables(null, null, drawable, null);

                } else {
                    Collections.sort(allTransactions);
                    genderIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    amountTextView.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }

            private int compareAscending(TransationModel s1, TransationModel s2) {
                return s1.getAccountType().compareTo(s2.getAccountType());
            }

            private int compareDescending(TransationModel s1, TransationModel s2) {
                return s2.getAccountType().compareTo(s1.getAccountType());
            }
        });
        balanceText = (CustomTextView) findViewById(R.id.payment_type);
        balanceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (stateIndex == 0) {
                    ArrayList<TransationModel> transactionAmount = new ArrayList<>();
                    ArrayList<TransationModel> transactionDate = new ArrayList<>();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        // Same masked/unmasked split as the account header, applied to
                        // getPaymentTypeFromCmnt.
                        if (!adapter.items.get(i).getPaymentTypeFromCmnt().toLowerCase().contains("xxxxxxx")) {
                            transactionDate.add(adapter.items.get(i));
                        } else {
                            transactionAmount.add(adapter.items.get(i));
                        }
                    }
                    Collections.sort(transactionDate, (s1, s2) -> {
                        return compareAscending(s1, s2);
                    });
                    ArrayList<TransationModel> listt = new ArrayList<>();
                    listt.addAll(transactionAmount);
                    listt.addAll(transactionAmount.size(), transactionDate);

                    allTransactions.clear();
                    allTransactions = listt;
                    stateIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, drawable, null);
                } else if (stateIndex == 1) {

                    ArrayList<TransationModel> transactionAmount = new ArrayList<>();
                    ArrayList<TransationModel> transactionDate = new ArrayList<>();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (!adapter.items.get(i).getPaymentTypeFromCmnt().toLowerCase().contains("xxxxxxx")) {
                            transactionDate.add(adapter.items.get(i));
                        } else {
                            transactionAmount.add(adapter.items.get(i));
                        }
                    }
                    Collections.sort(transactionDate, (s1, s2) -> {
                        return compareDescending(s1, s2);
                    });
                    ArrayList<TransationModel> listt = new ArrayList<>();
                    listt.addAll(transactionDate);
                    listt.addAll(transactionDate.size(), transactionAmount);

                    allTransactions.clear();
                    allTransactions = listt;
                    stateIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, drawable, null);

                } else {
                    // Unlike the other headers, the third tap here restores date order with the
                    // comparison reversed, not the natural order of TransationModel.
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            if (o1.getmTranscationDate() != null && o2.getmTranscationDate() != null) {
                                if (!o1.getmTranscationDate().equals("") && !o2.getmTranscationDate().equals(""))
                                    if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                        return 1;
                                    } else if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;


                        }
                    });
                    stateIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    balanceText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }

            private int compareAscending(TransationModel s1, TransationModel s2) {
                return s1.getPaymentTypeFromCmnt().compareTo(s2.getPaymentTypeFromCmnt());
            }

            private int compareDescending(TransationModel s1, TransationModel s2) {
                return s2.getPaymentTypeFromCmnt().compareTo(s1.getPaymentTypeFromCmnt());
            }

        });
        dateText = (CustomTextView) findViewById(R.id.amount_acd);
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (periodIndex == 0) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            if (o1.getAmount() != null && o2.getAmount() != null) {
                                if (!o1.getAmount().equals("") && !o2.getAmount().equals(""))
                                    if (Double.parseDouble(o1.getAmount()) < Double.parseDouble(o2.getAmount())) {
                                        return -1;
                                    } else if (Double.parseDouble(o1.getAmount()) > Double.parseDouble(o2.getAmount())) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;


                        }
                    });
                    periodIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    dateText.setCompoundDrawables(null, null, drawable, null);
                } else if (periodIndex == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {


                            if (o1.getAmount() != null && o2.getAmount() != null) {
                                if (!o1.getAmount().equals("") && !o2.getAmount().equals(""))
                                    if (Double.parseDouble(o1.getAmount()) > Double.parseDouble(o2.getAmount())) {
                                        return -1;
                                    } else if (Double.parseDouble(o1.getAmount()) < Double.parseDouble(o2.getAmount())) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;

                        }
                    });
                    periodIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    dateText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    periodIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    dateText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });

        phoneText = (CustomTextView) findViewById(R.id.phone_acd);
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                // amountMaxIndex is shared with the transaction-id header, so a tap on either
                // header advances the cycle for both. After an id sort, this header starts at the
                // next state.
                if (amountMaxIndex == 0) {
                    try {
                        Collections.sort(allTransactions, new Comparator<TransationModel>() {
                            @Override
                            public int compare(TransationModel o1, TransationModel o2) {
                                // Masked numbers are not parsed and count as equal
                                if (o1 != null && o2 != null) {
                                    if (o1.getDestination() != null && o2.getDestination() != null) {
                                        if (!o1.getDestination().equals("") && !o2.getDestination().equals(""))
                                            if (!o2.getDestination().contains("X") && !o2.getDestination().contains("x"))
                                                if (!o1.getDestination().contains("X") && !o1.getDestination().contains("x"))
                                                    if (Long.parseLong(o1.getDestination()) < Long.parseLong(o2.getDestination())) {
                                                        return -1;
                                                    } else if (Long.parseLong(o1.getDestination()) > Long.parseLong(o2.getDestination())) {
                                                        return 1;
                                                    } else {
                                                        return 0;
                                                    }
                                                else return 0;
                                            else return 0;
                                        else return 0;
                                    } else return 0;
                                } else return 0;


                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    amountMaxIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    phoneText.setCompoundDrawables(null, null, drawable, null);
                } else if (amountMaxIndex == 1) {
                    try {
                        Collections.sort(allTransactions, new Comparator<TransationModel>() {
                            @Override
                            public int compare(TransationModel o1, TransationModel o2) {
                                if (o1 != null && o2 != null) {
                                    if (o1.getDestination() != null && o2.getDestination() != null) {
                                        if (!o1.getDestination().equals("") && !o2.getDestination().equals(""))
                                            if (!o2.getDestination().contains("X") && !o2.getDestination().contains("x"))
                                                if (!o1.getDestination().contains("X") && !o1.getDestination().contains("x"))
                                                    if (Long.parseLong(o1.getDestination()) > Long.parseLong(o2.getDestination())) {
                                                        return -1;
                                                    } else if (Long.parseLong(o1.getDestination()) < Long.parseLong(o2.getDestination())) {
                                                        return 1;
                                                    } else {
                                                        return 0;
                                                    }
                                                else return 0;
                                            else return 0;
                                        else return 0;
                                    } else return 0;
                                } else return 0;
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    amountMaxIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    phoneText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    amountMaxIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    phoneText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });

        feeText = (CustomTextView) findViewById(R.id.bonus_acd);
        feeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                feeText.requestFocus();
                feeText.setFocusableInTouchMode(true);
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (filterMode == 0) {
                    // An empty loyalty value counts as 0.0. For example, "" and "0" compare equal,
                    // and "12.5" sorts before "3" because larger points come first.
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            Double loyalty_v2;
                            Double loyalty_v1;
                            if (o1.getLoyalty_ponits().equals("") || o1.getLoyalty_ponits() == null) {
                                loyalty_v2 = 0.0;
                            } else {
                                loyalty_v2 = Double.valueOf(o1.getLoyalty_ponits());
                            }
                            if (o2.getLoyalty_ponits().equals("") || o2.getLoyalty_ponits() == null) {
                                loyalty_v1 = 0.0;
                            } else {
                                loyalty_v1 = Double.valueOf(o2.getLoyalty_ponits());
                            }
                            if (loyalty_v2 > loyalty_v1) {
                                return -1;
                            } else if (loyalty_v2 < loyalty_v1) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterMode = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    feeText.setCompoundDrawables(null, null, drawable, null);
                } else if (filterMode == 1) {
                    // This state uses the same comparison as the first tap, larger points first,
                    // and then moves filterMode to 2.
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            Double loyalty_v2;
                            Double loyalty_v1;
                            if (o1.getLoyalty_ponits().equals("") || o1.getLoyalty_ponits() == null) {
                                loyalty_v2 = Double.valueOf(0);
                            } else {
                                loyalty_v2 = Double.valueOf(o1.getLoyalty_ponits());
                            }
                            if (o2.getLoyalty_ponits().equals("") || o2.getLoyalty_ponits() == null) {
                                loyalty_v1 = Double.valueOf(0);
                            } else {
                                loyalty_v1 = Double.valueOf(o2.getLoyalty_ponits());
                            }
                            if (loyalty_v2 > loyalty_v1) {
                                return -1;
                            } else if (loyalty_v2 < loyalty_v1) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    filterMode = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    feeText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    filterMode = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    feeText.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });

        ageTextView = (CustomTextView) findViewById(R.id.cashback_amount);
        ageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                ageTextView.requestFocus();
                ageTextView.setFocusableInTouchMode(true);
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (villageIndex == 0) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            Double loyalty_v2;
                            Double loyalty_v1;
                            // An empty kickback counts as 0.0. The first tap orders smallest
                            // first, so "" sorts with "0" ahead of "5".
                            if (o1.getReceivedKickback().equals("") || o1.getReceivedKickback() == null) {
                                loyalty_v2 = 0.0;
                            } else {
                                loyalty_v2 = Double.valueOf(o1.getReceivedKickback());
                            }
                            if (o2.getReceivedKickback().equals("") || o2.getReceivedKickback() == null) {
                                loyalty_v1 = 0.0;
                            } else {
                                loyalty_v1 = Double.valueOf(o2.getReceivedKickback());
                            }
                            if (loyalty_v2 < loyalty_v1) {
                                return -1;
                            } else if (loyalty_v2 > loyalty_v1) {
                                return 1;
                            } else {
                                return 0;
                            }

                        }
                    });
                    villageIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    ageTextView.setCompoundDrawables(null, null, drawable, null);
                } else if (villageIndex == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            Double loyalty_v2;
                            Double loyalty_v1;
                            if (o1.getReceivedKickback().equals("") || o1.getReceivedKickback() == null) {
                                loyalty_v2 = 0.0;
                            } else {
                                loyalty_v2 = Double.valueOf(o1.getReceivedKickback());
                            }
                            if (o2.getReceivedKickback().equals("") || o2.getReceivedKickback() == null) {
                                loyalty_v1 = 0.0;
                            } else {
                                loyalty_v1 = Double.valueOf(o2.getReceivedKickback());
                            }
                            if (loyalty_v2 > loyalty_v1) {
                                return -1;
                            } else if (loyalty_v2 < loyalty_v1) {
                                return 1;
                            } else {
                                return 0;
                            }

                        }
                    });
                    villageIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    ageTextView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    villageIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    ageTextView.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });
        periodTextView = (CustomTextView) findViewById(R.id.date);
        periodTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                periodTextView.requestFocus();
                periodTextView.setFocusableInTouchMode(true);
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                if (sortIndex == 0) {
                    // The first tap keeps the date comparison as is. The second tap swaps its
                    // result.
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {
                            if (o1.getmTranscationDate() != null && o2.getmTranscationDate() != null) {
                                if (!o1.getmTranscationDate().equals("") && !o2.getmTranscationDate().equals(""))
                                    if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                        return -1;
                                    } else if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;

                        }
                    });
                    sortIndex = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                    drawable.setBounds(0, 0, 17, 25);
                    periodTextView.setCompoundDrawables(null, null, drawable, null);
                } else if (sortIndex == 1) {
                    Collections.sort(allTransactions, new Comparator<TransationModel>() {
                        @Override
                        public int compare(TransationModel o1, TransationModel o2) {


                            if (o1.getmTranscationDate() != null && o2.getmTranscationDate() != null) {
                                if (!o1.getmTranscationDate().equals("") && !o2.getmTranscationDate().equals(""))
                                    if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == -1) {
                                        return 1;
                                    } else if (o1.getmTranscationDate().compareTo(o2.getmTranscationDate()) == 1) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                else return 0;
                            } else return 0;

                        }
                    });
                    sortIndex = 2;
                    Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                    drawable.setBounds(0, 0, 17, 25);
                    periodTextView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Collections.sort(allTransactions);
                    sortIndex = 0;
                    Drawable drawable = getResources().getDrawable(R.drawable.da);
                    drawable.setBounds(0, 0, 17, 25);
                    periodTextView.setCompoundDrawables(null, null, drawable, null);
                }
                showTransactions(allTransactions);
            }
        });
        detailsTextView = (CustomTextView) findViewById(R.id.balance_acd);
        detailsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTramsationDetails.getAdapter() instanceof ReportIconAdapter) {
                    return;
                }
                if (transactions == null) {
                    return;
                }
                if (transactions.size() == 0) {
                    return;
                }
                updateArrowIcons();
                // Any exception, including a balance that does not parse, is thrown before
                // viewMode changes. The cycle state and arrow stay as they were, and the list is
                // not re-shown.
                try {
                    if (viewMode == 0) {
                        Collections.sort(allTransactions, new Comparator<TransationModel>() {
                            @Override
                            public int compare(TransationModel o1, TransationModel o2) {
                                Double balance_v2;
                                Double balance_v1;
                                // A null row, or a null or empty balance, counts as 0. For
                                // example, rows with "", "10" and "-2" sort as -2, "", 10.
                                if (o1 == null || o1.getmWalletbalance() == null || o1.getmWalletbalance().equals("")) {
                                    balance_v2 = (double) 0;
                                } else {
                                    balance_v2 = Double.valueOf(o1.getmWalletbalance());
                                }
                                if (o2 == null || o2.getmWalletbalance() == null || o2.getmWalletbalance().equals("")) {
                                    balance_v1 = (double) 0;
                                } else {
                                    balance_v1 = Double.valueOf(o2.getmWalletbalance());
                                }


                                if (balance_v2 < balance_v1) {
                                    return -1;
                                } else if (balance_v2 > balance_v1) {
                                    return 1;
                                } else {
                                    return 0;
                                }

                            }
                        });
                        viewMode = 1;
                        Drawable drawable = getResources().getDrawable(R.drawable.red_icon_down);
                        drawable.setBounds(0, 0, 17, 25);
                        detailsTextView.setCompoundDrawables(null, null, drawable, null);
                    } else if (viewMode == 1) {
                        Collections.sort(allTransactions, new Comparator<TransationModel>() {
                            @Override
                            public int compare(TransationModel o1, TransationModel o2) {
                                Double balance_v2;
                                Double balance_v1;
                                if (o1 == null || o1.getmWalletbalance() == null || o1.getmWalletbalance().equals("")) {
                                    balance_v2 = (double) 0;
                                } else {
                                    balance_v2 = Double.valueOf(o1.getmWalletbalance());
                                }
                                if (o2 == null || o2.getmWalletbalance() == null || o2.getmWalletbalance().equals("")) {
                                    balance_v1 = (double) 0;
                                } else {
                                    balance_v1 = Double.valueOf(o2.getmWalletbalance());
                                }


                                if (balance_v2 > balance_v1) {
                                    return -1;
                                } else if (balance_v2 < balance_v1) {
                                    return 1;
                                } else {
                                    return 0;
                                }

                            }
                        });
                        viewMode = 2;
                        Drawable drawable = getResources().getDrawable(R.drawable.red_icon_up);
                        drawable.setBounds(0, 0, 17, 25);
                        detailsTextView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Collections.sort(allTransactions);
                        viewMode = 0;
                        Drawable drawable = getResources().getDrawable(R.drawable.da);
                        drawable.setBounds(0, 0, 17, 25);
                        detailsTextView.setCompoundDrawables(null, null, drawable, null);
                    }
                    showTransactions(allTransactions);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        filterLabel2 = (CustomTextView) findViewById(R.id.filter);


        amountLabel2 = (CustomTextView) findViewById(R.id.amount_filter);

        genderLabel2 = (CustomTextView) findViewById(R.id.gender_filter);

        ageLabel2 = (CustomTextView) findViewById(R.id.age_filter);

        periodLabel2 = (CustomTextView) findViewById(R.id.period_filter);

        filterLabel2.setOnClickListener(view -> showFilterOptions(view));
        amountLabel2.setOnClickListener(this::showAmountOptions);
        genderLabel2.setOnClickListener(this::showGenderOptions);
        ageLabel2.setOnClickListener(this::showAgeOptions);
        periodLabel2.setOnClickListener(this::showPeriodOptions);


        refreshLayout = findViewById(R.id.swipe_refresh);
        // Pulling to refresh clears every filter through resetFilters.
        refreshLayout.setOnRefreshListener(() -> resetFilters());
        if (AppUtils2.isInternetAvailable(NewTransationDitails.this)) {
            AppUtils2.showCancelableProgressDialog(NewTransationDitails.this, "", false);
            // The offset is taken from allTransactions before it is cleared on the next line. On
            // first entry the list is empty, so the request is for offset "0" and size "50".
            loadTransactions(String.valueOf(allTransactions.size()), String.valueOf(50));
            // The cached rows from DbHelper replace whatever was there. These rows are added right
            // after the request is issued.
            allTransactions.clear();
            transactions = DbHelper.getInstance().getTransactions();
            // A null result from DbHelper leaves allTransactions empty, and nothing is shown.
            if (transactions != null) {
                for (TransationModel transationModel : transactions) {
                    allTransactions.add(transationModel);
                }
            }
            if (transactions != null && transactions.size() > 0) {
                // Only transactions is sorted into natural order. allTransactions keeps the order
                // DbHelper returned until a header or search re-sorts it.
                Collections.sort(transactions);
                showTransactions(transactions);
            }


            // Each working list is its own shallow copy of allTransactions. One can be cleared or
            // refilled without emptying the others, while the row objects stay shared.
            amountFilterResults = (ArrayList<TransationModel>) allTransactions.clone();
            ageFiltered = (ArrayList<TransationModel>) allTransactions.clone();
            genderFiltered = (ArrayList<TransationModel>) allTransactions.clone();
            ageList = (ArrayList<TransationModel>) allTransactions.clone();
            amountTransactions = (ArrayList<TransationModel>) allTransactions.clone();
            backupList = (ArrayList<TransationModel>) allTransactions.clone();
        } else {

            // Offline, only the cached rows are loaded, with no request or progress dialog.
            allTransactions.clear();
            transactions = DbHelper.getInstance().getTransactions();
            if (transactions != null) {
                for (TransationModel transationModel : transactions) {
                    allTransactions.add(transationModel);
                }
            }
            if (transactions != null && transactions.size() > 0) {
                Collections.sort(transactions);
                showTransactions(transactions);
            }

            amountFilterResults = (ArrayList<TransationModel>) allTransactions.clone();
            ageFiltered = (ArrayList<TransationModel>) allTransactions.clone();
            genderFiltered = (ArrayList<TransationModel>) allTransactions.clone();
            ageList = (ArrayList<TransationModel>) allTransactions.clone();
            amountTransactions = (ArrayList<TransationModel>) allTransactions.clone();
            backupList = (ArrayList<TransationModel>) allTransactions.clone();
        }

        // Loads the next page once the end of the unfiltered list is reached
        mTramsationDetails.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging runs only when no filter menu has a selection and the search field is
                // empty. This way a next page is never mixed into a filtered view.
                if (filterSelection == 0 && amountSelection == 0 && ageSelection == 0 && periodSelection == 0 && citySelection == 0) {
                    if (endDateInput.getText().toString().isEmpty()) {
                        // The end-of-list check only runs once the layout manager reports rows.
                        if (layoutManager.H() > 0) {
                            int visibleItemCount = layoutManager.x();
                            int totalItemCount = layoutManager.H();
                            int firstVisibleItemPosition = layoutManager.m();

                            // Example: with visibleItemCount 10, firstVisibleItemPosition 40 and
                            // totalItemCount 50, 10 + 40 >= 50, so the end is reached.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                if (isFirstLoad) {
                                    // Paging also waits while any of the three query strings is
                                    // set.
                                    if (amountQuery.equals("") && dateQuery.equals("") && destinationQuery.equals("")) {
                                        AppUtils2.showCancelableProgressDialog(NewTransationDitails.this, "", false);
                                        // The next offset is the number of rows already held.
                                        // After a first page of 50 rows, the request is for offset
                                        // "50" and size "50".
                                        loadTransactions(String.valueOf(allTransactions.size()), String.valueOf(50));
                                    }
                                    // isFirstLoad is cleared even when a pending query blocked the
                                    // request. One end-of-list trigger uses it up either way, and
                                    // later triggers stay idle until it is set back to true.
                                    isFirstLoad = false;
                                }
                            }
                        }
                    }
                }
            }
        });

        // This runs last, after every list and view above is set up.
        createSearchFilter();
    }

}
