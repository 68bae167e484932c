/*
 * Process-wide holder for the state of one top-up flow: phone, SIM, transaction reference, chosen
 * product and operator, product list, customer name and an error message. getInstance creates it
 * on the first call and returns that same object afterwards, so values set by one caller are seen
 * by all until overwritten.
 */
package garteto;

import java.util.ArrayList;
import java.util.List;

public class TopUpSession {

    /**
     * Fields start as empty strings rather than null, so getters do not return null before a
     * setter runs; being package-private, they are also read directly by classes in garteto.
     */
    String mobileNumber = "";
    String serviceCode = "";
    String simId = "";
    String transactionRef = "";
    String productCode = "";
    String operatorCode="";
    List<Long> productList = new ArrayList<>();
    private String errorMessage="";
    private String customerName="";

    private static TopUpSession instance;

    public static TopUpSession getInstance() {
        if (instance == null) {instance = new TopUpSession();}
        return instance;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setSimId(String simId) {
        this.simId = simId;
    }

    public String getTransactionRef() {
        return transactionRef;
    }

    public void setTransactionRef(String transactionRef) {
        this.transactionRef = transactionRef;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public List<Long> getProductList() {
        return productList;
    }

    public void setProductList(List<Long> productList) {
        // Stores the caller's list itself, so later changes to that list show through
        // getProductList.
        this.productList = productList;
    }

    public void setErrorMessage(String error) {
        this.errorMessage = error;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName){
        this.customerName = customerName;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String opCode) {
        this.operatorCode = opCode;
    }
}
