package com.melvivia.digitalkyats.model.unionPay.history;

/**
 * Reply of the UnionPay refund values call.
 */
public class RefundResponseModel {

    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

}
