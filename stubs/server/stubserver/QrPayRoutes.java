/*
 * Routes of the stand-in server (see StubServer) for paying a merchant's payment QR (the QR a merchant's till
 * shows for an amount, scanned in the app's ScanQRCodeFullScreen, then MerchantScanQRActivity): the server's reading of
 * the QR (GetDecrytDataForQrPay), the payment (ProcessPayForQrFromUser) and its cancelling (CancelQrTransactionByUser).
 * The till shows such a QR outside the app: QrPayRoutes.show, which keeps the payment the QR asks for and gives the
 * QR's text.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class QrPayRoutes {

    /** How long a till's QR may be paid, in seconds. */
    static final int EXPIRY_SECONDS = 300;

    /** The payment a till's QR asks for: the merchant, amount, its reference, and what became of it. */
    static final class Asked {
        String merchant;
        double amount;
        double fee;
        String reference;
        String remarks;
        String refNumber;
        String ivector;
        long expires;
        Store.Transaction payment;
        boolean cancelled;
    }

    private static final Map<Store, Map<String, Asked>> STATES = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private QrPayRoutes() {
    }

    private static synchronized Map<String, Asked> codes(Store store) {
        return STATES.computeIfAbsent(store, s -> new LinkedHashMap<>());
    }

    static void register(StubServer server) {
        server.route("GetDecrytDataForQrPay", QrPayRoutes::read);
        server.route("ProcessPayForQrFromUser", QrPayRoutes::pay);
        server.route("CancelQrTransactionByUser", QrPayRoutes::cancel);
    }

    /**
     * A merchant's till asks for this amount with its own reference and remarks: the text of the QR it shows,
     * {"EncryptedString","Ivector","MerchantId"} (the payment is kept under the first, which only the server reads).
     */
    public static String show(Store store, String merchant, double amount, String reference, String remarks) {
        Store.Account payee = store.account(merchant);
        if (payee == null) {
            throw new IllegalStateException("Merchant not registered");
        }
        Asked asked = new Asked();
        asked.merchant = payee.mobile;
        asked.amount = amount;
        asked.fee = store.paymentRules().fee;
        asked.reference = reference;
        asked.remarks = remarks;
        asked.expires = System.currentTimeMillis() + EXPIRY_SECONDS * 1000L;
        byte[] code = new byte[24];
        byte[] iv = new byte[16];
        RANDOM.nextBytes(code);
        RANDOM.nextBytes(iv);
        asked.ivector = Base64.getEncoder().encodeToString(iv);
        String key = Base64.getEncoder().encodeToString(code);
        synchronized (QrPayRoutes.class) {
            asked.refNumber = "QRP" + (100000 + codes(store).size());
            codes(store).put(key, asked);
        }
        return Conventions.object("EncryptedString", key, "Ivector", asked.ivector, "MerchantId", payee.mobile).toString();
    }

    /** Why the login the body carries (its account) is refused, or null: 306 no wallet, 302 wrong PIN, 929 not its session. */
    private static StubServer.Reply refusal(Store.Account account, JsonObject body) {
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if (!account.password.equals(Conventions.field(body, "Password"))) {
            return Conventions.envelope(302, "Invalid PIN", null);
        }
        if (account.secureToken.isEmpty() || !account.secureToken.equals(Conventions.field(body, "SecureToken"))) {
            return Conventions.envelope(929, "Invalid secure token", null);
        }
        return null;
    }

    /** Why this payment can't be paid or cancelled now, or null. */
    private static String closed(Asked asked) {
        return asked.payment != null ? "This QR has been paid already" : asked.cancelled ? "This payment was cancelled"
                : System.currentTimeMillis() > asked.expires ? "This QR has expired" : null;
    }

    /**
     * GetDecrytDataForQrPay {AuthInfo{OkAccNumber, Password, SecureToken ...}, MerInfo{EncryptedString, Ivector,
     * MerchantId}}: Code 200, Data {MerchantName, ReferenceNo (the till's), RefNumber (the server's), Amount,
     * ServiceFee, TotalAmount, Remarks, Message / MessageMy / MessageMm (the question before cancelling)}; Code 300
     * with the reason for a QR the server did not give, or one paid, cancelled or expired, or the payer's own; 306,
     * 302, 929 as the login's.
     */
    static StubServer.Reply read(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account payer = store.account(Conventions.field(body, "OkAccNumber"));
        StubServer.Reply refused = refusal(payer, body);
        if (refused != null) {
            return refused;
        }
        synchronized (QrPayRoutes.class) {
            Asked asked = codes(store).get(Conventions.field(body, "EncryptedString"));
            if (asked == null || !asked.ivector.equals(Conventions.field(body, "Ivector"))
                    || !asked.merchant.equals(Conventions.mobile(Conventions.field(body, "MerchantId")))) {
                return Conventions.envelope(300, "Invalid QR code", null);
            }
            if (closed(asked) != null) {
                return Conventions.envelope(300, closed(asked), null);
            }
            if (asked.merchant.equals(payer.mobile)) {
                return Conventions.envelope(300, "You cannot pay your own QR", null);
            }
            String question = "Do you want to cancel this payment to " + store.account(asked.merchant).name + "?";
            return Conventions.envelope(200, "Success", Conventions.object(
                    "MerchantName", store.account(asked.merchant).name, "ReferenceNo", asked.reference,
                    "RefNumber", asked.refNumber, "Amount", Conventions.amount(asked.amount),
                    "ServiceFee", Conventions.amount(asked.fee), "TotalAmount", Conventions.amount(asked.amount + asked.fee),
                    "Remarks", asked.remarks, "Message", question, "MessageMy", question, "MessageMm", question));
        }
    }

    private static Asked byRefNumber(Store store, String refNumber) {
        for (Asked asked : codes(store).values()) {
            if (asked.refNumber.equals(refNumber)) {
                return asked;
            }
        }
        return null;
    }

    /**
     * ProcessPayForQrFromUser {ObjLoginInfo{OkAccNumber, Password, SecureToken ...}, RefNum, Comments}: the amount
     * and fee leave the payer, the amount reaches the merchant (a "PAYTO"); Code 200, Data {MerchantName,
     * TransactionId, ReferenceNumber, Amount, ServiceFee, TotalAmount, Remarks (the comments), Balance (the payer's
     * after), TransactionDateTime (dd-MMM-yyyy HH:mm:ss)}; Code 300 with the reason (no such payment, paid,
     * cancelled, expired, balance); 306, 302, 929 as the login's.
     */
    static StubServer.Reply pay(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account payer = store.account(Conventions.field(body, "OkAccNumber"));
        StubServer.Reply refused = refusal(payer, body);
        if (refused != null) {
            return refused;
        }
        synchronized (QrPayRoutes.class) {
            Asked asked = byRefNumber(store, Conventions.field(body, "RefNum"));
            if (asked == null || closed(asked) != null) {
                return Conventions.envelope(300, asked == null ? "No such payment" : closed(asked), null);
            }
            String comments = Conventions.field(body, "Comments");
            try {
                asked.payment = store.transfer("PAYTO", payer.mobile, asked.merchant, asked.amount,
                        asked.fee, "QR pay " + asked.reference + " " + comments);
            } catch (RuntimeException e) {
                return Conventions.envelope(300, e.getMessage(), null);
            }
            return Conventions.envelope(200, "Success", Conventions.object(
                    "MerchantName", store.account(asked.merchant).name, "TransactionId", asked.payment.id,
                    "ReferenceNumber", asked.reference, "Amount", Conventions.amount(asked.amount),
                    "ServiceFee", Conventions.amount(asked.fee), "TotalAmount", Conventions.amount(asked.amount + asked.fee),
                    "Remarks", comments, "Balance", Conventions.amount(asked.payment.sourceBalance),
                    "TransactionDateTime", Conventions.time(asked.payment.time)));
        }
    }

    /**
     * CancelQrTransactionByUser {loginAuthDto{MobileNumber ...}, RefNumber}: Code 200, the payment can't be paid any
     * more; Code 300 with the reason when it was paid, cancelled or expired, 404 for no such payment, 306 no wallet.
     */
    static StubServer.Reply cancel(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        if (store.account(Conventions.field(body, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        synchronized (QrPayRoutes.class) {
            Asked asked = byRefNumber(store, Conventions.field(body, "RefNumber"));
            if (asked == null) {
                return Conventions.envelope(404, "No such payment", null);
            }
            if (closed(asked) != null) {
                return Conventions.envelope(300, closed(asked), null);
            }
            asked.cancelled = true;
            return Conventions.envelope(200, "Cancelled", null);
        }
    }
}
