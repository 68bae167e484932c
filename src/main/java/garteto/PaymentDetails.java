/*
 * Serializable Gson model of a payment result. It holds the event name, the participant name and a
 * nested PaymentInfo with the transaction id and amount. It arrives as the Result object of
 * VotingPaymentResponse.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentDetails implements Serializable {
    @SerializedName("EventName")
    @Expose
    private String eventName;
    @SerializedName("ParticipantName")
    @Expose
    private String participantName;
    @SerializedName("Payment")
    @Expose
    private PaymentInfo payment;

    public String getEventName() {
        return eventName;
    }

    public String getParticipantName() {
        return participantName;
    }

    public PaymentInfo getPayment() {
        return payment;
    }
}
