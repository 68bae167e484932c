/*
 * Describes the JSON body of a payment response as a tree of Gson-mapped classes. The outer model
 * holds a status code, a success flag and a message, plus two Result records. A Result can embed
 * an IrdDetailDto, which can in turn embed a Division and a Township. Gson fills the fields by
 * reflection using the capitalised keys from @SerializedName, and afterwards other code reads or
 * changes the values only through the accessors. No method checks or derives anything; each
 * accessor reads or writes exactly one field.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentResponseModel implements Serializable {

    /**
     * A primitive field stays 0 when the key is missing from the JSON, so an absent StatusCode and
     * a literal 0 look the same to callers.
     */
    @SerializedName("StatusCode")
    @Expose
    private int StatusCode;

    /**
     * The field shares its name with the nested type Result. Java keeps fields and types in
     * separate namespaces, so the declaration reads as "a field named Result of type Result".
     */
    @SerializedName("Result")
    @Expose
    private Result Result;

    /**
     * Maps a second JSON key onto the same Result type. Gson fills the two fields independently,
     * so a caller must pick which one to read, and either one is null when its key is absent.
     */
    @SerializedName("Results")
    @Expose
    private Result Results;

    /**
     * Stays false when the key is missing, so a missing flag cannot be told apart from an explicit
     * false.
     */
    @SerializedName("Status")
    @Expose
    private boolean Status;

    /**
     * Null when the key is missing or the JSON value is null.
     */
    @SerializedName("Message")
    @Expose
    private String Message;

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns the record parsed from the "Result" key only. It never falls back to the "Results"
     * key.
     */
    public PaymentResponseModel.Result getResult() {
        return Result;
    }

    public void setResult(PaymentResponseModel.Result result) {
        Result = result;
    }

    /**
     * Returns the record parsed from the "Results" key, independent of getResult.
     */
    public PaymentResponseModel.Result getResults() {
        return Results;
    }

    public void setResults(PaymentResponseModel.Result result) {
        Results = result;
    }

    /**
     * Non-static inner class, so every instance holds a hidden reference to an enclosing
     * PaymentResponseModel. Code outside this class must build one with outer.new Result(), and
     * Java serialization also writes that enclosing object.
     */
    public class Result implements Serializable {
        @SerializedName("PaymentId")
        @Expose
        private String PaymentId;

        @SerializedName("CustomerId")
        @Expose
        private String CustomerId;

        @SerializedName("EmployeeName")
        @Expose
        private String EmployeeName;

        @SerializedName("NrcNumber")
        @Expose
        private String NrcNumber;

        @SerializedName("EmployeeFilePath")
        @Expose
        private String EmployeeFilePath;

        @SerializedName("ReceiptFilePath")
        @Expose
        private String ReceiptFilePath;

        /**
         * Defaults to 0 when the key is absent.
         */
        @SerializedName("TotalEmployeeNumber")
        @Expose
        private int TotalEmployeeNumber;

        /**
         * Holds whatever fractional value the JSON number carries when Gson parses it.
         */
        @SerializedName("TotalAmount")
        @Expose
        private double TotalAmount;

        @SerializedName("IrdDetailId")
        @Expose
        private String IrdDetailId;

        @SerializedName("DestinationOkNumber")
        @Expose
        private String DestinationOkNumber;

        @SerializedName("OkTransactionId")
        @Expose
        private String OkTransactionId;

        @SerializedName("PaymentStatus")
        @Expose
        private String PaymentStatus;

        @SerializedName("TransactionDate")
        @Expose
        private String TransactionDate;

        @SerializedName("CreatedDate")
        @Expose
        private String CreatedDate;

        /**
         * Defaults to false when the key is absent, so "not completed" and "not reported" share
         * the same value.
         */
        @SerializedName("IsCompleted")
        @Expose
        private boolean IsCompleted;

        /**
         * Typed as Object, so Gson picks the Java type from the JSON value: a JSON string becomes
         * a String, a number becomes a Double, an object becomes a Map, and null stays null.
         * Readers must check the type before casting.
         */
        @SerializedName("ProcessDate")
        @Expose
        private Object ProcessDate;

        public String getPaymentId() {
            return PaymentId;
        }

        public void setPaymentId(String paymentId) {
            PaymentId = paymentId;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String customerId) {
            CustomerId = customerId;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String employeeName) {
            EmployeeName = employeeName;
        }

        public String getNrcNumber() {
            return NrcNumber;
        }

        public void setNrcNumber(String nrcNumber) {
            NrcNumber = nrcNumber;
        }

        public String getEmployeeFilePath() {
            return EmployeeFilePath;
        }

        public void setEmployeeFilePath(String employeeFilePath) {
            EmployeeFilePath = employeeFilePath;
        }

        public String getReceiptFilePath() {
            return ReceiptFilePath;
        }

        public void setReceiptFilePath(String receiptFilePath) {
            ReceiptFilePath = receiptFilePath;
        }

        public int getTotalEmployeeNumber() {
            return TotalEmployeeNumber;
        }

        public void setTotalEmployeeNumber(int totalEmployeeNumber) {
            TotalEmployeeNumber = totalEmployeeNumber;
        }

        /**
         * Returns the stored double unchanged; any rounding for display is left to the caller.
         */
        public double getTotalAmount() {
            return TotalAmount;
        }

        /**
         * Takes an int, which Java widens to double on assignment. A value set here, such as 1500,
         * is stored as 1500.0 and never has a fractional part. Only a value parsed from JSON can
         * carry one.
         */
        public void setTotalAmount(int totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getIrdDetailId() {
            return IrdDetailId;
        }

        public void setIrdDetailId(String irdDetailId) {
            IrdDetailId = irdDetailId;
        }

        public String getDestinationOkNumber() {
            return DestinationOkNumber;
        }

        public void setDestinationOkNumber(String destinationOkNumber) {
            DestinationOkNumber = destinationOkNumber;
        }

        public String getOkTransactionId() {
            return OkTransactionId;
        }

        public void setOkTransactionId(String okTransactionId) {
            OkTransactionId = okTransactionId;
        }

        public String getPaymentStatus() {
            return PaymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            PaymentStatus = paymentStatus;
        }

        public String getTransactionDate() {
            return TransactionDate;
        }

        public void setTransactionDate(String transactionDate) {
            TransactionDate = transactionDate;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public boolean getIsCompleted() {
            return IsCompleted;
        }

        public void setIsCompleted(boolean isCompleted) {
            IsCompleted = isCompleted;
        }

        /**
         * Returns the raw Object described at the field, so a caller casting it to String fails
         * when the JSON held a number or an object.
         */
        public Object getProcessDate() {
            return ProcessDate;
        }

        public void setProcessDate(Object processDate) {
            ProcessDate = processDate;
        }

        /**
         * Returns null when the response had no "IrdDetailDto" key. Callers that go on to the
         * Division or Township must guard each level.
         */
        public PaymentResponseModel.IrdDetailDto getIrdDetailDto() {
            return IrdDetailDto;
        }

        public void setIrdDetailDto(PaymentResponseModel.IrdDetailDto dto) {
            IrdDetailDto = dto;
        }

        /**
         * Declared after its accessors; Java does not care where a field sits in the class, and
         * Gson maps it by its annotation like the others.
         */
        @SerializedName("IrdDetailDto")
        @Expose
        private IrdDetailDto IrdDetailDto;
    }

    /**
     * Inner class like Result, so it also carries a reference to an enclosing
     * PaymentResponseModel.
     */
    public class IrdDetailDto implements Serializable {

        /**
         * Mapped from its own key inside the nested object. Gson does not copy it from, or check
         * it against, the IrdDetailId on the enclosing Result.
         */
        @SerializedName("IrdDetailId")
        @Expose
        private String IrdDetailId;

        @SerializedName("UserName")
        @Expose
        private String UserName;

        @SerializedName("ContactPersonName")
        @Expose
        private String ContactPersonName;

        @SerializedName("ContactNumber")
        @Expose
        private String ContactNumber;

        @SerializedName("DivisionId")
        @Expose
        private String DivisionId;

        @SerializedName("TownshipId")
        @Expose
        private String TownshipId;

        @SerializedName("OkAccountNumber")
        @Expose
        private String OkAccountNumber;

        @SerializedName("OfficeName")
        @Expose
        private String OfficeName;

        @SerializedName("MdNumber")
        @Expose
        private String MdNumber;

        @SerializedName("CreatedDate")
        @Expose
        private String CreatedDate;

        /**
         * Embedded object, null when the key is absent; DivisionId in the field above is a
         * separate plain string that Gson never resolves into this object.
         */
        @SerializedName("Division")
        @Expose
        private Division Division;

        /**
         * Embedded object, null when absent. As with Division, nothing links it to the TownshipId
         * string in this class.
         */
        @SerializedName("Township")
        @Expose
        private Township Township;

        public String getIrdDetailId() {
            return IrdDetailId;
        }

        public void setIrdDetailId(String irdDetailId) {
            IrdDetailId = irdDetailId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getContactPersonName() {
            return ContactPersonName;
        }

        public void setContactPersonName(String contactPersonName) {
            ContactPersonName = contactPersonName;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        public void setContactNumber(String contactNumber) {
            ContactNumber = contactNumber;
        }

        public String getDivisionId() {
            return DivisionId;
        }

        public void setDivisionId(String divisionId) {
            DivisionId = divisionId;
        }

        public String getTownshipId() {
            return TownshipId;
        }

        public void setTownshipId(String townshipId) {
            TownshipId = townshipId;
        }

        public String getOkAccountNumber() {
            return OkAccountNumber;
        }

        public void setOkAccountNumber(String okAccountNumber) {
            OkAccountNumber = okAccountNumber;
        }

        public String getOfficeName() {
            return OfficeName;
        }

        public void setOfficeName(String officeName) {
            OfficeName = officeName;
        }

        public String getMdNumber() {
            return MdNumber;
        }

        public void setMdNumber(String mdNumber) {
            MdNumber = mdNumber;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        /**
         * Returns the embedded Division as parsed, without looking it up by DivisionId.
         */
        public PaymentResponseModel.Division getDivision() {
            return Division;
        }

        public void setDivision(PaymentResponseModel.Division division) {
            Division = division;
        }

        public PaymentResponseModel.Township getTownship() {
            return Township;
        }

        public void setTownship(PaymentResponseModel.Township township) {
            Township = township;
        }
    }

    /**
     * Inner class of the outer model, reached only through IrdDetailDto.getTownship in this
     * document.
     */
    public class Township implements Serializable {

        @SerializedName("Id")
        @Expose
        private String Id;

        @SerializedName("Name")
        @Expose
        private String Name;

        @SerializedName("BurmeseName")
        @Expose
        private String BurmeseName;

        /**
         * Plain string copied from the JSON; nothing here checks it against the Division embedded
         * alongside this Township.
         */
        @SerializedName("DivisionId")
        @Expose
        private String DivisionId;

        @SerializedName("Code")
        @Expose
        private String Code;

        /**
         * Defaults to false when the key is missing, which reads the same as an inactive township.
         */
        @SerializedName("IsActive")
        @Expose
        private boolean IsActive;

        @SerializedName("CreatedDate")
        @Expose
        private String CreatedDate;

        @SerializedName("UpdatedDate")
        @Expose
        private String UpdatedDate;

        @SerializedName("NrcCode")
        @Expose
        private String NrcCode;

        @SerializedName("NrcCodeMyan")
        @Expose
        private String NrcCodeMyan;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getBurmeseName() {
            return BurmeseName;
        }

        public void setBurmeseName(String burmeseName) {
            BurmeseName = burmeseName;
        }

        public String getDivisionId() {
            return DivisionId;
        }

        public void setDivisionId(String divisionId) {
            DivisionId = divisionId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean isActive) {
            IsActive = isActive;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            UpdatedDate = updatedDate;
        }

        public String getNrcCode() {
            return NrcCode;
        }

        public void setNrcCode(String nrcCode) {
            NrcCode = nrcCode;
        }

        public String getNrcCodeMyan() {
            return NrcCodeMyan;
        }

        public void setNrcCodeMyan(String nrcCodeMyan) {
            NrcCodeMyan = nrcCodeMyan;
        }
    }


    /**
     * Inner class of the outer model, reached through IrdDetailDto.getDivision. It shares most of
     * its keys with Township, but the local-language name uses the key "BName" instead of
     * "BurmeseName".
     */
    public class Division implements Serializable {

        @SerializedName("Id")
        @Expose
        private String Id;

        @SerializedName("Name")
        @Expose
        private String Name;

        /**
         * Read from the JSON key "BName". Code moving values between Division and Township must
         * map this field to Township's BurmeseName by hand.
         */
        @SerializedName("BName")
        @Expose
        private String BName;

        /**
         * Defaults to false when the key is absent.
         */
        @SerializedName("IsDivision")
        @Expose
        private boolean IsDivision;

        @SerializedName("Code")
        @Expose
        private String Code;

        @SerializedName("IsActive")
        @Expose
        private boolean IsActive;

        @SerializedName("CreatedDate")
        @Expose
        private String CreatedDate;

        @SerializedName("UpdatedDate")
        @Expose
        private String UpdatedDate;

        @SerializedName("NrcCode")
        @Expose
        private String NrcCode;

        @SerializedName("NrcCodeMyan")
        @Expose
        private String NrcCodeMyan;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getBName() {
            return BName;
        }

        /**
         * Unlike the other setters, the parameter here has exactly the field's name.
         */
        public void setBName(String BName) {
            // "this." is needed because the parameter shadows the field. Without it the parameter
            // would be assigned to itself and the field would stay unchanged.
            this.BName = BName;
        }

        public boolean getIsDivision() {
            return IsDivision;
        }

        public void setIsDivision(boolean isDivision) {
            IsDivision = isDivision;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean isActive) {
            IsActive = isActive;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            UpdatedDate = updatedDate;
        }

        /**
         * Returns only what the JSON held for "NrcCode"; the value is not derived from Code or Id.
         */
        public String getNrcCode() {
            return NrcCode;
        }

        public void setNrcCode(String nrcCode) {
            NrcCode = nrcCode;
        }

        public String getNrcCodeMyan() {
            return NrcCodeMyan;
        }

        public void setNrcCodeMyan(String nrcCodeMyan) {
            NrcCodeMyan = nrcCodeMyan;
        }
    }
}
