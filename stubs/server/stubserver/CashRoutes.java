/*
 * Routes of the stand-in server (see StubServer) for cash in / cash out with an agent (AgentCashInOutActivity and
 * its pay page): RestService.svc/GetCategoryAndMercNameByMobileNumber, the look-up of the number paid (registered or
 * not, its account type and business name). The payment itself is PayRoutes' AddSuccessTransaction.
 */
package stubserver;

import java.util.Map;

final class CashRoutes {

    private CashRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetCategoryAndMercNameByMobileNumber", CashRoutes::destination);
    }

    /**
     * GET MobileNumber (the number paid, any form), SourceNumber (payer), TransType: Code 200 with Data
     * {LocalTransType, AccountType, BusinessName, MercantName, MerchantCatName, DestinationNumberRegStatus,
     * TransStatus, TransAmountLimit}; a number without a wallet has DestinationNumberRegStatus false. 306 when the
     * payer has no wallet, 300 when the payer pays its own number.
     */
    static StubServer.Reply destination(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account payer = store.account(Conventions.value(q, "SourceNumber"));
        String number = Conventions.mobile(Conventions.value(q, "MobileNumber"));
        if (payer == null) {
            return Conventions.envelope(306, "Invalid Source Number", null);
        }
        if (payer.mobile.equals(number)) {
            return Conventions.envelope(300, "You cannot pay to your own number", null);
        }
        Store.Account paid = store.account(number);
        boolean merchant = paid != null && "MER".equals(paid.accountType);
        return Conventions.envelope(200, "Success", Conventions.object(
                "LocalTransType", "PAYTO",
                "AccountType", paid == null ? "" : paid.accountType,
                "BusinessName", merchant ? paid.name : "",
                "MercantName", merchant ? paid.name : "",
                "MerchantCatName", "",
                "DestinationNumberRegStatus", paid != null,
                "TransStatus", "0",
                "TransAmountLimit", ""));
    }
}
