/*
 * Holds a response about commercial tax payments: a status code, a success flag, a message, and
 * either one Result or a list of them. Each Result describes a payment and nests the AccountDetail
 * it targets, along with that account's AccountType. Its Result matches the field names of
 * CommercialTaxHistoryModel's Result, but here Result and AccountDetail are static nested classes
 * and TotalAmount is a boxed Double. The model only stores values and does not validate or compute
 * them.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommercialTaxPaymentModel implements Serializable {


    private int StatusCode;
    private boolean Status;
    private String Message;
    /**
     * The two result fields are spelled in lower case, unlike StatusCode, Status and Message.
     * getResult and getResults read them directly, and any mapping by field name sees these exact
     * spellings.
     */
    private Result result;

    private ArrayList<Result> results;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public ArrayList<Result> getResults() {
        return results;
    }

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }


    /**
     * A static nested class, so a payment entry can be created on its own with new
     * CommercialTaxPaymentModel.Result() and serialized without an enclosing model.
     */
    public static class Result implements Serializable {

        private String CommercialPaymentId;
        private String CustomerId;
        private String TaxPayerName;
        private String NrcNumber;
        private String AccountDetailId;
        /**
         * A boxed Double that stays null until set. Assigning a null getTotalAmount() to a double
         * throws NullPointerException, whereas the history model's primitive field reads 0.0.
         */
        private Double TotalAmount;
        private String DestinationOkNumber;
        private String OkTransactionId;
        /**
         * Free text, not linked to IsCompleted. The two can disagree, and nothing here reconciles
         * them.
         */
        private String PaymentStatus;
        private String CreatedDate;
        private boolean IsCompleted;
        /**
         * Typed as Object and null until set, so its content and runtime type depend entirely on
         * what was assigned.
         */
        private Object ProcessDate;
        /**
         * This is the model's own static AccountDetail, a separate class from
         * CommercialTaxHistoryModel.AccountDetail even though their fields overlap.
         */
        private AccountDetail AccountDetail;

        public String getCommercialPaymentId() {
            return CommercialPaymentId;
        }

        public void setCommercialPaymentId(String CommercialPaymentId) {
            this.CommercialPaymentId = CommercialPaymentId;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String CustomerId) {
            this.CustomerId = CustomerId;
        }

        public String getTaxPayerName() {
            return TaxPayerName;
        }

        public void setTaxPayerName(String TaxPayerName) {
            this.TaxPayerName = TaxPayerName;
        }

        public String getNrcNumber() {
            return NrcNumber;
        }

        public void setNrcNumber(String NrcNumber) {
            this.NrcNumber = NrcNumber;
        }

        public String getAccountDetailId() {
            return AccountDetailId;
        }

        public void setAccountDetailId(String AccountDetailId) {
            this.AccountDetailId = AccountDetailId;
        }

        public Double getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(Double TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public String getDestinationOkNumber() {
            return DestinationOkNumber;
        }

        public void setDestinationOkNumber(String DestinationOkNumber) {
            this.DestinationOkNumber = DestinationOkNumber;
        }

        public String getOkTransactionId() {
            return OkTransactionId;
        }

        public void setOkTransactionId(String OkTransactionId) {
            this.OkTransactionId = OkTransactionId;
        }

        public String getPaymentStatus() {
            return PaymentStatus;
        }

        public void setPaymentStatus(String PaymentStatus) {
            this.PaymentStatus = PaymentStatus;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public boolean getIsCompleted() {
            return IsCompleted;
        }

        public void setIsCompleted(boolean IsCompleted) {
            this.IsCompleted = IsCompleted;
        }

        public Object getProcessDate() {
            return ProcessDate;
        }

        public void setProcessDate(Object ProcessDate) {
            this.ProcessDate = ProcessDate;
        }

        public AccountDetail getAccountDetail() {
            return AccountDetail;
        }

        public void setAccountDetail(AccountDetail AccountDetail) {
            this.AccountDetail = AccountDetail;
        }


    }

    /**
     * Static, so it can be built without an enclosing model. Unlike the history model's
     * AccountDetail, it has no AccountTitleUnicode or AccountTitleZawgyi, and only the
     * getIsEnabled and setIsEnabled pair.
     */
    public static class AccountDetail implements Serializable {

        private String AccountDetailId;
        private String AccountNumber;
        private String OkAccountNumber;
        private String AccountTypeId;
        private String AccountTitle;
        private boolean IsEnabled;
        private String CreatedDate;
        /**
         * This refers to the non-static AccountType below. AccountDetail itself needs no enclosing
         * model, but an AccountType for it does, as in model.new AccountType().
         */
        private AccountType AccountType;

        public String getAccountDetailId() {
            return AccountDetailId;
        }

        public void setAccountDetailId(String AccountDetailId) {
            this.AccountDetailId = AccountDetailId;
        }

        public String getAccountNumber() {
            return AccountNumber;
        }

        public void setAccountNumber(String AccountNumber) {
            this.AccountNumber = AccountNumber;
        }

        public String getOkAccountNumber() {
            return OkAccountNumber;
        }

        public void setOkAccountNumber(String OkAccountNumber) {
            this.OkAccountNumber = OkAccountNumber;
        }

        public String getAccountTypeId() {
            return AccountTypeId;
        }

        public void setAccountTypeId(String AccountTypeId) {
            this.AccountTypeId = AccountTypeId;
        }

        public String getAccountTitle() {
            return AccountTitle;
        }

        public void setAccountTitle(String AccountTitle) {
            this.AccountTitle = AccountTitle;
        }

        public boolean getIsEnabled() {
            return IsEnabled;
        }

        public void setIsEnabled(boolean IsEnabled) {
            this.IsEnabled = IsEnabled;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public AccountType getAccountType() {
            return AccountType;
        }

        public void setAccountType(AccountType AccountType) {
            this.AccountType = AccountType;
        }


    }

    /**
     * A non-static inner class: creating one needs a CommercialTaxPaymentModel instance, and Java
     * serialization of an AccountType also writes that instance.
     */
    public class AccountType implements Serializable {

        private String AccountTypeId;
        private String AccountTypeName;
        private String CreatedDate;

        public String getAccountTypeId() {
            return AccountTypeId;
        }

        public void setAccountTypeId(String AccountTypeId) {
            this.AccountTypeId = AccountTypeId;
        }

        public String getAccountTypeName() {
            return AccountTypeName;
        }

        public void setAccountTypeName(String AccountTypeName) {
            this.AccountTypeName = AccountTypeName;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }



    }
}
