package com.melvivia.digitalkyats.model.unionPay.current;

/**
 * Reply of the UnionPay exchange rate inquiry.
 */
public class CurrencyResponseModel {

    private Data data;

    public Data getData() {
        return data;
    }

}
