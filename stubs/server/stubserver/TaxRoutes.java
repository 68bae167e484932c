/*
 * Routes of the stand-in server (see StubServer) for OK-Tax (OkTaxConfirmationActivity): RestService.svc/
 * ProcessTaxPayment pays the tax a scanned tax QR names from the wallet to the tax office.
 */
package stubserver;

import com.google.gson.JsonObject;

final class TaxRoutes {

    private TaxRoutes() {
    }

    static void register(StubServer server) {
        server.route("ProcessTaxPayment", TaxRoutes::processTaxPayment);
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
