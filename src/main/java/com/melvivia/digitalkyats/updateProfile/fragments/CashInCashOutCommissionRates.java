/*
 * Shows a screen from which the user opens the standard or the discount commission rates for
 * cash-in or cash-out, marks which of the two rate sets is active and shows a localized note.
 * newInstance puts a CommissionRates JSON string and a transaction-type ordinal into the
 * arguments. onCreateView inflates the layout and binds the view fields, then onViewCreated runs
 * setupViews, which parses the rates, sets the checkmarks and registers clicks, and after it
 * loadCommissionNote. loadCommissionNote parses an AgentServicesResponse JSON held in
 * AppPreferences and picks the note text for the current language. Each click is forwarded to the
 * host activity, which must implement EventTracker, as a DocumentType ordinal or as onResult(null)
 * for back.
 */
package com.melvivia.digitalkyats.updateProfile.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AgentServicesResponse;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CashInCommissionItem;
import garteto.CashOutCommissionItem;
import garteto.CommissionRates;
import garteto.DocumentType;
import garteto.EventTracker;

public class CashInCashOutCommissionRates extends Fragment implements View.OnClickListener {
    @Bind(R.id.back)
    CustomButton back;
    @Bind(R.id.ll_standard_rates)
    LinearLayout ll_standard_rates;
    @Bind(R.id.iv_standard_rates)
    ImageView iv_standard_rates;
    @Bind(R.id.ll_discount_rates)
    LinearLayout ll_discount_rates;
    @Bind(R.id.iv_discount_rates_info)
    ImageView iv_discount_rates_info;
    @Bind(R.id.iv_info_standard_rates)
    ImageView iv_info_standard_rates;
    @Bind(R.id.iv_discount_rates_selected)
    ImageView iv_discount_rates_selected;
    @Bind(R.id.iv_standard_rates_selected)
    ImageView iv_standard_rates_selected;
    @Bind(R.id.tv_note_header)
    CustomTextView tv_note_header;
    @Bind(R.id.v_line)
    View view_line;
    @Bind(R.id.tv_note_header1)
    CustomTextView tv_note_header1;
    /**
     * Set in onAttach from the host activity; onClick reports every accepted click through it.
     */
    private EventTracker listener;
    /**
     * Elapsed-realtime millis of the last accepted click; it stays 0 until the first click passes.
     */
    private long lastClickTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // EventTracker, so hosts must implement it.
        listener = (EventTracker) context;
    }

    /**
     * The int is compared in loadCommissionNote with the CASH_IN and CASH_OUT ordinals, and any
     * other value matches neither, leaving the note empty. The string must be CommissionRates
     * JSON, as parsed in setupViews.
     */
    public static CashInCashOutCommissionRates newInstance(String value, int DocumentType) {
        Bundle args = new Bundle();
        CashInCashOutCommissionRates fragment = new CashInCashOutCommissionRates();
        args.putString(AppConstants2.KEY_COMMISSION_DATA, value);
        args.putInt(AppConstants2.KEY_TRANSACTION_TYPE, DocumentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_profile_cash_in_out_commision, container, false);
        // Binding here, before onViewCreated runs, is what lets setupViews and loadCommissionNote
        // use the fields; onDestroyView releases the binding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        loadCommissionNote();
    }

    private void loadCommissionNote() {
        // Without an activity or arguments nothing is filled in, so the note views keep whatever
        // text the layout gives them.
        if (getActivity() != null && getArguments() != null) {
            String agentServices = AppPreferences.getInstance().getString(AppPreferences.getInstance().Password, "");
            // When this parse yields null, both loops below are skipped and the note stays empty.
            AgentServicesResponse agentServicesResponse = new Gson().fromJson(agentServices, AgentServicesResponse.class);
            String commissionNote = "";

            // The loop does not stop at a match, so if several items are titled
            // "CommissionRateNote" (case ignored) the last one decides. A LANG of "en", or no LANG
            // since the default is "en", picks NoteEn. A stored "mm" picks NoteMyUnicode, and any
            // other stored value picks NoteMyanmar.
            if (agentServicesResponse != null && getArguments().getInt(AppConstants2.KEY_TRANSACTION_TYPE, 0) == DocumentType.CASH_IN.ordinal())
                for (CashInCommissionItem item : agentServicesResponse.getCashInServices()) {
                    if (item.getTitle().equalsIgnoreCase("CommissionRateNote")) {
                        if (AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, "en").equalsIgnoreCase("en"))
                            commissionNote = item.getNoteEn();
                        else if (AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, "mm").equalsIgnoreCase("mm"))
                            commissionNote = item.getNoteMyUnicode();
                        else
                            commissionNote = item.getNoteMyanmar();
                    }
                }

            // Same selection over the cash-out services. The two ordinals differ, so at most one
            // of the two loops runs.
            if (agentServicesResponse != null && getArguments().getInt(AppConstants2.KEY_TRANSACTION_TYPE, 0) == DocumentType.CASH_OUT.ordinal())
                for (CashOutCommissionItem item : agentServicesResponse.getCashOutServices()) {
                    if (item.getTitle().equalsIgnoreCase("CommissionRateNote")) {
                        if (AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, "en").equalsIgnoreCase("en"))
                            commissionNote = item.getNoteEn();
                        else if (AppPreferences.getInstance().getString(AppPreferences.getInstance().LANG, "mm").equalsIgnoreCase("mm"))
                            commissionNote = item.getNoteMyUnicode();
                        else
                            commissionNote = item.getNoteMyanmar();
                    }
                }

            // The divider line is hidden whenever the note is loaded, whether or not a note was
            // found.
            view_line.setVisibility(View.GONE);
            // Html.fromHtml renders markup in the note as styled text; an empty note leaves the
            // view blank.
            tv_note_header1.setText(Html.fromHtml(commissionNote));
            tv_note_header.setText(getString(R.string.note));

            Typeface type = AppUtils2.getAppTypeface(getActivity());
            // The header keeps the app's typeface from AppUtils2 but in bold.
            tv_note_header.setTypeface(type, Typeface.BOLD);

        }
    }

    private void setupViews() {
        if (getActivity() != null && getArguments() != null) {
            String data = getArguments().getString(AppConstants2.KEY_COMMISSION_DATA);
            CommissionRates commissionRates = new Gson().fromJson(data, CommissionRates.class);

            // Checkmarks appear only when both rate objects are present. Each status is checked on
            // its own, so both marks can show. Nothing here hides a mark, so when a status is
            // false the mark keeps the layout's visibility.
            if (commissionRates != null && commissionRates.getDiscountRate() != null && commissionRates.getStandardRate() != null) {
                if (commissionRates.getStandardRate().getStandardStatus())
                    iv_standard_rates_selected.setVisibility(View.VISIBLE);
                if (commissionRates.getDiscountRate().getDiscountStatus())
                    iv_discount_rates_selected.setVisibility(View.VISIBLE);
            }

            // Listeners are registered only inside the guard, so without arguments no row or
            // button on this screen reacts.
            back.setOnClickListener(this);
            ll_standard_rates.setOnClickListener(this);
            iv_info_standard_rates.setOnClickListener(this);
            ll_discount_rates.setOnClickListener(this);
            iv_discount_rates_info.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks less than 1000 ms after the last accepted one are dropped. For example, a click
        // at 5000 ms sets lastClickTime, and a second click at 5600 ms (600 < 1000) is ignored
        // without resetting it.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Each row and info icon sends its own DocumentType ordinal with a null item, so the host
        // decides which screen to open from the ordinal alone.
        switch (v.getId()) {
            case R.id.ll_standard_rates:
                listener.onItemSelected(null, DocumentType.STANDARD_RATES.ordinal());
                break;
            case R.id.iv_info_standard_rates:
                listener.onItemSelected(null, DocumentType.INFO_STANDARD_RATES.ordinal());
                break;
            case R.id.ll_discount_rates:
                listener.onItemSelected(null, DocumentType.DISCOUNT_RATES.ordinal());
                break;
            case R.id.iv_discount_rates_info:
                listener.onItemSelected(null, DocumentType.INFO_DISCOUNT_RATES.ordinal());
                break;
            case R.id.back:
                listener.onResult(null);
                break;
        }
    }
}
