/*
 * Shows a list of saved electricity meter bills and acts on the pay, adjust and delete actions
 * that the list adapter reports back. The list starts from the fragment arguments. It grows by
 * page through fetchBill when the scroll listener asks for more, and filterBills narrows it by
 * search text. Pay and adjust first check the bill's two read-date status flags, then copy the
 * bill's fields into extras for the payment activity. Delete asks for confirmation and then sends
 * a request through the API client. Replies arrive in requestSuccess, requestFailure or
 * requestInternetIssue; each one closes the progress dialog opened before the request, and only
 * requestSuccess updates the list and the host activity's add button and search menu.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

/**
 * Acts as the adapter's BillActionListener and as the ResponseCallback of the TransactionApiClient
 * it creates, so every row action and every server reply arrives in this class.
 */
public class ElectricMyMeterFragment extends Fragment implements BillHistoryAdapter.BillActionListener, ResponseCallback {
    /**
     * Set from the row position on each delete click; it is static, so every instance of this
     * fragment shares it.
     */
    static int selectedPosition;
    @Bind(R.id.electric_recyclerview)
    RecyclerView recyclerView;
    /**
     * Built by showPaidAlert and shown later only through showPaidPopup; cancelButton and okButton
     * belong to this dialog.
     */
    Dialog popupDialog;
    CustomButton cancelButton;
    CustomButton okButton;
    /**
     * Created in onViewCreated and again on each delete click, each time with this fragment as its
     * callback.
     */
    TransactionApiClient paymentApiClient = null;
    private View rootView;
    private BillHistoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private boolean hasMoreItems = true;
    /**
     * billHistory is the full list the adapter shows until a search runs; tempList only counts the
     * bills kept from one fetched page.
     */
    private ArrayList<GetBillHistoryModel> billHistory,tempList;
    /**
     * Holds the list size at start and then the number of bills kept from the last fetched page.
     * onLoadMore fetches only when it equals 10. It is static, so all instances share it.
     */
    private static int itemCount = 5;
    private ProgressDialog progressDialog;
    int pastVisibleItems,visibleItemCount, totalItemCount;
    EbBillPaymentInfoDto paymentInfo;
    C_EbBillRequestModel request;
    private RelativeLayout noRecordLayout;
    /**
     * Null until the first filterBills call; after that the adapter shows this list instead of
     * billHistory.
     */
    private ArrayList<GetBillHistoryModel> searchResults;
    /**
     * billModel is the bill picked for pay or adjust and feeds the extras built in
     * startPaymentActivity and startAddPaymentActivity; deletedBill is the bill removed when the
     * delete reply arrives.
     */
    private GetBillHistoryModel billModel, deletedBill;
    /**
     * Row tag from the last pay or adjust click, passed on as the meter read date extra.
     */
    String statusTag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds the recycler view and the no-record layout by hand; the rest of the setup waits
        // for onViewCreated.
        rootView = inflater.inflate(R.layout.e_my_meter_number_fragment_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.electric_recyclerview);
        noRecordLayout = (RelativeLayout) rootView.findViewById(R.id.relative_no_record_found_meter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        Bundle getArgs = new Bundle();
        getArgs.putInt(AppConstants2.Position, getArguments().getInt(AppConstants2.Position));
        getArgs.putParcelableArrayList("arraylistdatamymeter", getArguments().getParcelableArrayList("arraylistdatamymeter"));
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Reads the list the host passed under this key. A missing list becomes an empty one, so
        // the size checks below and the adapter still work.
        billHistory = getArguments().getParcelableArrayList("arraylistdatamymeter");
        if (billHistory == null) {
            billHistory = new ArrayList<GetBillHistoryModel>();
        }

        // Starting the count at the list size means more pages are fetched only if exactly 10
        // bills were handed in.
        itemCount = billHistory.size();
        adapter = new BillHistoryAdapter(getActivity(), billHistory, this);
        recyclerView.setAdapter(adapter);
        // The client reports back to this fragment through the ResponseCallback methods below.
        paymentApiClient = new TransactionApiClient(getActivity(), this);

        recyclerView.addOnScrollListener(new PagedScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // True only when itemCount is 10: a starting list of 10, or a fetched page that
                // kept 10 bills, allows the next fetch, and a page that kept 9 or fewer stops
                // further fetches.
                if (itemCount > 9 && itemCount < 11) {
                    C_EbBillRequestModel request = new C_EbBillRequestModel();
                    request.setSearchDate("01-05-2017");
                    request.setSearchType("0");
                    request.setCount("10");
                    // The offset is the current list size, so after the first ten bills the next
                    // request asks for 10 bills from offset 10.
                    request.setOffset("" + billHistory.size());
                    // The progress dialog must exist before the reply comes, because every reply
                    // callback dismisses it.
                    showProgressDialog();
                    paymentApiClient.fetchBill("billhistory", request);

                    if (hasMoreItems) {

                        if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                            hasMoreItems = false;
                            Log.v("...", "Last Item Wow !");
                        }

                    }
                }
            }

        });

        // The add button shows only when at least one bill is listed, and the search menu only
        // with two or more; requestSuccess repeats the same checks after a delete.
        if(billHistory.size() > 0) {
            ((ElectricityBillActivity)getActivity()).showAddButton();
        }else {
            ((ElectricityBillActivity)getActivity()).hideAddButton();
        }

        if(billHistory.size() > 1) {
            ((ElectricityBillActivity)getActivity()).enableSearchMenu();
        }else {
            ((ElectricityBillActivity)getActivity()).disableSearchMenu();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //call back
    @Override
    public void onDeleteClicked(GetBillHistoryModel serviceChargesModel, int position) {
        // Remembers the row and the bill, then builds a request holding only the bill's meter
        // number. Nothing is sent until the confirm dialog's yes button is pressed.
        selectedPosition = position;
        deletedBill = serviceChargesModel;
        paymentApiClient = new TransactionApiClient(getActivity(), this);
        paymentInfo = new EbBillPaymentInfoDto();
        request = new C_EbBillRequestModel();
        request.setMeterBillNum(serviceChargesModel.getMeterNumber());
        showConfirmDialog(getResources().getString(R.string.ele_delete_details), 1, request);
    }

    /**
     * Type 1 asks the user to confirm a delete and type 2 reports a finished one; any other type
     * keeps the layout's default button texts and both buttons.
     */
    public void showConfirmDialog(String message, final int dialogType, final C_EbBillRequestModel request) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dailog);
        ImageView img_alert = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView txt_dia = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        CustomButton dialogButtonOk = (CustomButton) dialog.findViewById(R.id.tv_ok);
        CustomButton dialogButtonCancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
        img_alert.setImageResource(R.drawable.electric_bulb);

        // 1: delete confirmation, 2: success message
        if (dialogType == 1) {
            // For a delete, the ok button is labelled no and only dismisses, while the cancel
            // button is labelled yes and sends the request.
            dialogButtonOk.setText(getResources().getString(R.string.no));
            dialogButtonCancel.setText(getResources().getString(R.string.yes));
        } else if (dialogType == 2) {
            dialogButtonOk.setText(getResources().getString(R.string.done));
            // A success message needs one button only, so cancel is hidden.
            dialogButtonCancel.setVisibility(View.GONE);
            img_alert.setImageDrawable(getResources().getDrawable(R.drawable.success));
        }

        final LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.mainLayout);
        txt_dia.setText(message);
        txt_dia.setTypeface(AppUtils2.getAppTypeface(getActivity()), Typeface.BOLD);
        dialog.setCancelable(true);

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete goes out through requestBillStatus under the "payBill" name. The
                // progress dialog opens after sending, and the reply is handled in requestSuccess.
                if (dialogType == 1) {
                    paymentApiClient.requestBillStatus("payBill", request);
                    dialog.dismiss();
                    showProgressDialog();
                } else if (dialogType == 2) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Creates a new non-cancelable dialog on each call and keeps only the latest one in
     * progressDialog, which each reply callback dismisses.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setCancelable(false);
        ProgressDialogs.showProgress(progressDialog);
    }


    @Override
    public void onAdjustClicked(GetBillHistoryModel serviceChargesModel, int position, String tag) {

        // Adjust is allowed only when both read-date status flags equal "true", ignoring case.
        // Otherwise the server's status message is shown in the language set by the "lang"
        // preference: "mm" uses the Unicode text, "my" the BName text, and any other value the
        // EName text.
        if (serviceChargesModel.getOkDollarMeterReadDateStatus().equalsIgnoreCase("true")
                && serviceChargesModel.getMeterReadDateStatus().equalsIgnoreCase("true")) {
            billModel = serviceChargesModel;
            statusTag = tag;
            // billModel and statusTag must be set before this call, because
            // startAddPaymentActivity reads them.
            startAddPaymentActivity();
        } else {
            if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm")) {
                showMessageDialog(getContext(), serviceChargesModel.getOkDollarmeterReadDateStatusMessageUnicode());
            } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                showMessageDialog(getContext(), serviceChargesModel.getOkDollarmeterReadDateStatusMessageBName());
            }else {
                showMessageDialog(getContext(), serviceChargesModel.getOkDollarmeterReadDateStatusMessageEName());
            }
        }
    }

    /**
     * Builds the same extras as startPaymentActivity but with home set to ADJUST. It adds the
     * pending and total paid amounts and starts the activity without any balance check.
     */
    private void startAddPaymentActivity() {
        Intent pay = new Intent(getActivity().getApplicationContext(), AddElectericityBillPaymentActivity.class);
        pay.putExtra("home", "ADJUST");
        pay.putExtra(ServiceConstants.meterTypeKey, "true");
        // Only "my" picks the BName division and township; "mm" and every other value use the
        // EName ones.
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            pay.putExtra(ServiceConstants.divisionKey, billModel.getDivisionBName());
            pay.putExtra(ServiceConstants.townshipKey, billModel.getTownshipBName());
        }else {
            pay.putExtra(ServiceConstants.divisionKey, billModel.getDivisionEName());
            pay.putExtra(ServiceConstants.townshipKey, billModel.getTownshipEName());
        }
        pay.putExtra(ServiceConstants.cashBackKey, billModel.getCashBack());
        pay.putExtra(ServiceConstants.meterReadDateKey, statusTag);
        // All dots and then all commas are removed from the service fee, so "1,250" is sent as
        // "1250".
        String tempServiceFees = billModel.getServiceFee().replace(".", "");
        pay.putExtra(ServiceConstants.serviceFeesKey, tempServiceFees.replaceAll(",", ""));
        pay.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.toTitleCase(billModel.getBillerName()));
        pay.putExtra(ServiceConstants.accountNumberKey, billModel.getAccNumber());
        pay.putExtra(ServiceConstants.billAmountKey, billModel.getTotalBillAmount());
        pay.putExtra(ServiceConstants.custRefNumberKey, billModel.getCustRefNum());
        pay.putExtra(ServiceConstants.meterNumberField, billModel.getTarrif());
        pay.putExtra(ServiceConstants.payForKey, billModel.getPayFor());
        pay.putExtra("pendingAmount", billModel.getPendingAmount());
        pay.putExtra("totalPaidAmount", billModel.getTotalPaidAmount());
        pay.putExtra(ServiceConstants.billInvoiceNumberKey, billModel.getInvoiceNumber());
        pay.putExtra(ServiceConstants.townshipIdKey, billModel.getTownshipId());
        pay.putExtra(ServiceConstants.mobileNumberKey, billModel.getContactMobileNum());
        pay.putExtra(ServiceConstants.newMeterNumberKey, billModel.getMeterNumber());
        pay.putExtra("showPopup", billModel.getPopupShow());
        pay.putExtra("refAmount", billModel.getActualBillAmountPreDef());
        pay.putExtra("popUrl", billModel.getPopupUrl());
        pay.putExtra("popMsg", billModel.getPopupMsg());
        pay.putExtra("popUpList", "list");
        startActivity(pay);
    }


    /**
     * Builds the paid-alert dialog and its buttons but does not show it. showPaidPopup shows it
     * later and relies on the popupDialog and cancelButton set here.
     */
    private void showPaidAlert(String msg, String url) {
        popupDialog = new Dialog(getActivity());
        popupDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.eb_paid_alert);
        popupDialog.setCancelable(false);
        popupDialog.setCanceledOnTouchOutside(false);
        final ImageView imageView = (ImageView) popupDialog.findViewById(R.id.img_pop_up_add);
        cancelButton = (CustomButton) popupDialog.findViewById(R.id.imgCancel);
        okButton = (CustomButton) popupDialog.findViewById(R.id.imgOk);
        CustomTextView txt = (CustomTextView) popupDialog.findViewById(R.id.txtCon);
        txt.setText(msg);
        // The image loads asynchronously. It is applied only when the bitmap has a positive width
        // and the activity still exists and is not finishing, so a load that ends after the screen
        // closes is dropped.
        Glide.with(getActivity()).asBitmap().load(AppUtils2.toSafeString((Object) url)).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition animation) {
                Bitmap bitmap = (Bitmap) resource;
                applyBitmap(bitmap, animation);
            }
            public void applyBitmap(Bitmap bitmap, Transition glideAnimation) {
                if (bitmap != null && bitmap.getWidth() > 0)
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        imageView.setImageBitmap(bitmap);
                    }
            }
        });

        // Ok closes the alert and continues to payment; cancel only closes it.
        okButton.setOnClickListener(v -> onPaidAlertOkClicked(v));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

    }

    private void onPaidAlertOkClicked(View v) {
        popupDialog.dismiss();
        startPaymentActivity();
    }


    @Override
    public void onPayClicked(GetBillHistoryModel serviceChargesModel, final int position, final String tag) {
        Float mDollarBalance = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivity()), 0).replaceAll(",", ""));
        // Pay uses the same two read-date flags and the same language rule for messages as adjust.
        // A bill whose isPayCurrentMonth came back false gets the already-paid message instead.
        if (serviceChargesModel.getOkDollarMeterReadDateStatus().equalsIgnoreCase("true")
                && serviceChargesModel.getMeterReadDateStatus().equalsIgnoreCase("true")) {

            if (serviceChargesModel.getPayCurrentMonth()) {

                billModel = serviceChargesModel;
                statusTag = tag;
                String showPopup = billModel.getPopupShow();
                String actualBillAmount = billModel.getActualBillAmountPreDef();
                // An empty or blank predefined amount counts as "0", so the popup is skipped and
                // payment starts at once.
                if (AppUtils2.toSafeString((Object) actualBillAmount.trim()).isEmpty()) {
                    actualBillAmount = "0";
                }
                // The alert is built for every payable bill before the showPopup choice, because
                // showPaidPopup only shows a dialog that already exists.
                showPaidAlert(billModel.getPopupMsg(), billModel.getPopupUrl());
                // The alert appears only when the predefined amount is above 0: for example, "2"
                // with "3500" shows ok and cancel, while "2" with "0" starts payment directly.
                if (showPopup.equals("0")) {
                    startPaymentActivity();
                    // If 0 Popup Will not Display at All.
                } else if (showPopup.equals("1")) {
                    if (Double.parseDouble(actualBillAmount) > 0) {
                        showPaidPopup(0);
                    } else {
                        startPaymentActivity();
                    }
                    // If 1 Popup Will Be Display with Only Ok.
                } else if (showPopup.equals("2")) {
                    if (Double.parseDouble(actualBillAmount) > 0) {
                        showPaidPopup(1);
                    } else {
                        startPaymentActivity();
                    }
                    // If 2 Popup Will Be Display with Ok and Cancel.
                } else {
                    startPaymentActivity();
                }
            } else {
                showMessageDialog(getContext(), getResources().getString(R.string.already_paid));
            }


        } else {
            if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm")) {
                showMessageDialog(getContext(), serviceChargesModel.getOkDollarmeterReadDateStatusMessageUnicode());
            } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
                showMessageDialog(getContext(), serviceChargesModel.getOkDollarmeterReadDateStatusMessageBName());
            }else {
                showMessageDialog(getContext(), serviceChargesModel.getOkDollarmeterReadDateStatusMessageEName());
            }
        }
    }

    /**
     * Static, so it can be used with any context. It shows a cancelable dialog that closes when
     * its tv_ok view is clicked.
     */
    public static void showMessageDialog(Context context, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView txt_dia = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        CustomTextView timerText = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        ImageView alert = (ImageView) dialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.electric_bulb);
        txt_dia.setText(message);
        txt_dia.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        dialog.setCancelable(true);
        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }


    /**
     * Tag 0 hides cancel, so ok is the only choice. The dialog is shown only if showPaidAlert has
     * built it and it is not already on screen, and any exception from show is swallowed.
     */
    private void showPaidPopup(int tag) {
        if (tag == 0) {
            cancelButton.setVisibility(View.GONE);
        }
        try {
            if (popupDialog != null && !popupDialog.isShowing()) {
                popupDialog.show();
            }
        } catch (Exception e) {

        }

    }

    private void startPaymentActivity() {
        // The stored balance is formatted by AppUtils2.formatAmount with 0, stripped of commas,
        // then parsed before the check at the end.
        Float mDollarBalance = Float.parseFloat(AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(getActivity()), 0).replaceAll(",", ""));
        Intent pay = new Intent(getActivity().getApplicationContext(), AddElectericityBillPaymentActivity.class);
        pay.putExtra("home", "PAY");
        pay.putExtra(ServiceConstants.meterTypeKey, "true");

        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            pay.putExtra(ServiceConstants.divisionKey, billModel.getDivisionBName());
            pay.putExtra(ServiceConstants.townshipKey, billModel.getTownshipBName());
        }else {
            pay.putExtra(ServiceConstants.divisionKey, billModel.getDivisionEName());
            pay.putExtra(ServiceConstants.townshipKey, billModel.getTownshipEName());
        }
        pay.putExtra(ServiceConstants.cashBackKey, billModel.getCashBack());
        pay.putExtra(ServiceConstants.meterReadDateKey, statusTag);
        String tempServiceFees = billModel.getServiceFee().replace(".", "");
        pay.putExtra(ServiceConstants.serviceFeesKey, tempServiceFees.replaceAll(",", ""));
        pay.putExtra(ServiceConstants.nameOnBillKey, AppUtils2.toTitleCase(billModel.getBillerName()));
        pay.putExtra(ServiceConstants.accountNumberKey, billModel.getAccNumber());
        pay.putExtra(ServiceConstants.billAmountKey, billModel.getTotalBillAmount());
        pay.putExtra(ServiceConstants.custRefNumberKey, billModel.getCustRefNum());
        pay.putExtra(ServiceConstants.meterNumberField, billModel.getTarrif());
        pay.putExtra(ServiceConstants.payForKey, billModel.getPayFor());
        pay.putExtra(ServiceConstants.townshipIdKey, billModel.getTownshipId());
        pay.putExtra(ServiceConstants.billInvoiceNumberKey, billModel.getInvoiceNumber());
        pay.putExtra(ServiceConstants.mobileNumberKey, billModel.getContactMobileNum());
        pay.putExtra(ServiceConstants.newMeterNumberKey, billModel.getMeterNumber());
        pay.putExtra("showPopup", billModel.getPopupShow());
        pay.putExtra("refAmount", billModel.getActualBillAmountPreDef());
        pay.putExtra("popUrl", billModel.getPopupUrl());
        pay.putExtra("popMsg", billModel.getPopupMsg());
        pay.putExtra("popUpList", "list");
        // The comparison is strict: a balance of exactly 1000 shows the host's no-balance dialog,
        // while 1001 starts the payment screen.
        if (mDollarBalance > 1000)
            startActivity(pay);
        else
            ((ElectricityBillActivity) getActivity()).showNoBalanceDialog();
    }

    @Override
    public <T> void requestSuccess(int serviceTypeId, int requestCode, String response) {
        // Dismisses the dialog from showProgressDialog first, so a reply must follow a request
        // that opened it.
        progressDialog.dismiss();
        // The 10069 branch completes a delete: after the removal, the host's add button, search
        // menu and home fragment are refreshed and a success dialog follows.
        if (serviceTypeId == 10069) {
            // The bill picked for deletion leaves the full list and the shown search results.
            billHistory.remove(deletedBill);
            if (searchResults != null)
                searchResults.remove(deletedBill);
            // The host's home fragment reloads in both cases; only the add button differs, and it
            // is shown while bills remain.
            if (billHistory.size() > 0) {

                ((ElectricityBillActivity)getActivity()).showAddButton();
                ((ElectricityBillActivity)getActivity()).reloadHomeFragment();

            }else {


                ((ElectricityBillActivity)getActivity()).hideAddButton();
                ((ElectricityBillActivity)getActivity()).reloadHomeFragment();

            }

            if(billHistory.size() > 1) {
                ((ElectricityBillActivity)getActivity()).enableSearchMenu();
            }else {
                ((ElectricityBillActivity)getActivity()).disableSearchMenu();
            }
            // Refreshes whichever adapter is current, over either the full list or the last search
            // results.
            adapter.notifyDataSetChanged();
            // Type 2 never sends the request; it is passed only because the method signature needs
            // it.
            showConfirmDialog(getResources().getString(R.string.ele_deleted_), 2, request);
        } else if (serviceTypeId == 10030) {
            // The 10030 branch parses a page of bills. The reply holds Code and Data, Data is
            // itself a JSON string holding result, and result is a JSON array string of bill
            // objects. A missing key or bad JSON anywhere lands in the catch and shows the generic
            // error.
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                String Code = jsonObject.getString("Code");
                String result = jsonObject.getString("Data");
                JSONObject object = new JSONObject(result);
                String json = object.getString("result");
                JSONArray jsonArray = new JSONArray(json);
                int length = jsonArray.length();
                tempList = new ArrayList<>();
                // Only Code "200" adds bills; any other code shows the error message and leaves
                // the list unchanged.
                if (Code.equalsIgnoreCase("200")) {

                    if (length >= 0) {
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            GetBillHistoryModel getBillHistoryModel = new GetBillHistoryModel();
                            getBillHistoryModel.setMeterBillId(jsonObject1.getString("meterBillId"));
                            getBillHistoryModel.setStateOrDivisionName(jsonObject1.getString("stateOrDivisionName"));
                            getBillHistoryModel.setTownship(jsonObject1.getString("township"));
                            getBillHistoryModel.setBillerName(jsonObject1.getString("billerName"));
                            getBillHistoryModel.setAccNumber(jsonObject1.getString("accNumber"));
                            getBillHistoryModel.setInvoiceNumber(jsonObject1.getString("invoiceNumber"));
                            getBillHistoryModel.setTarrif(jsonObject1.getString("tarrif"));
                            getBillHistoryModel.setMeterReadDate(jsonObject1.getString("meterReadDate"));
                            getBillHistoryModel.setIsAdjust(jsonObject1.getString("isAdjust"));
                            getBillHistoryModel.setMeterNumber(jsonObject1.getString("meterNumber"));

                            //Days Status
                            getBillHistoryModel.setMeterReadDateStatus(jsonObject1.getString("meterReadDateStatus"));

                            //Days Status
                            getBillHistoryModel.setOkDollarMeterReadDateStatus(jsonObject1.getString("okDollarMeterReadDateStatus"));

                            //okDollar meter Date Status Message
                            getBillHistoryModel.setOkDollarmeterReadDateStatusMessageUnicode(jsonObject1.getString("okDollarmeterReadDateStatusMessageUnicode"));

                            getBillHistoryModel.setOkDollarmeterReadDateStatusMessageEName(jsonObject1.getString("okDollarmeterReadDateStatusMessageEName"));

                            getBillHistoryModel.setOkDollarmeterReadDateStatusMessageBName(jsonObject1.getString("okDollarmeterReadDateStatusMessageBName"));

                            getBillHistoryModel.setMeterReadDateStatusMessageBName(jsonObject1.getString("meterReadDateStatusMessageBName"));

                            getBillHistoryModel.setMeterReadDateStatusMessageEName(jsonObject1.getString("meterReadDateStatusMessageEName"));

                            getBillHistoryModel.setMeterReadDateStatusMessageUnicode(jsonObject1.getString("meterReadDateStatusMessageUnicode"));


                            // Paid and pending totals are read here only for adjusted bills;
                            // pendingAmount is read again below for every bill.
                            if (jsonObject1.getString("isAdjust").equalsIgnoreCase("true")) {
                                getBillHistoryModel.setTotalPaidAmount(jsonObject1.getString("totalPaidAmount"));
                                getBillHistoryModel.setPendingAmount(jsonObject1.getString("pendingAmount"));
                            }

                            if (jsonObject1.has("actualBillAmountPreDef")) {
                                // The predefined amount replaces the total only when it is
                                // present, non-empty and not "0.00", and the total is exactly "0".
                                // For example, total "0" with predefined "3500" stores 3500, while
                                // total "0" with "0.00" keeps 0.
                                if (!TextUtils.isEmpty(jsonObject1.getString("actualBillAmountPreDef")) && jsonObject1.getString("totalBillAmount").equalsIgnoreCase("0") && !jsonObject1.getString("actualBillAmountPreDef").equalsIgnoreCase("0.00")) {
                                    getBillHistoryModel.setTotalBillAmount(jsonObject1.getString("actualBillAmountPreDef"));
                                } else {
                                    getBillHistoryModel.setTotalBillAmount(jsonObject1.getString("totalBillAmount"));
                                }

                            } else {
                                getBillHistoryModel.setTotalBillAmount(jsonObject1.getString("totalBillAmount"));
                            }
                            getBillHistoryModel.setCustRefNum(jsonObject1.getString("custRefNum"));

                            // The placeholder "Select Pay For" is stored as "Home".
                            if (jsonObject1.getString("payFor").equalsIgnoreCase("Select Pay For")) {
                                getBillHistoryModel.setPayFor("Home");
                            } else {
                                getBillHistoryModel.setPayFor(jsonObject1.getString("payFor"));
                            }
                            getBillHistoryModel.setContactMobileNum(jsonObject1.getString("contactMobileNum"));
                            getBillHistoryModel.setServiceFee(jsonObject1.getString("serviceFee"));
                            getBillHistoryModel.setCashBack(jsonObject1.getString("cashBack"));
                            getBillHistoryModel.setPendingAmount(jsonObject1.getString("pendingAmount"));
                            // Boolean.valueOf gives true only for "true" in any case; any other
                            // text marks the bill as not payable this month.
                            getBillHistoryModel.setPayCurrentMonth(Boolean.valueOf(jsonObject1.getString("isPayCurrentMonth")));
                            getBillHistoryModel.setDivisionBName(jsonObject1.getString("divisionUnicode"));
                            getBillHistoryModel.setTownshipBName(jsonObject1.getString("townshipUnicode"));
                            getBillHistoryModel.setTownshipEName(jsonObject1.getString("townshipEName"));
                            getBillHistoryModel.setDivisionEName(jsonObject1.getString("divisionEName"));
                            getBillHistoryModel.setCurrentBillCyclePaidStatus(jsonObject1.getString("currentBillCyclePaidStatus"));

                            // Only bills whose meterType is "true" join the list, and tempList
                            // counts just these.
                            if (jsonObject1.getString("meterType").equalsIgnoreCase("true")) {
                                billHistory.add(getBillHistoryModel);
                                tempList.add(getBillHistoryModel);
                            }
                        }
                        // itemCount becomes the number of kept bills, so onLoadMore can tell a
                        // full page of 10 from a shorter one.
                        itemCount = tempList.size();
                        tempList.clear();
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    showMessageDialog(getActivity(), getResources().getString(R.string.somthing_worng_msg));
                }

            } catch (Exception e) {
                e.printStackTrace();
                showMessageDialog(getActivity(), getResources().getString(R.string.somthing_worng_msg));
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, int status, String response) {
        // Closes the progress dialog and shows the generic error text through AppUtils2.
        progressDialog.dismiss();
        AppUtils2.showMessage((Context) getActivity(), getResources().getString(R.string.somthing_worng_msg));
    }

    @Override
    public void requestInternetIssue(int requestCode) {
        // Only closes the progress dialog; no message is shown.
        progressDialog.dismiss();
    }

    public void filterBills(String text) {
        // The search text is lowercased and compared with lowercased fields. Empty text matches
        // every bill, because contains("") is true, so clearing the search shows all bills again
        // through searchResults.
        searchResults = new ArrayList<>();

        //new array list that will hold the filtered data
        String searchText = text.toLowerCase();
        Log.v("Search", "" + searchText);
        if (searchText.length() >= 1) {
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {

                }
            };
            handler.postDelayed(runnable, 1000);
        }

        for (int i = 0; i < billHistory.size(); i++) {
            // A bill matches on account number, on meter number with or without dashes, or on
            // customer reference; for example, "ab123" finds meter "AB-123" through the dash-free
            // form.
            if (billHistory.get(i).getAccNumber().toLowerCase().contains(searchText) || billHistory.get(i).getMeterNumber().toLowerCase().contains(searchText) || billHistory.get(i).getMeterNumber().toLowerCase().replace("-", "").contains(searchText) || billHistory.get(i).getCustRefNum().toLowerCase().contains(searchText)) {
                searchResults.add(billHistory.get(i));
            }
        }

        // A new adapter over searchResults replaces the old one, so later deletes and
        // notifyDataSetChanged calls work on the filtered list.
        adapter = new BillHistoryAdapter(getActivity(), searchResults,this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The no-record layout shows only when nothing matches.
        if(searchResults.size() == 0) {
            noRecordLayout.setVisibility(View.VISIBLE);
        }else {
            noRecordLayout.setVisibility(View.GONE);
        }

    }

}
