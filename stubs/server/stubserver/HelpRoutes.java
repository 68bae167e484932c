/*
 * Routes of the stand-in server (see StubServer) for help & support (J8, garteto.HelpSupportController): the issue
 * categories the query form offers and the tickets booked with it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

final class HelpRoutes {

    private HelpRoutes() {
    }

    static void register(StubServer server) {
        server.route("ListAllIssueCategoriesForPhone", HelpRoutes::issueCategories);
        server.route("BookOkHelperTicketWithMultipartData", HelpRoutes::bookTicket);
        server.route("ListAllCustomerTickets", HelpRoutes::tickets);
    }

    /** ListAllIssueCategoriesForPhone (GET): {"StatusCode":200,"Content":[categories with SubCategories]}. */
    static StubServer.Reply issueCategories(StubServer.Request request, Store store) {
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.add("Content", store.helpCategories());
        return json(200, reply);
    }

    /**
     * BookOkHelperTicketWithMultipartData (multipart: part "TicketRequest" = JSON CustomerPhone, CustomerDeviceId,
     * CustomerName, IssueCategory, IssueSubCategory, Comments, OkHelpTransactionId; part "file"): the ticket is kept
     * and numbered. 400 without a wallet number or an issue category/sub-category the catalogue has, or a
     * transaction id the sub-category requires.
     */
    static StubServer.Reply bookTicket(StubServer.Request request, Store store) {
        JsonObject ticket = part(request.body, "TicketRequest");
        if (ticket == null || store.account(Conventions.field(ticket, "CustomerPhone")) == null) {
            return refused("Customer phone is not a wallet number");
        }
        JsonObject sub = subCategory(store.helpCategories(), Conventions.field(ticket, "IssueCategory"),
                Conventions.field(ticket, "IssueSubCategory"));
        if (sub == null) {
            return refused("Unknown issue");
        }
        String transaction = Conventions.field(ticket, "OkHelpTransactionId");
        if (sub.get("TransactionIdRequired").getAsBoolean() && (transaction == null || transaction.trim().isEmpty())) {
            return refused("Transaction id required");
        }
        JsonObject kept = store.addHelpTicket(ticket);
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.addProperty("Message", "Ticket booked");
        reply.add("Content", kept.deepCopy());
        return json(200, reply);
    }

    /** ListAllCustomerTickets (body: the number as a JSON string): the number's tickets, newest first. */
    static StubServer.Reply tickets(StubServer.Request request, Store store) {
        String number = request.body == null ? "" : request.body.replace("\"", "").trim();
        List<JsonObject> found = store.helpTickets(number);
        JsonArray content = new JsonArray();
        for (int i = found.size() - 1; i >= 0; i--) {
            content.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.add("Content", content);
        return json(200, reply);
    }

    /** The sub-category of this category (by any of its names) with this name (any of its names), or null. */
    private static JsonObject subCategory(JsonArray categories, String category, String name) {
        for (int i = 0; i < categories.size(); i++) {
            JsonObject c = categories.get(i).getAsJsonObject();
            if (!matches(c, category, "IssueType", "IssueTypeInBurmeese", "IssueTypeInUniCode")) {
                continue;
            }
            JsonArray subs = c.getAsJsonArray("SubCategories");
            for (int j = 0; j < subs.size(); j++) {
                JsonObject s = subs.get(j).getAsJsonObject();
                if (matches(s, name, "Name", "NameInBurmeese", "NameInUniCode")) {
                    return s;
                }
            }
        }
        return null;
    }

    private static boolean matches(JsonObject object, String value, String... keys) {
        for (String key : keys) {
            if (value != null && object.has(key) && object.get(key).getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The JSON of the multipart part with this name, or null. */
    private static JsonObject part(String body, String name) {
        if (body == null) {
            return null;
        }
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", at);
        int end = body.indexOf("\r\n--", start + 4);
        if (start < 0 || end < 0) {
            return null;
        }
        try {
            return JsonParser.parseString(body.substring(start + 4, end)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static StubServer.Reply refused(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 400);
        reply.addProperty("Message", message);
        return json(400, reply);
    }

    private static StubServer.Reply json(int status, JsonObject reply) {
        return new StubServer.Reply(status, "application/json", reply.toString());
    }
}
