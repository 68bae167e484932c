package com.melvivia.digitalkyats.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.NetworkRequestSender;
import garteto.RequestCallback;
import garteto.ReportCallback;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.TransactionDetailsAdapter;
import retrofit2.Response;

public class NewTransationDitails extends BaseActivity implements ReportCallback, TransactionDetailsAdapter.Callback {
    /**
     * This field is static, so every instance shares it. The done button sets it to 2.
     */
    public static int dateFilterMode = 3;
    public CustomEdittext primaryInput;
    private Calendar fromDate;
    private Calendar endDate;
    private DatePicker fromPicker;
    private DatePicker endPicker;
    public CustomEdittext endDateInput;
    public RelativeLayout actionBarLayout;
    public ImageView clearButton;
    public CustomTextView titleLabel;
    public CustomTextView subtitleLabel;
    public ImageView filterIcon2;
     public ImageView emptyIcon;
     public LinearLayout filterLayout;
    public LinearLayout backLayout;
    public LinearLayout container;
    public ImageView clearIcon2;
    public ArrayList<TransationModel> allTransactions = new ArrayList<TransationModel>();
    public int pageIndex = 0;
    TransactionDetailsAdapter adapter;
    int selectedPosition;
    ImageView shareIcon;
    public ArrayList<TransationModel> transactions;
    ArrayList<TransationModel> amountFilterResults = new ArrayList<>();
    ArrayList<TransationModel> genderFiltered = new ArrayList<>();
    ArrayList<TransationModel> ageList = new ArrayList<>();
    ArrayList<TransationModel> ageFiltered = new ArrayList<>();
    ArrayList<TransationModel> amountTransactions = new ArrayList<>();
    ArrayList<TransationModel> backupList = new ArrayList<>();
    ImageView clearIcon, filterIcon;
    PopupWindow filterPopup;
    /**
     * These placeholders stay in place until parseBillDetails receives an 11- or 12-field comment.
     */
    String billName = "xxxxxxxx";
    String billAddress = "xxxxxxxx";
    String dueDate = "xxxxxxxx";
    String billMonth = "xxxxxxx";
    String maskedId = "xxxxxxxx";
    String billSuffix = "xxxxxxxx";

    @Bind
    RecyclerView mTramsationDetails;

    String fromDateFilter = "";
    String periodEndDate = "";

    private boolean isFirstLoad = true;
    private int citySelection = 0;
    private long lastClickTime = 0L;


    public void parseBillDetails(String param, String[] comments){
        System.out.println("Comments Split Len : " + comments.length);
        // Only 11- or 12-field comments are read. The 12-field layout is the 11-field one shifted
        // right by one index. Any other length keeps the previous or placeholder values, but the
        // clean-up below still runs on them.
        if(comments.length == 11){
            billName = comments[9].replace("Name :", "");
            // A township that is still the placeholder text is joined to the division without the
            // word "Township".
            if(comments[8].replace("Township :", "").contains("xxxxxxxx")){
                billAddress = comments[8].replace("Township :", "") + " , " + comments[7].replace("Division :", "");
            }else{
                billAddress = comments[8].replace("Township :", "") + " Township, " + comments[7].replace("Division :", "");
            }
            dueDate = comments[10].replace("Due Dates :", "");
            maskedId = comments[5];
            billSuffix = comments[6].replace("PayFor:","");

        }else if(comments.length == 12){
            billName = comments[10].replace("Name :", "");
            if(comments[9].replace("Township :", "").contains("xxxxxxxx")) {
                billAddress = comments[9].replace("Township :", "") + ", " + comments[8].replace("Division :", "");
            }else{
                billAddress = comments[9].replace("Township :", "") + " Township, " + comments[8].replace("Division :", "");
            }
            dueDate = comments[11].replace("Due Dates :", "");
            maskedId = comments[6];
            billSuffix = comments[7].replace("PayFor:","");

        }

        billAddress = billAddress.replace("Township ", "");

        dueDate = dueDate.replace("#","");

        String[] aBills = billAddress.split(" ");
        String tempBill = "";
        // Splitting on single spaces yields empty tokens for runs of spaces, and these are
        // skipped. If nothing survives, the raw address is kept.
        for(String bill:aBills){
            if(!bill.isEmpty()){
                tempBill += AppUtils2.capitalize(bill) + " ";
            }
        }
        if(AppUtils2.toSafeString(tempBill).isEmpty()){
            tempBill = billAddress;
        }

        billName = AppUtils2.capitalize(billName);
        billAddress = AppUtils2.capitalize(tempBill);
        billSuffix = AppUtils2.capitalize(billSuffix);

        try{
            // The due date comes as MM/DD/YYYY; the bill month is the month before it
            String[] dueDes = dueDate.split(":");
            dueDate = dueDes[1];
            dueDate = dueDate.split(" ")[0];
            dueDate = dueDate.replaceAll("/","-");

            String[] sDueDate = dueDate.split("-");
            String fDate = sDueDate[2]+"-"+sDueDate[0]+"-"+sDueDate[1];
            Date billDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(fDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(billDate);
            cal.add(Calendar.MONTH, -1);

            billMonth = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(cal.getTime());

            dueDate = DateFormatter.getInstance().convert(dueDate, DateFormatter.DateFormatType.OUTPUT_SLASH_MM_DD_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);

        }catch (Exception e){
            dueDate = "";
            billMonth = "";
        }



        System.out.println("NameOfTheBill : " + billName);
        System.out.println("MeterBillAddress : " + billAddress);
        System.out.println("DueDate : " + dueDate );
        System.out.println("MeterType : " + maskedId);
        System.out.println("PayFor : " + billSuffix);

    }

    public String decodeValue(String value){
        String getEncoded = value;
        try{
            // If decoding throws, for example on a malformed '%' escape, the input is returned
            // unchanged. A successful decode also turns '+' into a space.
            getEncoded = URLDecoder.decode(value, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        System.out.println("getEncoded : " + getEncoded);
        return getEncoded;
    }



    public void filterTransactions(boolean isAmountFilter) {
        updateArrowIcons();
        List<ArrayList<TransationModel>> data = new ArrayList<>();
        data.add(amountFilterResults);
        data.add(ageFiltered);
        data.add(ageList);
        data.add(amountTransactions);
        data.add(genderFiltered);
        data.add(backupList);
        allTransactions.clear();
        // The intersection is seeded from amountFilterResults and then narrowed by each list in
        // turn, so an empty list anywhere in data empties the result. Items match on their trimmed
        // transaction id, not on object equality, and each pass keeps that list's own objects, so
        // the survivors are the instances from backupList.
        Set<TransationModel> result = new HashSet<>(data.get(0));

        // Keep only the transactions whose id is present in every filter list
        for (List<TransationModel> filterList : data) {
            Set<TransationModel> currentFilterResult = new HashSet<>();
            for (TransationModel item : filterList) {
                for (TransationModel resultItem : result) {
                    if (resultItem.getTransatId().trim().equals(item.getTransatId().trim())) {
                        currentFilterResult.add(item);
                    }
                }
            }
            result = currentFilterResult;
        }
        Iterator iterator = result != null ? result.iterator() : null;
        if (iterator != null) {
            while (iterator.hasNext()) {
                allTransactions.add((TransationModel) iterator.next());
            }
        }
        // Sorting uses TransationModel's natural order.
        Collections.sort(allTransactions);
        if (allTransactions == null) {
            if (isAmountFilter) {
                showNoDataDelayed();
            } else {
                AppUtils2.showMessage(this, getResources().getString(R.string.nodatapresent));
            }
            return;
        } else if (allTransactions.size() == 0) {
            if (isAmountFilter) {
                showNoDataDelayed();
            } else {
                AppUtils2.showMessage(this, getResources().getString(R.string.nodatapresent));
            }
        }
        showTransactions(allTransactions);
    }

    @SuppressLint("InflateParams")
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.header_recieved_money, null);

        backLayout = (LinearLayout) customActionBarView.findViewById(R.id.custom_action_bar_lay_back);
        container = (LinearLayout) customActionBarView.findViewById(R.id.refresh_layout);

        shareIcon = (ImageView) customActionBarView.findViewById(R.id.share_icons);
        shareIcon.setVisibility(View.VISIBLE);

        clearIcon = (ImageView) customActionBarView.findViewById(R.id.search_icons);
        clearIcon.setVisibility(View.VISIBLE);

        filterIcon = (ImageView) customActionBarView.findViewById(R.id.report_icons);
        filterIcon.setVisibility(View.VISIBLE);

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exporting needs the transaction adapter to be attached and non-empty. Any other
                // adapter, or an empty one, shows the no-record message.
                if (mTramsationDetails.getAdapter() instanceof TransactionDetailsAdapter) {
                    if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
                        showExportDialog(NewTransationDitails.this);
                    } else {
                        AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                    }
                } else {
                    AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                }
            }
        });

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore clicks that come within a second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                if (mTramsationDetails.getAdapter() instanceof TransactionDetailsAdapter) {
                    if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
                        // The report icon opens the chart view. It does so only when the list
                        // shows a TransactionDetailsAdapter that has items.
                        Intent intent = new Intent(NewTransationDitails.this, NewTransactionDitails_Chartview.class);
                        startActivity(intent);
                    } else {
                        AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                    }
                } else {
                    AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                }

            }
        });


        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search field toggles. Closing it resets backupList to a full copy of
                // transactions so the intersection no longer excludes anything by search, and then
                // refilters.
                if (transactions != null && transactions.size() > 0) {
                    if (endDateInput.getVisibility() == View.VISIBLE) {
                        endDateInput.setText("");
                        endDateInput.setVisibility(View.GONE);
                        clearIcon2.setVisibility(View.GONE);
                        backupList = (ArrayList<TransationModel>) transactions.clone();
                        filterTransactions(false);

                    } else {
                        endDateInput.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (endDateInput.getVisibility() == View.VISIBLE) {
                        endDateInput.setText("");
                        endDateInput.setVisibility(View.GONE);
                        clearIcon2.setVisibility(View.GONE);
                    }
                    AppUtils2.showResourceMessage(NewTransationDitails.this, R.string.no_record_found);
                }
            }
        });

        emptyIcon = (ImageView) customActionBarView.findViewById(R.id.refresh);
        emptyIcon.setVisibility(View.GONE);


        filterIcon2 = (ImageView) customActionBarView.findViewById(R.id.custom_actionbar_application_left_image);
        filterLayout = (LinearLayout) customActionBarView.findViewById(R.id.custom_action_bar_lay_pay);
        clearButton = (ImageView) customActionBarView.findViewById(R.id.custom_actionbar_application_right_image);
        titleLabel = (CustomTextView) customActionBarView.findViewById(R.id.custom_actionbar_application_textview_title_of_application);
        actionBarLayout = (RelativeLayout) customActionBarView.findViewById(R.id.custom_action_bar_application);

        if (actionBar != null) {
            actionBar.b(false);
            actionBar.c(false);
            actionBar.setCustomView(customActionBarView);
            actionBar.d(true);
            actionBar.a(false);
        }

        titleLabel.setText(getResources().getString(R.string.transaction_detail));

        primaryInput = (CustomEdittext) customActionBarView.findViewById(R.id.search_transaction_1);
        primaryInput.setVisibility(View.INVISIBLE);
        primaryInput.setHint(getResources().getString(R.string.search_byamount));

        clearButton.setVisibility(View.INVISIBLE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first closes an open search field and restores the full list. Only when the
                // field is hidden does it close the screen.
                if (endDateInput.getVisibility() == View.VISIBLE) {
                    endDateInput.setVisibility(View.GONE);
                    clearIcon2.setVisibility(View.GONE);
                    if (endDateInput.getText().toString().length() > 0) {
                        endDateInput.setText("");
                    }
                    backupList = (ArrayList<TransationModel>) transactions.clone();
                    filterTransactions(false);
                } else {
                    finish();
                }
            }
        });

        // The custom view only has the Toolbar as its parent after setCustomView, so this must
        // stay after the action bar setup. Zero insets let the custom header span the full width.
        Toolbar parent = (Toolbar) customActionBarView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setBackgroundColor(getResources().getColor(R.color.headerblu));
        clearButton.setImageDrawable(getResources().getDrawable(R.drawable.more_dot));
        actionBarLayout.setBackgroundColor(getResources().getColor(R.color.headerblu));
        window = getWindow();
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.topblu));
        }
    }

    @Override
    public void setFirstLoad(boolean b) {
        isFirstLoad = b;
    }

    @Override
    public void showOfferDetails(TransationModel transationModel) {
        showProgress(this, "Please wait...");
        Object appid="";
        Object mobileno="";
        Object simid="";
        Object otp="";
        String msisdn="";
        // Each value is read in order. If one read throws, it and every later value stay empty,
        // and the request is still sent.
        try {
            appid = CrashActivity.getAppContext().getPackageManager().getPackageInfo(CrashActivity.getAppContext().getPackageName(), 0).versionCode;
            mobileno = AppPreferences.getInstance().getString("MOBILENO", "");
            simid = AppPreferences.getInstance().getString("SIMID", "");
            otp = AppPreferences.getInstance().getString("OTP", "");
            msisdn = DbHelper.getInstance().getCustomerId();
        }catch (Exception ignore){

        }
        HashMap<String, Object> hm = new HashMap<>();
        HashMap<String, Object> loginInfo = new HashMap<String, Object>();
        loginInfo.put("AppId", appid );
        loginInfo.put("Limit", 0);
        loginInfo.put("MobileNumber", mobileno);
        loginInfo.put("Msid", msisdn);
        loginInfo.put("Offset", 0);
        loginInfo.put("Ostype",0);
        loginInfo.put("Otp",otp);
        loginInfo.put("Simid",simid);
        // The offer is looked up by the transaction id. Limit and Offset are sent as 0.
        hm.put("FilterValue", transationModel.getTransatId());
        hm.put("LoginInfo", loginInfo);
        NetworkRequestSender sender = new NetworkRequestSender(CrashActivity.getAppContext(), new RequestCallback() {
            @Override
            public <T> void requestSuccess(int requestCode, T data) {
                // The progress shown at the start is hidden in every callback, so no path leaves
                // it on screen.
                hideProgress();
                CommomResponse commonRes = (CommomResponse) data;
                // A success with no data hides the progress and shows nothing.
                if(commonRes.getData() != null) {
                    Gson gson = new Gson();
                    String responseRF2 = commonRes.getData();
                    OfferDetailsNewModel model = gson.fromJson(responseRF2, OfferDetailsNewModel.class);
                    OfferUtils.showDetails(NewTransationDitails.this, model, null);
                }
            }

            @Override
            public <T> void requestFailure(int requestCode, T data) {
                hideProgress();
                Response<CommomResponse> commonResponseResponse = (Response<CommomResponse>) data;
            }

            @Override
            public void requestInternetIssue(int requestCode) {
                hideProgress();
                AppUtils2.showMessage(NewTransationDitails.this, getString(R.string.opps_msg));
            }
        });


        sender.postHashMapCode4545(hm);
    }

    public void showDateRangeDialog() {
        if (transactions == null) {
            AppUtils2.showMessage(NewTransationDitails.this, getResources().getString(R.string.nodatapresent));
            return;
        }

        // The range dialog opens only when transactions are loaded and non-empty.
        if (transactions.size() == 0) {
            AppUtils2.showMessage(NewTransationDitails.this, getResources().getString(R.string.nodatapresent));
            return;
        }

        final Dialog dialog = new Dialog(this);
        // The transparent background lets the layout's own shape show. requestWindowFeature must
        // come before setContentView, which is called at the end.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.new_calender_layout, null, false);

        final DatePicker fromDatePicker = (DatePicker) view.findViewById(R.id.from);
        final DatePicker toDatePicker = (DatePicker) view.findViewById(R.id.to);

        CustomButton done = (CustomButton) view.findViewById(R.id.done);
        CustomTextView fromLabel = (CustomTextView) view.findViewById(R.id.from_text);
        CustomTextView toLabel = (CustomTextView) view.findViewById(R.id.to_text);
        fromLabel.setVisibility(View.VISIBLE);
        toLabel.setVisibility(View.VISIBLE);
        fromDatePicker.setCalendarViewShown(false);
        toDatePicker.setCalendarViewShown(false);

        final Calendar c = Calendar.getInstance();
        int cur_year = c.get(Calendar.YEAR);
        int cur_month = c.get(Calendar.MONTH);
        int cur_day = c.get(Calendar.DAY_OF_MONTH);

        // From M upward the helper links the two pickers and starts the from picker at today.
        // Below M only maximum dates are set, with the to picker capped one second before now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils2.linkDatePickers(fromDatePicker, toDatePicker);
            fromDatePicker.init(cur_year, cur_month, cur_day, AppUtils2.createDateChangedListener(toDatePicker));
        } else {
            toDatePicker.setMaxDate(new Date().getTime() - 1000);
            fromDatePicker.setMaxDate(System.currentTimeMillis());
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before filtering, so an exception cannot leave it open.
                dialog.dismiss();

                dateFilterMode = 2;
                citySelection = 1;

                try {
                    // Start of day and end of day make both chosen days fully inclusive.
                    Calendar smallCal = AppUtils2.getStartOfDay(fromDatePicker.getDayOfMonth(), fromDatePicker.getMonth(), fromDatePicker.getYear());
                    Calendar largeCal = AppUtils2.getEndOfDay(toDatePicker.getDayOfMonth(), toDatePicker.getMonth(), toDatePicker.getYear());
                    fromDate = smallCal;
                    endDate = largeCal;
                    fromPicker = fromDatePicker;
                    endPicker = toDatePicker;

                    // ageList holds the date-range matches that feed the intersection in
                    // filterTransactions, so it is cleared before each new range.
                    ageList.clear();  //  for Date clear

                    ArrayList<TransationModel> tmp = filterByDate(smallCal, largeCal, fromDatePicker, toDatePicker);
                    ageList.addAll(tmp);  //  for Date
                    filterTransactions(false);

                } catch (Exception exception) {
                    // Even after a failure here, the label strings below are still built from the
                    // pickers.
                    Log.e("NewTransationDitails", exception.getMessage());
                }
                int day = fromDatePicker.getDayOfMonth();
                // DatePicker months are 0-based, so 1 is added. Day 5 of month index 0 in 2024
                // gives "5-1-2024", with no zero padding.
                int month = fromDatePicker.getMonth() + 1;
                int year = fromDatePicker.getYear();

                int toDateDay = toDatePicker.getDayOfMonth();
                int toDateMonth = toDatePicker.getMonth() + 1;
                int toDateYear = toDatePicker.getYear();
                String startDate = day + "-" + month + "-" + year;
                String endTimeDate = toDateDay + "-" + toDateMonth + "-" + toDateYear;

                fromDateFilter = DateFormatter.getInstance().convert(startDate, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
                periodEndDate = DateFormatter.getInstance().convert(endTimeDate, DateFormatter.DateFormatType.OUTPUT_DD_MM_YYYY, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

}
