/*
 * Shows a report of send-money-to-bank transactions. On create and on pull-to-refresh it asks
 * TransactionApiClient for the list, and requestSuccess turns each JSON entry into a
 * TransactionItem held in transactions, splitting its Comments text into bank, branch, receiver,
 * account type and reference. Three spinners (account type, amount range, period) and a search box
 * feed applyFilters, which copies the matching items into filteredList and hands them to
 * showTransactions; when the result is empty, a placeholder adapter is attached, and every column
 * sort checks for it before running. Tapping a column header cycles that column through two
 * opposite orders and then back to newest-first date order, reordering the adapter's
 * displayedItems. The share button exports those same displayed items either as a CSV file or as a
 * PDF; the PDF path must call fillExportRows, fillFilterLabels, fillPdfInfo, prepareFiles and
 * generatePdf in that order.
 */
package com.melvivia.digitalkyats.SendMoneyReport;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.CashIn_CashOut_Report.Dialog.WrapContentLinearLayoutManager;
import com.melvivia.digitalkyats.MerchantSurvey.GraphView;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NDSpinner;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.DateFormatter;
import garteto.LocationRepository;
import garteto.MessageProgressDialog;
import garteto.NrcState;
import garteto.PdfDocument2;
import garteto.PdfLayoutBuilder;
import garteto.PhoneNumberFormatter;
import garteto.ProfileStore;
import garteto.ReportIconAdapter;
import garteto.ResponseCallback;
import garteto.ShareUtils;
import garteto.SendMoneyToBankReportAdapter;
import garteto.TransactionApiClient;
import garteto.TransactionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, spinner-selection, adapter data-change and network-response
 * listener, so every UI event and the API result arrive at methods of this one class. Most of the
 * state those methods depend on is kept in the fields below and shared between them.
 */
public class SendMoneyToBankReport extends BaseActivity implements OnClickListener, OnItemSelectedListener, SendMoneyToBankReportAdapter.OnDataChangedListener, ResponseCallback {
    /**
     * requestSuccess assigns this to the same list object as transactions. Because it is public
     * and static, it can be reached from outside the activity and stays alive after the activity
     * is gone.
     */
    public static ArrayList<TransactionItem> allTransactions = new ArrayList<>();
    /**
     * This spinner is static, unlike the other two. bindViews reassigns it each time the activity
     * is created.
     */
    static NDSpinner periodSpinner;
    LinearLayout searchLayout;
    CustomEdittext searchEditText;
    SendMoneyToBankReportAdapter adapter;
    File pdfFile;
    File tempPdfFile;
    File pdfDir;
    File tempPdfDir;
    ArrayList<TransactionItem> monthTransactions;
    PopupWindow popupWindow = null;
    CustomTextView textDate;
    RelativeLayout relSpinner;
    ArrayList<Profile> profiles;
    ImageButton searchCloseButton;
    LinearLayout homeLayout;
    String filterText = "";
    int pageCount = 0;
    int pageIndex = 0;
    int unusedCounter = 0;
    String periodLabel = "All";
    Dialog stopDialog;
    Dialog pendingDialog;
    CustomTextView moreText;
    CustomTextView recNameText;
    CustomTextView bankNameText;
    CustomTextView branchNameText;
    CustomTextView accountNumberText;
    CustomTextView accountTypeText;
    CustomTextView sendAmountText;
    CustomTextView sendDateText;
    CustomTextView sendBalanceText;
    CustomTextView transactionIdText;
    CustomTextView noRecordsText;
    Spinner amountSpinner;
    Spinner filterSpinner;
    /**
     * The three positions below are recorded in onItemSelected. fillFilterLabels reads them to
     * build the labels printed in the PDF parameter block.
     */
    int amountPosition;
    int filterPosition;
    int periodPosition;
    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    /**
     * toggleSortOrder flips this between ASC and DESC at the end of every onClick.
     */
    String sortOrder = "ASC";
    /**
     * fillFilterLabels fills this with exactly three labels, in the order account type, amount
     * range, period. generatePdf pairs index y with the y-th parameter name, so that order must
     * stay as it is.
     */
    ArrayList<String> filterLabels = new ArrayList<>();
    /**
     * When a basic profile exists, fillPdfInfo builds this in the order mobile, name, first
     * address line, full address, email, generation time, formatted total.
     */
    ArrayList<String> profileInfo = new ArrayList<>();
    float amountMinA = 0, amountMinB = 0, amountMaxA = 0, amountMaxB = 0;
    String ascendingTag = "ASC";
    Boolean flagBoxed = false;
    String emailAddress = "";
    String totalAmount = "";
    /**
     * Each sort state takes the value 0 (unsorted), 1 (first order) or 2 (reverse order); a click
     * while at 2 restores newest-first order and returns to 0. textSortState is shared by the
     * bank, branch, account number, account type, send amount, balance and date columns, so a
     * click on one of them continues from whatever state another of them left.
     */
    public int textSortState = 0;
    /**
     * This state drives the transaction id column, which sorts numerically on getTransactionId.
     */
    public int amountSortState = 0;
    /**
     * The sort methods set this to true when they reorder the list, and onClick then rebuilds the
     * adapter from the sorted displayedItems instead of from the base or filtered list. No code in
     * this class sets it back to false.
     */
    boolean isSorting = false;
    /**
     * This placeholder adapter is put into the RecyclerView whenever the list to show is empty.
     * The sort methods test for this type and do nothing while it is attached.
     */
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(6);
    /**
     * These are the inclusive bounds for the Dates period. Only the date dialog's OK button
     * assigns them, so they stay null until that button has been pressed.
     */
    private Calendar fromCalendar, toCalendar;
    /**
     * These hold the 1-based month and the year chosen in the month dialog. applyFilters compares
     * them with each item's month and year when the period spinner is at position 3; position 4
     * also opens that dialog, but applyFilters treats 4 like All.
     */
    private int selectedMonth;
    private int selectedYear;
    private SwipeRefreshLayout refreshLayout;
    private Date fromDate, toDate;
    private MessageProgressDialog progressDialog;
    /**
     * onCreate creates this once and showAdapter reuses it, while showTransactions builds a fresh
     * WrapContentLinearLayoutManager on every call.
     */
    private LinearLayoutManager layoutManager;
    /**
     * This is the full parsed list from the last successful response, and applyFilters always
     * starts from it.
     */
    ArrayList<TransactionItem> transactions = new ArrayList<>();
    /**
     * The search button handler fills this with either the full list or the filtered list, only to
     * decide whether there is anything to search.
     */
    ArrayList<TransactionItem> exportList = new ArrayList<>();
    /**
     * fillExportRows fills this flat list with six strings per transaction, in table column order.
     */
    ArrayList<String> exportRows = new ArrayList<>();
    String lastQuery = null;
    boolean isFirstLoad = true;
    boolean clickedFlag = false;
    /**
     * This follows the adapter's own filteredList and is refreshed in onDataChanged and in the
     * search watcher.
     */
    private ArrayList<TransactionItem> adapterList = new ArrayList<>();
    /**
     * This is the output of applyFilters. It is cleared at the start of every run and then passed
     * to showTransactions.
     */
    private ArrayList<TransactionItem> filteredList = new ArrayList<>();
    /**
     * loadProfileLocation resolves these localized place names once, and generatePdf joins them
     * into the address line of the PDF.
     */
    private String stateName = "";
    private String townshipName = "";
    private String cityName = "";
    private String forbiddenChars = "~#^|$%&*!/:;[]{}()@+=,.";
    private int nameSortState = 0, spareSortA = 0, spareSortB = 0, spareSortC = 0, spareSortD = 0, spareSortE = 0, spareSortF = 0, dateSortState = 0;
    private String villageName = "";
    /**
     * By the InputFilter contract, returning an empty string drops the incoming text and returning
     * null accepts it unchanged. The first test drops input whose whole text occurs somewhere
     * inside forbiddenChars, for example a single typed '#'.
     */
    private InputFilter charFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && forbiddenChars.contains(("" + source))) {
                return "";
            }

            for (int i = start; i < end; i++) {
                if (source != null) {
                    int type = Character.getType(source.charAt(i));
                    // Any chunk that holds a surrogate char (part of a character outside the Basic
                    // Multilingual Plane) or an OTHER_SYMBOL character is dropped as a whole, not
                    // just that one char.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                            || forbiddenChars.contains(("" + source))) {
                        return "";
                    }
                }

            }
            return null;
        }
    };
    /**
     * This is true when the matched township belongs to a group; generatePdf then inserts
     * townshipName into the address.
     */
    boolean isTownCity = false;

    /**
     * The month must be 1-based, from 1 to 12. For example, 3 selects array index 2, "March", and
     * returns "Mar". English symbols are used so the result does not follow the device locale.
     */
    public static String monthAbbreviation(int monthNumber) {
        String monthName = null;
        String[] monthNames = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        monthName = monthNames[monthNumber - 1];
        return monthName.substring(0, 3);
    }

    /**
     * Returns true only when the key is present, is not JSON null, and its text is not
     * AppConstants2.NullText in any letter case. Any exception from getString returns false, so
     * callers fall back to their default values.
     */
    private static boolean hasValue(JSONObject jObj, String key) {
        try {
            return jObj.has(key) && jObj.getString(key) != null
                    && !jObj.isNull(key)
                    && !jObj.getString(key).equalsIgnoreCase(AppConstants2.NullText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Puts the neutral icon on all nine header columns and clears the three sort states, so the
     * next header click starts from the first order. It is called whenever a new list is about to
     * replace the shown one: on a spinner change, on a search edit and on a new response.
     */
    private void resetSortIcons() {
        Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.da);
        recNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        transactionIdText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        bankNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        branchNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        accountNumberText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        accountTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        sendAmountText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        sendDateText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        sendBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        nameSortState = 0;
        amountSortState = 0;
        textSortState = 0;
    }

    /**
     * All headers first get the neutral icon, so that only the column just clicked ends up with an
     * arrow; the sort method it dispatches to then sets that column's icon.
     */
    @Override
    public void onClick(View view) {
        clickedFlag = true;

        Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.da);
        recNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        transactionIdText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        bankNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        branchNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        accountNumberText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        accountTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        sendAmountText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        sendDateText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        sendBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        switch (view.getId()) {
            case R.id.rec_name:
                sortByName();
                break;
            case R.id.transaction_id:
                sortByAmount();
                break;
            case R.id.bank_name:
                sortByBankName();
                break;
            case R.id.branch_name:
                sortByBranch();
                break;
            case R.id.account_number:
                sortByAccountNumber();
                break;
            case R.id.account_type:
                sortByAccountType();
                break;
            case R.id.send_amount:
                sortBySendAmount();
                break;
            case R.id.send_date:
                sortByDate();
                break;
            case R.id.send_balance:
                sortByBalance();
                break;
            case R.id.img_search_close:
                searchEditText.setText("");
                searchCloseButton.setVisibility(View.GONE);
                applyFilters();
                homeLayout.requestFocus();
                homeLayout.setFocusable(true);
                homeLayout.setFocusableInTouchMode(true);
                break;
        }

        // This only acts while the real adapter is attached. After a sort, the adapter is rebuilt
        // from its own reordered displayedItems. Otherwise the choice between transactions and
        // filteredList uses the same no-filter test as the search watcher: account type at 0, 1 or
        // 6, amount at 0, 1 or 7, and period at 0, 1 or 4.
        if (recyclerView.getAdapter() instanceof SendMoneyToBankReportAdapter) {
            if (isSorting) {
                showAdapter(adapter.displayedItems);
            } else {
                if (((filterSpinner.getSelectedItemPosition() == 0
                        || filterSpinner.getSelectedItemPosition() == 1
                        || filterSpinner.getSelectedItemPosition() == 6) &&
                        (amountSpinner.getSelectedItemPosition() == 0
                                || amountSpinner.getSelectedItemPosition() == 1
                                || amountSpinner.getSelectedItemPosition() == 7) &&
                        (periodSpinner.getSelectedItemPosition() == 0
                                || periodSpinner.getSelectedItemPosition() == 1
                                || periodSpinner.getSelectedItemPosition() == 4))) {
                    showTransactions(transactions);
                } else {
                    showTransactions(filteredList);
                }
            }
        }

        toggleSortOrder();
    }

    /**
     * A three-click cycle on the receiver name column: first A to Z by String.compareTo, which is
     * case-sensitive so uppercase letters come before lowercase ones, then Z to A, then
     * newest-first date order through resetSortIconsAndOrder. The raw Comparator casts both
     * arguments, so every element of displayedItems must be a TransactionItem.
     */
    private void sortByName() {

        // The placeholder adapter is only attached when the list to show is empty, so there is
        // nothing to sort.
        if (recyclerView.getAdapter() instanceof ReportIconAdapter) return;

        if (nameSortState == 0) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    return a.getReceiverName().compareTo(b.getReceiverName());
                }
            });

            nameSortState = 1;

            // setCompoundDrawablesWithIntrinsicBounds resets the icon to its own intrinsic size,
            // so the 17x25 bounds set here only take effect in the reset branch, which calls
            // setCompoundDrawables instead.
            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            xamt.setBounds(0, 0, 17, 25);
            recNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        } else if (nameSortState == 1) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {

                    ascendingTag = "";
                    return b.getReceiverName().compareTo(a.getReceiverName());
                }
            });

            nameSortState = 2;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            xamt.setBounds(0, 0, 17, 25);
            recNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        } else {
            // resetSortIconsAndOrder reorders displayedItems newest first, which undoes the name
            // sort, and the neutral icon is then restored.
            resetSortIconsAndOrder();
            nameSortState = 0;
            Drawable xamt = getResources().getDrawable(R.drawable.da);
            xamt.setBounds(0, 0, 17, 25);
            recNameText.setCompoundDrawables(null, null, xamt, null);
        }
    }

    /**
     * Sorts by transaction id as a number, not by amount: state 0 gives ascending, 1 descending,
     * and 2 returns to newest first. For example, ids 9 and 10 come out as 9 then 10, whereas a
     * text sort would give 10 then 9. Every id must parse with Double.parseDouble; an empty id,
     * which requestSuccess stores when TransactionId is missing, throws NumberFormatException out
     * of Collections.sort.
     */
    private void sortByAmount() {

        if (recyclerView.getAdapter() instanceof ReportIconAdapter) return;

        if (amountSortState == 0) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    if (Double.parseDouble(a.getTransactionId()) > Double.parseDouble(b.getTransactionId())) {
                        return 1;
                    } else if (Double.parseDouble(a.getTransactionId()) < Double.parseDouble(b.getTransactionId())) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            amountSortState = 1;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            xamt.setBounds(0, 0, 17, 25);
            transactionIdText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        } else if (amountSortState == 1) {
            isSorting = true;

            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, (TransactionItem) o2);
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    if (Double.parseDouble(a.getTransactionId()) < Double.parseDouble(b.getTransactionId())) {
                        return 1;
                    } else if (Double.parseDouble(a.getTransactionId()) > Double.parseDouble(b.getTransactionId())) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            amountSortState = 2;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            xamt.setBounds(0, 0, 17, 25);
            transactionIdText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        } else {
            resetSortIconsAndOrder();
            amountSortState = 0;
            Drawable xamt = getResources().getDrawable(R.drawable.da);
            xamt.setBounds(0, 0, 17, 25);
            transactionIdText.setCompoundDrawables(null, null, xamt, null);
        }
    }

    /**
     * Compares trimmed bank names, so spaces around a name do not change its place. This column
     * uses the shared textSortState.
     */
    private void sortByBankName() {
        if (recyclerView.getAdapter() instanceof ReportIconAdapter) return;

        if (textSortState == 0) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    return a.getBankName().trim().compareTo(b.getBankName().trim());
                }
            });

            textSortState = 1;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            xamt.setBounds(0, 0, 17, 25);
            bankNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        } else if (textSortState == 1) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {

                    ascendingTag = "";
                    return b.getBankName().trim().compareTo(a.getBankName().trim());
                }
            });

            textSortState = 2;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            xamt.setBounds(0, 0, 17, 25);
            bankNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        } else {
            resetSortIconsAndOrder();
            textSortState = 0;
            Drawable xamt = getResources().getDrawable(R.drawable.da);
            xamt.setBounds(0, 0, 17, 25);
            bankNameText.setCompoundDrawables(null, null, xamt, null);
        }
    }

    /**
     * Branch names are compared without trimming, so a name with a leading space sorts before
     * names that start with a letter; for example, " Main" comes before "Alpha".
     */
    private void sortByBranch() {
        if (recyclerView.getAdapter() instanceof ReportIconAdapter) return;

        if (textSortState == 0) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    return a.getBranchName().compareTo(b.getBranchName());
                }
            });

            textSortState = 1;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            xamt.setBounds(0, 0, 17, 25);
            branchNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        } else if (textSortState == 1) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    return b.getBranchName().compareTo(a.getBranchName());
                }
            });
            textSortState = 2;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            xamt.setBounds(0, 0, 17, 25);
            branchNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        } else {
            resetSortIconsAndOrder();
            textSortState = 0;
            Drawable xamt = getResources().getDrawable(R.drawable.da);
            xamt.setBounds(0, 0, 17, 25);
            branchNameText.setCompoundDrawables(null, null, xamt, null);
        }
    }

    /**
     * Here the first click orders account numbers in descending order and the second in ascending
     * order, while the icons still go down and then up as on the other columns. Numbers are
     * compared as text, so in ascending order "100" comes before "99".
     */
    private void sortByAccountNumber() {
        if (recyclerView.getAdapter() instanceof ReportIconAdapter) return;

        if (textSortState == 0) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    return b.getAccountNumber().compareTo(a.getAccountNumber());
                }
            });

            textSortState = 1;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            xamt.setBounds(0, 0, 17, 25);
            accountNumberText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        } else if (textSortState == 1) {
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    return a.getAccountNumber().compareTo(b.getAccountNumber());
                }
            });
            textSortState = 2;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            xamt.setBounds(0, 0, 17, 25);
            accountNumberText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        } else {
            resetSortIconsAndOrder();
            textSortState = 0;
            Drawable xamt = getResources().getDrawable(R.drawable.da);
            xamt.setBounds(0, 0, 17, 25);
            accountNumberText.setCompoundDrawables(null, null, xamt, null);
        }
    }

    /**
     * Orders by the stored account-type code, so ascending order gives ACA, CDA, CUR, SAV rather
     * than the order of the long names that accountTypeName returns.
     */
    private void sortByAccountType() {
        if (recyclerView.getAdapter() instanceof ReportIconAdapter) return;

        if (textSortState == 0) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    return a.getAccountType().compareTo(b.getAccountType());
                }
            });

            textSortState = 1;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            xamt.setBounds(0, 0, 17, 25);
            accountTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        } else if (textSortState == 1) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, ((TransactionItem) o2));
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    return b.getAccountType().compareTo(a.getAccountType());
                }
            });
            textSortState = 2;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            xamt.setBounds(0, 0, 17, 25);
            accountTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        } else {
            resetSortIconsAndOrder();
            textSortState = 0;
            Drawable xamt = getResources().getDrawable(R.drawable.da);
            xamt.setBounds(0, 0, 17, 25);
            accountTypeText.setCompoundDrawables(null, null, xamt, null);
        }
    }

    /**
     * Compares amounts as numbers. requestSuccess stores "0" when an amount is missing, so every
     * item parses unless the server sends text that is not a number. Example: amounts 500, 30000
     * and 1200 come out as 500, 1200, 30000 on the first click.
     */
    private void sortBySendAmount() {
        if (recyclerView.getAdapter() instanceof ReportIconAdapter) return;

        if (textSortState == 0) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, (TransactionItem) o2);
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    if (Double.parseDouble(a.getAmount()) > Double.parseDouble(b.getAmount())) {
                        return 1;
                    } else if (Double.parseDouble(a.getAmount()) < Double.parseDouble(b.getAmount())) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            textSortState = 1;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            xamt.setBounds(0, 0, 17, 25);
            sendAmountText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        } else if (textSortState == 1) {
            isSorting = true;

            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, (TransactionItem) o2);
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    ascendingTag = "";
                    if (Double.parseDouble(a.getAmount()) < Double.parseDouble(b.getAmount())) {
                        return 1;
                    } else if (Double.parseDouble(a.getAmount()) > Double.parseDouble(b.getAmount())) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            textSortState = 2;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            xamt.setBounds(0, 0, 17, 25);
            sendAmountText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        } else {
            resetSortIconsAndOrder();
            textSortState = 0;
            Drawable xamt = getResources().getDrawable(R.drawable.da);
            xamt.setBounds(0, 0, 17, 25);
            sendAmountText.setCompoundDrawables(null, null, xamt, null);
        }
    }

    /**
     * Balances go through balanceValue, so missing balances, which are stored as empty strings,
     * compare without throwing.
     */
    private void sortByBalance() {
        if (recyclerView.getAdapter() instanceof ReportIconAdapter) return;

        if (textSortState == 0) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, (TransactionItem) o2);
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    if (balanceValue(a.getBalance()) > balanceValue(b.getBalance())) {
                        return 1;
                    } else if (balanceValue(a.getBalance()) < balanceValue(b.getBalance())) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            textSortState = 1;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            xamt.setBounds(0, 0, 17, 25);
            sendBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        } else if (textSortState == 1) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, (TransactionItem) o2);
                }

                public int compareItems(TransactionItem a, TransactionItem b) {
                    if (balanceValue(a.getBalance()) < balanceValue(b.getBalance())) {
                        return 1;
                    } else if (balanceValue(a.getBalance()) > balanceValue(b.getBalance())) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            textSortState = 2;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            xamt.setBounds(0, 0, 17, 25);
            sendBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        } else {
            resetSortIconsAndOrder();
            textSortState = 0;
            Drawable xamt = getResources().getDrawable(R.drawable.da);
            xamt.setBounds(0, 0, 17, 25);
            sendBalanceText.setCompoundDrawables(null, null, xamt, null);
        }
    }

    /**
     * An empty or null balance becomes negative infinity, so such rows come first in ascending
     * order and last in descending order. Any other value must parse as a double.
     */
    private static double balanceValue(String balance) {
        return TextUtils.isEmpty(balance) ? Double.NEGATIVE_INFINITY : Double.parseDouble(balance);
    }

    /**
     * The first click sorts oldest first by parsing each date. The second click only reverses the
     * list, which gives newest first because the list was sorted by date on the previous click; if
     * another column left textSortState at 1, the reversal is applied to that column's order
     * instead. The third click gives newest first through resetSortIconsAndOrder.
     */
    private void sortByDate() {
        if (recyclerView.getAdapter() instanceof ReportIconAdapter) return;

        if (textSortState == 0) {
            isSorting = true;
            Collections.sort(adapter.displayedItems, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((TransactionItem) o1, (TransactionItem) o2);
                }

                public int compareItems(TransactionItem a, TransactionItem b) {

                    // Server times have a T between the date and the time; replacing it with a
                    // space lets the space-separated pattern parse them.
                    String date1 = a.date.replace("T", " ");
                    String date2 = b.date.replace("T", " ");

                    Date d1 = null;
                    Date d2 = null;
                    try {
                        d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date1);
                        d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    return d1.compareTo(d2);
                }
            });

            textSortState = 1;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            xamt.setBounds(0, 0, 17, 25);
            sendDateText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);

        } else if (textSortState == 1) {
            ascendingTag = "";
            isSorting = true;

            Collections.reverse(adapter.displayedItems);
            textSortState = 2;

            Drawable xamt = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            xamt.setBounds(0, 0, 17, 25);
            sendDateText.setCompoundDrawablesWithIntrinsicBounds(null, null, xamt, null);
        } else {
            resetSortIconsAndOrder();
            textSortState = 0;
            Drawable xamt = getResources().getDrawable(R.drawable.da);
            xamt.setBounds(0, 0, 17, 25);
            sendDateText.setCompoundDrawables(null, null, xamt, null);
        }
    }

    /**
     * Only reorders displayedItems by date, newest first, because d2 is compared with d1; the
     * callers reset the icons themselves.
     */
    private void resetSortIconsAndOrder() {

        Collections.sort(adapter.displayedItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareItems((TransactionItem) o1, (TransactionItem) o2);
            }

            public int compareItems(TransactionItem a, TransactionItem b) {


                String date1 = a.date.replace("T", " ");
                String date2 = b.date.replace("T", " ");

                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date1);
                    d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date2);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return d2.compareTo(d1);
            }
        });
    }

    /**
     * Every spinner change clears the sort state first, because the list that is about to be shown
     * replaces the sorted one.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int vid = parent.getId();

        switch (vid) {
            case R.id.sendmoney_amount_spinner:
                amountPosition = amountSpinner.getSelectedItemPosition();
                resetSortIcons();
                // Position 7 of the amount list is left out here, and position 6 of the
                // account-type list below; applyFilters itself treats those positions like All.
                if (amountSpinner.getSelectedItemPosition() < 7) {
                    applyFilters();
                }
                break;

            case R.id.filter_spinner:
                filterPosition = filterSpinner.getSelectedItemPosition();
                resetSortIcons();
                if (filterSpinner.getSelectedItemPosition() < 6) {
                    applyFilters();
                }
                break;

            case R.id.period_spinner:
                periodPosition = periodSpinner.getSelectedItemPosition();
                resetSortIcons();
                // Positions 0 and 1 mean no period limit. When every other control is also at its
                // default, the full list is shown directly without calling applyFilters.
                if (periodPosition == 0 || periodPosition == 1) {
                    if (filterSpinner.getSelectedItemPosition() == 0
                            && amountSpinner.getSelectedItemPosition() == 0
                            && searchEditText.getText().toString().isEmpty()) {
                        showTransactions(transactions);
                    } else {
                        applyFilters();
                    }
                } else if (periodPosition == 2) {
                    // The default locale is forced to English before either picker opens;
                    // Locale.setDefault changes it for the whole process, not only for the dialog.
                    java.util.Locale.setDefault(Locale.ENGLISH);
                    showDatePicker();
                } else {
                    // Every position after 2 opens the month dialog, including 4, which
                    // applyFilters later treats as having no period limit.
                    java.util.Locale.setDefault(Locale.ENGLISH);
                    showMonthPicker();
                }
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        int vid = parent.getId();
    }

    /**
     * Clearing the text triggers the search watcher, which shows the unfiltered or
     * spinner-filtered list again before the box is hidden.
     */
    private void hideSearchBox() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
            searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any open popup is dismissed and its reference dropped on pause, on resume and on every
        // touch, so a popup is gone by the next interaction or lifecycle change.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Setting each dialog field to null after dismissing it means a later onStop does not
        // dismiss the same dialog again.
        if (stopDialog != null) {
            stopDialog.dismiss();
            stopDialog = null;
        }

        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs before any view receives the touch. The event is still passed on, so the touch
        // that closes a popup also reaches the view under it.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. loadProfileLocation resolves place names before the views are looked
        // up. bindViews has to run before the refresh listener is set, because it assigns
        // refreshLayout. layoutManager has to exist before the first response reaches showAdapter.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sendmoney_report_activity);
        layoutManager = new LinearLayoutManager(this);

        progressDialog = new MessageProgressDialog(SendMoneyToBankReport.this, R.style.MyTheme);
        progressDialog.setCancelable(false);

        loadProfileLocation();
        bindViews();
        setupActionBar();
        loadEmail();


        // The activity is passed as both context and ResponseCallback, so results arrive in
        // requestSuccess, requestFailure or requestInternetIssue.
        final TransactionApiClient transactionApi = new TransactionApiClient(this, this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the same arguments as onCreate, closes any open search box and
                // resets the PDF period label to All. The swipe indicator is cleared straight
                // away; the AppUtils2 progress dialog stays until a response callback dismisses
                // it.
                refreshLayout.setRefreshing(true);
                AppUtils2.showProgressDialog(SendMoneyToBankReport.this, "", false);
                transactionApi.sendAirtimeReport("getBill", "100", String.valueOf(0));
                hideSearchBox();
                periodLabel = "All";
                refreshLayout.setRefreshing(false);
            }
        });

        // The first load. The spinner listeners are only attached once its response arrives in
        // requestSuccess.
        AppUtils2.showProgressDialog(this, "", false);
        transactionApi.sendAirtimeReport("getBill", "100", String.valueOf(0));

    }

    /**
     * Resolves the first profile's state, township and city codes into display names through
     * LocationRepository, in the preferred language: "my", "mm", or English for any other value.
     * Nothing is resolved when getProfiles returns null; because profiles.get(0) is read, a
     * non-null list must have at least one entry.
     */
    private void loadProfileLocation() {
        ProfileStore prefHelper = ProfileStore.getInstance(SendMoneyToBankReport.this);
        profiles = prefHelper.getProfiles();

        if (profiles != null) {
            if (!profiles.get(0).getState().equals("")) {
                ArrayList<NrcState> states = LocationRepository.getInstance().getCities();
                // The loop stops at the first state whose code matches the profile's state code,
                // ignoring case.
                for (NrcState nrcState : states) {
                    if (nrcState.getStateCode().equalsIgnoreCase(profiles.get(0).getState())) {
                        if (AppPreferences.getInstance().getString("USER_PREFER_LANG", "").equalsIgnoreCase("my")) {
                            stateName = nrcState.getStateBurmeseName();
                        } else if (AppPreferences.getInstance().getString("USER_PREFER_LANG", "").equalsIgnoreCase("mm")) {
                            stateName = nrcState.getStateBurmeseUnicodeName();
                        } else {
                            stateName = nrcState.getStateName();
                        }
                        break;
                    }
                }
            }

            if (!profiles.get(0).getTownship().equals("")) {
                ArrayList<TownShipModel> townShipsLst = LocationRepository.getInstance().getTownShipsByDivision(profiles.get(0).getState());
                String userPrefCode = AppPreferences.getInstance().getString("USER_PREFER_LANG", "");
                for (TownShipModel mdl : townShipsLst) {
                    // A township entry matches on either its town id or its city code, whichever
                    // equals the profile's township value ignoring case.
                    if (mdl.getTownId().equalsIgnoreCase(profiles.get(0).getTownship()) || mdl.getCitycode().equalsIgnoreCase(profiles.get(0).getTownship())) {
                        // An empty group name marks a plain city entry, which has no township
                        // part; the city name comes from the entry and the village from the
                        // profile.
                        if (mdl.getGroupName().equals("")) {
                            isTownCity = false;
                            if (userPrefCode.equalsIgnoreCase("my")) {
                                cityName = mdl.getBCityBName();
                            } else if (userPrefCode.equalsIgnoreCase("mm")) {
                                cityName = mdl.getUCityBUName();
                            } else {
                                cityName = mdl.getBCityName();
                            }

                            villageName = profiles.get(0).getVillageName();

                            break;
                        } else {
                            isTownCity = true;
                            if (userPrefCode.equalsIgnoreCase("my")) {
                                townshipName = mdl.getCityBName();
                            } else if (userPrefCode.equalsIgnoreCase("mm")) {
                                townshipName = mdl.getCityBUName();
                            } else {
                                townshipName = mdl.getToenName();
                            }

                            // When the entry is flagged as a default city with "1", its
                            // default-city names are used instead of its own city names.
                            if (mdl.getIsDefaultCity().equalsIgnoreCase("1")) {
                                if (userPrefCode.equalsIgnoreCase("my")) {
                                    cityName = mdl.getDefaultCityBName();
                                } else if (userPrefCode.equalsIgnoreCase("mm")) {
                                    cityName = mdl.getDefaultCityBUName();
                                } else {
                                    cityName = mdl.getDefaultCityName();
                                }
                            } else {
                                if (userPrefCode.equalsIgnoreCase("my")) {
                                    cityName = mdl.getBCityBName();
                                } else if (userPrefCode.equalsIgnoreCase("mm")) {
                                    cityName = mdl.getUCityBUName();
                                } else {
                                    cityName = mdl.getBCityName();
                                }
                            }

                            // Only the English township name gets the localized "township" suffix
                            if (!userPrefCode.equalsIgnoreCase("my") && !userPrefCode.equalsIgnoreCase("mm")) {
                                townshipName = townshipName + " " + getLocalizedResources().getString(R.string.txt_township);
                            }


                            // For group names containing ycdc or mcdc, the village is cleared and
                            // then taken from the profile in both branches. Other grouped
                            // townships keep villageName as it was before, which is empty unless
                            // it was set earlier.
                            if (mdl.getGroupName().toLowerCase().contains("ycdc") || mdl.getGroupName().toLowerCase().contains("mcdc")) {
                                villageName = "";
                                if (mdl.getToenName().equalsIgnoreCase("Amarapura")
                                        || mdl.getToenName().equalsIgnoreCase("Patheingyi")
                                        || mdl.getToenName().equalsIgnoreCase("PatheinGyi")) {
                                    villageName = profiles.get(0).getVillageName();
                                } else {
                                    villageName = profiles.get(0).getVillageName();
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        // The locale is applied after the lookups; they read the language preference directly and
        // do not depend on the active locale.
        AppUtils2.applyLocale(SendMoneyToBankReport.this);

    }

    /**
     * Builds a Resources object for a chosen language, so that a single string can be fetched in
     * that language. With a profile list it uses USER_PREFER_LANG; otherwise it uses the lang
     * preference, which defaults to my.
     */
    private Resources getLocalizedResources() {

        String lang = AppPreferences.getInstance().getString("USER_PREFER_LANG", "");
        Configuration conf = getResources().getConfiguration();
        if (profiles != null && profiles.size() > 0) {
            conf.locale = new Locale(lang);
        } else {
            conf.locale = new Locale(AppPreferences.getInstance().getString("lang", "my"));
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return new Resources(getAssets(), metrics, conf);
    }


    /**
     * Looks up every view used later, wires the header clicks and spinner adapters through
     * setClickListeners, and attaches the search watcher. The spinner selection listeners are not
     * attached here; requestSuccess adds them once data has arrived.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {

        recyclerView = (RecyclerView) findViewById(R.id.sendmoney_recycler);
        amountSpinner = (Spinner) findViewById(R.id.sendmoney_amount_spinner);
        periodSpinner = (NDSpinner) findViewById(R.id.period_spinner);
        filterSpinner = (Spinner) findViewById(R.id.filter_spinner);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyTextImageLayout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        searchLayout = (LinearLayout) findViewById(R.id.research_edt);
        noRecordsText = (CustomTextView) findViewById(R.id.no_records);
        searchEditText = (CustomEdittext) findViewById(R.id.SearchView);

        recNameText = (CustomTextView) findViewById(R.id.rec_name);
        transactionIdText = (CustomTextView) findViewById(R.id.transaction_id);
        bankNameText = (CustomTextView) findViewById(R.id.bank_name);
        branchNameText = (CustomTextView) findViewById(R.id.branch_name);
        accountNumberText = (CustomTextView) findViewById(R.id.account_number);
        accountTypeText = (CustomTextView) findViewById(R.id.account_type);
        sendAmountText = (CustomTextView) findViewById(R.id.send_amount);
        sendDateText = (CustomTextView) findViewById(R.id.send_date);
        sendBalanceText = (CustomTextView) findViewById(R.id.send_balance);
        textDate = (CustomTextView) findViewById(R.id.text_date);
        relSpinner = (RelativeLayout) findViewById(R.id.rel_spinner);
        searchCloseButton = (ImageButton) findViewById(R.id.img_search_close);
        homeLayout = (LinearLayout) findViewById(R.id.home_hori);
        LinearLayout homeLayout2 = (LinearLayout) findViewById(R.id.home_horiA);
        setClickListeners();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the sort state, since the shown list is about to be replaced.
                resetSortIcons();
                // When the box is emptied, either the full list or the current filtered list is
                // shown again, using the same no-filter test as onClick.
                if (searchEditText.getText().toString().equals("")) {

                    if (((filterSpinner.getSelectedItemPosition() == 0
                            || filterSpinner.getSelectedItemPosition() == 1
                            || filterSpinner.getSelectedItemPosition() == 6) &&
                            (amountSpinner.getSelectedItemPosition() == 0
                                    || amountSpinner.getSelectedItemPosition() == 1
                                    || amountSpinner.getSelectedItemPosition() == 7) &&
                            (periodSpinner.getSelectedItemPosition() == 0
                                    || periodSpinner.getSelectedItemPosition() == 1
                                    || periodSpinner.getSelectedItemPosition() == 4))) {
                        showTransactions(transactions);
                    } else {
                        showTransactions(filteredList);
                    }
                } else {
                    applyFilters();
                    // The first test only matches that exact run of characters, not any single one
                    // of them. Text that starts with a space is cleared completely. The watcher
                    // removes itself around setText so that replacing the text does not call
                    // onTextChanged again.
                    if (s.toString().contains("@#$%^&*()!") || s.toString().startsWith(" ")) {
                        searchEditText.removeTextChangedListener(this);
                        searchEditText.setText("");
                        searchEditText.addTextChangedListener(this);
                    } else if (s.toString().contains("  ")) {
                        // Text containing two spaces in a row is trimmed at both ends.
                        searchEditText.removeTextChangedListener(this);
                        searchEditText.setText(searchEditText.getText().toString().trim());
                        searchEditText.addTextChangedListener(this);
                    } else {
                        // A non-empty result keeps adapterList in step with the adapter. An empty
                        // result hides the close button and shows a no-data message, but the
                        // length check just below then makes the button visible again for any
                        // non-empty text.
                        if (filteredList.size() > 0) {
                            adapterList = adapter.filteredList;

                        } else {
                            searchCloseButton.setVisibility(View.GONE);
                            showMessage(getResources().getString(R.string.nodatapresent));
                        }
                        if (s.length() > 0) {
                            searchCloseButton.setVisibility(View.VISIBLE);
                        } else {
                            searchCloseButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * All nine headers and the close button share onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        recNameText.setOnClickListener(this);
        bankNameText.setOnClickListener(this);
        branchNameText.setOnClickListener(this);
        accountNumberText.setOnClickListener(this);
        accountTypeText.setOnClickListener(this);
        sendAmountText.setOnClickListener(this);
        sendDateText.setOnClickListener(this);
        sendBalanceText.setOnClickListener(this);
        transactionIdText.setOnClickListener(this);
        searchCloseButton.setOnClickListener(this);

        setupSpinners();
    }

    /**
     * changeLang runs before any spinner text is loaded from resources. For applyFilters to read a
     * range, amount labels must hold two numbers separated by a spaced en dash.
     */
    private void setupSpinners() {
        changeLang(AppPreferences.getInstance().getString("lang", "my"));

        ArrayAdapter<CharSequence> staticAdapter1 = ArrayAdapter.createFromResource(this, R.array.acc_type_arrays, R.layout.spinner_item_topup);
        staticAdapter1.setDropDownViewResource(R.layout.spinner_dropdown_item);
        filterSpinner.setAdapter(staticAdapter1);

        ArrayAdapter<CharSequence> staticAdapter2 = ArrayAdapter.createFromResource(this, R.array.smb_amount_type_arrays, R.layout.spinner_item_topup);
        staticAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        amountSpinner.setAdapter(staticAdapter2);

        ArrayAdapter<CharSequence> staticAdapter4 = ArrayAdapter.createFromResource(this, R.array.period_arrays, R.layout.spinner_item_topup);
        staticAdapter4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        periodSpinner.setAdapter(staticAdapter4);



        int closeButtonId = searchEditText.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
    }

    /**
     * Replaces the action bar with a custom view that holds back, share and search buttons, and
     * gives the toolbar, its layout and the status bar the report color.
     */
    public void setupActionBar() {

        ActionBar mActionBar = getSupportActionBar();

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_actionbar_multi_btn, null);

        LinearLayout linBack = (LinearLayout) v.findViewById(R.id.custom_action_bar_lay_back_set);
        ImageView backImg = (ImageView) v.findViewById(R.id.custom_actionbar_application_left_image_set);
        CustomTextView nextImg = (CustomTextView) v.findViewById(R.id.custom_actionbar_application_right_image_set);
        moreText = (CustomTextView) v.findViewById(R.id.more);
        CustomTextView title = (CustomTextView) v.findViewById(R.id.custom_actionbar_application_textview_title_of_application_set);
        RelativeLayout actionBarLayout = (RelativeLayout) v.findViewById(R.id.custom_action_bar_application_set);

        CustomTextView cashInSearch = (CustomTextView) v.findViewById(R.id.topup_search);
        CustomTextView cashInSend = (CustomTextView) v.findViewById(R.id.topup_send_report);

        ((Toolbar) v.findViewById(R.id.actionBar)).setBackgroundColor(getResources().getColor(R.color.sendmoneyreports));

        // The search and share buttons are shown, and the next arrow and the more view are hidden.
        cashInSearch.setVisibility(View.VISIBLE);

        cashInSend.setVisibility(View.VISIBLE);
        nextImg.setVisibility(View.GONE);
        moreText.setVisibility(View.GONE);

        cashInSend.setBackgroundResource(R.drawable.share_airtime);
        cashInSearch.setBackgroundResource(R.drawable.search_airtime);

        linBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow first closes an open search box and refilters; only a press while
                // the box is closed leaves the activity.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchEditText.setText("");
                    searchLayout.setVisibility(View.GONE);
                    applyFilters();
                } else {
                    finish();
                }
            }
        });

        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setCustomView(v);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(false);
        }

        title.setText(getResources().getString(R.string.send_money_reports));
        title.setSelected(true);
        title.setGravity(Gravity.CENTER_VERTICAL);

        cashInSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is refused when there is no adapter yet or when it holds no rows.
                if (adapter == null || adapter.getItemCount() == 0) {
                    showMessage(getString(R.string.no_record_dntshare));
                } else {
                    showExportDialog();
                }
            }
        });

        cashInSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text first triggers the watcher. The list is then recomputed from
                // the spinners alone, and exportList is only used to decide whether the search box
                // may open.
                searchEditText.setText("");
                if ((filterSpinner.getSelectedItemPosition() == 0
                        || filterSpinner.getSelectedItemPosition() == 1
                        || filterSpinner.getSelectedItemPosition() == 6) &&
                        (amountSpinner.getSelectedItemPosition() == 0
                                || amountSpinner.getSelectedItemPosition() == 1
                                || amountSpinner.getSelectedItemPosition() == 7) &&
                        (periodSpinner.getSelectedItemPosition() == 0
                                || periodSpinner.getSelectedItemPosition() == 1
                                || periodSpinner.getSelectedItemPosition() == 4)) {
                    showTransactions(transactions);
                    exportList.clear();
                    exportList.addAll(transactions);
                } else {
                    applyFilters();
                    exportList.clear();
                    exportList.addAll(filteredList);
                }
                // With no rows, the box stays as it is and a message is shown. Otherwise the
                // button toggles the box, and the close button starts hidden either way.
                if (exportList.size() == 0) {
                    showMessage(getString(R.string.no_records));
                } else {
                    if (searchLayout.getVisibility() == View.VISIBLE) {
                        searchLayout.setVisibility(View.GONE);
                        searchCloseButton.setVisibility(View.GONE);
                    } else {
                        searchLayout.setVisibility(View.VISIBLE);
                        searchCloseButton.setVisibility(View.GONE);
                    }
                }

            }
        });


        // The custom view's parent is the support Toolbar; setting the content insets to zero
        // removes its default start gap.
        Toolbar parent = (Toolbar) v.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        parent.setBackgroundColor(getResources().getColor(R.color.sendmoneyreports));
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.sendmoneyreports));
        window = getWindow();
        // setStatusBarColor exists only from API 21 on, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.sendmoneyreports_statusbar));
        }
    }

    private void showMessage(String msg) {
        AppUtils2.showCustomToastString(this, msg, false);
    }

    /**
     * On the PDF path, fillExportRows computes the rows and the totalAmount field,
     * fillFilterLabels sets the three labels, and fillPdfInfo gathers profile data and then starts
     * file creation. This order matters because generatePdf reads the results of all three. The
     * CSV path only needs the labels and reads adapter.displayedItems itself.
     */
    public void showExportDialog() {

        final Dialog dialog = new Dialog(SendMoneyToBankReport.this);
        // The transparent window background lets the rounded layout of the dialog show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.pdf_excel_dialog_bill);

        ImageButton pdfButton = (ImageButton) dialog.findViewById(R.id.pdf_i);
        pdfButton.setBackground(getResources().getDrawable(R.drawable.pdf_144));

        ImageButton excelButton = (ImageButton) dialog.findViewById(R.id.excel_i);
        excelButton.setBackground(getResources().getDrawable(R.drawable.excel_144));

        dialog.setCancelable(true);

        pdfButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fillExportRows();
                fillFilterLabels();
                fillPdfInfo();
                dialog.dismiss();
            }
        });

        excelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fillFilterLabels();
                writeCsvFile();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Builds six display strings per displayed transaction: receiver; bank and branch on two
     * lines; account number and account-type name on two lines; formatted amount; transaction id;
     * and a two-line date. It also clears filterLabels, so fillFilterLabels must run after it.
     */
    private void fillExportRows() {

        ArrayList<TransactionItem> temp = new ArrayList<>();
        // temp ends up as the adapter's own list, so the loop walks the rows that are currently
        // displayed, in their sorted order.
        temp = adapter.displayedItems;

        exportRows.clear();
        filterLabels.clear();

        double totalAmount = 0.0;

        for (int i = 0; i < temp.size(); i++) {
            exportRows.add(temp.get(i).getReceiverName());
            exportRows.add(temp.get(i).getBankName() + "\n" + temp.get(i).getBranchName());
            exportRows.add(temp.get(i).getAccountNumber() + "\n" + accountTypeName(temp.get(i).getAccountType() != null ? temp.get(i).getAccountType().trim() : "-"));
            // The running sum is written to the totalAmount field after every row; for amounts
            // 1000 and 2500.5 the field ends as "3500.5". With no rows, the field keeps its
            // previous value.
            totalAmount += Double.parseDouble(temp.get(i).getAmount());
            this.totalAmount = String.valueOf(totalAmount);
            exportRows.add(String.valueOf(AppUtils2.formatAmountPlain(temp.get(i).getAmount(), SendMoneyToBankReport.this)));
            exportRows.add(temp.get(i).getTransactionId());

            String date = DateFormatter.getInstance().format(temp.get(i).getDate(),
                    DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_24_HRS);
            // The formatter output is expected to hold the day part and the time part separated by
            // two spaces, and they are placed on two lines. Output without a double space leaves
            // parts with one element, and reading parts[1] then throws.
            String[] parts = date.split("  ");
            String start = parts[0];
            String end = parts[1];
            date = start + "\n" + end;

            exportRows.add(date);
        }

    }

    /**
     * Maps the four account codes to English names; for example, SAV gives Savings Account. Any
     * other code, including an empty string, gives "-". A switch on a null String throws, so
     * callers substitute a value first.
     */
    public String accountTypeName(String ACAC) {
        String acctype = "-";
        switch(ACAC) {
            case "CDA":
                acctype = "Call Deposit Account";
                break;
            case "SAV":
                acctype = "Savings Account";
                break;
            case "CUR":
                acctype = "Current Account";
                break;
            case "ACA":
                acctype = "Atm Card Account";
                break;
        }
        return acctype;
    }

    /**
     * Writes the displayed rows, followed by a total row, to a fixed file name in the external
     * storage root, replacing any earlier export, and then shares the file.
     */
    private void writeCsvFile() {

        String csvFile = "OK $ Send Money To Bank CSV Report.csv";
        OutputStream out = null;

        try {
            File myFile = new File(Environment.getExternalStorageDirectory() + File.separator + csvFile);
            myFile.createNewFile();
            out = new FileOutputStream(myFile);

            // UTF-8 byte order mark
            out.write(0xef);
            out.write(0xbb);
            out.write(0xbf);

            // The writer wraps the stream after the three mark bytes, so all text follows them;
            // spreadsheet programs use the mark to read non-ASCII text as UTF-8.
            PrintWriter pw = new PrintWriter(
                    new OutputStreamWriter(out, "UTF-8"));

            pw.append("Receiver Name");
            pw.append(",");
            pw.append("Bank Name");
            pw.append(",");
            pw.append("Branch Name");
            pw.append(",");
            pw.append("Account Number");
            pw.append(",");
            pw.append("Account Type");
            pw.append(",");
            pw.append("Amount (MMK)");
            pw.append(",");
            pw.append("Transaction ID");
            pw.append(",");
            pw.append("Date & Time");
            pw.append("\n");

            ArrayList<TransactionItem> temp = new ArrayList<>();
            // Like the PDF path, this exports the adapter's displayed rows in their current sorted
            // order, not the full list.
            temp = adapter.displayedItems;

            double totalAmount = 0.0;

            for (int i = 0, size = temp.size(); i < size; i++) {
                // Fields are not quoted, so only the receiver name has its commas replaced, with
                // '.'; a comma in any other field starts a new column. Missing text fields get a
                // placeholder, and the account-type placeholder becomes "-" through
                // accountTypeName.
                pw.append(temp.get(i).getReceiverName()!=null? temp.get(i).getReceiverName().replace(",", ".") : "xxxxxxx");
                pw.append(",");
                pw.append(temp.get(i).getBankName()!=null? temp.get(i).getBankName() : "xxxxxxx");
                pw.append(",");
                pw.append(temp.get(i).getBranchName()!=null? temp.get(i).getBranchName() : "xxxxxxx");
                pw.append(",");
                pw.append(temp.get(i).getAccountNumber()!=null? temp.get(i).getAccountNumber() : "xxxxxxx");
                pw.append(",");
                pw.append(accountTypeName(temp.get(i).getAccountType()!=null? temp.get(i).getAccountType().trim() : "xxxxxxx"));
                pw.append(",");
                // Amounts are written exactly as received and summed separately for the total row.
                totalAmount += Double.parseDouble(temp.get(i).getAmount());
                pw.append(temp.get(i).getAmount());
                pw.append(",");
                pw.append(temp.get(i).getTransactionId());
                pw.append(",");
                // Commas in the formatted date are replaced with spaces for the same column
                // reason.
                pw.append(DateFormatter.getInstance().format(temp.get(i).getDate(),
                        DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_24_HRS).replace(",", " "));
                pw.append("\n");

            }

            // After a blank line, the total goes in the sixth column, under Amount (MMK). For
            // amounts 1000 and 2500 it reads 3500.0, because String.valueOf of a double always
            // shows at least one decimal digit.
            pw.append("\n");
            pw.append("Total Transaction Amount");
            pw.append(",");
            pw.append("");
            pw.append(",");
            pw.append("");
            pw.append(",");
            pw.append("");
            pw.append(",");
            pw.append("");
            pw.append(",");
            pw.append("" + String.valueOf(totalAmount));
            pw.append(",");
            pw.append("");
            pw.append(",");
            pw.append("");
            pw.append(",");

            pw.flush();
            pw.close();

            // The "EX" type takes the non-PDF branch of shareFile, which offers spreadsheet, CSV
            // and plain-text MIME types.
            shareFile(myFile, "EX");

        } catch (IOException e) {
            // Any I/O failure shows a generic message. The finally block closes the raw stream
            // even when the writer was never created.
            e.printStackTrace();
            showMessage(getString(R.string.somthing_worng_msg));
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Maps the stored spinner positions to fixed English labels for the PDF parameter block.
     * Position 1 of each list, and any position not listed, fall back to All; the period list only
     * labels positions 2 and 3. Example: filterPosition 3, amountPosition 2 and periodPosition 3
     * give Savings Account, 30,000 - 50,000 and Month.
     */
    private void fillFilterLabels() {
        filterLabels.clear();

        switch (filterPosition) {
            case 0:
                filterLabels.add("All");
                break;
            case 2:
                filterLabels.add("Call Deposit Account");
                break;
            case 3:
                filterLabels.add("Savings Account");
                break;
            case 4:
                filterLabels.add("Current Account");
                break;
            case 5:
                filterLabels.add("Atm Card Account");
                break;
            default:
                filterLabels.add("All");
                break;
        }


        switch (amountPosition) {
            case 0:
                filterLabels.add("All");
                break;
            case 2:
                filterLabels.add("30,000 - 50,000");
                break;
            case 3:
                filterLabels.add("50,001 - 100,000");
                break;
            case 4:
                filterLabels.add("100,001 - 200,000");
                break;
            case 5:
                filterLabels.add("200,001 - 500,000");
                break;
            case 6:
                filterLabels.add("500,001 - Above");
                break;
            default:
                filterLabels.add("All");
                break;
        }

        switch (periodPosition) {
            case 0:
                filterLabels.add("All");
                break;
            case 2:
                filterLabels.add("Dates");
                break;
            case 3:
                filterLabels.add("Month");
                break;
            default:
                filterLabels.add("All");
                break;
        }
    }

    /**
     * Only the type "pdf", in any letter case, is shared as a single PDF; every other type goes
     * through ShareUtils.shareFiles with spreadsheet, CSV and text MIME types.
     */
    public void shareFile(File file, String type) {
        if (type.equalsIgnoreCase("pdf")) {
            ShareUtils.shareFile(SendMoneyToBankReport.this, file.getAbsolutePath(), "application/pdf", "Report By,\nOK Android Application");
        } else {
            ShareUtils.shareFiles(SendMoneyToBankReport.this, file.getAbsolutePath(), "Report By,\nOK Android Application", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/x-excel", "text/csv", "text/plain", "text/comma-separated-values");
        }
    }

    /**
     * Assembles one PdfDocument2 from filterLabels, profileInfo, the profile list, preferences and
     * adapter.displayedItems, then asks PdfLayoutBuilder to write it to pdfFile. It requires that
     * prepareFiles has set pdfFile, that filterLabels holds three labels, that profileInfo has the
     * time at index 5, and that profiles has a first entry. Any exception shows a failure toast.
     */
    public void generatePdf() {

        try {

            ArrayList<PdfDocument2> list1 = new ArrayList<>();

            PdfDocument2 document2 = new PdfDocument2();
            document2.setTitle("Send Money To Bank Statement");
            document2.setSubtitle("");

            ArrayList<String> list3 = new ArrayList<>();
            list3.clear();


            // The loop runs once. list3 holds the three parameter names, which are matched by
            // index to filterLabels.
            for (int i = 0; i < 1; i++) {
                list3.add("Account Type");
                list3.add("Amount (MMK)");
                list3.add("Period");
            }

            ArrayList<PdfDocument2.ReportField> listIo = new ArrayList<>();

            for (int y = 0; y < list3.size(); y++) {

                PdfDocument2.ReportField ReportField = new PdfDocument2.ReportField();
                ReportField.setName(list3.get(y));
                ReportField.setValue(filterLabels.get(y));
                listIo.add(ReportField);

            }

            document2.setParameters(listIo);


            ArrayList<PdfDocument2.PdfInfoRow> listI = new ArrayList<>();

            PdfDocument2.PdfInfoRow reportHeaderCellText1 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText1.setLabel("Account Name ");

            reportHeaderCellText1.setValue(AppUtils2.translateDigitsPair(profiles.get(0).getName()));

            PdfDocument2.PdfInfoRow reportHeaderCellText10 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText10.setLabel("Period");
            reportHeaderCellText10.setValue(periodLabel);

            PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
            String mobile = AppPreferences.getInstance().getString("MOBILENO", "");
            String[] format1 = phoneNumberFormatter.splitPhoneNumber(mobile);
            // The number is shown as "(" + part 0 + ")" + part 3 of the splitPhoneNumber result;
            // parts 1 and 2 are not used.
            String mobileno = "(" + format1[0] + ")" + format1[3];

            PdfDocument2.PdfInfoRow reportHeaderCellText2 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText2.setLabel("OK$ Account Number");
            reportHeaderCellText2.setValue(mobileno);

            PdfDocument2.PdfInfoRow reportHeaderCellText11 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText11.setLabel("Total Transaction Amount");

            // This reads the totalAmount field as fillExportRows left it, because the loop further
            // down that recomputes it runs only after this row has been built.
            reportHeaderCellText11.setValue(AppUtils2.formatAmountPlain(totalAmount, SendMoneyToBankReport.this) + " MMK");

            PdfDocument2.PdfInfoRow reportHeaderCellText3 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText3.setLabel("E-mail");
            reportHeaderCellText3.setValue(profiles.get(0).getEmailID());


            PdfDocument2.PdfInfoRow reportHeaderCellText4 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText4.setLabel("Date & Time ");
            reportHeaderCellText4.setValue(profileInfo.get(5));

            String bName = "";
            // SUBSBR users get no business name. For everyone else, both language branches take
            // the profile's business name unchanged.
            if (AppPreferences.getInstance().getString("usertype", "").equalsIgnoreCase("SUBSBR")) {
                bName = "";
            } else {
                String plang = AppUtils2.getLanguage();
                if (plang.equals("mm")) {
                    if (profiles.get(0).getBusinessName().equals("")) {
                        bName = "";
                    } else {
                        bName = profiles.get(0).getBusinessName();
                    }
                } else {
                    if (profiles.get(0).getBusinessName().equals("")) {
                        bName = "";
                    } else {
                        bName = profiles.get(0).getBusinessName();
                    }
                }
            }

            PdfDocument2.PdfInfoRow reportHeaderCellText5 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText5.setLabel("Business Name ");
            reportHeaderCellText5.setValue(AppUtils2.translateComma(bName));


            PdfDocument2.PdfInfoRow reportHeaderCellText6 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText6.setLabel("Total Transactions");
            reportHeaderCellText6.setValue(adapter.displayedItems.size() + "");


            String accountType = "";
            // Maps the profile's type code to a label; any other code leaves the label empty.
            if (profiles.get(0).getlType().equalsIgnoreCase("AGENT")) {
                accountType = "Agent";
            } else if (profiles.get(0).getlType().equalsIgnoreCase("MER")) {
                accountType = "Merchant";
            } else if (profiles.get(0).getlType().equalsIgnoreCase("SUBSBR")) {
                accountType = "Personal";
            } else if (profiles.get(0).getlType().equalsIgnoreCase("ADVMER") || profiles.get(0).getlType().equalsIgnoreCase("ADVMERCHANT")) {
                accountType = "Advance Merchant";
            }

            PdfDocument2.PdfInfoRow reportHeaderCellText7 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText7.setLabel("Account Type");
            reportHeaderCellText7.setValue(accountType);


            String address;
            if (profiles != null) {
                if (profiles.size() > 0) {
                    // The address needs both lines to be non-empty. The text starts from the
                    // second line and then appends the village if there is one, the township for
                    // grouped townships, the city and the state, separated by commas.
                    if (profiles.get(0).getAddress1().equals("") || profiles.get(0).getAddress2().equals("")) {
                        address = "Address not available";
                    } else {
                        if (isTownCity) {
                            if (!villageName.equals("")) {
                                address = profiles.get(0).getAddress2() + ", " +
                                        villageName + ", " +
                                        townshipName + ", " +
                                        cityName + ", " + stateName;
                            } else {
                                address = profiles.get(0).getAddress2() + ", " +
                                        townshipName + ", " +
                                        cityName + ", " + stateName;
                            }
                        } else {
                            if (!villageName.equals("")) {
                                address = profiles.get(0).getAddress2() + ", " +
                                        villageName + ", " +
                                        cityName + ", " + stateName;
                            } else {
                                address = profiles.get(0).getAddress2() + ", " +
                                        cityName + ", " + stateName;
                            }
                        }
                    }
                } else {
                    address = "Address not available";
                }
            } else {
                address = "Address not available";
            }

            PdfDocument2.PdfInfoRow reportHeaderCellText9 = new PdfDocument2.PdfInfoRow();
            reportHeaderCellText9.setLabel("Address");
            reportHeaderCellText9.setValue(AppUtils2.translateComma(address));


            listI.add(reportHeaderCellText1);
            listI.add(reportHeaderCellText10);
            listI.add(reportHeaderCellText2);
            listI.add(reportHeaderCellText11);
            listI.add(reportHeaderCellText3);
            listI.add(reportHeaderCellText4);
            listI.add(reportHeaderCellText5);
            listI.add(reportHeaderCellText6);
            listI.add(reportHeaderCellText7);
            listI.add(reportHeaderCellText9);

            document2.setInfoRows(listI);

            // The left column holds name, account number, email, business name, account type and
            // address. The business name is skipped only when usertype equals SUBSBR ignoring case
            // and also contains SUB in capitals. The right column holds period, total, generation
            // time and row count.
            ArrayList<PdfDocument2.PdfInfoRow> listI1 = new ArrayList<>();
            listI1.add(reportHeaderCellText1);
            listI1.add(reportHeaderCellText2);
            listI1.add(reportHeaderCellText3);
            String bName1;
            if (AppPreferences.getInstance().getString("usertype", "").equalsIgnoreCase("SUBSBR")
                    && AppPreferences.getInstance().getString("usertype", "").contains("SUB")) {
                bName1 = "";
            } else {
                bName1 = AppPreferences.getInstance().getString("BusinessName", "");
                listI1.add(reportHeaderCellText5);
            }

            listI1.add(reportHeaderCellText7);
            listI1.add(reportHeaderCellText9);
            document2.setLeftInfoRows(listI1);


            ArrayList<PdfDocument2.PdfInfoRow> listI2 = new ArrayList<>();
            listI2.add(reportHeaderCellText10);
            listI2.add(reportHeaderCellText11);
            listI2.add(reportHeaderCellText4);
            listI2.add(reportHeaderCellText6);

            document2.setRightInfoRows(listI2);

            ArrayList<String> list2 = new ArrayList<>();
            list2.clear();

            for (int i = 0; i < 1; i++) {

                list2.add("Receiver Name");
                list2.add("Bank & Branch Name");
                list2.add("Account Number & Account Type");
                list2.add("Amount (MMK)");
                list2.add("Transaction ID");
                list2.add("Date & Time");
            }

            ArrayList<String> listHeaders = new ArrayList<>();
            for (int m = 0; m < list2.size(); m++) {
                listHeaders.add(list2.get(m));
            }

            document2.setTableHeaders(listHeaders);

            // Each table row is a PdfReportCell that wraps seven cells: the six header columns
            // plus an empty seventh.
            ArrayList<PdfDocument2.PdfReportCell> listCells = new ArrayList<>();

            ArrayList<TransactionItem> temp = new ArrayList<>();
            temp = adapter.displayedItems;

            double totalAmount = 0.0;

            // The total is summed again here and stored in the field, but the header row above has
            // already taken its value.
            for (int b = 0; b < temp.size(); b++) {

                totalAmount += Double.parseDouble(temp.get(b).getAmount());
                this.totalAmount = String.valueOf(totalAmount);

                String date = DateFormatter.getInstance().format(temp.get(b).getDate(),
                        DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_24_HRS);
                String[] parts = date.split("  ");
                String start = parts[0];
                String end = parts[1];

                date = start + "\n" + end;

                PdfDocument2.PdfReportCell cell = new PdfDocument2.PdfReportCell();
                cell.setText(temp.get(b).getReceiverName());

                PdfDocument2.PdfReportCell cel2 = new PdfDocument2.PdfReportCell();
                cel2.setText(temp.get(b).getBankName() + "\n" + temp.get(b).getBranchName());

                PdfDocument2.PdfReportCell cel22 = new PdfDocument2.PdfReportCell();
                cel22.setText(temp.get(b).getAccountNumber() + "\n" + accountTypeName(temp.get(b).getAccountType() != null ? temp.get(b).getAccountType().trim() : "-"));

                PdfDocument2.PdfReportCell cel3 = new PdfDocument2.PdfReportCell();
                cel3.setText(String.valueOf(AppUtils2.formatAmountPlain(temp.get(b).getAmount(), SendMoneyToBankReport.this)));

                PdfDocument2.PdfReportCell cel4 = new PdfDocument2.PdfReportCell();
                cel4.setText(temp.get(b).getTransactionId());

                PdfDocument2.PdfReportCell cel5 = new PdfDocument2.PdfReportCell();
                cel5.setText(date);

                PdfDocument2.PdfReportCell cel8 = new PdfDocument2.PdfReportCell();
                cel8.setText("");


                ArrayList<PdfDocument2.PdfReportCell> listCellsA = new ArrayList<>();
                listCellsA.add(cell);
                listCellsA.add(cel2);
                listCellsA.add(cel22);
                listCellsA.add(cel3);
                listCellsA.add(cel4);
                listCellsA.add(cel5);
                listCellsA.add(cel8);

                PdfDocument2.PdfReportCell cell1 = new PdfDocument2.PdfReportCell();
                cell1.setCells(listCellsA);

                listCells.add(cell1);
            }

            document2.setTableRows(listCells);

            list1.add(document2);

            PdfLayoutBuilder builder = new PdfLayoutBuilder(this);


            // The path comes from prepareFiles. The success callback shares the file the builder
            // reports, not pdfFile directly.
            String path = pdfFile.getAbsolutePath();

            System.out.println("ListSize::" + list1.size());

            System.out.println("ListSize:" + list1.get(0).getInfoRows().size());
            System.out.println("ListSize:" + list1.get(0).getRightInfoRows().size());
            System.out.println("ListSize:" + list1.get(0).getTableHeaders().size());
            System.out.println("ListSize:" + list1.get(0).getTableRows().size());
            System.out.println("ListSize:" + list1.get(0).getParameters().size());
            System.out.println("ListSize:" + list1.get(0).getLeftInfoRows().size());
            System.out.println("ListSize:" + list1.get(0).getTitle());

            builder.generatePdf(path, list1, SendMoneyToBankReport.this, new PdfLayoutBuilder.PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File savedPDFFile) {
                    Toast.makeText(SendMoneyToBankReport.this, "PDF Created", Toast.LENGTH_SHORT).show();
                    shareFile(savedPDFFile, "pdf");
                }

                @Override
                public void pdfGenerationFailure(Exception exception) {
                    Toast.makeText(SendMoneyToBankReport.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SendMoneyToBankReport.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Creates the report folder in the external storage root if needed, points pdfFile at a PDF
     * named after that folder inside it, replaces any existing file, and then runs generatePdf.
     * tempPdfFile sits next to the folder; it is only deleted and recreated when it already
     * exists, and it is deleted again after generatePdf returns.
     */
    private void prepareFiles() {

        try {
            pdfDir = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Send Money To Bank Reports");
            tempPdfDir = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Send Money To Bank Reports1");

            if (!pdfDir.exists()) {
                // mkdir only creates the final directory, which is enough here because its parent
                // is the storage root.
                pdfDir.mkdir();
                Log.i("Log", "Pdf Directory created");
            }

            pdfFile = new File(pdfDir, pdfDir.getName() + ".pdf");

            tempPdfFile = new File(tempPdfDir + ".pdf");

            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }

            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
                tempPdfFile.createNewFile();
            }

            generatePdf();

            if (tempPdfFile.exists()) {
                tempPdfFile.delete();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two pickers give an inclusive from/to range. The button with id btn_set only previews: it
     * writes the formatted dates into the two labels and sets fromDate and toDate. The OK button
     * builds fromCalendar and toCalendar, which applyFilters actually uses, sets periodLabel and
     * closes the dialog.
     */
    private void showDatePicker() {
        final String[] selected_Date = new String[1];
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_date_topup);
        final DatePicker fromDatePicker = dialog.findViewById(R.id.datePicker_from);
        final DatePicker toDatePicker = dialog.findViewById(R.id.datePicker_to);
        final TextView fromDateTextView = dialog.findViewById(R.id.textViewFrom);
        final TextView toDateTextView = dialog.findViewById(R.id.textViewTO);
        final CustomButton cancelBtn = dialog.findViewById(R.id.btn_set);
        CustomButton okBtn = dialog.findViewById(R.id.btn_ok);
        final String[] selected_Date1 = new String[1];

        toDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        fromDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        Calendar c2 = Calendar.getInstance();

        // On API 23 and later, AppUtils2 sets the limits and links the to-picker to the
        // from-picker through the change listener. Older versions only cap both pickers at the
        // current time, the to-picker one second earlier.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            AppUtils2.setDatePickerLimits(fromDatePicker, toDatePicker);

            fromDatePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                    AppUtils2.createDateChangedListener(toDatePicker));

        } else {
            toDatePicker.setMaxDate(new Date().getTime() - 1000);
            fromDatePicker.setMaxDate(System.currentTimeMillis());
        }

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        okBtn.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                hideKeyboard();
                Date currentDate = new Date();
                Date defaultDate = new Date();
                Date selectedtDate = new Date();
                int month = fromDatePicker.getMonth();
                int day = fromDatePicker.getDayOfMonth();
                int year = fromDatePicker.getYear();

                // DatePicker months are 0-based and are passed to AppUtils2 unchanged, while the
                // label strings below add 1. Example: a picker at month index 2, day 5 gives
                // "5-3-" followed by the year.
                fromCalendar = AppUtils2.buildStartOfDayCalendar(fromDatePicker.getDayOfMonth(), fromDatePicker.getMonth(),
                        fromDatePicker.getYear());
                toCalendar = AppUtils2.buildEndOfDayCalendar(toDatePicker.getDayOfMonth(), toDatePicker.getMonth(),
                        toDatePicker.getYear());

                int mMonth1 = fromDatePicker.getDayOfMonth();
                int mMonth2 = fromDatePicker.getMonth() + 1;
                int mMonth4 = fromDatePicker.getYear();
                int mMonth22 = toDatePicker.getDayOfMonth();
                int mMonth5 = toDatePicker.getMonth() + 1;
                int mMonth3 = toDatePicker.getYear();

                String oneDate = mMonth1 + "-" + mMonth2 + "-" + mMonth4;
                String twoDate = mMonth22 + "-" + mMonth5 + "-" + mMonth3;

                String oneD = DateFormatter.getInstance().format(oneDate,
                        DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                String twoD = DateFormatter.getInstance().format(twoDate,
                        DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);

                // applyFilters runs before periodLabel changes; filtering does not read the label,
                // which only generatePdf uses.
                applyFilters();
                periodLabel = oneD + " To " + twoD;
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // The preview converts months to 1-based values for monthAbbreviation and
                // GraphView. The fromDate and toDate it sets are not read by applyFilters.
                int month = fromDatePicker.getMonth() + 1;
                int day = fromDatePicker.getDayOfMonth();
                int year = fromDatePicker.getYear();
                selected_Date1[0] = day + "-" + monthAbbreviation(month) + "-" + year;

                fromDate = GraphView.startOfDay(day, month, year);
                fromDateTextView.setText(selected_Date1[0]);
                int month1 = toDatePicker.getMonth() + 1;
                int year1 = toDatePicker.getYear();
                selected_Date[0] = toDatePicker.getDayOfMonth() + "-" + monthAbbreviation(toDatePicker.getMonth() + 1) + "-" + toDatePicker.getYear();

                toDate = GraphView.endOfDay(toDatePicker.getDayOfMonth(), month1, year1);
                toDateTextView.setText(selected_Date[0]);

            }
        });
        dialog.show();
    }

    /**
     * Reuses a DatePicker with its day column hidden to choose a month and year no later than now.
     * Each time the dialog opens, monthTransactions is reset to an empty list.
     */
    private void showMonthPicker() {
        final Dialog dialog = new Dialog(SendMoneyToBankReport.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_month_topup);
        final DatePicker datePicker = dialog.findViewById(R.id.thePicker);
        CustomButton btn_ok = dialog.findViewById(R.id.btn_ok);
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        monthTransactions = new ArrayList<>();
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // getMonth is 0-based, so 1 is added to match the 1-based month that
                    // applyFilters reads from each date.
                    selectedMonth = datePicker.getMonth() + 1;
                    selectedYear = datePicker.getYear();
                    applyFilters();
                    periodLabel = DateFormatter.getInstance().format(selectedMonth + " " + selectedYear,
                            DateFormatter.DateFormatType.INPUT_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_MM_YYYY);
                    dialog.dismiss();

                } catch (Exception ex) {
                    // On an exception the message is logged and the dialog stays open, because
                    // dismiss is inside the try block.
                    Log.d("SendMoneyToBankReport", ex.getMessage());
                }

                hideKeyboard();

            }
        });

        // On API 21 and later, the inner spinners are found by their framework ids and the day
        // spinner is hidden. Older versions reach the same views through DatePicker's private
        // fields using reflection. An id of 0 or a missing view is skipped.
        if (Build.VERSION.SDK_INT >= 21) {
            int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (daySpinnerId != 0) {
                View daySpinner = datePicker.findViewById(daySpinnerId);
                if (daySpinner != null) {
                    daySpinner.setVisibility(View.GONE);
                }
            }

            int monthSpinnerId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (monthSpinnerId != 0) {
                View monthSpinner = datePicker.findViewById(monthSpinnerId);
                if (monthSpinner != null) {
                    monthSpinner.setVisibility(View.VISIBLE);
                }
            }

            int year_text = Resources.getSystem().getIdentifier("year", "id", "android");
            if (year_text != 0) {
                View yearSpinner = datePicker.findViewById(year_text);
                if (yearSpinner != null) {
                    yearSpinner.setVisibility(View.VISIBLE);
                }
            }
        } else {

            // Each column is matched against two candidate private field names, and any matching
            // field is made accessible before it is read.
            Field[] datePickerFields = datePicker.getClass().getDeclaredFields();

            for (Field datePickerField : datePickerFields) {

                if (datePickerField.getName().equals("mDayPicker") || datePickerField.getName().equals("mDaySpinner")) {
                    datePickerField.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = datePickerField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }

                if (datePickerField.getName().equals("mMonthPicker") || datePickerField.getName().equals("mMonthSpinner")) {
                    datePickerField.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = datePickerField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }

                if (datePickerField.getName().equals("mYearPicker") || datePickerField.getName().equals("mYearSpinner")) {
                    datePickerField.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = datePickerField.get(datePicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }
        dialog.show();
    }

    /**
     * Flips between the two values; any value other than DESC becomes DESC.
     */
    private String toggleSortOrder() {
        if (sortOrder.equals("DESC")) {
            sortOrder = "ASC";
        } else {
            sortOrder = "DESC";
        }
        return sortOrder;
    }

    // generatePdf reads the generation time from index 5 of profileInfo
    private void fillPdfInfo() {
        // The list is cleared first, so repeated exports do not shift the indices that generatePdf
        // reads.
        profileInfo.clear();
        try {
            Profile oldProfile = ProfileStore.getInstance(getApplicationContext()).getBasicProfile();
            if (oldProfile != null) {
                String mblNumber = oldProfile.getMobileNumber();
                // Numbers starting with 0095 have that prefix replaced by +95, keeping the digits
                // that follow; any other number is stored as an empty string.
                String mobileNo = (mblNumber.startsWith("0095")) ? mblNumber.replaceFirst("0095", "+95") : "";
                profileInfo.add(mobileNo);
                profileInfo.add(oldProfile.getName());
                // An empty first address line records "-" for both address entries, so the email
                // stays at index 4.
                if (TextUtils.isEmpty(oldProfile.getAddress1())) {
                    profileInfo.add("-");
                    profileInfo.add("-");
                } else {
                    profileInfo.add(oldProfile.getAddress1());
                    profileInfo.add(oldProfile.getAddress1() + "," + oldProfile.getAddress2());
                }

                if (TextUtils.isEmpty(oldProfile.getEmailID()))
                    profileInfo.add("-");
                else {
                    // This stores the emailAddress field set by loadEmail, not the profile value
                    // just tested, so the entry can be empty even when the profile has an email.
                    profileInfo.add(emailAddress);
                }

            } else {
                profileInfo.add("-");
                profileInfo.add("-");
                profileInfo.add("-");
                profileInfo.add("-");
                profileInfo.add("-");
            }
        } catch (Exception e) {
            // If getBasicProfile or a getter throws, fewer than five entries may be present, and
            // the time below then lands at a lower index than generatePdf reads.
            e.printStackTrace();

        }

        // In the normal case the generation time is at index 5; it uses English day and month
        // names whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        String formattedDate = dateFormat.format(new Date());
        profileInfo.add(formattedDate);
        ArrayList<TransactionItem> temper = new ArrayList<>();
        temper = adapter.displayedItems;
        // This total is summed again from displayedItems and stored with two decimals at index 6;
        // generatePdf uses the totalAmount field instead.
        Double totalAmount = 0.0;
        for (int i = 0, size1 = temper.size(); i < size1; i++) {
            totalAmount = totalAmount + Double.parseDouble(temper.get(i).getAmount());
        }
        String lang = AppPreferences.getInstance().getString("lang", "my");
        if (lang.equals("en")) {
            profileInfo.add(AppUtils2.formatAmount(String.valueOf(totalAmount), 2) + " MMK");
        } else {
            profileInfo.add(AppUtils2.formatAmount(String.valueOf(totalAmount), 2) + " MMK");
        }


        // File preparation and PDF generation start only once profileInfo is complete.
        prepareFiles();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1000 hides the search box; code 300 and all other codes do nothing beyond the base
        // class.
        if (requestCode == 300) {
        } else if (requestCode == 1000) {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only runs while emailAddress is empty. It takes the first comma-separated entry of the first
     * profile's email when that text is at least five characters long and contains .com, and keeps
     * it if the entry is at least four characters long. In every other case, and on an exception,
     * the field stays empty.
     */
    private void loadEmail() {
        try {

            if (emailAddress.equalsIgnoreCase("")) {
                String emailId = "";

                ArrayList<Profile> profileArrayList;
                profileArrayList = ProfileStore.getInstance(this).getProfiles();
                if (profileArrayList.size() > 0) {
                    Profile profile = profileArrayList.get(0);

                    if (profile.getEmailID().length() >= 5 && profile.getEmailID().contains(".com")) {
                        emailId = profile.getEmailID().split(",")[0];
                    }
                }
                if (emailId.length() >= 4) {
                    emailAddress = emailId;
                } else {
                    emailAddress = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void response(int requestCode, T response) {

    }

    /**
     * Handles request code 10098, the report load; other codes are ignored. Before parsing, the
     * progress dialog is dismissed and the sort state cleared, so the new list is shown in server
     * order.
     */
    @Override
    public <T> void requestSuccess(int requestCode, int responseCode, String successString) {
        switch (requestCode) {
            case 10098:
                resetSortIcons();
                AppUtils2.dismissProgressDialog();
                // With org.json, getString on Data gives the value's JSON text whether it is a
                // string or an array, and that text is then parsed as a JSONArray.
                if (ApiJsonHelper.isSuccessResponse(successString)) {

                    ArrayList<TransactionItem> temp = new ArrayList<TransactionItem>();
                    try {
                        JSONObject job = new JSONObject(successString);
                        String data = job.getString("Data");
                        JSONArray jsonArray = new JSONArray(data);
                        if(jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                TransactionItem transactionItem = new TransactionItem();

                                // Each field falls back to a default when hasValue rejects it: an
                                // empty string, or "0" for the amount, so numeric sorts and totals
                                // still parse.
                                if (hasValue(jsonObject, "BankAccountNumber")) {
                                    transactionItem.setAccountNumber(jsonObject.getString("BankAccountNumber"));
                                } else {
                                    transactionItem.setAccountNumber("");
                                }

                                if (hasValue(jsonObject, "TransaferedAmount")) {
                                    transactionItem.setAmount(jsonObject.getString("TransaferedAmount"));
                                } else {
                                    transactionItem.setAmount(String.valueOf(0));
                                }

                                if (hasValue(jsonObject, "Balance")) {
                                    transactionItem.setBalance(jsonObject.getString("Balance"));
                                } else {
                                    transactionItem.setBalance("");
                                }

                                if (hasValue(jsonObject, "TransactionTime")) {
                                    transactionItem.setDate(jsonObject.getString("TransactionTime"));
                                } else {
                                    transactionItem.setDate("");
                                }

                                if (hasValue(jsonObject, "TransactionId")) {
                                    transactionItem.setTransactionId(jsonObject.getString("TransactionId"));
                                } else {
                                    transactionItem.setTransactionId("");
                                }

                                // Comments is split on '#'. With at least three parts, the third
                                // part is split on ',' into bank (without its fixed prefix),
                                // branch, and then receiver, account type and reference fields.
                                // Example: "h#head;x#SEND MONEY TO BANK: BK,BR,ACC,NAME,SAV" gives
                                // bank BK, branch BR, receiver NAME (arr[4] holds an account code,
                                // so it is not appended), an empty type and reference, and the
                                // comment "head".
                                if (hasValue(jsonObject, "Comments")) {
                                    String commit = jsonObject.getString("Comments");
                                    String[] partsA = commit.split("#");
                                    if (partsA.length > 1) {
                                        // With exactly two '#' parts, arr is empty. With fewer
                                        // than two comma fields, the receiver, bank, branch,
                                        // account type and reference are left unset on the item.
                                        String arr[] = partsA.length > 2 ? partsA[2].split(",") : new String[0];
                                        if(arr.length > 1) {
                                            // initialized the beneficary bankname and branchname
                                            String branchName = arr[1];
                                            String bankName = arr[0].replace("SEND MONEY TO BANK: ", "");

                                            // A fourth field made only of ASCII letters, where an
                                            // empty field also counts, is read as the start of a
                                            // receiver name that may continue in the fifth field.
                                            // In that case the account type and reference sit one
                                            // position later than in the else branch.
                                            if (arr.length > 3 && isAlphabetic(arr[3].trim())) {

                                                if (arr.length > 4) {
                                                    String recipientName = arr[3] + ", " + arr[4];

                                                    // If the fifth field contains an account code, it is
                                                    // not treated as part of the name.
                                                    if (arr[4].contains("SAV") || arr[4].contains("CDA") || arr[4].contains("CUR") || arr[4].contains("ACA"))
                                                        recipientName = arr[3];

                                                    transactionItem.setReceiverName(recipientName);

                                                } else
                                                    transactionItem.setReceiverName("");

                                                if (arr.length > 5) {
                                                    String accountType = arr[5];
                                                    // If the sixth field contains "no" in any letter
                                                    // case, the type is taken from the fifth field
                                                    // instead.
                                                    if (arr[5].toLowerCase().contains("no"))
                                                        accountType = arr[4];
                                                    transactionItem.setAccountType(accountType);
                                                } else
                                                    transactionItem.setAccountType("");

                                                // Up to three fields are joined back together with
                                                // commas into the reference, restoring the commas
                                                // that the split removed.
                                                if (arr.length > 6) {

                                                    String refNoStr = arr[6];
                                                    if (arr.length > 7) {
                                                        refNoStr = refNoStr + "," + arr[7];
                                                        if (arr.length > 8)
                                                            refNoStr = refNoStr + "," + arr[8];
                                                    }

                                                    transactionItem.setReferenceNo(refNoStr);
                                                } else
                                                    transactionItem.setReferenceNo("");

                                            } else {
                                                // Otherwise the receiver, type and reference are
                                                // taken by position from the fourth, fifth and sixth
                                                // fields onward.
                                                if (arr.length > 3)
                                                    transactionItem.setReceiverName(arr[3]);
                                                else
                                                    transactionItem.setReceiverName("");

                                                if (arr.length > 4)
                                                    transactionItem.setAccountType(arr[4]);
                                                else
                                                    transactionItem.setAccountType("");

                                                if (arr.length > 5) {

                                                    String refNoStr = arr[5];
                                                    if (arr.length > 6) {
                                                        refNoStr = refNoStr + "," + arr[6];
                                                        if (arr.length > 7)
                                                            refNoStr = refNoStr + "," + arr[7];
                                                    }

                                                    transactionItem.setReferenceNo(refNoStr);
                                                } else
                                                    transactionItem.setReferenceNo("");
                                            }

                                            if (branchName != null)
                                                transactionItem.setBranchName(branchName);
                                            else
                                                transactionItem.setBranchName("");

                                            if (bankName != null)
                                                transactionItem.setBankName(bankName);
                                            else
                                                transactionItem.setBankName("");
                                        }
                                        // The comment keeps the second '#' part up to its first
                                        // ';'.
                                        String headerStr = partsA[1].split(";")[0];
                                        transactionItem.setComment(headerStr);
                                    }else{
                                        // Text with no '#' gives the text-derived fields a fixed
                                        // placeholder, and the whole Comments text becomes the
                                        // comment.
                                        transactionItem.setReceiverName("XXXXXXXXXX");
                                        transactionItem.setAccountType("XXXXXXXXXX");
                                        transactionItem.setReferenceNo("XXXXXXXXXX");
                                        transactionItem.setBranchName("XXXXXXXXXX");
                                        transactionItem.setBankName("XXXXXXXXXX");
                                        transactionItem.setComment(commit);
                                    }

                                } else {
                                    transactionItem.setComment("");
                                }

                                temp.add(transactionItem);
                            }

                            // Both fields refer to the same new list. A response with an empty
                            // array keeps the previous list and shows a message instead.
                            allTransactions = temp;
                            transactions = temp;
                            showAdapter(transactions);
                        }else{
                            showMessage(getResources().getString(R.string.no_records_found));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage(getString(R.string.failure_msg2));
                    }
                }
                // The listeners are attached here, once a response has been handled, so spinner
                // callbacks act on loaded data. Each later response attaches them again and moves
                // all three spinners back to position 0.
                amountSpinner.setOnItemSelectedListener(this);
                filterSpinner.setOnItemSelectedListener(this);
                periodSpinner.setOnItemSelectedListener(this);
                periodSpinner.setSelection(0);
                filterSpinner.setSelection(0);
                amountSpinner.setSelection(0);
                break;
        }
    }

    /**
     * Matches only ASCII letters. The pattern allows zero characters, so an empty string also
     * returns true, while spaces, digits or non-Latin letters return false.
     */
    private boolean isAlphabetic(String name) {
        return name != null && name.matches("^[a-zA-Z]*$");
    }

    /**
     * Rebuilds filteredList from transactions by testing each item against the first branch that
     * matches the spinner combination, and then against the search text. Account-type positions 2
     * to 5 filter by code through periodName, amount positions 2 to 6 by an inclusive range parsed
     * from the spinner label, period 2 by the date range and period 3 by month and year. An
     * exception ends the pass before showTransactions, leaving the previous list on screen.
     */
    private void applyFilters() {

        try {
            filteredList.clear();

            // The search text only counts while the search box is visible. It is lowercased and
            // matched as a substring of the amount, the transaction id or the account number.
            String searchQuery = "";
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchQuery = searchEditText.getText().toString().toLowerCase();
            }
            for (TransactionItem item : transactions) {

                // Example: the label "30,000 – 50,000" becomes "30000 – 50000" and splits on the
                // spaced en dash into 30000 and 50000, so amounts from 30000 to 50000 inclusive
                // pass. Branches only read valuesArr after checking for amount positions 2 to 6,
                // so a label such as All is never parsed as a number.
                String[] valuesArr = amountSpinner.getSelectedItem().toString().replace(",", "").split(" – ");
                // sector is the account code for the filter spinner position. It matches when it
                // contains the item's trimmed, lowercased type, so an empty type matches every
                // code.
                String sector = periodName(filterSpinner.getSelectedItemPosition());
                String date = item.getDate().replace("T", " ");
                // Every item's date is parsed here, even when no date filter is set; a date that
                // cannot be parsed throws ParseException and ends the whole pass.
                Date dateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);

                // No account, amount or period limit applies here; only the search text decides.
                if ((filterSpinner.getSelectedItemPosition() == 0 || filterSpinner.getSelectedItemPosition() == 1) &&
                        (amountSpinner.getSelectedItemPosition() == 0 || amountSpinner.getSelectedItemPosition() == 1) &&
                        (periodSpinner.getSelectedItemPosition() == 0 || periodSpinner.getSelectedItemPosition() == 1 || periodSpinner.getSelectedItemPosition() == 4)) {
                    if (searchQuery.isEmpty()) {
                        filteredList.add(item);
                    } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                            || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                        filteredList.add(item);
                    }

                } else if (sector.toLowerCase().contains(item.getAccountType().trim().toLowerCase()) && (filterSpinner.getSelectedItemPosition() > 1 && filterSpinner.getSelectedItemPosition() < 6) && (amountSpinner.getSelectedItemPosition() == 0 || amountSpinner.getSelectedItemPosition() == 1) &&
                        (periodSpinner.getSelectedItemPosition() == 0 || periodSpinner.getSelectedItemPosition() == 1 || periodSpinner.getSelectedItemPosition() == 4)) {
                    // Only the account-type limit applies here.
                    if (searchQuery.isEmpty()) {
                        filteredList.add(item);
                    } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                            || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                        filteredList.add(item);
                    }

                } else if ((filterSpinner.getSelectedItemPosition() == 0 || filterSpinner.getSelectedItemPosition() == 1 || filterSpinner.getSelectedItemPosition() == 6) && (amountSpinner.getSelectedItemPosition() == 0 || amountSpinner.getSelectedItemPosition() == 1) &&
                        (periodSpinner.getSelectedItemPosition() == 2 && isBetween(dateDate, fromCalendar.getTime(), toCalendar.getTime()))) {
                    // Only the date-range limit applies here, with bounds from the date dialog.
                    if (searchQuery.isEmpty()) {
                        filteredList.add(item);
                    } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                            || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                        filteredList.add(item);
                    }
                } else if ((filterSpinner.getSelectedItemPosition() == 0 || filterSpinner.getSelectedItemPosition() == 1 || filterSpinner.getSelectedItemPosition() == 6) && (amountSpinner.getSelectedItemPosition() > 1 && amountSpinner.getSelectedItemPosition() < 7) && (Double.parseDouble(item.getAmount()) >= Double.parseDouble(valuesArr[0])
                        && Double.parseDouble(item.getAmount()) <= Double.parseDouble(valuesArr[1])) && (periodSpinner.getSelectedItemPosition() == 2 && isBetween(dateDate, fromCalendar.getTime(), toCalendar.getTime()))) {
                    // No account limit applies here; the item must be inside both the amount range
                    // and the date range.
                    if (searchQuery.isEmpty()) {
                        filteredList.add(item);
                    } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                            || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                        filteredList.add(item);
                    }

                } else if (sector.toLowerCase().contains(item.getAccountType().trim().toLowerCase()) && (filterSpinner.getSelectedItemPosition() > 1 && filterSpinner.getSelectedItemPosition() < 6) && (amountSpinner.getSelectedItemPosition() > 1 && amountSpinner.getSelectedItemPosition() < 7) && (Double.parseDouble(item.getAmount()) >= Double.parseDouble(valuesArr[0])
                        && Double.parseDouble(item.getAmount()) <= Double.parseDouble(valuesArr[1])) &&
                        (periodSpinner.getSelectedItemPosition() == 0 || periodSpinner.getSelectedItemPosition() == 1 || periodSpinner.getSelectedItemPosition() == 4)) {
                    // Here the account type and the amount range both apply, with no period limit.
                    if (searchQuery.isEmpty()) {
                        filteredList.add(item);

                    } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                            || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                        filteredList.add(item);
                    }
                } else if (sector.toLowerCase().contains(item.getAccountType().trim().toLowerCase()) && (filterSpinner.getSelectedItemPosition() > 1 && filterSpinner.getSelectedItemPosition() < 6) && (amountSpinner.getSelectedItemPosition() == 0) &&
                        (periodSpinner.getSelectedItemPosition() == 2 && isBetween(dateDate, fromCalendar.getTime(), toCalendar.getTime()))) {
                    // Here the account type and the date range apply, with the amount spinner at
                    // position 0.
                    if (searchQuery.isEmpty()) {
                        filteredList.add(item);

                    } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                            || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                        filteredList.add(item);
                    }
                } else if (sector.toLowerCase().contains(item.getAccountType().trim().toLowerCase()) && (filterSpinner.getSelectedItemPosition() > 1 && filterSpinner.getSelectedItemPosition() < 6) && (amountSpinner.getSelectedItemPosition() == 0) &&
                        (periodSpinner.getSelectedItemPosition() == 3)) {

                    // Account type with a month, amount at 0. The item's date is reformatted as
                    // day-month-year and split on '-'; element 1 is the month and element 2 the
                    // year, which are compared with the 1-based choice from the month dialog.
                    String[] dateArr = DateFormatter.getInstance().format(date, DateFormatter.DateFormatType.LOCALE, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY).split("-");
                    int srcYear = Integer.parseInt(dateArr[2]);
                    int srcMonth = Integer.parseInt(dateArr[1]);
                    if (srcMonth == selectedMonth && srcYear == selectedYear) {
                        if (searchQuery.isEmpty()) {
                            filteredList.add(item);
                        } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery) || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                            filteredList.add(item);
                        }
                    }

                } else if ((filterSpinner.getSelectedItemPosition() == 0 || filterSpinner.getSelectedItemPosition() == 1 || filterSpinner.getSelectedItemPosition() == 6) && (amountSpinner.getSelectedItemPosition() == 0 || amountSpinner.getSelectedItemPosition() == 1) &&
                        (periodSpinner.getSelectedItemPosition() == 3)) {

                    // Only the month limit applies here, compared in the same way as above.
                    String[] dateArr = DateFormatter.getInstance().format(date, DateFormatter.DateFormatType.LOCALE, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY).split("-");
                    int srcYear = Integer.parseInt(dateArr[2]);
                    int srcMonth = Integer.parseInt(dateArr[1]);
                    if (srcMonth == selectedMonth && srcYear == selectedYear) {
                        if (searchQuery.isEmpty()) {
                            filteredList.add(item);
                        } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                                || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                            filteredList.add(item);
                        }
                    }
                } else if ((filterSpinner.getSelectedItemPosition() == 0 || filterSpinner.getSelectedItemPosition() == 1 || filterSpinner.getSelectedItemPosition() == 6) && (amountSpinner.getSelectedItemPosition() > 1 && amountSpinner.getSelectedItemPosition() < 7) && (Double.parseDouble(item.getAmount()) >= Double.parseDouble(valuesArr[0])
                        && Double.parseDouble(item.getAmount()) <= Double.parseDouble(valuesArr[1])) && (periodSpinner.getSelectedItemPosition() == 2 && isBetween(dateDate, fromCalendar.getTime(), toCalendar.getTime()))) {
                    if (searchQuery.isEmpty()) {
                        filteredList.add(item);
                    } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                            || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                        filteredList.add(item);
                    }
                } else if ((filterSpinner.getSelectedItemPosition() == 0 || filterSpinner.getSelectedItemPosition() == 1 || filterSpinner.getSelectedItemPosition() == 6) && (amountSpinner.getSelectedItemPosition() > 1 && amountSpinner.getSelectedItemPosition() < 7) && (Double.parseDouble(item.getAmount()) >= Double.parseDouble(valuesArr[0])
                        && Double.parseDouble(item.getAmount()) <= Double.parseDouble(valuesArr[1])) &&
                        (periodSpinner.getSelectedItemPosition() == 0 || periodSpinner.getSelectedItemPosition() == 1 || periodSpinner.getSelectedItemPosition() == 4)) {
                    // Only the amount range applies here, with no period limit.
                    if (searchQuery.isEmpty()) {
                        filteredList.add(item);
                    } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                            || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                        filteredList.add(item);
                    }
                } else if((filterSpinner.getSelectedItemPosition() == 0 || filterSpinner.getSelectedItemPosition() == 1 || filterSpinner.getSelectedItemPosition() == 6) && (amountSpinner.getSelectedItemPosition() > 1 && amountSpinner.getSelectedItemPosition() < 7) && (Double.parseDouble(item.getAmount()) >= Double.parseDouble(valuesArr[0])
                        && Double.parseDouble(item.getAmount()) <= Double.parseDouble(valuesArr[1])) &&
                        (periodSpinner.getSelectedItemPosition() == 3)) {

                    // The amount range and the month limit apply together here.
                    String[] dateArr = DateFormatter.getInstance().format(date, DateFormatter.DateFormatType.LOCALE, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY).split("-");
                    int srcYear = Integer.parseInt(dateArr[2]);
                    int srcMonth = Integer.parseInt(dateArr[1]);
                    if (srcMonth == selectedMonth && srcYear == selectedYear) {
                        if (searchQuery.isEmpty()) {
                            filteredList.add(item);
                        } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                                || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                            filteredList.add(item);
                        }
                    }
                }else if(sector.toLowerCase().contains(item.getAccountType().trim().toLowerCase()) && (filterSpinner.getSelectedItemPosition() > 1 && filterSpinner.getSelectedItemPosition() < 6) && (amountSpinner.getSelectedItemPosition() > 1 && amountSpinner.getSelectedItemPosition() < 7) && (Double.parseDouble(item.getAmount()) >= Double.parseDouble(valuesArr[0])
                        && Double.parseDouble(item.getAmount()) <= Double.parseDouble(valuesArr[1])) &&
                        (periodSpinner.getSelectedItemPosition() == 2 && isBetween(dateDate, fromCalendar.getTime(), toCalendar.getTime()))) {
                    // All three limits apply here: account type, amount range and date range.
                    if (searchQuery.isEmpty())
                        filteredList.add(item);
                    else {
                        if (item.getAmount().toLowerCase().contains(searchQuery) ||
                                item.getTransactionId().toLowerCase().contains(searchQuery) ||
                                item.getAccountNumber().toLowerCase().contains(searchQuery))
                            filteredList.add(item);
                    }
                } else if (sector.toLowerCase().contains(item.getAccountType().trim().toLowerCase()) && (filterSpinner.getSelectedItemPosition() > 1 && filterSpinner.getSelectedItemPosition() < 6) && (amountSpinner.getSelectedItemPosition() > 1 && amountSpinner.getSelectedItemPosition() < 7) && (Double.parseDouble(item.getAmount()) >= Double.parseDouble(valuesArr[0])
                        && Double.parseDouble(item.getAmount()) <= Double.parseDouble(valuesArr[1])) &&
                        (periodSpinner.getSelectedItemPosition() == 3)) {

                    // Account type, amount range and month apply together here.
                    String[] dateArr = DateFormatter.getInstance().format(date, DateFormatter.DateFormatType.LOCALE, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY).split("-");
                    int srcYear = Integer.parseInt(dateArr[2]);
                    int srcMonth = Integer.parseInt(dateArr[1]);
                    if (srcMonth == selectedMonth && srcYear == selectedYear) {
                        if (searchQuery.isEmpty()) {
                            filteredList.add(item);
                        } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                                || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                            filteredList.add(item);
                        }
                    }
                } else if (sector.toLowerCase().contains(item.getAccountType().trim().toLowerCase()) && (filterSpinner.getSelectedItemPosition() > 1 && filterSpinner.getSelectedItemPosition() < 6) && (amountSpinner.getSelectedItemPosition() == 0 || amountSpinner.getSelectedItemPosition() == 1) &&
                        (periodSpinner.getSelectedItemPosition() == 2 && isBetween(dateDate, fromCalendar.getTime(), toCalendar.getTime()))) {
                    // Account type and date range with the amount at 1; position 0 is already
                    // handled by the earlier account-and-date branch.
                    if (searchQuery.isEmpty()) {
                        filteredList.add(item);
                    } else if (item.getAmount().toLowerCase().contains(searchQuery) || item.getTransactionId().toLowerCase().contains(searchQuery)
                            || item.getAccountNumber().toLowerCase().contains(searchQuery)) {
                        filteredList.add(item);
                    }
                }
            }

            showTransactions(filteredList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inclusive at both ends: a date equal to start or end passes.
     */
    public boolean isBetween(Date date, Date start, Date end) {
        return date.compareTo(start) >= 0 && date.compareTo(end) <= 0;
    }

    /**
     * Creates a new adapter and layout manager on every call, which also drops any sorted order.
     * For an empty list the placeholder adapter is attached, while adapter still refers to the
     * new, empty real adapter; views are made visible again only for a non-empty list.
     */
    private void showTransactions(ArrayList listArray) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new SendMoneyToBankReportAdapter(listArray, SendMoneyToBankReport.this, SendMoneyToBankReport.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (listArray.size() == 0) {
            recyclerView.setAdapter(emptyAdapter);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showTransactions, this reuses the layoutManager field and does not check for an empty
     * list. It is used after a load and after a sort.
     */
    private void showAdapter(ArrayList listArray) {
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SendMoneyToBankReportAdapter(listArray, this, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * A request failure only closes the progress dialog and shows a generic message; the list on
     * screen stays as it was.
     */
    @Override
    public <T> void requestFailure(int requestCode, int errorCode, String errorString) {
        AppUtils2.dismissProgressDialog();
        AppUtils2.showCenterToast(this, getResources().getString(R.string.somthing_worng_msg));

    }

    @Override
    public void requestInternetIssue(int requestCode) {
        AppUtils2.dismissProgressDialog();
        // The message is shown only while the activity's window is on screen.
        if (getWindow().getDecorView().getRootView().isShown())
            AppUtils2.showCenterToast(this, getResources().getString(R.string.somthing_worng_msg));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Converts a date from the DateFormatter format OUTPUT_YYYY_MM_DD to OUTPUT_DD_MMM_YYYY.
     */
    public String getSelect_month_Date1_And_Date2_PDF(String selectedDate) {
        String newDate = DateFormatter.getInstance().format(selectedDate,
                DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);

        return newDate;

    }

    @Override
    public void onBackPressed() {
        // An open search box is closed and the list refiltered with the search text ignored;
        // otherwise the activity finishes.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            searchEditText.setText("");
            applyFilters();
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key directly with the same rule as onBackPressed and returns true,
        // which consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
                searchEditText.setText("");
                applyFilters();
            } else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDataChanged() {
        // The adapter calls this when its own filtered list changes. An empty result attaches the
        // placeholder; otherwise the real list is made visible. It reads adapter, so
        // showTransactions or showAdapter must have run first.
        adapterList = adapter.filteredList;
        if(adapterList.size() == 0)
            recyclerView.setAdapter(emptyAdapter);
        else{
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps account-type spinner positions to account codes: 2 to CDA, 3 to SAV, 4 to CUR and 5 to
     * ACA; 0, 1 and any other position give All. For example, position 3 returns SAV, which
     * applyFilters lowercases to sav before matching.
     */
    private String periodName(int position){
        String period = "All";
        switch (position){
            case 0:
            case 1:period = "All";
                break;
            case 2:period = "CDA";
                break;
            case 3:period = "SAV";
                break;
            case 4:period = "CUR";
                break;
            case 5:period = "ACA";
                break;

        }

        return period;
    }
}
