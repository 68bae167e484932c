package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Receipt of a merchant QR payment: the "Data" string of the pay reply that CheckDetailsFragment
 * hands to MercentScanQRReceipt as "ResponseData". Keys follow QrPaymentResponse (the check reply).
 */
public class ReceiptResponse {

    @SerializedName("MerchantName")
    private String merchantName;
    @SerializedName("TransactionId")
    private String transactionId;
    @SerializedName("ReferenceNumber")
    private String referenceNumber;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("ServiceFee")
    private String serviceFee;
    @SerializedName("TotalAmount")
    private String totalAmount;
    @SerializedName("Remarks")
    private String remarks;
    @SerializedName("Balance")
    private String balance;
    @SerializedName("TransactionDateTime")
    private String transactionDateTime;

    public String getMerchantName() {
        return merchantName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getBalance() {
        return balance;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }
}
