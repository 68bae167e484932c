package garteto;

/**
 * Reply of ApiService.payMerchantQrEmv (UPI/MPQRCPaymentEMV), sent by MerchatConfirmationFragment
 * (NetworkRequestSender.logAndPutMap): code 200 on success, else the server message.
 */
public class UpiPaymentEmvResponse {

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String amount;
        private String convertedAmount;
        private String transactionId;
        private String qrVoucher;
        private String orderId;
        private String receiptNo;

        public String getAmount() {
            return amount;
        }

        public String getConvertedAmount() {
            return convertedAmount;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getQrVoucher() {
            return qrVoucher;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getReceiptNo() {
            return receiptNo;
        }
    }
}
