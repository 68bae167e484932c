package com.melvivia.digitalkyats.model.unionPay.current;

/**
 * An exchange rate quote.
 */
public class Data {

    private String exchangeRate;
    private String exchangeAmt;

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getExchangeAmt() {
        return exchangeAmt;
    }

}
