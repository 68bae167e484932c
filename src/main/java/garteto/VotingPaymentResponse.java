/*
 * Gson response model extending BaseResponse, whose Result key carries the PaymentDetails of a
 * payment.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VotingPaymentResponse extends BaseResponse implements Serializable {
    @SerializedName("Result")
    @Expose
    private PaymentDetails result;

    public PaymentDetails getResult() {
        return result;
    }
}
