package garteto;

/**
 * Reply of ApiService.payMerchantQrEmv (UPI/MPQRCPaymentEMV), which nothing sends yet. No code
 * reads or fills a field of it yet, so it declares none.
 */
public class UpiPaymentEmvResponse {
}
