/*
 * Holds a response listing commercial tax payments: a status code, a success flag, a message, and
 * either one Result or a list of Result entries. Each Result records one payment (payer, amount,
 * transaction reference, status and completion flag) and nests the AccountDetail it was made to,
 * which in turn nests an AccountType. All three nested types are inner classes tied to an
 * enclosing model. Their values are only stored, never checked or computed.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommercialTaxHistoryModel implements Serializable {

    private int StatusCode;
    private boolean Status;
    private String Message;
    /**
     * Nothing ties result to Results, so a caller reading one cannot assume the other is set.
     */
    private Result result;
    private ArrayList<Result> Results;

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
        return Results;
    }

    public void setResults(ArrayList<Result> Results) {
        this.Results = Results;
    }

    /**
     * One payment entry. As an inner class it needs an enclosing model to be created, as in
     * history.new Result(). Java serialization of an entry also writes that model, including its
     * whole Results list.
     */
    public class Result implements Serializable {

        private String CommercialPaymentId;
        private String CustomerId;
        private String TaxPayerName;
        private String NrcNumber;
        /**
         * This AccountDetailId is kept alongside the nested AccountDetail, which has its own
         * AccountDetailId, and nothing keeps the two in step.
         */
        private String AccountDetailId;
        /**
         * A primitive double, so an absent amount reads as 0.0, not null, and cannot be told apart
         * from a real zero. As a binary double, adding 0.1 and 0.2 gives 0.30000000000000004.
         * CommercialTaxPaymentModel holds the same amount as a boxed Double.
         */
        private double TotalAmount;
        private String DestinationOkNumber;
        private String OkTransactionId;
        /**
         * Free text. The model defines no set of allowed values and does not relate it to
         * IsCompleted.
         */
        private String PaymentStatus;
        private String CreatedDate;
        /**
         * A primitive boolean that reads as false until set.
         */
        private boolean IsCompleted;
        /**
         * Typed as Object, so it holds whatever was assigned, or null. Callers have to check its
         * runtime type before casting.
         */
        private Object ProcessDate;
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

        public double getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(double TotalAmount) {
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
     * The account a payment entry was made to. Its fields repeat those of
     * AccountDetailsModel.Result, but it is a distinct class, so a value of one type cannot be
     * assigned to the other.
     */
    public class AccountDetail implements Serializable {
        private String AccountDetailId;
        private String AccountNumber;
        private String OkAccountNumber;
        private String AccountTypeId;
        private String AccountTitle;

        private String AccountTitleUnicode;
        private String AccountTitleZawgyi;

        public String getAccountTitleZawgyi() {
            return AccountTitleZawgyi;
        }

        public void setAccountTitleZawgyi(String accountTitleZawgyi) {
            AccountTitleZawgyi = accountTitleZawgyi;
        }

        public String getAccountTitleUnicode() {
            return AccountTitleUnicode;
        }

        public void setAccountTitleUnicode(String accountTitleUnicode) {
            AccountTitleUnicode = accountTitleUnicode;
        }

        /**
         * IsEnabled has two accessor pairs: isEnabled with setEnabled, and getIsEnabled with
         * setIsEnabled. Both pairs read and write this one field, so setEnabled(true) makes
         * getIsEnabled() return true.
         */
        private boolean IsEnabled;
        private String CreatedDate;
        /**
         * This is the model's own inner AccountType, not the one in AccountDetailsModel or
         * CommercialTaxPaymentModel.
         */
        private AccountType AccountType;

        public boolean isEnabled() {
            return IsEnabled;
        }

        public void setEnabled(boolean enabled) {
            IsEnabled = enabled;
        }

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
     * Holds an account type id, name and creation date as plain strings. CreatedDate stays text
     * and is never parsed into a date in this model.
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
