/*
 * Routes of the stand-in server (see StubServer) for the cash-agent trips (CICO: the app's cash_in_out screens through
 * garteto.CashTransferApiClient, LoginManager, CashInOutRepository, CashTransactionManager): AuthService/Login (the CICO session,
 * "authtoken" header), UserService/SearchAgents (the agents near the asked position who can take the amount),
 * UserService/UpdateUserLocation, CashInOutService/BookCashTransferRequest (a booking kept, one push
 * "NewCashTransferRequest" per asked agent's device), GetCashTransferRequestStatus (the booking's state as the
 * customer's poll reads it), and the agent's side: PushReceived, GetCashTransferRequestDetails,
 * AcceptCashTransferRequest, RejectCashTrasnferRequest; the trip (GetCashTransferMasterDetails; StartTrip,
 * UpdateLocationWhileTravel, EndTripNew by its agent, each pushed to the customer; CancelCashTransfer by either side)
 * and its payment (CompletePaymentNew), then each side's rating of the other (RateCustomerOrAgent). A fixed-location
 * agent's (AgentType 1) customer comes to its shop and ends the trip; the agent's EndTripNew asks the customer to end it
 * (a "ProcessRequestPending" push). Each user's lists (ListAcceptedCashTransferMasters, ListTransferSuccess...,
 * ListAllCashTransferMasters, ListPendingTransferRequests) and an agent's switches (UpdateAgentStatus).
 * Replies: {"Status":0 (done) | 1 (refused) | 2 (still waiting),"StatusCode":..,"Content":..,"Comment":..}
 * (GenericServerResponse). CICO user ids are the wallet numbers; user types are AppConstants.UserType ordinals (AGENT 1, USER 2).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CicoRoutes {

    static final int AGENT = 1;
    static final int USER = 2;
    /** Booking states (CashTransferRequest Status): waiting for an agent, accepted, paid, every asked agent refused. */
    public static final int PENDING = 0;
    public static final int ACCEPTED = 1;
    public static final int COMPLETED = 2;
    public static final int CLOSED = 3;
    /** The agent is on the way (StartTrip), arrived (EndTripNew). */
    public static final int RUNNING = 4;
    public static final int ENDED = 5;
    /** Called off by the customer or the agent before the end (CancelCashTransfer). */
    public static final int CANCELLED = 6;
    /** An agent's AgentType (AppConstants.LocationType ordinal): its customers come to its shop. */
    static final int FIXED = 1;
    /** Search radius when the request names none, km. */
    static final double DEFAULT_DISTANCE_KM = 5;

    /** A customer's booking of a cash in / out. */
    public static final class Booking {
        public String id;
        public String requester;
        public int cashType;
        public double amount;
        public double commissionPercent;
        public double latitude;
        public double longitude;
        public List<String> agents = new ArrayList<>();
        /** The asked agents who refused it. */
        public List<String> rejectedBy = new ArrayList<>();
        public int status = PENDING;
        public String agent = "";
        /** The accepting agent's AgentType. */
        public int agentType;
        public String date;
        /** Travel start / end times (ISO-8601 UTC, "" before) and the agent's last reported position on the way. */
        public String startTime = "";
        public String endTime = "";
        public double agentLatitude;
        public double agentLongitude;
        public String cancelledReason = "";
        /** The stars the customer gave the agent, the agent the customer (0 before). */
        public int customerRating;
        public int agentRating;
        /** The wallet transaction that paid the trip ("" before). */
        public String transactionId = "";
    }

    /** A push the server sent: to the device (FCM token) of a number, its data as the FCM service gets it (userid, key, value). */
    public static final class Push {
        public String to;
        public String deviceId;
        public Map<String, String> data = new LinkedHashMap<>();
    }

    /** The CICO state of one stand-in server. */
    public static final class Cico {
        final Map<String, String> sessions = new LinkedHashMap<>();
        public final Map<String, String> devices = new LinkedHashMap<>();
        public final Map<String, Booking> bookings = new LinkedHashMap<>();
        public final List<Push> pushes = new ArrayList<>();
    }

    private static final Map<Store, Cico> STATES = new WeakHashMap<>();

    private CicoRoutes() {
    }

    /** The CICO state kept beside this store. */
    public static synchronized Cico state(Store store) {
        return STATES.computeIfAbsent(store, s -> new Cico());
    }

    static void register(StubServer server) {
        server.route("Login", CicoRoutes::login);
        server.route("SearchAgents", CicoRoutes::searchAgents);
        server.route("UpdateUserLocation", CicoRoutes::updateLocation);
        server.route("BookCashTransferRequest", CicoRoutes::book);
        server.route("GetCashTransferRequestStatus", CicoRoutes::status);
        server.route("PushReceived", CicoRoutes::pushReceived);
        server.route("GetCashTransferRequestDetails", CicoRoutes::details);
        server.route("AcceptCashTransferRequest", CicoRoutes::accept);
        // the app's path, as it spells it
        server.route("RejectCashTrasnferRequest", CicoRoutes::reject);
        server.route("GetCashTransferMasterDetails", CicoRoutes::masterDetails);
        server.route("CompletePaymentNew", CicoRoutes::complete);
        server.route("StartTrip", CicoRoutes::startTrip);
        server.route("UpdateLocationWhileTravel", CicoRoutes::travel);
        server.route("EndTripNew", CicoRoutes::endTrip);
        server.route("CancelCashTransfer", CicoRoutes::cancel);
        server.route("RateCustomerOrAgent", CicoRoutes::rate);
        server.route("ListAcceptedCashTransferMasters", (r, s) -> trips(r, s, ACCEPTED, RUNNING, ENDED));
        server.route("ListTransferSuccessCashTransferMasters", (r, s) -> trips(r, s, COMPLETED));
        server.route("ListAllCashTransferMasters", (r, s) -> trips(r, s, ACCEPTED, RUNNING, ENDED, COMPLETED, CANCELLED));
        server.route("ListPendingTransferRequests", CicoRoutes::myRequests);
        // the app posts to ".../UpdateAgentStatus/postJson"
        server.route("UpdateAgentStatus/*", CicoRoutes::updateAgentStatus);
    }

    /**
     * GET CashInOutService/List...CashTransferMasters: the user's trips (as customer or agent) in these states, oldest
     * first: [{CashTransferMaster, Customer (the other side's profile)}].
     */
    private static StubServer.Reply trips(StubServer.Request request, Store store, Integer... states) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonArray items = new JsonArray();
        Cico cico = state(store);
        synchronized (cico) {
            for (Booking b : cico.bookings.values()) {
                boolean mine = b.requester.equals(user.mobile) || b.agent.equals(user.mobile);
                if (mine && java.util.Arrays.asList(states).contains(b.status)) {
                    JsonObject item = new JsonObject();
                    item.add("CashTransferMaster", master(b));
                    item.add("Customer", profile(store.account(b.requester.equals(user.mobile) ? b.agent : b.requester)));
                    items.add(item);
                }
            }
        }
        return reply(0, 200, items, "");
    }

    /** GET CashInOutService/ListPendingTransferRequests: the user's bookings no agent has taken yet, as CashTransferRequests. */
    static StubServer.Reply myRequests(StubServer.Request request, Store store) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonArray items = new JsonArray();
        Cico cico = state(store);
        synchronized (cico) {
            for (Booking b : cico.bookings.values()) {
                if (b.requester.equals(user.mobile) && b.status == PENDING) {
                    items.add(request(b));
                }
            }
        }
        return reply(0, 200, items, "");
    }

    /**
     * POST CashInOutService/UpdateAgentStatus {MobileNumber, CashIn, CashOut, AgentType, ...}: an agent's cash in / out
     * switches and its kind kept (a switched-off cash type is not searched); its profile back. 400 for a number without
     * a wallet, 403 for one that is no agent.
     */
    static StubServer.Reply updateAgentStatus(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account agent = store.account(Conventions.field(body, "MobileNumber"));
        if (agent == null) {
            return reply(1, 400, null, "MobileNumber is not valid");
        }
        if (!"AGENT".equals(agent.accountType)) {
            return reply(1, 403, null, "Not an agent");
        }
        agent.cashIn = Boolean.parseBoolean(String.valueOf(Conventions.field(body, "CashIn")));
        agent.cashOut = Boolean.parseBoolean(String.valueOf(Conventions.field(body, "CashOut")));
        agent.agentType = (int) Conventions.number(Conventions.field(body, "AgentType"));
        return reply(0, 200, profile(agent), "");
    }

    /**
     * POST CashInOutService/RateCustomerOrAgent {CashTransferMasterId, RatedBy, RatedTo, RatedValue (1..5), RatingTypeBy}:
     * one side of a paid trip rates the other, once: the rating back (ResponseRating). 400 for a rater or rated one not
     * of the trip or a value out of range, 409 before the payment or when this side has rated.
     */
    static StubServer.Reply rate(StubServer.Request request, Store store) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonObject body = Conventions.json(request);
        Cico cico = state(store);
        synchronized (cico) {
            Booking b = trip(store, String.valueOf(Conventions.field(body, "CashTransferMasterId")), user);
            boolean byCustomer = user.mobile.equals(b == null ? null : b.requester);
            String other = b == null ? null : byCustomer ? b.agent : b.requester;
            int value = (int) Conventions.number(Conventions.field(body, "RatedValue"));
            if (b == null || !user.mobile.equals(Conventions.field(body, "RatedBy")) || !other.equals(Conventions.field(body, "RatedTo"))
                    || value < 1 || value > 5) {
                return reply(1, 400, null, "Rating is not valid");
            }
            if (b.status != COMPLETED || (byCustomer ? b.customerRating : b.agentRating) != 0) {
                return reply(1, 409, null, "Cannot be rated");
            }
            if (byCustomer) {
                b.customerRating = value;
            } else {
                b.agentRating = value;
            }
            JsonObject rating = Conventions.object("CashTransferMasterId", master(b).get("Id").getAsString(), "RatedBy", user.mobile,
                    "RatedTo", other, "RatedValue", value, "RatingTypeBy", type(user), "FeedBacks", "");
            return reply(0, 200, rating, "");
        }
    }

    /**
     * POST CashInOutService/CancelCashTransfer {RequestId, CancelledReason}: the customer or the trip's agent calls off a
     * booking not yet ended (cancelled, the reason kept); a "CancelCashTransfer" push (value: the request id) to the
     * other side (the agent, or every asked agent while none has taken it); the trip back. 409 after the end.
     */
    static StubServer.Reply cancel(StubServer.Request request, Store store) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonObject body = Conventions.json(request);
        Cico cico = state(store);
        synchronized (cico) {
            Booking b = cico.bookings.get(Conventions.field(body, "RequestId"));
            if (b == null || !(b.requester.equals(user.mobile) || b.agent.equals(user.mobile))) {
                return reply(1, 400, null, "RequestId is not valid");
            }
            if (b.status != PENDING && b.status != ACCEPTED && b.status != RUNNING) {
                return reply(1, 409, null, "Cannot be cancelled");
            }
            b.status = CANCELLED;
            b.cancelledReason = String.valueOf(Conventions.field(body, "CancelledReason"));
            List<String> others = !user.mobile.equals(b.requester) ? java.util.Collections.singletonList(b.requester)
                    : b.agent.isEmpty() ? b.agents : java.util.Collections.singletonList(b.agent);
            for (String other : others) {
                push(cico, other, "CancelCashTransfer", b.id);
            }
            return reply(0, 200, master(b), "");
        }
    }

    /**
     * POST CashInOutService/StartTrip {CashTransferMasterId, StartLocation}: the trip's agent sets off on an accepted
     * trip (running); a "StartTrip" push (value: the trip id) to the customer; the trip back. 409 when not accepted.
     */
    static StubServer.Reply startTrip(StubServer.Request request, Store store) {
        return move(request, store, "CashTransferMasterId", "StartLocation", ACCEPTED, RUNNING, "StartTrip");
    }

    /**
     * POST CashInOutService/EndTripNew {CashMasterId, EndLocation}: the trip's agent arrives on a running trip (ended,
     * the payment is due); an "EndTrip" push to the customer; the trip back. 409 when not running. A fixed-location
     * agent's accepted trip is ended by its customer (the push goes to the agent); the agent's call pushes
     * "ProcessRequestPending" (value: the trip id) to the customer and answers Status 2 / 202.
     */
    static StubServer.Reply endTrip(StubServer.Request request, Store store) {
        return move(request, store, "CashMasterId", "EndLocation", RUNNING, ENDED, "EndTrip");
    }

    private static StubServer.Reply move(StubServer.Request request, Store store, String idField, String whereField,
                                         int from, int to, String pushKey) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonObject body = Conventions.json(request);
        Cico cico = state(store);
        synchronized (cico) {
            Booking b = trip(store, String.valueOf(Conventions.field(body, idField)), user);
            if (b == null) {
                return reply(1, 400, null, "Id is not valid");
            }
            // A fixed-location agent's trip is ended by its customer at the shop; the agent asks the customer to.
            boolean fixed = b.agentType == FIXED && to == ENDED;
            if (fixed && b.agent.equals(user.mobile) && b.status == ACCEPTED) {
                push(cico, b.requester, "ProcessRequestPending", master(b).get("Id").getAsString());
                return reply(2, 202, master(b), "Waiting for the customer");
            }
            if (!(fixed ? b.requester : b.agent).equals(user.mobile) || b.status != (fixed ? ACCEPTED : from)) {
                return reply(1, 409, null, "Not allowed in this state");
            }
            JsonObject where = body.has(whereField) && body.get(whereField).isJsonObject() ? body.getAsJsonObject(whereField) : new JsonObject();
            b.agentLatitude = Conventions.number(Conventions.field(where, "Latitude"));
            b.agentLongitude = Conventions.number(Conventions.field(where, "Longitude"));
            b.status = to;
            if (to == RUNNING) {
                b.startTime = now();
            } else {
                b.endTime = now();
            }
            push(cico, fixed ? b.agent : b.requester, pushKey, master(b).get("Id").getAsString());
            return reply(0, 200, master(b), "");
        }
    }

    /**
     * POST UserService/UpdateLocationWhileTravel {CashTransferMasterId, CustomerId, UserLocation{LocationInfo{Latitude,
     * Longitude, Angle}}}: the agent's position on an accepted or running trip kept and pushed to the customer
     * ("AgentLocationUpdated", {CashMasterId, UserLocation}). 409 for a trip not under way.
     */
    static StubServer.Reply travel(StubServer.Request request, Store store) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonObject body = Conventions.json(request);
        Cico cico = state(store);
        synchronized (cico) {
            String id = String.valueOf(Conventions.field(body, "CashTransferMasterId"));
            Booking b = trip(store, id, user);
            if (b == null) {
                return reply(1, 400, null, "Id is not valid");
            }
            if (!b.agent.equals(user.mobile) || (b.status != ACCEPTED && b.status != RUNNING)) {
                return reply(1, 409, null, "Trip is not under way");
            }
            JsonObject located = body.has("UserLocation") && body.get("UserLocation").isJsonObject() ? body.getAsJsonObject("UserLocation") : new JsonObject();
            JsonObject info = located.has("LocationInfo") && located.get("LocationInfo").isJsonObject() ? located.getAsJsonObject("LocationInfo") : new JsonObject();
            b.agentLatitude = Conventions.number(Conventions.field(info, "Latitude"));
            b.agentLongitude = Conventions.number(Conventions.field(info, "Longitude"));
            JsonObject value = Conventions.object("CashMasterId", id);
            value.add("UserLocation", info);
            push(cico, b.requester, "AgentLocationUpdated", value.toString());
            return reply(0, 200, new JsonObject(), "");
        }
    }

    /** A push {userid, key, value} to the device of a number. */
    private static void push(Cico cico, String to, String key, String value) {
        Push push = new Push();
        push.to = to;
        push.deviceId = cico.devices.getOrDefault(to, "");
        push.data.put("userid", to);
        push.data.put("key", key);
        push.data.put("value", value);
        cico.pushes.add(push);
    }

    /** The booking of a trip id ("CM<n>" of booking "CR<n>"), if the user is its customer or its agent. */
    private static Booking trip(Store store, String masterId, Store.Account user) {
        Booking b = masterId.startsWith("CM") ? state(store).bookings.get("CR" + masterId.substring(2)) : null;
        return b != null && b.status != PENDING && (b.requester.equals(user.mobile) || b.agent.equals(user.mobile)) ? b : null;
    }

    /**
     * POST CashInOutService/RejectCashTrasnferRequest {CashTransferRequestId}: an asked agent refuses a waiting booking;
     * when every asked agent has refused, no agent takes it (closed). 409 when it is no longer waiting.
     */
    static StubServer.Reply reject(StubServer.Request request, Store store) {
        Store.Account agent = user(request, store);
        if (agent == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        Cico cico = state(store);
        synchronized (cico) {
            Booking b = cico.bookings.get(Conventions.field(Conventions.json(request), "CashTransferRequestId"));
            if (b == null || !b.agents.contains(agent.mobile)) {
                return reply(1, 400, null, "RequestId is not valid");
            }
            if (b.status != PENDING) {
                return reply(1, 409, null, "Not waiting");
            }
            if (!b.rejectedBy.contains(agent.mobile)) {
                b.rejectedBy.add(agent.mobile);
            }
            if (b.rejectedBy.containsAll(b.agents)) {
                b.status = CLOSED;
            }
            return reply(0, 200, "Rejected", "");
        }
    }

    /** POST CashInOutService/GetCashTransferMasterDetails "<trip id>": {CashTransferMaster, Customer, Agent}; 400 unknown. */
    static StubServer.Reply masterDetails(StubServer.Request request, Store store) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        Booking b = trip(store, stringBody(request), user);
        if (b == null) {
            return reply(1, 400, null, "Id is not valid");
        }
        JsonObject content = new JsonObject();
        content.add("CashTransferMaster", master(b));
        content.add("Customer", profile(store.account(b.requester)));
        content.add("Agent", profile(store.account(b.agent)));
        return reply(0, 200, content, "");
    }

    /**
     * POST CashInOutService/CompletePaymentNew {CashTransferMasterId, RechargeAmount, OkDollarTransactionId}: the trip is
     * paid when that wallet transaction moved the amount from the payer to the other side (cash in: the agent pays the
     * customer the cash without commission; cash out: the customer pays the agent the total); the trip is then
     * completed. 406 when no such transfer was made, 409 when the trip was already completed or has not ended.
     */
    static StubServer.Reply complete(StubServer.Request request, Store store) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonObject body = Conventions.json(request);
        Cico cico = state(store);
        synchronized (cico) {
            Booking b = trip(store, String.valueOf(Conventions.field(body, "CashTransferMasterId")), user);
            if (b == null) {
                return reply(1, 400, null, "Id is not valid");
            }
            if (b.status == COMPLETED) {
                return reply(1, 409, null, "Already completed");
            }
            if (b.status != ENDED) {
                return reply(1, 409, null, "Trip not ended");
            }
            boolean cashIn = b.cashType == 0;
            String payer = cashIn ? b.agent : b.requester;
            String payee = cashIn ? b.requester : b.agent;
            double due = cashIn ? b.amount : b.amount + commission(b);
            String id = String.valueOf(Conventions.field(body, "OkDollarTransactionId"));
            boolean paid = false;
            for (Store.Transaction t : store.transactionsOf(payer)) {
                paid |= id.equals(t.id) && payer.equals(t.source) && payee.equals(t.destination) && t.amount == due;
            }
            if (!paid) {
                return reply(1, 406, null, "Payment not found");
            }
            b.status = COMPLETED;
            b.transactionId = id;
            return reply(0, 200, master(b), "");
        }
    }

    /** Now as the app reads a trip's times (ReceiptActivity): "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", UTC. */
    private static String now() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date());
    }

    private static double commission(Booking b) {
        return Math.round(b.amount * b.commissionPercent) / 100.0;
    }

    /** A JSON string body (Gson's encoding of a String parameter) as its text. */
    private static String stringBody(StubServer.Request request) {
        return request.body == null ? "" : request.body.trim().replaceAll("^\"|\"$", "");
    }

    /** POST CashInOutService/PushReceived {PushNotificationKey, TripRequestId, AgentId}: the receipt noted. */
    static StubServer.Reply pushReceived(StubServer.Request request, Store store) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        Booking b = state(store).bookings.get(Conventions.field(Conventions.json(request), "TripRequestId"));
        return b == null ? reply(1, 400, null, "RequestId is not valid") : reply(0, 200, "Received", "");
    }

    /**
     * POST CashInOutService/GetCashTransferRequestDetails "<request id>": for an agent the booking asks, the request
     * and its customer {CashTransferRequest, Customer}; 400 unknown, 403 not asked of this agent.
     */
    static StubServer.Reply details(StubServer.Request request, Store store) {
        Store.Account agent = user(request, store);
        if (agent == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        Booking b = state(store).bookings.get(stringBody(request));
        if (b == null) {
            return reply(1, 400, null, "RequestId is not valid");
        }
        if (!b.agents.contains(agent.mobile)) {
            return reply(1, 403, null, "Not asked of this agent");
        }
        JsonObject content = new JsonObject();
        content.add("CashTransferRequest", request(b));
        content.add("Customer", profile(store.account(b.requester)));
        return reply(0, 200, content, "");
    }

    /**
     * POST CashInOutService/AcceptCashTransferRequest {CashTransferRequestId, AgentId, AgentLocation}: an asked agent
     * takes a waiting booking (it becomes accepted, the trip begins): {CashTransferMaster, Customer}. 409 when it is
     * no longer waiting (taken by another, cancelled), 403 for an agent not asked.
     */
    static StubServer.Reply accept(StubServer.Request request, Store store) {
        Store.Account agent = user(request, store);
        if (agent == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        Cico cico = state(store);
        synchronized (cico) {
            Booking b = cico.bookings.get(Conventions.field(Conventions.json(request), "CashTransferRequestId"));
            if (b == null) {
                return reply(1, 400, null, "RequestId is not valid");
            }
            if (!b.agents.contains(agent.mobile)) {
                return reply(1, 403, null, "Not asked of this agent");
            }
            if (b.status != PENDING) {
                return reply(1, 409, null, "Already accepted");
            }
            b.status = ACCEPTED;
            b.agent = agent.mobile;
            b.agentType = agent.agentType;
            JsonObject content = new JsonObject();
            content.add("CashTransferMaster", master(b));
            content.add("Customer", profile(store.account(b.requester)));
            return reply(0, 200, content, "");
        }
    }

    private static StubServer.Reply reply(int status, int code, Object content, String comment) {
        JsonObject body = Conventions.object("Status", status, "StatusCode", code, "Comment", comment);
        if (content instanceof JsonElement) {
            body.add("Content", (JsonElement) content);
        } else if (content != null) {
            body.addProperty("Content", content.toString());
        }
        return StubServer.Reply.json(body.toString());
    }

    /** The signed-in CICO user of the request's "authToken" header, or null. */
    private static Store.Account user(StubServer.Request request, Store store) {
        String number = state(store).sessions.get(String.valueOf(request.header("authToken")));
        return number == null ? null : store.account(number);
    }

    private static int type(Store.Account account) {
        return "AGENT".equals(account.accountType) ? AGENT : USER;
    }

    /** A CICO UserProfile of an account (Id = the wallet number). */
    static JsonObject profile(Store.Account a) {
        JsonObject p = Conventions.object("Id", a.mobile, "Type", type(a), "FirstName", a.name, "LastName", "",
                "UserName", a.mobile, "PhoneNumber", a.mobile, "CountryCode", "+95", "BusinessName", a.name,
                "TownshipName", a.township, "IsOpen", true, "IsOpenAlways", false, "CashIn", a.cashIn, "CashOut", a.cashOut,
                "AgentType", a.agentType, "Rating", 0.0, "RateCount", 0);
        // the hours as today's date-times (ISO-8601), as AgentAdapter reads them
        String[] hours = (a.officeHours + "-").split("-", -1);
        String today = java.time.LocalDate.now() + "T";
        p.addProperty("OpeningTime", hours[0].isEmpty() ? "" : today + hours[0] + ":00");
        p.addProperty("ClosingTime", hours[1].isEmpty() ? "" : today + hours[1] + ":00");
        if (a.latitude != 0 || a.longitude != 0) {
            p.add("CurrentLocation", location(a.latitude, a.longitude));
            p.add("BusinessLocation", location(a.latitude, a.longitude));
        }
        return p;
    }

    private static JsonObject location(double lat, double lng) {
        // no place name is known for a position ("" as the app's screens show it)
        JsonObject l = Conventions.object("Latitude", lat, "Longitude", lng, "Type", "POINT", "Name", "", "Source", "");
        l.add("Coordinates", Conventions.array(new com.google.gson.JsonPrimitive(lng), new com.google.gson.JsonPrimitive(lat)));
        return l;
    }

    /**
     * POST AuthService/Login {Username (wallet number), DeviceId (the FCM token pushes go to), ...}: Status 0 with the
     * user's profile and a session in the "authtoken" header; 401 for a number without a wallet, 400 without a device id.
     */
    static StubServer.Reply login(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "Username"));
        if (account == null) {
            return reply(1, 401, null, "InvalidUserName");
        }
        String device = Conventions.field(body, "DeviceId");
        if (device == null || device.isEmpty()) {
            return reply(1, 400, null, "DeviceId is required");
        }
        Cico cico = state(store);
        String token = java.util.UUID.randomUUID().toString();
        synchronized (cico) {
            cico.sessions.put(token, account.mobile);
            cico.devices.put(account.mobile, device);
        }
        StubServer.Reply reply = reply(0, 200, profile(account), "");
        reply.headers.put("authtoken", token);
        return reply;
    }

    /**
     * POST UserService/SearchAgents {Location{Latitude, Longitude}, Amount, CashType, DistanceLimit}: the agents (not the
     * asker) within the limit (default 5 km) whose limit takes the amount (cash in: the agent's wallet pays the
     * customer, so also its balance), nearest first, each with DistanceInKm. 401 without a session.
     */
    static StubServer.Reply searchAgents(StubServer.Request request, Store store) {
        Store.Account asker = user(request, store);
        if (asker == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonObject body = Conventions.json(request);
        JsonObject where = body.has("Location") && body.get("Location").isJsonObject() ? body.getAsJsonObject("Location") : new JsonObject();
        double lat = Conventions.number(Conventions.field(where, "Latitude"));
        double lng = Conventions.number(Conventions.field(where, "Longitude"));
        double amount = Conventions.number(Conventions.field(body, "Amount"));
        boolean cashIn = Conventions.number(Conventions.field(body, "CashType")) == 0;
        double limit = Conventions.number(Conventions.field(body, "DistanceLimit"));
        if (!(limit > 0)) {
            limit = DEFAULT_DISTANCE_KM;
        }
        List<Object[]> found = new ArrayList<>();
        for (Store.Account a : store.accounts()) {
            if (!"AGENT".equals(a.accountType) || a == asker || (a.latitude == 0 && a.longitude == 0)) {
                continue;
            }
            double km = distanceKm(lat, lng, a.latitude, a.longitude);
            double agentLimit = cashIn ? a.cashInLimit : a.cashOutLimit;
            boolean takes = (agentLimit <= 0 || amount <= agentLimit) && (!cashIn || a.balance >= amount) && (cashIn ? a.cashIn : a.cashOut);
            if (km <= limit && takes) {
                found.add(new Object[]{km, a});
            }
        }
        found.sort((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
        JsonArray agents = new JsonArray();
        for (Object[] f : found) {
            JsonObject p = profile((Store.Account) f[1]);
            p.addProperty("DistanceInKm", Math.round((Double) f[0] * 100) / 100.0);
            agents.add(p);
        }
        return reply(0, 200, agents, "");
    }

    /** POST UserService/UpdateUserLocation {LocationInfo{Latitude, Longitude}, ...}: the user's position kept. */
    static StubServer.Reply updateLocation(StubServer.Request request, Store store) {
        Store.Account user = user(request, store);
        if (user == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonObject body = Conventions.json(request);
        JsonObject where = body.has("LocationInfo") && body.get("LocationInfo").isJsonObject() ? body.getAsJsonObject("LocationInfo") : new JsonObject();
        if (!"AGENT".equals(user.accountType)) {
            // a shop agent's position is its shop; a customer's is where it is now
            user.latitude = Conventions.number(Conventions.field(where, "Latitude"));
            user.longitude = Conventions.number(Conventions.field(where, "Longitude"));
        }
        return reply(0, 200, new JsonObject(), "");
    }

    /**
     * POST CashInOutService/BookCashTransferRequest {CashType, RechargeAmount, RechargeDestination, CommisionPercent,
     * AgentRequests[{AgentId}]}: the booking kept (Status pending) and a "NewCashTransferRequest" push
     * {RequestId, CloseTimeInSeconds} to each asked agent's device; the request back with its Id. 409 while the
     * customer has a booking waiting, 406 when no asked agent is known.
     */
    static StubServer.Reply book(StubServer.Request request, Store store) {
        Store.Account customer = user(request, store);
        if (customer == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        JsonObject body = Conventions.json(request);
        Cico cico = state(store);
        synchronized (cico) {
            for (Booking b : cico.bookings.values()) {
                if (b.requester.equals(customer.mobile) && b.status == PENDING) {
                    return reply(1, 409, null, "Already have a transaction");
                }
            }
            Booking booking = new Booking();
            if (body.has("AgentRequests") && body.get("AgentRequests").isJsonArray()) {
                for (JsonElement item : body.getAsJsonArray("AgentRequests")) {
                    Store.Account agent = store.account(Conventions.field(item.getAsJsonObject(), "AgentId"));
                    if (agent != null && "AGENT".equals(agent.accountType)) {
                        booking.agents.add(agent.mobile);
                    }
                }
            }
            if (booking.agents.isEmpty()) {
                return reply(1, 406, null, "No agent selected");
            }
            booking.id = "CR" + (cico.bookings.size() + 1);
            booking.requester = customer.mobile;
            booking.cashType = (int) Conventions.number(Conventions.field(body, "CashType"));
            booking.amount = Conventions.number(Conventions.field(body, "RechargeAmount"));
            booking.commissionPercent = Conventions.number(Conventions.field(body, "CommisionPercent"));
            JsonObject where = body.has("RechargeDestination") && body.get("RechargeDestination").isJsonObject()
                    ? body.getAsJsonObject("RechargeDestination") : new JsonObject();
            booking.latitude = Conventions.number(Conventions.field(where, "Latitude"));
            booking.longitude = Conventions.number(Conventions.field(where, "Longitude"));
            booking.date = Conventions.time(System.currentTimeMillis());
            cico.bookings.put(booking.id, booking);
            for (String agent : booking.agents) {
                Push push = new Push();
                push.to = agent;
                push.deviceId = cico.devices.getOrDefault(agent, "");
                push.data.put("userid", agent);
                push.data.put("key", "NewCashTransferRequest");
                push.data.put("value", Conventions.object("RequestId", booking.id, "CloseTimeInSeconds", 60).toString());
                cico.pushes.add(push);
            }
            return reply(0, 200, request(booking), "");
        }
    }

    /** A booking as the app's CashTransferRequest. */
    static JsonObject request(Booking b) {
        JsonObject r = Conventions.object("Id", b.id, "RequesterId", b.requester, "CashType", b.cashType,
                "RechargeAmount", b.amount, "CommisionPercent", b.commissionPercent, "Status", b.status,
                "RequestDate", b.date, "CreatedDate", b.date, "IsDeleted", false, "CreatedBy", b.requester);
        r.add("RechargeDestination", location(b.latitude, b.longitude));
        JsonArray agents = new JsonArray();
        for (String agent : b.agents) {
            agents.add(Conventions.object("AgentId", agent));
        }
        r.add("AgentRequests", agents);
        return r;
    }

    /**
     * POST CashInOutService/GetCashTransferRequestStatus "<request id>" (a JSON string): a booking still waiting answers
     * Status 2 with the request (the poll goes on), an accepted or paid one Status 0 {CashTransferMaster, Agent}, one
     * every asked agent refused Status 1 / 409 (no agent); 400 for an unknown id.
     */
    static StubServer.Reply status(StubServer.Request request, Store store) {
        if (user(request, store) == null) {
            return reply(1, 401, null, "Unauthorized");
        }
        Booking b = state(store).bookings.get(stringBody(request));
        if (b == null) {
            return reply(1, 400, null, "RequestId is not valid");
        }
        if (b.status == CLOSED) {
            return reply(1, 409, null, "No Agents found");
        }
        if (b.status == CANCELLED) {
            return reply(1, 410, null, "Cancelled");
        }
        if (b.status == PENDING) {
            return reply(2, 202, Conventions.object("CashTransferRequest", request(b)), "");
        }
        JsonObject content = new JsonObject();
        content.add("CashTransferMaster", master(b));
        content.add("Agent", profile(store.account(b.agent)));
        return reply(0, 200, content, "");
    }

    /** The trip of an accepted booking, as the app's CashTransferMaster. */
    static JsonObject master(Booking b) {
        // the trip's CashTransferStatus ordinal: Accepted 0, Running 1, Cancelled 2, Ended 3, Closed 5
        int status = b.status == RUNNING ? 1 : b.status == CANCELLED ? 2 : b.status == ENDED ? 3 : b.status == COMPLETED ? 5 : 0;
        JsonObject m = Conventions.object("Id", "CM" + b.id.substring(2), "RequestId", b.id, "Status", status,
                "CashType", b.cashType, "Amount", b.amount, "CommissionPercent", b.commissionPercent,
                "RequesterId", b.requester, "RequesterType", USER, "ReceiverId", b.agent, "ReceiverType", AGENT,
                "AgentType", b.agentType, "Commission", commission(b), "TotalAmount", b.amount + commission(b),
                "CashWithOutCommission", b.amount);
        m.add("RechargeDestination", location(b.latitude, b.longitude));
        if (!b.startTime.isEmpty()) {
            m.addProperty("TravelStartTime", b.startTime);
        }
        if (!b.endTime.isEmpty()) {
            m.addProperty("TravelEndTime", b.endTime);
        }
        m.addProperty("CancelledReason", b.cancelledReason);
        m.addProperty("RatingCompletedByRequester", b.customerRating != 0);
        m.addProperty("RatingCompletedByReceiver", b.agentRating != 0);
        return m;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(h));
    }
}
