/*
 * Routes of the stand-in server (see StubServer) for help & support (garteto.HelpSupportController): the issue
 * categories the query form offers and the tickets booked with it; the FAQ by tag; a closed ticket confirmed (or
 * reopened) and rated; the support offices, nearest first (contact us).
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
        server.route("GetAllQuestionTagsForPhone", HelpRoutes::faqTags);
        server.route("GetQuestionAnswerByTagForPhone", HelpRoutes::faqByTag);
        server.route("GetTicketDetails", HelpRoutes::ticketDetails);
        server.route("ConfirmClosedTicket", HelpRoutes::confirmClosed);
        server.route("RateOkDollarHelpTicket", HelpRoutes::rate);
        server.route("SearchForLocations", HelpRoutes::offices);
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
            return refused(400, "Customer phone is not a wallet number");
        }
        JsonObject sub = subCategory(store.helpCategories(), Conventions.field(ticket, "IssueCategory"),
                Conventions.field(ticket, "IssueSubCategory"));
        if (sub == null) {
            return refused(400, "Unknown issue");
        }
        String transaction = Conventions.field(ticket, "OkHelpTransactionId");
        if (sub.get("TransactionIdRequired").getAsBoolean() && (transaction == null || transaction.trim().isEmpty())) {
            return refused(400, "Transaction id required");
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

    /** GetAllQuestionTagsForPhone (GET): Content = the FAQ tags (TagName, TagNameInBurmese, TagNameInUniCode). */
    static StubServer.Reply faqTags(StubServer.Request request, Store store) {
        JsonArray tags = new JsonArray();
        for (int i = 0; i < store.helpFaqs().size(); i++) {
            JsonObject tag = store.helpFaqs().get(i).getAsJsonObject();
            tag.remove("Questions");
            tags.add(tag);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.add("Content", tags);
        return json(200, reply);
    }

    /** GetQuestionAnswerByTagForPhone (body: the tag name, any of its names, as a JSON string): Content = its questions ([] for no such tag). */
    static StubServer.Reply faqByTag(StubServer.Request request, Store store) {
        String tag = plain(request.body);
        JsonArray questions = new JsonArray();
        JsonArray faqs = store.helpFaqs();
        for (int i = 0; i < faqs.size(); i++) {
            JsonObject t = faqs.get(i).getAsJsonObject();
            if (matches(t, tag, "TagName", "TagNameInBurmese", "TagNameInUniCode")) {
                questions.addAll(t.getAsJsonArray("Questions"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.add("Content", questions);
        return json(200, reply);
    }

    /** GetTicketDetails (body: the ticket number as a JSON string): StatusCode 200, Content = the ticket; 404 no such ticket. */
    static StubServer.Reply ticketDetails(StubServer.Request request, Store store) {
        JsonObject ticket = store.helpTicket(plain(request.body));
        if (ticket == null) {
            return refused(404, "No such ticket");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.add("Content", ticket.deepCopy());
        return json(200, reply);
    }

    /**
     * ConfirmClosedTicket (PhoneNumber, TicketId, IsClosed, Comments): the customer confirms a closed ticket (kept as
     * Confirmed) or says it is not solved (the ticket opens again, status 1, with the comments). 400 for a ticket not
     * closed (status 4) or not the number's.
     */
    static StubServer.Reply confirmClosed(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject ticket = ownTicket(store, Conventions.field(body, "TicketId"), Conventions.field(body, "PhoneNumber"));
        if (ticket == null || ticket.get("Status").getAsInt() != 4) {
            return refused(400, "No closed ticket of this number");
        }
        if (body.get("IsClosed").getAsBoolean()) {
            ticket.addProperty("Confirmed", true);
        } else {
            ticket.addProperty("Feedback", Conventions.field(body, "Comments"));
            store.advanceHelpTicket(ticket, 1, null);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.addProperty("Message", "Ticket updated");
        return json(200, reply);
    }

    /** RateOkDollarHelpTicket (Rating {Rate, Comments}, TicketId, CustomerPhone): kept on a confirmed ticket; 400 otherwise or Rate not 1-5. */
    static StubServer.Reply rate(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject ticket = ownTicket(store, Conventions.field(body, "TicketId"), Conventions.field(body, "CustomerPhone"));
        JsonObject rating = body.getAsJsonObject("Rating");
        if (ticket == null || !ticket.has("Confirmed") || rating == null || rating.get("Rate").getAsInt() < 1 || rating.get("Rate").getAsInt() > 5) {
            return refused(400, "Rating refused");
        }
        ticket.add("Rating", rating.deepCopy());
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.addProperty("Message", "Thank you for rating");
        return json(200, reply);
    }

    /** BussinessLocationService/SearchForLocations (Latitude, Longitude, Language): Content = the support offices, nearest first. */
    static StubServer.Reply offices(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        double lat = body.get("Latitude").getAsDouble();
        double lng = body.get("Longitude").getAsDouble();
        List<JsonObject> offices = new java.util.ArrayList<>();
        for (int i = 0; i < store.helpOffices().size(); i++) {
            offices.add(store.helpOffices().get(i).getAsJsonObject());
        }
        offices.sort(java.util.Comparator.comparingDouble(o -> {
            JsonObject at = o.getAsJsonObject("Location");
            double dLat = at.get("Latitude").getAsDouble() - lat;
            double dLng = at.get("Longitude").getAsDouble() - lng;
            return dLat * dLat + dLng * dLng;
        }));
        JsonArray content = new JsonArray();
        offices.forEach(content::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.add("Content", content);
        return json(200, reply);
    }

    /** The kept ticket with this number booked by this phone number, or null. */
    private static JsonObject ownTicket(Store store, String ticketNumber, String phone) {
        JsonObject ticket = ticketNumber == null ? null : store.helpTicket(ticketNumber);
        if (ticket == null || phone == null || !Conventions.mobile(ticket.get("CustomerPhone").getAsString()).equals(Conventions.mobile(phone))) {
            return null;
        }
        return ticket;
    }

    /** A body sent as a JSON string, without its quotes. */
    private static String plain(String body) {
        return body == null ? "" : body.replace("\"", "").trim();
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

    private static StubServer.Reply refused(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", status);
        reply.addProperty("Message", message);
        return json(status, reply);
    }

    private static StubServer.Reply json(int status, JsonObject reply) {
        return new StubServer.Reply(status, "application/json", reply.toString());
    }
}
