/*
 * Models a JSON reply about offices for Gson: a status code, a success flag and a message wrap one
 * Result or a list of Results. Each Result carries an office's contact, account and location
 * strings, plus Division and Township objects nested in the same reply. Gson fills the fields by
 * reflection through their @SerializedName keys, and callers read them back through the getters.
 * No method computes, converts or checks anything, and date fields stay raw strings. The class and
 * its nested types implement Serializable, so a filled instance can go whole through Java
 * serialization.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IrdOfficeDetailsModel implements Serializable {

    /**
     * If the reply lacks this key, the int keeps its default 0 and Status below stays false. For
     * example, a reply of only {"Status":true} gives StatusCode 0 and Status true, so a missing
     * key cannot be told apart from a real 0 or false.
     */
    @SerializedName("StatusCode")
    @Expose
    private int StatusCode;

    @SerializedName("Status")
    @Expose
    private boolean Status;

    /**
     * Null when the reply has no Message key or sends JSON null.
     */
    @SerializedName("Message")
    @Expose
    private String Message;

    /**
     * Mapped to the lowercase key result. Gson compares keys exactly, so a reply that spells it
     * Result leaves this field null.
     */
    @SerializedName("result")
    @Expose
    private Result result;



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
     * Null when the reply had no lowercase result key, so callers must check it before reading
     * office fields.
     */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * model.
     */
    public ArrayList<Result> getResults() {
        return Results;
    }

    public void setResults(ArrayList<Result> results) {
        Results = results;
    }

    /**
     * One office record. Because it is static, it can be created without an enclosing model. It
     * has no no-argument constructor, so Gson allocates it without running any constructor and
     * then sets the fields by reflection from the JSON.
     */
    public static class Result implements Serializable {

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

        /**
         * Not among the constructor's parameters. A Result built by hand keeps this null until
         * setOfficeBurmeseName is called, while Gson fills it directly from its key.
         */
        @SerializedName("OfficeBurmeseName")
        @Expose
        private String OfficeBurmeseName;

        @SerializedName("MdNumber")
        @Expose
        private String MdNumber;

        /**
         * Kept as the raw string from the reply; nothing here parses it or checks its format.
         */
        @SerializedName("CreatedDate")
        @Expose
        private String CreatedDate;

        /**
         * Typed with the inner Division class below. Code that builds one by hand needs an
         * enclosing model instance, as in model.new Division().
         */
        @SerializedName("Division")
        @Expose
        private Division Division;

        @SerializedName("Township")
        @Expose
        private Township Township;

        /**
         * Copies each of the twelve arguments straight into its field, with no null or format
         * checks. In the body, the capitalized names are the fields and the lower camel case names
         * are the parameters.
         */
        public Result(String irdDetailId, String userName, String contactPersonName,
                      String contactNumber, String divisionId, String townshipId,
                      String okAccountNumber, String officeName, String mdNumber, String createdDate,
                      Division division, Township township) {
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
            // Here Division names the field, not the type, because in an expression Java resolves
            // a simple name to a variable before a type.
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

        public String getOfficeBurmeseName() {
            return OfficeBurmeseName;
        }

        public void setOfficeBurmeseName(String officeBurmeseName) {
            OfficeBurmeseName = officeBurmeseName;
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
     * Declared without static, so every Township holds a hidden reference to an enclosing
     * IrdOfficeDetailsModel. Java serialization of a Township therefore also writes that enclosing
     * model, which works only because the model is Serializable too.
     */
    public class Township implements Serializable {

        @SerializedName("Id")
        @Expose
        private String Id;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getBurmeseName() {
            return BurmeseName;
        }

        public void setBurmeseName(String burmeseName) {
            this.BurmeseName = burmeseName;
        }

        public String getDivisionId() {
            return DivisionId;
        }

        public void setDivisionId(String divisionId) {
            this.DivisionId = divisionId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        /**
         * Returns false both when the reply says false and when it omits IsActive, since the
         * primitive keeps its default.
         */
        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean isActive) {
            this.IsActive = isActive;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            this.CreatedDate = createdDate;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            this.UpdatedDate = updatedDate;
        }

        public String getNrcCode() {
            return NrcCode;
        }

        public void setNrcCode(String nrcCode) {
            this.NrcCode = nrcCode;
        }

        public String getNrcCodeMyan() {
            return NrcCodeMyan;
        }

        public void setNrcCodeMyan(String nrcCodeMyan) {
            this.NrcCodeMyan = nrcCodeMyan;
        }

        /**
         * These fields sit after the accessors. Gson maps them by annotation and name, not by
         * position, so their order has no effect on parsing.
         */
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

    /**
     * Also an inner class, so the enclosing-instance rule of Township applies here too. Its second
     * name is keyed BName, while Township uses BurmeseName, so code reading both must call the
     * differing getters.
     */
    public class Division implements Serializable {
        @SerializedName("Id")
        @Expose
        private String Id;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getBName() {
            return BName;
        }

        public void setBName(String bName) {
            this.BName = bName;
        }

        /**
         * A reply without IsDivision reads as false here, the same as an explicit false.
         */
        public boolean getIsDivision() {
            return IsDivision;
        }

        public void setIsDivision(boolean isDivision) {
            this.IsDivision = isDivision;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public boolean getIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean isActive) {
            this.IsActive = isActive;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            this.CreatedDate = createdDate;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            this.UpdatedDate = updatedDate;
        }

        public String getNrcCode() {
            return NrcCode;
        }

        public void setNrcCode(String nrcCode) {
            this.NrcCode = nrcCode;
        }

        public String getNrcCodeMyan() {
            return NrcCodeMyan;
        }

        public void setNrcCodeMyan(String nrcCodeMyan) {
            this.NrcCodeMyan = nrcCodeMyan;
        }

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
}
