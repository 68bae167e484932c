/*
 * Holds thirteen String fields describing who pays which tax, each bound to a capitalized Gson key
 * by @SerializedName, with plain accessors and no validation. Eleven of these keys are spelled
 * like the fields of the history Data class, so one record's values line up name for name between
 * this model and a history entry. It fills the TaxPayeeInfo slot of TaxPayInfo.
 */
package com.melvivia.digitalkyats.ui.oktax.pojo.paymentmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaxPayeeInfo {

    /**
     * AgentName and AgentType exist only in this class among these models, so history records have
     * no counterpart for them.
     */
    @SerializedName("AgentName")
    @Expose
    private String agentName;
    @SerializedName("AgentType")
    @Expose
    private String agentType;
    /**
     * The Java name is camelCase while the wire key keeps the capital T. The annotation, not the
     * field name, decides the key, so renaming the field leaves the JSON unchanged.
     */
    @SerializedName("TransactionCode")
    @Expose
    private String transactionCode;
    @SerializedName("PayerName")
    @Expose
    private String payerName;
    @SerializedName("PayerRegNum")
    @Expose
    private String payerRegNum;
    @SerializedName("CompanyOrCitizenIdNumber")
    @Expose
    private String companyOrCitizenIdNumber;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("TaxType")
    @Expose
    private String taxType;
    /**
     * The income year is sent exactly as it is set, with no range or format check.
     */
    @SerializedName("IncomeYear")
    @Expose
    private String incomeYear;
    @SerializedName("BankAcNum")
    @Expose
    private String bankAcNum;
    @SerializedName("TaxOffice")
    @Expose
    private String taxOffice;
    @SerializedName("Supplier")
    @Expose
    private String supplier;
    /**
     * PayAmount is a String, and so is TaxAmount in PaymentInfo. Nothing here ties the two values
     * together, so keeping them consistent is up to whoever fills the model.
     */
    @SerializedName("PayAmount")
    @Expose
    private String payAmount;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerRegNum() {
        return payerRegNum;
    }

    public void setPayerRegNum(String payerRegNum) {
        this.payerRegNum = payerRegNum;
    }

    public String getCompanyOrCitizenIdNumber() {
        return companyOrCitizenIdNumber;
    }

    public void setCompanyOrCitizenIdNumber(String companyOrCitizenIdNumber) {
        this.companyOrCitizenIdNumber = companyOrCitizenIdNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getIncomeYear() {
        return incomeYear;
    }

    public void setIncomeYear(String incomeYear) {
        this.incomeYear = incomeYear;
    }

    public String getBankAcNum() {
        return bankAcNum;
    }

    public void setBankAcNum(String bankAcNum) {
        this.bankAcNum = bankAcNum;
    }

    public String getTaxOffice() {
        return taxOffice;
    }

    public void setTaxOffice(String taxOffice) {
        this.taxOffice = taxOffice;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

}
