/*
 * Lists the standard or the discount commission rates in a RecyclerView with an English, a Myanmar
 * and a Unicode section, and lets the user go back, tap a row or ask for a rate card download.
 * newInstance stores the rate JSON, a rate-type ordinal and a transaction type. onViewCreated runs
 * setupButtons and then setupRecyclerView, which hands the list to buildRows to turn the JSON into
 * AlertDialogData rows for a LookupListAdapter. Row taps come back through onItemClick and go to
 * the host's RangeCallback when it has one. Back and the download menu item go through the host's
 * EventTracker, which every host must implement.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import java.util.ArrayList;

import garteto.AlertDialogData;
import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.LookupListAdapter;
import garteto.BurmeseRate;
import garteto.DiscountRate;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.DocumentType;
import garteto.EnglishRate;
import garteto.EventTracker;
import garteto.ItemEventListener;
import garteto.PaymentOption;
import garteto.RangeCallback;
import garteto.StandardRate;

public class CashInCashOutRateListing extends Fragment implements View.OnClickListener, ItemEventListener {
    /**
     * Cast from the host in onAttach; onClick and onOptionsItemSelected report through it.
     */
    EventTracker listener;

    @Bind(R.id.cancel_logo)
    CustomButton cancel_logo;
    @Bind(R.id.submit_logo)
    CustomButton submit_logo;
    /**
     * Filled at the end of buildRows as a separate list holding the same row objects as rows.
     */
    ArrayList<AlertDialogData> originalRows;
    ArrayList<AlertDialogData> rows;
    /**
     * Found in setupRecyclerView and hidden there; retrieveInternet shows it, so that callback
     * needs setupRecyclerView to have run first.
     */
    ProgressBar progressBar;
    /**
     * Null when the host does not implement RangeCallback, in which case row taps are dropped.
     */
    RangeCallback actionHandler;
    LookupListAdapter adapter;
    /**
     * Shared by onClick, which uses a 500 ms gap, and onItemClick, which uses 1000 ms. A tap on a
     * row therefore also delays the back button, and the reverse.
     */
    private long lastClickTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host implements EventTracker; RangeCallback is
        // checked with instanceof, so it is optional.
        listener = (EventTracker) context;
        if (context instanceof RangeCallback)
            actionHandler = (RangeCallback) context;
    }

    /**
     * The rate-type int is compared with the STANDARD_RATES and DISCOUNT_RATES ordinals in
     * buildRows and onOptionsItemSelected. The string must be JSON for a StandardRate or a
     * DiscountRate to match.
     */
    public static CashInCashOutRateListing newInstance(String value, int DocumentType, int transactionType) {
        Bundle args = new Bundle();
        CashInCashOutRateListing fragment = new CashInCashOutRateListing();
        args.putString(AppConstants2.KEY_RATE_DATA, value);
        args.putInt(AppConstants2.KEY_RATE_TYPE, DocumentType);
        args.putInt(AppConstants2.KEY_TRANSACTION_TYPE, transactionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must supply cancel_logo and submit_logo for binding, and next,
        // my_recycler_view and progress for the lookups in setupRecyclerView.
        View view = inflater.inflate(R.layout.my_profile_business_holidays, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Buttons are wired before the list is built; both steps rely on the fields bound in
        // onCreateView.
        setupButtons();
        setupRecyclerView(view);
    }

    private void setupButtons() {
        if (getActivity() != null && getArguments() != null) {
            // The cancel button is relabeled as back; it is the only button onClick handles.
            cancel_logo.setText(getString(R.string.back));

            cancel_logo.setOnClickListener(this);
            submit_logo.setOnClickListener(this);

            // The submit button gets a listener but is hidden, and onClick has no case for it.
            submit_logo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when there is no activity or when AppUtils2.isAppRunning reports
        // false. Otherwise a click within 500 ms of the last accepted one is dropped: a row tap at
        // 10000 ms followed by back at 10300 ms ignores the back.
        if (getActivity() != null && AppUtils2.isAppRunning(getActivity())) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            switch (v.getId()) {
                case R.id.cancel_logo:
                    listener.onResult(null);
                    break;
            }
        }
    }

    private void setupRecyclerView(View view) {
        if (getActivity() != null) {
            // The next button and the progress bar from the shared layout are hidden, since this
            // screen is read-only.
            view.findViewById(R.id.next).setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressBar.setVisibility(View.GONE);

            // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
            // size, so it can skip a layout pass.
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_color));
            // A vertical divider is drawn between every pair of rows, headers included.
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            buildRows(recyclerView);
        }
    }

    /**
     * Each section adds a HEADER row (title in cancel text), then a column-heading ITEMS row
     * tagged AppConstants2.RATE_HEADING_TAG, then one ITEMS row per rate. Each rate maps number to message,
     * amount to subtitle, name to title, rate plus currency to ok text, and tag to tag name.
     */
    private void buildRows(RecyclerView recyclerView) {
        // Without arguments no rows or adapter are created, and the list stays empty.
        if (getArguments() != null) {
            // A fresh list is made on each call, so a rebuild never appends to old rows.
            rows = new ArrayList<>();
            String rateData = getArguments().getString(AppConstants2.KEY_RATE_DATA);
            // The two rate-type checks are independent ifs. Any ordinal other than STANDARD_RATES
            // or DISCOUNT_RATES adds no rows and still sets an adapter with an empty list.
            if (getArguments().getInt(AppConstants2.KEY_RATE_TYPE, 0) == DocumentType.STANDARD_RATES.ordinal()) {
                // The standard sections are read from getRateEn, getRateMy and getRateMyUnicode,
                // in that order, which fixes the on-screen section order.
                StandardRate standardRate = new Gson().fromJson(rateData, StandardRate.class);

                AlertDialogData row1 = new AlertDialogData();
                row1.setCancelText(getString(R.string.up_english));
                row1.setTypeId(DocumentType.HEADER.ordinal());
                rows.add(row1);

                AlertDialogData row2 = new AlertDialogData();
                row2.setMessage(getString(R.string.up_number));
                row2.setSubtitle(getString(R.string.amount_mmk));
                row2.setTitle(AppConstants2.RATE_HEADING_TAG);
                row2.setOkText(getString(R.string.up_rate));
                row2.setTypeId(DocumentType.ITEMS.ordinal());
                row2.setTagName(AppConstants2.RATE_HEADING_TAG);
                rows.add(row2);

                for (EnglishRate item : standardRate.getRateEn()) {
                    AlertDialogData row = new AlertDialogData();
                    row.setMessage(item.getNumber());
                    row.setSubtitle(item.getAmount());
                    row.setTitle(item.getName());
                    // The rate is joined with a currency suffix, so a rate of 500 becomes "500
                    // MMK".
                    row.setOkText(item.getRate() + " MMK");
                    row.setTypeId(DocumentType.ITEMS.ordinal());
                    row.setTagName(item.getTag());
                    rows.add(row);
                }

                AlertDialogData row3 = new AlertDialogData();
                // From here on the standard branch gives the Myanmar and Unicode sections their
                // header, column headings and currency suffix as literal escaped text instead of
                // string resources.
                row3.setCancelText("Myanmar (\u103b\u1019\u1014\u1039\u1019\u102c)");
                row3.setTypeId(DocumentType.HEADER.ordinal());
                rows.add(row3);

                AlertDialogData row5 = new AlertDialogData();
                row5.setMessage("\u1005\u1025\u1039");
                row5.setSubtitle("\u1031\u1004\u103c\u1015\u1019\u102c\u100f (\u1000\u103a\u1015\u1039)");
                row5.setTitle(AppConstants2.RATE_HEADING_TAG);
                row5.setOkText("\u108f\u1088\u1014\u1039\u1038\u1011\u102c\u1038");
                row5.setTypeId(DocumentType.ITEMS.ordinal());
                row5.setTagName(AppConstants2.RATE_HEADING_TAG);
                rows.add(row5);

                for (BurmeseRate item : standardRate.getRateMy()) {
                    AlertDialogData row = new AlertDialogData();
                    row.setMessage(item.getNumber());
                    row.setSubtitle(item.getAmount());
                    row.setTitle(item.getName());
                    row.setOkText(item.getRate() + " \u1000\u103a\u1015\u1039");
                    row.setTypeId(DocumentType.ITEMS.ordinal());
                    row.setTagName(item.getTag());
                    rows.add(row);
                }


                AlertDialogData row6 = new AlertDialogData();
                row6.setCancelText("Unicode  ( \u103b\u1019\u1014\u1039\u1019\u102c\u1018\u102c\u101e\u102c)");
                row6.setTypeId(DocumentType.HEADER.ordinal());
                rows.add(row6);

                AlertDialogData row7 = new AlertDialogData();
                row7.setMessage("\u1005\u1009\u103a");
                row7.setSubtitle("\u1004\u103d\u1031\u1015\u1019\u102c\u100f (\u1000\u103b\u1015\u103a)");
                row7.setTitle(AppConstants2.RATE_HEADING_TAG);
                row7.setOkText("\u1014\u103e\u102f\u1014\u103a\u1038\u1011\u102c\u1038");
                row7.setTypeId(DocumentType.ITEMS.ordinal());
                row7.setTagName(AppConstants2.RATE_HEADING_TAG);
                rows.add(row7);

                for (BurmeseRate item : standardRate.getRateMyUnicode()) {
                    AlertDialogData row = new AlertDialogData();
                    row.setMessage(item.getNumber());
                    row.setSubtitle(item.getAmount());
                    row.setTitle(item.getName());
                    row.setOkText(item.getRate() + " \u1000\u103b\u1015\u103a");
                    row.setTypeId(DocumentType.ITEMS.ordinal());
                    row.setTagName(item.getTag());
                    rows.add(row);
                }

            }

            // Builds the same three sections from a DiscountRate. Every header and column heading
            // here comes from string resources; only the currency suffixes are literal text.
            if (getArguments().getInt(AppConstants2.KEY_RATE_TYPE, 0) == DocumentType.DISCOUNT_RATES.ordinal()) {
                DiscountRate discountRate = new Gson().fromJson(rateData, DiscountRate.class);

                AlertDialogData row1 = new AlertDialogData();
                row1.setCancelText(getString(R.string.up_english));
                row1.setTypeId(DocumentType.HEADER.ordinal());
                rows.add(row1);

                AlertDialogData row2 = new AlertDialogData();
                row2.setMessage(getString(R.string.up_number));
                row2.setSubtitle(getString(R.string.amount_mmk));
                row2.setTitle(AppConstants2.RATE_HEADING_TAG);
                row2.setOkText(getString(R.string.up_rate));
                row2.setTypeId(DocumentType.ITEMS.ordinal());
                row2.setTagName(AppConstants2.RATE_HEADING_TAG);
                rows.add(row2);

                for (EnglishRate item : discountRate.getRateEn()) {
                    AlertDialogData row = new AlertDialogData();
                    row.setMessage(item.getNumber());
                    row.setSubtitle(item.getAmount());
                    row.setTitle(item.getName());
                    row.setOkText(item.getRate() + " MMK");
                    row.setTypeId(DocumentType.ITEMS.ordinal());
                    row.setTagName(item.getTag());
                    rows.add(row);
                }

                AlertDialogData row3 = new AlertDialogData();
                row3.setCancelText(getString(R.string.up_myanmar));
                row3.setTypeId(DocumentType.HEADER.ordinal());
                rows.add(row3);

                AlertDialogData row5 = new AlertDialogData();
                row5.setMessage(getString(R.string.up_number_my));
                row5.setSubtitle(getString(R.string.amount_mmk_my));
                row5.setTitle(AppConstants2.RATE_HEADING_TAG);
                row5.setOkText(getString(R.string.up_rate_my));
                row5.setTypeId(DocumentType.ITEMS.ordinal());
                row5.setTagName(AppConstants2.RATE_HEADING_TAG);
                rows.add(row5);

                for (BurmeseRate item : discountRate.getRateMy()) {
                    AlertDialogData row = new AlertDialogData();
                    row.setMessage(item.getNumber());
                    row.setSubtitle(item.getAmount());
                    row.setTitle(item.getName());
                    row.setOkText(item.getRate() + " \u1000\u103b\u1015\u103a");
                    row.setTypeId(DocumentType.ITEMS.ordinal());
                    row.setTagName(item.getTag());
                    rows.add(row);
                }

                AlertDialogData row6 = new AlertDialogData();
                row6.setCancelText(getString(R.string.uni_code));
                row6.setTypeId(DocumentType.HEADER.ordinal());
                rows.add(row6);

                AlertDialogData row7 = new AlertDialogData();
                row7.setMessage(getString(R.string.up_number_my));
                row7.setSubtitle(getString(R.string.amount_mmk_my));
                row7.setTitle(AppConstants2.RATE_HEADING_TAG);
                row7.setOkText(getString(R.string.up_rate_my));
                row7.setTypeId(DocumentType.ITEMS.ordinal());
                row7.setTagName(AppConstants2.RATE_HEADING_TAG);
                rows.add(row7);

                for (BurmeseRate item : discountRate.getRateMyUnicode()) {
                    AlertDialogData row = new AlertDialogData();
                    row.setMessage(item.getNumber());
                    row.setSubtitle(item.getAmount());
                    row.setTitle(item.getName());
                    row.setOkText(item.getRate() + " \u1000\u103a\u1015\u1039");
                    row.setTypeId(DocumentType.ITEMS.ordinal());
                    row.setTagName(item.getTag());
                    rows.add(row);
                }
            }

            // originalRows is filled only after every section is added, so it holds the full row
            // list.
            originalRows = new ArrayList<>();
            originalRows.addAll(rows);

            // The adapter receives the rows list itself, the STANDARD_DISCOUNT_RATES list type and
            // this fragment as its ItemEventListener, which routes row taps to onItemClick.
            adapter = new LookupListAdapter(getActivity(), rows, getActivity(), PaymentOption.LookupListType.STANDARD_DISCOUNT_RATES.ordinal(), this);
            adapter.setShowFooter(true);
            adapter.setShowError(true);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public <T> void onItemClick(T t, int documentType, T t2) {
        // Taps within 1000 ms of the last accepted click are dropped. Because back uses the same
        // timestamp, a back at 10000 ms blocks a row tap at 10800 ms.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Forwards the tapped item and its type with the int argument "flag", which is 0 when
        // there are no arguments or no such key (newInstance does not set it), and 0 as the last
        // value.
        if (actionHandler != null)
            actionHandler.onRangeSelected(t, documentType, getArguments() != null ? getArguments().getInt("flag", 0) : 0, 0);
    }

    @Override
    public <T> void onSendClicked(T t, int entityType, int transactionType) {

    }

    @Override
    public <T> void onDeleteClicked(T t, int entityType, int transactionType) {

    }

    @Override
    public void retrieveInternet(int size) {
        // Needs progressBar to have been found in setupRecyclerView; the size argument is not
        // used.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download menu is offered only when arguments exist, since onOptionsItemSelected
        // reads the rate data from them.
        if (getArguments() != null)
            setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates download_menu, whose download item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.download_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getArguments() != null) {
            // A toast is shown first. The host then gets the raw rate JSON with RATE_CARD_DISCOUNT
            // when the rate type is DISCOUNT_RATES, and with RATE_CARD_STANDARD for any other rate
            // type.
            if (item.getItemId() == R.id.download) {
                AppUtils2.showCenterToast((Context) getActivity(), getString(R.string.downloading));
                if (getArguments().getInt(AppConstants2.KEY_RATE_TYPE, 0) == DocumentType.DISCOUNT_RATES.ordinal())
                    listener.onItemSelected(getArguments().getString(AppConstants2.KEY_RATE_DATA), DocumentType.RATE_CARD_DISCOUNT.ordinal());
                else
                    listener.onItemSelected(getArguments().getString(AppConstants2.KEY_RATE_DATA), DocumentType.RATE_CARD_STANDARD.ordinal());
            }
        }
        // Every item is reported as handled, whether it is the download item or not, even when
        // arguments are missing.
        return true;
    }
}
