package com.melvivia.digitalkyats.electricity.model.requestmodel.solorbillservicefee;

import com.google.gson.annotations.SerializedName;

/**
 * The solar bill service fee reply (302 + status true carries the fee).
 */
public class SolorServiceFeeCalculation {

    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Status")
    private boolean status;
    @SerializedName("Message")
    private String message;
    @SerializedName("Result")
    private Result result;

    public static class Result {
        @SerializedName("ServiceCharges")
        private Double serviceCharges;

        public Double getServiceCharges() {
            return serviceCharges;
        }
    }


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
