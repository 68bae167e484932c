/*
 * Checks a recharge request held in a TransactionDetails2 and reports through ValidationCallback
 * with an integer code. It requires a stored mobile number and rewrites a leading 0 to the 0095
 * prefix. It rejects identical headline and subtitle and parses the footer as an amount rounded to
 * two places. Unlocked details need only a network connection. Locked ones also need a non-empty
 * owner and a priority other than 7.
 */
package garteto;

import android.content.Context;

import java.math.BigDecimal;

public class RechargeValidator implements ApiUrls {
    private String pendingText = "";
    private String pendingNumber = "";
    private Context context;
    private ValidationCallback callback;

    public RechargeValidator(Context context, ValidationCallback validationCallback) {
        this.context = context;
        this.callback = validationCallback;
    }

    public void validate(TransactionDetails2 transactionDetails2, Context context1) {
        // Error 10 when preferences hold no MOBILENO value.
        if (AppPreferences.getInstance().getValue("MOBILENO", "").equals("")) {
            this.callback.onAmountError(10);
            return;
        }
        // Local numbers starting with 0 are rewritten to the 0095 prefix
        if (!transactionDetails2.isVerified() && transactionDetails2.getSubtitle().charAt(0) == '0') {
            // Example: "09123" becomes "00959123". Verified details keep their subtitle as is; an
            // empty string makes charAt(0) throw StringIndexOutOfBoundsException.
            transactionDetails2.setSubtitle(("0095" + transactionDetails2.getSubtitle().substring(1).trim()).trim());
        }
        // The headline gets the same rewrite whether or not the details are verified.
        if (transactionDetails2.getHeadline().charAt(0) == '0') {
            transactionDetails2.setHeadline("0095" + transactionDetails2.getHeadline().substring(1).trim());
        }
        // Compared after both rewrites, so "0912" and "0095912" count as the same number and give
        // error 2.
        if (transactionDetails2.getHeadline().equals(transactionDetails2.getSubtitle())) {
            this.callback.onAmountError(2);
            return;
        }
        if (AppUtils2.isBlank(transactionDetails2.getFooter())) {
            this.callback.onAmountError(3);
            return;
        }
        // Rounding mode 4 is ROUND_HALF_UP, so "12.345" becomes 12.35. A footer that is not a
        // number makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal scaledRequest = new BigDecimal(transactionDetails2.getFooter()).setScale(2, 4);
        BigDecimal bigDecimal = new BigDecimal(100000).setScale(2, 4);
        // Any amount below 0.005 rounds to 0.00 and gets error 4. For example, "0.004" prints as
        // "0.00".
        if (scaledRequest.toString().startsWith("0.00")) {
            this.callback.onAmountError(4);
            return;
        }
        if (scaledRequest.compareTo(BigDecimal.ZERO) == 0) return;
        {
            // Unlocked details skip the owner and priority checks. They need only a network
            // connection (error 5 without one) before code 17.
            if (!transactionDetails2.isLocked()) {
                if (!AppUtils2.isNetworkConnected(context1)) {
                    this.callback.onAmountError(5);
                    return;
                }
                if (scaledRequest.compareTo(bigDecimal) == 1 || scaledRequest.compareTo(bigDecimal) == 0) {
                    this.callback.onAmountChecked(17);
                    return;
                }
                this.callback.onAmountChecked(17);
                return;
            }
            // Locked details: an empty owner gives error 6 and priority 7 gives error 7. Otherwise
            // they go through the same network check and code 17 as unlocked ones.
            if (!transactionDetails2.getOwner().isEmpty() && !transactionDetails2.getOwner().equals("")) {
                if (transactionDetails2.getPriority() != 7) {
                    if (!AppUtils2.isNetworkConnected(context1)) {
                        this.callback.onAmountError(5);
                        return;
                    }
                    if (scaledRequest.compareTo(bigDecimal) == 1 || scaledRequest.compareTo(bigDecimal) == 0) {
                        this.callback.onAmountChecked(17);
                        return;
                    }
                    this.callback.onAmountChecked(17);
                    return;
                }
                this.callback.onAmountError(7);
                return;
            }
            this.callback.onAmountError(6);
            return;
        }
    }

    public interface ValidationCallback {
        void onAmountError(int code);

        void onAmountChecked(int code);
    }

}
