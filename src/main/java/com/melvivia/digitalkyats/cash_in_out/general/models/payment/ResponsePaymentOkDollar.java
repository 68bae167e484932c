package com.melvivia.digitalkyats.cash_in_out.general.models.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the payment through the wallet.
 */
public class ResponsePaymentOkDollar {

    @SerializedName("Data")
    private Data data;

    public static class Data {
        @SerializedName("Code")
        private String code;
        @SerializedName("Msg")
        private String msg;
        @SerializedName("TransactionID")
        private String transactionID;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getTransactionID() {
            return transactionID;
        }
    }

    public Data getData() {
        return data;
    }

}
