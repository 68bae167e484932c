/*
 * Shows the signed-in user's UnionPay transaction history as a list grouped by day, with paging,
 * text search and a date/type filter. loadHistory fetches one page through Retrofit using the
 * stored mobile number, PAN, the constructor's token and the current page number, sorts it newest
 * first and keeps it in records. Both the search box and the filter dialog feed search, which
 * narrows records and passes the result to showRecords; that method inserts a day header row
 * before each day's items and hands the combined list to the adapter. Scrolling to the end
 * triggers the adapter's loadMore, which bumps pageNo and appends the next page. Tapping an item
 * builds a receipt model and opens it in a dialog.
 */
package com.melvivia.digitalkyats.merchatQR.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.unionPay.history.HistoryModel;
import com.melvivia.digitalkyats.model.unionPay.history.HistoryResponseData;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import garteto.PagingScrollListener;
import garteto.CountryCurrency;
import garteto.CountryCurrencyList;
import garteto.JsonAssetLoader;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.VotingProgramPresenter;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are filled by the generated binder in onCreateView, so none of the bound fields may be
 * used before that call.
 */
public class UnionPayHistory extends Fragment {


    /**
     * Callback shape for returning a chosen date range and transaction type from a filter screen.
     */
    interface FilterListener {
        void onShowRecord(String fromDate, String toDate, String transType);
    }


    @Bind(R.id.searchView)
    ConstraintLayout searchView;
    @Bind(R.id.edtSearch)
    CustomEdittext edtSearch;
    @Bind(R.id.txtCancel)
    CustomTextView txtCancel;
    @Bind(R.id.txtSortCount)
    CustomTextView txtSortCount;
    @Bind(R.id.imgSearch)
    ImageView imgSearch;
    @Bind(R.id.imgSort)
    ImageView imgSort;
    @Bind(R.id.imageView5)
    ConstraintLayout cons;
    @Bind(R.id.imgClose)
    ImageView imgClose;
    @Bind(R.id.rvList)
    RecyclerView rvList;
    @Bind(R.id.txtTotalRecords)
    CustomTextView txtTotalRecords;
    @Bind(R.id.consNoRecord)
    ConstraintLayout constNoRecord;
    @Bind(R.id.appCompatImageView2)
    AppCompatImageView appCompatImageView2;
    @Bind(R.id.progres)
    ProgressBar progres;
    private HistoryAdapter adapter;
    /**
     * records holds every fetched transaction, sorted newest first and grown page by page;
     * visibleRecords holds only the item rows from the last showRecords call, without headers.
     */
    private List<HistoryModel> records, visibleRecords;
    /**
     * fromDate and toDate are dd/MM/yyyy strings, and filterType is empty, "all", "notes" or
     * another value that selects refunds; empty strings mean no filter.
     */
    private String fromDate = "", toDate = "", filterType = "";
    private CountryCurrencyList countryCurrencies;
    /**
     * After the first page loadedCount equals that page's size, and each appended page adds to it,
     * so with pageSize 20 and two full pages it reaches 40.
     */
    private int loadedCount = 0;
    private int pageSize = 20;
    /**
     * Page numbers start at 0 for the first request and advance by one per loadMore.
     */
    private int pageNo = 0;
    /**
     * Scratch values filled and read only inside buildReceiptModel.
     */
    private String receiptDayDate = "";
    private String receiptTime = "";
    String token = "";
    private String lastQuery = "";
    private boolean loadingMore = false;

    /**
     * The token is sent with every history request and also given to the adapter.
     */
    public UnionPayHistory(String token) {
        this.token = token;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_union_pay_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here rather than in onCreateView so the bound views already exist.
        initViews();
    }

    private void initViews() {
        // The adapter must exist before loadHistory, because the response callback calls
        // adapter.setHasMore and showRecords.
        setupAdapter();
        loadHistory();
        txtSortCount.setText("");
        imgClose.setVisibility(View.GONE);
        appCompatImageView2.setColorFilter(R.color.appcolor_500, PorterDuff.Mode.MULTIPLY);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears only from three characters up, e.g. "ab" hides it; the
                // search still runs on every change, including shorter text.
                if (s.toString().length() > 2) {
                    imgClose.setVisibility(View.VISIBLE);
                } else {
                    imgClose.setVisibility(View.GONE);
                }
                search(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.txtCancel, R.id.imgSearch, R.id.imgSort, R.id.imgClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtCancel:
                closeSearch();
                break;
            case R.id.imgSearch:
                openSearch();
                break;
            case R.id.imgSort:
                // The filter dialog opens only once some history is loaded; its callback routes
                // the chosen dates and type to applyFilter, and it starts from the current filter
                // values.
                if (records != null && records.size() > 0) {
                    FilterFragment filterFragment = new FilterFragment(fromDate, toDate, filterType, (fDate, tDate, type) -> applyFilter(fDate, tDate, type));
                    filterFragment.setCancelable(false);
                    filterFragment.show(getActivity().getSupportFragmentManager(), FilterFragment.class.getName());
                } else {
                    AppUtils2.showCustomToastString(getContext(), getString(R.string.no_recents_found), false);
                }
                break;
            case R.id.imgClose:
                clearSearch();
                break;

        }
    }

    private void applyFilter(String fDate, String tDate, String type) {
        fromDate = fDate;
        toDate = tDate;
        filterType = type;
        // Re-runs the list with an empty query, so only the date and type filters are applied
        // until the next keystroke.
        search("");
        // The badge and highlighted background show only while at least one of the three filter
        // values is set; clearing all three restores the plain sort button.
        if (AppUtils2.toSafeString(fromDate).isEmpty() && AppUtils2.toSafeString(toDate).isEmpty() && AppUtils2.toSafeString(filterType).isEmpty()) {
            txtSortCount.setText("");
            cons.setBackgroundResource(R.drawable.border_blue_primary_filled);
            imgSort.setColorFilter(ContextCompat.getColor(getContext(), R.color.black), PorterDuff.Mode.SRC_IN);

        } else {
            imgSort.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            txtSortCount.setText("1");
            cons.setBackgroundResource(R.drawable.border_blue_primary_filled_appcolor);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private Date parseDate(String date, String format) {
        // Returns null when the text does not match the pattern, after logging the parser's
        // message.
        Date date1 = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date1 = sdf.parse(date);
        } catch (Exception e) {
            Log.d(VotingProgramPresenter.logTag, e.getMessage());
        }
        return date1;
    }

    private void search(String filterText) {
        String searchText = filterText.toLowerCase().trim();

        // With no query, no start date and no type, the full records list is shown and paging is
        // re-enabled; toDate is not checked here because it is set together with fromDate by the
        // filter.
        if (AppUtils2.toSafeString(searchText).isEmpty() && AppUtils2.toSafeString(fromDate).isEmpty() && AppUtils2.toSafeString(filterType).isEmpty()) {
            showRecords(records);
            adapter.setHasMore(true);
        } else {

            List<HistoryModel> data = new ArrayList<>();
            List<HistoryModel> unfilteredData = new ArrayList<>();

            // With only a search query active, the query runs over all records without copying
            // them.
            if (fromDate.isEmpty() && filterType.isEmpty()) {
                unfilteredData = records;
            } else {
                for (HistoryModel model : records) {

                    // Header rows are skipped so only real transactions can pass the filters.
                    if (model.getViewType() == 0) {
                        continue;
                    }

                    if (!AppUtils2.toSafeString(fromDate).isEmpty()) {
                        Date merchantDatetimeSep = parseDate(model.getCreateDateTime(), "yyyy-MM-dd'T'HH:mm:ss");
                        // The range runs from midnight of the start day to 23:59:59 of the end
                        // day, and both ends are exclusive, so a record stamped exactly at the
                        // start day's midnight is left out.
                        Date fDate = parseDate(fromDate, "dd/MM/yyyy");
                        Date tDate = parseDate(toDate + " 23:59:59:", "dd/MM/yyyy HH:mm:ss");
                        if (tDate.after(merchantDatetimeSep) && fDate.before(merchantDatetimeSep)) {

                            // "all" counts as no type filter; "notes" keeps records whose markUp
                            // is "1", and any other type keeps refunded records.
                            if (!AppUtils2.toSafeString(filterType).isEmpty() && !AppUtils2.toSafeString(filterType).equals("all")) {
                                if (AppUtils2.toSafeString(filterType).equals("notes")) {
                                    if (model.getMarkUp() != null && model.getMarkUp().equals("1")) {
                                        unfilteredData.add(model);
                                    }
                                } else {
                                    if (model.getRefund()) {
                                        unfilteredData.add(model);
                                    }
                                }
                            } else {
                                unfilteredData.add(model);
                            }
                        }
                    } else {
                        if (!AppUtils2.toSafeString(filterType).isEmpty() && !AppUtils2.toSafeString(filterType).equals("all")) {
                            if (AppUtils2.toSafeString(filterType).equals("notes")) {
                                if (model.getMarkUp() != null && model.getMarkUp().equals("1")) {
                                    unfilteredData.add(model);
                                }
                            } else {
                                if (model.getRefund()) {
                                    unfilteredData.add(model);
                                }
                            }
                        } else {
                            unfilteredData.add(model);
                        }
                    }
                }

                // Paging is turned off while a date or type filter is active, so the filtered view
                // does not pull more pages.
                adapter.setHasMore(false);
            }


            if (!AppUtils2.toSafeString(searchText).isEmpty()) {
                // Filter data based on search text
                for (HistoryModel model : unfilteredData) {
                    // Merchant name, country and currency are matched case-insensitively; the
                    // other fields are matched as stored, against the lowered query. Bill numbers
                    // go through the mobile-number normalizer before matching.
                    if (AppUtils2.toSafeString(model.getMerchantName()).toLowerCase().contains(searchText) ||
                            AppUtils2.toSafeString(model.getOkTransactionId()).contains(searchText) ||
                            AppUtils2.toSafeString(model.getAmount()).contains(searchText) ||
                            AppUtils2.toSafeString(model.getCreateDateTime()).contains(searchText) ||
                            AppUtils2.normalizeMobileNumber(model.getBillNo()).contains(searchText) ||
                            AppUtils2.toSafeString(model.getMerchantCountry()).toLowerCase().contains(searchText) ||
                            AppUtils2.toSafeString(model.getTrxCurrency()).toLowerCase().contains(searchText)) {
                        data.add(model);
                    }
                }
                adapter.setHasMore(false);

                showRecords(data);
            } else {
                // If search text is empty, show unfilteredData
                showRecords(unfilteredData);
            }
        }
    }


    private void clearSearch() {
        // Setting empty text fires the text watcher, which hides the clear icon and re-runs search
        // with an empty query.
        edtSearch.setText("");
    }

    private void closeSearch() {
        searchView.setVisibility(View.GONE);
        txtCancel.setVisibility(View.GONE);
        imgSearch.setVisibility(View.VISIBLE);
        // The keyboard call is posted 100 ms later so it runs after the search bar has been
        // hidden.
        new Handler().postDelayed(this::showKeyboard, 100);
    }

    private void showKeyboard() {
        // Toggles the soft keyboard
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state; after openSearch has shown it, this
        // call is meant to hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void openSearch() {
        // Search opens only when records exist; otherwise a toast reports that nothing was found.
        if (records != null && records.size() > 0) {
            AppUtils2.showKeyboardCustom(edtSearch);
            edtSearch.requestFocus();
            searchView.setVisibility(View.VISIBLE);
            txtCancel.setVisibility(View.VISIBLE);
            imgSearch.setVisibility(View.GONE);
        } else {
            AppUtils2.showCustomToastString(getContext(), getString(R.string.no_recents_found), false);
        }
    }

    private void loadHistory() {
        // Without a network connection nothing is requested and no progress indicator appears.
        if (!AppUtils2.isNetworkConnected(getContext())) {
            return;
        }
        // The first load shows a blocking wait dialog, while later pages show only the inline
        // progress bar under the list.
        if (!loadingMore) {
            showWaitDialog();
        } else {
            progres.setVisibility(View.VISIBLE);
        }
        ApiService okDollarApi = RetrofitClients.createGsonRetrofit(ApiUrls.unionPayBaseUrl).create(ApiService.class);
        okDollarApi.getUpiReport(buildRequestParams()).enqueue(new Callback<HistoryResponseData>() {
            @Override
            public void onResponse(Call<HistoryResponseData> call, Response<HistoryResponseData> response) {
                if (!loadingMore) {
                    AppUtils2.dismissProgressDialog();
                } else {
                    progres.setVisibility(View.GONE);
                }
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {

                        // A further page is sorted and appended to records, then the whole list is
                        // regrouped; the first page replaces records outright.
                        if (loadingMore) {
                            loadingMore = false;
                            loadedCount += response.body().getData().size();
                            records.addAll(sortByDate(response.body().getData()));
                            showRecords(records);
                            adapter.setHasMore(true);
                        } else {
                            loadedCount = response.body().getData().size();
                            adapter.setHasMore(true);
                            records = sortByDate(response.body().getData());
                            showRecords(records);
                        }
                    } else {
                        // Empty data and error responses are both shown as no records; during
                        // paging showNoRecords returns early, so the list already on screen stays
                        // visible.
                        showNoRecords();
                    }
                } else {
                    showNoRecords();
                }
            }

            @Override
            public void onFailure(Call<HistoryResponseData> call, Throwable t) {
                if (!loadingMore) {
                    AppUtils2.dismissProgressDialog();
                } else {
                    progres.setVisibility(View.GONE);
                }
                showNoRecords();
            }
        });
    }

    private List<HistoryModel> sortByDate(List<HistoryModel> data) {
        // Newest first
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareRecords((HistoryModel) o1, (HistoryModel) o2);
            }

            public int compareRecords(HistoryModel bp1, HistoryModel bp2) {
                String dateStr1 = bp1.getCreateDateTime();
                String dateStr2 = bp2.getCreateDateTime();

                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = f.parse(dateStr1);
                    d2 = f.parse(dateStr2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If either timestamp fails to parse, the pair counts as equal, so such records
                // keep no defined place in the order.
                if (d1 == null || d2 == null) {
                    return 0;
                } else {
                    return d2.compareTo(d1);
                }
            }


        });
        return data;
    }

    private void showWaitDialog() {
        AppUtils2.showProgressDialog((Context) getActivity(), getString(R.string.wait));
    }

    private Map<String, Object> buildRequestParams() {
        Map<String, Object> map = new HashMap<>();
        // The mobile number and PAN come from stored preferences and default to empty strings when
        // absent.
        map.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        map.put("pan", AppPreferences.getInstance().getString("UPI_PAN_NUMBER", ""));
        map.put("token", token);
        map.put("order", "id");
        // With pageSize 20 and pageNo 2, the request asks for the third page of 20 records.
        map.put("PageSize", pageSize);
        map.put("PageNo", pageNo);
        return map;
    }

    private void showNoRecords() {
        // While a page is being appended, an empty result must not replace the list that is
        // already shown.
        if (loadingMore) {
            return;
        }
        constNoRecord.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
        txtTotalRecords.setText(TextUtils.concat(getString(R.string.total_records), " - 0"));
    }

    private void showRecords(List<HistoryModel> data) {
        if (data == null || data.size() == 0) {
            showNoRecords();
            return;
        }

        // sortByDate works in place, so the caller's list, often records itself, is reordered too.
        List<HistoryModel> combineOfAllData = sortByDate(data);


        // A LinkedHashSet keeps each day once, in first-seen order; because the data is newest
        // first, days come out newest first.
        LinkedHashSet<String> dateList = new LinkedHashSet<>();

        for (HistoryModel historyModel : combineOfAllData) {

            if (!AppUtils2.toSafeString(historyModel.getCreateDateTime()).isEmpty()) {
                String date = DateFormatter.getInstance().format(historyModel.getCreateDateTime(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
                dateList.add(date);
                Log.d("dataAdded", date);
            }
        }

        List<HistoryModel> combineOfAllData1 = new LinkedList<>();

        // Example: records r1 and r2 on day A and r3 on day B give [header A, r1, r2, header B,
        // r3] with a total of 3.
        for (String headerDate : dateList) {
            // Date header row followed by that day's records
            HistoryModel historyHeaderModel = new HistoryModel();
            historyHeaderModel.setViewType(0);
            // A fixed time is appended so the header's day can be parsed by the same date
            // formatter and labelled by formatDateLabel.
            historyHeaderModel.setCreateDateTime(headerDate + "T10:51:21");
            combineOfAllData1.add(historyHeaderModel);
            boolean storyAdded = false;
            // Every record is compared with every header day; matches are marked as item rows and
            // appended under their header.
            for (HistoryModel historyItem : combineOfAllData) {
                if (headerDate.equals(AppUtils2.toSafeString(DateFormatter.getInstance().format(historyItem.getCreateDateTime(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD)))) {
                    historyItem.setViewType(1);
                    combineOfAllData1.add(historyItem);
                    Log.d("dataAdded", "statw");
                    storyAdded = true;
                } else {
                    if (storyAdded) {
                        Log.d("dataAdded", "break");
                    }
                }
            }

        }
        int totalRecords = 0;
        visibleRecords = new ArrayList<>(0);
        for (HistoryModel historyModel : combineOfAllData1) {
            // Headers and items both receive a display label; only items, with viewType 1, count
            // toward the total shown.
            historyModel.setUserShowDate(formatDateLabel(historyModel.getCreateDateTime()));
            if (historyModel.getViewType() == 1) {
                visibleRecords.add(historyModel);
                totalRecords++;
            }
        }
        txtTotalRecords.setText(TextUtils.concat(getString(R.string.total_records), " - " + totalRecords));
        constNoRecord.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
        adapter.setHistoryItems(combineOfAllData1, totalRecords);

    }

    /**
     * Returns the localized "today" or "yesterday" text when the day matches the device's current
     * or previous date, and otherwise a day, month and year label. Empty input or any formatting
     * error yields the fixed placeholder "xxxxxxx".
     */
    private String formatDateLabel(String date3) {
        if (AppUtils2.toSafeString(date3).isEmpty()) {
            return "xxxxxxx";
        }
        try {
            String date = DateFormatter.getInstance().format(date3, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
            Calendar calander = Calendar.getInstance();
            Date today = calander.getTime();
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            if (date.equals(df.format(today))) {
                return getString(R.string.chat_today);
            }
            // Stepping the calendar back one day handles month and year boundaries, e.g. the first
            // of a month becomes the last day of the previous month.
            calander.add(Calendar.DAY_OF_MONTH, -1);
            Date yesterday = calander.getTime();
            if (date.equals(df.format(yesterday))) {
                return getString(R.string.chat_yesterday);
            }
            return DateFormatter.getInstance().format(date3, DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DD_MMM_YYYY);
        } catch (Exception e) {
            return "xxxxxxx";
        }
    }


    private void setupAdapter() {
        adapter = new HistoryAdapter(getContext(), new HistoryAdapter.ActionListener() {
            @Override
            public void onItemSelected(HistoryModel item) {
                // The receipt dialog receives the model built from the item plus the item's
                // message id, reference label and markUp flag.
                MerchatReceiptDialogFragment shareReceiptDialog = MerchatReceiptDialogFragment.newInstance(buildReceiptModel(item), item.getMsgId(), item.getReferenceLabel(), item.getMarkUp());
                shareReceiptDialog.setCancelable(false);
                shareReceiptDialog.show(getActivity().getSupportFragmentManager(), MerchatReceiptDialogFragment.class.getName());
            }

            @Override
            public void loadMore() {
                // Each end-of-list signal asks for the next page; loadingMore sends the response
                // down the append path and makes it use the inline progress bar.
                pageNo++;
                loadingMore = true;
                loadHistory();
            }

            @Override
            public int getPageSize() {
                // The adapter receives the current page number here.
                return pageNo;
            }

            @Override
            public void onItemUpdated(HistoryModel item) {

                // Replacing an element with set does not change the list's size, so this loop over
                // records is not interrupted; every record sharing the transaction id is replaced.
                for (HistoryModel models : records) {
                    if (item.getOkTransactionId().equals(models.getOkTransactionId())) {
                        records.set(
                                records.indexOf(models), item
                        );
                    }
                }
            }
        });
        adapter.setRecyclerView(rvList);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The scroll listener is given the adapter, which calls back into loadMore above to
        // request further pages.
        rvList.addOnScrollListener(new PagingScrollListener(adapter));

        adapter.setToken(token);
    }

    private String getCurrencyName(String currency) {
        // The currency table is read from the bundled JSON asset on first use and cached for later
        // lookups.
        if (countryCurrencies == null) {
            countryCurrencies = (CountryCurrencyList) new JsonAssetLoader(CrashActivity.getInstance()).parseObject("country_currency_code.json", CountryCurrencyList.class);
        }

        for (CountryCurrency models : countryCurrencies.getCurrencies()) {
            if (AppUtils2.toSafeString(models.getCode()).equals(currency)) {
                return models.getName();
            }
        }

        // An unknown currency code yields an empty name, so amounts are then shown without a
        // currency word.
        return "";
    }

    private ReceiptCommonModel buildReceiptModel(HistoryModel historyModel) {
        ReceiptCommonModel receiptCommonModel = new ReceiptCommonModel();
        // A LinkedHashMap keeps the receipt rows in the order they are added here.
        HashMap<String, Object> extras = new LinkedHashMap<>();
        String name = AppPreferences.getInstance().getString("names", "");
        String mobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");
        // The payer row shows the stored name and mobile number on two lines.
        extras.put(getString(R.string.payer_ok_doll), name + "\n " + mobileNumber);
        extras.put(getString(R.string.merchant_name), AppUtils2.toSafeString(historyModel.getMerchantName()));
        extras.put(getString(R.string.mer_id), AppUtils2.toSafeString(historyModel.getMid()));
        extras.put(getString(R.string.ok_transaction_id), AppUtils2.toSafeString(historyModel.getOkTransactionId()));
        extras.put(getString(R.string.bill_amount), AppUtils2.normalizeMobileNumber(AppUtils2.formatAmountPlain(historyModel.getAmount(), getContext()).toString()) + " " + getCurrencyName(historyModel.getTrxCurrency()));
        // The exchange-rate row reads as one unit of the transaction currency equals the converted
        // rate in mmk.
        extras.put(getString(R.string.exchange_rate), "1 " + getCurrencyName(historyModel.getTrxCurrency()) + " = " + AppUtils2.normalizeMobileNumber(AppUtils2.formatAmountPlain(historyModel.getBillConvRate(), getContext()).toString()) + "mmk");
        extras.put(getString(R.string.converted_amount), AppUtils2.normalizeMobileNumber(AppUtils2.formatAmountPlain(historyModel.getBillAmt(), getContext()).toString()) + "mmk");
        // Refunded transactions get the REFUNDHAVE status and all others get HIDE.
        receiptCommonModel.setStatus(historyModel.getRefund() ? "REFUNDHAVE" : "HIDE");

        receiptDayDate = DateFormatter.getInstance().format(historyModel.getCreateDateTime(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME_RE);
        receiptTime = DateFormatter.getInstance().format(historyModel.getCreateDateTime(), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_);

        receiptCommonModel.setExtras(extras);
        // The formatted day-date text is carried in the payer-name field, and the time text in the
        // payee-name field.
        receiptCommonModel.setPayerName(receiptDayDate);
        receiptCommonModel.setPayeeName(receiptTime);
        receiptCommonModel.setShared(false);
        receiptCommonModel.setRemarks(getString(R.string.bill_payment_receipt));
        receiptCommonModel.setTransactionId("UAB BANK Receipt");
        receiptCommonModel.setRefund(false);
        receiptCommonModel.setSuccess(true);
        // The receipt number joins the transaction id and billed amount, with each null part
        // becoming an empty string.
        receiptCommonModel.setReceiptNo(AppUtils2.toSafeString(historyModel.getOkTransactionId()) + AppUtils2.toSafeString(historyModel.getBillAmt()));
        if (AppUtils2.toSafeString(receiptCommonModel.getStatus()).isEmpty()) {
            receiptCommonModel.setReceiptNo("" + System.currentTimeMillis());
        }

        return receiptCommonModel;
    }
}
