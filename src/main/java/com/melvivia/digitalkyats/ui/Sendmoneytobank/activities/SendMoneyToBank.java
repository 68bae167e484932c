package com.melvivia.digitalkyats.ui.Sendmoneytobank.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;
import com.melvivia.digitalkyats.model.SecResponseModel;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.nrclayout.NrcActivity;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToAdvanceBankHome;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToAdvanceExistingBankHome;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToBankConfirmation;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SendMoneyToBankHome;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SelectBankList;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments.SelectBankTownshipList;

import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.SendMoneyBankInfo;
import garteto.BranchInfo;
import garteto.DivisionInfo;
import garteto.RetrofitClients;
import garteto.TownshipInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BankEventListener;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.NetworkRequestSender;
import garteto.OnContactActionListener;
import garteto.PaymentOption;
import garteto.RequestCallback;
import garteto.TransactionDetails2;

/**
 * Send money from the wallet to a bank account. Once the server's saved accounts (GetBankDetails) are in the local
 * list, opens on them (SendMoneyToBankHome) or, with none saved, on the add-account forms (SendMoneyToAdvanceBankHome);
 * the pages report to it through BankEventListener and OnContactActionListener. Started with AppConstants2.Data (start
 * page) and AppConstants2.ShowDialog.
 * A page's select-bank button opens the bank picker on the server's routing data (SMTBRoutingData); an account sent
 * to from an add page is saved on the server (AddBankDetails) and in the local list.
 */
public class SendMoneyToBank extends AppCompatActivity implements BankEventListener, OnContactActionListener, RequestCallback {

    private static final int REQUEST_CONTACT = 10002;
    private static final int REQUEST_DELETE_ACCOUNT = 10473;
    private static final int REQUEST_ADD_ACCOUNT = 10474;
    /** NetworkRequestSender.postSubscriberCodeWithPrefix's request code: the saved accounts (GetBankDetails). */
    private static final int REQUEST_SAVED_ACCOUNTS = 5555555;
    /** NrcActivity's request code (NrcFieldLayout's): the result carries "division" and "township". */
    private static final int REQUEST_NRC = 1010;

    private TextView titleText;
    private int userRole;
    private final ArrayList<String> titles = new ArrayList<>();
    private ExistingbankdetailsModel pendingDelete;
    private int pickerStart;
    private SendMoneyBankInfo pickedBank;
    private DivisionInfo pickedDivision;
    private TownshipInfo pickedTownship;
    private BranchInfo pickedBranch;
    private Disposable routingSubscription;
    private BankDetailsModel pendingSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_to_bank);
        titleText = findViewById(R.id.toolbar_title);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        userRole = roleOf(AppPreferences.getInstance().getString("USER_TYPE_SENDMONEY", ""));
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            int shown = getSupportFragmentManager().getBackStackEntryCount() + 1;
            while (titles.size() > shown) titles.remove(titles.size() - 1);
            if (!titles.isEmpty()) titleText.setText(titles.get(titles.size() - 1));
        });
        AppUtils2.showProgressDialog(this, "");
        new NetworkRequestSender(this, this).postSubscriberCodeWithPrefix(ApiUrls.existingBankProfileUrl, AppPreferences.getInstance().get("MOBILENO", ""));
    }

    /** PaymentOption.UserRole ordinal of the stored user type; a type with no role of its own is DUMMY. */
    private static int roleOf(String userType) {
        for (PaymentOption.UserRole role : PaymentOption.UserRole.values()) {
            if (role.name().equals(userType)) return role.ordinal();
        }
        return PaymentOption.UserRole.DUMMY.ordinal();
    }

    private void showStart() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        titles.clear();
        titles.add(getString(R.string.send_money_bank));
        titleText.setText(titles.get(0));
        Bundle args = new Bundle();
        args.putInt(AppConstants2.TypeKey, userRole);
        Fragment start;
        String tag;
        if (DbHelper.getInstance().getMyAccounts().isEmpty() && DbHelper.getInstance().getOtherAccounts().isEmpty()) {
            args.putInt(AppConstants2.AccountTypeKey, PaymentOption.TransferSource.BOTH.ordinal());
            start = new SendMoneyToAdvanceBankHome();
            tag = AppConstants2.SendMoneyToAddBankHome;
        } else {
            args.putInt(AppConstants2.Data, getIntent().getIntExtra(AppConstants2.Data, 0));
            start = new SendMoneyToBankHome();
            tag = AppConstants2.SendMoneyToBankHome;
        }
        start.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, start, tag).commit();
    }

    /** Shows fragment under this title; Back returns to the page before it. */
    public void replaceFragment(String title, Fragment fragment, String tag) {
        titles.add(title);
        titleText.setText(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    //region BankEventListener
    /** The select-bank button of an add-account page: the bank picker, on the routing data (loaded once). */
    @Override
    public void onRemove(int position) {
        pickerStart = getSupportFragmentManager().getBackStackEntryCount();
        if (TextUtils.isEmpty(AppPreferences.getInstance().getValue("SMTBRoutingData", ""))) {
            loadRoutingData();
        } else {
            showBanks();
        }
    }

    /**
     * A pick of the bank picker: bank -> division -> township -> branch -> account type -> back to the page. The
     * other person's NRC (FROM_NRC_DIVISION_CODE): its division and township from the NRC lists (NrcActivity).
     */
    @Override
    public <T> void onIndexChanged(T item, int index, int listType) {
        if (listType == PaymentOption.LookupListType.FROM_BANK_LIST.ordinal()) {
            pickedBank = (SendMoneyBankInfo) item;
            ArrayList<DivisionInfo> divisions = new ArrayList<>();
            for (JsonElement row : routingRows()) {
                if (row.getAsJsonObject().get("BankId").getAsInt() != pickedBank.getBankId()) continue;
                DivisionInfo division = null;
                for (DivisionInfo d : divisions) {
                    if (d.getDivisionEName().equals(row.getAsJsonObject().get("DivisionEName").getAsString())) division = d;
                }
                if (division == null) {
                    division = new Gson().fromJson(row, DivisionInfo.class);
                    divisions.add(division);
                }
                TownshipInfo township = new Gson().fromJson(row, TownshipInfo.class);
                boolean known = false;
                for (TownshipInfo t : division.getTownships()) {
                    known |= t.getTownshipEName().equals(township.getTownshipEName());
                }
                if (!known) division.getTownships().add(township);
            }
            showList(getString(R.string.select_division_state), PaymentOption.LookupListType.FROM_DIVISION_LIST, divisions, null);
        } else if (listType == PaymentOption.LookupListType.FROM_DIVISION_LIST.ordinal()) {
            pickedDivision = (DivisionInfo) item;
            Bundle args = new Bundle();
            args.putSerializable(AppConstants2.KEY_MODEL, pickedDivision);
            SelectBankTownshipList townships = new SelectBankTownshipList();
            townships.setArguments(args);
            showPicker(getString(R.string.select_township), townships, "SelectBankTownshipList");
        } else if (listType == PaymentOption.LookupListType.FROM_TOWNSHIP_LIST.ordinal()) {
            pickedTownship = (TownshipInfo) item;
            ArrayList<BranchInfo> branches = new ArrayList<>();
            for (JsonElement row : routingRows()) {
                JsonObject fields = row.getAsJsonObject();
                if (fields.get("BankId").getAsInt() == pickedBank.getBankId()
                        && fields.get("DivisionEName").getAsString().equals(pickedDivision.getDivisionEName())
                        && fields.get("TownshipEName").getAsString().equals(pickedTownship.getTownshipEName())) {
                    branches.add(new Gson().fromJson(row, BranchInfo.class));
                }
            }
            showList(getString(R.string.send_money_bank), PaymentOption.LookupListType.BANK_DETAILS, branches, null);
        } else if (listType == PaymentOption.LookupListType.BANK_DETAILS.ordinal()) {
            pickedBranch = (BranchInfo) item;
            ArrayList<String> types = new ArrayList<>();
            types.add(getString(R.string.saving_account_new));
            types.add(getString(R.string.current_account_new));
            types.add(getString(R.string.call_to_deposit_account));
            types.add(getString(R.string.atm_card_account));
            showList(getString(R.string.select_account_title), PaymentOption.LookupListType.BANK_ACCOUNT_TYPES, types, null);
        } else if (listType == PaymentOption.LookupListType.BANK_ACCOUNT_TYPES.ordinal()) {
            while (getSupportFragmentManager().getBackStackEntryCount() > pickerStart) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
            if (page instanceof SendMoneyToAdvanceBankHome) {
                ((SendMoneyToAdvanceBankHome) page).setCurrentPageAccount(pickedBank, pickedDivision, pickedTownship, pickedBranch, (String) item);
            } else if (page instanceof SendMoneyToAdvanceExistingBankHome) {
                ((SendMoneyToAdvanceExistingBankHome) page).setCurrentPageAccount(pickedBank, pickedDivision, pickedTownship, pickedBranch, (String) item);
            }
        } else if (listType == PaymentOption.LookupListType.FROM_NRC_DIVISION_CODE.ordinal()) {
            startActivityForResult(new Intent(this, NrcActivity.class), REQUEST_NRC);
        }
    }

    /** The banks of the routing data, each once. */
    private void showBanks() {
        ArrayList<SendMoneyBankInfo> banks = new ArrayList<>();
        for (JsonElement row : routingRows()) {
            boolean known = false;
            for (SendMoneyBankInfo bank : banks) {
                known |= bank.getBankId() == row.getAsJsonObject().get("BankId").getAsInt();
            }
            if (!known) banks.add(new Gson().fromJson(row, SendMoneyBankInfo.class));
        }
        showList(getString(R.string.send_money_bank), PaymentOption.LookupListType.FROM_BANK_LIST, banks, null);
    }

    private void showList(String title, PaymentOption.LookupListType listType, ArrayList<?> items, Bundle extra) {
        Bundle args = new Bundle();
        args.putInt(AppConstants2.TypeKey, listType.ordinal());
        args.putSerializable(AppConstants2.KEY_MODEL, items);
        args.putSerializable(AppConstants2.Data, pickedBank);
        args.putSerializable(AppConstants2.Position, pickedDivision);
        SelectBankList list = new SelectBankList();
        list.setArguments(args);
        showPicker(title, list, listType.name());
    }

    /** A picker list over the page that asked for it (the page keeps what was typed); Back returns to it. */
    private void showPicker(String title, Fragment fragment, String tag) {
        titles.add(title);
        titleText.setText(title);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    /** The stored routing data: one row per branch (bank, division, township, branch). */
    private static JsonArray routingRows() {
        try {
            return JsonParser.parseString(AppPreferences.getInstance().getValue("SMTBRoutingData", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** RestService.svc/GetBankPaymentRoutingInfo, as the home screen loads it; kept under SMTBRoutingData. */
    private void loadRoutingData() {
        AppUtils2.showProgressDialog(this, "");
        routingSubscription = RetrofitClients.createRxRetrofit(ApiUrls.baseUrl).create(ApiService.class)
                .getBankPaymentRoutingInfo(143354678, ApiJsonHelper.getRoutingParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        AppUtils2.dismissProgressDialog();
                        if (response.code() == 200 && response.body() != null
                                && ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                            AppPreferences.getInstance().putValue("SMTBRoutingData", ApiJsonHelper.extractData(response.body().toString()));
                            AppPreferences.getInstance().putValue("SMTBRoutingDataHave", true);
                            showBanks();
                        } else {
                            requestFailure(0, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestFailure(0, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDetailsChanged(BankDetailsModel bankDetails, BankDetailsModel confirmDetails, String amount, String account, int source) {
        Bundle args = new Bundle();
        args.putSerializable("BankDetailsModel", confirmDetails);
        args.putString("BankAmount", amount);
        args.putString("AccountNumber", account);
        args.putInt("TransferSource", source);
        SendMoneyToBankConfirmation confirmation = new SendMoneyToBankConfirmation();
        confirmation.setArguments(args);
        replaceFragment(getString(R.string.check_details), confirmation, AppConstants2.SendMoneyConfirmation);
    }

    @Override
    public void onPageChanged(int position, int accountType) {
    }

    @Override
    public void onSelect(int page) {
    }

    /** Send from a saved account: its form, with the other tab's form beside it for ADVMER. */
    @Override
    public <T> void onMoved(T item, int type, int position) {
        Bundle args = new Bundle();
        args.putSerializable(AppConstants2.Data, (ExistingbankdetailsModel) item);
        Fragment form;
        if (userRole == PaymentOption.UserRole.ADVMER.ordinal()) {
            args.putInt(AppConstants2.TypeKey, userRole);
            args.putInt(AppConstants2.AccountTypeKey, PaymentOption.TransferSource.BOTH.ordinal());
            args.putBoolean(AppConstants2.Redirect, position == TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
            form = new SendMoneyToAdvanceExistingBankHome();
        } else {
            args.putInt(AppConstants2.TypeKey, PaymentOption.UserRole.EXISTING_USER.ordinal());
            form = new SendMoneyToAdvanceBankHome();
        }
        form.setArguments(args);
        replaceFragment(getString(R.string.send_money_bank), form, AppConstants2.SendMoneyToAddBankHome);
    }

    /** Delete a saved account on the server, then from the local list. */
    @Override
    public <T> void onSwapped(T item, int type, int position) {
        pendingDelete = (ExistingbankdetailsModel) item;
        AppUtils2.showProgressDialog(this, "");
        new NetworkRequestSender(this, this).deleteSubscriber(REQUEST_DELETE_ACCOUNT, pendingDelete.getAssetId());
    }
    //endregion

    /** BankPayments.Svc/AddBankDetails: the account a transfer went to from an add-account page is kept. */
    public void saveAccount(BankDetailsModel details) {
        pendingSave = details;
        new NetworkRequestSender(this, this).postLargeRequest(REQUEST_ADD_ACCOUNT, details.getPhonenumber(),
                details.getAccountNumber(), details.getIDType(), details.getIDNo(), details.getBankPhoneNumber(),
                details.getAccountType(), details.getAccountName(), details.getBankId(), details.getBankBranchId(),
                details.getAccountModel(), details.getBranchAddress(), details.getState(), details.getTownship(),
                details.getSimId(), details.getMsId(), details.getOstype(), details.getOtp(),
                details.getBeneficiaryMobNumber(), details.getRemarks(), details.getEmailAddress());
    }

    /** The saved account in the local list (Existbank_Profile) under the id the server gave it. */
    private void keepSavedAccount(String id) {
        ExistingbankdetailsModel kept = new ExistingbankdetailsModel(this);
        kept.setId(id);
        kept.setAssetId(id);
        kept.setBankId(String.valueOf(pendingSave.getBankId()));
        kept.setAccountNumber(pendingSave.getAccountNumber());
        kept.setAccountType(pendingSave.getAccountType());
        kept.setIsActive("1");
        kept.setBranchid(String.valueOf(pendingSave.getBranchId()));
        kept.setIdType(pendingSave.getIDType());
        kept.setIdNo(pendingSave.getIDNo());
        kept.setBankPhoneNumber(pendingSave.getBankPhoneNumber());
        kept.setAccountName(pendingSave.getAccountName());
        kept.setAccountModel(pendingSave.getAccountModel());
        kept.setBranchAddress(pendingSave.getBranchAddress());
        kept.setBranchBurmeseAddress("");
        kept.setState(pendingSave.getState());
        kept.setTownship(pendingSave.getTownship());
        kept.setBankName(pendingSave.getBankName());
        kept.setBranchName(pendingSave.getBranch());
        kept.setBranchBurmeseName(pendingSave.getBranchBurmeseName());
        kept.setBeneficiaryMobNumber(pendingSave.getBeneficiaryMobNumber());
        kept.setBankBurmeeseName(pendingSave.getNewBankNameBurmese());
        kept.setTownshipBurmeeseName(pendingSave.getNewTownshipBurmese());
        kept.setDivisionBurmeeseName(pendingSave.getNewDivisionBurmese());
        kept.setEmail_add(pendingSave.getEmailAddress());
        kept.setRemarks(pendingSave.getRemarks());
        DbHelper.getInstance().saveExistingAccount(kept);
    }

    //region RequestCallback
    @Override
    public <T> void requestSuccess(int requestId, T response) {
        if (requestId == REQUEST_ADD_ACCOUNT) {
            if (pendingSave != null && ((SecResponseModel) response).getCode() == 200) {
                keepSavedAccount(((SecResponseModel) response).getData());
            }
            pendingSave = null;
            return;
        }
        AppUtils2.dismissProgressDialog();
        if (requestId == REQUEST_SAVED_ACCOUNTS) {
            if (((CommomResponse) response).getCode().equalsIgnoreCase("200")) {
                new ExistingbankdetailsModel(getApplicationContext()).getExistbankProfile(((CommomResponse) response).getMsg());
            }
            showStart();
        }
        if (requestId == REQUEST_DELETE_ACCOUNT && pendingDelete != null) {
            if (ApiJsonHelper.isSuccess(String.valueOf(response))) {
                DbHelper.getInstance().deleteAccount(pendingDelete.getAccountNumber());
                pendingDelete = null;
                showStart();
            } else {
                new CommonUtils(this, this).showPayDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet);
            }
        }
    }

    @Override
    public <T> void requestFailure(int requestId, T failure) {
        if (requestId == REQUEST_ADD_ACCOUNT) return;
        AppUtils2.dismissProgressDialog();
        new CommonUtils(this, this).showPayDialog(getString(R.string.something_wrong), R.drawable.send_money_to_wallet);
    }

    @Override
    public void requestInternetIssue(int requestId) {
        AppUtils2.dismissProgressDialog();
        new CommonUtils(this, this).showPayDialog(getString(R.string.no_internet), R.drawable.send_money_to_wallet);
    }
    //endregion

    @Override
    protected void onDestroy() {
        if (routingSubscription != null && !routingSubscription.isDisposed()) routingSubscription.dispose();
        super.onDestroy();
    }

    //region OnContactActionListener
    /** 2: pick the beneficiary's mobile number from the contacts. */
    @Override
    public void onPositionClicked(int position) {
        if (position == 2) {
            startActivityForResult(new Intent(this, NewContactPicker.class), REQUEST_CONTACT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONTACT && data != null && data.getStringExtra("no") != null) {
            String number = data.getStringExtra("no").replace(" ", "").replace(")", "").replace("(", "");
            Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
            if (page instanceof SendMoneyToAdvanceBankHome) {
                ((SendMoneyToAdvanceBankHome) page).forwardCurrentPageValues(data.getStringExtra("name"), number);
            }
        }
        if (requestCode == REQUEST_NRC && data != null) {
            Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
            if (page instanceof SendMoneyToAdvanceBankHome) {
                ((SendMoneyToAdvanceBankHome) page).setCurrentPageDetails(data.getStringExtra("division"), data.getStringExtra("township"));
            } else if (page instanceof SendMoneyToAdvanceExistingBankHome) {
                ((SendMoneyToAdvanceExistingBankHome) page).setCurrentPageDetails(data.getStringExtra("division"), data.getStringExtra("township"));
            }
        }
    }

    @Override
    public void onToggleChanged(boolean checked, int position) {
    }

    @Override
    public void onTextEntered(String text) {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onItemRemoved2(int position) {
    }

    @Override
    public void onContactSelected(ConstactModel contact) {
    }

    @Override
    public void onContactItemClicked(View view, int position, String tag, ConstactModel contact) {
    }

    @Override
    public void onContactRemoved(ConstactModel contact) {
    }

    @Override
    public void onDateSelected(DatePicker view, int year, int month, int day, String tag) {
    }

    @Override
    public void onTimeSelected(TimePicker view, int hour, int minute) {
    }

    @Override
    public void onImageSelected(int requestCode, Uri uri) {
    }
    //endregion
}
