/*
 * Routes of the stand-in server (see StubServer) for cash in / cash out with an agent (AgentCashInOutActivity and
 * its pay page): RestService.svc/GetCategoryAndMercNameByMobileNumber, the look-up of the number paid (registered or
 * not, its account type and business name). The payment itself is PayRoutes' AddSuccessTransaction. Also the outside
 * shop checkout's RestService.svc/AddPaymentReferenceNumber (paymentgateway.ConfirmationActivity after its payment), and
 * the agent's commission on a cash in / cash out (deposit/GetCommisionsTaxi), and the agents near a place
 * (UserService/SearchUserContactsForOkDollar). The add-money charges (OptionToAddMoney: addmoney/banks/charges/all, seed
 * "addMoneyCharges"): the card, net-banking and 1-2-3 ways the cash-in screen offers.
 */
package stubserver;

import java.util.Map;

final class CashRoutes {

    /** The bank-counter list's token client (SelectBankOperator.loadBankList): data and key as the app sends them. */
    static final String BANK_COUNTER_TOKEN_DATA = "oU6t1yPfnVBxxPuF+cDItI==";
    static final String BANK_COUNTER_TOKEN_KEY = "VbxfRV/d1EgHbRBpJPV+RY2Ds6ByTpbIZlVQRXI2aU1DSXNRZVJTN003a055OXFTQ2pSWWRxQVVxWUs2d1lPT3ZGcGhIV3pCVFQwMGMxbWZvN0JIb0p0VklZa0dHV0x5c1ZjdFRJS3F1UUZKeksxenZvUnlXR2tsVlVadHZ0NDdJQ0hHWTNMZ3dVV1hFamY3Z3VVY0VXYm12MFg5c2E0QldJQnhEdmEyY3ZDQ3ROaHZ5Y05CWWMydmtmVmhmTXhWWlZBNWlzNHVVYjlTVVoyaVRsTFFOM20zUFBNaWEzWFE4cW1ZTWxOR2ljcjdkamFMbXdPNEFnSWdzSHFTZlZVYUVzVW93ZFdzWUZzdU1wYXF5QjVucGNQYjBlNjVhZjE0LTM2MDItNGNhYy04YWNkLTQ1ZWRmNjViNzVkOQ==";

    /** The add-money charges' token client (OptionToAddMoney.fetchCharges): data and key as the app sends them. */
    static final String ADD_MONEY_TOKEN_DATA = "Sic1cKXLvQ5jL95olDqPiQ==";
    static final String ADD_MONEY_TOKEN_KEY = "ioGCWPBh1EhPHZ6OvYTQRLDec6/RjvtUTkhjeGsxZld5S29RMFRsR2hQSVZKUUZlc3VKRVROUVZyNkxwVUtSQjFLd211MzhWSEdjeDlRQzdDN0Ywc2FDazRTaTNINnZXOEdlOGVkdXp3eDdOdmNXYjRPblhGYVRhSUxyYlVFTkxVRnoyd0Rkak1RRTRjenliNkg5M1RZUmh4RDBTdlNlcmt2MnFuZG8wdURLeldaN1NYUWZORlUyNnhSRnROS3k0dldVcjZJeWRkSklQTmNLWEZoNWV4UW1RMjYyVlg0bmtQUURBRlFXT2NCdTVMbnNWSHJvcFBUR2V0RXlBUWNGaWdpOTdZSlN5THFDdmdxRVBOZ09wUTdVNTQ3ODU0YzgzLWQ2ZDAtNDRiMS1iMDVjLTgwY2Q2OWMyZjk5Ng==";

    private CashRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetCategoryAndMercNameByMobileNumber", CashRoutes::destination);
        server.route("AddPaymentReferenceNumber", CashRoutes::paymentReference);
        // deposit/GetCommisionsTaxi/putJson (ApiUrls.AGENT_COMMISSION_URL + ApiService.putJson): the agent's commission.
        server.route("putJson", CashRoutes::agentCommission);
        server.route("SearchUserContactsForOkDollar", CashRoutes::nearbyAgents);
        // bankcounter/banks/charges/all (ApiUrls.BANK_COUNTER_URL + ApiService.postEncodedString): the counter banks;
        // addmoney/banks/charges/all (ApiUrls.ADD_MONEY_CHARGES_URL + ApiService.getBankCharges): the add-money charges.
        server.route("all", (request, store) -> request.path.contains("/addmoney/")
                ? addMoneyCharges(request, store) : counterBanks(request, store));
    }

    /**
     * GET banks/charges/all, Authorization: bearer <token of a token client>: the banks taking counter deposits, one
     * PaymentOption each as SelectBankOperator reads them (name, bankName, imageUrl = sort key, displayName = BankId,
     * feeText and hint = the bank's Burmese name (the list and the form show it as the bank's name under the languages
     * "my" and "mm"), minFee / maxFee = the deposit limit into a personal / a merchant wallet (BankCounterRoutes), expanded
     * false: the deposit form opens). 401 without a valid token.
     */
    static StubServer.Reply counterBanks(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return new StubServer.Reply(401, "application/json; charset=utf-8",
                    Conventions.object("Message", "Authorization has been denied for this request.").toString());
        }
        com.google.gson.JsonArray banks = new com.google.gson.JsonArray();
        for (Store.Bank bank : store.banks()) {
            banks.add(Conventions.object(
                    "name", BankCounterRoutes.counterName(bank),
                    "bankName", BankCounterRoutes.counterName(bank),
                    "imageUrl", bank.name,
                    "displayName", String.valueOf(bank.id),
                    "feeText", bank.burmeseName,
                    "hint", bank.burmeseName,
                    "minFee", BankCounterRoutes.PERSONAL_LIMIT,
                    "maxFee", BankCounterRoutes.MERCHANT_LIMIT,
                    "expanded", false));
        }
        return StubServer.Reply.json(banks.toString());
    }

    /**
     * GET addmoney/banks/charges/all, Authorization: bearer <token of a token client>: the ways money can be added by card,
     * net banking or 1-2-3, one entry each in DetailItem's keys (Name, Fee, IsActive, Label, ServiceName, AdminFee ...),
     * the seed's "addMoneyCharges". 401 without a valid token.
     */
    static StubServer.Reply addMoneyCharges(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return new StubServer.Reply(401, "application/json; charset=utf-8",
                    Conventions.object("Message", "Authorization has been denied for this request.").toString());
        }
        return StubServer.Reply.json(com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                CashRoutes.class.getResourceAsStream("/seed.json"), java.nio.charset.StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("addMoneyCharges").toString());
    }

    /**
     * GET MobileNumber (the number paid, any form), SourceNumber (payer), TransType: Code 200 with Data
     * {LocalTransType, AccountType, BusinessName, MercantName, MerchantCatName, DestinationNumberRegStatus,
     * TransStatus, TransAmountLimit}; a number without a wallet has DestinationNumberRegStatus false. 306 when the
     * payer has no wallet, 300 when the payer pays its own number.
     */
    static StubServer.Reply destination(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account payer = store.account(Conventions.value(q, "SourceNumber"));
        String number = Conventions.mobile(Conventions.value(q, "MobileNumber"));
        if (payer == null) {
            return Conventions.envelope(306, "Invalid Source Number", null);
        }
        if (payer.mobile.equals(number)) {
            return Conventions.envelope(300, "Source Number & Destination Number should not be same", null);
        }
        Store.Account paid = store.account(number);
        boolean merchant = paid != null && "MER".equals(paid.accountType);
        return Conventions.envelope(200, "Success", Conventions.object(
                "LocalTransType", "PAYTO",
                "AccountType", paid == null ? "" : paid.accountType,
                "BusinessName", merchant ? paid.name : "",
                "MercantName", merchant ? paid.name : "",
                "MerchantCatName", "",
                "DestinationNumberRegStatus", paid != null,
                "TransStatus", "0",
                "TransAmountLimit", ""));
    }

    /**
     * GET MerchantNumber (the shop paid), TransId (the payment's transid), Source (payer), OtherDetails (JSON of the
     * receipt), ReferenceNumber (the shop's reference; the app-to-app checkout sends payer and shop empty): Code 200
     * with Data = the transaction id, the reference kept with that payment; 404 for no such payment (or one of
     * another payer / shop than those given).
     */
    static StubServer.Reply paymentReference(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        String source = Conventions.value(q, "Source");
        String merchant = Conventions.value(q, "MerchantNumber");
        Store.Transaction t = store.transaction(Conventions.value(q, "TransId"));
        if (t == null || !source.isEmpty() && !t.source.equals(Conventions.mobile(source))
                || !merchant.isEmpty() && !t.destination.equals(Conventions.mobile(merchant))) {
            return Conventions.envelope(404, "Transaction not found", null);
        }
        t.reference = Conventions.value(q, "ReferenceNumber");
        return Conventions.envelope(200, "Success", t.id);
    }

    /**
     * PUT JSON PhoneNumber (customer), ReceiverPhoneNumber (agent), Amount (as typed, "," allowed), CashIn:
     * {"Status":1,"StatusCode":200,"Content":{CashIn, Commission (amount x the agent's agentCommissionPercent; 0 for a
     * number that is no agent), TotalAmount (cash out: amount + commission, cash in: amount - commission),
     * TotalAmountWithOutCommission (amount), CashInLimit, CashOutLimit}}; StatusCode 400 for a bad amount, 306 for a
     * number without a wallet.
     */
    static StubServer.Reply agentCommission(StubServer.Request request, Store store) {
        com.google.gson.JsonObject body = Conventions.json(request);
        boolean cashIn = "true".equalsIgnoreCase(Conventions.field(body, "CashIn"));
        Store.Account customer = store.account(Conventions.field(body, "PhoneNumber"));
        Store.Account agent = store.account(Conventions.field(body, "ReceiverPhoneNumber"));
        double amount = Conventions.number(Conventions.field(body, "Amount").replace(",", ""));
        int status = customer == null || agent == null ? 306 : !(amount > 0) ? 400 : 200;
        com.google.gson.JsonObject reply = Conventions.object("Status", status == 200 ? 1 : 0, "StatusCode", status,
                "Comment", status == 200 ? "Success" : status == 306 ? "Invalid Number" : "Invalid Amount");
        if (status == 200) {
            double commission = Math.round(amount * agent.agentCommissionPercent) / 100.0;
            reply.add("Content", Conventions.object(
                    "CashIn", cashIn,
                    "Commission", commission,
                    "TotalAmount", cashIn ? amount - commission : amount + commission,
                    "TotalAmountWithOutCommission", amount,
                    "CashInLimit", agent.cashInLimit,
                    "CashOutLimit", agent.cashOutLimit));
        }
        return StubServer.Reply.json(reply.toString());
    }

    /**
     * POST SearchRequest JSON latitude, longitude, distanceLimit (km, 0 = any), phoneNumber (the one asking, not listed),
     * paginationParams.offset/limit:
     * {"Content":[{GroupId, DistanceInKm, DistanceInMiles, UserContactType, UserContact{Id, FirstName, BusinessName,
     * PhoneNumber, Type 1, OkDollarBalance, CashInLimit, CashOutLimit, OfficeHourFrom, OfficeHourTo (HH:mm:ss), Township, Address,
     * Location{Latitude, Longitude, Type "Point"}}}]}: the cash agents (Type 1) and merchants (Type 2) with a place, of
     * the types asked, nearest first.
     */
    static StubServer.Reply nearbyAgents(StubServer.Request request, Store store) {
        com.google.gson.JsonObject body = Conventions.json(request);
        double lat = Conventions.number(Conventions.field(body, "latitude"));
        double lng = Conventions.number(Conventions.field(body, "longitude"));
        double limit = Conventions.number(Conventions.field(body, "distanceLimit"));
        int offset = (int) Math.max(0, Conventions.number(Conventions.field(body, "offset")));
        // "types" picks who is searched: 8, 9, 11 agents, 2 merchants (none given: both).
        java.util.Set<Integer> types = new java.util.HashSet<>();
        if (body.has("types") && body.get("types").isJsonArray()) {
            body.getAsJsonArray("types").forEach(t -> types.add(t.getAsInt()));
        }
        boolean agents = types.isEmpty() || types.contains(8) || types.contains(9) || types.contains(11);
        boolean merchants = types.isEmpty() || types.contains(2);
        String asking = Conventions.mobile(Conventions.field(body, "phoneNumber"));
        java.util.List<Object[]> found = new java.util.ArrayList<>();
        for (Store.Account a : store.accounts()) {
            boolean wanted = "AGENT".equals(a.accountType) ? agents : "MER".equals(a.accountType) && merchants;
            if (wanted && !a.mobile.equals(asking) && (a.latitude != 0 || a.longitude != 0)) {
                double km = distanceKm(lat, lng, a.latitude, a.longitude);
                if (!(limit > 0) || km <= limit) {
                    found.add(new Object[]{km, a});
                }
            }
        }
        found.sort((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
        com.google.gson.JsonArray content = new com.google.gson.JsonArray();
        for (int i = offset; i < found.size(); i++) {
            double km = (Double) found.get(i)[0];
            Store.Account a = (Store.Account) found.get(i)[1];
            int type = "AGENT".equals(a.accountType) ? 1 : 2;
            String[] hours = (a.officeHours + "-").split("-");
            content.add(Conventions.object(
                    "GroupId", type == 1 ? "agents" : "merchants", "DistanceInKm", km, "DistanceInMiles", km / 1.609344, "UserContactType", type,
                    "UserContact", Conventions.object(
                            "Id", a.mobile, "FirstName", a.name, "BusinessName", a.name, "PhoneNumber", a.mobile, "Type", type,
                            "OkDollarBalance", a.balance, "CashInLimit", a.cashInLimit, "CashOutLimit", a.cashOutLimit,
                            "OfficeHourFrom", hours[0] + ":00", "OfficeHourTo", hours.length > 1 ? hours[1] + ":00" : "",
                            "Township", a.township, "Address", a.township,
                            "Location", Conventions.object("Latitude", a.latitude, "Longitude", a.longitude, "Type", "Point"))));
        }
        return StubServer.Reply.json(Conventions.object("Content", content).toString());
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(h));
    }
}
