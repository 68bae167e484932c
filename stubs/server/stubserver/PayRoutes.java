/*
 * Routes of the stand-in server (see StubServer) for paying / transferring to a wallet (PayTo, multi-payment, and
 * the top-up payment to an operator's merchant wallet): ";requesttype=AGENTINFO" (is the receiver registered),
 * ";requesttype=FEELIMITKICKBACKINFO" and its list form RestService.svc/MultiCashBack (fee, daily limit, cash-back),
 * and the transfer itself, RestService.svc/AddSuccessTransaction and AddSuccessTransactionList. Balances move in the
 * Store and every transfer is kept there.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class PayRoutes {

    /** The text the app reads as "this receiver gives no cash-back". */
    static final String NO_KICKBACK = "Kick-Back Rules Not Define";
    /** The texts the pay screens show their own warnings for. */
    static final String DAILY_LIMIT = "You exceed daily transaction limit to personal account.";

    private PayRoutes() {
    }

    static void register(StubServer server) {
        server.route("requesttype=AGENTINFO", PayRoutes::agentInfo);
        server.route("requesttype=FEELIMITKICKBACKINFO", PayRoutes::feeLimit);
        server.route("MultiCashBack", PayRoutes::multiCashBack);
        server.route("AddSuccessTransaction", PayRoutes::transfer);
        server.route("AddSuccessTransactionList", PayRoutes::transferList);
    }

    /**
     * AGENTINFO (agentcode = the number asked about, securetoken of the one asking): resultcode "0" with the
     * receiver's name and type when the number has a wallet; "2" when not; "929" for a token of no session.
     */
    static StubServer.Reply agentInfo(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account asked = store.account(p.getOrDefault("agentcode", ""));
        String code = store.accountOfToken(p.getOrDefault("securetoken", "")) == null ? "929" : asked == null ? "2" : "0";
        return Conventions.estel("AGENTINFO", Conventions.fieldsOf(
                "resultcode", code,
                "resultdescription", code.equals("0") ? "Transaction Successful"
                        : code.equals("2") ? "Agent not registered" : AccessRoutes.description(code),
                "agentcode", p.get("agentcode"),
                "agentname", code.equals("0") ? asked.name : "",
                "agenttype", code.equals("0") ? asked.accountType : "",
                "responsects", Conventions.time(System.currentTimeMillis())));
    }

    /** FEELIMITKICKBACKINFO (amount, pin, securetoken, transtype, destination, agentcode = payer). */
    static StubServer.Reply feeLimit(StubServer.Request request, Store store) {
        return StubServer.Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + feeLimitXml(Conventions.signedParams(request), store));
    }

    /**
     * MultiCashBack: {"CashBackRequestList":[{agentcode, amount, pin, destination, securetoken, transtype}], "Login"}
     * -> a JSON array, one {"Code":200,"Msg","Data":<FEELIMITKICKBACKINFO record>} per entry, in order.
     */
    static StubServer.Reply multiCashBack(StubServer.Request request, Store store) {
        JsonArray replies = new JsonArray();
        JsonElement list = Conventions.json(request).get("CashBackRequestList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement entry : list.getAsJsonArray()) {
                Map<String, String> p = new LinkedHashMap<>();
                for (String name : new String[]{"agentcode", "amount", "pin", "destination", "securetoken", "transtype"}) {
                    p.put(name, entry.isJsonObject() ? Conventions.field(entry.getAsJsonObject(), name) : "");
                }
                replies.add(Conventions.envelopeObject(200, "Success", feeLimitXml(p, store)));
            }
        }
        return StubServer.Reply.json(replies.toString());
    }

    /**
     * The fee, limit and cash-back of a payment: resultcode "0" with limittype "No Limit Reached", or the daily-limit
     * text when the payer's transfers of today and this amount pass the limit; refused "929" (session), "60" (PIN),
     * "2" (receiver has no wallet), "3" (amount).
     */
    private static String feeLimitXml(Map<String, String> p, Store store) {
        Store.Account payer = store.account(p.getOrDefault("agentcode", ""));
        Store.Account receiver = store.account(p.getOrDefault("destination", ""));
        double amount = Conventions.number(p.get("amount"));
        String code = AccessRoutes.refusal(payer, p);
        if (code == null) {
            code = receiver == null ? "2" : amount <= 0 ? "3" : "0";
        }
        Store.PaymentRules rules = store.paymentRules();
        boolean overLimit = code.equals("0") && store.sentToday(payer.mobile) + amount > rules.dailyLimit;
        String description = code.equals("0") ? (overLimit ? DAILY_LIMIT : "Transaction Successful")
                : code.equals("2") ? "Destination not registered" : code.equals("3") ? "Invalid amount"
                : AccessRoutes.description(code);
        return Conventions.estelXml("FEELIMITKICKBACKINFO", Conventions.fieldsOf(
                "resultcode", code,
                "resultdescription", description,
                "agentcode", payer == null ? p.get("agentcode") : payer.mobile,
                "source", payer == null ? p.get("agentcode") : payer.mobile,
                "destination", receiver == null ? p.get("destination") : receiver.mobile,
                "agentname", receiver == null ? "" : receiver.name,
                "amount", amount <= 0 ? p.get("amount") : Conventions.amount(amount),
                "transtype", p.get("transtype"),
                "fee", Conventions.amount(rules.fee),
                "limit", Conventions.amount(rules.dailyLimit),
                "limittype", overLimit ? "Daily Limit Reached" : "No Limit Reached",
                "kickback", kickback(store, receiver, amount),
                "requestcts", Conventions.time(System.currentTimeMillis())));
    }

    /**
     * The cash-back a payment to the receiver earns: its active kick-back slab whose range holds the amount, by the
     * slab's type (Fixed: the slab's amount; Percentage: that percent of the payment; R: the slab's amount per peramt
     * paid, in proportion); else the receiver's flat kickbackPercent; else NO_KICKBACK.
     */
    private static String kickback(Store store, Store.Account receiver, double amount) {
        if (receiver == null || amount <= 0) {
            return NO_KICKBACK;
        }
        synchronized (store) {
            for (Store.KickbackSlab s : store.kickbackSlabs) {
                if (s.merchant.equals(receiver.mobile) && "Active".equalsIgnoreCase(s.status)
                        && amount >= s.minRange && amount <= s.maxRange) {
                    double earned = s.type.equals("Fixed") ? s.amount
                            : s.type.equals("Percentage") ? amount * s.amount / 100
                            : s.perAmount > 0 ? amount * s.amount / s.perAmount : 0;
                    return Conventions.amount(Math.round(earned * 100) / 100.0);
                }
            }
        }
        return receiver.kickbackPercent <= 0 ? NO_KICKBACK
                : Conventions.amount(Math.round(amount * receiver.kickbackPercent) / 100.0);
    }

    /** AddSuccessTransaction: one Trans_SuccessTransaction -> {"Code","Msg","Data":<PAYTO record>}. */
    static StubServer.Reply transfer(StubServer.Request request, Store store) {
        return StubServer.Reply.json(pay(Conventions.json(request), store).toString());
    }

    /** AddSuccessTransactionList: a JSON array of Trans_SuccessTransaction -> an array of replies, in order. */
    static StubServer.Reply transferList(StubServer.Request request, Store store) {
        JsonArray replies = new JsonArray();
        for (JsonElement item : Conventions.jsonArray(request)) {
            replies.add(pay(item.isJsonObject() ? item.getAsJsonObject() : new JsonObject(), store));
        }
        return StubServer.Reply.json(replies.toString());
    }

    /**
     * One payment (lTransactions: MobileNumber, Password, SecureToken, Destination, Amount, TransactionType,
     * Comments): Code 200 and Data the transaction record (resultcode "0", transid, walletbalance ...); refused
     * with Code 929 (session), 302 (PIN), 306 (payer or receiver without wallet), 400 (amount, balance, daily limit).
     */
    private static JsonObject pay(JsonObject body, Store store) {
        JsonElement t = body.get("lTransactions");
        JsonObject tx = t != null && t.isJsonObject() ? t.getAsJsonObject() : body;
        Store.Account payer = store.account(Conventions.field(tx, "MobileNumber"));
        Store.Account receiver = store.account(Conventions.field(tx, "Destination"));
        double amount = Conventions.number(Conventions.field(tx, "Amount"));
        double fee = store.paymentRules().fee;
        if (payer == null) {
            return Conventions.envelopeObject(306, "Mobile number is not registered", null);
        }
        if (payer.secureToken.isEmpty() || !payer.secureToken.equals(Conventions.field(tx, "SecureToken"))) {
            return Conventions.envelopeObject(929, "Invalid secure token", null);
        }
        if (!payer.password.equals(Conventions.field(tx, "Password"))) {
            return Conventions.envelopeObject(302, "Invalid PIN", null);
        }
        if (receiver == null) {
            return Conventions.envelopeObject(306, "Destination not registered", null);
        }
        amount = OfferRoutes.payable(tx, store, receiver.mobile, amount);
        if (amount > 0 && store.sentToday(payer.mobile) + amount > store.paymentRules().dailyLimit) {
            return Conventions.envelopeObject(400, DAILY_LIMIT, null);
        }
        String type = Conventions.field(tx, "TransactionType");
        String comments = Conventions.field(tx, "Comments");
        double before = payer.balance;
        Store.Transaction done;
        try {
            done = store.transfer(type, payer.mobile, receiver.mobile, amount, fee, comments);
            LoyaltyRoutes.creditBought(store, done);
            OfferRoutes.used(tx, store, done);
        } catch (RuntimeException e) {
            return Conventions.envelopeObject(400, e.getMessage(), null);
        }
        String kickback = kickback(store, receiver, amount);
        if (!kickback.equals(NO_KICKBACK)) {
            store.creditKickback(payer, Double.parseDouble(kickback));
        }
        return Conventions.envelopeObject(200, "Transaction Successful", record(type, done, payer, receiver, before,
                kickback.equals(NO_KICKBACK) ? "0" : kickback));
    }

    /** The transaction record the app parses (TransationModel): one element per field it reads. */
    static String record(String type, Store.Transaction done, Store.Account payer, Store.Account receiver,
                         double balanceBefore, String kickback) {
        String comments;
        try {
            comments = java.net.URLEncoder.encode(done.comments == null ? "" : done.comments, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            comments = "";
        }
        return Conventions.estelXml(type, Conventions.fieldsOf(
                "resultcode", "0",
                "resultdescription", "Transaction Successful",
                "transid", done.id,
                "transtype", type,
                "source", payer.mobile,
                "destination", done.destination,
                "agentname", receiver == null ? "" : receiver.name,
                "amount", Conventions.amount(done.amount),
                "fee", Conventions.amount(done.fee),
                "prewalletbalance", Conventions.amount(balanceBefore),
                "walletbalance", Conventions.amount(payer.balance),
                "kickback", kickback,
                "loyaltypoints", LoyaltyRoutes.bought(done),
                "comments", comments,
                "responsects", Conventions.time(done.time)));
    }
}
