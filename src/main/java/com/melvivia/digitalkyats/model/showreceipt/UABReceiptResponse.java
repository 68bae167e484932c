package com.melvivia.digitalkyats.model.showreceipt;

/**
 * Reply of the UnionPay history mark update.
 */
public class UABReceiptResponse {

    private String code;

    public String getCode() {
        return code;
    }

}
