/*
 * Routes of the stand-in server (see StubServer) for the GoAuto ticket site the app opens in a WebView
 * (GoAutoTicketFragment): AirSearch.aspx opens a session (its id as the Set-Cookie header), authenticateuser.axd binds
 * it to the wallet user whose details the app posts with that cookie. Toll tickets (TollTicketActivity): the routes
 * of seed "tollRoutes" (GET routes), an itinerary priced from its gates' fees for the vehicle type (POST
 * fees/routes/{routeId}) and its payment from the wallet to the route's OperatorNumber (POST payments/itinerary/{id}).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TicketRoutes {

    static final String COOKIE = "ASP.NET_SessionId";

    private TicketRoutes() {
    }

    static void register(StubServer server) {
        server.route("AirSearch.aspx", TicketRoutes::session);
        server.route("authenticateuser.axd", TicketRoutes::authenticate);
        server.route("routes", TicketRoutes::tollRoutes);
        server.route("routes/*", TicketRoutes::tollFees);
        server.route("itinerary/*", TicketRoutes::tollPay);
    }

    /** GET: a new session, Set-Cookie "ASP.NET_SessionId=<id>; path=/; HttpOnly"; body an empty page. */
    static StubServer.Reply session(StubServer.Request request, Store store) {
        StubServer.Reply reply = new StubServer.Reply(200, "text/html; charset=utf-8", "<html></html>");
        reply.headers.put("Set-Cookie", COOKIE + "=" + store.newTicketSession() + "; path=/; HttpOnly");
        return reply;
    }

    /**
     * POST form (firstname, lastname, countrycode, phonenumber, city, state, documenttype, documentnumber, packagename,
     * packagesignkey, Method, email, language) with header Cookie = the session: {"Status":true,"UserName":..} and the
     * session bound to the wallet number (countrycode + phonenumber); {"Status":false,"Message":..} for an unknown
     * session or a number without wallet.
     */
    static StubServer.Reply authenticate(StubServer.Request request, Store store) {
        String cookie = request.header("Cookie");
        String id = cookie != null && cookie.startsWith(COOKIE + "=") ? cookie.substring(COOKIE.length() + 1).split(";")[0].trim() : "";
        Map<String, String> form = Conventions.form(request);
        String number = Conventions.value(form, "phonenumber");
        String code = Conventions.value(form, "countrycode");
        Store.Account account = number == null ? null
                : store.account("00" + (code == null ? "95" : code) + number.replaceFirst("^0", ""));
        if (store.ticketSession(id) == null) {
            return StubServer.Reply.json(Conventions.object("Status", false, "Message", "Session expired").toString());
        }
        if (account == null) {
            return StubServer.Reply.json(Conventions.object("Status", false, "Message", "Unknown user").toString());
        }
        store.bindTicketSession(id, account.mobile);
        return StubServer.Reply.json(Conventions.object("Status", true, "UserName", Conventions.value(form, "firstname")).toString());
    }

    private static JsonArray seedTollRoutes() {
        return JsonParser.parseReader(new InputStreamReader(TicketRoutes.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("tollRoutes");
    }

    private static StubServer.Reply tollReply(int code, String message, JsonObject data) {
        JsonObject reply = Conventions.object("StatusCode", code, "Message", message);
        reply.addProperty("Data", data == null ? "" : data.toString());
        return StubServer.Reply.json(reply.toString());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    /** A gate as the app reads it (TollGateDetail keys), without the fee table. */
    private static JsonObject gate(JsonObject gate) {
        JsonObject copy = gate.deepCopy();
        copy.remove("Fees");
        return copy;
    }

    /** GET routes, Authorization: bearer <token>: the routes (TollRoute keys, with Cities and their TollGateDetails); 401 without a token. */
    static StubServer.Reply tollRoutes(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return new StubServer.Reply(401, "application/json", "{\"Message\":\"Authorization has been denied\"}");
        }
        return StubServer.Reply.json(seedTollRoutes().toString());
    }

    /**
     * POST fees/routes/{routeId}, signed body VehicleTypeId, FromTollGateId, ToTollGateId, PhoneNumber, Latitude,
     * Longtitude: the itinerary from the source gate to the destination gate (either direction), one ItineraryDetail
     * per stretch between two main gates, Amount = the fee of the gate the stretch ends at for the vehicle type, the
     * mini gates passed as MiniGates. Kept under a new ItineraryId. StatusCode 200 + Data (TollFeeDetails JSON text);
     * 401 a body not signed with the token's key, 404 no such route or gate, 400 the same gate twice or no fee for the
     * vehicle type.
     */
    static StubServer.Reply tollFees(StubServer.Request request, Store store) {
        JsonObject body = Conventions.signedBody(request, store);
        if (body == null) {
            return tollReply(401, "Authorization has been denied", null);
        }
        String routeId = request.path.substring(request.path.lastIndexOf('/') + 1);
        JsonObject route = null;
        for (JsonElement r : seedTollRoutes()) {
            if (r.getAsJsonObject().get("RouteId").getAsString().equals(routeId)) {
                route = r.getAsJsonObject();
            }
        }
        if (route == null) {
            return tollReply(404, "No such route", null);
        }
        List<JsonObject> gates = new ArrayList<>();
        List<JsonObject> cities = new ArrayList<>();
        for (JsonElement c : route.getAsJsonArray("Cities")) {
            for (JsonElement g : c.getAsJsonObject().getAsJsonArray("TollGateDetails")) {
                gates.add(g.getAsJsonObject());
                cities.add(c.getAsJsonObject());
            }
        }
        gates.sort((a, b) -> a.get("DisplayOrder").getAsInt() - b.get("DisplayOrder").getAsInt());
        int from = -1;
        int to = -1;
        for (int i = 0; i < gates.size(); i++) {
            String id = gates.get(i).get("TollId").getAsString();
            if (id.equals(Conventions.field(body, "FromTollGateId"))) {
                from = i;
            }
            if (id.equals(Conventions.field(body, "ToTollGateId"))) {
                to = i;
            }
        }
        if (from < 0 || to < 0) {
            return tollReply(404, "No such toll gate", null);
        }
        if (from == to) {
            return tollReply(400, "Source and destination are the same gate", null);
        }
        String vehicle = Conventions.field(body, "VehicleTypeId");
        String created = now();
        JsonArray details = new JsonArray();
        JsonArray minis = new JsonArray();
        int step = from < to ? 1 : -1;
        int last = from;
        for (int i = from + step; i != to + step; i += step) {
            JsonObject g = gates.get(i);
            if (g.get("IsMiniGate").getAsBoolean() && i != to) {
                minis.add(gate(g));
                continue;
            }
            JsonObject fees = g.getAsJsonObject("Fees");
            if (vehicle == null || !fees.has(vehicle)) {
                return tollReply(400, "No toll fee for this vehicle type", null);
            }
            JsonObject detail = Conventions.object("ItineraryDetailId", routeId + "-" + details.size(), "DisplayOrder", details.size() + 1,
                    "Amount", fees.get(vehicle).getAsDouble(), "DestinationNumber", route.get("OperatorNumber").getAsString(),
                    "CreatedDate", created);
            detail.add("MiniGates", minis);
            detail.add("FromTollGate", gate(gates.get(last)));
            detail.add("ToTollGate", gate(g));
            details.add(detail);
            minis = new JsonArray();
            last = i;
        }
        JsonObject itinerary = Conventions.object("PhoneNumber", Conventions.field(body, "PhoneNumber"), "CreatedDate", created,
                "Latitude", Double.valueOf(Conventions.field(body, "Latitude")), "Longitude", Double.valueOf(Conventions.field(body, "Longtitude")));
        itinerary.add("VehicleType", Conventions.object("VehicleTypeId", vehicle));
        JsonObject start = cities.get(from).deepCopy();
        start.remove("TollGateDetails");
        start.addProperty("RouteId", routeId);
        JsonObject end = cities.get(to).deepCopy();
        end.remove("TollGateDetails");
        end.addProperty("RouteId", routeId);
        itinerary.add("StartCity", start);
        itinerary.add("EndCity", end);
        itinerary.add("ItineraryDetails", details);
        store.addTollItinerary(itinerary);
        return tollReply(200, "Success", itinerary);
    }

    /**
     * POST payments/itinerary/{id}, body SecureToken (the wallet session token), Payments (JSON text
     * [{FromGateId, ToGateId}]), HashValue: the named stretches of the kept itinerary are paid in one transfer from the
     * session's wallet to each stretch's DestinationNumber, and each gets its Payment (PaymentId, Amount,
     * OkTranasctionId, PaymentStatus, IsPaidForMultipleGates, CreatedDate, ExpiryDate). StatusCode 201 + Data (the
     * itinerary); 401 unsigned body, 929 token of no session, 404 no such itinerary or stretch, 409 a stretch already
     * paid, 402 balance short.
     */
    static StubServer.Reply tollPay(StubServer.Request request, Store store) {
        JsonObject body = Conventions.signedBody(request, store);
        if (body == null) {
            return tollReply(401, "Authorization has been denied", null);
        }
        Store.Account payer = store.accountOfToken(Conventions.field(body, "SecureToken"));
        if (payer == null) {
            return tollReply(929, "Session expired", null);
        }
        JsonObject itinerary = store.tollItinerary(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (itinerary == null) {
            return tollReply(404, "No such itinerary", null);
        }
        List<JsonObject> paid = new ArrayList<>();
        double total = 0;
        String operator = null;
        for (JsonElement p : JsonParser.parseString(Conventions.field(body, "Payments")).getAsJsonArray()) {
            JsonObject stretch = p.getAsJsonObject();
            JsonObject found = null;
            for (JsonElement d : itinerary.getAsJsonArray("ItineraryDetails")) {
                JsonObject detail = d.getAsJsonObject();
                if (detail.getAsJsonObject("FromTollGate").get("TollId").getAsString().equals(stretch.get("FromGateId").getAsString())
                        && detail.getAsJsonObject("ToTollGate").get("TollId").getAsString().equals(stretch.get("ToGateId").getAsString())) {
                    found = detail;
                }
            }
            if (found == null) {
                return tollReply(404, "No such stretch in the itinerary", null);
            }
            if (found.has("Payment") && !found.get("Payment").isJsonNull()) {
                return tollReply(409, "Already paid", null);
            }
            paid.add(found);
            total += found.get("Amount").getAsDouble();
            operator = found.get("DestinationNumber").getAsString();
        }
        if (paid.isEmpty()) {
            return tollReply(404, "No stretch to pay", null);
        }
        Store.Transaction t;
        try {
            t = store.transfer("TOLL", payer.mobile, operator, total, 0, "Toll #" + itinerary.get("ItineraryId").getAsString());
        } catch (IllegalStateException | IllegalArgumentException e) {
            return tollReply(402, e.getMessage(), null);
        }
        SimpleDateFormat millis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        String created = millis.format(new Date(t.time));
        String expiry = millis.format(new Date(t.time + 24L * 3600 * 1000));
        for (JsonObject detail : paid) {
            detail.add("Payment", Conventions.object("PaymentId", t.id + "-" + detail.get("ItineraryDetailId").getAsString(),
                    "Amount", detail.get("Amount").getAsInt(), "OkTranasctionId", t.id, "PaymentStatus", "Success",
                    "IsPaidForMultipleGates", paid.size() > 1, "CreatedDate", created, "ExpiryDate", expiry));
        }
        return tollReply(201, "Success", itinerary);
    }
}
