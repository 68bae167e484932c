/*
 * Serializable Gson model of a payment's transaction id and amount. It is the only model shown
 * here with setters, so both values can be changed after deserialization. Amount is a boxed Double
 * and may be null.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentInfo implements Serializable{
    @SerializedName("TransactionId")
    @Expose
    private String transactionId;
    @SerializedName("Amount")
    @Expose
    private Double amount;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

}
