package garteto;

import java.io.Serializable;

/**
 * Reply of ApiService.getUpiMerchantQrInfo (UPI/MPQRCINFO): the scanned merchant QR's details.
 * ScanQRFragment sends it (NetworkRequestSender.logAndPostMap) and passes it on as the "QRInfo"
 * extra that MerchatConfirmationFragment reads.
 */
public class UpiMerchantQrInfoResponse implements Serializable {

    private int statusCode;
    private Body body;

    public int getStatusCode() {
        return statusCode;
    }

    public Body getBody() {
        return body;
    }

    public static class Body implements Serializable {
        private Details details;

        public Details getDetails() {
            return details;
        }
    }

    /** Bill of the QR: amount in the QR currency (the user may enter it), the merchant, the payload to pay. */
    public static class Details implements Serializable {
        private String amount;
        private String currency;
        private String payload;
        private Merchant merchant;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getPayload() {
            return payload;
        }

        public Merchant getMerchant() {
            return merchant;
        }
    }

    public static class Merchant implements Serializable {
        private String merchantName;
        private String merchantId;

        public String getMerchantName() {
            return merchantName;
        }

        public String getMerchantId() {
            return merchantId;
        }
    }
}
