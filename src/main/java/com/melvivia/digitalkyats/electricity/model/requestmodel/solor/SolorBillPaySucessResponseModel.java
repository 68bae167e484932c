package com.melvivia.digitalkyats.electricity.model.requestmodel.solor;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The solar bill payment reply (201 = paid).
 */
public class SolorBillPaySucessResponseModel implements Serializable {

    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Status")
    private boolean status;
    @SerializedName("Message")
    private String message;
    @SerializedName("Result")
    private Result result;

    public int getStatusCode() {
        return statusCode;
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

}
