/*
 * Maps a JSON response envelope onto Java objects through Gson. The envelope holds a status code,
 * a success flag, a message, and a payload given either as one Result under "result" or as a list
 * under "Results". Each Result nests an IrdDetail, and each IrdDetail nests one Division and one
 * Township, so a parsed record is reached as getResult() or getResults(), then getIrdDetail(),
 * then getDivision() or getTownship(). The types only store values: nothing here checks that the
 * flag agrees with the code or that either payload is present. All four nested types are
 * non-static inner classes, so every instance keeps a hidden reference to an enclosing
 * ConfirmationHistoryModel.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Keys absent from the JSON leave fields at their Java defaults: 0 for StatusCode, false for
 * Status, and null for Message, result and Results.
 */
public class ConfirmationHistoryModel implements Serializable {


    @Expose
    @SerializedName("StatusCode")
    private int StatusCode;
    @Expose
    @SerializedName("Status")
    private boolean Status;
    @Expose
    @SerializedName("Message")
    private String Message;
    /**
     * "result" and "Results" differ in case as well as in plurality, so they are two separate JSON
     * keys; a response may fill either, both or neither, and callers must null-check the one they
     * read.
     */
    @Expose
    @SerializedName("result")
    private Result result;
    @Expose
    @SerializedName("Results")
    private ArrayList<Result> Results;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     * Returns false both when the server sent false and when the key was missing, so the two cases
     * cannot be told apart from this value.
     */
    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    /**
     * Null when the response carries no "Message" key.
     */
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this model.
     */
    public ArrayList<Result> getResults() {
        return Results;
    }

    public void setResults(ArrayList<Result> results) {
        Results = results;
    }

    /**
     * Because Result is a non-static inner class, Java serialization of a Result also writes its
     * enclosing ConfirmationHistoryModel; that works because the outer class is Serializable too.
     */
    public class Result implements Serializable {
        @Expose
        @SerializedName("PaymentId")
        private String PaymentId;
        @Expose
        @SerializedName("CustomerId")
        private String CustomerId;
        @Expose
        @SerializedName("EmployeeName")
        private String EmployeeName;
        @Expose
        @SerializedName("NrcNumber")
        private String NrcNumber;
        @Expose
        @SerializedName("EmployeeFilePath")
        private String EmployeeFilePath;
        @Expose
        @SerializedName("ReceiptFilePath")
        private String ReceiptFilePath;
        /**
         * An absent key leaves this int at 0 and TotalAmount at 0.0, which looks the same as a
         * real zero sent by the server.
         */
        @Expose
        @SerializedName("TotalEmployeeNumber")
        private int TotalEmployeeNumber;
        /**
         * Held as a double, so amounts are binary floating point; for example, adding 0.1 and 0.2
         * taken from two records gives 0.30000000000000004, not 0.3.
         */
        @Expose
        @SerializedName("TotalAmount")
        private double TotalAmount;
        /**
         * Nothing ties this string to getIrdDetail().getIrdDetailId(); each holds whatever the
         * JSON supplied for it.
         */
        @Expose
        @SerializedName("IrdDetailId")
        private String IrdDetailId;
        @Expose
        @SerializedName("DestinationOkNumber")
        private String DestinationOkNumber;
        @Expose
        @SerializedName("OkTransactionId")
        private String OkTransactionId;
        private String PaymentStatus;
        /**
         * Dates are kept as the raw strings from the JSON; no parsing or format check happens
         * here.
         */
        @Expose
        @SerializedName("TransactionDate")
        private String TransactionDate;
        @Expose
        @SerializedName("CreatedDate")
        private String CreatedDate;
        @Expose
        @SerializedName("IsCompleted")
        private boolean IsCompleted;
        @Expose
        @SerializedName("ProcessDate")
        private String ProcessDate;
        /**
         * Stays null when the response omits "IrdDetail", so chained calls such as
         * getIrdDetail().getDivision() need a null check first.
         */
        @Expose
        @SerializedName("IrdDetail")
        private IrdDetail IrdDetail;

        public String getPaymentId() {
            return PaymentId;
        }

        public void setPaymentId(String PaymentId) {
            this.PaymentId = PaymentId;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String CustomerId) {
            this.CustomerId = CustomerId;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String EmployeeName) {
            this.EmployeeName = EmployeeName;
        }

        public String getNrcNumber() {
            return NrcNumber;
        }

        public void setNrcNumber(String NrcNumber) {
            this.NrcNumber = NrcNumber;
        }

        public String getEmployeeFilePath() {
            return EmployeeFilePath;
        }

        public void setEmployeeFilePath(String EmployeeFilePath) {
            this.EmployeeFilePath = EmployeeFilePath;
        }

        public String getReceiptFilePath() {
            return ReceiptFilePath;
        }

        public void setReceiptFilePath(String ReceiptFilePath) {
            this.ReceiptFilePath = ReceiptFilePath;
        }

        public int getTotalEmployeeNumber() {
            return TotalEmployeeNumber;
        }

        public void setTotalEmployeeNumber(int TotalEmployeeNumber) {
            this.TotalEmployeeNumber = TotalEmployeeNumber;
        }

        public double getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(double TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public String getIrdDetailId() {
            return IrdDetailId;
        }

        public void setIrdDetailId(String IrdDetailId) {
            this.IrdDetailId = IrdDetailId;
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

        public String getTransactionDate() {
            return TransactionDate;
        }

        public void setTransactionDate(String TransactionDate) {
            this.TransactionDate = TransactionDate;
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

        public String getProcessDate() {
            return ProcessDate;
        }

        public void setProcessDate(String ProcessDate) {
            this.ProcessDate = ProcessDate;
        }

        public IrdDetail getIrdDetail() {
            return IrdDetail;
        }

        public void setIrdDetail(IrdDetail IrdDetail) {
            this.IrdDetail = IrdDetail;
        }

    }

    /**
     * Groups contact, account and office values with the nested Division and Township objects;
     * DivisionId and TownshipId are separate strings and are never compared with
     * getDivision().getId() or getTownship().getId().
     */
    public class IrdDetail implements Serializable {
        @Expose
        @SerializedName("IrdDetailId")
        private String IrdDetailId;
        @Expose
        @SerializedName("UserName")
        private String UserName;
        @Expose
        @SerializedName("ContactPersonName")
        private String ContactPersonName;
        @Expose
        @SerializedName("ContactNumber")
        private String ContactNumber;
        @Expose
        @SerializedName("DivisionId")
        private String DivisionId;
        @Expose
        @SerializedName("TownshipId")
        private String TownshipId;
        @Expose
        @SerializedName("OkAccountNumber")
        private String OkAccountNumber;
        @Expose
        @SerializedName("OfficeName")
        private String OfficeName;

        @Expose
        @SerializedName("OfficeBurmeseName")
        private String OfficeBurmeseName;
        @Expose
        @SerializedName("MdNumber")
        private String MdNumber;
        @Expose
        @SerializedName("CreatedDate")
        private String CreatedDate;
        /**
         * Division and Township are filled by the same reflective rules, and each is also a
         * non-static inner class of ConfirmationHistoryModel.
         */
        @Expose
        @SerializedName("Division")
        private Division Division;
        @Expose
        @SerializedName("Township")
        private Township Township;

        public String getIrdDetailId() {
            return IrdDetailId;
        }

        public void setIrdDetailId(String IrdDetailId) {
            this.IrdDetailId = IrdDetailId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getContactPersonName() {
            return ContactPersonName;
        }

        public void setContactPersonName(String ContactPersonName) {
            this.ContactPersonName = ContactPersonName;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        public void setContactNumber(String ContactNumber) {
            this.ContactNumber = ContactNumber;
        }

        public String getDivisionId() {
            return DivisionId;
        }

        public void setDivisionId(String DivisionId) {
            this.DivisionId = DivisionId;
        }

        public String getTownshipId() {
            return TownshipId;
        }

        public void setTownshipId(String TownshipId) {
            this.TownshipId = TownshipId;
        }

        public String getOkAccountNumber() {
            return OkAccountNumber;
        }

        public void setOkAccountNumber(String OkAccountNumber) {
            this.OkAccountNumber = OkAccountNumber;
        }

        public String getOfficeName() {
            return OfficeName;
        }

        public void setOfficeName(String OfficeName) {
            this.OfficeName = OfficeName;
        }

        public String getOfficeBurmeseName() {
            return OfficeBurmeseName;
        }

        public void setOfficeBurmeseName(String OfficeBurmeseName) {
            this.OfficeBurmeseName = OfficeBurmeseName;
        }

        public String getMdNumber() {
            return MdNumber;
        }

        public void setMdNumber(String MdNumber) {
            this.MdNumber = MdNumber;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public Division getDivision() {
            return Division;
        }

        public void setDivision(Division Division) {
            this.Division = Division;
        }

        public Township getTownship() {
            return Township;
        }

        public void setTownship(Township Township) {
            this.Township = Township;
        }

    }

    /**
     * Township uses the key "BurmeseName" where Division uses "BName", so code reading both must
     * call the matching getter on each.
     */
    public class Township implements Serializable {
        @Expose
        @SerializedName("Id")
        private String Id;
        @Expose
        @SerializedName("Name")
        private String Name;
        @Expose
        @SerializedName("BurmeseName")
        private String BurmeseName;
        @Expose
        @SerializedName("DivisionId")
        private String DivisionId;
        @Expose
        @SerializedName("Code")
        private String Code;
        /**
         * Defaults to false when "IsActive" is missing, which cannot be told apart from an
         * inactive entry.
         */
        @Expose
        @SerializedName("IsActive")
        private boolean IsActive;
        @Expose
        @SerializedName("CreatedDate")
        private String CreatedDate;
        @Expose
        @SerializedName("UpdatedDate")
        private String UpdatedDate;
        @Expose
        @SerializedName("NrcCode")
        private String NrcCode;
        @Expose
        @SerializedName("NrcCodeMyan")
        private String NrcCodeMyan;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getBurmeseName() {
            return BurmeseName;
        }

        public void setBurmeseName(String BurmeseName) {
            this.BurmeseName = BurmeseName;
        }

        public String getDivisionId() {
            return DivisionId;
        }

        public void setDivisionId(String DivisionId) {
            this.DivisionId = DivisionId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean IsActive) {
            this.IsActive = IsActive;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String UpdatedDate) {
            this.UpdatedDate = UpdatedDate;
        }

        public String getNrcCode() {
            return NrcCode;
        }

        public void setNrcCode(String NrcCode) {
            this.NrcCode = NrcCode;
        }

        public String getNrcCodeMyan() {
            return NrcCodeMyan;
        }

        public void setNrcCodeMyan(String NrcCodeMyan) {
            this.NrcCodeMyan = NrcCodeMyan;
        }

    }

    public class Division implements Serializable {

        @Expose
        @SerializedName("Id")
        private String Id;
        @Expose
        @SerializedName("Name")
        private String Name;
        @Expose
        @SerializedName("BName")
        private String BName;
        /**
         * Like IsActive, this stays false when its key is absent.
         */
        @Expose
        @SerializedName("IsDivision")
        private boolean IsDivision;
        @Expose
        @SerializedName("Code")
        private String Code;
        @Expose
        @SerializedName("IsActive")
        private boolean IsActive;
        @Expose
        @SerializedName("CreatedDate")
        private String CreatedDate;
        @Expose
        @SerializedName("UpdatedDate")
        private String UpdatedDate;
        @Expose
        @SerializedName("NrcCode")
        private String NrcCode;
        private String NrcCodeMyan;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getBName() {
            return BName;
        }

        public void setBName(String BName) {
            this.BName = BName;
        }

        public boolean getIsDivision() {
            return IsDivision;
        }

        public void setIsDivision(boolean IsDivision) {
            this.IsDivision = IsDivision;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean IsActive) {
            this.IsActive = IsActive;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String UpdatedDate) {
            this.UpdatedDate = UpdatedDate;
        }

        public String getNrcCode() {
            return NrcCode;
        }

        public void setNrcCode(String NrcCode) {
            this.NrcCode = NrcCode;
        }

        /**
         * Returns null unless the value was set through setNrcCodeMyan or filled by Gson as
         * described on the field.
         */
        public String getNrcCodeMyan() {
            return NrcCodeMyan;
        }

        public void setNrcCodeMyan(String NrcCodeMyan) {
            this.NrcCodeMyan = NrcCodeMyan;
        }

    }

}
