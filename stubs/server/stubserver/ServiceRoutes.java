/*
 * Routes of the stand-in server (see StubServer) for the profile screen's services (MyProfileMainActivity,
 * MyProfileOtherServicesActivity, bodies as garteto.RequestBuilder builds them): RestService.svc/GetServiceList sends
 * the services catalogue, GetProfileStatus the account's service statuses and agent licence, UpdateServiceStatus and
 * UpdateBusinessClosed change those statuses. The catalogue and the statuses live in the Store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ServiceRoutes {

    /** The profile screen's services, in the order RequestBuilder.createServiceList sends them. */
    static final String[] SERVICES = {"personal_details", "business_details", "cash_in", "cash_out", "other_services",
            "ok_agent_services", "business_closed"};
    /** ServiceType of the business-closed switch (RequestBuilder.createOtpRequest). */
    static final int BUSINESS_CLOSED_TYPE = 2;

    private ServiceRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetServiceList", ServiceRoutes::serviceList);
        server.route("GetProfileStatus", ServiceRoutes::profileStatus);
        server.route("UpdateServiceStatus", ServiceRoutes::updateServiceStatus);
        server.route("UpdateBusinessClosed", ServiceRoutes::updateBusinessClosed);
    }

    /**
     * GetServiceList (LoginInfo: MobileNumber, Simid ...): Code 200, Data = the catalogue as JSON text (ServiceList
     * [{ServiceCode, ComingSoon}], Agent, CashInServices/CashOutServices [{Title, NoteEn, NoteMyUnicode, NoteMyanmar}],
     * OtherServices [{ServiceName, EnglishNote, BurmeseNote, DefaultNote}]); 306 number without wallet.
     */
    static StubServer.Reply serviceList(StubServer.Request request, Store store) {
        Store.Account account = store.account(number(Conventions.json(request), "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        return Conventions.envelope(200, "Success", store.services());
    }

    /**
     * GetProfileStatus (AgentLoginRequest: AgentId, LoginInfo.MobileNumber): Code 200, Data = {"Items":[{key, value}]
     * (every service with its status as decimal text; ok_agent_services -1 = not applied), "AgentSince",
     * "AgentValidTo", "AgentStatus"}; 306 number without wallet.
     */
    static StubServer.Reply profileStatus(StubServer.Request request, Store store) {
        Store.Account account = store.account(number(Conventions.json(request), "MobileNumber", "AgentId"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        return Conventions.envelope(200, "Success", statusOf(account, store));
    }

    /**
     * UpdateServiceStatus (AgentRequest: AgentId = the account's number, Services [{Name, Status}]): the statuses
     * sent are kept; Code 200, Data = as GetProfileStatus. Refused: 306 no wallet, 400 no services or a status that
     * is no whole number.
     */
    static StubServer.Reply updateServiceStatus(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(number(body, "AgentId", "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        JsonElement services = body.get("Services");
        if (services == null || !services.isJsonArray() || services.getAsJsonArray().size() == 0) {
            return Conventions.envelope(400, "No services", null);
        }
        for (JsonElement item : services.getAsJsonArray()) {
            String name = item.isJsonObject() ? Conventions.field(item.getAsJsonObject(), "Name") : "";
            String status = item.isJsonObject() ? Conventions.field(item.getAsJsonObject(), "Status") : "";
            if (name.isEmpty() || !status.matches("-?\\d+")) {
                return Conventions.envelope(400, "Invalid service status", null);
            }
        }
        for (JsonElement item : services.getAsJsonArray()) {
            store.setServiceStatus(account, Conventions.field(item.getAsJsonObject(), "Name"),
                    Integer.parseInt(Conventions.field(item.getAsJsonObject(), "Status")));
        }
        return Conventions.envelope(200, "Service status updated", statusOf(account, store));
    }

    /**
     * UpdateBusinessClosed (ServiceStatusRequest: LoginRequestInfo.MobileNumber, ServiceType 2, Status 0 = open /
     * 1 = closed): kept as the business_closed status; Code 200, Data = as GetProfileStatus. Refused: 306 no wallet,
     * 400 another ServiceType or Status.
     */
    static StubServer.Reply updateBusinessClosed(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(number(body, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String status = Conventions.field(body, "Status");
        if (!Conventions.field(body, "ServiceType").equals(String.valueOf(BUSINESS_CLOSED_TYPE))
                || !(status.equals("0") || status.equals("1"))) {
            return Conventions.envelope(400, "Invalid service status", null);
        }
        store.setServiceStatus(account, "business_closed", Integer.parseInt(status));
        return Conventions.envelope(200, "Business status updated", statusOf(account, store));
    }

    /** GetProfileStatus's Data: the account's service statuses as {key, value} items, and its agent licence. */
    private static JsonObject statusOf(Store.Account account, Store store) {
        JsonArray items = new JsonArray();
        synchronized (store) {
            for (String name : SERVICES) {
                Integer status = account.services.get(name);
                items.add(Conventions.object("key", name,
                        "value", String.valueOf(status != null ? status : name.equals("ok_agent_services") ? -1 : 0)));
            }
            for (Map.Entry<String, Integer> e : account.services.entrySet()) {
                if (!java.util.Arrays.asList(SERVICES).contains(e.getKey())) {
                    items.add(Conventions.object("key", e.getKey(), "value", String.valueOf(e.getValue())));
                }
            }
        }
        return Conventions.object(
                "Items", items,
                "AgentSince", account.agentSince,
                "AgentValidTo", account.agentValidTo,
                "AgentStatus", account.agentStatus);
    }

    /** The first of the names that has a non-empty value in the body (also nested, e.g. LoginInfo.MobileNumber). */
    private static String number(JsonObject body, String... names) {
        for (String name : names) {
            String value = Conventions.field(body, name);
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }
}
