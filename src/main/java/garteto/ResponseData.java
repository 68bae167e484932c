/*
 * The data part of a UserInfoResponse: a return code, a transaction number, the contact record and
 * the customer. Gson fills it. Fields missing from the JSON stay 0 for the ints and null for the
 * objects.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseData implements Serializable {

    @SerializedName("ReturnCode")
    private int returnCode;

    @SerializedName("TransactionNo")
    private int transactionNo;

    @SerializedName("CustomerContactInfo")
    private CustomerContactInfo customerContactInfo;

    @SerializedName("Customer")
    private MeterCustomer customer;

    public CustomerContactInfo getCustomerContactInfo() {
        return customerContactInfo;
    }

    public MeterCustomer getCustomer() {
        return customer;
    }

    /**
     * Labelled "Data" and leaves out customer. customerContactInfo is printed through its own
     * toString.
     */
    @Override
    public String toString() {
        return
                "Data{" +
                        "returnCode = '" + returnCode + '\'' +
                        ",transactionNo = '" + transactionNo + '\'' +
                        ",customerContactInfo = '" + customerContactInfo + '\'' +
                        "}";
    }
}
