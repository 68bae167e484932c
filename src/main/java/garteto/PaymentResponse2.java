package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * A QR payment reply (merchant, amounts, remarks and reference).
 */
public class PaymentResponse2 {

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

}
