package com.melvivia.digitalkyats.model.unionPay;

/**
 * A generated UnionPay QR: the EMV and barcode payloads.
 */
public class UnionPayGenerateQRData {

    private String emvCpqrcPayload;
    private String barcodeCpqrcPayload;

    public String getEmvCpqrcPayload() {
        return emvCpqrcPayload;
    }

    public String getBarcodeCpqrcPayload() {
        return barcodeCpqrcPayload;
    }

}
