package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the bank account association call: the bank's status, message and OTP details.
 */
public class ApiResult {

    @SerializedName("Code")
    private int code;
    @SerializedName("Data")
    private Data data;

    public static class Data {
        @SerializedName("Status")
        private int status;
        @SerializedName("Message")
        private String message;
        @SerializedName("OtpDetails")
        private OtpDetails otpDetails;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public OtpDetails getOtpDetails() {
            return otpDetails;
        }
    }

    public static class OtpDetails {
        @SerializedName("Otp")
        private String otp;

        public String getOtp() {
            return otp;
        }
    }


    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

}
