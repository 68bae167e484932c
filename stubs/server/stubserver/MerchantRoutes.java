/*
 * Routes of the stand-in server (see StubServer) for a merchant's kick-back (cash-back) set-up (AddKickBack):
 * ";requesttype=KICKBACKSLABS" with action "add" keeps a slab (Store.kickbackSlabs) for the merchant;
 * ";requesttype=VIEWSLABS" lists the merchant's slabs (ViewKickback).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MerchantRoutes {

    private MerchantRoutes() {
    }

    static void register(StubServer server) {
        server.route("requesttype=KICKBACKSLABS", MerchantRoutes::kickbackSlabs);
        server.route("requesttype=VIEWSLABS", MerchantRoutes::viewSlabs);
    }

    /**
     * VIEWSLABS (agentcode, pin, securetoken): resultcode 0, recordcount and, in <records>, one record per slab of the merchant
     * (minrange, maxrange, disbtype F fixed / P percentage / R ratio, peramt, amount, status ACTIVE); refused as
     * KICKBACKSLABS.
     */
    static StubServer.Reply viewSlabs(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", ""));
        String refused = AccessRoutes.refusal(account, p);
        if (refused != null) {
            return Conventions.estel("VIEWSLABS", Conventions.fieldsOf("resultcode", refused, "resultdescription", AccessRoutes.description(refused)));
        }
        List<Map<String, String>> records = new ArrayList<>();
        synchronized (store) {
            for (Store.KickbackSlab s : store.kickbackSlabs) {
                if (s.merchant.equals(account.mobile)) {
                    records.add(Conventions.fieldsOf("minrange", Conventions.amount(s.minRange), "maxrange", Conventions.amount(s.maxRange),
                            "disbtype", s.type.substring(0, 1), "peramt", Conventions.amount(s.perAmount),
                            "amount", Conventions.amount(s.amount), "status", "ACTIVE"));
                }
            }
        }
        return Conventions.estelRecords("VIEWSLABS", Conventions.fieldsOf("resultcode", "0", "resultdescription", "Transaction Successful",
                "agentcode", account.mobile, "recordcount", String.valueOf(records.size())), "records", records);
    }

    /**
     * KICKBACKSLABS (agentcode, pin, securetoken, action "add", minrange, maxrange, disbtype "Fixed"/"Percentage"/"R",
     * amount, peramt for "R"): resultcode 0 + resultdescription, the slab kept. Refused: 929 / 60 (session, PIN),
     * 3 bad range or amount, 4 the account is no merchant, 5 "Kick Back Slab OverLap" (the range meets a slab the
     * merchant has), 7 other action.
     */
    static StubServer.Reply kickbackSlabs(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", ""));
        String refused = AccessRoutes.refusal(account, p);
        if (refused != null) {
            return reply(refused, AccessRoutes.description(refused), p);
        }
        if (!"add".equalsIgnoreCase(p.getOrDefault("action", ""))) {
            return reply("7", "Action not supported", p);
        }
        if (!"MER".equalsIgnoreCase(account.accountType) && !"ADVMER".equalsIgnoreCase(account.accountType)) {
            return reply("4", "Kick-Back is for merchant accounts", p);
        }
        double min = Conventions.number(p.get("minrange"));
        double max = Conventions.number(p.get("maxrange"));
        double amount = Conventions.number(p.get("amount"));
        String type = p.getOrDefault("disbtype", "");
        if (min < 0 || max <= min || amount <= 0 || !(type.equals("Fixed") || type.equals("Percentage") || type.equals("R"))
                || (type.equals("Percentage") && amount > 100)) {
            return reply("3", "Invalid Kick Back Slab", p);
        }
        synchronized (store) {
            for (Store.KickbackSlab s : store.kickbackSlabs) {
                if (s.merchant.equals(account.mobile) && min <= s.maxRange && s.minRange <= max) {
                    return reply("5", "Kick Back Slab OverLap", p);
                }
            }
            Store.KickbackSlab slab = new Store.KickbackSlab();
            slab.id = String.valueOf(store.kickbackSlabs.size() + 1);
            slab.merchant = account.mobile;
            slab.minRange = min;
            slab.maxRange = max;
            slab.type = type;
            slab.amount = amount;
            slab.perAmount = type.equals("R") ? Conventions.number(p.get("peramt")) : 0;
            store.kickbackSlabs.add(slab);
        }
        return reply("0", "Kick Back Slab Added", p);
    }

    private static StubServer.Reply reply(String code, String description, Map<String, String> p) {
        return Conventions.estel("KICKBACKSLABS", Conventions.fieldsOf(
                "resultcode", code, "resultdescription", description, "agentcode", p.getOrDefault("agentcode", "")));
    }
}
