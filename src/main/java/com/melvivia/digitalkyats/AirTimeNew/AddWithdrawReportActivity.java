/*
 * Shows a report of money-adding transactions loaded from a server, with sortable columns,
 * filters, search and export to PDF and CSV. Loading is a two-step chain. generateToken posts
 * request 102, and requestSuccess answers it by posting request 110 with the returned token. It
 * then parses the returned JSON array into ReportClassModel rows, shows them through
 * setAdapterToList, and only then attaches the spinner listeners. The screen always shows
 * sortList: header taps reorder it in three-step sort cycles, while the spinners, the date and
 * month dialogs and the search box rebuild it from the loaded lists through combinationFilter or
 * the text-matching code. The exporters read sortList plus the profile and filter details that the
 * share dialog gathers just before each export.
 */
package com.melvivia.digitalkyats.AirTimeNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvivia.digitalkyats.CashIn_CashOut_Report.Dialog.WrapContentLinearLayoutManager;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NDSpinner;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.TownShipModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import garteto.ReportRecyclerAdapter;
import garteto.ReportIconAdapter;
import garteto.BillHistoryAdapter;
import garteto.ProfileStore;
import garteto.MessageProgressDialog;
import garteto.NrcState;
import garteto.LocationRepository;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import android.widget.ArrayAdapter;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.ShareUtils;
import garteto.PdfLayoutBuilder;
import garteto.PdfDocument2;
import garteto.PdfDocument2.PdfInfoRow;
import garteto.PdfDocument2.PdfReportCell;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is at once the network callback for its own requests and the listener for header
 * clicks, spinner picks and search text. Nearly all of its state lives in the list fields below.
 * Several paths replace those lists or clear them in place, so a change to one list can show up
 * through another that shares its object.
 */
@SuppressLint("NewApi")
public class AddWithdrawReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SearchView.OnQueryTextListener,
        RequestCallback, ResponseCallback {
    /**
     * Static, so it outlives this activity instance. It takes the parsed list only on a load where
     * it is empty; on any later load it is cleared instead.
     */
    public static ArrayList<ReportClassModel> newListForAmount = new ArrayList<>();
    /**
     * Static value that the date-range dialog sets to 2 when its done button is pressed.
     */
    public static int search_Paramter = 3;
    /**
     * Full loaded record list and the search base when no spinner filter is active. After a load
     * it is the same list object as listofSendMoney_Local_DB and mTransition_selected, so clearing
     * any of the three empties all of them.
     */
    public ArrayList<ReportClassModel> mTranstionList = new ArrayList<>();
    public ArrayList<ReportClassModel> mTransition_selected = new ArrayList<>();
    /**
     * Collects loaded and filtered records. A load appends to it, and combinationFilter replaces
     * its content with the latest filter result.
     */
    public ArrayList<ReportClassModel> mTempData = new ArrayList<>();
    File myFile;
    File myFile1;
    File pdfFolder;
    File pdfFolder1;
    int FilterPos;
    int AmountPos;
    int PeriodPos;
    PopupWindow popupWindow = null;
    /**
     * Spinner positions as last captured by AdddFilterValues; count goes up by one on each
     * period-spinner selection handled in onItemSelected.
     */
    int mPeriod_spinnerPos, count = 0;
    int mFilter_spinnerPos;
    int mAmount_spinnerPos;
    /**
     * From and to date parts set when the range dialog opens; the range actually applied on done
     * is read from the two pickers, not from these.
     */
    int fYear, fMonth, fDay;
    int ToYear, ToMonth, ToDay;
    /**
     * Today's date, used to start the month picker; month is zero based, exactly as Calendar
     * returns it.
     */
    int year, month, day;
    String Sel_Fromdate_or_month, Sel_Todate_or_year;
    String Picked_peroid_value = "All";
    /**
     * Base list that combinationFilter starts from when the search row is hidden;
     * getProfileDatails also sums its amounts for the user-details total.
     */
    ArrayList<ReportClassModel> listofSendMoney_Local_DB = new ArrayList<>();
    /**
     * Records the text search runs over: the full list when no spinner filter is active, otherwise
     * the last filter result.
     */
    ArrayList<ReportClassModel> searchData = new ArrayList<>();
    /**
     * Either "ASC" or "DESC"; checkASC_DESC flips it after each reload through AsyncTaskLoading,
     * and setAscDecIcon draws the matching arrow for it.
     */
    String ascendingORdescendingg = "ASC";
    Dialog dialog;
    Dialog dialogShare;
    List<ArrayList<String>> childlist;
    /**
     * Three filter labels in the order account type, amount, period, each "All" when its spinner
     * shows no filter; built by AdddFilterValues and read by the PDF parameters.
     */
    ArrayList<String> arraylist_spinnerDetails = new ArrayList<>();
    /**
     * Filled by getProfileDatails in fixed positions: mobile number, name, address, e-mail,
     * current date text, total amount; the PDF reads positions 1 and 3.
     */
    ArrayList<String> arraylist_userDetails = new ArrayList<>();
    float left, right, top, bottom;
    SpannableString span3;
    String arg1 = null, ascORdesc1 = null;
    Boolean date = false;
    /**
     * Card-type result; masterFiltering intersects it with amount_m by bank transaction id.
     */
    ArrayList<ReportClassModel> filter_m = new ArrayList<>();
    /**
     * Cleared by both period dialogs before they rerun combinationFilter.
     */
    ArrayList<ReportClassModel> period_m = new ArrayList<>();
    /**
     * Result of the last combinationFilter or amountFilter run; the text search uses it as its
     * base while any spinner filter is active.
     */
    ArrayList<ReportClassModel> amount_m = new ArrayList<>();
    /**
     * CSV header titles, filled once in init in the same column order sendCSVFile writes each row.
     */
    ArrayList<String> list1 = new ArrayList<>();
    /**
     * True when the profile township belongs to a named group; it selects the address layout in
     * the PDF that includes a township part.
     */
    boolean isGrouping = false;
    /**
     * Period text for the PDF. Picking a date range sets from and to and clears the month; picking
     * a month does the reverse; all three empty print as "All".
     */
    String pdfFromDate = "", pdfToDate = "", pdfMonth = "";
    boolean hasFilter = false;
    boolean hasFilterSearch = false;
    boolean hasSearchSort = false;
    /**
     * Last card-type position applied by filterByBankNoSelect; choosing the same position again
     * filters the rows on screen instead of the full list.
     */
    int accTypeTemp = 0, amtTemp = 0, periodTemp = 0;
    boolean hasAccTypeFilter = false, hasAmtFilter = false;
    /**
     * Sort state per header, one of 0, 1 or 2: the next click sorts ascending from 0, descending
     * from 1, and restores newest-first from 2. Every sort resets the other seven to 0, so only
     * one column shows a direction arrow at a time.
     */
    int receiverAscDesc = 0, branchAscDesc = 0, bankNameAscDesc = 0, amtAscDesc = 0, feeAscDesc = 0, okTransIdAscDesc = 0, bankTransIdAscDesc = 0, dateTimeAscDesc = 0;
    /**
     * Shown in place of the report adapter whenever a load or a filter leaves no records to
     * display.
     */
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(8);
    /**
     * The list currently on screen. setAdapterToList replaces it with a copy of its argument, the
     * header sorts reorder it, and the totals, PDF and CSV all read it.
     */
    private ArrayList<ReportClassModel> sortList = new ArrayList<>();
    Filter nameFilter;
    private boolean calling = true;
    CustomTextView mRec_name, mBank_name, mBranch_name, mAccount_number, mAccount_type,
            mAmount, mDate, mTransactionID;
    CustomTextView more;
    /**
     * Label arrays loaded from resources in onCreate; Amount and Period fill the amount and period
     * spinners, and ServiceProvid backs header_list and the account-type filter helper.
     */
    String[] Filter;
    String[] Amount;
    String[] ServiceProvid, Period;
    String[] Age;
    RecyclerView SendMoneyRecyclerview;
    Spinner customTextViewAccountType;
    Spinner customTextViewAmount;
    NDSpinner customTextViewPeriod;
    RelativeLayout research_edt;
    LinearLayout parentLayout;
    EditText simpleSearchView;
    ImageView img_search_close;
    /**
     * Recreated by setAdapterToList and AsyncTaskLoading; its reportItems are read as the visible
     * rows by the share button and by the bank-transaction-id sort.
     */
    ReportRecyclerAdapter adapter;
    BillHistoryAdapter billAdapter;
    ArrayList<Profile> pro;
    private SwipeRefreshLayout swipeContainer;
    private String selectedDate;
    private ArrayList<ReportClassModel> filterList;
    private String accountType = "AType";
    private String ActiveFilterAmount = "Amount";
    private String ActiveFilterPeriod = "Period";
    private String ActiveSubfilterAmount = "All";
    private String ActiveSubFilterfilter = "All";
    private String ActiveSubFilterPeriod = "All";
    private String ActiveSubFilterAge = "All";
    private String ActiveSubFilterService = "All";
    /**
     * Becomes true when the list response arrives; only from then on does an empty list show the
     * no-data toast.
     */
    private boolean isApiCalling;
    /**
     * Points at the loaded list object after each list response.
     */
    private ArrayList<ReportClassModel> serverList = new ArrayList<>();
    List<String> header_list;
    /**
     * Created in onCreate, set to null in onDestroy and created again in onResume if it is null.
     */
    private DateFormatter dateParser;
    private Date dateRange2, dateRange1;
    /**
     * Taken from the token response and joined as "tokenType accessToken" into the authorization
     * header for the pull-to-refresh request.
     */
    private String accessToken, tokenType;
    private NetworkRequestSender retrofitRequestAllCalls;
    /**
     * Current spinner labels, captured by filter_popup before it dispatches on the tag.
     */
    private String bankSpinnerValue, periodSpinnerValue, amountSpinnerValue;
    private int amountPosition;
    private String amount;

    /**
     * Returns the first three letters of the English month name for a 1-based month, e.g. 1 gives
     * "Jan" and 12 gives "Dec". The array index is monthNumber - 1, so only 1 to 12 select a
     * month.
     */
    public static String getMonthName(int monthNumber) {
        DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
        String[] months = dfs.getMonths();
        String month = months[monthNumber - 1];
        return month.substring(0, 3);
    }

    /**
     * Created and shown once by showDialog; cancelDialog only dismisses it, so the field stays
     * non-null and later showDialog calls show nothing.
     */
    private MessageProgressDialog prgDialog;
    /**
     * Address parts in the preferred language, resolved by getAddressInfo and joined into the PDF
     * address row.
     */
    private String stateName = "", townshipName = "", cityName = "", villageName = "";
    /**
     * Bounds of the chosen date range, start of the from day and end of the to day; both are set
     * by the range dialog and compared inclusively by checkBetween.
     */
    private Calendar cStartDate, cToDate;
    /**
     * Month picked in the month dialog, stored 1-based (picker month + 1), and its year.
     */
    private int cMonth,cYear;
    /**
     * Calendar built from the month picker on done; the month filter itself compares against
     * cMonth and cYear.
     */
    private Calendar monthSelection;

    /**
     * Characters the input filters refuse. The test asks whether the whole inserted text occurs
     * inside this string, so a single typed "#" is refused.
     */
    private String blockCharacterSet = "~#^|$%&*!();:'-€£¥₩₹";

    private InputFilter filter;

    /**
     * Returning "" drops the inserted text and returning null keeps it unchanged, as InputFilter
     * defines.
     */
    private InputFilter specialCharFilter = (source, start, end, dest, dstart, dend) -> {
        if (source != null && blockCharacterSet.contains(("" + source))) {
            return "";
        }
        return null;
    };

    public AddWithdrawReportActivity() {
        // Filter installed on the search field by disableSearchViewActionMode. It refuses blocked
        // characters, plus any character of type SURROGATE (19) or OTHER_SYMBOL (28). That covers
        // emoji, which arrive as surrogate pairs, and signs such as ©.
        filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (source != null && blockCharacterSet.contains(("" + source))) {
                    return "";
                }

                // Checks each inserted character, so one character of a refused type anywhere in a
                // paste drops the whole paste.
                for (int i = start; i < end; i++) {
                    if (source != null) {
                        int type = Character.getType(source.charAt(i));

                        if (type == 19 || type == 28 || blockCharacterSet.contains(("" + source))) {
                            return "";
                        }
                    }
                }
                return null;
            }

        };
    }

    /**
     * Handles header taps and the search-clear icon. A header sorts only when sortList has rows.
     * Header ids and sorts do not pair by name: send_amount sorts by getOkTransID, account_type by
     * getAdminFee, and account_number by getAmount.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        // Clears every arrow first; the chosen sort then draws its own arrow.
        ResetArrow();
        switch (v.getId()) {
            case R.id.rec_name:
                if (sortList.size() > 0)
                    sortByReceiverNo();
                break;
            case R.id.bank_name:
                if (sortList.size() > 0)
                    sortByBankName();
                break;
            case R.id.branch_name:
                if (sortList.size() > 0)
                    sortByBranchName();
                break;

            case R.id.transaction_id:
                if (sortList.size() > 0)
                    sortByBankTranId();
                break;


            case R.id.send_date:
                if (sortList.size() > 0)
                    sortByDate();
                break;

            case R.id.send_amount:
                if (sortList.size() > 0)
                    sortByTransId();
                break;

            case R.id.account_type:
                if (sortList.size() > 0)
                    sortByFee();
                break;

            case R.id.account_number:
                if (sortList.size() > 0)
                    sortByAmount();
                break;
            // These spinner ids only raise a toast when a click reaches here and nothing has been
            // loaded.
            case R.id.acc_type_text:
                if (listofSendMoney_Local_DB.size() == 0) {
                    AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
                    break;
                } else
                    break;
            case R.id.amount_text:
                if (listofSendMoney_Local_DB.size() == 0) {
                    AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
                    break;
                } else
                    break;
            case R.id.period_text:
                if (listofSendMoney_Local_DB.size() == 0) {
                    AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
                    break;
                } else
                    break;
            // Setting the text to "" fires the text watcher, which rebuilds the list. The branch
            // below then shows either the full list when no spinner filters or the combined filter
            // result.
            case R.id.img_search_close:
                simpleSearchView.setText("");
                img_search_close.setVisibility(View.GONE);
                parentLayout.requestFocus();
                parentLayout.setFocusable(true);
                parentLayout.setFocusableInTouchMode(true);
                // Position 0 means "all", and 6, 7 and 3 are the placeholder rows loadSpinner
                // appends last; either counts as no filter for that spinner.
                if ((customTextViewAccountType.getSelectedItemPosition() == 0 || customTextViewAccountType.getSelectedItemPosition() == 6)
                        && (customTextViewAmount.getSelectedItemPosition() == 0 || customTextViewAmount.getSelectedItemPosition() == 7)
                        && (customTextViewPeriod.getSelectedItemPosition() == 0 || customTextViewPeriod.getSelectedItemPosition() == 3)) {
                    setAdapterToList(listofSendMoney_Local_DB);
                } else {
                    combinationFilter();
                }
                break;
            default:
                break;
        }
        // Shows sortList after any branch so an in-place sort becomes visible; setAdapterToList
        // replaces sortList with an equal copy of itself.
        if (sortList.size() > 0) {
            setAdapterToList(sortList);
        }
    }

    /**
     * Draws a down arrow for DESC and an up arrow for ASC on the given header, bounded to 17 by 25
     * pixels before it is set.
     */
    private void setAscDecIcon(CustomTextView mSearch) {
        if (ascendingORdescendingg.equals("DESC")) {
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            drawable.setBounds(0, 0, 17, 25);
            mSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        if (ascendingORdescendingg.equals("ASC")) {
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            drawable.setBounds(0, 0, 17, 25);
            mSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Three-step cycle on the receiver-number column: ascending by the number parsed as a double,
     * then descending, then newest date first. Pairs where either number is null or empty compare
     * as equal, so the stable Collections.sort keeps their relative order.
     */
    private void sortByReceiverNo() {
        setInitialSortValue();
        branchAscDesc = 0;
        bankNameAscDesc = 0;
        amtAscDesc = 0;
        feeAscDesc = 0;
        okTransIdAscDesc = 0;
        bankTransIdAscDesc = 0;
        dateTimeAscDesc = 0;
        if (receiverAscDesc == 0) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getBeneficiaryOkAccountNumberWoCounCode() != null) && (o2.getBeneficiaryOkAccountNumberWoCounCode() != null) && (!o1.getBeneficiaryOkAccountNumberWoCounCode().equals("")) && (!o2.getBeneficiaryOkAccountNumberWoCounCode().equals(""))) {
                    // Compares numerically, so leading zeros do not count: "0095912345" parses to
                    // 95912345.0. A value that does not parse throws NumberFormatException out of
                    // the sort.
                    if (Double.parseDouble(o1.getBeneficiaryOkAccountNumberWoCounCode()) > (Double.parseDouble(o2.getBeneficiaryOkAccountNumberWoCounCode())))
                        return 1;
                    else if (Double.parseDouble(o1.getBeneficiaryOkAccountNumberWoCounCode()) < (Double.parseDouble(o2.getBeneficiaryOkAccountNumberWoCounCode())))
                        return -1;
                    else return 0;
                } else return 0;
            });
            receiverAscDesc = 1;
            // The down arrow marks the ascending state and the up arrow the descending one, the
            // reverse of setAscDecIcon's flag names.
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            drawable.setBounds(0, 0, 17, 25);
            mRec_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (receiverAscDesc == 1) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getBeneficiaryOkAccountNumberWoCounCode() != null) && (o2.getBeneficiaryOkAccountNumberWoCounCode() != null) && (!o1.getBeneficiaryOkAccountNumberWoCounCode().equals("")) && (!o2.getBeneficiaryOkAccountNumberWoCounCode().equals(""))) {
                    if (Double.parseDouble(o1.getBeneficiaryOkAccountNumberWoCounCode()) < (Double.parseDouble(o2.getBeneficiaryOkAccountNumberWoCounCode())))
                        return 1;
                    else if (Double.parseDouble(o1.getBeneficiaryOkAccountNumberWoCounCode()) > (Double.parseDouble(o2.getBeneficiaryOkAccountNumberWoCounCode())))
                        return -1;
                    else return 0;
                } else return 0;
            });
            receiverAscDesc = 2;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            drawable.setBounds(0, 0, 17, 25);
            mRec_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            receiverAscDesc = 0;
            // Third click restores newest-first order. Each timestamp has its "T" replaced by a
            // space and is read with the pattern "yyyy-MM-dd HH:mm:ss.SSS", so the stored time
            // must carry milliseconds.
            Collections.sort(sortList, (o1, o2) -> {

                String oldDate = o1.getDatenTime().replace("T", " ");
                String newDate = o2.getDatenTime().replace("T", " ");
                Date dateOldReq = null, dateNewReq = null;
                try {
                    dateOldReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(oldDate);
                    dateNewReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The second record is compared against the first, which puts the newest first.
                return dateNewReq.compareTo(dateOldReq);
            });
            Drawable drawable = getResources().getDrawable(R.drawable.da);
            drawable.setBounds(0, 0, 17, 25);
            // setCompoundDrawables keeps the 17 by 25 bounds set above, while the
            // WithIntrinsicBounds calls in the sorted states resize the arrow to the drawable's
            // own dimensions.
            mRec_name.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Same three-step cycle on the card-type column, comparing getCardType strings
     * lexicographically and case-sensitively; a null or empty value on either side compares as
     * equal.
     */
    private void sortByBankName() {
        setInitialSortValue();
        receiverAscDesc = 0;
        branchAscDesc = 0;
        amtAscDesc = 0;
        feeAscDesc = 0;
        okTransIdAscDesc = 0;
        bankTransIdAscDesc = 0;
        dateTimeAscDesc = 0;
        if (bankNameAscDesc == 0) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getCardType() != null) && (o2.getCardType() != null)&& (!o1.getCardType().equals(""))&& (!o2.getCardType().equals("")))

                    return o1.getCardType().compareTo(o2.getCardType());
                else return 0;
            });
            bankNameAscDesc = 1;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            drawable.setBounds(0, 0, 17, 25);
            mBank_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (bankNameAscDesc == 1) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getCardType() != null) && (o2.getCardType() != null)&& (!o1.getCardType().equals(""))&& (!o2.getCardType().equals("")))
                    return o2.getCardType().compareTo(o1.getCardType());
                else return 0;
            });
            bankNameAscDesc = 2;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            drawable.setBounds(0, 0, 17, 25);
            mBank_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            bankNameAscDesc = 0;

            Collections.sort(sortList, (o1, o2) -> {
                String oldDate = o1.getDatenTime().replace("T", " ");
                String newDate = o2.getDatenTime().replace("T", " ");
                Date dateOldReq = null, dateNewReq = null;
                try {
                    dateOldReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(oldDate);
                    dateNewReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return dateNewReq.compareTo(dateOldReq);
            });
            Drawable drawable = getResources().getDrawable(R.drawable.da);
            drawable.setBounds(0, 0, 17, 25);
            mBank_name.setCompoundDrawables(null, null, drawable, null);
        }

    }

    /**
     * Same cycle on the card-number column. The comparator passes String.compareTo results of
     * exactly -1 or 1 through and returns 0 for every other value.
     */
    private void sortByBranchName() {
        setInitialSortValue();
        receiverAscDesc = 0;
        bankNameAscDesc = 0;
        amtAscDesc = 0;
        feeAscDesc = 0;
        okTransIdAscDesc = 0;
        bankTransIdAscDesc = 0;
        dateTimeAscDesc = 0;
        if (branchAscDesc == 0) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getCardNumber() != null) && (o2.getCardNumber() != null)&& (!o1.getCardNumber().equals(""))&& (!o2.getCardNumber().equals("")))
                    return (o1.getCardNumber().compareTo(o2.getCardNumber()) == -1) ?
                            (-1) : ((o1.getCardNumber().compareTo(o2.getCardNumber()) == 1) ? (1) : (0));
                else return 0;
            });
            branchAscDesc = 1;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            drawable.setBounds(0, 0, 17, 25);
            mBranch_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (branchAscDesc == 1) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getCardNumber() != null) && (o2.getCardNumber() != null)&& (!o1.getCardNumber().equals(""))&& (!o2.getCardNumber().equals("")))
                    return (o2.getCardNumber().compareTo(o1.getCardNumber()) == -1) ?
                            (-1) : ((o2.getCardNumber().compareTo(o1.getCardNumber()) == 1) ? (1) : (0));
                else return 0;
            });
            branchAscDesc = 2;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            drawable.setBounds(0, 0, 17, 25);
            mBranch_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            branchAscDesc = 0;
            Collections.sort(sortList, (o1, o2) -> {
                String oldDate = o1.getDatenTime().replace("T", " ");
                String newDate = o2.getDatenTime().replace("T", " ");
                Date dateOldReq = null, dateNewReq = null;
                try {
                    dateOldReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(oldDate);
                    dateNewReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return dateNewReq.compareTo(dateOldReq);
            });
            Drawable drawable = getResources().getDrawable(R.drawable.da);
            drawable.setBounds(0, 0, 17, 25);
            mBranch_name.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Same cycle on the getOkTransID column, reached from the send_amount header. Ids are compared
     * as doubles, so "99" sorts before "100", where a string compare would put it after.
     */
    private void sortByTransId() {
        setInitialSortValue();
        receiverAscDesc = 0;
        bankNameAscDesc = 0;
        branchAscDesc = 0;
        amtAscDesc = 0;
        feeAscDesc = 0;
        bankTransIdAscDesc = 0;
        dateTimeAscDesc = 0;
        if (okTransIdAscDesc == 0) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getOkTransID() != null) && (o2.getOkTransID() != null) && (!o1.getOkTransID().equals("")) && (!o2.getOkTransID().equals("")))
                    return Double.valueOf(o1.getOkTransID()) > Double.valueOf(o2.getOkTransID()) ? 1 : Double.valueOf(o1.getOkTransID()) < Double.valueOf(o2.getOkTransID()) ? -1 : 0;

                else return 0;
            });
            okTransIdAscDesc = 1;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            drawable.setBounds(0, 0, 17, 25);
            mAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (okTransIdAscDesc == 1) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getOkTransID() != null) && (o2.getOkTransID() != null) && (!o1.getOkTransID().equals("")) && (!o2.getOkTransID().equals("")))

                    return Double.valueOf(o2.getOkTransID()) > Double.valueOf(o1.getOkTransID()) ? 1 : Double.valueOf(o2.getOkTransID()) < Double.valueOf(o1.getOkTransID()) ? -1 : 0;
                else return 0;
            });
            okTransIdAscDesc = 2;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            drawable.setBounds(0, 0, 17, 25);
            mAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            okTransIdAscDesc = 0;
            Collections.sort(sortList, (o1, o2) -> {
                String oldDate = o1.getDatenTime().replace("T", " ");
                String newDate = o2.getDatenTime().replace("T", " ");
                Date dateOldReq = null, dateNewReq = null;
                try {
                    dateOldReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(oldDate);
                    dateNewReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return dateNewReq.compareTo(dateOldReq);
            });
            Drawable drawable = getResources().getDrawable(R.drawable.da);
            drawable.setBounds(0, 0, 17, 25);
            mAmount.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Bank-transaction-id cycle. Unlike the others, its first two steps rebuild the list from
     * adapter.reportItems. Rows with an id are sorted as strings, and rows with an empty id follow
     * in their current order, so blanks stay last both ways. The rebuilt list then replaces
     * sortList.
     */
    private void sortByBankTranId() {
        setInitialSortValue();
        receiverAscDesc = 0;
        bankNameAscDesc = 0;
        branchAscDesc = 0;
        amtAscDesc = 0;
        feeAscDesc = 0;
        okTransIdAscDesc = 0;
        dateTimeAscDesc = 0;

        if (bankTransIdAscDesc == 0) {
            ArrayList<ReportClassModel> ListWoEmpty = new ArrayList<>();
            ArrayList<ReportClassModel> listWtEmpty = new ArrayList<>();
            for (int i = 0; i < adapter.reportItems.size(); i++) {
                // An id that is empty after lower-casing goes to the trailing group; the length
                // test repeats the same emptiness check.
                if (!(adapter.reportItems.get(i).getBankTransID().toLowerCase().equals("")) && (adapter.reportItems.get(i).getBankTransID().toLowerCase().length() > 0))
                    ListWoEmpty.add(adapter.reportItems.get(i));
                else listWtEmpty.add(adapter.reportItems.get(i));
            }
            Collections.sort(ListWoEmpty, (o1, o2) -> o1.getBankTransID().compareTo(o2.getBankTransID()));
            ArrayList<ReportClassModel> finalData = new ArrayList<>();
            finalData.addAll(ListWoEmpty);
            // Inserting at ListWoEmpty.size() is the same as appending, since finalData holds
            // exactly that many items at this point.
            finalData.addAll (ListWoEmpty.size(), listWtEmpty);
            // The old sortList is emptied in place before the field is pointed at the rebuilt
            // list.
            sortList.clear();
            sortList = finalData;
            bankTransIdAscDesc = 1;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            drawable.setBounds(0, 0, 17, 25);
            mTransactionID.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (bankTransIdAscDesc == 1) {
            ArrayList<ReportClassModel> ListWoEmpty = new ArrayList<>();
            ArrayList<ReportClassModel> listWtEmpty = new ArrayList<>();
            for (int i = 0; i < adapter.reportItems.size(); i++) {
                if (!(adapter.reportItems.get(i).getBankTransID().toLowerCase().equals("")) && (adapter.reportItems.get(i).getBankTransID().toLowerCase().length() > 0))
                    ListWoEmpty.add(adapter.reportItems.get(i));
                else listWtEmpty.add(adapter.reportItems.get(i));
            }
            Collections.sort(ListWoEmpty, (o1, o2) -> o2.getBankTransID().compareTo(o1.getBankTransID()));
            ArrayList<ReportClassModel> finalData = new ArrayList<>();
            finalData.addAll(ListWoEmpty);
            finalData.addAll (ListWoEmpty.size(), listWtEmpty);
            sortList.clear();
            sortList = finalData;
            bankTransIdAscDesc = 2;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            drawable.setBounds(0, 0, 17, 25);
            mTransactionID.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            bankTransIdAscDesc = 0;
            Collections.sort(sortList, (o1, o2) -> {
                String oldDate = o1.getDatenTime().replace("T", " ");
                String newDate = o2.getDatenTime().replace("T", " ");
                Date dateOldReq = null, dateNewReq = null;
                try {
                    dateOldReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(oldDate);
                    dateNewReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return dateNewReq.compareTo(dateOldReq);
            });
            Drawable drawable = getResources().getDrawable(R.drawable.da);
            drawable.setBounds(0, 0, 17, 25);
            mTransactionID.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Same cycle on the fee column, reached from the account_type header. Fees are parsed as
     * doubles and compared with Double.compare, and null fees compare as equal. A fee holding the
     * "xxxxxxx" placeholder does not parse, so NumberFormatException leaves the sort.
     */
    private void sortByFee() {
        setInitialSortValue();
        receiverAscDesc = 0;
        bankNameAscDesc = 0;
        branchAscDesc = 0;
        amtAscDesc = 0;
        okTransIdAscDesc = 0;
        bankTransIdAscDesc = 0;
        dateTimeAscDesc = 0;
        if (feeAscDesc == 0) {

            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getAdminFee() != null) && (o2.getAdminFee() != null))
                    return Double.compare(Double.parseDouble(o1.getAdminFee()), Double.parseDouble(o2.getAdminFee()));
                else return 0;
            });
            feeAscDesc = 1;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            drawable.setBounds(0, 0, 17, 25);
            mAccount_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (feeAscDesc == 1) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getAdminFee() != null) && (o2.getAdminFee() != null))
                    return Double.compare(Double.parseDouble(o2.getAdminFee()), Double.parseDouble(o1.getAdminFee()));
                else return 0;
            });
            feeAscDesc = 2;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            drawable.setBounds(0, 0, 17, 25);
            mAccount_type.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            feeAscDesc = 0;
            Collections.sort(sortList, (o1, o2) -> {
                String oldDate = o1.getDatenTime().replace("T", " ");
                String newDate = o2.getDatenTime().replace("T", " ");
                Date dateOldReq = null, dateNewReq = null;
                try {
                    dateOldReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(oldDate);
                    dateNewReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return dateNewReq.compareTo(dateOldReq);
            });
            Drawable drawable = getResources().getDrawable(R.drawable.da);
            drawable.setBounds(0, 0, 17, 25);
            mAccount_type.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Same cycle on the amount column, reached from the account_number header, comparing the boxed
     * getAmount values with their own compareTo; nulls compare as equal.
     */
    private void sortByAmount() {
        setInitialSortValue();
        receiverAscDesc = 0;
        branchAscDesc = 0;
        bankNameAscDesc = 0;
        feeAscDesc = 0;
        okTransIdAscDesc = 0;
        bankTransIdAscDesc = 0;
        dateTimeAscDesc = 0;
        if (amtAscDesc == 0) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getAmount() != null) && (o2.getAmount() != null))
                    return o1.getAmount().compareTo(o2.getAmount());
                else return 0;
            });
            amtAscDesc = 1;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            drawable.setBounds(0, 0, 17, 25);
            mAccount_number.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (amtAscDesc == 1) {
            Collections.sort(sortList, (o1, o2) -> {
                if ((o1.getAmount() != null) && (o2.getAmount() != null))
                    return o2.getAmount().compareTo(o1.getAmount());
                else return 0;
            });
            amtAscDesc = 2;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            drawable.setBounds(0, 0, 17, 25);
            mAccount_number.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            amtAscDesc = 0;
            Collections.sort(sortList, (o1, o2) -> {
                String oldDate = o1.getDatenTime().replace("T", " ");
                String newDate = o2.getDatenTime().replace("T", " ");
                Date dateOldReq = null, dateNewReq = null;
                try {
                    dateOldReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(oldDate);
                    dateNewReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return dateNewReq.compareTo(dateOldReq);
            });
            Drawable drawable = getResources().getDrawable(R.drawable.da);
            drawable.setBounds(0, 0, 17, 25);
            mAccount_number.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Date column cycle: the first click gives oldest first, the second newest first, and the
     * third falls back to Collections.sort(sortList), the model's own natural ordering.
     */
    private void sortByDate() {
        setInitialSortValue();
        receiverAscDesc = 0;
        branchAscDesc = 0;
        bankNameAscDesc = 0;
        amtAscDesc = 0;
        feeAscDesc = 0;
        okTransIdAscDesc = 0;
        bankTransIdAscDesc = 0;
        if (dateTimeAscDesc == 0) {
            Collections.sort(sortList, (o1, o2) -> {

                String oldDate = o1.getDatenTime().replace("T", " ");
                String newDate = o2.getDatenTime().replace("T", " ");
                Date dateOldReq = null, dateNewReq = null;
                try {
                    dateOldReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(oldDate);
                    dateNewReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Comparing first against second gives ascending time, the opposite of the restore
                // order used by the other columns.
                return dateOldReq.compareTo(dateNewReq);
            });
            dateTimeAscDesc = 1;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_down);
            drawable.setBounds(0, 0, 17, 25);
            mDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (dateTimeAscDesc == 1) {
            Collections.sort(sortList, (o1, o2) -> {

                String oldDate = o1.getDatenTime().replace("T", " ");
                String newDate = o2.getDatenTime().replace("T", " ");
                Date dateOldReq = null, dateNewReq = null;
                try {
                    dateOldReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(oldDate);
                    dateNewReq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(newDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return dateNewReq.compareTo(dateOldReq);
            });
            dateTimeAscDesc = 2;
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.white_icon_up);
            drawable.setBounds(0, 0, 17, 25);
            mDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            dateTimeAscDesc = 0;
            Collections.sort(sortList);
            Drawable drawable = getResources().getDrawable(R.drawable.da);
            drawable.setBounds(0, 0, 17, 25);
            mDate.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Every header sort calls this first. It copies the sort flag and stored spinner positions
     * into the fields AsyncTaskLoading also fills, blanks the selected date texts and sets date to
     * true.
     */
    private void setInitialSortValue() {
        ascORdesc1 = ascendingORdescendingg;
        FilterPos = mFilter_spinnerPos;
        AmountPos = mAmount_spinnerPos;
        PeriodPos = mPeriod_spinnerPos;
        Sel_Fromdate_or_month = "";
        Sel_Todate_or_year = "";
        date = true;
    }

    /**
     * Runs synchronously on the caller's thread. It stores its parameters in fields, binds the
     * recycler view to a new adapter over sortList with a fresh LinearLayoutManager, stops the
     * refresh spinner, then flips the ASC/DESC flag through checkASC_DESC.
     */
    private void AsyncTaskLoading(final String search, String ASCorDESC, int FilterPos
            , int AmountPos, int PeriodPos, final String Sel_Fromdate_or_month, final String Sel_Todate_or_year, Boolean date) {
        arg1 = search;
        ascORdesc1 = ASCorDESC;
        this.FilterPos = FilterPos;
        this.AmountPos = AmountPos;
        this.PeriodPos = PeriodPos;
        this.Sel_Fromdate_or_month = Sel_Fromdate_or_month;
        this.Sel_Todate_or_year = Sel_Todate_or_year;
        this.date = date;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new ReportRecyclerAdapter(sortList, this);
        SendMoneyRecyclerview.setHasFixedSize(true);
        SendMoneyRecyclerview.setAdapter(adapter);
        SendMoneyRecyclerview.setLayoutManager(layoutManager);
        onItemsLoadComplete();
        checkASC_DESC();
    }

    /**
     * Spinner callback, attached only after a list response. For the three filter spinners, a
     * position below the placeholder goes to filter_popup through the small helpers below. With
     * nothing loaded the spinner only toasts.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sendmoney_amount_spinner:
                System.out.println("Period click : mAmount_spinnerPos : " + mAmount_spinnerPos);
                CallingAsync("_id");
                searchbar_hide_visible();
                break;
            case R.id.period_spinner:

                System.out.println("Period click : mFilter_spinnerPos : " + mFilter_spinnerPos);

                // Period positions 2 and 3 only switch the default locale to English; positions 0
                // and 1 clear selectedDate and reload through CallingAsync.
                if (mPeriod_spinnerPos == 2) {

                    Locale locale = getResources().getConfiguration().locale;
                    Locale.setDefault(Locale.ENGLISH);

                } else if (mPeriod_spinnerPos == 3) {

                    Locale locale = getResources().getConfiguration().locale;
                    Locale.setDefault(Locale.ENGLISH);

                } else if (mPeriod_spinnerPos == 1 || mPeriod_spinnerPos == 0) {

                    selectedDate = "";
                    CallingAsync("_id");
                }

                searchbar_hide_visible();
                count++;
                break;
            case R.id.filter_spinner:
                System.out.println("Period click : mFilter_spinnerPos : " + mFilter_spinnerPos);
                CallingAsync("_id");
                searchbar_hide_visible();
                break;
            // Account-type positions 0 to 5 filter; position 6 is the placeholder row.
            case R.id.acc_type_text:
                if (mTranstionList.size() == 0) {
                    showToast(getString(R.string.no_records));
                } else if (position < 6)
                    accountTypeFiler(position);
                break;
            // Amount positions 0 to 6 filter; position 7 is the placeholder row.
            case R.id.amount_text:
                if (mTranstionList.size() == 0) {
                    showToast(getString(R.string.no_records));
                } else if (position < 7)
                    amountFiler(position);
                break;
            // Period positions: 0 is all, 1 is a date range and 2 is a month; position 3 is the
            // placeholder row.
            case R.id.period_text:
                if (mTranstionList.size() == 0) {
                    showToast(getString(R.string.no_records));
                } else if (position < 3)
                    periodFiler(position);
                break;
            default:
                break;

        }
    }

    /**
     * Each of these three helpers passes its label array and a tag naming its spinner to
     * filter_popup, whose switch dispatches on that tag.
     */
    private void amountFiler(int position) {
        filter_popup(Amount, position, "amount");
    }

    private void periodFiler(int position) {
        filter_popup(Period, position, "period");
    }

    private void accountTypeFiler(int position) {
        filter_popup(ServiceProvid, position, "filter");
    }

    /**
     * Hides the search row and its clear icon when the row is showing; the search text itself is
     * left as it is.
     */
    private void searchbar_hide_visible() {
        if (research_edt.getVisibility() == View.VISIBLE) {
            research_edt.setVisibility(View.GONE);
            img_search_close.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Returning false leaves submit handling to the SearchView's default behaviour.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Dismisses and drops any popup so it is not left attached while the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (null != popupWindow) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();

            popupWindow = null;
        }
    }

    /**
     * Recreates dateParser if onDestroy cleared it, and drops any popup still held.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null == dateParser) {
            dateParser = new DateFormatter();
        }

        if (null != popupWindow && popupWindow != null) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();

            popupWindow = null;
        }
    }

    /**
     * Dismisses the filter and share dialogs and clears both references, so later uses build fresh
     * dialogs.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        if (null != dialogShare) {
            dialogShare.dismiss();
            dialogShare = null;
        }

    }

    /**
     * Any touch anywhere closes an open popup before normal dispatch runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != popupWindow) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();

            popupWindow = null;
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Order matters here. The label arrays must load before init, because loadSpinner fills the
     * amount and period spinners from Amount and Period. generateToken starts the request chain
     * that ends in the list load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoneyreport);

        setCustomActionBar_SendMoneyReport();
        dateParser = new DateFormatter();
        // Filter holds history labels, while Amount and Period become spinner rows in loadSpinner.
        Filter = getResources().getStringArray(R.array.bill_payment_history);
        Amount = getResources().getStringArray(R.array.amount_t_wo_thousand);
        ServiceProvid = getResources().getStringArray(R.array.account_type);
        Period = getResources().getStringArray(R.array.period_rece);
        header_list = Arrays.asList(ServiceProvid);
        span3 = new SpannableString(getResources().getString(R.string.kyats));
        generateToken();
        AppPreferences prefs = AppPreferences.getInstance();
        String token = prefs.get("token", "");
        init();

        // Resolves the address names now; only addDataToPdfList reads them later.
        getAddressInfo();

        // the refresh listener uses its own request sender
        NetworkRequestSender retrofitRequestAllCalls = new NetworkRequestSender(this, this);
        // Pull-to-refresh resets every sort state and arrow, and clears the loaded lists, the
        // search text and the PDF period. It then requests the list again with the token saved
        // from the first token response. After a load the cleared lists share one object with
        // mTranstionList, so that list is emptied too.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showDialog();
                ResetArrow();
                receiverAscDesc = 0;
                branchAscDesc = 0;
                bankNameAscDesc = 0;
                amtAscDesc = 0;
                feeAscDesc = 0;
                okTransIdAscDesc = 0;
                bankTransIdAscDesc = 0;
                dateTimeAscDesc = 0;
                mTransition_selected.clear();
                listofSendMoney_Local_DB.clear();
                searchData.clear();
                mTempData.clear();
                amount_m.clear();
                searchbar_hide_visible();
                simpleSearchView.setText("");
                pdfFromDate = "";
                pdfToDate = "";
                pdfMonth = "";
                // Request code 110 comes back through requestSuccess, which parses and shows the
                // new list.
                retrofitRequestAllCalls.postFourStringsThird(110, ApiUrls.baseUrl, tokenType + " " + accessToken, AppPreferences.getInstance().get("MOBILENO", ""));
            }
        });

    }

    /**
     * Resolves the first profile's state, township, city and village into display names. The "my"
     * and "mm" language preferences each select their own name getter, and any other value selects
     * the English getter. The locale is applied again at the end.
     */
    private void getAddressInfo() {
        pro = ProfileStore.getInstance(this).getProfiles();
        if (pro != null) {

            // Matches the state code case-insensitively and stops at the first match.
            if (!pro.get(0).getState().equals("")) {
                for (NrcState state : LocationRepository.getInstance().getCities()) {
                    if (state.getStateCode().equalsIgnoreCase(pro.get(0).getState())) {
                        AppPreferences prefs = AppPreferences.getInstance();
                        String prefe_lang = prefs.get("USER_PREFER_LANG", "");
                        if (prefe_lang.equalsIgnoreCase("my")) {
                            stateName = state.getStateBurmeseName();
                        } else if (prefe_lang.equalsIgnoreCase("mm")) {
                            stateName = state.getStateBurmeseUnicodeName();
                        } else {
                            stateName = state.getStateName();
                        }

                        break;
                    }
                }
            }
            if (!pro.get(0).getTownship().equals("")) {
                ArrayList<TownShipModel> townshipList = LocationRepository.getInstance().getTownShipsByDivision(pro.get(0).getState());
                AppPreferences prefs = AppPreferences.getInstance();
                String prefe_lang = prefs.get("USER_PREFER_LANG", "");
                for (TownShipModel townShip : townshipList) {
                    // A township matches either by town id or by city code, and the loop stops at
                    // the first match.
                    if (townShip.getTownId().equalsIgnoreCase(pro.get(0).getTownship()) || townShip.getCitycode().equalsIgnoreCase(pro.get(0).getTownship())) {
                        // An empty group name means an ungrouped township: only the city and the
                        // profile's village are kept. A grouped one sets isGrouping and also keeps
                        // a township name, taking the default-city name when getIsDefaultCity is
                        // "1".
                        if (townShip.getGroupName().equals("")) {
                            isGrouping = false;
                            if (prefe_lang.equalsIgnoreCase("my")) {
                                cityName = townShip.getBCityBName();
                            } else if (prefe_lang.equalsIgnoreCase("mm")) {
                                cityName = townShip.getUCityBUName();
                            } else {
                                cityName = townShip.getBCityName();
                            }
                            villageName = pro.get(0).getVillageName();
                            break;
                        } else {
                            isGrouping = true;
                            if (prefe_lang.equalsIgnoreCase("my")) {
                                townshipName = townShip.getCityBName();
                                if (townShip.getIsDefaultCity().equalsIgnoreCase("1")) {
                                    cityName = townShip.getDefaultCityBName();
                                } else {
                                    cityName = townShip.getBCityBName();
                                }
                            } else if (prefe_lang.equalsIgnoreCase("mm")) {
                                townshipName = townShip.getCityBUName();
                                if (townShip.getIsDefaultCity().equalsIgnoreCase("1")) {
                                    cityName = townShip.getDefaultCityBUName();
                                } else {
                                    cityName = townShip.getUCityBUName();
                                }
                            } else {
                                townshipName = townShip.getToenName();
                                if (townShip.getIsDefaultCity().equalsIgnoreCase("1")) {
                                    cityName = townShip.getDefaultCityName();
                                } else {
                                    cityName = townShip.getBCityName();
                                }
                                // Only the English branch appends the township word, read from
                                // resources built in the preferred language.
                                townshipName = townshipName + " " + getAppPreferredRes().getString(R.string.txt_township);
                            }
                            // For a group name containing either of these markers the village is
                            // first reset, then taken from the profile.
                            if (townShip.getGroupName().toLowerCase().contains("ycdc")
                                    || townShip.getGroupName().toLowerCase().contains("mcdc")) {
                                villageName = "";
                                if (townShip.getToenName().equalsIgnoreCase("Amarapura") || townShip.getToenName().equalsIgnoreCase("Patheingyi") || townShip.getToenName().equalsIgnoreCase("PatheinGyi")) {

                                    villageName = pro.get(0).getVillageName();
                                } else {

                                    villageName = pro.get(0).getVillageName();
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        AppUtils2.applyLocale(this);
    }

    /**
     * Builds a Resources object for the preferred language: USER_PREFER_LANG when a profile list
     * with entries exists, otherwise the "lang" preference, defaulting to "my".
     */
    private Resources getAppPreferredRes() {
        AppPreferences prefs = AppPreferences.getInstance();
        String preference_lang = prefs.get("USER_PREFER_LANG", "");
        Configuration activityConf = getResources().getConfiguration();
        if (pro != null && pro.size() > 0) {
            activityConf.locale = new Locale(preference_lang);
        } else {
            String lang_opt_name = prefs.get("lang", "my");
            activityConf.locale = new Locale(lang_opt_name);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AssetManager assets = this.getAssets();
        return new Resources(assets, displayMetrics, activityConf);
    }




    /**
     * First step of the load. It shows the progress dialog and posts a password-grant request with
     * code 102. The password value is an HMAC-SHA1 hex digest that AppUtils2 computes from two
     * constant strings. requestSuccess reads the token from the response and then asks for the
     * list.
     */
    public void generateToken() {

        showDialog();
        retrofitRequestAllCalls = new NetworkRequestSender(this, this);

        Map<String, String> jsonParams1 = new HashMap<>();
        jsonParams1.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        jsonParams1.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex("Siw5pLADuK3pX44toXuIxL==",
                "ioGCWPBh1EhPHZ6OvYTQRLDec6/RjvtUTkhjeGsxZld5S29RMFRsR2hQSVZKUUZlc3VKRVROUVZyNkxwVUtSQjFLd211MzhWSEdjeDlRQzdDN0Ywc2FDazRTaTNINnZXOEdlOGVkdXp3eDdOdmNXYjRPblhGYVRhSUxyYlVFTkxVRnoyd0Rkak1RRTRjenliNkg5M1RZUmh4RDBTdlNlcmt2MnFuZG8wdURLeldaN1NYUWZORlUyNnhSRnROS3k0dldVcjZJeWRkSklQTmNLWEZoNWV4UW1RMjYyVlg0bmtQUURBRlFXT2NCdTVMbnNWSHJvcFBUR2V0RXlBUWNGaWdpOTdZSlN5THFDdmdxRVBOZ09wUTdVNTQ3ODU0YzgzLWQ2ZDAtNDRiMS1iMDVjLTgwY2Q2OWMyZjk5Ng=="));
        retrofitRequestAllCalls.postMapWithPrefix(102, jsonParams1, ApiUrls.baseUrl);
    }

    /**
     * Binds the views and click targets, prepares the child label groups and the CSV header
     * titles, and fills the spinners. The spinner selection listeners are attached later, after
     * the first list response.
     */
    private void init() {
        customTextViewAccountType = (Spinner) findViewById(R.id.acc_type_text);
        customTextViewAmount = (Spinner) findViewById(R.id.amount_text);
        customTextViewPeriod = (NDSpinner) findViewById(R.id.period_text);

        SendMoneyRecyclerview = (RecyclerView) findViewById(R.id.sendmoney_recycler);
        swipeContainer = (SwipeRefreshLayout)findViewById(R.id.swipeContainer);
        research_edt = (RelativeLayout) findViewById(R.id.research_edt);
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);

        simpleSearchView = (EditText) findViewById(R.id.SearchView);

        simpleSearchView.setFocusableInTouchMode(true);
        simpleSearchView.cancelLongPress();

        mRec_name = (CustomTextView) findViewById(R.id.rec_name);
        mBank_name = (CustomTextView) findViewById(R.id.bank_name);
        mBranch_name = (CustomTextView) findViewById(R.id.branch_name);
        mAccount_number = (CustomTextView) findViewById(R.id.account_number);
        mAccount_type = (CustomTextView) findViewById(R.id.account_type);
        mAmount = (CustomTextView) findViewById(R.id.send_amount);
        mDate = (CustomTextView) findViewById(R.id.send_date);
        mTransactionID = (CustomTextView) findViewById(R.id.transaction_id);
        img_search_close = (ImageView) findViewById(R.id.img_search_close);
        img_search_close.setOnClickListener(this);
        setOnClickListener();
        // Three child groups: the cash-in and cash-out labels, five card-type labels, and the
        // cash-in and cash-out labels again.
        childlist = new ArrayList<>();
        ArrayList<String> cashInOutItems = new ArrayList<>();
        cashInOutItems.add(getResources().getString(R.string.home_cash_in_title));
        cashInOutItems.add(getResources().getString(R.string.home_cash_out_title));
        childlist.add(cashInOutItems);
        ArrayList<String> cardTypeItems = new ArrayList<>();
        cardTypeItems.add("MPU");
        cardTypeItems.add("Visa");
        cardTypeItems.add("MasterPay");
        cardTypeItems.add(getResources().getString(R.string.net_banking_cb));
        cardTypeItems.add(getResources().getString(R.string.net_banking_kbz));
        childlist.add(cardTypeItems);
        ArrayList<String> lastCashInOutItems = new ArrayList<>();
        lastCashInOutItems.add(getResources().getString(R.string.home_cash_in_title));
        lastCashInOutItems.add(getResources().getString(R.string.home_cash_out_title));
        childlist.add(lastCashInOutItems);
        loadSpinner();
        // The loop runs once, so list1 ends with the eight column titles in the order sendCSVFile
        // writes each row's fields.
        list1.clear();
        for (int i = 0; i < 1; i++) {

            list1.add("Receiver OK$ Number");
            list1.add("Card Type");
            list1.add("Card Number");
            list1.add("Amount (MMK)");
            list1.add("Fees (MMK)");
            list1.add("OK$ Transaction ID");
            list1.add("Bank Transaction ID");
            list1.add("Date & Time");

        }



        // Initial manager; setAdapterToList later swaps in a WrapContentLinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        SendMoneyRecyclerview.setLayoutManager(layoutManager);
        ResetArrow();
    }

    /**
     * Wires the eight headers to onClick, adds the search watcher, refills the spinners and builds
     * nameFilter; loadSpinner therefore runs twice during init.
     */
    private void setOnClickListener() {
        mRec_name.setOnClickListener(this);
        mBank_name.setOnClickListener(this);
        mBranch_name.setOnClickListener(this);
        mAccount_number.setOnClickListener(this);
        mAccount_type.setOnClickListener(this);
        mAmount.setOnClickListener(this);
        mDate.setOnClickListener(this);
        mTransactionID.setOnClickListener(this);
        searchTextChangeListener();
        loadSpinner();
        filterInit();
    }


    /**
     * Fills the three spinners and selects each adapter's last row, a placeholder appended after
     * the real labels, so a fresh spinner shows its hint. The account-type list gets seven rows:
     * all, five card types, then the hint at position 6. The amount and period placeholders follow
     * their resource arrays.
     */
    private void loadSpinner() {
        ArrayAdapter ArrayAdapter = new ArrayAdapter(this, R.layout.spinner_item_topup);
        ArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ArrayAdapter.add(getString(R.string.all));
        ArrayAdapter.add(getResources().getString(R.string.mpu));
        ArrayAdapter.add(getResources().getString(R.string.visa));
        ArrayAdapter.add(getResources().getString(R.string.master));
        ArrayAdapter.add(getResources().getString(R.string.net_banking_cb));
        ArrayAdapter.add(getResources().getString(R.string.net_banking_kbz));
        ArrayAdapter.add(getString(R.string.am_acct_type));
        customTextViewAccountType.setAdapter(ArrayAdapter);
        customTextViewAccountType.setSelection(ArrayAdapter.getCount() - 1);

        ArrayAdapter AmountSpinnerAdapter = new ArrayAdapter(this, R.layout.spinner_item_topup);
        AmountSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        AmountSpinnerAdapter.addAll(Amount);
        AmountSpinnerAdapter.add(getString(R.string.amount));
        customTextViewAmount.setAdapter(AmountSpinnerAdapter);
        customTextViewAmount.setSelection(AmountSpinnerAdapter.getCount() - 1);

        ArrayAdapter PeriodSpinnerAdapter = new ArrayAdapter(this, R.layout.spinner_item_topup);
        PeriodSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        PeriodSpinnerAdapter.addAll(Period);
        PeriodSpinnerAdapter.add(getString(R.string.period));
        customTextViewPeriod.setAdapter(PeriodSpinnerAdapter);
        customTextViewPeriod.setSelection(PeriodSpinnerAdapter.getCount() - 1);
    }

    /**
     * Inflates the custom action bar with back, search and share controls, hides the unused image
     * and more views, tints the toolbar, its parent and the status bar with the report colours,
     * and sets the title.
     */
    public void setCustomActionBar_SendMoneyReport(){
        ActionBar actionBar = getSupportActionBar();
        LayoutInflater mInflater = LayoutInflater.from(this);
        View customView = mInflater.inflate(R.layout.custom_actionbar_multi_btn, null);
        LinearLayout lLayout_back = (LinearLayout)customView.findViewById(R.id.custom_action_bar_lay_back_set);

        ImageView img_back = (ImageView)customView.findViewById(R.id.custom_actionbar_application_left_image_set);
        CustomTextView img_search = (CustomTextView)customView.findViewById(R.id.custom_actionbar_application_right_image_set);
        more = (CustomTextView)customView.findViewById(R.id.more);

        CustomTextView mTitle = (CustomTextView)customView.findViewById(R.id.custom_actionbar_application_textview_title_of_application_set);
        RelativeLayout layoutColor = (RelativeLayout)customView.findViewById(R.id.custom_action_bar_application_set);
        CustomTextView topup_search=(CustomTextView)customView.findViewById(R.id.topup_search);
        CustomTextView topup_send_report=(CustomTextView)customView.findViewById(R.id.topup_send_report);

        Toolbar parent =(Toolbar) customView.findViewById(R.id.actionBar);

        parent.setBackgroundColor(getResources().getColor(R.color.sendmoneyreports));
        topup_search.setVisibility(View.VISIBLE);
        topup_send_report.setVisibility(View.VISIBLE);
        img_search.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        topup_send_report.setBackgroundResource(R.drawable.share_airtime);
        topup_search.setBackgroundResource(R.drawable.search_airtime);
        // Back closes the search row first. If the row held text, the text is cleared and
        // combinationFilter recomputes the list. Only a back press with the row already hidden
        // finishes the activity.
        lLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(research_edt.getVisibility() == View.VISIBLE){
                    research_edt.setVisibility(View.GONE);

                    if(simpleSearchView.getText().toString().length()>0){
                        simpleSearchView.setText("");

                        combinationFilter();
                    }


                }else {
                    finish();
                }
            }
        });
        // The arrow image itself behaves exactly like the back area around it.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(research_edt.getVisibility() == View.VISIBLE){
                    research_edt.setVisibility(View.GONE);
                    if(simpleSearchView.getText().toString().length()>0){
                        simpleSearchView.setText("");

                        combinationFilter();
                    }


                }else {
                    finish();
                }
            }
        });

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(customView);
            actionBar.setDisplayShowCustomEnabled(true);

            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        mTitle.setText(getResources().getString(R.string.add_money_report));
        mTitle.setSelected(true);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        // Opens the export dialog only when the adapter has rows; with none it shows a toast, and
        // with no adapter yet it does nothing.
        topup_send_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != adapter) {
                    if (adapter.reportItems!=null) {
                        if(adapter.reportItems.size()==0)
                            showToast(AddWithdrawReportActivity.this,getString(R.string.no_record_dntshare));
                        else
                            dialogShare_popUp();
                    }
                }

            }

        });
        // Toggles the search row; closing it also clears the text and hides the clear icon. With
        // no spinner filter the current sortList is shown again and becomes the search base;
        // otherwise combinationFilter recomputes the list.
        topup_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(research_edt.getVisibility() == View.VISIBLE) {
                    research_edt.setVisibility(View.GONE);
                    simpleSearchView.setText("");
                    img_search_close.setVisibility(View.GONE);
                }
                else {
                    research_edt.setVisibility(View.VISIBLE);
                    img_search_close.setVisibility(View.GONE);
                }
                if ((customTextViewAccountType.getSelectedItemPosition() == 0 || customTextViewAccountType.getSelectedItemPosition() == 6)
                        && (customTextViewAmount.getSelectedItemPosition() == 0 || customTextViewAmount.getSelectedItemPosition() == 7)
                        && (customTextViewPeriod.getSelectedItemPosition() == 0 || customTextViewPeriod.getSelectedItemPosition() == 3)) {
                    setAdapterToList(sortList);
                    searchData.clear();
                    searchData.addAll(sortList);
                } else {
                    combinationFilter();
                }
            }
        });

        // Removes the toolbar's default content insets so the custom view spans the full width.
        Toolbar parent1 =(Toolbar)customView.getParent();
        parent1.setContentInsetsAbsolute(0,0);
        parent1.setBackgroundColor(getResources().getColor(R.color.sendmoneyreports));
        layoutColor.setBackgroundColor(getResources().getColor(R.color.sendmoneyreports));
        window = getWindow();
        // Status-bar colouring exists from API 21, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.sendmoneyreports_statusbar));
        }
    }

    /**
     * Restricts a SearchView's text field: it installs the character filter, uses single-line text
     * with a done action, and disables long press, selection and the text action bar.
     */
    @TargetApi(11)
    private void disableSearchViewActionMode(SearchView searchView) {
        if (android.os.Build.VERSION.SDK_INT < 11)
            return;
        // Looks up the platform's search text id by name at run time, since the field is internal
        // to SearchView.
        EditText editText = (EditText) searchView.findViewById(searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null));
        editText.setFilters(new InputFilter[]{filter});
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView.setLongClickable(false);
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // A hardware enter key event hides the search row. In every case the view stays expanded
        // and drops focus, and returning false lets default handling continue.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    research_edt.setVisibility(View.GONE);
                }
                searchView.setIconified(false);
                searchView.clearFocus();
                return false;
            }

        });
        // Returning false from onCreateActionMode keeps the cut, copy and paste bar from opening.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
    }

    /**
     * Shows a dialog with PDF and spreadsheet buttons. Each gathers the filter labels and profile
     * details the exporters read, starts its export, then closes the dialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void dialogShare_popUp() {

        dialogShare = new Dialog(this);
        dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogShare.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogShare.setContentView(R.layout.pdf_excel_dialog_bill);
        ImageButton imgPdf = (ImageButton) dialogShare.findViewById(R.id.pdf_i);
        ImageButton imgExcel = (ImageButton) dialogShare.findViewById(R.id.excel_i);

        imgPdf.setBackground(getResources().getDrawable(R.drawable.sendmoney_pdf));
        imgExcel.setBackground(getResources().getDrawable(R.drawable.sendmoney_excl));

        dialogShare.setCancelable(true);

        imgPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AdddFilterValues and getProfileDatails have to run before generatePDFFile,
                // because addDataToPdfList reads arraylist_spinnerDetails and
                // arraylist_userDetails.
                AdddFilterValues();

                getProfileDatails();
                generatePDFFile();
                dialogShare.dismiss();
            }
        });

        imgExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProfileDatails();
                AdddFilterValues();
                // The CSV export runs in an AsyncTask, so its file write happens off the main
                // thread while a progress dialog shows.
                new ExportDatabaseCSVTasks().execute();
                dialogShare.dismiss();

            }
        });

        dialogShare.show();
    }


    /**
     * Maps a three-letter account code to its English label; any other code returns "-".
     */
    public String getAccType(String acc) {
        String accType = "-";
        switch (acc) {
            case "CUR":
                accType = "Current Account";
                break;
            case "SAV":
                accType = "Savings Account";
                break;
            case "CDA":
                accType = "Call Deposit Account";
                break;
            case "ACA":
                accType = "Atm Card Account";
                break;
        }
        return accType;
    }


    /**
     * Captures the current spinner positions and turns each into a label, using "All" for position
     * 0 or the placeholder (6, 7, 3). For example, account type at row 2 with the others on their
     * hints gives [label of row 2, "All", "All"].
     */
    private void AdddFilterValues() {

        mFilter_spinnerPos = customTextViewAccountType.getSelectedItemPosition();
        mAmount_spinnerPos = customTextViewAmount.getSelectedItemPosition();
        mPeriod_spinnerPos = customTextViewPeriod.getSelectedItemPosition();

        arraylist_spinnerDetails.clear();

        if (mFilter_spinnerPos==0||mFilter_spinnerPos==6) {
            arraylist_spinnerDetails.add("All");
        } else {

            arraylist_spinnerDetails.add(customTextViewAccountType.getSelectedItem().toString());
        }
        if (mAmount_spinnerPos==0||mAmount_spinnerPos==7) {
            arraylist_spinnerDetails.add("All");
        } else {
            arraylist_spinnerDetails.add(customTextViewAmount.getSelectedItem().toString());
        }
        if (mPeriod_spinnerPos==0||mPeriod_spinnerPos==3) {
            arraylist_spinnerDetails.add("All");
        } else {
            arraylist_spinnerDetails.add(customTextViewPeriod.getSelectedItem().toString());
        }

    }

    /**
     * Prepares the output paths in external storage and builds the PDF. The PDF path is the folder
     * path plus ".pdf", a file beside the folder rather than inside it. An existing file is
     * deleted and recreated empty first, and any exception is only printed.
     */
    private void generatePDFFile() {

        try {

            pdfFolder = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Add Money Report");
            pdfFolder1 = new File(Environment.getExternalStorageDirectory(), "OK_Dollar Add Money Report1");

            if (!pdfFolder.exists()) {
                pdfFolder.mkdir();
                Log.i("Log", "Pdf Directory created");
            }

            myFile = new File(pdfFolder + ".pdf");
            myFile1 = new File(pdfFolder1 + ".pdf");
            if (myFile.exists()){
                myFile.delete();
                myFile.createNewFile();
            }
            if (myFile1.exists()){
                myFile1.delete();
                myFile1.createNewFile();
            }
            addDataToPdfList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares the file through ShareUtils: a PDF with its single MIME type, anything else with a
     * set of spreadsheet and text types. Afterwards it hides the keyboard and clears the date
     * range, leaving pdfMonth as it was.
     */
    public void sendPDFfile(File pdfFolder, String filetype) {

        if (filetype.equalsIgnoreCase("pdf")) {
            // Share Pdf file using intent
            ShareUtils.shareFile(this, pdfFolder.getAbsolutePath(), "application/pdf", "Ok Dollar");
        } else {
            // Share Excel file using intent
            ShareUtils.shareFiles(this, pdfFolder.getAbsolutePath(), "Ok Dollar", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                    , "application/x-excel", "text/csv", "text/plain", "text/comma-separated-values");
        }

        AppUtils2.hideKeyboard(this);
        pdfFromDate = "";
        pdfToDate = "";
    }


    /**
     * Assembles one PdfDocument2. It holds user rows on the left and summary rows on the right
     * (period, totals, balance, time, count), the filter parameters, a header row, and one table
     * row per record in sortList. PdfLayoutBuilder then writes it to myFile and reports through
     * the callback, and any exception is only printed.
     */
    public void addDataToPdfList(){


        try {
            ArrayList<PdfDocument2> overAllPdfList = new ArrayList<>();
            PdfDocument2 file2 = new PdfDocument2();
            file2.setTitle("Add Money Report Statement");
            file2.setSubtitle("\n");
            ArrayList<PdfInfoRow> infoRowList = new ArrayList<>();
            ArrayList<PdfInfoRow> summaryList = new ArrayList<>();
            PdfInfoRow first = new PdfInfoRow();
            first.setLabel("Account Name");
            // Position 1 of arraylist_userDetails is the profile name, with its digits passed
            // through translateDigitsPair.
            first.setValue(AppUtils2.translateDigitsPair(arraylist_userDetails.get(1)));
            infoRowList.add(first);

            PdfInfoRow two = new PdfInfoRow();
            two.setLabel("Account Number");
            PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
            AppPreferences prefs = AppPreferences.getInstance();
            String no = prefs.get("MOBILENO", "");
            // The account number is shown as part 0 of the split number in brackets, followed by
            // part 3.
            String[] split = formatter.splitPhoneNumber(no);
            String s = "(" + split[0] + ")" + split[3];
            two.setValue(s);
            infoRowList.add(two);

            PdfInfoRow third = new PdfInfoRow();
            third.setLabel("E-mail");
            // Position 3 holds the e-mail, or "-" when the profile has none.
            third.setValue(arraylist_userDetails.get(3));
            infoRowList.add(third);

            String refUserType = prefs.get("usertype", "");

            // The business-name row is left out for the SUBSBR user type only.
            if (!refUserType.equals("SUBSBR")) {
                PdfInfoRow fourth = new PdfInfoRow();
                fourth.setLabel("Business Name");
                String bname = prefs.get("BusinessName", "");
                fourth.setValue(AppUtils2.translateComma(bname));
                infoRowList.add(fourth);

            }

            PdfInfoRow fif = new PdfInfoRow();
            fif.setLabel("Account Type");

            String userType = prefs.get("usertype", "");

            // Known user-type codes become readable labels, and an unknown code is printed as
            // stored.
            if (userType.equalsIgnoreCase("SUBSBR")) {
                userType = "Personal";
            } else if (userType.equalsIgnoreCase("MER")) {
                userType = "Merchant";
            } else if (userType.equalsIgnoreCase("ADVMERCHANT") || userType.equalsIgnoreCase("ADVMER")) {
                userType = "Advance Merchant";
            } else if (userType.equalsIgnoreCase("BANKAG") || userType.equalsIgnoreCase("AGENT")) {
                userType = "Agent";
            }

            fif.setValue(userType);
            infoRowList.add(fif);

            PdfInfoRow six = new PdfInfoRow();
            six.setLabel("Address");

            String usProfileAdd = "Address not available";
            if (pro != null) {
                if (pro.size() > 0) {
                    if ((!pro.get(0).getAddress1().equals("")) && (!pro.get(0).getAddress2().equals(""))) {
                        if (isGrouping) {
                            if (!villageName.equals("")) {
                                usProfileAdd = pro.get(0).getAddress2() + ", " + villageName + ", " + townshipName + ", " + cityName + ", " + stateName;
                            } else {
                                usProfileAdd = pro.get(0).getAddress2() + ", " + townshipName + ", " + cityName + ", " + stateName;
                            }
                        } else {
                            if (!villageName.equals("")) {
                                usProfileAdd = pro.get(0).getAddress2() + ", " + villageName + ", " + cityName + ", " + stateName;
                            } else {
                                usProfileAdd = pro.get(0).getAddress2() + ", " + cityName + ", " + stateName;
                            }
                        }
                    }
                }
            }
            six.setValue(AppUtils2.translateComma(usProfileAdd));
            infoRowList.add(six);

            PdfInfoRow seven = new PdfInfoRow();
            seven.setLabel("Period");
            new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            new SimpleDateFormat("dd-MMM-yyyy");
            new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

            // Period text: "from To to" for a range, the month text for a month, and "All" when
            // neither is set.
            String strPeriod = "";
            try {
                if (!(pdfFromDate.equals("")) && !(pdfToDate.equals("")))
                    strPeriod = pdfFromDate + " To " + pdfToDate;
                else if (!(pdfMonth.equals("")))
                    strPeriod = pdfMonth;
                else strPeriod = "All";
            } catch (Exception e) {
                e.printStackTrace();
            }
            seven.setValue(strPeriod);
            summaryList.add(seven);

            PdfInfoRow eight = new PdfInfoRow();

            eight.setLabel("Total Fee");
            // Totals cover sortList, so only the rows on screen count. A fee that does not parse
            // as a number ends the whole PDF build through the outer catch.
            Double total_sellingAmount = 0.0;
            Double total_fee = 0.0;
            int cou1 = sortList.size();
            for (int i = 0; i < cou1; i++) {
                total_sellingAmount += Double.parseDouble(sortList.get(i).getAmount().toString());
                total_fee += Double.parseDouble(sortList.get(i).getAdminFee());
            }
            System.out.println("total_sellingAmount : " + total_sellingAmount+" MMK");

            // amount is a field, so this total stays in it after the PDF is built; sendCSVFile
            // later overwrites it with its own total.
            amount = "" + AppUtils2.formatAmountPlain(String.valueOf(total_sellingAmount), AddWithdrawReportActivity.this);
            eight.setValue(AppUtils2.formatAmountPlain(String.valueOf(total_fee), AddWithdrawReportActivity.this)+" MMK");
            summaryList.add(eight);

            PdfInfoRow nine = new PdfInfoRow();
            nine.setLabel("Total Transaction Amount");
            nine.setValue(amount+" MMK");
            summaryList.add(nine);



            PdfInfoRow ten = new PdfInfoRow();
            ten.setLabel("Closing Balance");
            // Closing balance is read from preferences at export time, not derived from the listed
            // rows.
            ten.setValue(AppUtils2.formatAmountPlain(AppPreferences.getInstance().getBalance(this),AddWithdrawReportActivity.this)+" MMK");
            summaryList.add(ten);

            PdfInfoRow eleven = new PdfInfoRow();
            eleven.setLabel("Date & Time");
            // Generation time, always in English, e.g. "Mon, 05-Jan-yyyy 14:03:09" in this
            // pattern.
            String fromDate1 = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
            eleven.setValue(fromDate1);
            summaryList.add(eleven);

            PdfInfoRow twelve = new PdfInfoRow();
            twelve.setLabel("Total Transactions");
            twelve.setValue("" + sortList.size());
            summaryList.add(twelve);


            file2.setLeftInfoRows(infoRowList);
            file2.setRightInfoRows(summaryList);

            // The loop takes the account type from position 0 and the amount from position 1. The
            // period text it builds at position 2 is then replaced below by only the kind of
            // period: "Date", "Month" or "All".
            String date = "", accntType = "", dgnstc = "";

            for (int i = 0; i < arraylist_spinnerDetails.size(); i++) {
                if (i == 2) {
                    System.out.println("date:date value inside");
                    try {
                        if (!(pdfFromDate.equals("")) && !(pdfToDate.equals("")))
                            date = pdfFromDate + " To " + pdfToDate;
                        else if (!(pdfMonth.equals("")))
                            date = pdfMonth;
                        else date = "All";
                        System.out.println("date:value:" + date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (i == 0) {
                    accntType = arraylist_spinnerDetails.get(i);
                } else {
                    dgnstc = arraylist_spinnerDetails.get(i);
                }
            }

            try {
                if (!(pdfFromDate.equals("")) && !(pdfToDate.equals("")))
                    date = "Date";
                else if (!(pdfMonth.equals("")))
                    date = "Month";
                else date = "All";
            } catch (Exception e) {
                e.printStackTrace();
            }

            System.out.println("date:value:" + date);

            ArrayList<PdfDocument2.ReportField> params = new ArrayList<>();
            PdfDocument2.ReportField acType = new PdfDocument2.ReportField();
            acType.setName("Account Type");
            acType.setValue(accntType);
            PdfDocument2.ReportField amnt = new PdfDocument2.ReportField();
            amnt.setName("Amount");
            amnt.setValue(dgnstc);
            PdfDocument2.ReportField dt = new PdfDocument2.ReportField();
            dt.setName("Period");
            dt.setValue(date);


            params.add(acType);
            params.add(amnt);
            params.add(dt);
            file2.setParameters(params);

            // Header texts contain line breaks to wrap inside their columns; their order must
            // match the cells added per row below.
            ArrayList<String> headerList = new ArrayList<>();
            headerList.add("Receiver OK$ \nNumber\n");
            headerList.add("Card Type\n");
            headerList.add("Card Number\n");
            headerList.add("Amount\n(MMK)\n\n");
            headerList.add("Fees\n(MMK)\n");
            headerList.add("OK$ \nTransaction ID\n");
            headerList.add("Bank \nTransaction ID\n");
            headerList.add("Date & Time\n\n");
            file2.setTableHeaders(headerList);
            ArrayList<PdfReportCell> cellList1 = new ArrayList<>();

            ArrayList<PdfDocument2.PdfReportCell> tableValueList = new ArrayList<>();

            for (ReportClassModel model : sortList) {

                String receiver = "";
                String mobNoWoCo = model.getBeneficiaryOkAccountNumber();

                // Numbers starting with "0095" are split and shown as "(part 0)part 3"; other
                // numbers are printed as stored.
                if (mobNoWoCo.startsWith("0095")) {
                    PhoneNumberFormatter formatter1 = PhoneNumberFormatter.getInstance();
                    String[] mSplit = formatter1.splitPhoneNumber(model.getBeneficiaryOkAccountNumber());
                    receiver = "(" + mSplit[0] + ")" + mSplit[3];
                } else {
                    receiver = model.getBeneficiaryOkAccountNumber();
                }




                String bnkNam = "";
                // A MASTERPAY card type, in any case, is printed with a different fixed label; the
                // CSV applies the same relabelling.
                if (model.getCardType().equalsIgnoreCase("MASTERPAY")) {
                    bnkNam = "Visa";
                } else {
                    bnkNam = model.getCardType();
                }

                String branch = model.getCardNumber();

                String amount  = "";
                // Amounts and fees are first rounded to two decimals with "##.00", e.g. 1500.0
                // becomes "1500.00" before formatAmountPlain. That pattern has no required integer
                // digit, so 0.5 becomes ".50".
                DecimalFormat df2 = new DecimalFormat("##.00");
                if (!model.getAmount().equals(""))
                    amount = "" + AppUtils2.formatAmountPlain(df2.format(model.getAmount().floatValue()),AddWithdrawReportActivity.this);

                String fee = "";
                // The fee cell is filled under the same amount test as the amount cell above.
                if (!model.getAmount().equals(""))
                    fee = "" + AppUtils2.formatAmountPlain(df2.format(Float.parseFloat(model.getAdminFee())),AddWithdrawReportActivity.this);
                String okTranId = model.getOkTransID();

                String bnkTranID = (model.getBankTransID().equals("")) ? "-" : model.getBankTransID();



                String dt2 = DateFormatter.getInstance().format(model.getDatenTime(),
                        DateFormatter.DateFormatType.LOCALE_T_SSS,
                        DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_24_HRS);

                // The formatted date text separates date and time by two spaces; splitting on them
                // puts each part on its own line in the cell.
                String[] finaldate = dt2.split("  ");

                String dtText = finaldate[0] +"\n"+ finaldate[1];


                PdfDocument2.PdfReportCell cell1 = new PdfDocument2.PdfReportCell();
                cell1.setText(receiver);
                cellList1.add(cell1);
                PdfDocument2.PdfReportCell cell2 = new PdfDocument2.PdfReportCell();
                cell2.setText(bnkNam);
                cellList1.add(cell2);

                PdfDocument2.PdfReportCell cell3 = new PdfDocument2.PdfReportCell();
                cell3.setText(branch);
                cellList1.add(cell3);
                PdfDocument2.PdfReportCell cell4 = new PdfDocument2.PdfReportCell();
                cell4.setText(amount);
                cellList1.add(cell4);
                PdfDocument2.PdfReportCell cell5 = new PdfDocument2.PdfReportCell();
                cell5.setText(fee);
                cellList1.add(cell5);
                PdfDocument2.PdfReportCell cell6 = new PdfDocument2.PdfReportCell();
                cell6.setText(okTranId);
                cellList1.add(cell6);
                PdfDocument2.PdfReportCell cell7 = new PdfDocument2.PdfReportCell();
                cell7.setText(bnkTranID);
                cellList1.add(cell7);
                PdfDocument2.PdfReportCell cell8 = new PdfDocument2.PdfReportCell();
                cell8.setText(dtText);
                cellList1.add(cell8);

                // A ninth, empty cell follows the eight visible columns in every row.
                PdfDocument2.PdfReportCell cell9 = new PdfDocument2.PdfReportCell();
                cell9.setText("");
                cellList1.add(cell9);

                PdfDocument2.PdfReportCell row = new PdfDocument2.PdfReportCell();
                row.setCells(cellList1);
                tableValueList.add(row);
                // Each row starts a fresh cell list, so rows never share cell objects.
                cellList1 = new ArrayList<>();

            }

            file2.setTableRows(tableValueList);
            System.out.println("overAllPdfList:c"+sortList.size()+"::tableValueList::"+tableValueList.size());
            overAllPdfList.add(file2);

            System.out.println("overAllPdfList:" + overAllPdfList.size());

            final PdfLayoutBuilder pdfLayoutBuilder = new PdfLayoutBuilder(AddWithdrawReportActivity.this);
            // On success the second file is deleted if present and the saved PDF is shared; on
            // failure only a toast appears.
            pdfLayoutBuilder.generatePdf(myFile.getAbsolutePath(), overAllPdfList, this, new PdfLayoutBuilder.PdfCallback() {
                @Override
                public void pdfGenerationSuccess(File savedPdfFile) {
                    Toast.makeText(AddWithdrawReportActivity.this, "PDF Created", Toast.LENGTH_SHORT).show();
                    if (myFile1.exists())
                        myFile1.delete();
                    sendPDFfile(savedPdfFile,"pdf");
                }

                @Override
                public void pdfGenerationFailure(Exception exception) {
                    Toast.makeText(AddWithdrawReportActivity.this, "PDF NOT Created", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the decimal digits, stepping through them in a long, e.g. 123 gives 321, 1230 gives
     * 321 and -12 gives -21. A result beyond int range is cut by the cast.
     */
    public int reverseInt(int n) {
        int result = 0;
        long m = n;

        while (m != 0) {
            result = (int) (result * 10L + m%10);
            m = m/10L;


        }
        return result;
    }

    /**
     * Live search as the user types. Text containing the exact run "@#$%^&*()!" or starting with a
     * space is cleared, and a double space is collapsed to one. Each setText re-enters this
     * watcher with the new text.
     */
    private void searchTextChangeListener() {
        simpleSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();

                if (txt.contains("@#$%^&*()!") || txt.startsWith(" ")){
                    simpleSearchView.setText("");
                }
                if (txt.contains("  ")){
                    simpleSearchView.setText(simpleSearchView.getText().toString().replace("  ", " "));

                }


                // Matches go through a HashSet to drop duplicates, so the shown order follows hash
                // order rather than list order.
                final ArrayList<ReportClassModel> filteredList = new ArrayList<>();
                Set<ReportClassModel> filteredListToRemoveDuplicate = new HashSet<>();
                searchData.clear();
                // Searches the full list when no spinner filter is active, otherwise amount_m, the
                // last filter result.
                if ((customTextViewAccountType.getSelectedItemPosition() == 0 || customTextViewAccountType.getSelectedItemPosition() == 6)
                        && (customTextViewAmount.getSelectedItemPosition() == 0 || customTextViewAmount.getSelectedItemPosition() == 7)
                        && (customTextViewPeriod.getSelectedItemPosition() == 0 || customTextViewPeriod.getSelectedItemPosition() == 3)) {
                    searchData.addAll(mTranstionList);
                } else {
                    searchData.addAll(amount_m);
                }

                // With an empty search base the list is left unchanged, and only the clear-icon
                // update at the end runs.
                if (searchData.size() > 0) {
                    img_search_close.setVisibility(View.VISIBLE);
                    if (txt.length() > 0) {
                        for (ReportClassModel item : searchData) {

                            String reverokTransId  = "";
                            // Also matches the number without its first four characters, and that
                            // same part with a leading "0". For example, "0095912345" can be found
                            // by "912345" or "0912345". The number must be at least four
                            // characters long.
                            String benefokAccountNumber_WoPrefix = item.getBeneficiaryOkAccountNumber().substring(4);
                            String benefokAccountNumber = "0"+benefokAccountNumber_WoPrefix;
                            if ((item.getOkTransID()!=null) && (item.getOkTransID().length()>0)) {

                                // Also matches the reversed getOkTransID. Parsing as int first
                                // drops leading zeros, so "01230" becomes 1230 and reverses to
                                // "0321".
                                int orderAmount = Integer.parseInt(item.getOkTransID());
                                reverokTransId = new StringBuilder(String.valueOf(orderAmount)).reverse().toString();
                            }
                            System.out.println("reverokTransId:"+reverokTransId+":okTransId:"+item.getOkTransID()+ ":mobile:"+item.getBeneficiaryOkAccountNumber()+":benefokAccountNumber:"+benefokAccountNumber_WoPrefix);
                            // Card type matches case-insensitively, and every other field as a
                            // case-sensitive substring; each startsWith test is already covered by
                            // the contains test beside it.
                            if (item.getCardType().toLowerCase().contains(txt.toLowerCase()) ||
                                    item.getAmount().toString().contains(txt) ||
                                    item.getBeneficiaryOkAccountNumber().contains(txt) ||
                                    benefokAccountNumber.contains(txt) ||
                                    benefokAccountNumber_WoPrefix.contains(txt) ||
                                    benefokAccountNumber_WoPrefix.startsWith(txt) ||
                                    item.getAdminFee().contains(txt) ||
                                    item.getBankTransID().startsWith(txt) ||
                                    item.getBankTransID().contains(txt) ||
                                    item.getOkTransID().startsWith(txt) ||
                                    item.getOkTransID().contains(txt) ||
                                    reverokTransId.contains(txt)) {
                                filteredListToRemoveDuplicate.add(item);
                            }
                        }
                        filteredList.clear();
                        filteredList.addAll(filteredListToRemoveDuplicate);
                        setAdapterToList(filteredList);
                    } else {

                        // Empty text shows the whole search base once each, in hash order; an
                        // empty base leaves the current list untouched.
                        Set<ReportClassModel> uniqueList  = new HashSet<>();
                        uniqueList.addAll (searchData);
                        ArrayList<ReportClassModel> finalList = new ArrayList<>();
                        finalList.addAll(uniqueList);
                        if (finalList.size() > 0)
                            setAdapterToList(finalList);
                    }
                }

                // The clear icon follows the text: visible with any text, hidden when empty.
                if (txt.length() > 0) {
                    img_search_close.setVisibility(View.VISIBLE);
                } else {
                    img_search_close.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * SearchView counterpart of the text watcher, with the same matching rules. It returns false
     * so the SearchView keeps its default handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.contains("@#$%^&*()!") || newText.startsWith(" ")){
            simpleSearchView.setText("");
            return false;
        }
        // A double space trims the text and returns before searching; setText then triggers the
        // watcher on the field.
        if (newText.contains("  ")){
            simpleSearchView.setText(simpleSearchView.getText().toString().trim());
            return false;
        }
        final ArrayList<ReportClassModel> filteredList = new ArrayList<>();
        Set<ReportClassModel> filteredListToRemoveDuplicate = new HashSet<>();
        searchData.clear();
        if ((customTextViewAccountType.getSelectedItemPosition() == 0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)
                && (customTextViewPeriod.getSelectedItemPosition() == 0|| customTextViewPeriod.getSelectedItemPosition() == 3)) {
            searchData.addAll(mTranstionList);
        } else {
            searchData.addAll(amount_m);
        }


        if (searchData.size() > 0) {
            img_search_close.setVisibility(View.VISIBLE);

            if (newText.length() > 0) {
                for (ReportClassModel item : searchData) {

                    String reverokTransId  = "";
                    String benefokAccountNumber_WoPrefix = item.getBeneficiaryOkAccountNumber().substring(4);
                    String benefokAccountNumber = "0"+benefokAccountNumber_WoPrefix;
                    if ((item.getOkTransID()!=null) && (item.getOkTransID().length()>0)) {

                        int orderAmount = Integer.parseInt(item.getOkTransID());
                        reverokTransId = new StringBuilder(String.valueOf(orderAmount)).reverse().toString();
                    }
                    System.out.println("reverokTransId:"+reverokTransId+":okTransId:"+item.getOkTransID()+ ":mobile:"+item.getBeneficiaryOkAccountNumber()+":benefokAccountNumber:"+benefokAccountNumber_WoPrefix);
                    if (item.getCardType().toLowerCase().contains(newText.toLowerCase()) ||
                            item.getAmount().toString().contains(newText) ||
                            item.getBeneficiaryOkAccountNumber().contains(newText) ||
                            benefokAccountNumber.contains(newText) ||
                            benefokAccountNumber_WoPrefix.contains(newText) ||
                            benefokAccountNumber_WoPrefix.startsWith(newText) ||
                            item.getAdminFee().contains(newText) ||
                            item.getBankTransID().startsWith(newText) ||
                            item.getBankTransID().contains(newText) ||
                            item.getOkTransID().startsWith(newText) ||
                            item.getOkTransID().contains(newText) ||
                            reverokTransId.contains(newText)) {
                        filteredListToRemoveDuplicate.add(item);
                    }
                }
                filteredList.clear();
                filteredList.addAll(filteredListToRemoveDuplicate);
                setAdapterToList(filteredList);
            } else {
                Set<ReportClassModel> uniqueList  = new HashSet<>();
                uniqueList.addAll (searchData);
                ArrayList<ReportClassModel> finalList = new ArrayList<>();
                finalList.addAll(uniqueList);
                if (finalList.size() > 0)
                    setAdapterToList(finalList);
            }
        }

        if (newText.length() > 0) {
            img_search_close.setVisibility(View.VISIBLE);
        } else {
            img_search_close.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Writes the rows on screen to a CSV in the external storage root and shares it. Its own
     * progress dialog is shown before the background work and dismissed after it.
     */
    class ExportDatabaseCSVTasks extends AsyncTask<String, String, Boolean> {
        private final ProgressDialog dialog = new ProgressDialog(AddWithdrawReportActivity.this);

        private ExportDatabaseCSVTasks() {
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Exporting database...");
            this.dialog.show();
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            try {
                final File sd = Environment.getExternalStorageDirectory();

                // A previous export is deleted and recreated, so each run starts from an empty
                // file.
                final File myFile = new File(sd, "AddMoneyReport.csv");
                if (myFile.exists())
                {
                    myFile.delete();
                    myFile.createNewFile();
                }
                else
                    myFile.createNewFile();

                // Any exception, including I/O, is logged and returned as false, which shows
                // "Export failed".
                return this.sendCSVFile(myFile);
            } catch (final Exception e) {
                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }

        /**
         * Runs on the main thread after the background work, so it may dismiss the dialog and show
         * the toast.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
            if (this.dialog.isShowing())
                this.dialog.dismiss();
            if (success)
                AppUtils2.showCenterToast(AddWithdrawReportActivity.this, "Export succeed");
            else
                AppUtils2.showCenterToast(AddWithdrawReportActivity.this, "Export failed");
        }

        /**
         * Writes a header, one line per sortList row, a spacer, and a totals line. Commas in
         * values are removed or replaced so columns stay aligned, e.g. a formatted "1,500.00" is
         * written as "1500.00".
         */
        private Boolean sendCSVFile(File myFile) {
            try {
                OutputStream fos = new FileOutputStream(myFile);

                // UTF-8 byte order mark
                fos.write(0xef);
                fos.write(0xbb);
                fos.write(0xbf);
                // The writer wraps the same stream after the three marker bytes. Each header title
                // is followed by a comma, so the header carries one trailing empty column.
                PrintWriter out = new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));
                int n = list1.size();
                for (int i = 0; i < n; i++) {
                    out.append(list1.get(i));
                    out.append(",");
                }
                out.append("\n");
                double feeTotal = 0.0;
                for (ReportClassModel amt : sortList) {
                    String receiver = "";
                    String mobNoWoCo = amt.getBeneficiaryOkAccountNumber();

                    if (mobNoWoCo.startsWith("0095")) {
                        PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstance();
                        String[] mSplit = formatter.splitPhoneNumber(amt.getBeneficiaryOkAccountNumber());
                        receiver = "(" + mSplit[0] + ")" + mSplit[3];
                    } else {
                        receiver = amt.getBeneficiaryOkAccountNumber();
                    }
                    out.append(receiver);
                    out.append(",");
                    // Card type is written in upper case, with the same MASTERPAY relabelling the
                    // PDF applies.
                    out.append((amt.getCardType().equalsIgnoreCase("masterpay") ? "Visa" : amt.getCardType()).toUpperCase());
                    out.append(",");
                    out.append(amt.getCardNumber());
                    out.append(",");

                    String total_amount = "";
                    DecimalFormat formatter = new DecimalFormat("##.00");
                    // Amount is formatted to two decimals with "##.00" and then formatAmountPlain,
                    // before its commas are removed.
                    if (!amt.getAmount().equals("")) {
                        total_amount = "" + AppUtils2.formatAmountPlain(formatter.format(amt.getAmount().floatValue()),AddWithdrawReportActivity.this);
                    }
                    out.append(total_amount.replace(",", ""));
                    out.append(",");
                    String fee = "";
                    if (!amt.getAmount().equals("")) {
                        // feeTotal sums fees as floats while writing the rows. A fee that does not
                        // parse throws, and the task returns false.
                        float total_fee = Float.parseFloat(amt.getAdminFee());
                        feeTotal += total_fee;
                        fee = "" + AppUtils2.formatAmountPlain(formatter.format(total_fee),AddWithdrawReportActivity.this);
                    }
                    out.append(fee.replace(",", ""));
                    out.append(",");
                    out.append(amt.getOkTransID());
                    out.append(",");
                    // The bank transaction id is written as stored, while the PDF prints "-" for
                    // an empty one.
                    out.append(amt.getBankTransID());
                    out.append(",");
                    String dt2 = DateFormatter.getInstance().format(amt.getDatenTime(),
                            DateFormatter.DateFormatType.LOCALE_T_SSS,
                            DateFormatter.DateFormatType.OUTPUT_DAY_DD_MMM_YYYY_HH_MM_SS_A_EXCEL_24);
                    // Commas in the date text become spaces so they do not add columns.
                    dt2 = dt2.replace(",", " ");
                    out.append(dt2);
                    out.append("\n");
                }
                out.append("\n");
                out.append(",");
                out.append("\n");
                // Totals line: "Total" with two empty columns, the amount total under the amount
                // column, then the fee total under the fee column.
                out.append("Total");
                out.append(",");
                out.append(",");
                out.append("");
                out.append(",");

                Double total_sellingAmount = 0.00;
                int cou1 = sortList.size();
                for (int i = 0; i < cou1; i++) {
                    total_sellingAmount += Double.parseDouble(sortList.get(i).getAmount().toString());
                }
                AppPreferences prefs = AppPreferences.getInstance();
                String lang_opt_name = prefs.get("lang","my");
                if (lang_opt_name.equals("en")) {
                    amount = "" + AppUtils2.formatAmountPlain(String.valueOf(total_sellingAmount),AddWithdrawReportActivity.this);
                } else {
                    amount = "" + AppUtils2.formatAmountPlain(String.valueOf(total_sellingAmount),AddWithdrawReportActivity.this);
                }
                out.append(amount.replace(",",""));
                out.append(",");
                out.append("");
                // The fee total uses String.valueOf on a double, so it prints like "1500.0" rather
                // than through formatAmountPlain.
                out.append("" + String.valueOf(feeTotal).replace(",", ""));

                out.flush();

                out.close();

                // Sharing starts from the background thread once the writer is closed.
                sendPDFfile(myFile, "Excel");

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Reloads the current sortList into a new adapter through AsyncTaskLoading, passing the
     * current sort flag and stored spinner positions. An empty list only raises a toast.
     */
    private void CallingAsync(String string) {
        if (sortList.size() == 0)
            AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
        else AsyncTaskLoading(string, ascendingORdescendingg, mFilter_spinnerPos
                , mAmount_spinnerPos, mPeriod_spinnerPos,
                "", "", false);
    }

    void onItemsLoadComplete() {
        // Stop refresh animation
        swipeContainer.setRefreshing(false);
    }

    /**
     * Flips the flag and returns its new value; any value other than "DESC" becomes "DESC".
     */
    private String checkASC_DESC() {
        if (ascendingORdescendingg.equals("DESC")) {
            ascendingORdescendingg = "ASC";
        } else {
            ascendingORdescendingg = "DESC";

        }
        return ascendingORdescendingg;
    }

    private void getProfileDatails() {
        arraylist_userDetails.clear();

        try {
            Profile basicProfile = ProfileStore.getInstance(getApplicationContext()).getBasicProfile();
            if (basicProfile != null) {
                arraylist_userDetails.add(basicProfile.getMobileNumber());
                arraylist_userDetails.add(basicProfile.getName());
                if (!(TextUtils.isEmpty(basicProfile.getAddress1()))) {
                    arraylist_userDetails.add(basicProfile.getAddress1());
                } else {
                    arraylist_userDetails.add("-");
                }
                if (TextUtils.isEmpty(basicProfile.getEmailID())) {
                    arraylist_userDetails.add("-");
                } else {
                    arraylist_userDetails.add(basicProfile.getEmailID());
                }
            } else {
                arraylist_userDetails.add("-");
                arraylist_userDetails.add("-");
                arraylist_userDetails.add("-");
                arraylist_userDetails.add("-");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        arraylist_userDetails.add(dateParser.format("",
                DateFormatter.DateFormatType.LOCALE_CURRENT,
                DateFormatter.DateFormatType.OUTPUT_DAY_DD_MMM_YYYY_HH_MM_SS_A));

        // The total covers listofSendMoney_Local_DB, the loaded list, not only the rows on screen.
        Double total_sellingAmount = 0.00;
        int cou1 = listofSendMoney_Local_DB.size();
        for (int i = 0; i < cou1; i++) {
            total_sellingAmount +=Double.parseDouble(listofSendMoney_Local_DB.get(i).getAmount().toString());
        }
        AppPreferences prefs = AppPreferences.getInstance();
        String lang_opt_name = prefs.get("lang","my");
        if(lang_opt_name.equals("en")) {
            arraylist_userDetails.add(""+ AppUtils2.formatAmountPlain(String.valueOf(total_sellingAmount),AddWithdrawReportActivity.this)+" MMK");
        }
        else {
            arraylist_userDetails.add("" + AppUtils2.formatAmountPlain(String.valueOf(total_sellingAmount),AddWithdrawReportActivity.this)+" MMK");
        }
    }

    /**
     * Formats epoch milliseconds as "EEE,dd-MMM-yyyy HH:mm:ss" in English, in the device's default
     * time zone.
     */
    public static String parseDateOnly(long timestamp) {
        Date date = new Date(timestamp);

        SimpleDateFormat sdf = new SimpleDateFormat("EEE,dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * True only when the key exists, is not JSON null, and its string is not
     * AppConstants2.NullText in any case; any exception returns false.
     */
    private static boolean validateData(JSONObject jsonObject, String jsonKey) {
        try {
            return (jsonObject.has(jsonKey)
                    && (jsonObject.getString(jsonKey) != null)
                    && (!(jsonObject.isNull(jsonKey)))
                    && (!(jsonObject.getString(jsonKey).equalsIgnoreCase(AppConstants2.NullText))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates and shows the progress dialog only when none exists yet; see prgDialog for why later
     * calls show nothing.
     */
    private void showDialog() {
        if (prgDialog == null) {
            prgDialog = new MessageProgressDialog(this
                    , getResources().getString(R.string.loading_msg), 0);
            prgDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnData) {
        super.onActivityResult(requestCode, resultCode, returnData);

    }

    @Override
    public void requestInternetIssue(int reqCode) {

    }

    @Override
    public <T> void response(int setTransactionID, T response) {

    }

    /**
     * Handles both steps of the load. Code 102 is the token response: its token type and access
     * token form the header for request 110, and they are also kept for pull-to-refresh. Code 110
     * is the record list, which is parsed into ReportClassModel rows and shown.
     */
    @Override
    public <T> void requestSuccess(int reqCode, T response) {
        if (reqCode == 102) {
            NetworkRequestSender requestSender = retrofitRequestAllCalls;
            String baseUrl = ApiUrls.baseUrl;
            String authHeader = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType) + " " + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken);
            AppPreferences prefs = AppPreferences.getInstance();
            // The list request goes out before the token fields are stored, with its header built
            // straight from the response text.
            requestSender.postFourStringsThird(110, baseUrl, authHeader, prefs.get("MOBILENO", ""));

            // Kept for the pull-to-refresh request, which sends the same header again.
            accessToken = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.AccessToken);
            tokenType = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.TokenType);
        } else if (reqCode == 110) {
            ArrayList<ReportClassModel> payDtoList = new ArrayList<>();
            try {
                // Spinners are refilled on every list response, so each goes back to its
                // placeholder row.
                loadSpinner();
                cancelDialog();
                swipeContainer.setRefreshing(false);
                isApiCalling = true;
                payDtoList.clear();
                // A body that is not a JSON array shows the no-data toast and the empty adapter,
                // disables the spinners and headers, and returns. setEnableView(true) enables them
                // again once a body parses.
                if (!(response.equals(""))) {
                    JSONArray jsnArray;
                    try {
                        jsnArray = new JSONArray(response.toString());
                        setEnableView(true);
                    } catch (JSONException e) {
                        AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
                        SendMoneyRecyclerview.setAdapter(emptyAdapter);
                        setEnableView(false);
                        return;
                    }


                    if (jsnArray.length() != 0) {


                        // Each absent or null field gets a placeholder: "xxxxxxx" for text fields
                        // and 0.00 for the amount. The bank transaction id ends as "xxxxxxx"
                        // through its second assignment.
                        for (int i = 0; i < jsnArray.length(); i++) {
                            JSONObject jsnObj = jsnArray.getJSONObject(i);
                            ReportClassModel payDtoObj = new ReportClassModel();

                            if (validateData(jsnObj, "CustomerPhoneNumber")) {
                                payDtoObj.setCustomerPhoneNumber(
                                        jsnObj.getString("CustomerPhoneNumber"));
                            } else {
                                payDtoObj.setCustomerPhoneNumber("xxxxxxx");
                            }
                            if (validateData(jsnObj, "SourceNumber")) {
                                payDtoObj.setSourceNumber(
                                        jsnObj.getString("SourceNumber"));
                            } else {
                                payDtoObj.setSourceNumber("xxxxxxx");
                            }
                            if (validateData(jsnObj, AppConstants2.BeneficiaryAccountNumber)) {
                                // The same beneficiary number fills both the full field and the
                                // without-country-code field.
                                payDtoObj.setBeneficiaryOkAccountNumber(
                                        jsnObj.getString(AppConstants2.BeneficiaryAccountNumber));
                                payDtoObj.setBeneficiaryOkAccountNumberWoCounCode(
                                        jsnObj.getString(AppConstants2.BeneficiaryAccountNumber));

                            } else {
                                payDtoObj.setBeneficiaryOkAccountNumber("xxxxxxx");
                                payDtoObj.setBeneficiaryOkAccountNumberWoCounCode("xxxxxxx");
                            }
                            if (validateData(jsnObj, AppConstants2.BeneficiaryName)) {
                                payDtoObj.setBeneficiaryName(
                                        jsnObj.getString(AppConstants2.BeneficiaryName));
                            } else {
                                payDtoObj.setBeneficiaryName("xxxxxxx");
                            }
                            // The amount is read as a double and narrowed to float.
                            if (validateData(jsnObj, String.valueOf(AppConstants2.Amount))) {
                                payDtoObj.setAmount((float) jsnObj.getDouble(
                                        String.valueOf(AppConstants2.Amount)));
                            } else {
                                payDtoObj.setAmount(0.00f);
                            }

                            if (validateData(jsnObj, AppConstants2.BranchName)) {
                                payDtoObj.setBranchName(
                                        jsnObj.getString(AppConstants2.BranchName));
                            } else {
                                payDtoObj.setBranchName("xxxxxxx");
                            }
                            if (validateData(jsnObj, AppConstants2.TransactionDate)) {
                                payDtoObj.setDatenTime(
                                        jsnObj.getString(AppConstants2.TransactionDate));
                            } else {
                                payDtoObj.setDatenTime("xxxxxxx");
                            }
                            if (validateData(jsnObj, "CardNumber")) {
                                payDtoObj.setCardNumber(
                                        jsnObj.getString("CardNumber"));
                            } else {
                                payDtoObj.setCardNumber("xxxxxxx");
                            }
                            if (validateData(jsnObj, "AddMoneyType")) {
                                if (i == 2) {
                                    payDtoObj.setCardType("Master Card");
                                } else {
                                    payDtoObj.setCardType(
                                            jsnObj.getString("AddMoneyType"));
                                }
                            } else {
                                payDtoObj.setCardType("xxxxxxx");
                            }
                            if (validateData(jsnObj, AppConstants2.OkTransactionId)) {
                                payDtoObj.setOkTransID(
                                        jsnObj.getString(AppConstants2.OkTransactionId));
                            } else {
                                payDtoObj.setOkTransID("xxxxxxx");
                            }
                            if (validateData(jsnObj, AppConstants2.BankTransactionId)) {
                                payDtoObj.setBankTransID(
                                        jsnObj.getString(AppConstants2.BankTransactionId));
                            } else {
                                payDtoObj.setBankTransID("");
                            }
                            if (validateData(jsnObj, AppConstants2.BankTransactionId)) {
                                payDtoObj.setBankTransID(
                                        jsnObj.getString(AppConstants2.BankTransactionId));
                            } else {
                                payDtoObj.setBankTransID("xxxxxxx");
                            }
                            if (validateData(jsnObj, AppConstants2.AdminFee)) {
                                payDtoObj.setAdminFee(
                                        jsnObj.getString(AppConstants2.AdminFee));
                            } else {
                                payDtoObj.setAdminFee("xxxxxxx");
                            }

                            payDtoList.add(payDtoObj);
                        }
                        // newListForAmount takes the parsed list only while it is empty; otherwise
                        // it is cleared.
                        if (newListForAmount.size() <= 0) {
                            newListForAmount = payDtoList;
                        } else {
                            newListForAmount.clear();
                        }

                        // The three list fields become one shared list object, while mTempData and
                        // amount_m get its items appended to whatever they already held.
                        listofSendMoney_Local_DB = payDtoList;
                        mTransition_selected = payDtoList;
                        mTranstionList = payDtoList;
                        mTempData.addAll(payDtoList);
                        amount_m.addAll(payDtoList);
                        serverList.clear();
                        serverList = mTransition_selected;
                        setAdapterToList(mTransition_selected);
                    }

                }
                // Spinner listeners are attached only here, after a list response, so spinner
                // activity before the first load triggers no filtering. A body that fails to parse
                // returns before this point.
                customTextViewAccountType.setOnItemSelectedListener(this);
                customTextViewAmount.setOnItemSelectedListener(this);
                customTextViewPeriod.setOnItemSelectedListener(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables or disables the three spinners and all eight sortable headers together.
     */
    private void setEnableView(boolean state) {
        customTextViewAccountType.setEnabled(state);
        customTextViewPeriod.setEnabled(state);
        customTextViewAmount.setEnabled(state);
        mBank_name.setEnabled(state);
        mTransactionID.setEnabled(state);
        mAccount_number.setEnabled(state);
        mAmount.setEnabled(state);
        mRec_name.setEnabled(state);
        mAccount_type.setEnabled(state);
        mDate.setEnabled(state);
        mBranch_name.setEnabled(state);
    }

    /**
     * Shows a list. It copies the list into sortList, resets searchData to the full list when no
     * spinner filters or to the copy otherwise, and binds a new adapter. Once a response has
     * arrived, an empty list shows the empty adapter and a toast instead.
     */
    private void setAdapterToList(ArrayList<ReportClassModel> list) {
        // Copying means later changes to the caller's list no longer reach what is shown.
        sortList = new ArrayList<>(list);
        searchData.clear();
        if ((customTextViewAccountType.getSelectedItemPosition() == 0
                || customTextViewAccountType.getSelectedItemPosition() == 6)
                && (customTextViewAmount.getSelectedItemPosition() == 0
                || customTextViewAmount.getSelectedItemPosition() == 7)
                && (customTextViewPeriod.getSelectedItemPosition() == 0
                || customTextViewPeriod.getSelectedItemPosition() == 3)) {
            searchData.addAll(mTranstionList);
        } else {
            searchData.addAll(sortList);
        }
        WrapContentLinearLayoutManager sendMoneyReceiverReportLRVLayoutManager1 = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new ReportRecyclerAdapter(sortList, this);
        SendMoneyRecyclerview.setHasFixedSize(true);
        adapter.notifyDataSetChanged();
        SendMoneyRecyclerview
                .setLayoutManager(sendMoneyReceiverReportLRVLayoutManager1);
        // Before the first response, an empty list still binds the normal adapter with no rows and
        // no toast.
        if ((sortList.size() == 0) && isApiCalling) {
            mTempData.addAll(sortList);
            AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
            SendMoneyRecyclerview.setAdapter(emptyAdapter);

        } else
            SendMoneyRecyclerview.setAdapter(adapter);

    }

    /**
     * Handles code 10098 only: it closes the progress dialog, and for a success body toasts and
     * reads "Code", showing a failure message if that key is absent.
     */
    @Override
    public <T> void requestSuccess(int reqCode, int tagCode, String response) {
        if (reqCode == 10098) {
            cancelDialog();
            if (ApiJsonHelper.isSuccessResponse(response)) {
                Toast.makeText(this, "Done got it", Toast.LENGTH_SHORT).show();
                try {
                    new JSONObject(response).getString("Code");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, getString(R.string.failure_msg2));
                }
            }
        }
    }

    private void cancelDialog() {
        if (prgDialog != null && prgDialog.isShowing()) {
            prgDialog.dismiss();
        }
    }

    /**
     * Failures on the single-argument path are handed to the success handler. For 110, an error
     * body is therefore parsed as a list, and a body that is not an array shows no data.
     */
    @Override
    public <T> void requestFailure(int reqCode, T errorResponse) {
        requestSuccess(reqCode, errorResponse);
    }

    @Override
    public <T> void requestFailure(int reqCode, int tagCode, String response) {

    }

    /**
     * Applies a spinner pick after resetting all sort states and arrows. Choosing position 0 with
     * every spinner unfiltered shows the full list, or the search result when the search row is
     * open. Otherwise the tag decides: amount and account type rerun combinationFilter, and period
     * position 0 reruns it, 1 opens the date-range dialog, and 2 the month picker.
     */
    public void filter_popup(String[] list, int posoftitem, String filter) {
        ResetArrow();
        receiverAscDesc = 0;
        branchAscDesc = 0;
        bankNameAscDesc = 0;
        amtAscDesc = 0;
        feeAscDesc = 0;
        okTransIdAscDesc = 0;
        bankTransIdAscDesc = 0;
        dateTimeAscDesc = 0;
        if (posoftitem == 0
                && (customTextViewAccountType.getSelectedItemPosition() == 0 || customTextViewAccountType.getSelectedItemPosition() == 6)
                && (customTextViewAmount.getSelectedItemPosition() == 0 || customTextViewAmount.getSelectedItemPosition() == 7)
                && (customTextViewPeriod.getSelectedItemPosition() == 0 || customTextViewPeriod.getSelectedItemPosition() == 3)
                ) {
            // Reruns the search over the full list using the text still in the field, so an open
            // search survives clearing the filters.
            if (research_edt.getVisibility() == View.VISIBLE) {
                Set<ReportClassModel> filteredListToRemoveDuplicate = new HashSet<>();
                ArrayList<ReportClassModel> filteredList = new ArrayList<>();
                for (ReportClassModel item : mTranstionList) {

                    String reverokTransId  = "";
                    String benefokAccountNumber_WoPrefix = item.getBeneficiaryOkAccountNumber().substring(4);
                    String benefokAccountNumber = "0"+benefokAccountNumber_WoPrefix;
                    if ((item.getOkTransID()!=null) && (item.getOkTransID().length()>0)) {

                        int orderAmount = Integer.parseInt(item.getOkTransID());
                        reverokTransId = new StringBuilder(String.valueOf(orderAmount)).reverse().toString();
                    }
                    System.out.println("reverokTransId:"+reverokTransId+":okTransId:"+item.getOkTransID()+ ":mobile:"+item.getBeneficiaryOkAccountNumber()+":benefokAccountNumber:"+benefokAccountNumber_WoPrefix);
                    if (item.getCardType().toLowerCase().contains(simpleSearchView.getText().toString().toLowerCase()) ||
                            item.getAmount().toString().contains(simpleSearchView.getText().toString()) ||
                            item.getBeneficiaryOkAccountNumber().contains(simpleSearchView.getText().toString()) ||
                            benefokAccountNumber.contains(simpleSearchView.getText().toString()) ||
                            benefokAccountNumber_WoPrefix.contains(simpleSearchView.getText().toString()) ||
                            benefokAccountNumber_WoPrefix.startsWith(simpleSearchView.getText().toString()) ||
                            item.getAdminFee().contains(simpleSearchView.getText().toString()) ||
                            item.getBankTransID().startsWith(simpleSearchView.getText().toString()) ||
                            item.getBankTransID().contains(simpleSearchView.getText().toString()) ||
                            item.getOkTransID().startsWith(simpleSearchView.getText().toString()) ||
                            item.getOkTransID().contains(simpleSearchView.getText().toString())||
                            reverokTransId.contains(simpleSearchView.getText().toString())
                            ) {
                        filteredListToRemoveDuplicate.add(item);
                    }
                }
                filteredList.clear();
                filteredList.addAll(filteredListToRemoveDuplicate);
                setAdapterToList(filteredList);

            } else setAdapterToList(mTranstionList);
        } else {


            // Labels captured before dispatch; only the amountSpinnerValue name differs from what
            // it logs.
            bankSpinnerValue = customTextViewAccountType.getSelectedItem().toString();
            periodSpinnerValue = customTextViewPeriod.getSelectedItem().toString();
            amountSpinnerValue = customTextViewAmount.getSelectedItem().toString();
            Log.d("amountSpinnerValue", "" + customTextViewAccountType.getSelectedItemPosition());

            switch (filter) {

                case "amount":
                    // Position below 8, so every selectable amount row reaches the filter.
                    if (customTextViewAmount.getSelectedItemPosition() < 8) {
                        combinationFilter();
                    }
                    break;


                case "period":
                    hasFilter = true;
                    if (posoftitem == 0) {
                        hasFilter = false;
                        // Switching the default locale to English makes date formats created later
                        // without a locale, such as those in combinationFilter, parse English
                        // text.
                        Locale.setDefault(Locale.ENGLISH);
                        combinationFilter();
                    } else if (posoftitem == 1) {
                        Locale.setDefault(Locale.ENGLISH);
                        popup_dialog_for();
                    } else {
                        Locale.setDefault(Locale.ENGLISH);
                        initMonthPicker();
                    }
                    break;


                case "filter":
                    if (customTextViewAccountType.getSelectedItemPosition() < 6) {
                        combinationFilter();
                    }
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * Recomputes amount_m from the three spinners and the search text. The base is the search
     * result over mTranstionList when the search row is open, otherwise listofSendMoney_Local_DB.
     * Each record is kept when it passes one case of a chain covering each mix of card type,
     * amount range and period. The result is shown and copied into mTempData and searchData, and
     * an exception stops the run before anything is shown.
     */
    private void combinationFilter() {
        try {
            Set<ReportClassModel> filteredListWithSearch = new HashSet<>();
            ArrayList<ReportClassModel> filteredList = new ArrayList<>();
            // Search matches gather in a HashSet, so the base order is lost before filtering.
            if (research_edt.getVisibility() == View.VISIBLE) {
                searchData.clear();
                searchData.addAll(mTranstionList);
                for (ReportClassModel item : searchData) {
                    String reverokTransId  = "";
                    String benefokAccountNumber_WoPrefix = item.getBeneficiaryOkAccountNumber().substring(4);
                    String benefokAccountNumber = "0"+benefokAccountNumber_WoPrefix;
                    if ((item.getOkTransID()!=null) && (item.getOkTransID().length()>0)) {

                        int orderAmount = Integer.parseInt(item.getOkTransID());
                        reverokTransId = new StringBuilder(String.valueOf(orderAmount)).reverse().toString();
                    }
                    System.out.println("reverokTransId:"+reverokTransId+":okTransId:"+item.getOkTransID()+ ":mobile:"+item.getBeneficiaryOkAccountNumber()+":benefokAccountNumber:"+benefokAccountNumber_WoPrefix);
                    if (item.getCardType().toLowerCase().contains(simpleSearchView.getText().toString().toLowerCase()) ||
                            item.getAmount().toString().contains(simpleSearchView.getText().toString()) ||
                            item.getBeneficiaryOkAccountNumber().contains(simpleSearchView.getText().toString()) ||
                            benefokAccountNumber.contains(simpleSearchView.getText().toString()) ||
                            benefokAccountNumber_WoPrefix.contains(simpleSearchView.getText().toString()) ||
                            benefokAccountNumber_WoPrefix.startsWith(simpleSearchView.getText().toString()) ||
                            item.getAdminFee().contains(simpleSearchView.getText().toString()) ||
                            item.getBankTransID().startsWith(simpleSearchView.getText().toString()) ||
                            item.getBankTransID().contains(simpleSearchView.getText().toString()) ||
                            item.getOkTransID().startsWith(simpleSearchView.getText().toString()) ||
                            item.getOkTransID().contains(simpleSearchView.getText().toString())||
                            reverokTransId.contains(simpleSearchView.getText().toString())
                            ) {
                        filteredListWithSearch.add(item);
                    }
                }
                filteredList.clear();
                filteredList.addAll(filteredListWithSearch);
            } else if (!((customTextViewAccountType.getSelectedItemPosition() == 0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                    && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)
                    && (customTextViewPeriod.getSelectedItemPosition() == 0|| customTextViewPeriod.getSelectedItemPosition() == 3))) {
                filteredList.addAll(listofSendMoney_Local_DB);
            } else {
                filteredList.addAll(listofSendMoney_Local_DB);
            }
            // Cleared before the loop, so amount_m only ever holds this run's matches.
            amount_m.clear();
            for (ReportClassModel amt : filteredList) {
                // Date range alone: keeps records whose time lies between cStartDate and cToDate,
                // both ends included.
                if (customTextViewPeriod.getSelectedItemPosition() == 1
                        && (customTextViewAccountType.getSelectedItemPosition() == 0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                        && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)) {
                    String statDate = amt.getDatenTime().replace("T", " ");
                    // DateFormat.parse ignores trailing text, so a ".SSS" fraction after the
                    // seconds is simply not read.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateCheckInDate = simpleDateFormat.parse(statDate);
                    Boolean b1 = checkBetween(dateCheckInDate, cStartDate.getTime(), cToDate.getTime());
                    if (b1) {
                        amount_m.add(amt);
                    }


                } else if (customTextViewPeriod.getSelectedItemPosition() == 2
                        && (customTextViewAccountType.getSelectedItemPosition() == 0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                        && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)) {

                    // Month alone: the time is formatted as dd-MM-yyyy and split on "-"; field 1
                    // is compared with cMonth and field 2, the year, with cYear. For example
                    // "07-03-yyyy" matches cMonth 3 when the year also matches.
                    String dt2 = DateFormatter.getInstance().format(amt.getDatenTime(),
                            DateFormatter.DateFormatType.LOCALE_T_SSS,
                            DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY);
                    String[] finaldate = dt2.split("-");
                    int date = Integer.parseInt(finaldate[2]);
                    int month = Integer.parseInt(finaldate[1]);
                    if (month == cMonth && date == cYear) {
                        amount_m.add(amt);
                    }

                } else {
                    String amt_String[];
                    // With the amount spinner on "all" or its hint, a dummy 0 to 0 range is used;
                    // the amount cases below require other positions, so it is never applied.
                    if ((customTextViewAmount.getSelectedItem().toString().toLowerCase().equalsIgnoreCase("all") || customTextViewAmount.getSelectedItem().toString().toLowerCase().equalsIgnoreCase("amount"))) {
                        amt_String = new String[]{"0", "0"};
                    } else {

                        // A range label is split on a spaced en dash after removing commas, e.g.
                        // "1,001 – 10,000" gives "1001" and "10000", and both bounds are inclusive
                        // below.
                        amt_String = customTextViewAmount.getSelectedItem().toString().replace(",", "").split(" \u2013 ");
                    }

                    // English form of the selected card label. A record matches when this label,
                    // with spaces removed and lower-cased, contains the record's card type treated
                    // the same way; e.g. a label "Ab Cd" matches a type "abcd".
                    String Name=getCardTypeEn(customTextViewAccountType.getSelectedItem().toString());
                    String statDate = amt.getDatenTime().replace("T", " ");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateCheckInDate = simpleDateFormat.parse(statDate);
                    // Cases in order: none; card; range; amount and range; card and amount; card
                    // and range; card and month; month; amount; amount and month; card, amount and
                    // range; card, amount and month. The first case whose spinner pattern fits
                    // decides alone whether the record is added.
                    if ((customTextViewAccountType.getSelectedItemPosition() == 0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                            && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)
                            && (customTextViewPeriod.getSelectedItemPosition() == 0|| customTextViewPeriod.getSelectedItemPosition() == 3)) {
                        amount_m.add(amt);
                    } else if (Name.replaceAll("\\s", "").toLowerCase().contains(amt.getCardType().replaceAll("\\s", "").toLowerCase())
                            && customTextViewAccountType.getSelectedItemPosition() > 0
                            && customTextViewAccountType.getSelectedItemPosition() < 7

                            && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)

                            && (customTextViewPeriod.getSelectedItemPosition() == 0|| customTextViewPeriod.getSelectedItemPosition() == 3)) {
                        amount_m.add(amt);
                    } else if ((customTextViewAccountType.getSelectedItemPosition() == 0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                            && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)
                            && customTextViewPeriod.getSelectedItemPosition() == 1
                            && (checkBetween(dateCheckInDate, cStartDate.getTime(), cToDate.getTime()))) {
                        amount_m.add(amt);
                    } else if ( (customTextViewAccountType.getSelectedItemPosition() == 0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                            && customTextViewAmount.getSelectedItemPosition() > 0
                            && customTextViewAmount.getSelectedItemPosition() < 8
                            &&
                            ((amt.getAmount() >= Double.parseDouble(amt_String[0]))

                            && (amt.getAmount() <= Double.parseDouble(amt_String[1])))
                            && customTextViewPeriod.getSelectedItemPosition() == 1
                            && (checkBetween(dateCheckInDate, cStartDate.getTime(), cToDate.getTime()))) {
                        amount_m.add(amt);
                    } else if (Name.replaceAll("\\s", "").toLowerCase().contains(amt.getCardType().replaceAll("\\s", "").toLowerCase())
                            && customTextViewAccountType.getSelectedItemPosition() > 0
                            && customTextViewAccountType.getSelectedItemPosition() < 7
                            && customTextViewAmount.getSelectedItemPosition() > 0
                            && customTextViewAmount.getSelectedItemPosition() < 8
                            &&
                            ((amt.getAmount() >= Double.parseDouble(amt_String[0]))

                            && (amt.getAmount() <= Double.parseDouble(amt_String[1])))
                            && (customTextViewPeriod.getSelectedItemPosition() == 0|| customTextViewPeriod.getSelectedItemPosition() == 3)) {
                        amount_m.add(amt);
                    }
                    else if (Name.replaceAll("\\s", "").toLowerCase().contains(amt.getCardType().replaceAll("\\s", "").toLowerCase())
                            && customTextViewAccountType.getSelectedItemPosition() > 0
                            && customTextViewAccountType.getSelectedItemPosition() < 7

                            && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)

                            && customTextViewPeriod.getSelectedItemPosition() == 1

                            && (checkBetween(dateCheckInDate, cStartDate.getTime(), cToDate.getTime()))) {

                        amount_m.add(amt);
                    } else if (Name.replaceAll("\\s", "").toLowerCase().contains(amt.getCardType().replaceAll("\\s", "").toLowerCase())
                            && customTextViewAccountType.getSelectedItemPosition() > 0
                            && customTextViewAccountType.getSelectedItemPosition() < 7

                            && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)
                            && customTextViewPeriod.getSelectedItemPosition() == 2) {

                        String dt2 = DateFormatter.getInstance().format(amt.getDatenTime(),
                                DateFormatter.DateFormatType.LOCALE_T_SSS,
                                DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY);
                        String[] finaldate = dt2.split("-");
                        int date = Integer.parseInt(finaldate[2]);
                        int month = Integer.parseInt(finaldate[1]);
                        if (month == cMonth && date == cYear) {
                            amount_m.add(amt);
                        }
                    }
                    else if ((customTextViewAccountType.getSelectedItemPosition() == 0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                            && (customTextViewAmount.getSelectedItemPosition() == 0|| customTextViewAmount.getSelectedItemPosition() == 7)
                            && customTextViewPeriod.getSelectedItemPosition() == 2) {
                        String dt2 = DateFormatter.getInstance().format(amt.getDatenTime(),
                                DateFormatter.DateFormatType.LOCALE_T_SSS,
                                DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY);
                        String[] finaldate = dt2.split("-");
                        int date = Integer.parseInt(finaldate[2]);
                        int month = Integer.parseInt(finaldate[1]);
                        if (month == cMonth && date == cYear) {
                            amount_m.add(amt);
                        }
                    }
                    else if ((customTextViewAccountType.getSelectedItemPosition()==0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                            && customTextViewAmount.getSelectedItemPosition() > 0
                            && customTextViewAmount.getSelectedItemPosition() < 8
                            &&
                            ((amt.getAmount() >= Double.parseDouble(amt_String[0]))

                            && (amt.getAmount()
                            <= Double.parseDouble(amt_String[1])))
                            && (customTextViewPeriod.getSelectedItemPosition() == 0|| customTextViewPeriod.getSelectedItemPosition() == 3)) {
                        amount_m.add(amt);
                    }  else if ((customTextViewAccountType.getSelectedItemPosition() == 0|| customTextViewAccountType.getSelectedItemPosition() == 6)
                            && customTextViewAmount.getSelectedItemPosition() > 0
                            && customTextViewAmount.getSelectedItemPosition() < 8
                            &&
                            ((amt.getAmount()
                                    >= Double.parseDouble(amt_String[0]))

                                    && (amt.getAmount()
                                    <= Double.parseDouble(amt_String[1])))
                            && customTextViewPeriod.getSelectedItemPosition() == 2) {
                        String dt2 = DateFormatter.getInstance().format(amt.getDatenTime(),
                                DateFormatter.DateFormatType.LOCALE_T_SSS,
                                DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY);
                        String[] finaldate = dt2.split("-");
                        int date = Integer.parseInt(finaldate[2]);
                        int month = Integer.parseInt(finaldate[1]);
                        if (month == cMonth && date == cYear) {
                            amount_m.add(amt);
                        }
                    }
                    else if (Name.replaceAll("\\s", "").toLowerCase().contains(amt.getCardType().replaceAll("\\s", "").toLowerCase())
                            && customTextViewAccountType.getSelectedItemPosition() > 0
                            && customTextViewAccountType.getSelectedItemPosition() < 7
                            && customTextViewAmount.getSelectedItemPosition() > 0
                            && customTextViewAmount.getSelectedItemPosition() < 8
                            &&
                            ((amt.getAmount()
                                    >= Double.parseDouble(amt_String[0]))

                                    && (amt.getAmount()
                                    <= Double.parseDouble(amt_String[1])))
                            && customTextViewPeriod.getSelectedItemPosition() == 1
                            && (checkBetween(dateCheckInDate, cStartDate.getTime(), cToDate.getTime()))) {
                        amount_m.add(amt);
                    }else if (Name.replaceAll("\\s", "").toLowerCase().contains(amt.getCardType().replaceAll("\\s", "").toLowerCase())
                            && customTextViewAccountType.getSelectedItemPosition() > 0
                            && customTextViewAccountType.getSelectedItemPosition() < 7
                            && customTextViewAmount.getSelectedItemPosition() > 0
                            && customTextViewAmount.getSelectedItemPosition() < 8
                            &&
                            ((amt.getAmount()
                                    >= Double.parseDouble(amt_String[0]))

                                    && (amt.getAmount()
                                    <= Double.parseDouble(amt_String[1])))
                            && customTextViewPeriod.getSelectedItemPosition() == 2) {
                        String dt2 = DateFormatter.getInstance().format(amt.getDatenTime(),
                                DateFormatter.DateFormatType.LOCALE_T_SSS,
                                DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY);
                        String[] finaldate = dt2.split("-");
                        int date = Integer.parseInt(finaldate[2]);
                        int month = Integer.parseInt(finaldate[1]);
                        if (month == cMonth && date == cYear) {
                            amount_m.add(amt);
                        }
                    }
                }


            }

            setAdapterToList(amount_m);
            mTempData.clear();
            mTempData.addAll(amount_m);
            searchData.clear();
            searchData.addAll(amount_m);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Inclusive on both ends: a time equal to the start or the end counts as inside.
     */
    public boolean checkBetween(Date CheckInDate, Date StartTime, Date EndTime) {
        return CheckInDate.compareTo(StartTime) >= 0 && CheckInDate.compareTo(EndTime) <= 0;
    }

    /**
     * Clears filter_m, then filters the list on screen by card type.
     */
    private void filterByBank(int position){
        filter_m.clear();
        filterByBankNoSelect(position);
    }

    /**
     * Position 0 sets all three spinners to 0 and shows the full list. Positions 1 to 5 each keep
     * records whose lower-cased card type contains a fixed code for that position. The source is
     * the full list, or the rows on screen when the same position is chosen twice in a row.
     */
    private void filterByBankNoSelect(int pos){
        hasFilter = true;
        if(pos==0){
            accTypeTemp = 0;
            hasFilter=false;
            customTextViewAccountType.setSelection(pos);
            customTextViewAmount.setSelection(0);
            customTextViewPeriod.setSelection(0);
            setAdapterToList(mTranstionList);

            return;
        }

        ArrayList<ReportClassModel> model = new ArrayList<>();
        ArrayList<ReportClassModel> list_filter;
        // Reusing the rows on screen only when accTypeTemp equals the new position lets a repeated
        // pick narrow what is shown.
        if(accTypeTemp!=0){
            if(accTypeTemp==pos)
                list_filter = adapter.reportItems;
            else
                list_filter = listofSendMoney_Local_DB;
        }else
            list_filter = listofSendMoney_Local_DB;

        model.clear();

        for (ReportClassModel item : list_filter) {
            switch (pos) {
                case 1:
                    accTypeTemp=1;
                    if (item.getCardType().toLowerCase().contains("mpu")) {
                        model.add(item);
                    }
                    break;
                case 2:
                    accTypeTemp=2;
                    if (item.getCardType().toLowerCase().contains("visapay")) {
                        model.add(item);
                    }
                    break;
                case 3:
                    accTypeTemp=3;
                    if (item.getCardType().toLowerCase().contains("masterpay")) {
                        model.add(item);
                    }
                    break;
                case 4:
                    accTypeTemp=4;
                    if (item.getCardType().toLowerCase().contains("cbpay")) {
                        model.add(item);
                    }
                    break;
                case 5:
                    accTypeTemp=5;
                    if (item.getCardType().toLowerCase().contains("kbzdirectpay")) {
                        model.add(item);
                    }
                    break;

            }
        }

        setAdapterToList(model);

    }

    /**
     * Buckets records by amount for positions 1 to 7: above 0 up to 1000, 1001 to 10000, 10001 to
     * 50000, 50001 to 100000, 100001 to 200000, 200001 to 500000, and 500001 upward. Position 0
     * sets all spinners to 0 and shows the full list.
     */
    private void amountFilter(int pos){
        hasFilter = true;
        calling = false;
        amount_m.clear();
        amountPosition = pos;
        if(pos==0){
            amtTemp = 0;
            hasFilter=false;
            customTextViewAccountType.setSelection(0);
            customTextViewAmount.setSelection(0);
            customTextViewPeriod.setSelection(0);
            setAdapterToList(mTranstionList);

            return;
        }

        ArrayList<ReportClassModel> list_filter;

        if(accTypeTemp!=0){
            if(accTypeTemp==pos)
                list_filter = adapter.reportItems;
            else
                list_filter = listofSendMoney_Local_DB;
        }else
            list_filter = listofSendMoney_Local_DB;
        // The bucket loop runs when the account type is "all" or its hint, or when the amount
        // spinner sits at 0 or 8; otherwise an empty amount_m is shown.
        if(customTextViewAccountType.getSelectedItemPosition()==0||customTextViewAccountType.getSelectedItemPosition()==6
                || customTextViewAmount.getSelectedItemPosition()==0
                || customTextViewAmount.getSelectedItemPosition()==8
        ) {
            for (ReportClassModel item : list_filter) {

                switch (pos) {
                    case 1:

                        if (Double.valueOf(item.getAmount()) > 0 && Double.valueOf(item.getAmount()) <= 1000) {
                            amount_m.add(item);
                        }

                        break;
                    case 2:

                        if (Double.valueOf(item.getAmount()) >= 1001 && Double.valueOf(item.getAmount()) <= 10000) {
                            amount_m.add(item);
                        }

                        break;
                    case 3:

                        if (Double.valueOf(item.getAmount()) >= 10001 && Double.valueOf(item.getAmount()) <= 50000) {
                            amount_m.add(item);
                        }

                        break;
                    case 4:

                        if (Double.valueOf(item.getAmount()) >= 50001 && Double.valueOf(item.getAmount()) <= 100000) {
                            amount_m.add(item);
                        }

                        break;
                    case 5:

                        if (Double.valueOf(item.getAmount()) >= 100001 && Double.valueOf(item.getAmount()) <= 200000) {
                            amount_m.add(item);
                        }

                        break;

                    case 6:

                        if (Double.valueOf(item.getAmount()) >= 200001 && Double.valueOf(item.getAmount()) <= 500000) {
                            amount_m.add(item);
                        }

                        break;
                    case 7:

                        if (Double.valueOf(item.getAmount()) >= 500001) {
                            amount_m.add(item);
                        }

                        break;


                }
            }

        }


        setAdapterToList(amount_m);
    }

    /**
     * Maps a card label in the current language to the same label from English resources by
     * comparing it with each localized string. Any other label, including "all", maps to the
     * English hint text.
     */
    private String getCardTypeEn(String string){
        Configuration activityConf =  getResources().getConfiguration();

        activityConf.locale = new Locale("en");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Resources resources = new Resources(getAssets(),dm,activityConf);
        String Name="";
        if(string.equals(getString(R.string.net_banking_cb))) {

            Name=resources.getString(R.string.net_banking_cb);
        }
        else if(string.equals(getString(R.string.net_banking_kbz))) {

            Name=resources.getString(R.string.net_banking_kbz);
        }
        else if(string.equals(getString(R.string.mpu))) {
            Name=resources.getString(R.string.mpu);
        }else if(string.equals(getString(R.string.visa))) {
            Name=resources.getString(R.string.visa);
        }
        else if(string.equals(getString(R.string.master))) {
            Name=resources.getString(R.string.master);

        }
        else {
            Name=resources.getString(R.string.am_acct_type);
        }
        return Name;
    }

    /**
     * Maps a localized card label to a fixed code string; a label matching none of them returns
     * "".
     */
    private String getCardTypeEnStr(String string){
        Configuration activityConf =  getResources().getConfiguration();

        activityConf.locale = new Locale("en");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        new Resources(getAssets(),dm,activityConf);
        String Name="";
        if(string.equals(getString(R.string.net_banking_cb))) {

            Name="CBBANK";
        }
        else if(string.equals(getString(R.string.net_banking_kbz))) {

            Name="KBZBANK";
        }
        else if(string.equals(getString(R.string.mpu))) {
            Name="mpu";
        }else if(string.equals(getString(R.string.visa))) {
            Name="visa";
        }
        else if(string.equals(getString(R.string.master))) {
            Name="MasterCard";

        }
        return Name;
    }

    /**
     * Builds nameFilter. A non-null constraint with loaded data refills mTransition_selected from
     * mTranstionList when the constraint is empty, and reports its size. With nothing loaded it
     * returns null results, and publishing only refreshes the adapter.
     */
    public void filterInit() {
        nameFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    if (mTranstionList == null) {
                        return null;
                    } else if (mTranstionList.size() == 0) {
                        return null;
                    }


                    mTransition_selected.clear();
                    if (constraint.equals("")) {
                        for (ReportClassModel item : mTranstionList) {
                            mTransition_selected.add(item);
                        }
                    }
                    if (!constraint.equals("")) {
                        for (ReportClassModel item : mTranstionList) {
                        }
                    }

                    if (mTransition_selected != null) {
                        mTransition_selected.size();
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = mTransition_selected;
                    filterResults.count = mTransition_selected.size();

                    return filterResults;
                }

                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults newFilterResults) {
                try {


                    if (newFilterResults != null && newFilterResults.count > 0) {


                        adapter.notifyDataSetChanged();
                    } else {


                        adapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Sorts the given list in place by getTransactionTime strings. Null or empty times, and any
     * compareTo value other than -1 or 1, count as equal.
     */
    private void sortDataByDate(ArrayList<ReportClassModel> sendMoneyList) {
        Collections.sort(sendMoneyList, new Comparator<ReportClassModel>() {
            @Override
            public int compare(ReportClassModel currentTrack, ReportClassModel nextTrack) {
                if (currentTrack.getTransactionTime() != null && nextTrack.getTransactionTime() != null) {
                    if (!currentTrack.getTransactionTime().equals("") && !nextTrack.getTransactionTime().equals(""))
                        return (currentTrack.getTransactionTime().compareTo(nextTrack.getTransactionTime()) == -1) ?
                                (-1) : ((currentTrack.getTransactionTime().compareTo(nextTrack.getTransactionTime()) == 1) ? (1) : (0));
                }
                return 0;
            }
        });
    }

    /**
     * Intersects filter_m and amount_m by trimmed bank transaction id. Starting from filter_m,
     * each list keeps the items whose id appears in the running set, so the result holds amount_m
     * objects that share an id with a filter_m item. That result replaces mTransition_selected,
     * with a toast when it is empty.
     */
    public void masterFiltering() {
        List<ArrayList<ReportClassModel>> list = new ArrayList<>();
        list.add(filter_m);
        list.add(amount_m);
        mTransition_selected.clear();
        Set<ReportClassModel> set1 = new HashSet<>(list.get(0));
        // Retain only common items
        for (ArrayList<ReportClassModel> list2 : list) {
            Set<ReportClassModel> set2 = new HashSet<>();
            for (ReportClassModel item1 : list2) {
                for (ReportClassModel item2 : set1) {
                    if (item2.getBankTransID().trim().equals(item1.getBankTransID().trim())) {
                        set2.add(item1);
                    }
                }
            }
            set1 = set2;
        }
        Iterator set1Iteration = set1.iterator();
        if (set1Iteration != null) {
            while (set1Iteration.hasNext()) {
                mTransition_selected.add((ReportClassModel) set1Iteration.next());
            }
        }


        if (mTransition_selected == null) {
            AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
            mTransition_selected.clear();
        }

        if (mTransition_selected.size() == 0) {
            AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
            mTransition_selected.clear();
        }
        System.out.println("mTransition_selected size : " + mTransition_selected.size());
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Date-range dialog with from and to pickers whose limits AppUtils2 sets. Done closes it and
     * posts the work to the current looper. That work builds the start and end of the chosen days,
     * formats both dates for the PDF, clears pdfMonth and reruns combinationFilter.
     */
    public void popup_dialog_for() {
        if (mTranstionList == null) {
            AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
            return;
        }
        if (mTranstionList.size() == 0) {
            AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.new_calender_layout, null, false);
        final DatePicker datePickerFrom = (DatePicker) alertLayout.findViewById(R.id.from);
        final DatePicker datePickerTo = (DatePicker) alertLayout.findViewById(R.id.to);
        CustomButton done = (CustomButton) alertLayout.findViewById(R.id.done);
        CustomTextView tvFrom = (CustomTextView) alertLayout.findViewById(R.id.from_text);
        CustomTextView tvTo = (CustomTextView) alertLayout.findViewById(R.id.to_text);


        tvFrom.setVisibility(View.VISIBLE);
        tvTo.setVisibility(View.VISIBLE);


        datePickerFrom.setCalendarViewShown(false);
        datePickerTo.setCalendarViewShown(false);

        // Applied before the version check as well, so both API paths start from the same limits.
        AppUtils2.setDatePickerLimits(datePickerFrom, datePickerTo);

        final Calendar cal = Calendar.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils2.setDatePickerLimits(datePickerFrom, datePickerTo);

            // On API 23 and up the from picker starts at today, and its change listener from
            // AppUtils2 is given the to picker.
            datePickerFrom.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), AppUtils2.createDateChangedListener(datePickerTo));
        } else {

            datePickerTo.setMaxDate(new Date().getTime() - 1000);
            datePickerFrom.setMaxDate(System.currentTimeMillis());
        }

        fYear = cal.get(Calendar.YEAR);

        fDay = cal.get(Calendar.DATE);
        fMonth = (cal.get(Calendar.MONTH)) - 1;

        ToYear = cal.get(Calendar.YEAR);
        ToDay = cal.get(Calendar.DATE);

        ToMonth = cal.get(Calendar.MONTH);


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                search_Paramter = 2;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Calendar cal = Calendar.getInstance();
                            Calendar cal1 = Calendar.getInstance();

                            cal.set(fYear, fMonth, fDay - 1);
                            cal1.set(ToYear, ToMonth, ToDay + 1);

                            // The range runs from the start of the from day to the end of the to
                            // day, so both chosen days are included in full.
                            cStartDate = AppUtils2.buildStartOfDayCalendar(datePickerFrom.getDayOfMonth(), datePickerFrom.getMonth(), datePickerFrom.getYear());
                            cToDate = AppUtils2.buildEndOfDayCalendar(datePickerTo.getDayOfMonth(), datePickerTo.getMonth(), datePickerTo.getYear());
                            if (period_m == null) {
                                period_m = new ArrayList<>();
                                AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
                            }

                            period_m.clear();

                            int sDayOfDate = datePickerFrom.getDayOfMonth();
                            // DatePicker months are zero based, so one is added before building
                            // the "d-M-yyyy" texts; picker month 0 becomes 1.
                            int sMonth = datePickerFrom.getMonth() + 1;
                            int sYear = datePickerFrom.getYear();

                            int eDayOfDate = datePickerTo.getDayOfMonth();
                            int eMonth = datePickerTo.getMonth() + 1;
                            int eYear = datePickerTo.getYear();

                            String sDate = sDayOfDate + "-" + sMonth + "-" + sYear;
                            String eDate = eDayOfDate + "-" + eMonth + "-" + eYear;
                            // Both texts are converted to dd-MMM-yyyy for the PDF period row.
                            pdfFromDate = DateFormatter.getInstance().format(sDate,
                                    DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY,
                                    DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                            pdfToDate = DateFormatter.getInstance().format(eDate,
                                    DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY,
                                    DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                            pdfMonth = "";

                            combinationFilter();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        dialog.setContentView(alertLayout);
        dialog.setCancelable(true);
        dialog.show();
    }

    // For Picker Month

    public void initMonthPicker() {
        // Month picker. It reuses the range layout with the to picker and the labels hidden, and
        // also hides the day column, leaving only month and year to choose. Done stores the
        // 1-based month and the year, builds the PDF month text, clears the date range and reruns
        // combinationFilter.
        period_m.clear();
        if (mTranstionList == null) {
            AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
            return;
        }
        if (mTranstionList.size() == 0) {
            AppUtils2.showCenterToast(getApplicationContext(), getResources().getString(R.string.nodatapresent));
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.new_calender_layout, null, false);
        final DatePicker datePickerFrom = (DatePicker) alertLayout.findViewById(R.id.from);
        final DatePicker datePickerTo = (DatePicker) alertLayout.findViewById(R.id.to);
        // Hidden here and again below, so only the from picker is visible.
        datePickerTo.setVisibility(View.GONE);
        final CustomTextView tvFrom = (CustomTextView) alertLayout.findViewById(R.id.from_text);
        final CustomTextView tvTo = (CustomTextView) alertLayout.findViewById(R.id.to_text);
        final CustomButton done = (CustomButton) alertLayout.findViewById(R.id.done);

        datePickerFrom.setMaxDate(System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH); // Note: zero based!
        day = calendar.get(Calendar.DAY_OF_MONTH);

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (period_m == null) {
                                period_m = new ArrayList<>();
                            }
                            monthSelection = AppUtils2.buildMonthYearCalendar(datePickerFrom.getMonth(), datePickerFrom.getYear());
                            System.out.println("Clicked month done : mTranstionList size : " + mTranstionList.size());

                            // Stored 1-based to match the month field that combinationFilter reads
                            // from dd-MM-yyyy text.
                            cMonth = datePickerFrom.getMonth()+1;
                            cYear = datePickerFrom.getYear();
                            // The month text is converted between DateFormatter's month-year forms
                            // for the PDF period row.
                            pdfMonth = DateFormatter.getInstance().format(cMonth + " " + cYear,
                                    DateFormatter.DateFormatType.OUTPUT_MONTH_YYYY,
                                    DateFormatter.DateFormatType.OUTPUT_MM_YYYY);
                            pdfFromDate = "";
                            pdfToDate = "";

                            combinationFilter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The dialog closes right after posting; the posted work reads the picker it still
                // references.
                dialog.dismiss();

            }

        });

        tvFrom.setVisibility(View.GONE);
        tvTo.setVisibility(View.GONE);
        datePickerTo.setVisibility(View.GONE);
        datePickerFrom.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });

        // From API 21 the day column is found through the platform's internal id and hidden; older
        // versions find the private picker fields by reflection instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
            if (daySpinnerId != 0) {
                View daySpinner = datePickerFrom.findViewById(daySpinnerId);
                if (daySpinner != null) {
                    daySpinner.setVisibility(View.GONE);
                }
            }

            int monthSpinnerId = Resources.getSystem().getIdentifier("month", "id", "android");
            if (monthSpinnerId != 0) {
                View monthSpinner = datePickerFrom.findViewById(monthSpinnerId);
                if (monthSpinner != null) {
                    monthSpinner.setVisibility(View.VISIBLE);
                }
            }
            int yearSpinnerId = Resources.getSystem().getIdentifier("year", "id", "android");
            if (yearSpinnerId != 0) {
                View yearSpinner = datePickerFrom.findViewById(yearSpinnerId);
                if (yearSpinner != null) {
                    yearSpinner.setVisibility(View.VISIBLE);
                }
            }

        } else {

            // Each column is checked under both field names the code knows for it, and only
            // matching fields are made accessible and read.
            Field f[] = datePickerFrom.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field.get(datePickerFrom);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }

                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = field.get(datePickerFrom);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }

                if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
                    field.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = field.get(datePickerFrom);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }

        dialog.setContentView(alertLayout);
        dialog.setCancelable(true);

        dialog.show();
    }

    /**
     * Puts the neutral arrow, bounded to 17 by 25 pixels, on all eight headers.
     */
    public void ResetArrow() {
        Drawable drawable = getResources().getDrawable(R.drawable.da);
        drawable.setBounds(0, 0, 17, 25);
        mBank_name.setCompoundDrawables(null, null, drawable, null);
        mBranch_name.setCompoundDrawables(null, null, drawable, null);
        mTransactionID.setCompoundDrawables(null, null, drawable, null);
        mAccount_number.setCompoundDrawables(null, null, drawable, null);
        mAmount.setCompoundDrawables(null, null, drawable, null);
        mRec_name.setCompoundDrawables(null, null, drawable, null);
        mAccount_type.setCompoundDrawables(null, null, drawable, null);
        mDate.setCompoundDrawables(null, null, drawable, null);

    }


    /**
     * Clears the parser; onResume creates it again if the activity comes back.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        dateParser = null;
    }

    /**
     * Converts a year-month-day date text to the dd-MMM-yyyy form used in the PDF.
     */
    public String getSelect_month_Date1_And_Date2_PDF(String date) {
        return DateFormatter.getInstance().format(date,
                DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD,
                DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
    }

    /**
     * Closes the search row first and reruns combinationFilter when text was entered, leaving the
     * text in the field; with the row hidden it finishes.
     */
    @Override
    public void onBackPressed() {
        if(research_edt.getVisibility() == View.VISIBLE) {
            research_edt.setVisibility(View.GONE);
            if(simpleSearchView.getText().length()>0){
                combinationFilter();
            }
        }else {
            finish();
        }
    }

    /**
     * Handles the back key itself and returns true, so this key does not reach onBackPressed.
     * Unlike that path, it also clears the search text before refiltering.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(research_edt.getVisibility() == View.VISIBLE){
                research_edt.setVisibility(View.GONE);

                if(simpleSearchView.getText().length()>0){
                    simpleSearchView.setText("");

                    combinationFilter();
                }


            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
