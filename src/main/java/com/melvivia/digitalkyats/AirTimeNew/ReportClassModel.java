package com.melvivia.digitalkyats.AirTimeNew;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Serializable transaction record with public fields. There is no serialVersionUID, so adding or
 * changing fields changes the default UID and stops older serialized copies from loading.
 */
public class ReportClassModel implements Serializable, Comparable<ReportClassModel> {
    public String BeneficiaryOkAccountNumberWoCounCode;
    public int Ostype;
    public String AppId;
    public String BankName;
    /**
     * Boxed Float, null until set. Unboxing a null getAmount result throws NullPointerException.
     */
    public Float Amount;
    public String BranchName;
    public String PayeeAccountNumber;
    public String RecieveOkAccNumber;
    public String datenTime;
    public String BeneficiaryName;
    public String BeneficiaryOkAccountNumber;
    public String CustomerPhoneNumber;
    public String SourceNumber;
    public String MobileNumber;
    public String BeneficiaryAccountNumber;
    public String cardType;
    public String Fees;
    public String cardNumber;
    public String okTransID;
    public String bankTransID;
    public String AdminFee;
    public String Msid;
    public String Otp;
    public String Simid;
    public String Limit;
    public String Offset;
    public String FilterType;
    public String AddMoneyType;
    public String Comment;
    public String TransactionTime;
    public String PaymentMethod;
    public ReportClassModel() {
    }

    public String getAdminFee() {
        return AdminFee;
    }

    public void setAdminFee(String adminFee) {
        AdminFee = adminFee;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getAddMoneyType() {
        return AddMoneyType;
    }

    public void setAddMoneyType(String addMoneyType) {
        AddMoneyType = addMoneyType;
    }

    public String getBeneficiaryName() {
        return BeneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        BeneficiaryName = beneficiaryName;
    }


    public String getBeneficiaryOkAccountNumber() {
        return BeneficiaryOkAccountNumber;
    }

    public String getBeneficiaryOkAccountNumberWoCounCode() {
        return BeneficiaryOkAccountNumberWoCounCode;
    }

    // Stores the number without its first four characters (the country code)
    public void setBeneficiaryOkAccountNumberWoCounCode(String beneficiaryOkAccountNumber) {
        // Input must be empty or at least four characters long. Null, or one to three characters,
        // throws. Example: a 12-character number keeps its last 8 characters.
        if(beneficiaryOkAccountNumber.length()>0)
             BeneficiaryOkAccountNumberWoCounCode=beneficiaryOkAccountNumber.substring(4);
        else
            BeneficiaryOkAccountNumberWoCounCode="";
    }

    public void setBeneficiaryOkAccountNumber(String beneficiaryOkAccountNumber) {
        BeneficiaryOkAccountNumber = beneficiaryOkAccountNumber;
    }

    public String getSourceNumber() {
        return SourceNumber;
    }

    public void setSourceNumber(String sourceNumber) {
        SourceNumber = sourceNumber;
    }

    public String getCustomerPhoneNumber() {
        return CustomerPhoneNumber;
    }

    public void setCustomerPhoneNumber(String customerPhoneNumber) {
        CustomerPhoneNumber = customerPhoneNumber;
    }

    public String getBeneficiaryAccountNumber() {
        return BeneficiaryAccountNumber;
    }

    public void setBeneficiaryAccountNumber(String beneficiaryAccountNumber) {
        BeneficiaryAccountNumber = beneficiaryAccountNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getFees() {
        return Fees;
    }

    public void setFees(String fees) {
        Fees = fees;
    }

    public String getOkTransID() {
        return okTransID;
    }

    public void setOkTransID(String okTransID) {
        this.okTransID = okTransID;
    }

    public String getBankTransID() {
        return bankTransID;
    }

    public void setBankTransID(String bankTransID) {
        this.bankTransID = bankTransID;
    }

    public String getDatenTime() {
        return datenTime;
    }

    public void setDatenTime(String datenTime) {
        this.datenTime = datenTime;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getMsid() {
        return Msid;
    }

    public void setMsid(String msid) {
        Msid = msid;
    }

    public int getOstype() {
        return Ostype;
    }

    public void setOstype(int ostype) {
        Ostype = ostype;
    }

    public String getOtp() {
        return Otp;
    }

    public void setOtp(String otp) {
        Otp = otp;
    }

    public String getSimid() {
        return Simid;
    }

    public void setSimid(String simid) {
        Simid = simid;
    }



    public String getLimit() {
        return Limit;
    }

    public void setLimit(String limit) {
        Limit = limit;
    }

    public String getOffset() {
        return Offset;
    }

    public void setOffset(String offset) {
        Offset = offset;
    }

    public String getFilterType() {
        return FilterType;
    }

    public void setFilterType(String filterType) {
        FilterType = filterType;
    }
    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public Float getAmount() {
        return Amount;
    }

    public void setAmount(Float amount) {
        Amount = amount;
    }

    public String getPayeeAccountNumber() {
        return PayeeAccountNumber;
    }

    public void setPayeeAccountNumber(String payeeAccountNumber) {
        PayeeAccountNumber = payeeAccountNumber;
    }

    public String getRecieveOkAccNumber() {
        return RecieveOkAccNumber;
    }

    public void setRecieveOkAccNumber(String recieveOkAccNumber) {
        RecieveOkAccNumber = recieveOkAccNumber;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getTransactionTime() {
        return TransactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        TransactionTime = transactionTime;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    /**
     * Ordering depends only on the datenTime string. A null or empty value compares as equal (0).
     */
    @Override
    public int compareTo(ReportClassModel another) {
        // Locale.US keeps month abbreviations in English whatever the device language, so the same
        // strings parse on every device.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        Date currentDate = null;
        Date lastUpdation = null;
        try {

            if(another.getDatenTime()!=null){

                if(!another.getDatenTime().equals("")){

                    lastUpdation = sdf.parse(another.getDatenTime());
                    currentDate = sdf.parse(getDatenTime());
                }else{
                    if(another.getDatenTime()!=null){

                        if(another.getDatenTime().equals("")){

                            return 0;
                        }else{
                            lastUpdation = sdf.parse(another.getDatenTime());
                            currentDate = sdf.parse(another.getDatenTime());
                        }
                    }else{
                        return 0;
                    }
                }

            }else{
                if(another.getDatenTime()!=null){

                    if(another.getDatenTime().equals("")){

                        return 0;
                    }else{
                        lastUpdation = sdf.parse(another.getDatenTime());
                        currentDate = sdf.parse(another.getDatenTime());
                    }
                }else{
                    return 0;
                }

            }


        } catch (Exception e) {
        }

        // Dates are still null here when the string was null or empty, or when parsing threw. That
        // failure is swallowed above. Both cases give 0.
        if (lastUpdation == null || currentDate == null) {

            return 0;
        } else {
            return currentDate.compareTo(lastUpdation);
        }
    }


}
