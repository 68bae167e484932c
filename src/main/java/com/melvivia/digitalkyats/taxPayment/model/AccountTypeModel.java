/*
 * Holds one response about account types: a status code, a success flag, a message, and either one
 * Result or a list of them. Result here is a static nested class, so it can be created and
 * serialized without an enclosing AccountTypeModel.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountTypeModel implements Serializable {

    private int StatusCode;
    private boolean Status;
    private String Message;
    /**
     * The field is named Result, like its type. It stays null until set and is not linked to
     * Results, and the getter and setter pass it through unchanged.
     */
    private Result Result;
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
        return Result;
    }

    public void setResult(Result Result) {
        this.Result = Result;
    }

    public ArrayList<Result> getResults() {
        return Results;
    }

    public void setResults(ArrayList<Result> Results) {
        this.Results = Results;
    }

    public static class Result implements Serializable {

        private String AccountTypeName;
        private String CreatedDate;
        /**
         * IsActive is read through isActive and written through setActive; there is no
         * getIsActive. An unset value reads as false.
         */
        private boolean IsActive;
        private String AccountTypeId;

        /**
         * The type name is held three times, in AccountTypeName, AccountTypeNameUnicode and
         * AccountTypeNameZawgyi. Each is set separately, with no fallback from one to another.
         */
        private String AccountTypeNameUnicode;
        private String AccountTypeNameZawgyi;

        public boolean isActive() {
            return IsActive;
        }

        public void setActive(boolean active) {
            IsActive = active;
        }

        public String getAccountTypeNameUnicode() {
            return AccountTypeNameUnicode;
        }

        public void setAccountTypeNameUnicode(String accountTypeNameUnicode) {
            AccountTypeNameUnicode = accountTypeNameUnicode;
        }

        public String getAccountTypeNameZawgyi() {
            return AccountTypeNameZawgyi;
        }

        public void setAccountTypeNameZawgyi(String accountTypeNameZawgyi) {
            AccountTypeNameZawgyi = accountTypeNameZawgyi;
        }

        public String getAccountTypeId() {
            return AccountTypeId;
        }

        public void setAccountTypeId(String accountTypeId) {
            AccountTypeId = accountTypeId;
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
