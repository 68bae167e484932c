/*
 * Result record of a payment tied to a meter, as Gson reads it: meter and card, transaction
 * numbers, credit amounts, debts, the EncryptedToken string, customer details and server
 * timestamps. Every value except __v is a String, so whoever reads the amounts and timestamps must
 * parse them. Only eight fields have getters; the rest are reachable only through toString.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SecurePaymentData implements Serializable {

    @SerializedName("MeterNo")
    private String meterNo;

    @SerializedName("SystemMessage")
    private String systemMessage;

    @SerializedName("OkTransactionId")
    private String okTransactionId;

    @SerializedName("PaymentCardId")
    private String paymentCardId;

    @SerializedName("DebtDeducted")
    private String debtDeducted;

    /**
     * Kept as the raw string the server sends; this class does no date parsing.
     */
    @SerializedName("created")
    private String created;

    @SerializedName("TransactionNo")
    private String transactionNo;

    /**
     * CreditAmount and MeterCreditAmount are separate keys held as text, so a caller comparing
     * them must parse both first.
     */
    @SerializedName("CreditAmount")
    private String creditAmount;

    @SerializedName("OutstandingDebt")
    private String outstandingDebt;

    @SerializedName("EncryptedToken")
    private String encryptedToken;

    @SerializedName("CustomerMessage")
    private String customerMessage;

    @SerializedName("UserID")
    private String userId;

    @SerializedName("TransactionAcknowledgeNo")
    private String transactionAcknowledgeNo;

    /**
     * Read from the "__v" key as an int, so a reply without it reads as 0.
     */
    @SerializedName("__v")
    private int version;

    @SerializedName("MeterCreditAmount")
    private String meterCreditAmount;

    /**
     * Read from "_id"; like __v and updated, it has no getter.
     */
    @SerializedName("_id")
    private String recordId;

    @SerializedName("CustomerName")
    private String customerName;

    @SerializedName("updated")
    private String updated;

    public String getOkTransactionId() {
        return okTransactionId;
    }

    public String getPaymentCardId() {
        return paymentCardId;
    }

    public String getCreated() {
        return created;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getEncryptedToken() {
        return encryptedToken;
    }

    public String getMeterCreditAmount() {
        return meterCreditAmount;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Prints all eighteen fields, quoting even the int __v, and prints null for any key the reply
     * lacked.
     */
    @Override
    public String toString() {
        return
                "Data{" +
                        "meterNo = '" + meterNo + '\'' +
                        ",systemMessage = '" + systemMessage + '\'' +
                        ",okTransactionId = '" + okTransactionId + '\'' +
                        ",paymentCardId = '" + paymentCardId + '\'' +
                        ",debtDeducted = '" + debtDeducted + '\'' +
                        ",created = '" + created + '\'' +
                        ",transactionNo = '" + transactionNo + '\'' +
                        ",creditAmount = '" + creditAmount + '\'' +
                        ",outstandingDebt = '" + outstandingDebt + '\'' +
                        ",encryptedToken = '" + encryptedToken + '\'' +
                        ",customerMessage = '" + customerMessage + '\'' +
                        ",userID = '" + userId + '\'' +
                        ",transactionAcknowledgeNo = '" + transactionAcknowledgeNo + '\'' +
                        ",__v = '" + version + '\'' +
                        ",meterCreditAmount = '" + meterCreditAmount + '\'' +
                        ",_id = '" + recordId + '\'' +
                        ",customerName = '" + customerName + '\'' +
                        ",updated = '" + updated + '\'' +
                        "}";
    }
}
