/*
 * Shows a list of electricity bill records passed in the fragment arguments and routes the
 * adapter's pay, adjust and delete actions. Pay and adjust copy fields of the chosen record into
 * an intent for AddElectericityBillPaymentActivity; pay may first show an image popup and then
 * checks the stored balance. Delete asks for confirmation, sends a request through
 * TransactionApiClient and, when the success callback arrives, drops the record from both the full
 * and the filtered list. Scrolling asks for another page of ten while the last page was full, and
 * the parsed response appends rows to the same list the adapter shows. The progress dialog shown
 * before each request is dismissed by whichever callback comes back, and filterRecords swaps in an
 * adapter over a substring-matched subset.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.activities.AddElectericityBillPaymentActivity;
import com.melvivia.digitalkyats.electricity.activities.ElectricityBillActivity;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.EbBillPaymentInfoDto;
import com.melvivia.digitalkyats.electricity.model.GetBillHistoryModel;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BillHistoryAdapter;
import garteto.PagedScrollListener;
import garteto.ProgressDialogs;
import garteto.ResponseCallback;
import garteto.ServiceConstants;
import garteto.TransactionApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElectricOtherMeterFragment extends Fragment implements BillHistoryAdapter.BillActionListener, ResponseCallback {
    /**
     * Size of the most recent page: set to the argument list size at start and to the number of
     * kept rows after each page response. It is static, so every instance of this fragment shares
     * it, and paging goes on only while it equals 10.
     */
    private static int itemCount = 5;
    /**
     * Position from the latest delete click; static like itemCount.
     */
    static int selectedPosition;
    @Bind(R.id.electric_recyclerview)
    RecyclerView recyclerView;
    EbBillPaymentInfoDto paymentInfo;
    C_EbBillRequestModel billRequest;
    TransactionApiClient billService = null;
    private View rootView;
    private LinearLayoutManager layoutManager;
    /**
     * filterRecords replaces this with an adapter over filteredList, so notifyDataSetChanged after
     * a delete refreshes whichever list is showing.
     */
    private BillHistoryAdapter adapter;
    /**
     * Full list before any filter; starts as the argument list and grows as pages are appended.
     */
    private ArrayList<GetBillHistoryModel> billHistory;
    /**
     * Rows kept from the latest page; used only to count them into itemCount, then cleared.
     */
    private ArrayList<GetBillHistoryModel> parsedHistory;
    private ProgressDialog progressDialog;
    /**
     * Record and meter read value captured by onPayClicked or onAdjustClicked; openPayment and
     * openAdjustPayment read them, so they must be set first.
     */
    private GetBillHistoryModel selectedModel;
    String selectedPayKey = "";
    private RelativeLayout noRecordLayout;
    /**
     * Built by showPopupAlert on each pay click and shown only through showPopup.
     */
    Dialog popupDialog;
    /**
     * Null until filterRecords first runs; a delete success also removes the item from it so the
     * filtered view stays in step.
     */
    private ArrayList<GetBillHistoryModel> filteredList;
    /**
     * Item from the latest delete click, removed from the lists when the delete success arrives.
     */
    private GetBillHistoryModel deletedItem;
    /**
     * Buttons of popupDialog, assigned in showPopupAlert; showPopup hides cancelButton, so
     * showPopupAlert must run before it.
     */
    CustomButton cancelButton, okButton;

    /**
     * Shows a cancelable dialog with the bulb icon and the message in the app typeface, bold; its
     * OK text only dismisses it. It is static, so the pay and adjust paths and the response errors
     * can call it with any Context.
     */
    public static void showMessage(Context activity, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView textView = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView buttonOk = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        ImageView imgAlert = (ImageView) dialog.findViewById(R.id.alert);
        imgAlert.setImageResource(R.drawable.electric_bulb);

        textView.setText(message);
        textView.setTypeface(AppUtils2.getAppTypeface(activity), Typeface.BOLD);
        dialog.setCancelable(true);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up here directly, in addition to the ButterKnife binding of
        // recyclerView.
        rootView = inflater.inflate(R.layout.e_other_number_fragment_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.electric_recyclerview);
        noRecordLayout = (RelativeLayout) rootView.findViewById(R.id.relative_no_record_found_meter);
        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, getArguments().getInt(AppConstants2.Position));
        bundle.putParcelableArrayList("arraylistdataothermeter", getArguments().getParcelableArrayList("arraylistdataothermeter"));
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The arguments must hold this list under "arraylistdataothermeter"; the adapter wraps
        // this same list object, so later adds and removes show after notifyDataSetChanged.
        billHistory = getArguments().getParcelableArrayList("arraylistdataothermeter");
        // Seeds the paging check: an initial list of exactly 10 rows allows the first load-more.
        itemCount = billHistory.size();
        adapter = new BillHistoryAdapter(getActivity(), billHistory, this);
        recyclerView.setAdapter(adapter);
        billService = new TransactionApiClient(getActivity(), this);

        // Load the next page only while the last page came back full
        recyclerView.addOnScrollListener(new PagedScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {

                // Only itemCount 10, a full page, passes. Example: with 10 rows held the request
                // asks for count "10" at offset "10"; if that reply keeps 7 rows, itemCount
                // becomes 7 and no further page is requested.
                if (itemCount > 9 && itemCount < 11) {
                    C_EbBillRequestModel request = new C_EbBillRequestModel();
                    request.setSearchDate("01-05-2017");
                    request.setSearchType("0");
                    request.setCount("10");
                    // Offset is the number of rows already held, so the next page starts after
                    // them.
                    request.setOffset("" + billHistory.size());

                    showProgressDialog();
                    billService.fetchBill("billhistory", request);
                }

            }
        });

        // The search menu is enabled only when more than one row exists; the host must be
        // ElectricityBillActivity or this cast throws.
        if (billHistory.size() > 1) {
            ((ElectricityBillActivity) getActivity()).enableSearchMenu();
        } else {
            ((ElectricityBillActivity) getActivity()).disableSearchMenu();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDeleteClicked(GetBillHistoryModel item, int position) {
        // Remembers the item and position, then builds a request carrying only the meter number
        // and asks for confirmation; the request is sent only from the dialog's yes button.
        selectedPosition = position;
        deletedItem = item;
        // A fresh client is created with this fragment as callback, replacing the one from
        // onViewCreated.
        billService = new TransactionApiClient(getActivity(), this);

        paymentInfo = new EbBillPaymentInfoDto();
        billRequest = new C_EbBillRequestModel();

        billRequest.setMeterBillNum(item.getMeterNumber());
        showConfirmDialog(getResources().getString(R.string.ele_delete_details), 1, billRequest, position);
        clearState();
    }

    /**
     * Builds a dialog from custom_dailog. isEdit 1 is the delete prompt: tv_ok is relabelled "no"
     * and only dismisses, while tv_cancel is relabelled "yes" and sends the request. isEdit 2 is
     * the result notice, with a single done button and the success image. For other values the
     * layout labels stay, tv_ok dismisses and tv_cancel does nothing.
     */
    public void  showConfirmDialog(String alert, final int isEdit, final C_EbBillRequestModel billRequestModel, final int posi)
    {
        final Dialog dialog=new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView cd = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);

        CustomButton button = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton tn_cancel=(CustomButton) dialog.findViewById(R.id.tv_cancel);
        imageView.setImageResource(R.drawable.electric_bulb);
        if (isEdit == 1) {
              button.setText(getResources().getString(R.string.no));
               tn_cancel.setText(getResources().getString(R.string.yes));
        }
        else if(isEdit==2)
        {
            button.setText(getResources().getString(R.string.done));
            tn_cancel.setVisibility(View.GONE);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.success));
        }
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.mainLayout);

            cd.setText(alert);

        cd.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(isEdit==1)
                {
                    // showProgressDialog assigns progressDialog, which every response callback
                    // dismisses.
                    billService.requestBillStatus("payBill",billRequestModel);
                    dialog.dismiss();
                    showProgressDialog();
                }
                else if(isEdit==2)
                {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }
    /**
     * Creates a new non-cancelable dialog on each call and keeps only the latest one in
     * progressDialog, which the response callbacks dismiss.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setCancelable(false);
        ProgressDialogs.showProgress(progressDialog);
    }

    @Override
    public void onAdjustClicked(GetBillHistoryModel item, int pos, String meterReadValue) {

        // Adjusting needs both status strings to equal "true", ignoring case. Otherwise the status
        // message is shown: the BName form when the stored language is "my", and the EName form
        // for any other language.
        if(item.getOkDollarMeterReadDateStatus().equalsIgnoreCase("true") && item.getMeterReadDateStatus().equalsIgnoreCase("true")) {

            selectedModel = item;
            selectedPayKey = meterReadValue;
            openAdjustPayment();
        }else {
            AppPreferences pref = AppPreferences.getInstance();
            String lang = pref.getValue(AppPreferences.getInstance().lang,"");
            if(lang.equalsIgnoreCase("my")) {
                showMessage(getContext(),item.getOkDollarmeterReadDateStatusMessageBName());
            }else {
                showMessage(getContext(),item.getOkDollarmeterReadDateStatusMessageEName());
            }
        }
    }

    /**
     * Sends the same kind of extras as openPayment, but with home "ADJUST", the pending amount as
     * the bill amount, the biller name in title case, and extra pendingAmount and totalPaidAmount
     * values; it starts the activity with no balance check.
     */
    private void openAdjustPayment() {
        Intent intent = new Intent(getActivity().getApplicationContext(), AddElectericityBillPaymentActivity.class);

        intent.putExtra("home", "ADJUST");

        intent.putExtra("metertype", "false");
        AppPreferences pref = AppPreferences.getInstance();
        String lang = pref.getValue(AppPreferences.getInstance().lang,"");
        if(lang.equalsIgnoreCase("my")) {
            intent.putExtra(ServiceConstants.divisionKey, selectedModel.getDivisionBName());
            intent.putExtra(ServiceConstants.townshipKey, selectedModel.getTownshipBName());
        }else {
            intent.putExtra(ServiceConstants.divisionKey, selectedModel.getDivisionEName());
            intent.putExtra(ServiceConstants.townshipKey, selectedModel.getTownshipEName());
        }

        intent.putExtra(ServiceConstants.payForKey, selectedModel.getPayFor());
        intent.putExtra(ServiceConstants.meterReadDateKey, selectedPayKey);
        String serviceFee  = selectedModel.getServiceFee();
        // Dots and commas are both removed, so a fee of "1,250.00" becomes "125000" and "500"
        // stays "500".
        String replaceAll = serviceFee.replace(".", "");
        String updateFeesNew = replaceAll.replaceAll(",", "");
        intent.putExtra(ServiceConstants.serviceFeesKey, updateFeesNew);
        intent.putExtra(ServiceConstants.cashBackKey, selectedModel.getCashBack());
        intent.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.toTitleCase(selectedModel.getBillerName()));
        intent.putExtra(ServiceConstants.accountNumberKey, selectedModel.getAccNumber());
        intent.putExtra(ServiceConstants.billAmountKey, selectedModel.getPendingAmount());
        intent.putExtra(ServiceConstants.custRefNumberKey, selectedModel.getCustRefNum());
        intent.putExtra(ServiceConstants.meterNumberField, selectedModel.getTarrif());
        intent.putExtra("pendingAmount", selectedModel.getPendingAmount());
        intent.putExtra("totalPaidAmount", selectedModel.getTotalPaidAmount());
        intent.putExtra(ServiceConstants.billInvoiceNumberKey, selectedModel.getInvoiceNumber());
        intent.putExtra(ServiceConstants.townshipIdKey, selectedModel.getTownshipId());
        intent.putExtra(ServiceConstants.mobileNumberKey, selectedModel.getContactMobileNum());
        intent.putExtra(ServiceConstants.newMeterNumberKey, selectedModel.getMeterNumber());
        intent.putExtra("showPopup",selectedModel.getPopupShow());
        intent.putExtra("refAmount",selectedModel.getActualBillAmountPreDef());
        intent.putExtra("popUrl",selectedModel.getPopupUrl());
        intent.putExtra("popMsg",selectedModel.getPopupMsg());
        intent.putExtra("popUpList","list");
        startActivity(intent);

    }

    @Override
    public void onPayClicked(GetBillHistoryModel item, int pos, String meterReadValue) {
        // Paying needs the same two "true" statuses as adjusting, plus getPayCurrentMonth true;
        // when that is false, the already_paid string is shown instead.
        if(item.getOkDollarMeterReadDateStatus().equalsIgnoreCase("true") && item.getMeterReadDateStatus().equalsIgnoreCase("true")) {

            if(item.getPayCurrentMonth())
            {
                selectedModel = item;
                selectedPayKey = meterReadValue;
                String popOut = selectedModel.getPopupShow();
                String refAmt = selectedModel.getActualBillAmountPreDef();
                // A blank reference amount counts as 0. A non-blank value must be a numeric
                // string for Double.parseDouble below, such as "1500" or "1500.00".
                if (AppUtils2.toSafeString((Object) refAmt.trim()).isEmpty()) {
                    refAmt = "0";
                }
                // The popup is built on every pay click, even when it will not be shown, so
                // cancelButton and okButton exist before showPopup runs.
                showPopupAlert(selectedModel.getPopupMsg(),selectedModel.getPopupUrl());
                // popupShow picks the route: "0" or any unrecognised value pays at once, while "1"
                // and "2" show the popup only when refAmt is above 0. Example: "2" with refAmt
                // "1500" shows the popup with both buttons, "1" with "1500" shows it without
                // cancel, and "2" with "0" goes straight to payment.
                if(popOut.equals("0")) {
                    openPayment();
                }else if(popOut.equals("1")) {
                    if(Double.parseDouble(refAmt)>0) {
                        showPopup(0);
                    }else {
                        openPayment();
                    }
                }else if(popOut.equals("2")) {
                    if(Double.parseDouble(refAmt)>0) {
                        showPopup(1);
                    }else {
                        openPayment();
                    }
                }else {
                    openPayment();
                }

            }
            else
            {
                showMessage(getContext(), getResources().getString(R.string.already_paid));

            }

        }else {
            AppPreferences pref = AppPreferences.getInstance();
            String lang = pref.getValue(AppPreferences.getInstance().lang,"");
            if(lang.equalsIgnoreCase("my")) {
                showMessage(getContext(),item.getOkDollarmeterReadDateStatusMessageBName());
            }else {
                showMessage(getContext(),item.getOkDollarmeterReadDateStatusMessageEName());
            }
        }
    }

    /**
     * Type 0 hides cancel, and because the popup is not cancelable, OK is then the only way out.
     * The dialog is shown only if it was built and is not already showing, and any exception from
     * show is swallowed.
     */
    private void showPopup(int type) {
        if(type == 0) {
            cancelButton.setVisibility(View.GONE);
        }
        try {
            if ((popupDialog != null) && (!popupDialog.isShowing())) {
                popupDialog.show();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Builds, but does not show, the popup with the message text and an image that Glide loads
     * from popUrl; OK dismisses it and opens payment, while cancel only dismisses.
     */
    private void showPopupAlert(String message, String popUrl) {
        popupDialog = new Dialog(getActivity());
        popupDialog.getWindow().setBackgroundDrawableResource( R.drawable.dialog_rounded_corner);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.eb_paid_alert);
        popupDialog.setCancelable(false);
        popupDialog.setCanceledOnTouchOutside(false);

        final ImageView imageView = (ImageView)popupDialog.findViewById(R.id.img_pop_up_add);
        cancelButton = (CustomButton)popupDialog.findViewById(R.id.imgCancel);
        okButton = (CustomButton)popupDialog.findViewById(R.id.imgOk);
        CustomTextView txtCon = (CustomTextView)popupDialog.findViewById(R.id.txtCon);
        txtCon.setText(message);
        String url = AppUtils2.toSafeString(popUrl);
        Glide.with(getActivity()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                applyBitmap(bitmap, glideAnimation);
            }

            public void applyBitmap(Bitmap bitmap, Transition<? super Bitmap> glideAnimation){
                // The bitmap is applied only when it is non-null, has positive width and the
                // activity is not finishing, since Glide delivers it asynchronously.
                if (bitmap != null){
                    if (bitmap.getWidth() > 0){
                        if (!getActivity().isFinishing()){
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        });
        okButton.setOnClickListener((view)-> {
            onPopupOkClicked(view);
        });
        cancelButton.setOnClickListener((view)-> {
            popupDialog.dismiss();
        });

    }

    private void onPopupOkClicked(View view) {
        popupDialog.dismiss();
        openPayment();
    }

    private void openPayment() {
        // The balance is formatted by AppUtils2.formatAmount and its commas are stripped before
        // parsing, so "1,500" becomes 1500.0. Payment starts only when the amount is above 1000;
        // exactly 1000 shows the host's no-balance dialog.
        float amount = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivity()), 0).replaceAll(",",""));
        Intent intent = new Intent(getActivity().getApplicationContext(), AddElectericityBillPaymentActivity.class);

        intent.putExtra("home", "PAY");

        intent.putExtra("metertype", "false");
        AppPreferences pref = AppPreferences.getInstance();
        String lang = pref.getValue(AppPreferences.getInstance().lang,"");
        if(lang.equalsIgnoreCase("my")) {
            intent.putExtra(ServiceConstants.divisionKey, selectedModel.getDivisionBName());
            intent.putExtra(ServiceConstants.townshipKey, selectedModel.getTownshipBName());
        }else {
            intent.putExtra(ServiceConstants.divisionKey, selectedModel.getDivisionEName());
            intent.putExtra(ServiceConstants.townshipKey, selectedModel.getTownshipEName());
        }

        intent.putExtra(ServiceConstants.payForKey, selectedModel.getPayFor());
        intent.putExtra(ServiceConstants.meterReadDateKey, selectedPayKey);
        intent.putExtra(ServiceConstants.cashBackKey, selectedModel.getCashBack());

        String serviceFee  = selectedModel.getServiceFee();
        String replaceAll = serviceFee.replace(".", "");
        String updateFeesNew = replaceAll.replaceAll(",", "");
        intent.putExtra(ServiceConstants.serviceFeesKey, updateFeesNew);

        intent.putExtra(ServiceConstants.nameOnBillKey, selectedModel.getBillerName());
        intent.putExtra(ServiceConstants.accountNumberKey, selectedModel.getAccNumber());
        // Pay sends the total bill amount, which the history parser may have taken from
        // actualBillAmountPreDef.
        intent.putExtra(ServiceConstants.billAmountKey, selectedModel.getTotalBillAmount());
        intent.putExtra(ServiceConstants.custRefNumberKey, selectedModel.getCustRefNum());
        intent.putExtra(ServiceConstants.meterNumberField, selectedModel.getTarrif());
        intent.putExtra(ServiceConstants.billInvoiceNumberKey, selectedModel.getInvoiceNumber());
        intent.putExtra(ServiceConstants.townshipIdKey, selectedModel.getTownshipId());
        intent.putExtra(ServiceConstants.mobileNumberKey, selectedModel.getContactMobileNum());
        intent.putExtra(ServiceConstants.newMeterNumberKey, selectedModel.getMeterNumber());
        intent.putExtra("showPopup",selectedModel.getPopupShow());
        intent.putExtra("refAmount",selectedModel.getActualBillAmountPreDef());
        intent.putExtra("popUrl",selectedModel.getPopupUrl());
        intent.putExtra("popMsg",selectedModel.getPopupMsg());
        intent.putExtra("popUpList","list");
        if (amount > 1000) {
            startActivity(intent);
        }
       else{
            ((ElectricityBillActivity)getActivity()).showNoBalanceDialog();
       }

    }

    @Override
    public <T> void requestSuccess(int requestCode, int responseCode, String response) {

        // Dismisses unconditionally, so a progress dialog must have been shown for every request
        // whose result arrives here.
        progressDialog.dismiss();
        // Request code 10069 is handled as the delete result: the item stored by onDeleteClicked
        // is removed from the full list and, if a filter has run, from the filtered one.
        if (requestCode == 10069) {
            if (billHistory.size() > 0)
            billHistory.remove(deletedItem);
            if (filteredList != null)
            filteredList.remove(deletedItem);

            adapter.notifyDataSetChanged();
            // Shows the done notice with isEdit 2, then has the host show or hide its add button
            // according to whether rows remain, and reload its home fragment.
            showConfirmDialog(getResources().getString(R.string.ele_deleted_),2,billRequest,0);
            if(billHistory.size()>0) {
                ((ElectricityBillActivity)getActivity()).showAddButton();
                ((ElectricityBillActivity)getActivity()).reloadHomeFragment();
            } else {
                ((ElectricityBillActivity)getActivity()).hideAddButton();
                ((ElectricityBillActivity)getActivity()).reloadHomeFragment();
            }

            if (billHistory.size() > 1) {
                ((ElectricityBillActivity) getActivity()).enableSearchMenu();
            } else {
                ((ElectricityBillActivity) getActivity()).disableSearchMenu();
            }
        } else if (requestCode == 10030) {
            try {
                Log.i("Tag Kiya hai", "Chalo bulawa aaya hai");
                JSONObject obj = new JSONObject(response);
                String data = obj.getString("Code");
                String msg = obj.getString("Data");
                JSONObject data1 = new JSONObject(msg);
                String result = data1.getString("result");

                JSONArray result1 = new JSONArray(result);

                int count = result1.length();
                parsedHistory = new ArrayList<>();
                // Only Code "200" is accepted. An empty array passes, adds nothing and sets
                // itemCount to 0, which stops paging.
                if (data.equalsIgnoreCase("200") && count >= 0) {

                    for (int i = 0; i < count; i++) {

                        JSONObject billObj = new JSONObject(result1.get(i).toString());
                        GetBillHistoryModel billHistoryModel = new GetBillHistoryModel();
                        billHistoryModel.setMeterBillId(billObj.getString("meterBillId"));
                        billHistoryModel.setStateOrDivisionName(billObj.getString("stateOrDivisionName"));
                        billHistoryModel.setTownship(billObj.getString("township"));
                        billHistoryModel.setBillerName(billObj.getString("billerName"));
                        billHistoryModel.setAccNumber(billObj.getString("accNumber"));
                        billHistoryModel.setInvoiceNumber(billObj.getString("invoiceNumber"));
                        billHistoryModel.setTarrif(billObj.getString("tarrif"));
                        billHistoryModel.setMeterReadDate(billObj.getString("meterReadDate"));
                        billHistoryModel.setIsAdjust(billObj.getString("isAdjust"));
                        billHistoryModel.setMeterNumber(billObj.getString("meterNumber"));

                        billHistoryModel.setMeterReadDateStatus(billObj.getString("meterReadDateStatus"));
                        billHistoryModel.setOkDollarMeterReadDateStatus(billObj.getString("okDollarMeterReadDateStatus"));
                        billHistoryModel.setOkDollarmeterReadDateStatusMessageUnicode(billObj.getString("okDollarmeterReadDateStatusMessageUnicode"));
                        billHistoryModel.setOkDollarmeterReadDateStatusMessageEName(billObj.getString("okDollarmeterReadDateStatusMessageEName"));
                        billHistoryModel.setOkDollarmeterReadDateStatusMessageBName(billObj.getString("okDollarmeterReadDateStatusMessageBName"));

                        billHistoryModel.setMeterReadDateStatusMessageBName(billObj.getString("meterReadDateStatusMessageBName"));
                        billHistoryModel.setMeterReadDateStatusMessageEName(billObj.getString("meterReadDateStatusMessageEName"));
                        billHistoryModel.setMeterReadDateStatusMessageUnicode(billObj.getString("meterReadDateStatusMessageUnicode"));

                        // totalPaidAmount is read only when isAdjust is "true".
                        if (billObj.getString("isAdjust").equalsIgnoreCase("true")) {
                            billHistoryModel.setTotalPaidAmount(billObj.getString("totalPaidAmount"));
                            billHistoryModel.setPendingAmount(billObj.getString("pendingAmount"));
                        }
                        // The pre-defined amount replaces totalBillAmount only when it exists, is
                        // non-empty and is not "0.00", and totalBillAmount is exactly "0".
                        // Example: total "0" with a pre-defined "1500" gives "1500"; total "0"
                        // with "0.00", or total "2000" with any value, keeps totalBillAmount.
                        if (billObj.has("actualBillAmountPreDef")) {
                            if (!TextUtils.isEmpty(billObj.getString("actualBillAmountPreDef"))
                                    && billObj.getString("totalBillAmount").equalsIgnoreCase("0")
                                    && !billObj.getString("actualBillAmountPreDef").equalsIgnoreCase("0.00")) {
                                billHistoryModel.setTotalBillAmount(billObj.getString("actualBillAmountPreDef"));
                            } else {
                                billHistoryModel.setTotalBillAmount(billObj.getString("totalBillAmount"));
                            }
                        } else {
                            billHistoryModel.setTotalBillAmount(billObj.getString("totalBillAmount"));
                        }

                        billHistoryModel.setCustRefNum(billObj.getString("custRefNum"));
                        // The placeholder "Select Pay For" is stored as "Home".
                        String pay = (billObj.getString("payFor").equalsIgnoreCase("Select Pay For")) ? "Home" : billObj.getString("payFor");
                        billHistoryModel.setPayFor(pay);
                        billHistoryModel.setContactMobileNum(billObj.getString("contactMobileNum"));
                        billHistoryModel.setServiceFee(billObj.getString("serviceFee"));
                        billHistoryModel.setCashBack(billObj.getString("cashBack"));
                        billHistoryModel.setPendingAmount(billObj.getString("pendingAmount"));
                        // Boolean.valueOf yields true only for "true" in any letter case; any
                        // other text, including "1", gives false.
                        billHistoryModel.setPayCurrentMonth(Boolean.valueOf(billObj.getString("isPayCurrentMonth")));
                        billHistoryModel.setDivisionBName(billObj.getString("divisionUnicode"));
                        billHistoryModel.setTownshipBName(billObj.getString("townshipUnicode"));
                        billHistoryModel.setTownshipEName(billObj.getString("townshipEName"));
                        billHistoryModel.setDivisionEName(billObj.getString("divisionEName"));
                        billHistoryModel.setCurrentBillCyclePaidStatus(billObj.getString("currentBillCyclePaidStatus"));


                        // Rows whose meterType is not "false" are skipped, so they neither show
                        // nor count toward itemCount.
                        if (billObj.getString("meterType").equalsIgnoreCase("false")) {
                            billHistory.add(billHistoryModel);
                            parsedHistory.add(billHistoryModel);
                        }

                    }
                    // itemCount becomes the kept-row count for the paging check; parsedHistory is
                    // then cleared because only its size is needed.
                    itemCount = parsedHistory.size();
                    parsedHistory.clear();

                    adapter.notifyDataSetChanged();
                } else {
                    showMessage(getActivity(), getResources().getString(R.string.somthing_worng_msg));
                }

            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getActivity(), getResources().getString(R.string.somthing_worng_msg));
            }
        }

    }

    /**
     * Failures and network problems only close the progress dialog; no message is shown and the
     * lists stay unchanged.
     */
    @Override
    public <T> void requestFailure(int requestCode, int responseCode, String error) {
        progressDialog.dismiss();
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        progressDialog.dismiss();
    }

    /**
     * Rebuilds filteredList from billHistory with case-sensitive substring matches on account
     * number, meter number (also with dashes removed) or customer reference, then shows it through
     * a new adapter. Example: meter "12-345" matches "2345" directly and "12345" through its
     * dash-free form. An empty query matches every row, and no match shows the no-record layout.
     */
    public void filterRecords(String qText)
    {
        filteredList=new ArrayList<GetBillHistoryModel>();
        int textLength=qText.length();


        for(int i=0; i <billHistory.size();i++)
        {
            if(billHistory.get(i).getAccNumber().contains(qText) ||
                    billHistory.get(i).getMeterNumber().contains(qText) || billHistory.get(i).getMeterNumber().replace("-","").contains(qText)
                    || billHistory.get(i).getCustRefNum().contains(qText))
            {
                filteredList.add(billHistory.get(i));
            }
        }

        adapter = new BillHistoryAdapter(getActivity(), filteredList, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if(filteredList.size() == 0 ) {
            noRecordLayout.setVisibility(View.VISIBLE);
        } else {
            noRecordLayout.setVisibility(View.GONE);
        }


    }


    private void clearState() {
    }

}
