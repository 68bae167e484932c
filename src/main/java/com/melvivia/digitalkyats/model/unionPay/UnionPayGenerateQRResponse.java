package com.melvivia.digitalkyats.model.unionPay;

/**
 * Reply of the UnionPay QR generation.
 */
public class UnionPayGenerateQRResponse {

    private UnionPayGenerateQRData data;

    public UnionPayGenerateQRData getData() {
        return data;
    }

}
