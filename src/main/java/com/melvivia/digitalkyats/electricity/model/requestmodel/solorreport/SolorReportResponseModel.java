package com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The solar bill report reply (error form).
 */
public class SolorReportResponseModel {

    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("Message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /** The bills of the report, as in the pay reply's "Result". */
    @SerializedName("Result")
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

}
