/*
 * Shows the details of a confirmed lucky-draw prize. Once the view exists, onViewCreated does
 * three things in order. It sets the static WheelDrawView.resultConfirmed flag, logs an analytics
 * event, and requests the confirmation through LuckyConfirmApiManager, passing itself as the
 * LuckyConfirmCallback. The response arrives in showLuckyResult, which fills in a service, product
 * or cash-amount layout, or switches to the no-data panel. Views are bound in onCreateView and
 * unbound in onDestroyView, so a response that arrives after the view is destroyed is ignored. The
 * host activity must implement OnFragmentInteractionListener.
 */
package com.melvivia.digitalkyats.luckydraw.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.luckydraw.model.luckydrawpaint.WheelDrawView;

import garteto.AnalyticsLogger;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DateFormatter.DateFormatType;
import garteto.LuckyConfirmApiManager;
import garteto.LuckyConfirmCallback;
import garteto.LuckyConfirmResponse;

public class LuckyConfirmFragment extends Fragment implements LuckyConfirmCallback {

    /**
     * Read from the "param1" and "param2" argument keys in onCreate; both stay null when the
     * fragment has no arguments.
     */
    private String firstParam;
    private String secondParam;
    /**
     * Holds the host activity from onAttach until onDetach.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Bound fields must not be private, because the binder in the same package assigns them
     * directly.
     */
    @Bind(R.id.from_date_txt_view)
    public CustomTextView fromDate;
    @Bind(R.id.please_wait)
    public CustomTextView noRecordFound;
    @Bind(R.id.from_date_txt)
    public CustomTextView fromDateTxt;
    @Bind(R.id.textView8)
    public CustomTextView fromDateColon;
    @Bind(R.id.to_date_txt)
    public CustomTextView validity;
    @Bind(R.id.to_date_txt_view)
    public CustomTextView toDate;
    @Bind(R.id.where_to_txt_view)
    public CustomTextView whereTo;
    @Bind(R.id.how_to_txt_view)
    public CustomTextView howTo;
    @Bind(R.id.email_id_view)
    public CustomTextView emailId;
    @Bind(R.id.mobile_no_txt_view) public CustomTextView phoneNo;
    @Bind(R.id.remarks) public CustomTextView remarks;
    @Bind(R.id.price_type_txt) public CustomTextView prizeType;
    @Bind(R.id.headerView) public ImageView headerView;
    @Bind(R.id.constraintLayout7) public ConstraintLayout detailView;
    @Bind(R.id.scroll_view) public NestedScrollView originalView;
    /**
     * Also serves as the marker for whether views are bound: showLuckyResult treats null here as
     * "view destroyed".
     */
    @Bind(R.id.noDateFound) public FrameLayout noDataFound;
    @Bind(R.id.click_try)
    public CustomTextView retry;
    @Bind(R.id.textView5) public CustomTextView remarksDefine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lucky_confirm, container, false);
        // Binding has to happen before onViewCreated, which starts the request whose callback
        // writes to these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound field to null, so a late callback finds noDataFound null and returns.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the fetch here, after the view exists, means the callback can always find bound
        // views unless the view has since been destroyed.
        trackConfirmScreen(view);
    }

    private void trackConfirmScreen(View view) {
        WheelDrawView.resultConfirmed = true;
        // Sends the stored "names" and "MOBILENO" preference values, each falling back to an empty
        // string when it is absent.
        AnalyticsLogger.logEvent("LuckyConfirmScreen", AppPreferences.getInstance().getString("names", ""), AppPreferences.getInstance().getString("MOBILENO", ""));
        fetchConfirmation();
    }

    /**
     * Creates a new manager on every call, so each retry starts an independent request against the
     * current activity.
     */
    public void fetchConfirmation() {
        LuckyConfirmApiManager apiManager = new LuckyConfirmApiManager();
        apiManager.requestLuckyConfirm(getActivity(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener
        // interface.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Runs the same fetch as the initial load; it is reached through the binder's debounced click
     * listener.
     */
    @OnClick(R.id.click_try) public void reTry() {
        fetchConfirmation();
    }

    /*
                 * Interface to receive interactions from this fragment.
                 */
    public interface OnFragmentInteractionListener {
    }

    @Override public void showLuckyResult(LuckyConfirmResponse model) {
        // Returns when the views are unbound, that is, when the response arrives after
        // onDestroyView.
        if (noDataFound == null) return;
        // Shows the content first; each failure branch below switches back to the no-data panel.
        noDataFound.setVisibility(View.GONE);
        originalView.setVisibility(View.VISIBLE);
        // The category name is compared exactly and case-sensitively, so "service" falls through
        // to the cash-amount branch.
        if (model.getData() != null && model.getData().getCategory().getName().equals("Service")) {
            Glide.with(this).load(R.drawable.service_header).into(headerView);
            if (model.getData().getPrize().getService() != null) {
                fromDate.setText(DateFormatter.getInstance().format(model.getData().getPrize().getService().getFromDate(), DateFormatType.LOCALE_T, DateFormatType.OUTPUT_DAY_TIME));
                toDate.setText(DateFormatter.getInstance().format(model.getData().getPrize().getService().getToDate(), DateFormatType.LOCALE_T, DateFormatType.OUTPUT_DAY_TIME));
                whereTo.setText(model.getData().getPrize().getService().getWhereTo());
                howTo.setText(model.getData().getPrize().getService().getHowTo());
                emailId.setText(model.getData().getPrize().getService().getEmail());
                phoneNo.setText(model.getData().getPrize().getService().getPhoneNo());
                remarksDefine.setText(model.getData().getPrize().getService().getRemarks());
                prizeType.setText(model.getData().getPrize().getPrizeName());
            } else {
                noDataFound.setVisibility(View.VISIBLE);
                noRecordFound.setVisibility(View.VISIBLE);
                originalView.setVisibility(View.GONE);
            }
        } else if (model.getData() != null && model.getData().getCategory().getName().equals("Product")) {
            // Unlike the Service branch, this one loads the header only when the product object
            // exists.
            if (model.getData().getPrize().getProduct() != null) {
                Glide.with(this).load(R.drawable.product_header).into(headerView);
                // Products have no start date, so the from-date row is hidden and the to-date row
                // is relabelled as validity.
                fromDate.setVisibility(View.GONE);
                fromDateTxt.setVisibility(View.INVISIBLE);
                fromDateColon.setVisibility(View.INVISIBLE);
                validity.setText(getActivity().getResources().getString(R.string.validity));
                // Period and unit are joined with a space, for example a period of 30 and a unit
                // of "days" become "30 days".
                toDate.setText(model.getData().getPrize().getProduct().getValidityPeriod() + " " + model.getData().getPrize().getProduct().getValidityUnit());
                whereTo.setText(model.getData().getPrize().getProduct().getWhereTo());
                howTo.setText(model.getData().getPrize().getProduct().getHowTo());
                emailId.setText(model.getData().getPrize().getProduct().getEmail());
                phoneNo.setText(model.getData().getPrize().getProduct().getPhoneNo());
                remarksDefine.setText(model.getData().getPrize().getProduct().getRemarks());
                prizeType.setText(model.getData().getPrize().getPrizeName());
            } else {
                noDataFound.setVisibility(View.VISIBLE);
                noRecordFound.setVisibility(View.VISIBLE);
                originalView.setVisibility(View.GONE);
            }
        } else {
            // Reached for any other category and for null data. The header is loaded and the
            // detail block is hidden before the null check.
            Glide.with(this).load(R.drawable.price_amount).into(headerView);
            detailView.setVisibility(View.GONE);
            if (model.getData() != null) {
                // The amount is turned into a string by appending "" and then formatted by
                // AppUtils2. For example, the result reads "You won <formatted> mmk".
                prizeType.setText("You won " + AppUtils2.formatKyatsAmount(model.getData().getAmount() + "", getContext(), 0, false) + " mmk");
                // Remarks come from the product object, so they stay unset when the prize has no
                // product.
                if (model.getData().getPrize().getProduct() != null)
                    remarksDefine.setText(model.getData().getPrize().getProduct().getRemarks());
            } else {
                // Null data ends with the no-data panel and the retry view visible.
                noDataFound.setVisibility(View.VISIBLE);
                noRecordFound.setVisibility(View.VISIBLE);
                originalView.setVisibility(View.GONE);
            }
        }
    }

}
