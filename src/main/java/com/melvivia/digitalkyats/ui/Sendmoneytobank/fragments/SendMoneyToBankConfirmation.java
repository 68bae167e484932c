package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.activities.SendMoneyToBank;

import org.json.JSONObject;

import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.PaymentOption;
import garteto.RetrofitClients;
import garteto.WalletToBankTransferRequest;
import garteto.WalletToBankTransferResponse;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of a transfer to a bank: shows the filled details and, on confirm, sends the money. Arguments:
 * BankDetailsModel, BankAmount and AccountNumber (from the host); after the Co-operative Bank OTP step also
 * "token", the access token of the account association, and then the transfer goes through WalletToBankTransfer.
 * A successful transfer opens the receipt; an account sent to from an add-account page (TransferSource) is then
 * saved through the host.
 */
public class SendMoneyToBankConfirmation extends Fragment {

    private static final int REQUEST_TRANSFER = 10471;

    private BankDetailsModel bankDetails;
    private String amount;
    private DisposableObserver<Response<WalletToBankTransferResponse>> walletTransfer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_money_to_bank_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bankDetails = (BankDetailsModel) getArguments().getSerializable("BankDetailsModel");
        amount = getArguments().getString("BankAmount", "").replace(",", "");
        ((TextView) view.findViewById(R.id.confirm_bank_name)).setText(bankDetails.getBankName());
        ((TextView) view.findViewById(R.id.confirm_account_name)).setText(bankDetails.getAccountName());
        ((TextView) view.findViewById(R.id.confirm_account_number)).setText(getArguments().getString("AccountNumber"));
        ((TextView) view.findViewById(R.id.confirm_account_type)).setText(bankDetails.getAccountType());
        ((TextView) view.findViewById(R.id.confirm_amount)).setText(AppUtils2.formatKyatsAmount(amount, getActivity(), 0, true));
        view.findViewById(R.id.confirm_submit).setOnClickListener(v -> {
            if (!AppUtils2.isNetworkConnected(getActivity())) {
                new CommonUtils(getActivity(), getActivity()).showPayDialog(getString(R.string.no_internet), R.drawable.send_money_to_wallet);
            } else if (TextUtils.isEmpty(getArguments().getString("token"))) {
                sendBankTransfer();
            } else {
                sendWalletToBankTransfer(getArguments().getString("token"));
            }
        });
    }

    /** BankPayments.svc/BankTransfer: the wallet's credentials, the amount and the bank account. */
    private void sendBankTransfer() {
        JsonObject body = new JsonObject();
        body.addProperty("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
        body.addProperty("Password", AppPreferences.getInstance().getPassword(getActivity()));
        body.addProperty("SimId", DbHelper.getInstance().getSimId());
        body.addProperty("MsId", DbHelper.getInstance().getCustomerId());
        body.addProperty("OsType", 0);
        body.addProperty("Amount", amount);
        body.addProperty("BankId", bankDetails.BankId);
        body.addProperty("BranchId", bankDetails.BranchId);
        body.addProperty("BankName", bankDetails.BankName);
        body.addProperty("AccountNumber", bankDetails.AccountNumber);
        body.addProperty("AccountName", bankDetails.AccountName);
        body.addProperty("AccountType", bankDetails.AccountType);
        body.addProperty("AccountModel", bankDetails.AccountModel);
        body.addProperty("IDType", bankDetails.IDType);
        body.addProperty("IDNo", bankDetails.IDNo);
        body.addProperty("BeneficiaryMobNumber", bankDetails.beneficiaryMobNumber);
        body.addProperty("Remarks", bankDetails.Remarks);
        body.addProperty("EmailAddress", bankDetails.email_address);
        AppUtils2.showProgressDialog(getActivity(), "");
        RetrofitClients.createBfRetrofit().create(ApiService.class).bankTransfer(REQUEST_TRANSFER, body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        AppUtils2.dismissProgressDialog();
                        if (!isAdded()) return;
                        JsonObject reply = response.body();
                        if (response.isSuccessful() && reply != null && reply.has("Code") && reply.get("Code").getAsInt() == 200) {
                            showReceipt(reply.has("Data") && !reply.get("Data").isJsonNull() ? reply.get("Data").getAsString() : "");
                        } else {
                            showFailure(reply != null && reply.has("Msg") && !reply.get("Msg").isJsonNull() ? reply.get("Msg").getAsString() : "");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        AppUtils2.dismissProgressDialog();
                        if (isAdded()) showFailure("");
                    }
                });
    }

    /** WalletToBankTransfer with the association token the OTP step got. */
    private void sendWalletToBankTransfer(String token) {
        WalletToBankTransferRequest request = new WalletToBankTransferRequest();
        request.MobileNumber = AppPreferences.getInstance().getString("MOBILENO", "");
        request.Amount = amount;
        request.BankId = bankDetails.BankId;
        request.BranchId = bankDetails.BranchId;
        request.AccountNumber = bankDetails.AccountNumber;
        request.AccountName = bankDetails.AccountName;
        request.AccountType = bankDetails.AccountType;
        request.Remarks = bankDetails.Remarks;
        AppUtils2.showProgressDialog(getActivity(), "");
        walletTransfer = RetrofitClients.createRxRetrofit(ApiUrls.baseUrl).create(ApiService.class)
                .walletToBankTransfer(REQUEST_TRANSFER, token, request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<WalletToBankTransferResponse>>() {
                    @Override
                    public void onNext(Response<WalletToBankTransferResponse> response) {
                        AppUtils2.dismissProgressDialog();
                        if (!isAdded()) return;
                        WalletToBankTransferResponse reply = response.body();
                        if (response.isSuccessful() && reply != null && reply.Code == 200) {
                            showReceipt(reply.Data);
                        } else {
                            showFailure(reply != null ? reply.Msg : "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils2.dismissProgressDialog();
                        if (isAdded()) showFailure("");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** data: the reply's Data, JSON text with TransactionId, Balance and TransactionDate (ms). */
    private void showReceipt(String data) {
        JSONObject result;
        try {
            result = new JSONObject(TextUtils.isEmpty(data) ? "{}" : data);
        } catch (Exception e) {
            result = new JSONObject();
        }
        String balance = result.optString("Balance", AppPreferences.getInstance().getBalance(getActivity()));
        AppPreferences.getInstance().put(AppPreferences.getInstance().WALLET_BALANCE, balance);
        Bundle receipt = new Bundle();
        receipt.putLong("TranscationDate", result.optLong("TransactionDate", System.currentTimeMillis()));
        receipt.putSerializable("BankDetailsModel", bankDetails);
        receipt.putString("AccountNumber", bankDetails.getAccountNumber());
        receipt.putString("AccountType", bankDetails.getAccountType());
        receipt.putString("Balance", balance);
        receipt.putString("BankAmount", amount);
        receipt.putString("BankName", bankDetails.getBankName());
        receipt.putString("BranchAdress", bankDetails.getBranchAddress());
        receipt.putString("Township", bankDetails.getTownship());
        receipt.putString("TranscationId", result.optString("TransactionId"));
        receipt.putString("UserName", bankDetails.getAccountName());
        if (getArguments().getInt("TransferSource") != PaymentOption.TransferSource.FROM_EXISTING_ACCOUNT.ordinal()) {
            ((SendMoneyToBank) getActivity()).saveAccount(bankDetails);
        }
        SendMoneyTransactionSucessfull receiptFragment = new SendMoneyTransactionSucessfull();
        receiptFragment.setArguments(receipt);
        ((SendMoneyToBank) getActivity()).replaceFragment(getString(R.string.receipt), receiptFragment,
                AppConstants2.SendMoneyTransactionSucessfull);
    }

    private void showFailure(String message) {
        new CommonUtils(getActivity(), getActivity()).showPayDialog(TextUtils.isEmpty(message)
                ? getString(R.string.something_wrong) : message, R.drawable.send_money_to_wallet);
    }

    @Override
    public void onDestroyView() {
        if (walletTransfer != null && !walletTransfer.isDisposed()) walletTransfer.dispose();
        super.onDestroyView();
    }
}
