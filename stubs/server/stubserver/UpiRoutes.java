/*
 * Routes of the stand-in server (see StubServer) for paying a UnionPay merchant QR (EMV MPQRC payload):
 * UPI/MPQRCINFO (ScanQRFragment: the QR's merchant, amount and currency, garteto.UpiMerchantQrInfoResponse) and
 * UPI/MPQRCPaymentEMV (MerchatConfirmationFragment: the payment, garteto.UpiPaymentEmvResponse). The payload is read
 * as EMV tag-length-value text; the wallet pays the amount converted to MMK at the Store's rate of the QR currency
 * (seed "upiRates"), and the merchant (an outside party) gets "UPI:<merchant id>". UPI/CARD_ENROLLMENT gives the wallet
 * its UnionPay card token first (MerchantQRActivity). UPI/UpiReport lists the wallet's UnionPay payments (UnionPayHistory)
 * and UPI/getRefundValues gives a refunded one's refund (a merchant refunds outside the app: Store.refundUpi);
 * UPI/UpdateMark takes a note put on one of them (HistoryAdapter). Also
 * VerifyPostPaidNumber
 * (top-up: Code 200 = the number may be topped up, else it is a postpaid number, seed "postpaidNumbers").
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class UpiRoutes {

    private UpiRoutes() {
    }

    static void register(StubServer server) {
        server.route("MPQRCINFO", UpiRoutes::qrInfo);
        server.route("MPQRCPaymentEMV", UpiRoutes::payQr);
        server.route("VerifyPostPaidNumber", UpiRoutes::verifyPostpaid);
        server.route("CARD_ENROLLMENT", UpiRoutes::enrollCard);
        server.route("ExchangeRateInquiry", UpiRoutes::exchangeRate);
        server.route("UpiReport", UpiRoutes::history);
        server.route("getRefundValues", UpiRoutes::refundValues);
        server.route("UpdateMark", UpiRoutes::updateMark);
    }

    /**
     * CARD_ENROLLMENT (MerchantQRActivity.enrollUnionPayCard): {MobileNo, DeviceId, Amount, FirstName, LastName, FCM} ->
     * {"code":200,"message","data":{token (a new UnionPay card token of the wallet), pan (the wallet's virtual card
     * number: "62" + the number's last 14 digits)}}; code 306 and no data for a number without a wallet.
     */
    static StubServer.Reply enrollCard(StubServer.Request request, Store store) {
        Store.Account account = store.account(Conventions.field(Conventions.json(request), "MobileNo"));
        if (account == null) {
            return payReply(306, "Mobile number is not registered", null);
        }
        String digits = account.mobile.replaceAll("\\D", "");
        String pan = "62" + (digits.length() > 14 ? digits.substring(digits.length() - 14) : digits);
        return payReply(200, "Card enrolled", Conventions.object(
                "token", store.issueAccessToken("UPI:" + account.mobile), "pan", pan));
    }

    /**
     * ExchangeRateInquiry (MerchatConfirmationFragment): {origCurrency, origAmt, exchangeCurrency ("104", MMK)} ->
     * {"code":200,"message","data":{exchangeRate (MMK per unit, seed "upiRates"), exchangeAmt (origAmt x rate)}};
     * code 404 without data for a currency with no rate.
     */
    static StubServer.Reply exchangeRate(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Double rate = store.upiRate(Conventions.field(body, "origCurrency"));
        if (rate == null) {
            return payReply(404, "Currency not supported", null);
        }
        double amount = Conventions.number(Conventions.field(body, "origAmt"));
        return payReply(200, "Success", Conventions.object(
                "exchangeRate", Conventions.amount(rate),
                "exchangeAmt", Conventions.amount(Math.round(amount * rate * 100) / 100.0)));
    }

    /**
     * MPQRCINFO: {mpQrcPayload, Token, MobileNo, DeviceId, Amount, Password} -> {"statusCode":200,"body":{"details":
     * {amount, currency, payload, merchant{merchantName, merchantId}}}}; statusCode 306 (no wallet), 302 (wrong
     * password), 400 (not an EMV merchant QR, or its CRC is wrong) without body (the app then says it is no UnionPay QR).
     */
    static StubServer.Reply qrInfo(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "MobileNo"));
        if (account == null) {
            return StubServer.Reply.json(Conventions.object("statusCode", 306, "message", "Mobile number is not registered").toString());
        }
        if (!account.password.equals(Conventions.field(body, "Password"))) {
            return StubServer.Reply.json(Conventions.object("statusCode", 302, "message", "Invalid PIN").toString());
        }
        String payload = Conventions.field(body, "mpQrcPayload");
        Map<String, String> tags = emv(payload);
        if (tags == null || merchantId(tags).isEmpty()) {
            return StubServer.Reply.json(Conventions.object("statusCode", 400, "message", "Invalid QR").toString());
        }
        JsonObject details = Conventions.object(
                "amount", tags.getOrDefault("54", ""),
                "currency", tags.getOrDefault("53", ""),
                "payload", payload,
                "merchant", Conventions.object(
                        "merchantName", tags.getOrDefault("59", ""),
                        "merchantId", merchantId(tags)));
        return StubServer.Reply.json(Conventions.object(
                "statusCode", 200,
                "body", Conventions.object("details", details)).toString());
    }

    /**
     * MPQRCPaymentEMV: {mpQrcPayload, Token, MobileNo, DeviceId, Amount (QR currency), Password} -> {"code":200,
     * "message","data":{amount, convertedAmount (MMK taken), transactionId, qrVoucher, orderId, receiptNo}}; refused
     * with code 306, 302, 400 (bad QR / amount / balance, message = reason), 404 (no rate for the QR currency).
     */
    static StubServer.Reply payQr(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "MobileNo"));
        if (account == null) {
            return payReply(306, "Mobile number is not registered", null);
        }
        if (!account.password.equals(Conventions.field(body, "Password"))) {
            return payReply(302, "Invalid PIN", null);
        }
        Map<String, String> tags = emv(Conventions.field(body, "mpQrcPayload"));
        if (tags == null || merchantId(tags).isEmpty()) {
            return payReply(400, "Invalid QR", null);
        }
        double amount = Conventions.number(Conventions.field(body, "Amount"));
        if (amount <= 0 && tags.containsKey("54")) {
            amount = Conventions.number(tags.get("54"));
        }
        Double rate = store.upiRate(tags.getOrDefault("53", ""));
        if (rate == null) {
            return payReply(404, "Currency not supported", null);
        }
        double converted = Math.round(amount * rate * 100) / 100.0;
        Store.Transaction done;
        try {
            done = store.transfer("UPIPAY", account.mobile, "UPI:" + merchantId(tags), converted, 0,
                    tags.getOrDefault("59", ""));
        } catch (RuntimeException e) {
            return payReply(400, e.getMessage(), null);
        }
        store.addUpiPayment(done.id, Conventions.object("mid", merchantId(tags), "name", tags.getOrDefault("59", ""),
                "amount", Conventions.amount(amount), "currency", tags.getOrDefault("53", ""),
                "rate", Conventions.amount(rate)));
        return payReply(200, "Transaction Successful", Conventions.object(
                "amount", Conventions.amount(amount),
                "convertedAmount", Conventions.amount(converted),
                "transactionId", done.id,
                "qrVoucher", merchantId(tags) + done.id,
                "orderId", "UPI" + done.id,
                "receiptNo", done.id));
    }

    /**
     * UpiReport (UnionPay history): {MobileNumber, pan, token, order, PageSize, PageNo (from 1)} -> {"code":200,"data":[
     * {okTransactionId, msgId (the order id "UPI" + transaction id), mid, appOrderNo, billNo, merchantName,
     * merchantCountry (the country's ISO number, which the app reads as that of its currency: the QR's currency number),
     * amount, trxCurrency (QR amount and currency), billAmt (MMK taken), billConvRate, markUp "0",
     * refund (the merchant refunded it), createDateTime (yyyy-MM-dd'T'HH:mm:ss), referenceLabel}]}: the wallet's
     * UnionPay payments, newest first, one page.
     */
    static StubServer.Reply history(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "MobileNumber"));
        if (account == null) {
            return payReply(306, "Mobile number is not registered", null);
        }
        int size = (int) Math.max(1, Conventions.number(Conventions.field(body, "PageSize")));
        int page = (int) Math.max(1, Conventions.number(Conventions.field(body, "PageNo")));
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        int i = 0;
        for (Map.Entry<String, JsonObject> e : store.upiPaymentsOf(account.mobile).entrySet()) {
            if (i++ < (page - 1) * size || rows.size() == size) {
                continue;
            }
            Store.Transaction t = store.transaction(e.getKey());
            JsonObject qr = e.getValue();
            rows.add(Conventions.object(
                    "okTransactionId", t.id, "msgId", "UPI" + t.id, "mid", Conventions.field(qr, "mid"),
                    "appOrderNo", "UPI" + t.id, "billNo", t.id, "merchantName", Conventions.field(qr, "name"),
                    "merchantCountry", Conventions.field(qr, "currency"), "amount", Conventions.field(qr, "amount"),
                    "trxCurrency", Conventions.field(qr, "currency"), "billAmt", Conventions.amount(t.amount),
                    "billConvRate", Conventions.field(qr, "rate"), "markUp", "0",
                    "refund", store.upiRefundOf(t.id) != null, "createDateTime", isoTime(t.time), "referenceLabel", ""));
        }
        JsonObject reply = Conventions.object("code", 200, "message", "Success");
        reply.add("data", rows);
        return StubServer.Reply.json(reply.toString());
    }

    /**
     * UpdateMark (UnionPay history, a note put on a payment or taken off): {appOrderNo, comments, markUp, pan,
     * MobileNumber, token} -> {"code":200,"message"}; code 306 for a number without a wallet. The note is not kept:
     * UpiReport lists markUp "0".
     */
    static StubServer.Reply updateMark(StubServer.Request request, Store store) {
        if (store.account(Conventions.field(Conventions.json(request), "MobileNumber")) == null) {
            return payReply(306, "Mobile number is not registered", null);
        }
        return payReply(200, "Success", null);
    }

    /**
     * getRefundValues: {OrigMsgID (the payment's order id)} -> {"code":200,"message","data":{origMsgID, msgID,
     * okTransactionId (the refund's), okMobileNo, merchantName, merchantCountry (as in UpiReport), amount, trxAmt,
     * trxCurrency (QR amount and currency), billAmt (MMK back), billConvRate, createDateTime}}; code 404 without data
     * when it was not refunded.
     */
    static StubServer.Reply refundValues(StubServer.Request request, Store store) {
        String order = Conventions.field(Conventions.json(request), "OrigMsgID");
        String paymentId = order.startsWith("UPI") ? order.substring(3) : order;
        Store.Transaction refund = store.upiRefundOf(paymentId);
        if (refund == null) {
            return payReply(404, "No refund for this transaction", null);
        }
        JsonObject qr = store.upiPaymentsOf(refund.destination).get(paymentId);
        return payReply(200, "Success", Conventions.object(
                "origMsgID", order, "msgID", "UPI" + refund.id, "okTransactionId", refund.id, "okMobileNo", refund.destination,
                "merchantName", Conventions.field(qr, "name"), "merchantCountry", Conventions.field(qr, "currency"),
                "amount", Conventions.field(qr, "amount"), "trxAmt", Conventions.field(qr, "amount"),
                "trxCurrency", Conventions.field(qr, "currency"), "billAmt", Conventions.amount(refund.amount),
                "billConvRate", Conventions.field(qr, "rate"), "createDateTime", isoTime(refund.time)));
    }

    private static String isoTime(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date(time));
    }

    private static StubServer.Reply payReply(int code, String message, JsonObject data) {
        return StubServer.Reply.json(Conventions.object("code", code, "message", message, "data", data).toString());
    }

    /**
     * GET VerifyPostPaidNumber?MobileNumber=<number to top up>&Simid..&CustomerNumber..: Code 200 when the number is
     * no postpaid number (the app goes on to the plans), Code 300 "Postpaid number" when it is.
     */
    static StubServer.Reply verifyPostpaid(StubServer.Request request, Store store) {
        String number = Conventions.value(Conventions.query(request), "MobileNumber");
        if (number.isEmpty()) {
            return Conventions.envelope(400, "Mobile Number is not valid", null);
        }
        return store.isPostpaid(number)
                ? Conventions.envelope(300, "Postpaid number", null)
                : Conventions.envelope(200, "Prepaid number", null);
    }

    /** The EMV QR's top-level tags (id -> value); null when it is no EMV text or its CRC (tag 63) is wrong. */
    static Map<String, String> emv(String payload) {
        Map<String, String> tags = new LinkedHashMap<>();
        int i = 0;
        try {
            while (i + 4 <= payload.length()) {
                String id = payload.substring(i, i + 2);
                int length = Integer.parseInt(payload.substring(i + 2, i + 4));
                tags.put(id, payload.substring(i + 4, i + 4 + length));
                i += 4 + length;
            }
        } catch (RuntimeException e) {
            return null;
        }
        if (i != payload.length() || !"01".equals(tags.get("00")) || !tags.containsKey("63")) {
            return null;
        }
        String signed = payload.substring(0, payload.length() - 4);
        return String.format("%04X", crc16(signed)).equalsIgnoreCase(tags.get("63")) ? tags : null;
    }

    /** The merchant account: UnionPay's tag 15, else sub-tag 01 (or the whole value) of the first template 26..51. */
    private static String merchantId(Map<String, String> tags) {
        if (tags.containsKey("15")) {
            return tags.get("15");
        }
        for (int id = 26; id <= 51; id++) {
            String value = tags.get(String.valueOf(id));
            if (value != null) {
                Map<String, String> sub = new LinkedHashMap<>();
                try {
                    for (int i = 0; i + 4 <= value.length(); ) {
                        int length = Integer.parseInt(value.substring(i + 2, i + 4));
                        sub.put(value.substring(i, i + 2), value.substring(i + 4, i + 4 + length));
                        i += 4 + length;
                    }
                } catch (RuntimeException e) {
                    return value;
                }
                return sub.getOrDefault("01", value);
            }
        }
        return "";
    }

    /** CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF), the EMV QR checksum. */
    static int crc16(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
