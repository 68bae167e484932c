package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the near-me QR request (getDataForScanQrPay): Code 200 and the QR code to show.
 */
public class ScanQrResponse {

    @SerializedName("Code")
    private int code;
    @SerializedName("QrCode")
    private String qrCode;

    public int getCode() {
        return code;
    }

    public String getQrCode() {
        return qrCode;
    }

}
