package garteto;

/**
 * Reply of ApiService.getUpiMerchantQrInfo (UPI/MPQRCINFO), which nothing sends yet. No code reads
 * or fills a field of it yet, so it declares none.
 */
public class UpiMerchantQrInfoResponse {
}
