/*
 * Route of the stand-in server (see StubServer) for the wallet size (ui/viewwalletsize/ViewWalletSize): the
 * account's limits from the seed's payment rules and what it sent today / this month.
 */
package stubserver;

import com.google.gson.JsonObject;

final class WalletSizeRoutes {

    private WalletSizeRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetWalletsizeapiByMobilenumber", WalletSizeRoutes::walletSize);
    }

    /**
     * GetWalletsizeapiByMobilenumber (JSON MobileNumber, Simid, MSID, OSType, OTP): Code 200, Data = JSON text
     * Maximumwalletsize, Perdaylimitamount, Monthlimitamount, Perdayremaingamount, Permonthremaingamount
     * (remaining = limit - sent, not below 0); 306 no wallet.
     */
    static StubServer.Reply walletSize(StubServer.Request request, Store store) {
        String mobile = Conventions.field(Conventions.json(request), "MobileNumber");
        Store.Account account = store.account(mobile);
        if (account == null) {
            return Conventions.envelope(306, "Invalid Mobile Number", null);
        }
        Store.PaymentRules rules = store.paymentRules();
        JsonObject size = new JsonObject();
        size.addProperty("Maximumwalletsize", Conventions.amount(rules.maxWalletSize));
        size.addProperty("Perdaylimitamount", Conventions.amount(rules.dailyLimit));
        size.addProperty("Monthlimitamount", Conventions.amount(rules.monthlyLimit));
        size.addProperty("Perdayremaingamount", Conventions.amount(Math.max(0, rules.dailyLimit - store.sentToday(account.mobile))));
        size.addProperty("Permonthremaingamount", Conventions.amount(Math.max(0, rules.monthlyLimit - store.sentThisMonth(account.mobile))));
        return Conventions.envelope(200, "Success", size.toString());
    }
}
