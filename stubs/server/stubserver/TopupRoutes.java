/*
 * Routes of the stand-in server (see StubServer) for mobile top-up: RetrieveTopUpSim (which merchant wallet of the
 * operator takes the top-up payment; the payment itself is PayRoutes' AddSuccessTransaction), RetriveTopupOffers
 * (an operator's data plans / special offers) and the overseas service's countries/{code}/operators. Every reply
 * is computed from the request and the Store's operators and plans (seed.json). Also the bonus point top-up:
 * GetRedeemPointsHistoryByCategory (the plans sold for points) and RedeempointsSellingBySource (the top-up).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class TopupRoutes {

    /** Token client of the overseas top-up service (OverseasTopupViewModel.fetchToken): {data, key}. */
    static final String OVERSEAS_TOKEN_DATA = "xyo3zNJhy9Sf+ZDhJvFOXg==";
    static final String OVERSEAS_TOKEN_KEY = "5aV5R18f1UiW7hyd5CWNQ7gX9Ox9MYXMbEdKb09rTXk1bWVoSG1FSWlHTUhNNTY4dHNGQzBZR3BYMzRXdzJsVmx3eUFWSnpISTlzamVYSHFLSzRnZks4aGd6Sk5zcldxZTBmYUc1bmoyNzMxcGdLQXdOTWw3RjBheFFlZkFsWmJtQ0ZvMXJqT2hVbmhSRzI5b0piZWZ2c1o5RW0wYUhqUmhjT25iZ0pGbzdEbmJUSnJZZjExSzQ1MVRwb3dFdHhhdlc5ejFPaEhBVjBockY3cTU0YjVRc0duZ1hUdjJXQTVKbjFGVFR6Szd0MHpFWEpPcjcwSlIyS0NQV1RlNHZQblU1WUVOMldtRlI4ZzFSaUlORkU0ZjBuUjExYzNhODk2LTM5NWItNDI1Yi05Y2VkLTNlMGE4ZTgzNWFjZA==";

    private TopupRoutes() {
    }

    static void register(StubServer server) {
        server.route("RetrieveTopUpSim", TopupRoutes::merchantNumber);
        server.route("RetriveTopupOffers", TopupRoutes::plans);
        server.route("operators", TopupRoutes::overseasOperators);
        server.route("allcountriesNew", TopupRoutes::overseasCountries);
        server.route("NewOperators", TopupRoutes::overseasCountryOperators);
        server.route("GetRedeemPointsHistoryByCategory", TopupRoutes::bonusPointPlans);
        server.route("RedeempointsSellingBySource", TopupRoutes::bonusPointTopup);
    }

    /**
     * POST RestService.svc/GetRedeemPointsHistoryByCategory {"LoginInfo":{"MobileNumber"..},"RedeemPointsCategory"}:
     * for category "SELLING", Code 200, Data = [{"TransactionTypeName":"TOPUP","BuyRedeemPointsModel":[plans]}] (seed
     * "bonusTopupPlans"; "[]" when there are none); "BUY": LoyaltyRoutes.pointSales; other categories: Data "[]".
     * 306 for a number without wallet.
     */
    static StubServer.Reply bonusPointPlans(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        if (store.account(Conventions.field(body, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if ("BUY".equalsIgnoreCase(Conventions.field(body, "RedeemPointsCategory"))) {
            return LoyaltyRoutes.pointSales(request, store); // bonus points merchants sell (J41)
        }
        JsonArray list = new JsonArray();
        if ("SELLING".equalsIgnoreCase(Conventions.field(body, "RedeemPointsCategory")) && !store.bonusTopupPlans.isEmpty()) {
            JsonArray plans = new JsonArray();
            for (JsonObject plan : store.bonusTopupPlans) {
                plans.add(plan.deepCopy());
            }
            list.add(Conventions.object("TransactionTypeName", "TOPUP", "BuyRedeemPointsModel", plans));
        }
        return Conventions.envelope(200, "Success", list);
    }

    /**
     * POST RestService.svc/RedeempointsSellingBySource {"LoginInfo", "RedeempointsSellingDto":{Source, Password,
     * SecureToken, BeneficiaryNumber, TelcoName, QtyOfRedeemPoints, BonusPointSourceNumber, Destination, Comments ...}}:
     * the plan of that merchant, telco and points must be in the catalogue; the points leave the source's holdings of
     * the merchant (oldest expiry first) and the merchant's wallet pays the plan's price to the operator's wallet
     * (a TOPUP transaction with the comments). Code 200, Data = the transaction record (resultcode "0", loyaltypoints =
     * the merchant's points left); refused in the record: "929" token, "60" password, "17" too few points; Code 306 no
     * wallet, 404 no such plan.
     */
    static StubServer.Reply bonusPointTopup(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject dto = body.has("RedeempointsSellingDto") && body.get("RedeempointsSellingDto").isJsonObject()
                ? body.getAsJsonObject("RedeempointsSellingDto") : body;
        Store.Account source = store.account(Conventions.field(dto, "Source"));
        if (source == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String merchantNo = Conventions.mobile(Conventions.field(dto, "BonusPointSourceNumber"));
        String telco = Conventions.field(dto, "TelcoName");
        double points = Conventions.number(Conventions.field(dto, "QtyOfRedeemPoints"));
        JsonObject plan = null;
        for (JsonObject p : store.bonusTopupPlans) {
            if (Conventions.mobile(p.get("MerchantMobileNumber").getAsString()).equals(merchantNo)
                    && p.get("TelcoName").getAsString().equalsIgnoreCase(telco)
                    && p.get("RedeemPoints").getAsDouble() == points) {
                plan = p;
            }
        }
        Store.Operator operator = store.operator(telco);
        Store.Account merchant = store.account(merchantNo);
        if (plan == null || operator == null || merchant == null) {
            return Conventions.envelope(404, "No such bonus point top-up", null);
        }
        String refused = null;
        if (source.secureToken.isEmpty() || !source.secureToken.equals(Conventions.field(dto, "SecureToken"))) {
            refused = "929";
        } else if (!source.password.equals(Conventions.field(dto, "Password"))) {
            refused = "60";
        }
        synchronized (store) {
            double have = 0;
            for (Store.Points held : LoyaltyRoutes.held(store, source.mobile)) {
                if (held.merchant.equals(merchantNo)) {
                    have += held.points;
                }
            }
            if (refused == null && points > have) {
                refused = "17";
            }
            if (refused != null) {
                return Conventions.envelope(200, "Transaction Failed", Conventions.estelXml("TOPUP", Conventions.fieldsOf(
                        "resultcode", refused, "resultdescription",
                        refused.equals("929") ? "Invalid secure token" : refused.equals("60") ? "Invalid PIN" : "Insufficient points",
                        "source", source.mobile)));
            }
            double price = plan.get("BuyingPrice").getAsDouble();
            Store.Transaction done;
            try {
                done = store.transfer("TOPUP", merchant.mobile, operator.merchantNumber, price, 0,
                        Conventions.field(dto, "Comments"));
            } catch (RuntimeException e) {
                return Conventions.envelope(400, e.getMessage(), null);
            }
            double left = points;
            for (Store.Points held : LoyaltyRoutes.held(store, source.mobile)) {
                if (held.merchant.equals(merchantNo) && left > 0) {
                    double take = Math.min(left, held.points);
                    held.points -= take;
                    left -= take;
                }
            }
            String comments;
            try {
                comments = java.net.URLEncoder.encode(done.comments == null ? "" : done.comments, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                comments = "";
            }
            return Conventions.envelope(200, "Transaction Successful", Conventions.estelXml("TOPUP", Conventions.fieldsOf(
                    "resultcode", "0",
                    "resultdescription", "Transaction Successful",
                    "transid", done.id,
                    "transtype", "TOPUP",
                    "source", source.mobile,
                    "destination", merchant.mobile,
                    "agentname", merchant.name,
                    "amount", Conventions.amount(price),
                    "fee", "0",
                    "prewalletbalance", Conventions.amount(source.balance),
                    "walletbalance", Conventions.amount(source.balance),
                    "kickback", "0",
                    "loyaltypoints", Conventions.amount(have - points),
                    "comments", comments,
                    "responsects", Conventions.time(done.time))));
        }
    }

    /**
     * GET RetrieveTopUpSim?MobileNumber=payer&Operator=..&Amount=..&Customer=number to top up&...: Code 200, Data =
     * [{"Operator","MobileNumber","Percentage","Flat"}] (the operator's merchant wallet and the cash-back it gives:
     * its kickbackPercent, no flat amount); Code 300 Msg "Mobile Number is not valid" for a number to top up that is
     * no Myanmar mobile number; 306 for a payer without wallet; 404 for an unknown operator. POST with a JSON array of
     * such requests (multiple top-up): a JSON array of these replies, in order.
     */
    static StubServer.Reply merchantNumber(StubServer.Request request, Store store) {
        if (request.body != null && request.body.trim().startsWith("[")) {
            JsonArray replies = new JsonArray();
            for (com.google.gson.JsonElement entry : com.google.gson.JsonParser.parseString(request.body).getAsJsonArray()) {
                JsonObject q = entry.getAsJsonObject();
                replies.add(merchantOf(Conventions.field(q, "MobileNumber"), Conventions.field(q, "Operator"),
                        Conventions.field(q, "Customer"), store));
            }
            return StubServer.Reply.json(replies.toString());
        }
        Map<String, String> q = Conventions.query(request);
        return StubServer.Reply.json(merchantOf(q.getOrDefault("MobileNumber", ""), q.get("Operator"),
                q.getOrDefault("Customer", ""), store).toString());
    }

    private static JsonObject merchantOf(String payer, String operatorName, String customer, Store store) {
        if (store.account(payer == null ? "" : payer) == null) {
            return Conventions.envelopeObject(306, "Mobile number is not registered", null);
        }
        if (!Conventions.mobile(customer == null ? "" : customer).matches("00959\\d{7,9}")) {
            return Conventions.envelopeObject(300, "Mobile Number is not valid", null);
        }
        Store.Operator operator = store.operator(operatorName);
        if (operator == null) {
            return Conventions.envelopeObject(404, "Operator not found", null);
        }
        Store.Account merchant = store.account(operator.merchantNumber);
        return Conventions.envelopeObject(200, "Success", Conventions.array(Conventions.object(
                "Operator", operator.name, "MobileNumber", operator.merchantNumber,
                "Percentage", Conventions.amount(merchant == null ? 0 : merchant.kickbackPercent), "Flat", "0")));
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

    /** 401 unless the Authorization header carries a token of the overseas token client (or of a session). */
    private static boolean overseasAuthorized(StubServer.Request request, Store store) {
        String token = Conventions.bearer(request);
        return store.accountOfToken(token) != null || store.accessTokenKey(token) != null;
    }

    /**
     * GET overseas/countries/allcountriesNew with the overseas bearer token: HTTP 302 (no Location) with
     * {"StatusCode":302,"Message","Result":[{"CountryId","CountryName","CountryCode","CountryCode2":"+code",...}]},
     * the countries of the seed's overseasCountries that have operators (the app reads this list from the error body).
     */
    static StubServer.Reply overseasCountries(StubServer.Request request, Store store) {
        if (!overseasAuthorized(request, store)) {
            return new StubServer.Reply(401, "application/json; charset=utf-8", Conventions.object(
                    "StatusCode", 401, "Message", "Authorization has been denied for this request.").toString());
        }
        JsonArray result = new JsonArray();
        for (Store.OverseasCountry country : store.overseasCountries()) {
            if (store.overseasOperators(country.code).isEmpty()) {
                continue;
            }
            result.add(Conventions.object("CountryId", country.code, "CountryName", country.name,
                    "CountryNameBurmese", country.name, "CountryFlag", "", "IsActive", true, "CreatedDate", "",
                    "CountryCode", country.code, "CountryCode2", "+" + country.code,
                    "TalkTimeCountryId", Integer.parseInt(country.code), "DataPlanCountryId", Integer.parseInt(country.code)));
        }
        return new StubServer.Reply(302, "application/json; charset=utf-8", Conventions.object(
                "StatusCode", 302, "Status", true, "Message", "Success", "Result", result).toString());
    }

    /**
     * GET overseas/countries/{countryId}/NewOperators with the overseas bearer token: HTTP 302 (no Location) with
     * {"StatusCode":302,"Status",
     * "Message","Result":[{"OperatorId":"code-n","OperatorName","OperatorCode",...}]}; StatusCode 404 and an empty
     * Result for a country with no operators.
     */
    static StubServer.Reply overseasCountryOperators(StubServer.Request request, Store store) {
        if (!overseasAuthorized(request, store)) {
            return new StubServer.Reply(401, "application/json; charset=utf-8", Conventions.object(
                    "StatusCode", 401, "Message", "Authorization has been denied for this request.").toString());
        }
        String[] segments = request.path.split("/");
        String country = segments.length >= 2 ? segments[segments.length - 2] : "";
        JsonArray result = new JsonArray();
        int n = 0;
        for (Store.OverseasOperator operator : store.overseasOperators(country)) {
            n++;
            result.add(Conventions.object("CountryId", country, "CreatedDate", "", "IsActive", true,
                    "OperatorCode", operator.name, "OperatorId", country + "-" + n, "OperatorLogo", "",
                    "OperatorName", operator.name, "TalkTimeCountryId", Integer.parseInt(country),
                    "DataPlanCountryId", Integer.parseInt(country)));
        }
        int status = result.size() == 0 ? 404 : 302;
        return new StubServer.Reply(status, "application/json; charset=utf-8", Conventions.object("StatusCode", status,
                "Status", result.size() > 0, "Message", result.size() == 0 ? "No operators" : "Success",
                "Result", result).toString());
    }
}
