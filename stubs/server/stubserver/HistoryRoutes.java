/*
 * Routes of the stand-in server (see StubServer) for the transaction history the report screens read:
 * ";requesttype=TRANSINFO" answers with the account's transactions kept in the Store, one <record> each, in the
 * form com.melvivia.digitalkyats.model.TransationInfoModel parses. The add/withdraw report (AddWithdrawReportActivity)
 * reads the number's counter deposits (seed "counterDeposits") from CounterDeposit/deposits/phonenumber/{number}, the
 * cash-in/out report (CashInCashOutReport) its cash transfers with agents (seed "cashTransfers") from ListCashTransferReport.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HistoryRoutes {

    private HistoryRoutes() {
    }

    static void register(StubServer server) {
        server.route("requesttype=TRANSINFO", HistoryRoutes::transInfo);
        server.route("phonenumber/*", HistoryRoutes::counterDeposits);
        server.route("ListCashTransferReport", HistoryRoutes::cashTransfers);
    }

    /**
     * TRANSINFO (agentcode, pin, securetoken, startindex, lastindex, datefrom): resultcode "0", recordcount and the
     * records from startindex (0 = newest) up to lastindex (a lastindex not above startindex is taken as the number
     * of records), only those after datefrom ("yyyy-MM-dd HH:mm:ss") when sent. Refused "60" for a wrong PIN and
     * "929" for a session token that is not the account's (the received-money screen sends none: the PIN then
     * suffices).
     */
    static StubServer.Reply transInfo(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", ""));
        String refused = account == null ? "929"
                : p.containsKey("securetoken") ? AccessRoutes.refusal(account, p)
                : !account.password.equals(p.getOrDefault("pin", "")) ? "60" : null;
        if (refused != null) {
            return Conventions.estel("TRANSINFO", Conventions.fieldsOf(
                    "resultcode", refused,
                    "resultdescription", AccessRoutes.description(refused),
                    "agentcode", p.get("agentcode")));
        }
        long after = after(p.getOrDefault("datefrom", ""));
        List<Store.Transaction> all = new ArrayList<>();
        for (Store.Transaction t : store.transactionsOf(account.mobile)) {
            if (t.time > after) {
                all.add(t);
            }
        }
        int start = Math.max(0, (int) Conventions.number(p.get("startindex")));
        int last = (int) Conventions.number(p.get("lastindex"));
        int end = Math.min(all.size(), last > start ? last : start + Math.max(0, last));
        List<Map<String, String>> records = new ArrayList<>();
        for (int i = start; i < end; i++) {
            records.add(record(all.get(i), account));
        }
        return Conventions.estelRecords("TRANSINFO", Conventions.fieldsOf(
                "resultcode", "0",
                "resultdescription", "Transaction Successful",
                "agentcode", account.mobile,
                "recordcount", String.valueOf(records.size()),
                "responsects", Conventions.time(System.currentTimeMillis())), records);
    }

    /**
     * One transaction as the account sees it: acctranstype "Dr" when it paid, "Cr" when it received; source = the
     * account, destination = the other party (the payer of a "Cr": the report screens look the row's contact up by
     * destination and keep it as the received-money sender); walletbalance = its balance after. The parser copies the last text read into an element without text, so every element has
     * text except comments, which comes right after fee (the parser empties its text there).
     */
    private static Map<String, String> record(Store.Transaction t, Store.Account account) {
        boolean paid = t.source.equals(account.mobile);
        String comments;
        try {
            comments = java.net.URLEncoder.encode(t.comments == null ? "" : t.comments, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            comments = "";
        }
        return Conventions.fieldsOf(
                "transid", t.id,
                "transtype", t.type == null || t.type.isEmpty() ? "PAYTO" : t.type,
                "source", account.mobile,
                "destination", paid ? t.destination : t.source,
                "amount", Conventions.amount(t.amount),
                "acctranstype", paid ? "Dr" : "Cr",
                "walletbalance", Conventions.amount(paid ? t.sourceBalance : t.destinationBalance),
                "responsects", Conventions.time(t.time),
                "resultcode", "0",
                "resultdescription", "Transaction Successful",
                "fee", Conventions.amount(paid ? t.fee : 0),
                "comments", comments);
    }

    private static long after(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }

    /** The client pair whose hmac the add/withdraw report sends to "token" before asking for the deposits. */
    static final String DEPOSIT_REPORT_TOKEN_DATA = "Siv2kPPGfV8nW38mrOrTnD==";
    static final String DEPOSIT_REPORT_TOKEN_KEY = "ioGCWPBh1EhPHZ6OvYTQRLDec6/RjvtUTkhjeGsxZld5S29RMFRsR2hQSVZKUUZlc3VKRVROUVZyNkxwVUtSQjFLd211MzhWSEdjeDlRQzdDN0Ywc2FDazRTaTNINnZXOEdlOGVkdXp3eDdOdmNXYjRPblhGYVRhSUxyYlVFTkxVRnoyd0Rkak1RRTRjenliNkg5M1RZUmh4RDBTdlNlcmt2MnFuZG8wdURLeldaN1NYUWZORlUyNnhSRnROS3k0dldVcjZJeWRkSklQTmNLWEZoNWV4UW1RMjYyVlg0bmtQUURBRlFXT2NCdTVMbnNWSHJvcFBUR2V0RXlBUWNGaWdpOTdZSlN5THFDdmdxRVBOZ09wUTdVNTQ3ODU0YzgzLWQ2ZDAtNDRiMS1iMDVjLTgwY2Q2OWMyZjk5Ng==";

    /**
     * GET CounterDeposit/deposits/phonenumber/{number}, Authorization: bearer <token>: the deposits whose
     * CustomerPhoneNumber is that number (any form), as a JSON array in the keys the report reads; 401 without a token.
     */
    static StubServer.Reply counterDeposits(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return new StubServer.Reply(401, "application/json", "{\"Message\":\"Authorization has been denied\"}");
        }
        String number = Conventions.mobile(request.path.substring(request.path.lastIndexOf('/') + 1));
        JsonArray found = new JsonArray();
        for (JsonElement d : JsonParser.parseReader(new InputStreamReader(HistoryRoutes.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("counterDeposits")) {
            if (Conventions.mobile(d.getAsJsonObject().get("CustomerPhoneNumber").getAsString()).equals(number)) {
                found.add(d);
            }
        }
        return StubServer.Reply.json(found.toString());
    }

    /** POST {CountryCode, PhoneNumber}: {"Content": the cash transfers the number requested or received}. */
    static StubServer.Reply cashTransfers(StubServer.Request request, Store store) {
        String number = Conventions.mobile(Conventions.field(Conventions.json(request), "PhoneNumber"));
        JsonArray found = new JsonArray();
        for (JsonElement t : JsonParser.parseReader(new InputStreamReader(HistoryRoutes.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("cashTransfers")) {
            if (Conventions.mobile(t.getAsJsonObject().get("RequesterPhoneNumber").getAsString()).equals(number)
                    || Conventions.mobile(t.getAsJsonObject().get("ReceiverPhoneNumber").getAsString()).equals(number)) {
                found.add(t);
            }
        }
        com.google.gson.JsonObject reply = new com.google.gson.JsonObject();
        reply.add("Content", found);
        return StubServer.Reply.json(reply.toString());
    }
}
