/*
 * Routes of the stand-in server (see StubServer) for mobile top-up: RetrieveTopUpSim (which merchant wallet of the
 * operator takes the top-up payment; the payment itself is PayRoutes' AddSuccessTransaction), RetriveTopupOffers
 * (an operator's data plans / special offers) and the overseas service's countries/{code}/operators and allcountries
 * (each country's currency and rate, the older overseas top-up's). Every reply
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
        server.route("allcountries", TopupRoutes::overseasRates);
        server.route("allcountriesNew", TopupRoutes::overseasCountries);
        server.route("NewOperators", TopupRoutes::overseasCountryOperators);
        server.route("countryId/*", TopupRoutes::overseasDataPacks);
        server.route("product/*", TopupRoutes::overseasTalkTime);
        server.route("topup", TopupRoutes::overseasTopup);
        server.route("telcos/*", TopupRoutes::ussdList);
        server.route("telcos/*/*", TopupRoutes::airtimePrice);
        server.route("payment/*", TopupRoutes::airtimeOrder);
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
            return LoyaltyRoutes.pointSales(request, store); // bonus points merchants sell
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
     * no Myanmar mobile number; 306 for a payer without wallet; 404 for an unknown operator. An operator abroad (the
     * older overseas top-up: its name without spaces, the number abroad without country code) answers with the
     * wallet its top-ups are paid to (its merchantNumber). POST with a JSON array of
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
        Store.OverseasOperator abroad = overseasOperatorNamed(operatorName, store);
        if (abroad != null && abroad.merchantNumber != null) {
            // The older overseas top-up: the number abroad without its country code, the operator without spaces.
            if (customer == null || !customer.matches("\\d{6,12}")) {
                return Conventions.envelopeObject(300, "Mobile Number is not valid", null);
            }
            Store.Account merchant = store.account(abroad.merchantNumber);
            return Conventions.envelopeObject(200, "Success", Conventions.array(Conventions.object(
                    "Operator", abroad.name, "MobileNumber", abroad.merchantNumber,
                    "Percentage", Conventions.amount(merchant == null ? 0 : merchant.kickbackPercent), "Flat", "0")));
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

    /** The operator abroad of that name, its spaces ignored (the older overseas top-up sends "ChinaMobile"), or null. */
    private static Store.OverseasOperator overseasOperatorNamed(String name, Store store) {
        for (Store.OverseasCountry country : store.overseasCountries()) {
            for (Store.OverseasOperator operator : store.overseasOperators(country.code)) {
                if (operator.name.replace(" ", "").equalsIgnoreCase(name == null ? "" : name.replace(" ", ""))) {
                    return operator;
                }
            }
        }
        return null;
    }

    /**
     * POST overseas/allcountries (the older overseas top-up) with "Authorization: <session token>" (or a token
     * service's bearer token): {"StatusCode":200,"Message","Results":[{"CountryId","CountryName","CountryCode",
     * "CountryCode2":"+code","CurrencyDetail":{"CurrencyType","ExchangeRate" (kyats per unit)}}]}, the seed's
     * overseasCountries that have operators; HTTP 401 for a token of no session.
     */
    static StubServer.Reply overseasRates(StubServer.Request request, Store store) {
        if (!overseasAuthorized(request, store)) {
            return overseasStatus(401, "Authorization has been denied for this request.", null);
        }
        JsonArray results = new JsonArray();
        for (Store.OverseasCountry country : store.overseasCountries()) {
            if (!store.overseasOperators(country.code).isEmpty()) {
                results.add(Conventions.object("CountryId", country.code, "CountryName", country.name,
                        "CountryCode", country.code, "CountryCode2", "+" + country.code, "CurrencyDetail",
                        Conventions.object("CurrencyType", country.currency, "ExchangeRate", country.rate)));
            }
        }
        return StubServer.Reply.json(Conventions.object("StatusCode", 200, "Message", "Success", "Results", results).toString());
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
     * "Message","Result":[{"OperatorId":"code-n","OperatorName","OperatorCode":"code"+"nn",...}]}; StatusCode 404 and an empty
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
                    "OperatorCode", operatorCode(country, n), "OperatorId", country + "-" + n, "OperatorLogo", "",
                    "OperatorName", operator.name, "TalkTimeCountryId", Integer.parseInt(country),
                    "DataPlanCountryId", Integer.parseInt(country)));
        }
        int status = result.size() == 0 ? 404 : 302;
        return new StubServer.Reply(status, "application/json; charset=utf-8", Conventions.object("StatusCode", status,
                "Status", result.size() > 0, "Message", result.size() == 0 ? "No operators" : "Success",
                "Result", result).toString());
    }

    /**
     * Token clients of airtime resale: the home screen's (USSD list) and AirtimeMy's (price and order); AirtimeOther's
     * (another number's price and order) sends AIRTIME_TOKEN_DATA encrypted under its own key
     * (Conventions.ENCRYPTED_TOKEN_CLIENTS).
     */
    static final String AIRTIME_OTHER_TOKEN_KEY = "VZ4Loe1h1EhUf79zUbX4QCgxwoM0o3hnTBOSu7KOMdL0txRMRXShOLD9alKqxNkdJQN5NYYzJCVLp16SY9wVHik1S7l7y1KqRfLpEKuloXt5I7sDFRP8OKh7SJ3fiSJavrVXtqZZHKHmYAOrm0kUTSkUC6HgKxBNUMjHwLB7JrVyB2eILJYHhLsNaWIDFNt2g9mVDelQEQbrZ76STLhsc01JXvpBNXgZUxv6JV4xBodAYOkcx5l4OHnqgLzCizasKCoORNKZocmkgIO5OdBxWJ7rOU22ZTbgYPaFQqq0B4OHYcdVEVN3YOo4ENUTTQ8hACo2YMV8WX97RIt1hB24zQI1vkN2B6tTNNwuXbQVHyHoK4l5TahWGON5VAt3XCvzKKhmFBXnEKF0SE2lUkAfNCUiIWW7AcMlYIEqAL==";
    static final String AIRTIME_LIST_TOKEN_DATA = "ngJquX8ZhDPdiFNBvUKA7L==";
    static final String AIRTIME_TOKEN_DATA = "ngKgfP6VzXBzmLBMxEUA1A==";
    static final String AIRTIME_TOKEN_KEY = "VZ4Loe1h1EhUf79zUbX4QJoajeY2c2pkNXRLb3BTQzZ1bnNSQVVvMXB0bkRwaXhzRGV4WEFhZHNCd29HN0lDVnc4U1p4c0FtMlZyRFhsbVg2Y2xLZXA1VUs5UE5xaDNnclJSclBZNFVlTGZwc1pWYUtRS2ZnMjFIRDhQeGR3NlVjS1dGVDVIaWlScFRLUWx1b3pEWlhYOXlhS25SSUcwc09LTmlDUEdQSmw3UE1pNndXZUpvc2c3RUtocEpSelpiYTdFQUNEclpzeVF2WnVtMU4xNG83TTlyTUlYZmo3N1RMZnpQZDZ0VHh0NTRRTG9hNXg2YTV2ZU43WHg0cE16dTA3ajQ1V1lRSGwxTlFFYkFkN2p3QmhZYTY2MTc2NDcxLTkwNGItNDU3OS1iYmZhLTUyZGM1YzIwNTFmMA==";

    /**
     * GET RestService.svc/GetUssdList/telcos/{telco}/ with a token service's bearer token: the operator's USSD codes,
     * {"UssdDetails":[{"UssdName":"MainBalanceCheck","UssdDialingCode"},{"UssdName":"FundTransfer",
     * "UssdDialingCode"}]}; HTTP 401 without a token, 404 for an operator without codes.
     */
    static StubServer.Reply ussdList(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return new StubServer.Reply(401, "application/json", Conventions.object("Message", "Unauthorized").toString());
        }
        String[] segments = request.path.split("/");
        Store.Operator operator = store.operator(segments[segments.length - 1]);
        if (operator == null || operator.balanceUssd == null) {
            return new StubServer.Reply(404, "application/json", Conventions.object("Message", "No USSD codes").toString());
        }
        return StubServer.Reply.json(Conventions.object("UssdDetails", Conventions.array(
                Conventions.object("UssdName", "MainBalanceCheck", "UssdDialingCode", operator.balanceUssd),
                Conventions.object("UssdName", "FundTransfer", "UssdDialingCode", operator.transferUssd))).toString());
    }

    /**
     * GET sellingproducts/requestprice/telcos/{telco}/{amount}/ with a token service's bearer token: what the
     * wallet pays for that much airtime of the operator, {"DestinationNumber" (where the airtime is transferred),
     * "SellingAmount" (amount x the operator's resale rate, "0.00" form),"AirTimeAmount"}; HTTP 401 without a token,
     * 404 for an operator that buys no airtime, 400 for an amount that is no whole number above 0.
     */
    static StubServer.Reply airtimePrice(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return new StubServer.Reply(401, "application/json", Conventions.object("Message", "Unauthorized").toString());
        }
        String[] segments = request.path.split("/");
        Store.Operator operator = store.operator(segments[segments.length - 2]);
        if (operator == null || operator.resaleNumber == null) {
            return new StubServer.Reply(404, "application/json", Conventions.object("Message", "Operator not found").toString());
        }
        String amount = segments[segments.length - 1];
        if (!amount.matches("\\d+") || Long.parseLong(amount) <= 0) {
            return new StubServer.Reply(400, "application/json", Conventions.object("Message", "Invalid amount").toString());
        }
        return StubServer.Reply.json(Conventions.object("DestinationNumber", operator.resaleNumber,
                "SellingAmount", String.format(java.util.Locale.US, "%.2f", Long.parseLong(amount) * operator.resaleRate),
                "AirTimeAmount", amount).toString());
    }

    /**
     * POST payment/bill/ (at the server's root: AirtimeMy; under airtime/: AirtimeOther) with the airtime token and
     * a body signed under its client's key (Conventions.signedBody): {OkPhoneNumber (the seller's wallet), PhoneNumber
     * (the number whose airtime is sold: the seller's own or another), AirTimeAmount, DestinationPhoneNumber,
     * TelcoName, GcmRegistrationId, HashValue}: the seller's wallet is paid the selling price and the airtime resale
     * order is kept, "Pending" until the airtime arrives by the USSD transfer dialled next. {"StatusCode":201,
     * "Message","Data":[{"productId" (the order's id),"phoneNumber","airtimeAmount","sellingAmount",
     * "destinationNumber","status","telcoName","customerPhoneNumber","gcmRegistrationId","createDate"}]} (the app
     * keeps it as an AirTimeReports row); StatusCode 401 bad token / signature, 306 no wallet, 300 a PhoneNumber that
     * is no Myanmar mobile number, 404 operator, 400 amount or destination. Other paths ending in payment/bill/ are
     * bill payments (BillRoutes).
     */
    static StubServer.Reply airtimeOrder(StubServer.Request request, Store store) {
        if (!request.path.matches("(/airtime)?/payment/bill/?")) {
            return BillRoutes.dispatch(request, store);
        }
        JsonObject body = Conventions.signedBody(request, store);
        if (body == null) {
            return airtimeStatus(401, "Unauthorized", null);
        }
        Store.Account seller = store.account(Conventions.field(body, "OkPhoneNumber"));
        if (seller == null) {
            return airtimeStatus(306, "Mobile number is not registered", null);
        }
        if (!Conventions.mobile(Conventions.field(body, "PhoneNumber")).matches("00959\\d{7,9}")) {
            return airtimeStatus(300, "Mobile Number is not valid", null);
        }
        Store.Operator operator = store.operator(Conventions.field(body, "TelcoName"));
        if (operator == null || operator.resaleNumber == null) {
            return airtimeStatus(404, "Operator not found", null);
        }
        double amount = Conventions.number(Conventions.field(body, "AirTimeAmount"));
        String destination = Conventions.field(body, "DestinationPhoneNumber").replaceAll("\\D+", "");
        if (amount <= 0 || !destination.equals(operator.resaleNumber.replaceAll("\\D+", ""))) {
            return airtimeStatus(400, "Invalid amount or destination", null);
        }
        Store.AirtimeOrder order = new Store.AirtimeOrder();
        synchronized (store) {
            order.id = String.valueOf(store.airtimeOrders.size() + 1);
            order.seller = seller.mobile;
            order.number = Conventions.mobile(Conventions.field(body, "PhoneNumber"));
            order.telco = operator.name;
            order.airtimeAmount = amount;
            order.sellingAmount = amount * operator.resaleRate;
            order.destination = operator.resaleNumber;
            order.status = "Pending";
            order.time = System.currentTimeMillis();
            store.airtimeOrders.add(order);
            seller.balance += order.sellingAmount;
        }
        return airtimeStatus(201, "Created", Conventions.array(Conventions.object("productId", order.id,
                "phoneNumber", order.seller, "airtimeAmount", Conventions.amount(amount),
                "sellingAmount", Conventions.amount(order.sellingAmount), "destinationNumber", order.destination,
                "status", order.status, "telcoName", order.telco, "customerPhoneNumber", Conventions.field(body, "PhoneNumber"),
                "gcmRegistrationId", Conventions.field(body, "GcmRegistrationId"),
                "createDate", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", java.util.Locale.US).format(new java.util.Date(order.time)))));
    }

    private static StubServer.Reply airtimeStatus(int status, String message, JsonArray data) {
        JsonObject reply = Conventions.object("StatusCode", status, "Message", message);
        reply.add("Data", data == null ? JsonNull.INSTANCE : data);
        return StubServer.Reply.json(reply.toString());
    }

    /** Key the overseas service's top-up bodies are signed with (OverseasConfirmationActivity's placeholder). */
    static final String OVERSEAS_SIGNING_KEY = "YOUR_SECRET_KEY";

    /** The numeric code of a country's n-th operator (1-based): calling code + two digits, "6601". */
    private static String operatorCode(String country, int n) {
        return country + String.format(java.util.Locale.ROOT, "%02d", n);
    }

    /** The operator of an operator code, or null. */
    private static Store.OverseasOperator operatorOfCode(String code, Store store) {
        for (Store.OverseasCountry country : store.overseasCountries()) {
            int n = 0;
            for (Store.OverseasOperator operator : store.overseasOperators(country.code)) {
                if (operatorCode(country.code, ++n).equals(code)) {
                    return operator;
                }
            }
        }
        return null;
    }

    private static Store.OverseasCountry countryOf(String code, Store store) {
        for (Store.OverseasCountry country : store.overseasCountries()) {
            if (country.code.equals(code)) {
                return country;
            }
        }
        return null;
    }

    private static StubServer.Reply overseasStatus(int status, String message, Object result) {
        JsonObject reply = Conventions.object("StatusCode", status, "Status", status == 200 || status == 302,
                "Message", message);
        reply.add("Result", result == null ? JsonNull.INSTANCE : (com.google.gson.JsonElement) result);
        return new StubServer.Reply(status, "application/json; charset=utf-8", reply.toString());
    }

    /**
     * GET talktime/datapack/product/operatorId/{operatorCode}/countryId/{countryCode} with the overseas bearer token:
     * HTTP 302 (read from the error body) {"StatusCode":302,"Result":[{"ProductId","ProductName","ProductValue",
     * "ProductCurrency","PriceInMMK" (value x the country's MMK rate),"RetailPrice"/"WholesalePrice" (US dollars),...}]};
     * 404 for an operator of no such code in that country.
     */
    static StubServer.Reply overseasDataPacks(StubServer.Request request, Store store) {
        if (!overseasAuthorized(request, store)) {
            return overseasStatus(401, "Authorization has been denied for this request.", null);
        }
        String[] segments = request.path.split("/");
        String countryCode = segments[segments.length - 1];
        String code = segments.length >= 4 ? segments[segments.length - 3] : "";
        Store.OverseasOperator operator = operatorOfCode(code, store);
        Store.OverseasCountry country = countryOf(countryCode, store);
        if (operator == null || country == null || !operator.country.equals(countryCode)) {
            return overseasStatus(404, "No such operator", null);
        }
        JsonArray result = new JsonArray();
        for (Store.OverseasDataPack pack : operator.dataPacks == null
                ? java.util.Collections.<Store.OverseasDataPack>emptyList() : operator.dataPacks) {
            String usd = Conventions.amount(Math.round(pack.value / country.usdRate * 100) / 100.0);
            result.add(Conventions.object("ProductId", pack.id, "ProductName", pack.name, "ProductShortDesc", pack.name,
                    "OperatorId", Integer.parseInt(code), "Operator", operator.name,
                    "CountryId", Integer.parseInt(country.code), "Country", country.name, "ServiceId", 2,
                    "Service", "Mobile Data", "AccountCurrency", "USD", "WholesalePrice", usd, "RetailPrice", usd,
                    "Fee", "0", "ProductCurrency", country.currency, "ProductValue", Conventions.amount(pack.value),
                    "LocalCurrency", country.currency, "LocalValue", Conventions.amount(pack.value),
                    "PriceInMMK", Conventions.amount(Math.round(pack.value * country.rate)),
                    "AppliedExchangeRateUSD", Conventions.amount(country.rate * country.usdRate)));
        }
        return overseasStatus(302, "Success", result);
    }

    /**
     * GET talktime/TalkTime/product/{operatorCode} with the overseas bearer token: HTTP 302 (read from the error body)
     * {"StatusCode":302,"Result":{"Country","CountryId","Operator","OperatorId","DestinationCurrency","ProductList":
     * [{"Product" (amount in the country's currency),"PriceInMMK","Retail_price","Wholesale_price" (US dollars),
     * "AppliedExchangeRateUSD"}]},"Results":[]}; 404 for no such operator.
     */
    static StubServer.Reply overseasTalkTime(StubServer.Request request, Store store) {
        if (!overseasAuthorized(request, store)) {
            return overseasStatus(401, "Authorization has been denied for this request.", null);
        }
        String code = request.path.substring(request.path.lastIndexOf('/') + 1);
        Store.OverseasOperator operator = operatorOfCode(code, store);
        if (operator == null) {
            return overseasStatus(404, "No such operator", null);
        }
        Store.OverseasCountry country = countryOf(operator.country, store);
        JsonArray products = new JsonArray();
        for (Long product : operator.products) {
            String usd = Conventions.amount(Math.round(product / country.usdRate * 100) / 100.0);
            products.add(Conventions.object("PriceInMMK", Math.round(product * country.rate),
                    "Product", String.valueOf(product), "Wholesale_price", usd, "Retail_price", usd,
                    "AppliedExchangeRateUSD", Conventions.amount(country.rate * country.usdRate)));
        }
        return new StubServer.Reply(302, "application/json; charset=utf-8", Conventions.object("StatusCode", 302,
                "Status", true, "Message", "Success", "Results", new JsonArray(), "Result", Conventions.object(
                        "Country", country.name, "CountryId", country.code, "DestinationCurrency", country.currency,
                        "ErrorCode", "0", "ErrorTxt", "", "Operator", operator.name, "OperatorId", code,
                        "ProductList", products)).toString());
    }

    /**
     * POST talktime/talktime/topup or talktime/datapack/topup with the overseas bearer token, a JSON body signed as
     * ApiJsonHelper.mapToJsonWithKey signs it ("HashValue" over the other entries, OVERSEAS_SIGNING_KEY):
     * {OkAccountNumber, Password (the phone's SIM id), MobileNumber (number abroad), CountryId, OperatorId,
     * ProductId (data pack) or ProductValue (talk time), AmountInMMK, ContactName, OKComment ...}. The price in MMK
     * comes from the operator's product and the country's rate (AmountInMMK must match it); it leaves the account's
     * balance (an OVERSEASTOPUP transaction to the number abroad). HTTP 200 {"StatusCode":200,"Result":{
     * "OKTransactionId","OKBalance","AmountInMMK","CreatedDate" (dd-MMM-yyyy HH:mm:ss),"TopupStatus":"Success",...}};
     * HTTP 400 with Result null: bad signature, unknown account or product, wrong SIM, amount mismatch, too little
     * balance; 401 for no overseas token.
     */
    static StubServer.Reply overseasTopup(StubServer.Request request, Store store) {
        if (!overseasAuthorized(request, store)) {
            return overseasStatus(401, "Authorization has been denied for this request.", null);
        }
        JsonObject body = Conventions.json(request);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, com.google.gson.JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("HashValue")) {
                query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        }
        if (!body.has("HashValue") || !Conventions.hmacSha1Hex(query.toString(), OVERSEAS_SIGNING_KEY)
                .equals(body.get("HashValue").getAsString())) {
            return overseasStatus(400, "Invalid hash value", null);
        }
        Store.Account account = store.account(Conventions.field(body, "OkAccountNumber"));
        if (account == null) {
            return overseasStatus(400, "OK account not found", null);
        }
        if (!account.simId.equals(Conventions.field(body, "Password"))) {
            return overseasStatus(400, "Invalid credentials", null);
        }
        Store.OverseasOperator operator = operatorOfCode(Conventions.field(body, "OperatorId"), store);
        Store.OverseasCountry country = operator == null ? null : countryOf(operator.country, store);
        if (country == null || !country.code.equals(Conventions.field(body, "CountryId"))) {
            return overseasStatus(400, "No such operator", null);
        }
        boolean dataPack = request.path.contains("datapack/");
        double value = -1;
        String productName = "";
        if (dataPack) {
            for (Store.OverseasDataPack pack : operator.dataPacks == null
                    ? java.util.Collections.<Store.OverseasDataPack>emptyList() : operator.dataPacks) {
                if (String.valueOf(pack.id).equals(Conventions.field(body, "ProductId"))) {
                    value = pack.value;
                    productName = pack.name;
                }
            }
        } else if (operator.products.contains((long) Conventions.number(Conventions.field(body, "ProductValue")))) {
            value = Conventions.number(Conventions.field(body, "ProductValue"));
        }
        if (value <= 0) {
            return overseasStatus(400, "No such product", null);
        }
        double price = Math.round(value * country.rate);
        if (Conventions.number(Conventions.field(body, "AmountInMMK")) != price) {
            return overseasStatus(400, "Amount does not match the product's price", null);
        }
        Store.Transaction done;
        try {
            done = store.transfer("OVERSEASTOPUP", account.mobile, Conventions.field(body, "MobileNumber"), price, 0,
                    Conventions.field(body, "OKComment"));
        } catch (RuntimeException e) {
            return overseasStatus(400, e.getMessage(), null);
        }
        return overseasStatus(200, "Success", Conventions.object(
                "TopupNumber", Conventions.field(body, "MobileNumber"), "AmountInMMK", price, "Amount", value,
                "Cashback", "0", "ContactName", Conventions.field(body, "ContactName"), "CountryName", country.name,
                "CreatedDate", Conventions.time(done.time), "LoyaltyPoints", "0",
                "MobileNumber", Conventions.field(body, "MobileNumber"), "OKTransactionId", done.id,
                "OKTransactionStatus", "Success", "OperatorName", operator.name, "ProductCurrency", country.currency,
                "ProductName", productName, "ProductValue", value, "Remark", Conventions.field(body, "Remark"),
                "Status", "Success", "TopupStatus", "Success", "OKBalance", Conventions.amount(done.sourceBalance),
                "TotalAmount", (int) price));
    }
}
