/*
 * Routes of the stand-in server (see StubServer) for OK-Tax (OkTaxConfirmationActivity): RestService.svc/
 * ProcessTaxPayment pays the tax a scanned tax QR names from the wallet to the tax office.
 */
package stubserver;

import com.google.gson.JsonObject;

final class TaxRoutes {

    private TaxRoutes() {
    }

    /** Token client of the tax service (TaxHomeFragment, "<tax>/token"): {ORG_TOKEN_DATA, ORG_TOKEN_KEY}, the app's own values. */
    static final String ORG_TOKEN_DATA = "Fm0NspgsDmCqah9UCZeNSd==";
    static final String ORG_TOKEN_KEY = "qS37YZ6/1UiidgyusOi7SL7BySLIzCwgYmpZRzB3eTFiTGVZRUNvWVhlYmZ0ZENESUJyMG90NGN3aDJuNURtcmszVUt3bnhiQ0tYY25GNjdoVTh5RjhOc1JDbWhLQmNVMnU1MEkyUmVPUXhlV2J6cms0RmtFeGxtcG0ydEJQUUJyQ2syS0d5cERla3pLdFd6TjQ3UDUyUEVJU0tnOWhkODl2d1QxNmhkR1poa053YjZRQ2dHU0JGeXdmdDE2U3FmQW16WjZDOFJYZEpnVXAxVzFPUDZCV3A4cTdnVk1waHh0QmpsNkM5TkVPc3oxamVIb1hBckN0ZW42MXM4Z21FczVWd1RGUFp6UEIyd28wR0dkWXJ6cHp2QTg5MWZmMzkwLTMwN2YtNDgzYi1hZmU4LWZmYjg2YjQyNGU5Zg==";

    static void register(StubServer server) {
        server.route("ProcessTaxPayment", TaxRoutes::processTaxPayment);
        server.route("inquiry/*/*", TaxRoutes::paymentInquiry);
        server.route("accountTypes", TaxRoutes::accountTypes);
    }

    /**
     * The tax service answers its lookups with HTTP 302 and {StatusCode 302, Status true, ...} when found (TaxHomeFragment
     * reads them from the error body), else HTTP 400 / 401 with that StatusCode.
     */
    private static StubServer.Reply taxReply(int status, String message, String name, com.google.gson.JsonElement value) {
        JsonObject reply = Conventions.object("StatusCode", status, "Status", status == 302, "Message", message);
        if (name != null) {
            reply.add(name, value);
        }
        return new StubServer.Reply(status, "application/json; charset=utf-8", reply.toString());
    }

    /** payments/inquiry/{ok account}/1 (Authorization: the tax token): 302 a wallet may pay tax; 400 no such wallet. */
    static StubServer.Reply paymentInquiry(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        String[] segments = request.path.split("/");
        if (store.account(Conventions.mobile(segments[segments.length - 2])) == null) {
            return taxReply(400, "No OK$ account", null, null);
        }
        return taxReply(302, "Can make payment", "Result", Conventions.object("MessageEnglish", "", "MessageUnicode", "",
                "MessageZawgyi", ""));
    }

    /** accountTypes (Authorization: the tax token): 302 with Results = the seed "taxAccountTypes". */
    static StubServer.Reply accountTypes(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        JsonObject seed = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                TaxRoutes.class.getResourceAsStream("/seed.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        return taxReply(302, "Success", "Results", seed.getAsJsonArray("taxAccountTypes"));
    }

    /**
     * ProcessTaxPayment: {Login{MobileNumber ...}, TaxPayInfo{TaxPayeeInfo{PayerName, PayerRegNum, TaxType, IncomeYear,
     * TaxOffice, PayAmount, TransactionCode ...}, PaymentInfo{Source, SecureToken, Password, TaxAmount}}} -> Code 200,
     * Data = {Transid, Responsects, Walletbalance, ResultCode "0", ResultDescription, Comments, Loyaltypoints,
     * Kickvalue, Oprwallet, Merchantnamesms}. Refused: 300 no wallet / bad amount / balance (Msg = reason), 302 wrong
     * password, 303 session token not the account's. The amount leaves the wallet to "TAX:<tax office>".
     */
    static StubServer.Reply processTaxPayment(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject payment = body.has("TaxPayInfo") && body.getAsJsonObject("TaxPayInfo").has("PaymentInfo")
                ? body.getAsJsonObject("TaxPayInfo").getAsJsonObject("PaymentInfo") : new JsonObject();
        JsonObject payee = body.has("TaxPayInfo") && body.getAsJsonObject("TaxPayInfo").has("TaxPayeeInfo")
                ? body.getAsJsonObject("TaxPayInfo").getAsJsonObject("TaxPayeeInfo") : new JsonObject();
        Store.Account account = store.account(Conventions.field(payment, "Source"));
        if (account == null) {
            return Conventions.envelope(300, "Invalid OK$ Account", null);
        }
        if (!account.password.equals(Conventions.field(payment, "Password"))) {
            return Conventions.envelope(302, "Invalid PIN", null);
        }
        if (account.secureToken.isEmpty() || !account.secureToken.equals(Conventions.field(payment, "SecureToken"))) {
            return Conventions.envelope(303, "Session expired", null);
        }
        double amount = Conventions.number(Conventions.field(payment, "TaxAmount"));
        String comments = "OK-Tax " + Conventions.field(payee, "TaxType") + " " + Conventions.field(payee, "IncomeYear")
                + " " + Conventions.field(payee, "PayerRegNum") + " " + Conventions.field(payee, "TransactionCode");
        Store.Transaction t;
        try {
            t = store.transfer("TAXPAY", account.mobile, "TAX:" + Conventions.field(payee, "TaxOffice"), amount, 0, comments);
        } catch (RuntimeException e) {
            return Conventions.envelope(300, e.getMessage(), null);
        }
        return Conventions.envelope(200, "Transaction Successful", Conventions.object(
                "Transid", t.id, "Responsects", Conventions.time(t.time), "Walletbalance", Conventions.amount(t.sourceBalance),
                "ResultCode", "0", "ResultDescription", "Transaction Successful", "Comments", comments,
                "Loyaltypoints", "0", "Kickvalue", "0", "Oprwallet", "", "Merchantnamesms", ""));
    }
}
