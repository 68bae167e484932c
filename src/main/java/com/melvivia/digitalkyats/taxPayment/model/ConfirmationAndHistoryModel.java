/*
 * Defines the Gson data shapes for a response envelope: a status code, a success flag and a
 * message that wrap either one Result or a list of Results. Each Result describes one record with
 * ids, totals, dates and flags, and may embed an IrdDetail, which in turn embeds a Division and a
 * Township, so Gson fills the whole response as one object graph in a single pass. All five
 * classes implement Serializable, so the graph can be written out whole with Java serialization,
 * which needs every object it reaches to be serializable. No method here does more than read or
 * write one field, so there is no validation and no required call order.
 */
package com.melvivia.digitalkyats.taxPayment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfirmationAndHistoryModel implements Serializable{
    @Expose
    @SerializedName("StatusCode")
    public int StatusCode;
    @Expose
    @SerializedName("Status")
    public boolean Status;
    @Expose
    @SerializedName("Message")
    public String Message;
    /**
     * The field shares its name with the nested type; in an expression such as return Result the
     * name means this field, because Java prefers a variable over a type when a simple name could
     * be either.
     */
    @Expose
    @SerializedName("Result")
    public Result Result;
    /**
     * Result and Results are independent slots; a response may fill one, both or neither, so
     * callers must null-check whichever one they read.
     */
    @Expose
    @SerializedName("Results")
    public ArrayList<Result> Results;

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

    public Result getResult() {
        return Result;
    }

    public void setResult(Result result) {
        Result = result;
    }

    public ArrayList<Result> getResults() {
        return Results;
    }

    public void setResults(ArrayList<Result> results) {
        Results = results;
    }

    /**
     * Declared static, so a Result holds no hidden reference to an enclosing envelope and can be
     * created or serialized on its own.
     */
    public static class Result implements Serializable {

        @Expose
        @SerializedName("PaymentId")
        public String PaymentId;
        @Expose
        @SerializedName("CustomerId")
        public String CustomerId;
        @Expose
        @SerializedName("EmployeeName")
        public String EmployeeName;
        @Expose
        @SerializedName("NrcNumber")
        public String NrcNumber;
        @Expose
        @SerializedName("EmployeeFilePath")
        public String EmployeeFilePath;
        @Expose
        @SerializedName("ReceiptFilePath")
        public String ReceiptFilePath;
        /**
         * A primitive int, so an absent key and an explicit 0 both read as 0 and cannot be told
         * apart.
         */
        @Expose
        @SerializedName("TotalEmployeeNumber")
        public int TotalEmployeeNumber;
        /**
         * Parsed into a binary double, so a value such as 1500.1 is held only approximately;
         * format or round it before showing or comparing it as money.
         */
        @Expose
        @SerializedName("TotalAmount")
        public double TotalAmount;
        @Expose
        @SerializedName("IrdDetailId")
        public String IrdDetailId;
        @Expose
        @SerializedName("DestinationOkNumber")
        public String DestinationOkNumber;
        @Expose
        @SerializedName("OkTransactionId")
        public String OkTransactionId;
        @Expose
        @SerializedName("PaymentStatus")
        public String PaymentStatus;
        @Expose
        @SerializedName("TransactionDate")
        public String TransactionDate;
        @Expose
        @SerializedName("CreatedDate")
        public String CreatedDate;
        /**
         * Typed as Object, so Gson picks the runtime type from the JSON: null stays null, a string
         * becomes a String, a number a Double and an object a map. Callers must check the type
         * before casting.
         */
        @Expose
        @SerializedName("ProcessDate")
        public Object ProcessDate;
        /**
         * A primitive boolean, so a missing key reads as false, the same as an explicit false.
         */
        @Expose
        @SerializedName("IsCompleted")
        public boolean IsCompleted;
        @Expose
        @SerializedName("Year")
        public String Year;
        @Expose
        @SerializedName("Month")
        public String Month;
        @Expose
        @SerializedName("Email")
        public String Email;


        /**
         * The JSON object nests a full IrdDetail; IrdDetailId above is a separate field, and
         * nothing in this class keeps the two in step.
         */
        @Expose
        @SerializedName("IrdDetail")
        public IrdDetail IrdDetail;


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

        public double getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(double totalAmount) {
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

        /**
         * getIsCompleted and isCompleted read the same field, and setIsCompleted and setCompleted
         * write it, so any of the four can be used interchangeably.
         */
        public boolean getIsCompleted() {
            return IsCompleted;
        }

        public void setIsCompleted(boolean isCompleted) {
            IsCompleted = isCompleted;
        }

        /**
         * Returns whatever type Gson produced for the raw JSON value; see the field for the
         * possible cases.
         */
        public Object getProcessDate() {
            return ProcessDate;
        }

        public void setProcessDate(Object processDate) {
            ProcessDate = processDate;
        }

        /**
         * getIrdDetailDto/setIrdDetailDto and getIrdDetail/setIrdDetail are pairs of aliases over
         * the one IrdDetail field; a write through either setter is seen by both getters.
         */
        public com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel.IrdDetail getIrdDetailDto() {
            return IrdDetail;
        }

        public void setIrdDetailDto(com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel.IrdDetail irdDetailDto) {
            IrdDetail = irdDetailDto;
        }

        public boolean isCompleted() {
            return IsCompleted;
        }

        public void setCompleted(boolean completed) {
            IsCompleted = completed;
        }

        public com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel.IrdDetail getIrdDetail() {
            return IrdDetail;
        }

        public void setIrdDetail(com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel.IrdDetail irdDetail) {
            IrdDetail = irdDetail;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }


        public String getMonth() {
            return Month;
        }

        public void setMonth(String month) {
            Month = month;
        }

        public String getYear() {
            return Year;
        }

        public void setYear(String year) {
            Year = year;
        }
    }


    /**
     * A non-static inner class, so each instance carries a hidden reference to an enclosing
     * ConfirmationAndHistoryModel. Java serialization writes that reference along with the
     * instance, which works only because the outer class is Serializable too.
     */
    public class IrdDetail implements Serializable {

        @Expose
        @SerializedName("IrdDetailId")
        public String IrdDetailId;
        @Expose
        @SerializedName("UserName")
        public String UserName;
        @Expose
        @SerializedName("ContactPersonName")
        public String ContactPersonName;
        @Expose
        @SerializedName("ContactNumber")
        public String ContactNumber;
        /**
         * DivisionId and TownshipId are plain strings kept alongside the nested Division and
         * Township objects; they are filled from separate JSON keys and are not derived from those
         * objects.
         */
        @Expose
        @SerializedName("DivisionId")
        public String DivisionId;
        @Expose
        @SerializedName("TownshipId")
        public String TownshipId;
        @Expose
        @SerializedName("OkAccountNumber")
        public String OkAccountNumber;
        @Expose
        @SerializedName("OfficeName")
        public String OfficeName;
        @Expose
        @SerializedName("OfficeBurmeseName")
        public String officeBurmeseName;
        @Expose
        @SerializedName("MdNumber")
        public String MdNumber;
        @Expose
        @SerializedName("CreatedDate")
        public String CreatedDate;
        @Expose
        @SerializedName("Division")
        public Division Division;
        @Expose
        @SerializedName("Township")
        public Township Township;

        /**
         * The parameter has the same name as the field, so this. is needed; without it the
         * assignment would only overwrite the parameter.
         */
        public String getOfficeBurmeseName() {
            return officeBurmeseName;
        }

        public void setOfficeBurmeseName(String officeBurmeseName) {
            this.officeBurmeseName = officeBurmeseName;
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

        /**
         * The return and parameter types are written fully qualified, referring to the nested
         * Division type rather than to the field of the same name.
         */
        public com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel.Division getDivision() {
            return Division;
        }

        public void setDivision(com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel.Division division) {
            Division = division;
        }

        public com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel.Township getTownship() {
            return Township;
        }

        public void setTownship(com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel.Township township) {
            Township = township;
        }
    }


    /**
     * Also an inner class, so Java serialization writes its enclosing-instance reference along
     * with it, just as for IrdDetail. Division and Township have parallel shapes (Id, Name, a
     * localized name, Code, active flag, dates and two NRC codes), but their localized-name keys
     * differ: BName here, BurmeseName there.
     */
    public class Division implements Serializable {

        @Expose
        @SerializedName("Id")
        public String Id;
        @Expose
        @SerializedName("Name")
        public String Name;
        @Expose
        @SerializedName("BName")
        public String BName;
        /**
         * A primitive boolean, so an absent key reads as false.
         */
        @Expose
        @SerializedName("IsDivision")
        public boolean IsDivision;
        @Expose
        @SerializedName("Code")
        public String Code;
        /**
         * Defaults to false when the key is missing, which is the same value an explicitly
         * inactive entry would have.
         */
        @Expose
        @SerializedName("IsActive")
        public boolean IsActive;
        @Expose
        @SerializedName("CreatedDate")
        public String CreatedDate;
        @Expose
        @SerializedName("UpdatedDate")
        public String UpdatedDate;

        @Expose
        @SerializedName("NrcCode")
        public String NrcCode;

        @Expose
        @SerializedName("NrcCodeMyan")
        public String NrcCodeMyan;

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
         * The parameter shadows the field, so this. is needed to store it; a bare BName = BName
         * would only reassign the parameter.
         */
        public void setBName(String BName) {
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
     * Also an inner class, with the same enclosing-instance behavior under Java serialization as
     * IrdDetail and Division.
     */
    public class Township implements Serializable {

        @Expose
        @SerializedName("Id")
        public String Id;
        @Expose
        @SerializedName("Name")
        public String Name;
        @Expose
        @SerializedName("BurmeseName")
        public String BurmeseName;
        /**
         * A string id held separately here and in IrdDetail.DivisionId; nothing in these classes
         * checks that they refer to the same division.
         */
        @Expose
        @SerializedName("DivisionId")
        public String DivisionId;
        @Expose
        @SerializedName("Code")
        public String Code;
        @Expose
        @SerializedName("IsActive")
        public boolean IsActive;
        @Expose
        @SerializedName("CreatedDate")
        public String CreatedDate;
        @Expose
        @SerializedName("UpdatedDate")
        public String UpdatedDate;

        @Expose
        @SerializedName("NrcCode")
        public String NrcCode;

        @Expose
        @SerializedName("NrcCodeMyan")
        public String NrcCodeMyan;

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

        /**
         * The parameter reuses the field's exact name, so this.DivisionId is what reaches the
         * field; dropping this. would leave the field unchanged.
         */
        public void setDivisionId(String DivisionId) {
            this.DivisionId = DivisionId;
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
}
