/*
 * Models a JSON reply of the same shape as IrdOfficeDetailsModel: a status code, a success flag
 * and a message wrapping one Result or a list of Results, each pointing to a Division and a
 * Township. Gson fills every field, including the list, through its @SerializedName key, and
 * callers then read values through the getters. All nested types are static, and Result keeps a
 * no-argument constructor, so each can be created on its own by Gson or by hand. Nothing here
 * checks or converts values; strings, dates included, are stored exactly as received.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IrdOfficeDetailsModelOld implements Serializable{

    /**
     * A missing StatusCode or Status key leaves the Java default, 0 or false, in place.
     */
    @SerializedName("StatusCode")
    @Expose
    private int StatusCode;

    @SerializedName("Status")
    @Expose
    private boolean Status;

    @SerializedName("Message")
    @Expose
    private String Message;

    /**
     * Mapped to the capitalized key Result. Gson compares keys exactly, so a reply using lowercase
     * result leaves this field null.
     */
    @SerializedName("Result")
    @Expose
    private Result Result;

    @SerializedName("Results")
    @Expose
    private ArrayList<Result> Results;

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
     * In this expression Result is the field, not the nested type of the same name, because Java
     * resolves a simple name to a variable before a type.
     */
    public Result getResult() {
        return Result;
    }

    public void setResult(Result result) {
        Result = result;
    }

    /**
     * Hands out the stored list itself, so a caller that changes it changes this model.
     */
    public ArrayList<Result> getResults() {
        return Results;
    }

    public void setResults(ArrayList<Result> results) {
        Results = results;
    }

    /**
     * One office record. Division and Township here are the static types of this class, which are
     * separate from the like-named types of IrdOfficeDetailsModel, so values of one cannot be
     * assigned to the other.
     */
    public static class Result implements Serializable{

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
         * This field and Township are public as well as reachable through their getters and
         * setters, so code can write them directly without going through the setters.
         */
        @SerializedName("Division")
        @Expose
        public Division Division;

        @SerializedName("Township")
        @Expose
        public Township Township;

        /**
         * Leaves every field null. Gson uses this constructor before setting fields by reflection,
         * and hand-written code fills the fields through the setters or the public fields.
         */
        public Result(){

        }

        /**
         * Stores each of the twelve arguments unchanged in its field, without null or format
         * checks.
         */
        public Result(String irdDetailId, String userName, String contactPersonName, String contactNumber, String divisionId, String townshipId, String okAccountNumber, String officeName, String mdNumber, String createdDate, Division division, Township township) {
            IrdDetailId = irdDetailId;
            UserName = userName;
            ContactPersonName = contactPersonName;
            ContactNumber = contactNumber;
            DivisionId = divisionId;
            TownshipId = townshipId;
            OkAccountNumber = okAccountNumber;
            OfficeName = officeName;
            MdNumber = mdNumber;
            CreatedDate = createdDate;
            // The left side is the field named Division, since in an expression the field name
            // hides the type name.
            Division = division;
            Township = township;
        }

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

        public Division getDivision() {
            return Division;
        }

        public void setDivision(Division division) {
            Division = division;
        }

        public Township getTownship() {
            return Township;
        }

        public void setTownship(Township township) {
            Township = township;
        }
    }


    /**
     * Static, so it needs no enclosing model instance, and Java serialization writes only its own
     * fields.
     */
    public static class Division implements Serializable {
        @SerializedName("Id")
        @Expose
        private String Id;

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

        public void setBName(String bName) {
            BName = bName;
        }

        /**
         * Returns false when the reply omits IsDivision, since the primitive keeps its default.
         */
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

        /**
         * Declared after the accessors. Gson finds fields by reflection and key, so their place in
         * the class does not affect parsing.
         */
        @SerializedName("Name")
        @Expose
        private String Name;

        @SerializedName("BName")
        @Expose
        private String BName;

        @SerializedName("IsDivision")
        @Expose
        private boolean IsDivision;

        @SerializedName("Code")
        @Expose
        private String Code;

        @SerializedName("NrcCode")
        @Expose
        private String NrcCode;

        @SerializedName("NrcCodeMyan")
        @Expose
        private String NrcCodeMyan;

        @SerializedName("IsActive")
        @Expose
        private boolean IsActive;

        @SerializedName("CreatedDate")
        @Expose
        private String CreatedDate;

        @SerializedName("UpdatedDate")
        @Expose
        private String UpdatedDate;
    }

    /**
     * Static like Division. Its second name is keyed BurmeseName where Division uses BName, and
     * its DivisionId is a plain string that nothing here checks against any Division.
     */
    public static class Township implements Serializable {
        @SerializedName("Id")
        @Expose
        private String Id;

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

        /**
         * False both for an explicit false and for a missing IsActive key.
         */
        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean isActive) {
            IsActive = isActive;
        }

        /**
         * Raw date text as sent; no parsing or time zone handling happens here.
         */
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

        @SerializedName("Name")
        @Expose
        private String Name;

        @SerializedName("BurmeseName")
        @Expose
        private String BurmeseName;

        @SerializedName("DivisionId")
        @Expose
        private String DivisionId;

        @SerializedName("Code")
        @Expose
        private String Code;

        @SerializedName("NrcCode")
        @Expose
        private String NrcCode;

        @SerializedName("NrcCodeMyan")
        @Expose
        private String NrcCodeMyan;

        @SerializedName("IsActive")
        @Expose
        private boolean IsActive;

        @SerializedName("CreatedDate")
        @Expose
        private String CreatedDate;

        @SerializedName("UpdatedDate")
        @Expose
        private String UpdatedDate;
    }
}
