/*
 * Request-side record of the payer, device, place, amount and transaction details for a payment,
 * filled only through setters. Values leave the object through Gson serialization under the
 * snake_case keys below, or through toString. TopUpCodeRequest nests it under "AppInfo".
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentAppInfo implements Serializable {

    @SerializedName("ms_id")
    private String msId;

    @SerializedName("profile_img")
    private String profileImage;

    /**
     * The amount is a String and goes out exactly as set; this class does no parsing or
     * formatting.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("password")
    private String password;

    @SerializedName("sim_id")
    private String simId;

    @SerializedName("mobile_no")
    private String mobileNumber;

    @SerializedName("lang")
    private String language;

    /**
     * A String key separate from the int "trans_type" below; setting one does not touch the other.
     */
    @SerializedName("transaction_type")
    private String transactionType;

    @SerializedName("lat")
    private String latitude;

    @SerializedName("long")
    private String longitude;

    @SerializedName("cell_id")
    private String cellId;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("reference_code")
    private String referenceCode;

    /**
     * A primitive int, so it is serialized as 0 even when never set, while unset String fields
     * stay null and a default Gson leaves them out.
     */
    @SerializedName("trans_type")
    private int transType;

    @SerializedName("merchant_type")
    private String merchantType;

    public void setMsId(String msId){
        this.msId = msId;
    }

    public void setProfileImage(String profileImage){
        this.profileImage = profileImage;
    }

    public void setAmount(String amount){
        this.amount = amount;
    }

    public void setPassword(String password){
        this.password = password;
    }

    public void setSimId(String simId){
        this.simId = simId;
    }

    public void setMobileNumber(String mobileNumber){
        this.mobileNumber = mobileNumber;
    }

    public void setLanguage(String language){
        this.language = language;
    }

    public void setTransactionType(String transactionType){
        this.transactionType = transactionType;
    }

    public void setLatitude(String latitude){
        this.latitude = latitude;
    }

    public void setLongitude(String longitude){
        this.longitude = longitude;
    }

    public void setCellId(String cellId){
        this.cellId = cellId;
    }

    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }

    public void setReferenceCode(String referenceCode){
        this.referenceCode = referenceCode;
    }

    public void setTransType(int transType){
        this.transType = transType;
    }

    public void setMerchantType(String merchantType){
        this.merchantType = merchantType;
    }

    @Override
    public String toString(){
        return
                "AppInfo{" +
                        "ms_id = '" + msId + '\'' +
                        ",profile_img = '" + profileImage + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",password = '" + password + '\'' +
                        ",sim_id = '" + simId + '\'' +
                        ",mobile_no = '" + mobileNumber + '\'' +
                        ",lang = '" + language + '\'' +
                        ",transaction_type = '" + transactionType + '\'' +
                        ",lat = '" + latitude + '\'' +
                        ",cell_id = '" + cellId + '\'' +
                        ",trans_type = '" + transType + '\'' +
                        ",merchant_type = '" + merchantType + '\'' +
                        "}";
    }
}
