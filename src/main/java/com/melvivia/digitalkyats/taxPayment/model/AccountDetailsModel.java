/*
 * Holds one response about accounts: a status code, a success flag, a message, and either a single
 * Result or a list of them. Each Result describes one account and nests an AccountType. The model
 * only stores what a caller or deserializer sets, and nothing checks that the flag and the code
 * agree. Result and AccountType are inner classes, so each instance belongs to an enclosing
 * AccountDetailsModel.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Under Java serialization the field names make up the stored form, so renaming a field such as
 * StatusCode changes what earlier serialized data maps to.
 */
public class AccountDetailsModel implements Serializable {

    private int StatusCode;
    private boolean Status;
    private String Message;
    /**
     * The single result and the Results list are independent fields. Either, both or neither may
     * be set, and a new model has both null.
     */
    private Result result;
    /**
     * The setter keeps the list it is given, not a copy, so later changes to the caller's list
     * show through getResults.
     */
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
     * This is a non-static inner class, so creating one outside the model needs an enclosing
     * instance, as in model.new Result(). Serializing a Result with Java serialization also writes
     * that enclosing model.
     */
    public class Result implements Serializable {
        private String AccountDetailId;
        private String AccountNumber;
        private String OkAccountNumber;
        private String AccountTypeId;
        private String AccountTitle;
        private String AccountTitleUnicode;
        /**
         * The title is held in three separate fields: AccountTitle, AccountTitleUnicode and
         * AccountTitleZawgyi. None is derived from another, so each must be set on its own.
         */
        private String AccountTitleZawgyi;

        public String getAccountTitleUnicode() {
            return AccountTitleUnicode;
        }

        public void setAccountTitleUnicode(String accountTitleUnicode) {
            AccountTitleUnicode = accountTitleUnicode;
        }

        public String getAccountTitleZawgyi() {
            return AccountTitleZawgyi;
        }

        public void setAccountTitleZawgyi(String accountTitleZawgyi) {
            AccountTitleZawgyi = accountTitleZawgyi;
        }

        /**
         * A primitive boolean, so an unset value reads as false rather than null.
         */
        private boolean IsEnabled;
        private String CreatedDate;
        private AccountType AccountType;

        public String getAccountDetailId() {
            return AccountDetailId;
        }

        public void setAccountDetailId(String AccountDetailId) {
            this.AccountDetailId = AccountDetailId;
        }

        public String getOkAccountNumber() {
            return OkAccountNumber;
        }

        public void setOkAccountNumber(String okAccountNumber) {
            OkAccountNumber = okAccountNumber;
        }

        public String getAccountNumber() {
            return AccountNumber;
        }

        public void setAccountNumber(String AccountNumber) {
            this.AccountNumber = AccountNumber;
        }

        public String getAccountTitle() {
            return AccountTitle;
        }

        public void setAccountTitle(String AccountTitle) {
            this.AccountTitle = AccountTitle;
        }

        public String getAccountTypeId() {
            return AccountTypeId;
        }

        public void setAccountTypeId(String AccountTypeId) {
            this.AccountTypeId = AccountTypeId;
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
     * This AccountType is a different class from the AccountType classes in the payment models, so
     * instances cannot be passed between them.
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
