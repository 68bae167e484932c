/*
 * Routes of the stand-in server (see StubServer) for the UAB wallet top-up (uab.activities.UABActivity, garteto.WalletApi
 * on ApiUrls.BASE_URL_UAB): v1/Wallet/BankDetails (the banks), v2/Wallet/VerifyWalletNumberV2 (the bank wallet of a
 * number), v2/Wallet/FeesCheckV2 (the fee of a top-up), v2/Wallet/BankWalletTopupV2 (the wallet account pays the amount
 * and fee, the bank wallet gets the amount). The banks are the store's "uabBanks" (seed.json): {"_id", "Name",
 * "Domain", "ProjectId", "Logo", "FeePercent", "Wallets": [{"BankAccountNumber", "Name", "NRCPassport", "Balance",
 * "Limit", "MinLimit", "BankUserType"}]}; fee checks and top-ups done are kept on the bank ("FeeChecks", "Topups").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UabRoutes {

    private UabRoutes() {
    }

    static void register(StubServer server) {
        server.route("BankDetails", UabRoutes::banks);
        server.route("VerifyWalletNumberV2", UabRoutes::verifyWallet);
        server.route("FeesCheckV2", UabRoutes::feesCheck);
        server.route("BankWalletTopupV2", UabRoutes::topup);
    }

    private static StubServer.Reply reply(int code, String message, Object data) {
        return StubServer.Reply.json(Conventions.object("code", code, "message", message, "data", data).toString());
    }

    private static JsonObject bank(Store store, String projectId) {
        for (JsonObject bank : store.uabBanks) {
            if (bank.get("ProjectId").getAsString().equals(projectId) || bank.get("_id").getAsString().equals(projectId)) {
                return bank;
            }
        }
        return null;
    }

    private static JsonObject wallet(JsonObject bank, String number) {
        if (bank == null) {
            return null;
        }
        for (JsonElement e : bank.getAsJsonArray("Wallets")) {
            if (digits(e.getAsJsonObject().get("BankAccountNumber").getAsString()).equals(digits(number))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A wallet number without its leading zeros ("09420000001" and "9420000001" are one number). */
    private static String digits(String number) {
        return number.trim().replaceFirst("^0+", "");
    }

    /** GET: code 200 and data = the banks (_id, Name, Domain, ProjectId, Logo). */
    static StubServer.Reply banks(StubServer.Request request, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject bank : store.uabBanks) {
            list.add(Conventions.object("_id", bank.get("_id").getAsString(), "Name", bank.get("Name").getAsString(),
                    "Domain", bank.get("Domain").getAsString(), "ProjectId", bank.get("ProjectId").getAsString(),
                    "Logo", bank.get("Logo").getAsString()));
        }
        return reply(200, "Success", list);
    }

    /**
     * POST {BankAccountNumber, OKNumber, ProjectId ...}: code 200 and data {Name, OKNumber, BankAccountNumber,
     * NRCPassport, Limit, MinLimit, BankUserType, UserType} of that bank's wallet; 404 no such wallet, 306 an OK
     * number without a wallet account.
     */
    static StubServer.Reply verifyWallet(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "OKNumber"));
        if (account == null) {
            return reply(306, "Invalid OK number", null);
        }
        JsonObject wallet = wallet(bank(store, Conventions.field(body, "ProjectId")), Conventions.field(body, "BankAccountNumber"));
        if (wallet == null) {
            return reply(404, "Wallet number not found", null);
        }
        return reply(200, "Success", Conventions.object("Name", wallet.get("Name").getAsString(),
                "OKNumber", account.mobile, "BankAccountNumber", wallet.get("BankAccountNumber").getAsString(),
                "NRCPassport", wallet.get("NRCPassport").getAsString(), "Limit", wallet.get("Limit").getAsString(),
                "MinLimit", wallet.get("MinLimit").getAsString(), "BankUserType", wallet.get("BankUserType").getAsString(),
                "UserType", 0));
    }

    /**
     * POST {WalletNumber (bank wallet), OKNumber, Amount, ProjectId ...}: code 200 and data {FeeAmount (amount x the
     * bank's FeePercent), OKFeeAmount, AgentFees ("0"), FeeTransactionId, FeeRefferenceId, TotalAmount (the amount: the
     * app adds the fees to it)}; 400 for an amount outside the wallet's MinLimit..Limit or whose amount + fee is above
     * the OK number's balance, 404 no such wallet, 306 an OK number without a wallet account.
     */
    static StubServer.Reply feesCheck(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject bank = bank(store, Conventions.field(body, "ProjectId"));
        JsonObject wallet = wallet(bank, Conventions.field(body, "WalletNumber", "BankMobileNumber"));
        if (wallet == null) {
            return reply(404, "Wallet number not found", null);
        }
        Store.Account account = store.account(Conventions.field(body, "OKNumber"));
        if (account == null) {
            return reply(306, "Invalid OK number", null);
        }
        double amount = Conventions.number(Conventions.field(body, "Amount").replace(",", ""));
        double fee = Math.round(amount * bank.get("FeePercent").getAsDouble()) / 100.0;
        if (amount < Conventions.number(wallet.get("MinLimit").getAsString())
                || amount > Conventions.number(wallet.get("Limit").getAsString())) {
            return reply(400, "Amount should be between " + wallet.get("MinLimit").getAsString() + " and "
                    + wallet.get("Limit").getAsString() + " ks", null);
        }
        if (amount + fee > account.balance) {
            return reply(400, "Insufficient balance", null);
        }
        if (!bank.has("FeeChecks")) {
            bank.add("FeeChecks", new JsonArray());
        }
        String reference = "F" + (bank.getAsJsonArray("FeeChecks").size() + 1);
        bank.getAsJsonArray("FeeChecks").add(Conventions.object("FeeRefferenceId", reference,
                "BankAccountNumber", wallet.get("BankAccountNumber").getAsString(), "Amount", amount, "Fee", fee));
        return reply(200, "Success", Conventions.object("FeeAmount", Conventions.amount(fee), "OKFeeAmount", "0",
                "AgentFees", "0", "FeeTransactionId", reference, "FeeRefferenceId", reference,
                "TotalAmount", Conventions.amount(amount)));
    }

    /**
     * POST {AppInfo {MobileNumber ...}, BankAcount {Amount, BankAccountNumber, ProjectId, FeeTransactionRefference,
     * Comments ...}}: the wallet account pays amount + the fee of that fee check, the bank wallet gets the amount, kept
     * as a transaction of the account (PAYTO to "UAB:{ProjectId}:{BankAccountNumber}", the comments sent) that its
     * statement lists; code 200 and data {ProjectId, OkTransactionId (that transaction), BankAccountNumber,
     * BankTransactionId, Amount, RequestCts, ResponseCts, PreWallet, PostWallet, KickBack}. 400 for a fee check of
     * another wallet / amount or an amount + fee above the account's balance.
     */
    static StubServer.Reply topup(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject info = body.getAsJsonObject("AppInfo");
        JsonObject acc = body.getAsJsonObject("BankAcount");
        Store.Account account = store.account(Conventions.field(info, "MobileNumber"));
        JsonObject bank = bank(store, Conventions.field(acc, "ProjectId"));
        JsonObject wallet = wallet(bank, Conventions.field(acc, "BankAccountNumber"));
        if (account == null || wallet == null) {
            return reply(404, "Wallet number not found", null);
        }
        double amount = Conventions.number(Conventions.field(acc, "Amount").replace(",", ""));
        JsonObject check = null;
        if (bank.has("FeeChecks")) {
            for (JsonElement e : bank.getAsJsonArray("FeeChecks")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("FeeRefferenceId").getAsString().equals(Conventions.field(acc, "FeeTransactionRefference", "TransactionId"))
                        && c.get("BankAccountNumber").getAsString().equals(wallet.get("BankAccountNumber").getAsString())
                        && c.get("Amount").getAsDouble() == amount) {
                    check = c;
                }
            }
        }
        if (check == null) {
            return reply(400, "Fees check not found", null);
        }
        double fee = check.get("Fee").getAsDouble();
        if (amount + fee > account.balance) {
            return reply(400, "Insufficient balance", null);
        }
        double before = account.balance;
        Store.Transaction done = store.transfer("PAYTO", account.mobile, "UAB:" + bank.get("ProjectId").getAsString() + ":"
                + wallet.get("BankAccountNumber").getAsString(), amount, fee, Conventions.field(acc, "Comments"));
        String time = Conventions.time(done.time);
        wallet.addProperty("Balance", wallet.get("Balance").getAsDouble() + amount);
        if (!bank.has("Topups")) {
            bank.add("Topups", new JsonArray());
        }
        String id = done.id;
        bank.getAsJsonArray("Topups").add(Conventions.object("OkTransactionId", id, "OKNumber", account.mobile,
                "BankAccountNumber", wallet.get("BankAccountNumber").getAsString(), "Amount", amount, "Fee", fee));
        bank.getAsJsonArray("FeeChecks").remove(check);
        return reply(200, "Success", Conventions.object("ProjectId", bank.get("ProjectId").getAsString(),
                "OkTransactionId", id, "BankAccountNumber", wallet.get("BankAccountNumber").getAsString(),
                "BankTransactionId", "B" + id, "Amount", Conventions.amount(amount), "RequestCts", time,
                "ResponseCts", time, "PreWallet", Conventions.amount(before), "PostWallet", Conventions.amount(account.balance),
                "KickBack", "0"));
    }
}
