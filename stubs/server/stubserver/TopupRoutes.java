/*
 * Routes of the stand-in server (see StubServer) for mobile top-up: RetrieveTopUpSim (which merchant wallet of the
 * operator takes the top-up payment; the payment itself is PayRoutes' AddSuccessTransaction), RetriveTopupOffers
 * (an operator's data plans / special offers) and the overseas service's countries/{code}/operators. Every reply
 * is computed from the request and the Store's operators and plans (seed.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class TopupRoutes {

    private TopupRoutes() {
    }

    static void register(StubServer server) {
        server.route("RetrieveTopUpSim", TopupRoutes::merchantNumber);
        server.route("RetriveTopupOffers", TopupRoutes::plans);
        server.route("operators", TopupRoutes::overseasOperators);
    }

    /**
     * GET RetrieveTopUpSim?MobileNumber=payer&Operator=..&Amount=..&Customer=number to top up&...: Code 200, Data =
     * [{"Operator","MobileNumber"}] (the operator's merchant wallet); Code 300 Msg "Mobile Number is not valid" for a
     * number to top up that is no Myanmar mobile number; 306 for a payer without wallet; 404 for an unknown operator.
     */
    static StubServer.Reply merchantNumber(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        if (store.account(q.getOrDefault("MobileNumber", "")) == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if (!Conventions.mobile(q.getOrDefault("Customer", "")).matches("00959\\d{7,9}")) {
            return Conventions.envelope(300, "Mobile Number is not valid", null);
        }
        Store.Operator operator = store.operator(q.get("Operator"));
        if (operator == null) {
            return Conventions.envelope(404, "Operator not found", null);
        }
        return Conventions.envelope(200, "Success", Conventions.array(
                Conventions.object("Operator", operator.name, "MobileNumber", operator.merchantNumber)));
    }

    /**
     * GET RetriveTopupOffers?type=datapack|Specialoffer&Telco=operator: Code 200, Data = the plans as
     * [{"Telco","Type","Amount","PromotionMessage","UssdDialling","IsActive"}] ("[]" when there are none).
     */
    static StubServer.Reply plans(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        JsonArray list = new JsonArray();
        for (Store.Plan plan : store.plans(q.getOrDefault("Telco", ""), q.getOrDefault("type", ""))) {
            list.add(Conventions.object(
                    "Telco", plan.telco,
                    "Type", plan.type,
                    "Amount", plan.amount,
                    "PromotionMessage", plan.message,
                    "UssdDialling", plan.ussd == null ? "" : plan.ussd,
                    "IsActive", plan.active));
        }
        return Conventions.envelope(200, "Success", list);
    }

    /**
     * GET overseas/countries/{code}/operators with "Authorization: <session token>" (or a token service's bearer
     * token): {"StatusCode":200,"Message","Results":[{"OperatorName","ProductList":[amounts]}]}; StatusCode 404 and
     * Results null for a country with no operators; HTTP 401 for a token of no session.
     */
    static StubServer.Reply overseasOperators(StubServer.Request request, Store store) {
        String token = Conventions.bearer(request);
        if (store.accountOfToken(token) == null && store.accessTokenKey(token) == null) {
            return new StubServer.Reply(401, "application/json; charset=utf-8", Conventions.object(
                    "StatusCode", 401, "Message", "Authorization has been denied for this request.",
                    "Results", null).toString());
        }
        String[] segments = request.path.split("/");
        String country = segments.length >= 2 ? segments[segments.length - 2].replace("+", "") : "";
        JsonArray results = new JsonArray();
        for (Store.OverseasOperator operator : store.overseasOperators(country)) {
            JsonArray products = new JsonArray();
            for (Long product : operator.products) {
                products.add(product);
            }
            results.add(Conventions.object("OperatorName", operator.name, "ProductList", products));
        }
        JsonObject reply = results.size() == 0
                ? Conventions.object("StatusCode", 404, "Message", "No operators for country " + country,
                "Results", JsonNull.INSTANCE)
                : Conventions.object("StatusCode", 200, "Message", "Success", "Results", results);
        return StubServer.Reply.json(reply.toString());
    }
}
