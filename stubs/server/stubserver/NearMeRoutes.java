/*
 * Routes of the stand-in server (see StubServer) for near-me pay (MerchantAgrementActivity, then
 * MerchantQRActivity's GenerateQRFragment): GET NearMeTerms?lang= (the terms the user agrees to), the QR screen's
 * expiry and message (GetCustomMessageforQrModule), a one-time payment QR of the wallet (GetDataForScanQrPay) and the
 * payment a merchant took with it (GetTransInfoByQrId). A merchant takes the payment at its own till, outside the app:
 * NearMeRoutes.charge, which moves the money between the wallets.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class NearMeRoutes {

    /** How long a payment QR may be charged, in seconds (ShowExpirtytime). */
    static final int EXPIRY_SECONDS = 120;

    /** A payment QR: the wallet that showed it, until when it may be charged, and the payment taken with it. */
    static final class Qr {
        String holder;
        long expires;
        Store.Transaction payment;
        String merchant;
        String reference;
    }

    private static final Map<Store, Map<String, Qr>> STATES = new WeakHashMap<>();

    private NearMeRoutes() {
    }

    private static synchronized Map<String, Qr> codes(Store store) {
        return STATES.computeIfAbsent(store, s -> new LinkedHashMap<>());
    }

    static void register(StubServer server) {
        server.route("NearMeTerms", NearMeRoutes::terms);
        server.route("GetCustomMessageforQrModule", NearMeRoutes::message);
        server.route("GetDataForScanQrPay", NearMeRoutes::newQr);
        server.route("GetTransInfoByQrId", NearMeRoutes::payment);
    }

    /** GET NearMeTerms?lang=zwgi|uni|eng: {"Code":200,"data":{"1":term,"2":term ...}} (the terms are in English). */
    static StubServer.Reply terms(StubServer.Request request, Store store) {
        JsonObject data = Conventions.object(
                "1", "Near me pay shows a payment QR of your wallet; the merchant scans it at the till.",
                "2", "The merchant enters the amount; it is paid from your wallet when the QR is scanned.",
                "3", "A QR is paid once and only within " + EXPIRY_SECONDS / 60 + " minutes; then show a new one.",
                "4", "Show the QR to the merchant you pay only.");
        return StubServer.Reply.json(Conventions.object("Code", 200, "Msg", "Success", "data", data).toString());
    }

    /**
     * GetCustomMessageforQrModule {Login{MobileNumber ...}}: Code 200, Data {ShowExpirtytime (seconds),
     * ShowAlertCustomMsgEng, ShowAlertCustomMsgMyUni, ShowAlertCustomMsgMyZaw}; 306 for a number without wallet.
     */
    static StubServer.Reply message(StubServer.Request request, Store store) {
        if (store.account(Conventions.field(Conventions.json(request), "MobileNumber")) == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String text = "Show this QR to the merchant. It can be paid once within " + EXPIRY_SECONDS / 60 + " minutes.";
        return Conventions.envelope(200, "Success", Conventions.object("ShowExpirtytime", String.valueOf(EXPIRY_SECONDS),
                "ShowAlertCustomMsgEng", text, "ShowAlertCustomMsgMyUni", text, "ShowAlertCustomMsgMyZaw", text));
    }

    /**
     * GetDataForScanQrPay {Login, QrPayData{OkAccNumber, Password}}: {"Code":200,"QrCode":<a new code of the wallet>};
     * Code 306 no wallet, 302 wrong password.
     */
    static StubServer.Reply newQr(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "OkAccNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if (!account.password.equals(Conventions.field(body, "Password"))) {
            return Conventions.envelope(302, "Invalid PIN", null);
        }
        Qr qr = new Qr();
        qr.holder = account.mobile;
        qr.expires = System.currentTimeMillis() + EXPIRY_SECONDS * 1000L;
        String code = "NM" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.US);
        synchronized (NearMeRoutes.class) {
            codes(store).put(code, qr);
        }
        return StubServer.Reply.json(Conventions.object("Code", 200, "Msg", "Success", "QrCode", code).toString());
    }

    /**
     * GetTransInfoByQrId {QrId, Login}: Code 200, Data {TransactionTime (dd/MMMM/yyyy HH:mm:ss), PaymentTransId,
     * MerchantId, MerRefNumber, Amount, PaymentType} once a merchant has charged the QR; Code 300 with the reason
     * when it was not (yet), 404 for no QR of this wallet.
     */
    static StubServer.Reply payment(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Qr qr;
        synchronized (NearMeRoutes.class) {
            qr = codes(store).get(Conventions.field(body, "QrId"));
        }
        Store.Account account = store.account(Conventions.field(body, "MobileNumber"));
        if (qr == null || account == null || !qr.holder.equals(account.mobile)) {
            return Conventions.envelope(404, "No such QR", null);
        }
        if (qr.payment == null) {
            return Conventions.envelope(300, "No merchant has been paid with this QR yet", null);
        }
        return Conventions.envelope(200, "Success", Conventions.object(
                "TransactionTime", new SimpleDateFormat("dd/MMMM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date(qr.payment.time)),
                "PaymentTransId", qr.payment.id, "MerchantId", qr.merchant, "MerRefNumber", qr.reference,
                "Amount", Conventions.amount(qr.payment.amount), "PaymentType", qr.payment.type));
    }

    /**
     * A merchant (a wallet) scans the QR at its till and takes the amount with its own reference: the amount moves
     * from the QR's wallet to the merchant's (a "PAYTO"). Refused (IllegalStateException naming the reason) for an
     * unknown, expired or already paid QR, a merchant without wallet or a short balance.
     */
    public static Store.Transaction charge(Store store, String qrCode, String merchant, double amount, String reference) {
        synchronized (NearMeRoutes.class) {
            Qr qr = codes(store).get(qrCode);
            Store.Account payee = store.account(merchant);
            if (qr == null || qr.payment != null || System.currentTimeMillis() > qr.expires) {
                throw new IllegalStateException("QR not valid");
            }
            if (payee == null) {
                throw new IllegalStateException("Merchant not registered");
            }
            qr.payment = store.transfer("PAYTO", qr.holder, payee.mobile, amount, 0, "Near me pay " + reference);
            qr.merchant = payee.mobile;
            qr.reference = reference;
            return qr.payment;
        }
    }
}
