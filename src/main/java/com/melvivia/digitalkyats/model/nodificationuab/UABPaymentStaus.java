package com.melvivia.digitalkyats.model.nodificationuab;

/**
 * Reply of the UnionPay payment status call.
 */
public class UABPaymentStaus {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

}
