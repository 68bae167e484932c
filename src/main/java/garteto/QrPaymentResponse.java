package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * A QR payment reply (merchant, amounts, remarks and reference).
 */
public class QrPaymentResponse {

    @SerializedName("MerchantName")
    private String merchantName;
    @SerializedName("ReferenceNo")
    private String referenceNo;
    @SerializedName("RefNumber")
    private String refNumber;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("ServiceFee")
    private String serviceFee;
    @SerializedName("TotalAmount")
    private String totalAmount;
    @SerializedName("Remarks")
    private String remarks;
    @SerializedName("Message")
    private String message;
    @SerializedName("MessageMy")
    private String messageMy;
    @SerializedName("MessageMm")
    private String messageMm;

    public String getMerchantName() {
        return merchantName;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getRefNumber() {
        return refNumber;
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

    public String getMessage() {
        return message;
    }

    public String getMessageMy() {
        return messageMy;
    }

    public String getMessageMm() {
        return messageMm;
    }

}
