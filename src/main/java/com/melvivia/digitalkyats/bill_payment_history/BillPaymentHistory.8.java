package com.melvivia.digitalkyats.bill_payment_history;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittextDrawableCancel;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewBillPaymentHistory_Chartview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import garteto.ReportCallback;
import garteto.ReportIconAdapter;
import garteto.TransactionAdapter;
import garteto.DbHelper;
import garteto.CommonUtils;
import garteto.AppPreferences;
import garteto.AppUtils2;

/**
 * Bill payment history screen. It lists transactions with text search, filter-aware reloads, a
 * chart report and CSV export. As a ReportCallback it lets callers reset the first-load flag.
 */
public class BillPaymentHistory extends BaseActivity implements ReportCallback {
    public static int requestCode = 3;
    LinearLayout backButtonLayout;
    RecyclerView transactionList;
    TransactionAdapter transactionAdapter;
    int selectedIndex;
    ImageView shareButton;
    ImageView reportButton;
    ImageView clearIcon;
    private LinearLayout searchLayout;
    public ImageView cancelSearchIcon;
    public CustomEdittextDrawableCancel dateInput;
    public CustomEdittextDrawableCancel searchEdit;
    public ImageView calendarIcon;
    public CustomTextView titleText;
    public RelativeLayout actionBarLayout;
    public CustomTextView infoText;
    public CustomTextView statusText;
    public LinearLayout emptyLayout;
    public LinearLayout contentLayout;
    public ImageView backIcon;
    public LinearLayout contentLayout2;
    public ArrayList<TransationModel> allTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions = new ArrayList<>();
    public ArrayList<TransationModel> filteredTransactions2 = new ArrayList<>();
    public ArrayList<TransationModel> displayedTransactions2 = new ArrayList<>();
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();
    ArrayList<TransationModel> categoryTransactions = new ArrayList<>();
    String accountNumber2 = "";
    int amountFilterIndex = 0;
    int amountIndex = 0;
    int filterFlagZ = 0;
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(5);
    private boolean isFirstLoad = true;
    private String amountSelection = "All";
    private String filterOperator = "All";
    private long fromMillis = 0L;
    private long toMillis = 0L;
    private boolean hasResults = false;
    private long lastClickTime = 0L;

    /**
     * Rebuilds the visible list. When hasResults is set it searches the base list with the search
     * text. Otherwise it shows categoryTransactions without duplicates, newest first.
     * displayedTransactions2 holds whatever ends up shown.
     */
    public void refreshTransactionList() {
        if (hasResults) {
            if (searchEdit.getText().toString() != null) {
                if (!searchEdit.getText().toString().equals("")) {
                    displayedTransactions.clear();
                    // All three filter indices at 0 means no filter is applied, so the search runs
                    // over the full list. Otherwise it runs over the filtered one.
                    if (amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0)
                        displayedTransactions.addAll(allTransactions);
                    else
                        displayedTransactions.addAll(filteredTransactions);
                    // A search text of exactly "0" is cleared instead of matched. Otherwise it
                    // would match every amount or id that contains the digit zero.
                    if (searchEdit.getText().toString().equals("0") && searchEdit.getText().length() == 1) {
                        searchEdit.setText("");
                    } else {
                        this.isFirstLoad = false;
                        filteredTransactions2.clear();
                        for (int i = 0; i < displayedTransactions.size(); i++) {
                            // Amount, transaction id and operator match as case-sensitive
                            // substrings. Only comments ignore case, so "abc" matches the comment
                            // "ABC paid" but not the operator "ABC".
                            if (displayedTransactions.get(i).getAmount().contains(searchEdit.getText().toString()) || displayedTransactions.get(i).getTransatId().contains(searchEdit.getText().toString()) || displayedTransactions.get(i).getOperator().contains(searchEdit.getText().toString()) || displayedTransactions.get(i).getComments().toLowerCase().contains(searchEdit.getText().toString().toLowerCase()))
                                filteredTransactions2.add(displayedTransactions.get(i));
                        }
                        this.displayedTransactions2.clear();
                        this.displayedTransactions2.addAll(filteredTransactions2);
                        // No match swaps in the placeholder adapter and shows a "no record" toast
                        // instead of binding an empty TransactionAdapter.
                        if (filteredTransactions2.size() == 0) {
                            AppUtils2.showCustomToast(this, R.string.no_record_found);
                            transactionList.setAdapter(emptyAdapter);
                        } else {
                            transactionAdapter = new TransactionAdapter(this.displayedTransactions2, this);
                            transactionList.setAdapter(transactionAdapter);
                            transactionAdapter.notifyDataSetChanged();
                        }
                        if (searchEdit.getText().length() > 0)
                            cancelSearchIcon.setVisibility(View.VISIBLE);
                        else
                            cancelSearchIcon.setVisibility(View.GONE);
                    }
                } else
                    cancelSearchIcon.setVisibility(View.GONE);
            }
        } else {
            this.displayedTransactions2.clear();
            if (categoryTransactions.size() > 0) {
                // The HashSet drops duplicates by TransationModel's equals and hashCode but loses
                // order, so the sorts below must run after it.
                Set<TransationModel> set = new HashSet<TransationModel>();
                set.addAll(categoryTransactions);
                this.displayedTransactions2.clear();
                this.displayedTransactions2.addAll(set);
            } else {
                this.displayedTransactions2.addAll(categoryTransactions);
            }
            // This natural-order sort runs before the date sort on purpose. Collections.sort is
            // stable, so rows with equal dates, or with a null or empty date, keep the order from
            // this pass.
            Collections.sort(this.displayedTransactions2);

            if (this.displayedTransactions2 == null) {
                AppUtils2.showCenterToast(this, getResources().getString(R.string.nodatapresent));
                this.displayedTransactions2.clear();
            }

            // Newest transactions first
            Collections.sort(this.displayedTransactions2, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByDate((TransationModel) o1, (TransationModel) o2);
                }

                public int compareByDate(TransationModel t1, TransationModel t2) {
                    // Dates are compared as strings, so newest-first holds only if the stored
                    // format sorts lexically in time order, such as zero-padded, year-first
                    // values. If either date is null or empty the pair counts as equal (0).
                    if (((t1.getmTranscationDate() != null) && (t2.getmTranscationDate() != null)) && (!t1.getmTranscationDate().equals("")) && (!t2.getmTranscationDate().equals(""))) {
                        if ((t1.getmTranscationDate().compareTo(t2.getmTranscationDate()) > 0)) {
                            return -1;
                        } else if ((t1.getmTranscationDate().compareTo(t2.getmTranscationDate()) < 0)) {
                            return 1;
                        } else return 0;

                    } else return 0;

                }
            });
            System.out.println("mTransition_selected size : " + this.displayedTransactions2.size());
            try {
                // An empty list shows the placeholder adapter and a toast rather than an empty
                // TransactionAdapter.
                if (this.displayedTransactions2.size() == 0) {
                    AppUtils2.showCenterToast(this, getResources().getString(R.string.nodatapresent));
                    this.displayedTransactions2.clear();
                    transactionList.setAdapter(emptyAdapter);
                } else {
                    transactionAdapter = new TransactionAdapter(this.displayedTransactions2, this);
                    transactionList.setAdapter(transactionAdapter);
                    transactionAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        final View v1 = LayoutInflater.from(this).inflate(R.layout.header_bill_payment_history, null);
        contentLayout = (LinearLayout) v1.findViewById(R.id.custom_action_bar_lay_back);
        contentLayout2 = (LinearLayout) v1.findViewById(R.id.refresh_layout);
        shareButton = (ImageView) v1.findViewById(R.id.share_bill);

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing requires a non-null adapter holding at least one row.
                if (transactionAdapter != null && transactionAdapter.transactions != null && transactionAdapter.transactions.size() > 0)
                    showExportDialog(BillPaymentHistory.this);
                else
                    AppUtils2.showCenterToast(BillPaymentHistory.this, getResources().getString(R.string.nodatapresent));
            }
        });

        clearIcon = (ImageView) v1.findViewById(R.id.search_icons);
        clearIcon.setVisibility(View.VISIBLE);
        reportButton = (ImageView) v1.findViewById(R.id.report_icons);
        reportButton.setVisibility(View.VISIBLE);
        reportButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is a 1000 ms debounce. elapsedRealtime is monotonic, so wall-clock changes
                // can't defeat it. With taps at 5000 ms and 5600 ms, the second is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return; // Prevent multiple rapid taps
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Only a non-null adapter with an empty list blocks the chart. A null adapter
                // falls through and opens it.
                if (transactionAdapter != null && transactionAdapter.transactions != null && transactionAdapter.transactions.size() == 0) {
                    AppUtils2.showCenterToast(BillPaymentHistory.this, getResources().getString(R.string.nodatapresent));
                } else {
                    Intent intent = new Intent(BillPaymentHistory.this, NewBillPaymentHistory_Chartview.class);
                    startActivity(intent);
                }
            }
        });

        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon toggles search. With the field visible it closes search and
                // restores the list; otherwise it opens an empty search field.
                if (transactionAdapter != null && transactionAdapter.transactions != null && transactionAdapter.transactions.size() == 0 && searchEdit.getVisibility() == View.GONE) {
                    AppUtils2.showCenterToast(BillPaymentHistory.this, getResources().getString(R.string.nodatapresent));
                } else if (searchEdit.getVisibility() == View.VISIBLE) {
                        searchLayout.setVisibility(View.GONE);
                        searchEdit.setVisibility(View.GONE);
                        hideKeyboard();
                        if (hasResults) {
                            // This restores the filtered list if it has items, and the full list
                            // otherwise.
                            if (filteredTransactions.size() > 0) {
                                bindTransactions(filteredTransactions);
                            } else {
                                bindTransactions(allTransactions);
                                displayedTransactions2.clear();
                                displayedTransactions2.addAll(allTransactions);
                            }
                        } else {
                            // This re-queries with the current filter state. fromMillis and
                            // toMillis are passed as decimal strings, so 0L becomes "0".
                            ArrayList<TransationModel> categoryTransactions = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                            allTransactions.clear();
                            allTransactions.addAll(categoryTransactions);
                            if (BillPaymentHistory.this.categoryTransactions.size() > 0) {
                                Set<TransationModel> set = new HashSet<TransationModel>();
                                set.addAll(BillPaymentHistory.this.categoryTransactions);
                                allTransactions.clear();
                                allTransactions.addAll(set);
                            } else {
                                allTransactions.addAll(BillPaymentHistory.this.categoryTransactions);
                            }
                            bindTransactions(allTransactions);
                            displayedTransactions2.clear();
                            displayedTransactions2.addAll(allTransactions);
                            // hasResults stays false, so the next refresh takes the category
                            // branch again.
                            hasResults = false;
                        }
                } else {
                    searchEdit.setText("");
                    searchLayout.setVisibility(View.VISIBLE);
                    searchEdit.setVisibility(View.VISIBLE);
                }
            }
        });

        backIcon = (ImageView) v1.findViewById(R.id.refresh);
        backIcon.setVisibility(View.GONE);

        backButtonLayout = (LinearLayout) v1.findViewById(R.id.custom_action_bar_lay_back);
        emptyLayout = (LinearLayout) v1.findViewById(R.id.custom_action_bar_lay_pay);
        calendarIcon = v1.findViewById(R.id.custom_actionbar_application_right_image);
        titleText = v1.findViewById(R.id.custom_actionbar_application_textview_title_of_application);
        actionBarLayout = v1.findViewById(R.id.custom_action_bar_application);
        titleText.setGravity(Gravity.CENTER_VERTICAL);

        if (actionBar != null) {
            actionBar.b(false);
            actionBar.c(false);
            actionBar.setCustomView(v1);
            actionBar.d(true);
            actionBar.a(false);
        }
        titleText.setText(getResources().getString(R.string.bill_payment));
        dateInput = v1.findViewById(R.id.search_transaction_1);
        dateInput.setVisibility(View.INVISIBLE);
        dateInput.setHint(getResources().getString(R.string.search_byamount));
        ImageView topleftImageview = v1.findViewById(R.id.custom_actionbar_application_left_image);
        topleftImageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // First press closes an open search and reloads the list; with search closed it finishes
        // the activity. The back button and onBackPressed follow the same rule.
        emptyLayout.setOnClickListener(new OnClickListener()  {
            @Override
            public void onClick(View v) {
                if (searchEdit.getVisibility() == View.VISIBLE) {
                    searchEdit.setVisibility(View.GONE);
                    cancelSearchIcon.setVisibility(View.GONE);
                    searchEdit.setText("");
                    allTransactions.clear();
                    if (amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0) {
                        // allTransactions was cleared just above, so this check always passes. The
                        // field is then replaced by the list getAllBillPayments returns rather
                        // than filled in place.
                        if (allTransactions.size() == 0)
                            allTransactions = DbHelper.getInstance().getAllBillPayments();
                    } else {
                        ArrayList<TransationModel> categoryTransactions = new ArrayList<>();
                        categoryTransactions = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                        allTransactions.addAll(categoryTransactions);
                        if (BillPaymentHistory.this.categoryTransactions.size() > 0) {
                            Set<TransationModel> set = new HashSet<TransationModel>();
                            set.addAll(BillPaymentHistory.this.categoryTransactions);
                            allTransactions.clear();
                            allTransactions.addAll(set);
                        } else {
                            allTransactions.addAll(BillPaymentHistory.this.categoryTransactions);
                        }
                    }
                    bindTransactions(allTransactions);
                } else finish();
            }
        });
        // Same close-search-or-finish rule as the empty layout and onBackPressed.
        backButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchEdit.getVisibility() == View.VISIBLE) {
                    searchEdit.setVisibility(View.GONE);
                    cancelSearchIcon.setVisibility(View.GONE);
                    searchEdit.setText("");
                    allTransactions.clear();
                    if (amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0) {
                        if (allTransactions.size() == 0)
                            allTransactions = DbHelper.getInstance().getAllBillPayments();
                    } else {
                        ArrayList<TransationModel> categoryTransactions = new ArrayList<>();
                        categoryTransactions = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                        allTransactions.addAll(categoryTransactions);
                        if (BillPaymentHistory.this.categoryTransactions.size() > 0) {
                            Set<TransationModel> set = new HashSet<TransationModel>();
                            set.addAll(BillPaymentHistory.this.categoryTransactions);
                            allTransactions.clear();
                            allTransactions.addAll(set);
                        } else {
                            allTransactions.addAll(BillPaymentHistory.this.categoryTransactions);
                        }
                    }
                    bindTransactions(allTransactions);
                } else finish();
            }
        });
        // The inflated header's parent is cast to Toolbar. Zero content insets let the custom view
        // span the full bar width.
        Toolbar p = (Toolbar) v1.getParent();
        p.setContentInsetsAbsolute(0, 0);
        p.setBackgroundColor(getResources().getColor(R.color.airtime_green));
        calendarIcon.setImageDrawable(getResources().getDrawable(R.drawable.more_dot));
        calendarIcon.setVisibility(View.GONE);
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.airtime_green));
        window = getWindow();
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar color.
        if (Build.VERSION.SDK_INT >= 21)
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarTransactionStatics));
    }

    @Override
    public void setFirstLoad(boolean firstLoad) {
        this.isFirstLoad = firstLoad;
    }

    /**
     * A stored "zh" maps to English. Any other value is lowercased and used as is, with "my" as
     * the default; for example "ZH" gives "en" and "MY" gives "my".
     */
    private String getLocalizedString(int resId) {
        Context context = CrashActivity.getAppContext();
        AppPreferences prefs = AppPreferences.getInstance();
        String languagePref = prefs.getValue("lang", "my");

        String language;
        if (languagePref.toLowerCase().equalsIgnoreCase("zh")) {
            language = "en";
        } else {
            language = AppPreferences.getInstance().getValue("lang", "my").toLowerCase();
        }

        return CommonUtils.getLocalizedString(context, resId, language);
    }

    /**
     * Back first closes an open search and reloads the list. Only when search is already hidden
     * does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (searchEdit.getVisibility() == View.VISIBLE) {
            searchEdit.setVisibility(View.GONE);
            cancelSearchIcon.setVisibility(View.GONE);
            searchEdit.setText("");
            allTransactions.clear();
            if (amountFilterIndex == 0 && amountIndex == 0 && filterFlagZ == 0) {
                if (allTransactions.size() == 0)
                    allTransactions = DbHelper.getInstance().getAllBillPayments();
            } else {
                ArrayList<TransationModel> categoryTransactions = new ArrayList<>();
                categoryTransactions = DbHelper.getInstance().getBillPayments(amountFilterIndex, amountIndex, filterFlagZ, String.valueOf(fromMillis), String.valueOf(toMillis), accountNumber2, amountSelection, filterOperator);
                allTransactions.addAll(categoryTransactions);
                if (this.categoryTransactions.size() > 0) {
                    Set<TransationModel> set = new HashSet<TransationModel>();
                    set.addAll(this.categoryTransactions);
                    allTransactions.clear();
                    allTransactions.addAll(set);
                } else {
                    allTransactions.addAll(this.categoryTransactions);
                }
            }
            bindTransactions(allTransactions);
        } else finish();
    }

    /**
     * Writes the rows currently bound to the list to "Bill Payment.csv" in external storage, with
     * a progress dialog while it runs.
     */
    public class ExportTransactionsTask extends AsyncTask<String, Void, Boolean> {

        private final ProgressDialog progressDialog = new ProgressDialog(BillPaymentHistory.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Exporting database...");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                File mFileName = new File(Environment.getExternalStorageDirectory(), "Bill Payment.csv");
                // An existing file is deleted and recreated so the export always starts from an
                // empty file.
                if (mFileName.exists()) {
                    mFileName.delete();
                    mFileName.createNewFile();
                } else
                    mFileName.createNewFile();

                String accountLevel = AppPreferences.getInstance().getValue("userleveltype", "");

                // There are 14 column names, in the order they appear in the file's first line.
                String[] header = {"TRANSACTION ID", "ACCOUNT HOLDER NUMBER", "BILL TYPE", "BILL MONTH", "BILL DUE DATE", "Bill AMOUNT (MMK)", "OPENING BALANCE (MMK)", "BONUS/LOYALTY POINTS", "CASHBACK AMOUNT (MMK)",
                            "CREDIT AMOUNT (MMK)", "DEBIT AMOUNT (MMK)", "CLOSING BALANCE (MMK)", "DATE & TIME", "REMARKS"};
                // Exports the adapter's list, meaning what is on screen after search or filter,
                // not allTransactions. That list is read from the background thread.
                List<TransationModel> listResult = transactionAdapter.transactions;

                writeCsvFile(header, listResult, mFileName);

                return true;
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The dialog is dismissed only while it is still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (success) {
                Toast.makeText(BillPaymentHistory.this, "Export succeed", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BillPaymentHistory.this, "Export failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
