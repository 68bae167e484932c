/*
 * Routes of the stand-in server (see StubServer) for a merchant's safety cashiers (sub-cashiers, the app's "dummy
 * merchants"; safetyCashierModule.SafetyCashier): RetrieveDummy (the merchant's cashiers), ApproveDummy,
 * RestService.svc/UpdateEmailIdByAccountNumber (a cashier's e-mail addresses), SendOtp, and the ";requesttype"
 * MERCHANTLIST (the cashiers' ACTIVE / INACTIVE status), MERCHANTSTATUS (switch it) and DUMMYWALLETCONFIG (a cashier's
 * self-wallet switch). RetrieveDummy also answers the merchant configuration's dummy wallet list (the app's
 * postDefaultSettings). The cashiers are the store's "cashiers" (seed.json): {"Merchant", "ID", "Name", "PhoneNumber",
 * "Status" (0 pending, 1 approved), "NRC", "EmailId", "Active", "OtpSent", "SelfWallet"}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CashierRoutes {

    private CashierRoutes() {
    }

    static void register(StubServer server) {
        server.route("RetrieveDummy", CashierRoutes::cashiers);
        server.route("ApproveDummy", CashierRoutes::approve);
        server.route("UpdateEmailIdByAccountNumber", CashierRoutes::emails);
        server.route("SendOtp", CashierRoutes::sendOtp);
        server.route("requesttype=MERCHANTLIST", CashierRoutes::merchantList);
        server.route("requesttype=MERCHANTSTATUS", CashierRoutes::merchantStatus);
        server.route("requesttype=DUMMYWALLETCONFIG", CashierRoutes::walletConfig);
        // OKDollar/GetCategoryApi (face pay's DepositFragment, PayToPresenter.fetchLimits): the agent's deposit limits.
        server.route("GetCategoryApi", CashierRoutes::depositLimits);
    }

    /** The smallest face-pay deposit an agent takes. */
    static final double DEPOSIT_MINIMUM = 1000;

    /**
     * POST {DestinationNo, SourceNo, TransType}: {"code":200,"message":"Success","data":{MercantName (DestinationNo's
     * account name, "" for a number without a wallet), ProfilePic, MinimumAmount, MaximumWithoutFaceAmount (the agent
     * SourceNo's cash-in limit), MaximumFaceAmount (its cash-out limit)}}; code 403 when SourceNo is no cash agent.
     */
    static StubServer.Reply depositLimits(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account agent = store.account(Conventions.field(body, "SourceNo"));
        Store.Account looked = store.account(Conventions.field(body, "DestinationNo"));
        int code = agent == null || !"AGENT".equals(agent.accountType) ? 403 : 200;
        JsonObject reply = Conventions.object("code", code, "message", code == 200 ? "Success" : "Not an agent");
        if (code == 200) {
            reply.add("data", Conventions.object("MercantName", looked == null ? "" : looked.name, "ProfilePic", "",
                    "MinimumAmount", Conventions.amount(DEPOSIT_MINIMUM),
                    "MaximumWithoutFaceAmount", Conventions.amount(agent.cashInLimit),
                    "MaximumFaceAmount", Conventions.amount(agent.cashOutLimit)));
        }
        return StubServer.Reply.json(reply.toString());
    }

    private static List<JsonObject> cashiersOf(Store store, String merchant) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cashier : store.cashiers) {
            if (Conventions.mobile(cashier.get("Merchant").getAsString()).equals(merchant)) {
                list.add(cashier);
            }
        }
        return list;
    }

    /** The merchant's cashier of this ID or number. */
    static JsonObject cashier(Store store, String merchant, String number) {
        for (JsonObject cashier : cashiersOf(store, merchant)) {
            if (cashier.get("ID").getAsString().equals(number)
                    || Conventions.mobile(cashier.get("PhoneNumber").getAsString()).equals(Conventions.mobile(number))) {
                return cashier;
            }
        }
        return null;
    }

    /**
     * GET MobileNumber (the merchant), Simid, MSID: Code 200, Data = JSON text {"DummyProfile": [the merchant's
     * cashiers: ID, Name, PhoneNumber, Status, NRC, EmailId], "EmailList": [{DummyMerOkAccNum, EmailId}]}; 306 for a
     * number without a wallet.
     */
    static StubServer.Reply cashiers(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account merchant = store.account(Conventions.value(q, "MobileNumber"));
        if (merchant == null) {
            return Conventions.envelope(306, "Invalid Mobile Number", null);
        }
        JsonArray profiles = new JsonArray();
        JsonArray emails = new JsonArray();
        for (JsonObject cashier : cashiersOf(store, merchant.mobile)) {
            profiles.add(Conventions.object("ID", cashier.get("ID").getAsString(),
                    "Name", cashier.get("Name").getAsString(),
                    "PhoneNumber", cashier.get("PhoneNumber").getAsString(),
                    "Status", cashier.get("Status").getAsInt(),
                    "NRC", cashier.has("NRC") ? cashier.get("NRC").getAsString() : ""));
            if (cashier.has("EmailId") && !cashier.get("EmailId").getAsString().isEmpty()) {
                emails.add(Conventions.object("DummyMerOkAccNum", cashier.get("PhoneNumber").getAsString(),
                        "EmailId", cashier.get("EmailId").getAsString()));
            }
        }
        JsonObject data = Conventions.object("DummyProfile", profiles, "EmailList", emails);
        return Conventions.envelope(200, "Success", data.toString());
    }

    /**
     * GET MobileNumber (merchant), DummyMerchantMobileNumber (the cashier's ID, as SafetyCashier sends it, or number):
     * the cashier approved (Status 1), Code 200; 404 no such cashier.
     */
    static StubServer.Reply approve(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        JsonObject cashier = cashier(store, Conventions.mobile(Conventions.value(q, "MobileNumber")),
                Conventions.value(q, "DummyMerchantMobileNumber"));
        if (cashier == null) {
            return Conventions.envelope(404, "Dummy merchant not found", null);
        }
        cashier.addProperty("Status", 1);
        return Conventions.envelope(200, "Success", null);
    }

    /**
     * POST {"Login": {MobileNumber (merchant) ...}, "EmailIdList": [{OkAccNumber, EmailId, ExistingEmailId}]}: each
     * entry's address kept for the merchant's cashier of OkAccNumber (or, without one, for every cashier of the merchant
     * whose address was ExistingEmailId); Code 200 "Success", 404 when no entry names a cashier of the merchant.
     */
    static StubServer.Reply emails(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String merchant = Conventions.mobile(Conventions.field(body, "MobileNumber"));
        int kept = 0;
        JsonArray list = body.has("EmailIdList") && body.get("EmailIdList").isJsonArray()
                ? body.getAsJsonArray("EmailIdList") : new JsonArray();
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            String number = Conventions.field(entry, "OkAccNumber");
            String existing = Conventions.field(entry, "ExistingEmailId");
            for (JsonObject cashier : cashiersOf(store, merchant)) {
                boolean named = number.isEmpty()
                        ? !existing.isEmpty() && cashier.has("EmailId") && existing.equals(cashier.get("EmailId").getAsString())
                        : Conventions.mobile(number).equals(Conventions.mobile(cashier.get("PhoneNumber").getAsString()));
                if (named) {
                    cashier.addProperty("EmailId", Conventions.field(entry, "EmailId"));
                    kept++;
                }
            }
        }
        return kept == 0 ? Conventions.envelope(404, "Dummy merchant not found", null)
                : Conventions.envelope(200, "Success", null);
    }

    /** GET MobileNumber (merchant), DummyMerchantMobileNumber: an OTP sent to the approved cashier (OtpSent); 404 otherwise. */
    static StubServer.Reply sendOtp(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        JsonObject cashier = cashier(store, Conventions.mobile(Conventions.value(q, "MobileNumber")),
                Conventions.value(q, "DummyMerchantMobileNumber"));
        if (cashier == null || cashier.get("Status").getAsInt() != 1) {
            return Conventions.envelope(404, "Dummy merchant not found", null);
        }
        cashier.addProperty("OtpSent", true);
        return Conventions.envelope(200, "Success", null);
    }

    /** MERCHANTLIST (agentcode, pin, securetoken): resultcode 0 and one record per approved cashier (mobileno, status). */
    static StubServer.Reply merchantList(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", ""));
        String refused = AccessRoutes.refusal(account, p);
        if (refused != null) {
            return Conventions.estel("MERCHANTLIST", Conventions.fieldsOf("resultcode", refused,
                    "resultdescription", "929".equals(refused) ? "Invalid Secure Token" : AccessRoutes.description(refused)));
        }
        List<Map<String, String>> records = new ArrayList<>();
        for (JsonObject cashier : cashiersOf(store, account.mobile)) {
            if (cashier.get("Status").getAsInt() == 1) {
                records.add(Conventions.fieldsOf("mobileno", cashier.get("PhoneNumber").getAsString(),
                        "status", cashier.has("Active") && cashier.get("Active").getAsBoolean() ? "ACTIVE" : "INACTIVE"));
            }
        }
        return Conventions.estelRecords("MERCHANTLIST", Conventions.fieldsOf("resultcode", "0",
                "resultdescription", "Transaction Successful", "agentcode", account.mobile), records);
    }

    /** MERCHANTSTATUS (agentcode, pin, securetoken, destination, status ACTIVE / INACTIVE): resultcode 0, the status kept; 17 no such cashier. */
    static StubServer.Reply merchantStatus(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", ""));
        String refused = AccessRoutes.refusal(account, p);
        if (refused != null) {
            return Conventions.estel("MERCHANTSTATUS", Conventions.fieldsOf("resultcode", refused,
                    "resultdescription", "929".equals(refused) ? "Invalid Secure Token" : AccessRoutes.description(refused)));
        }
        JsonObject cashier = cashier(store, account.mobile, p.getOrDefault("destination", ""));
        if (cashier == null || cashier.get("Status").getAsInt() != 1) {
            return Conventions.estel("MERCHANTSTATUS", Conventions.fieldsOf("resultcode", "17",
                    "resultdescription", "Invalid destination"));
        }
        cashier.addProperty("Active", "ACTIVE".equalsIgnoreCase(p.getOrDefault("status", "")));
        return Conventions.estel("MERCHANTSTATUS", Conventions.fieldsOf("resultcode", "0",
                "resultdescription", "Transaction Successful", "agentcode", account.mobile,
                "destination", cashier.get("PhoneNumber").getAsString()));
    }

    /**
     * DUMMYWALLETCONFIG (agentcode, securetoken, destination = an approved cashier's number, mode UPDATE, selfwallet F / T):
     * the cashier's "SelfWallet" kept; resultcode 0 and selfwallet as kept; "929" bad session token, "17" no such
     * approved cashier of the merchant (selfwallet as sent).
     */
    static StubServer.Reply walletConfig(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", ""));
        String self = p.getOrDefault("selfwallet", "");
        if (account == null || account.secureToken.isEmpty() || !account.secureToken.equals(p.getOrDefault("securetoken", ""))) {
            return Conventions.estel("DUMMYWALLETCONFIG", Conventions.fieldsOf("resultcode", "929",
                    "resultdescription", "Invalid Secure Token", "selfwallet", self));
        }
        JsonObject cashier = cashier(store, account.mobile, p.getOrDefault("destination", ""));
        if (cashier == null || cashier.get("Status").getAsInt() != 1) {
            return Conventions.estel("DUMMYWALLETCONFIG", Conventions.fieldsOf("resultcode", "17",
                    "resultdescription", "Invalid destination", "selfwallet", self));
        }
        cashier.addProperty("SelfWallet", self);
        return Conventions.estel("DUMMYWALLETCONFIG", Conventions.fieldsOf("resultcode", "0",
                "resultdescription", "Transaction Successful", "agentcode", account.mobile,
                "destination", cashier.get("PhoneNumber").getAsString(), "selfwallet", self));
    }
}
