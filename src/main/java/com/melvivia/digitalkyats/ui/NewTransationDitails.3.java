package com.melvivia.digitalkyats.ui;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.KickBackModel;
import com.melvivia.digitalkyats.model.MerchantListModel;
import com.melvivia.digitalkyats.model.TransationInfoModel;
import com.melvivia.digitalkyats.model.TransationModel;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import garteto.ReportIconAdapter;
import garteto.TransactionAdapter;
import garteto.ReportCallback;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.RetrofitClients;
import garteto.WalletApi;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ShareUtils;
import garteto.RawResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTransationDitails extends BaseActivity implements TransactionAdapter.Listener, ReportCallback {
    int currentYear;
    int currentMonth;
    int currentDay;

    public CustomTextView filterLabel2;
    public CustomTextView amountLabel2;
    public CustomTextView genderLabel2;
    public CustomTextView ageLabel2;
    public CustomTextView periodLabel2;

    String[] filterOptions;
    String[] amountOptions;
    String[] genderOptions;
    String[] ageOptions;
    String[] periodOptions;
    File exportFile;
    File pdfFile;
    File csvFile;


    ArrayList<KickBackModel> kickBackList;
    public LinearLayout filterLayout;
    public ImageView clearIcon2;
    public ImageView filterIcon2;
    public CustomEdittext endDateInput;
    public ImageView clearButton;
    public CustomTextView titleLabel;
    public LinearLayout container;
    public ImageView emptyIcon;
    public CustomEdittext primaryInput;
    @Bind
    RecyclerView mTramsationDetails;

    CustomTextView balanceText;
    CustomTextView sourceText;
    CustomTextView dateText;
    CustomTextView amountText;
    CustomTextView amountTextView;
    CustomTextView feeText;
    CustomTextView ageTextView;
    private CustomTextView phoneText;
    CustomTextView periodTextView;
    CustomTextView detailsTextView;
    PopupWindow filterPopup;

    TransactionAdapter adapter;
    /**
     * This is static, so the value is shared by every instance of this activity in the process.
     */
    public static int dateFilterMode = 3;
    public ArrayList<TransationModel> allTransactions = new ArrayList<TransationModel>();
    public ArrayList<TransationModel> transactions;
    public int amountMaxIndex = 0;
    ArrayList<TransationModel> displayedTransactions = new ArrayList<>();
    ArrayList<TransationModel> amountFilterResults = new ArrayList<>();
    ArrayList<TransationModel> genderFiltered = new ArrayList<>();
    ArrayList<TransationModel> ageList = new ArrayList<>();
    ArrayList<TransationModel> ageFiltered = new ArrayList<>();
    ArrayList<TransationModel> amountTransactions = new ArrayList<>();
    ArrayList<TransationModel> backupList = new ArrayList<>();
    int exportMode = 0;
    String fromDateFilter = "";
    String periodEndDate = "";
    String areaName = "";
    ReportIconAdapter emptyAdapter = new ReportIconAdapter(1);
    private File cacheFile;
    private boolean isFirstLoad = true;
    private String amountValue = "All";
    private String amountChoice = "All";
    private String defaultPeriod = "All";
    private String ageValue = "All";
    private String ageChoice = "All";
    private int filterSelection = 0;
    private int amountSelection = 0;
    private int citySelection = 0;
    private int ageSelection = 0;
    private int periodSelection = 0;
    private int currentPage;
    private Handler delayHandler = new Handler();
    private Runnable noDataRunnable = new Runnable() {
        @Override
        public void run() {
            AppUtils2.showMessage(NewTransationDitails.this, getResources().getString(R.string.nodatapresent));
        }
    };
    private String selectedState;
    private String endIndex;
    private int pageIndex;
    private boolean isRefreshing = false;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Each option list opens the same popup at width 800, and the last argument tells it which
     * filter was picked.
     */
    private void showFilterOptions(View anchor) {
        showFilterPopup(anchor, filterOptions, 800, "filter");
    }

    private void showAmountOptions(View anchor) {
        showFilterPopup(anchor, amountOptions, 800, "amount");
    }

    private void showGenderOptions(View anchor) {
        showFilterPopup(anchor, genderOptions, 800, "gender");
    }

    private void showAgeOptions(View anchor) {
        showFilterPopup(anchor, ageOptions, 800, "age");
    }

    private void showPeriodOptions(View anchor) {
        showFilterPopup(anchor, periodOptions, 800, "period");
    }

    /**
     * Every filter goes back to "All" and index 0, and the labels go back to their defaults,
     * before reloadTransactions runs. This way the reload is not narrowed by an old choice.
     */
    private void resetFilters() {
        endDateInput.setText("");
        endDateInput.setVisibility(View.GONE);
        clearIcon2.setVisibility(View.GONE);
        refreshLayout.setRefreshing(true);
        refreshLayout.setProgressViewOffset(false, 0, 100);
        filterLabel2.setText(getResources().getString(R.string.filter));
        amountLabel2.setText(getResources().getString(R.string.amount));
        periodLabel2.setText(getResources().getString(R.string.period));
        ageLabel2.setText(getResources().getString(R.string.age));
        genderLabel2.setText(getResources().getString(R.string.gender));
        amountChoice = "All";
        amountValue = "All";
        defaultPeriod = "All";
        ageChoice = "All";
        ageValue = "All";
        filterSelection = 0;
        amountSelection = 0;
        citySelection = 0;
        ageSelection = 0;
        periodSelection = 0;
        fromDateFilter = "";
        periodEndDate = "";
        areaName = "";
        updateArrowIcons();
        reloadTransactions();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Pending calls are removed first, so repeated calls within 1000 ms show the message once.
     */
    private void showNoDataDelayed() {
        if (delayHandler != null) {
            delayHandler.removeCallbacks(noDataRunnable);
            delayHandler.postDelayed(noDataRunnable, 1000);
        }
    }

    private void loadTransactions(String startIndex, final String lastIndex) {
        // The indexes are kept so onActivityResult can repeat this exact request after a re-login.
        selectedState = startIndex;
        endIndex = lastIndex;
        // The progress dialog is dismissed before returning, so an offline attempt does not leave
        // it on screen.
        if (!AppUtils2.isNetworkAvailable(this)) {
            showToast(R.string.no_internet);
            AppUtils2.dismissProgress();
            return;
        }

        if (!AppUtils2.isSessionValid()) {
            redirectToLogin();
            return;
        }

        // The same code goes to sendRequest and to response(), and response() branches on 1032.
        int requestCode = 1032;
        String countryCode = AppPreferences.getInstance().getPin(this);
        Bundle params = new Bundle();
        params.putString("agentcode", AppPreferences.getInstance().getString("MOBILENO", ""));
        params.putString("securetoken", AppPreferences.getInstance().getString("token", ""));
        params.putString("pin", countryCode);
        params.putString("startindex", startIndex);
        params.putString("lastindex", lastIndex);
        String url = serviceUrl + ";requesttype=TRANSINFO";

        String xmlRequest = ApiJsonHelper.buildRequest(url, params);
        WalletApi apiInterface = RetrofitClients.getInstance().create(WalletApi.class);
        apiInterface.sendRequest(requestCode, xmlRequest).enqueue(new Callback<RawResponseBody>() {
            @Override
            public void onResponse(Call<RawResponseBody> call, Response<RawResponseBody> response) {
                try {
                    // Replies are handled only for HTTP 200 while the app is running.
                    if (AppUtils2.isAppRunning(getApplicationContext()) && response.code() == 200) {
                        // The reply body is decoded as UTF-8 before matching.
                        String raw = new String(response.body().bytes(), "UTF-8");
                        // The result code is found by substring match on the raw XML reply. Code 0
                        // is success, while 930 and 929 both send the user to log in again.
                        if (raw.contains("<resultcode>0</resultcode>")) {
                            TransationInfoModel transationInfo = new TransationInfoModel(raw);
                            ArrayList<TransationModel> transList = transationInfo.getmTransationModel();
                            for (int j = 0; j < transList.size(); j++) {
                                TransationModel model = transList.get(j);
                                ConstactModel contactModel = null;
                                try {
                                    String mobile = model.getDestination();
                                    // The first character of the destination is dropped before the
                                    // contact lookup. A null or empty destination throws here, is
                                    // logged, and leaves contactModel null, so the row keeps no
                                    // contact name or photo.
                                    mobile = mobile.substring(1);
                                    contactModel = ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(mobile);
                                } catch (Exception e) {
                                    Log.d("dddd", e.getMessage());
                                }
                                // A contact name and photo are copied only when the contact has a
                                // non-empty name.
                                if (contactModel != null && !contactModel.getName().equals("")) {
                                    model.setDestinationPersonName(contactModel.getName());
                                    model.setPhotoUrl(contactModel.getPhotoUrl());
                                }
                                // Every row is stored. Rows marked "Cr" are also stored as
                                // received money.
                                DbHelper.getInstance().saveTransaction(model);
                                if (model.getIsCredit().equals("Cr")) {
                                    DbHelper.getInstance().saveReceivedMoney(transList.get(j));
                                }
                            }

                            // response() runs before the progress dialog is dismissed, so the list
                            // is rebuilt while the dialog is still up.
                            response(requestCode, transationInfo);
                            AppUtils2.dismissProgress();
                        } else if (raw.contains("<resultcode>930</resultcode>")) {
                            AppUtils2.dismissProgress();
                            redirectToLogin();
                        } else if (raw.contains("<resultcode>929</resultcode>")) {
                            AppUtils2.dismissProgress();
                            redirectToLogin();
                        } else {
                            // Handle other result codes
                            if (adapter != null) {
                                if (adapter.items != null && adapter.items.size() > 0) {
                                    if (mTramsationDetails.getAdapter() instanceof TransactionAdapter) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        mTramsationDetails.setAdapter(adapter);
                                    }
                                } else {
                                    mTramsationDetails.setAdapter(emptyAdapter);
                                }
                            } else {
                                mTramsationDetails.setAdapter(emptyAdapter);
                            }
                            AppUtils2.dismissProgress();
                        }
                    }
                } catch (Exception ex) {
                    AppUtils2.dismissProgress();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RawResponseBody> call, Throwable t) {
                AppUtils2.dismissProgress();
                t.printStackTrace();
            }
        });
    }

    /**
     * Request code 10075 is the one onActivityResult matches to retry the transaction load.
     */
    void redirectToLogin() {
        Toast toast = Toast.makeText(this, this.getString(R.string.token_expired), Toast.LENGTH_LONG);
        int intExtra = 75;
        toast.show();
        Intent intent = new Intent(this, OKLoginActivity.class);
        intent.putExtra(AppConstants2.EXTRA_LOGIN_FLAG, false);
        intent.putExtra("mobileNo", (String) AppPreferences.getInstance().getString("MOBILENO_CC", ""));
        intent.putExtra("Code", AppPreferences.getInstance().getLoginCode(this));
        intent.putExtra("SECURELOGIN", intExtra);
        startActivityForResult(intent, 10075);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The load is retried only if the session is valid again after the login screen returns.
        if (requestCode == 10075 && AppUtils2.isSessionValid()) {
            AppUtils2.showProgress(this, "", false);
            loadTransactions(selectedState, endIndex);
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the arrow is sized to 17 by 25 pixels.
     * One drawable instance is shared by all ten views.
     */
    public void updateArrowIcons() {
        Drawable arrowIcon = getResources().getDrawable(R.drawable.da);
        arrowIcon.setBounds(0, 0, 17, 25);
        amountText.setCompoundDrawables(null, null, arrowIcon, null);
        dateText.setCompoundDrawables(null, null, arrowIcon, null);
        sourceText.setCompoundDrawables(null, null, arrowIcon, null);
        balanceText.setCompoundDrawables(null, null, arrowIcon, null);
        amountTextView.setCompoundDrawables(null, null, arrowIcon, null);
        periodTextView.setCompoundDrawables(null, null, arrowIcon, null);
        detailsTextView.setCompoundDrawables(null, null, arrowIcon, null);
        phoneText.setCompoundDrawables(null, null, arrowIcon, null);
        feeText.setCompoundDrawables(null, null, arrowIcon, null);
        ageTextView.setCompoundDrawables(null, null, arrowIcon, null);
    }

    @Override
    public <T> void response(int requestCode, T response) {
        // A pull-to-refresh dismisses progress once and clears the flag, so the next response does
        // not repeat it.
        if (isRefreshing) {
            AppUtils2.dismissProgress();
            isRefreshing = false;
        }
        if (requestCode == 1032) {
            this.isFirstLoad = true;
            currentPage = pageIndex;
            this.allTransactions.clear();
            this.transactions.clear();
            // The list shown is read back from DbHelper rather than taken from the parsed reply,
            // so earlier saved rows appear too.
            this.transactions = DbHelper.getInstance().getTransactions();
            if (this.transactions != null) {
                // allTransactions keeps the database order, while transactions is sorted by
                // TransationModel's own ordering.
                for (TransationModel transation : this.transactions) {
                    this.allTransactions.add(transation);
                }
                Collections.sort(this.transactions);
            }

            if (this.transactions.size() == 0) {
                AppUtils2.showMessage(this, getResources().getString(R.string.nodatapresent));
            }
            showTransactions(this.transactions);

            // ArrayList.clone() is shallow, so all six working lists share the same
            // TransationModel objects as allTransactions. Each filter list is reset to the full
            // set, so a later filter starts from every row.
            this.amountFilterResults = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.ageFiltered = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.genderFiltered = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.ageList = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.amountTransactions = (ArrayList<TransationModel>) this.allTransactions.clone();
            this.backupList = (ArrayList<TransationModel>) this.allTransactions.clone();
        }
        // A merchant-list reply continues the export in the format chosen last in the export
        // dialog.
        if (requestCode == 100052) {
            kickBackList = ((MerchantListModel) response).getMerchantListarryModel();
            if (exportMode == 0) {
                exportPdf();
            } else {
                exportExcel();
            }
        }
    }

    public void showExportDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pdf_excel_dialog);
        ImageButton pdf_i = dialog.findViewById(R.id.pdf_i);
        ImageButton excel_i = dialog.findViewById(R.id.excel_i);
        dialog.setCancelable(true);

        pdf_i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exportMode is set before exporting, so a later 100052 response repeats the same
                // format.
                exportMode = 0;
                dialog.dismiss();
                exportPdf();
            }
        });
        excel_i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportMode = 1;
                dialog.dismiss();
                exportExcel();
            }
        });
        dialog.show();
    }

    private void exportPdf() {
        try {
            pdfFile = new File(Environment.getExternalStorageDirectory() + "/Wallet_App Transaction Reports");
            cacheFile = new File(Environment.getExternalStorageDirectory() + "/Documents1");
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
                Log.i("Log", "Pdf Directory created");
            }
            // The names become "<external storage>/Wallet_App Transaction Reports.pdf" and
            // "<external storage>/Documents1.pdf", which sit next to the directories rather than
            // inside them.
            exportFile = new File(pdfFile + ".pdf");
            csvFile = new File(cacheFile + ".pdf");
            // An existing file is deleted and recreated empty. A missing one is not created here.
            if (exportFile.exists()) {
                exportFile.delete();
                exportFile.createNewFile();
            }
            if (csvFile.exists()) {
                csvFile.delete();
                csvFile.createNewFile();
            }
            generatePdfStatement();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exportExcel() {
        new ExportTask().execute();
    }

    private void shareReport(String fileName, String type) {
        if (type.equalsIgnoreCase("PDF")) {
            ShareUtils.shareFile(this, fileName, "application/pdf", "Wallet App");
        } else {
            ShareUtils.shareFiles(this, fileName, "Wallet App", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/x-excel", "text/csv", "text/plain", "text/comma-separated-values");
        }
        // The month and area filters are cleared after sharing, so the next export starts without
        // them.
        fromDateFilter = "";
        periodEndDate = "";
        areaName = "";
    }

    public void showMonthPicker() {
        // With no transactions loaded, only a message is shown and no picker opens.
        if (this.transactions == null) {
            AppUtils2.showMessage(this, this.getResources().getString(R.string.nodatapresent));
            return;
        }
        if (this.transactions.size() == 0) {
            AppUtils2.showMessage(this, this.getResources().getString(R.string.nodatapresent));
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.new_calender_layout, null, false);
        final DatePicker fromPicker = dialogLayout.findViewById(R.id.from);
        final DatePicker toPicker = dialogLayout.findViewById(R.id.to);
        toPicker.setVisibility(View.GONE);
        CustomTextView fromText = dialogLayout.findViewById(R.id.from_text);
        CustomTextView toText = dialogLayout.findViewById(R.id.to_text);
        CustomButton done = dialogLayout.findViewById(R.id.done);
        // Future months cannot be picked.
        fromPicker.setMaxDate(System.currentTimeMillis());
        Calendar cld = Calendar.getInstance();
        currentYear = cld.get(Calendar.YEAR);
        currentMonth = cld.get(Calendar.MONTH);
        currentDay = cld.get(Calendar.DAY_OF_MONTH);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month match runs off the UI thread, and the list update is posted back to
                // it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Selection 2 records that a month filter is active.
                        citySelection = 2;
                        try {
                            allTransactions.clear();
                            if (ageList == null)
                                ageList = new ArrayList<>();
                            // The label gets the picker month plus one, so a January pick (picker
                            // month 0) passes 1 to getMonth.
                            areaName = getMonth(fromPicker.getMonth() + 1) + " " + fromPicker.getYear();
                            ageList.clear();
                            for (int i = 0; i < transactions.size(); i++) {
                                Log.i("month", transactions.get(i).getmTranscationDate().getMonth() + "," + fromPicker.getMonth());
                                Log.i("year", Integer.parseInt((String) DateFormat.format("yyyy", transactions.get(i).getmTranscationDate())) + "," + fromPicker.getYear());
                                // Date.getMonth() and DatePicker.getMonth() are both zero-based,
                                // so they compare directly. The year goes through DateFormat
                                // "yyyy" because Date.getYear() counts from 1900.
                                if (transactions.get(i).getmTranscationDate().getMonth() == fromPicker.getMonth() && Integer.parseInt((String) DateFormat.format("yyyy", transactions.get(i).getmTranscationDate())) == fromPicker.getYear()) {
                                    ageList.add(transactions.get(i));
                                }
                            }
                        } catch (Exception e) {
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // With no match, the displayed and full lists are cleared before
                                // filtering, so no rows from the earlier view stay visible.
                                if (ageList.size() > 0) {
                                    isFirstLoad = false;
                                    filterTransactions(false);
                                } else {
                                    displayedTransactions.clear();
                                    allTransactions.clear();
                                    filterTransactions(false);
                                    adapter.clearItems();
                                    AppUtils2.showMessage(NewTransationDitails.this, getResources().getString(R.string.nodatapresent));
                                }
                            }
                        });
                    }
                }).start();
                dialog.dismiss();
            }
        });
        fromText.setVisibility(View.GONE);
        toText.setVisibility(View.GONE);
        toPicker.setVisibility(View.GONE);
        // The picker starts on today, and its change listener does nothing. Only the values read
        // on Done matter.
        fromPicker.init(currentYear, currentMonth, currentDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        // Hide the day column so only month and year can be chosen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later hide the day column by looking up the framework view ids "day",
            // "month" and "year". An id of 0 or a null view means that column was not found, and
            // the step is skipped.
            int day_id = Resources.getSystem().getIdentifier("day", "id", "android");
            if (day_id != 0) {
                View dayPicker = fromPicker.findViewById(day_id);
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }
            }
            int month_id = Resources.getSystem().getIdentifier("month", "id", "android");
            if (month_id != 0) {
                View monthPicker = fromPicker.findViewById(month_id);
                if (monthPicker != null) {
                    monthPicker.setVisibility(View.VISIBLE);
                }
            }
            int year_id = Resources.getSystem().getIdentifier("year", "id", "android");
            if (year_id != 0) {
                View yearPicker = fromPicker.findViewById(year_id);
                if (yearPicker != null) {
                    yearPicker.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Older platforms reach the spinners through private DatePicker fields, matched by
            // either of two names per column.
            Field f[] = fromPicker.getClass().getDeclaredFields();
            for (Field field : f) {
                if (field.getName().equals("mDayPicker") || field.getName().equals("mDaySpinner")) {
                    field.setAccessible(true);
                    Object dayPicker = null;
                    try {
                        dayPicker = field.get(fromPicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) dayPicker).setVisibility(View.GONE);
                }
                if (field.getName().equals("mMonthPicker") || field.getName().equals("mMonthSpinner")) {
                    field.setAccessible(true);
                    Object monthPicker = null;
                    try {
                        monthPicker = field.get(fromPicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) monthPicker).setVisibility(View.VISIBLE);
                }
                if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
                    field.setAccessible(true);
                    Object yearPicker = null;
                    try {
                        yearPicker = field.get(fromPicker);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((View) yearPicker).setVisibility(View.VISIBLE);
                }
            }
        }
        // The content is set only after the pickers are configured.
        dialog.setContentView(dialogLayout);
        dialog.setCancelable(true);
        dialog.show();
    }


}
