/*
 * Routes of the stand-in server (see StubServer) for requesting money and splitting a bill:
 * RestService.svc/RequestMoney keeps a request (the body is the app's garteto.TransactionDetails2 as Gson writes it),
 * RestService.svc/RequestMoneyViewBySender lists the requests a number made, RequestMoneyViewByReciever those it is
 * asked to pay, filtered by status, kind and RequestModuleType (1 = split bill) and paged; RequestMoneyStatusUpdate
 * rejects, cancels or restores a request, RemindRequestMoney reminds the payer, RequestMoneyPendingTopResult gives the
 * requester's latest pending request; ReceiveMoneyBlockUserBySourceNum blocks or unblocks a requester for a payer,
 * GetAllListOfBlockNumbersFromReqMoney lists the numbers a payer blocked. Requests and blocks live in the Store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RequestMoneyRoutes {

    /** The category of a split-bill share (AppConstants2.SplitBill); RequestModuleType 1 lists only these. */
    static final String SPLIT_BILL = "SplitBill";
    /** The text the app looks for to tell the payer has no wallet (RequestMoney.requestSuccess case 1). */
    static final String NO_WALLET = "Invalid Okdollar Account Number";
    /** The most reminders a request takes (the app itself stops at 3); refusals start "We are not allowing". */
    static final int MAX_REMINDERS = 3;
    /** The statuses in the order of the list entries' "count" (the tabs of the status screen). */
    private static final String[] STATUSES = {"Requested", "Accepted", "Rejected", "Cancelled"};

    private RequestMoneyRoutes() {
    }

    static void register(StubServer server) {
        server.route("RequestMoney", RequestMoneyRoutes::requestMoney);
        server.route("RequestMoneyViewBySender", (request, store) -> list(request, store, true));
        server.route("RequestMoneyViewByReciever", (request, store) -> list(request, store, false));
        server.route("RequestMoneyStatusUpdate", RequestMoneyRoutes::statusUpdate);
        server.route("RemindRequestMoney", RequestMoneyRoutes::remind);
        server.route("RequestMoneyPendingTopResult", RequestMoneyRoutes::pendingTop);
        server.route("ReceiveMoneyBlockUserBySourceNum", RequestMoneyRoutes::block);
        server.route("GetAllListOfBlockNumbersFromReqMoney", RequestMoneyRoutes::blockList);
        server.route("postById", RequestMoneyRoutes::walletCheck);
    }

    /**
     * RequestMoney (TransactionDetails2: headline = payer, subtitle = requester, footer = amount, description = remark,
     * recipient = category, sender = "PayTo"/"RECHARGE", locked + priority = schedule, owner = request date, source =
     * time, tags = attachments (the form's empty slots are not kept), memo = country code, verified = own number):
     * Code 200, Data = the request kept (same form, title = its id). Refused: 306 requester without wallet, 300 payer
     * without wallet (Msg NO_WALLET), 300 payer blocked the requester (Msg "You cannot request money ...", which the
     * app tests), 400 payer = requester or no amount.
     */
    static StubServer.Reply requestMoney(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account requester = store.account(text(body, "subtitle"));
        Store.Account payer = store.account(text(body, "headline"));
        double amount = Conventions.number(text(body, "footer"));
        if (requester == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if (payer == null) {
            return Conventions.envelope(300, NO_WALLET, null);
        }
        if (payer == requester) {
            return Conventions.envelope(400, "You cannot request money from your own number", null);
        }
        if (store.isBlocked(payer.mobile, requester.mobile)) {
            return Conventions.envelope(300, "You cannot request money from this number", null);
        }
        if (amount <= 0) {
            return Conventions.envelope(400, "Invalid amount", null);
        }
        Store.MoneyRequest r = new Store.MoneyRequest();
        r.requester = requester.mobile;
        r.payer = payer.mobile;
        r.amount = amount;
        r.remark = text(body, "description");
        r.category = text(body, "recipient");
        r.kind = text(body, "sender");
        r.scheduled = body.has("locked") && body.get("locked").getAsBoolean();
        r.frequency = body.has("priority") ? body.get("priority").getAsInt() : 0;
        r.requestDate = text(body, "owner");
        r.requestTime = text(body, "source");
        r.countryCode = text(body, "memo");
        r.ownNumber = body.has("verified") && body.get("verified").getAsBoolean();
        JsonElement tags = body.get("tags");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement tag : tags.getAsJsonArray()) {
                if (!tag.isJsonNull() && !tag.getAsString().isEmpty()) {
                    r.attachments.add(tag.getAsString());
                }
            }
        }
        store.addMoneyRequest(r);
        return Conventions.envelope(200, "Request sent", entry(r, payer, false));
    }

    /**
     * The lists (GET): MobileNumber, Limit, OffSet, RequestModuleType (1 = split-bill shares only, else the other
     * requests), optional FromDate/ToDate; by sender: RequestedMoneyStatus (Requested/Accepted/Rejected/All) and
     * RequestType (Normal = not scheduled, Scheduled, All); by receiver: Status and LocalTransType (ALL or a category).
     * Code 200, Data = JSON array of the requests (RequestMoney's Data form), newest first; 306 number without wallet.
     */
    static StubServer.Reply list(StubServer.Request request, Store store, boolean bySender) {
        Map<String, String> q = Conventions.query(request);
        Store.Account account = store.account(Conventions.value(q, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String status = Conventions.value(q, bySender ? "RequestedMoneyStatus" : "Status");
        String type = bySender ? Conventions.value(q, "RequestType") : "All";
        String category = bySender ? "ALL" : Conventions.value(q, "LocalTransType");
        boolean splitBill = Conventions.value(q, "RequestModuleType").equals("1");
        long from = day(Conventions.value(q, "FromDate"), 0);
        long to = day(Conventions.value(q, "ToDate"), Long.MAX_VALUE - 86400000L) + 86400000L;
        List<Store.MoneyRequest> matching = new ArrayList<>();
        for (Store.MoneyRequest r : store.moneyRequests(account.mobile, bySender)) {
            boolean ok = SPLIT_BILL.equalsIgnoreCase(r.category) == splitBill
                    && (status.isEmpty() || status.equalsIgnoreCase("All") || status.equalsIgnoreCase(r.status))
                    && (type.isEmpty() || type.equalsIgnoreCase("All") || type.equalsIgnoreCase(r.scheduled ? "Scheduled" : "Normal"))
                    && (category.isEmpty() || category.equalsIgnoreCase("ALL") || category.equalsIgnoreCase(r.category))
                    && r.created >= from && r.created < to;
            if (ok) {
                matching.add(r);
            }
        }
        int offset = Math.max(0, (int) Conventions.number(Conventions.value(q, "OffSet")));
        int limit = (int) Conventions.number(Conventions.value(q, "Limit"));
        int end = limit <= 0 ? matching.size() : Math.min(matching.size(), offset + limit);
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) {
            Store.MoneyRequest r = matching.get(i);
            page.add(entry(r, store.account(bySender ? r.payer : r.requester), store.isBlocked(r.payer, r.requester)));
        }
        return Conventions.envelope(200, "Success", page);
    }

    /**
     * RequestMoneyStatusUpdate (GET MobileNumber, RequestId, Status): "Rejected" by the payer or "Cancelled" by the
     * requester of a Requested request; "Requested" (undo) by either party of a Rejected or Cancelled one. Code 200,
     * Data = the request (list entry form). Refused: 306 no wallet, 404 no such request of the number, 400 other
     * status, 300 "We are not allowing ..." (the app's text test) when the request's status does not allow it.
     */
    static StubServer.Reply statusUpdate(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account account = store.account(Conventions.value(q, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String status = Conventions.value(q, "Status");
        synchronized (store) {
            Store.MoneyRequest r = store.moneyRequest(Conventions.value(q, "RequestId"));
            boolean requester = r != null && r.requester.equals(account.mobile);
            boolean payer = r != null && r.payer.equals(account.mobile);
            if (!requester && !payer) {
                return Conventions.envelope(404, "Request not found", null);
            }
            boolean allowed;
            if (status.equalsIgnoreCase("Rejected")) {
                allowed = payer && r.status.equals("Requested");
            } else if (status.equalsIgnoreCase("Cancelled")) {
                allowed = requester && r.status.equals("Requested");
            } else if (status.equalsIgnoreCase("Requested")) {
                allowed = r.status.equals("Rejected") || r.status.equals("Cancelled");
            } else {
                return Conventions.envelope(400, "Invalid status", null);
            }
            if (!allowed) {
                return Conventions.envelope(300, "We are not allowing to change a request that is " + r.status, null);
            }
            for (String known : STATUSES) {
                if (known.equalsIgnoreCase(status)) {
                    r.status = known;
                }
            }
            return Conventions.envelope(200, "Request " + r.status,
                    entry(r, store.account(requester ? r.payer : r.requester), store.isBlocked(r.payer, r.requester)));
        }
    }

    /**
     * RemindRequestMoney (GET MobileNumber = requester, id = RequestId; Source, Destination, Amount, Dates,
     * LocalTransactionType, TransactionType as the app has them): counts a reminder of a Requested request. Code 200,
     * Data = the request (its "amount" = reminders so far). Refused: 306 no wallet, 404 no such request of the number,
     * 300 "We are not allowing ..." when the request is no longer Requested or had MAX_REMINDERS reminders.
     */
    static StubServer.Reply remind(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account account = store.account(Conventions.value(q, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        synchronized (store) {
            Store.MoneyRequest r = store.moneyRequest(Conventions.value(q, "id", "RequestId"));
            if (r == null || !r.requester.equals(account.mobile)) {
                return Conventions.envelope(404, "Request not found", null);
            }
            if (!r.status.equals("Requested")) {
                return Conventions.envelope(300, "We are not allowing to remind a request that is " + r.status, null);
            }
            if (r.reminders >= MAX_REMINDERS) {
                return Conventions.envelope(300, "We are not allowing more than " + MAX_REMINDERS + " reminders", null);
            }
            r.reminders++;
            return Conventions.envelope(200, "Reminder sent",
                    entry(r, store.account(r.payer), store.isBlocked(r.payer, r.requester)));
        }
    }

    /**
     * RequestMoneyPendingTopResult (GET MobileNumber = requester, RequestModuleType (1 = split bill, else the
     * others), IsMynumber): Code 200, Data = JSON array with the number's newest Requested request made from its own
     * number (IsMynumber true) or for another number (false), or empty; 306 no wallet.
     */
    static StubServer.Reply pendingTop(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account account = store.account(Conventions.value(q, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        boolean ownNumber = Boolean.parseBoolean(Conventions.value(q, "IsMynumber"));
        boolean splitBill = Conventions.value(q, "RequestModuleType").equals("1");
        JsonArray top = new JsonArray();
        for (Store.MoneyRequest r : store.moneyRequests(account.mobile, true)) {
            if (r.status.equals("Requested") && r.ownNumber == ownNumber
                    && SPLIT_BILL.equalsIgnoreCase(r.category) == splitBill) {
                top.add(entry(r, store.account(r.payer), store.isBlocked(r.payer, r.requester)));
                break;
            }
        }
        return Conventions.envelope(200, "Success", top);
    }

    /**
     * ReceiveMoneyBlockUserBySourceNum (GET MobileNumber, IsBlocked, InitiatorNum = the payer, DesNum = the requester):
     * blocks (true) or unblocks (false) the requester for the payer. Code 200. Refused: 306 payer or requester
     * without wallet, 400 InitiatorNum not the number sending, 300 already blocked / not blocked.
     */
    static StubServer.Reply block(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account account = store.account(Conventions.value(q, "MobileNumber"));
        Store.Account requester = store.account(Conventions.value(q, "DesNum"));
        if (account == null || requester == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String initiator = Conventions.value(q, "InitiatorNum");
        if (!initiator.isEmpty() && store.account(initiator) != account) {
            return Conventions.envelope(400, "Invalid initiator number", null);
        }
        boolean blocked = Boolean.parseBoolean(Conventions.value(q, "IsBlocked"));
        if (!store.setBlocked(account.mobile, requester.mobile, blocked)) {
            return Conventions.envelope(300, blocked ? "Number is already blocked" : "Number is not blocked", null);
        }
        return Conventions.envelope(200, blocked ? "Number blocked" : "Number unblocked", null);
    }

    /**
     * GetAllListOfBlockNumbersFromReqMoney (GET MobileNumber = the payer, Limit, OffSet, RequestModuleType): Code 200,
     * Data = JSON array, latest block first, each a TransactionDetails2 in Gson names: subtitle = title = the blocked
     * number, headline = the payer, reference = its name, currency = its picture ("" ), cancelled = true (the
     * blocked-user row), pending = true (blocked), note ""; 306 no wallet.
     */
    static StubServer.Reply blockList(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account account = store.account(Conventions.value(q, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        List<String> blocked = store.blockedBy(account.mobile);
        int offset = Math.max(0, (int) Conventions.number(Conventions.value(q, "OffSet")));
        int limit = (int) Conventions.number(Conventions.value(q, "Limit"));
        int end = limit <= 0 ? blocked.size() : Math.min(blocked.size(), offset + limit);
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) {
            Store.Account other = store.account(blocked.get(i));
            page.add(Conventions.object(
                    "title", blocked.get(i),
                    "subtitle", blocked.get(i),
                    "headline", account.mobile,
                    "footer", "",
                    "reference", other == null ? "" : other.name,
                    "currency", "",
                    "tags", new JsonArray(),
                    "label", "Blocked",
                    "count", 0,
                    "pending", true,
                    "cancelled", true,
                    "note", ""));
        }
        return Conventions.envelope(200, "Success", page);
    }

    /**
     * postById (POST, query value1 = a number in any form): the wallet check the request form makes on the
     * number it is to ask (RequestMoney request code 6600), and the bank-counter deposit's account look-up (BankCounterService
     * code 21: AccountType, MercantName, BusinessName). Code 200, Data = {"MobileNumber", "Name", ...} when
     * the number has a wallet; 300 "Invalid Okdollar Account Number" when it has none.
     */
    static StubServer.Reply walletCheck(StubServer.Request request, Store store) {
        Store.Account account = store.account(Conventions.value(Conventions.query(request), "value1"));
        if (account == null) {
            return Conventions.envelope(300, "Invalid Okdollar Account Number", null);
        }
        return Conventions.envelope(200, "Success", Conventions.object("MobileNumber", account.mobile, "Name", account.name,
                "AccountType", account.accountType, "MercantName", account.name,
                "BusinessName", "SUBSBR".equals(account.accountType) ? "" : account.name));
    }

    /**
     * A request in the form the app's TransactionDetails2 is read from (Gson names): the request's own fields as
     * RequestMoney took them, title = id, count = status index (0 Requested, 1 Accepted, 2 Rejected, 3 Cancelled),
     * label = status, amount = reminders so far (the app's reminder badge; the money is footer), pending = the payer
     * blocked the requester (the receiver list's block switch), cancelled = false (true marks a block-list row),
     * reference = the other party's name, note = its account's kind as the app names kinds (ScreenHelper.userTypeToLabel
     * of the login's agentLevel: Personal, Merchant, Advance Merchant, Agent), "" when the number has no wallet (the
     * app's rows then say "Not Registered").
     */
    private static JsonObject entry(Store.MoneyRequest r, Store.Account other, boolean blocked) {
        JsonArray tags = new JsonArray();
        for (String attachment : r.attachments) {
            tags.add(attachment);
        }
        int count = 0;
        for (int i = 0; i < STATUSES.length; i++) {
            if (STATUSES[i].equalsIgnoreCase(r.status)) {
                count = i;
            }
        }
        return Conventions.object(
                "title", r.id,
                "headline", r.payer,
                "subtitle", r.requester,
                "footer", Conventions.amount(r.amount),
                "amount", r.reminders,
                "description", r.remark,
                "recipient", r.category,
                "sender", r.kind,
                "locked", r.scheduled,
                "priority", r.frequency,
                "owner", r.requestDate,
                "source", r.requestTime,
                "tags", tags,
                "memo", r.countryCode,
                "verified", r.ownNumber,
                "count", count,
                "label", r.status,
                "pending", blocked,
                "cancelled", false,
                "reference", other == null ? "" : other.name,
                "note", other == null ? "" : kind(other));
    }

    /** The account's kind as the app's ScreenHelper.userTypeToLabel names the login's agentLevel. */
    private static String kind(Store.Account account) {
        String level = account.agentLevel == null ? account.accountType : account.agentLevel;
        switch (level == null ? "" : level) {
            case "ADVMERCHANT":
            case "ADVMER":
                return "Advance Merchant";
            case "BANKAG":
            case "AGENT":
                return "Agent";
            case "NORMAL":
            case "SUBSBR":
                return "Personal";
            default:
                return "Merchant";
        }
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    /** Midnight of a date the list screens send (yyyy-MM-dd, dd-MMM-yyyy, MM/dd/yyyy), or the default. */
    private static long day(String text, long otherwise) {
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MMM-yyyy", "MM/dd/yyyy"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(text.trim()).getTime();
            } catch (ParseException e) {
                // next form
            }
        }
        return otherwise;
    }
}
