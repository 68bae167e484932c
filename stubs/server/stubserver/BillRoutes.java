/*
 * Routes of the stand-in server (see StubServer) for the utility-bill billers the app pays from the wallet: mobile
 * post-paid (MobileBillFragment / MobileConfirmation, "mobilebill/", "billpayment/") and landline telephone
 * (TelephoneyBillFragment / TelephoneConfirmation, "telephonebill/"): the bill of a number (getBillDetail), its
 * payment (payBill, "payment/bill/"), the numbers an account paid bills of (getUserBills) and the landline
 * divisions (GetPostPaidCity); and the solar home service (SolorElectricityActivity): account check, service charges,
 * payment and the account's solar payments (topup/device/{account}, topup/servicecharges, topup/new, topup/phoneNumber/{number};
 * seed "solar"). Their paths end in
 * values or "/", so they are matched by pattern on the fallback route "*". Bills: Store.bills (seed "bills").
 * The token clients and body signing keys are the app's own values (as the app has them, see Conventions).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BillRoutes {

    /** Token clients {data, key}: the post-paid bill check, the paid-numbers list, the landline bill check. */
    static final String MOBILE_TOKEN_DATA = "H0XrsVyTNi4ilYgxDMOxgg==";
    static final String PAID_LIST_TOKEN_DATA = "H0NxyJfPQh5mbLltDAHxyp==";
    static final String TELEPHONE_TOKEN_DATA = "H0NxyJfPQh5mbLltDAHxyp==";
    static final String BILL_KEY = "lczsvF7l1EhblCTGTA57S73yW7rMEL7BMlJEVnI4STJiRUthUVJ1TjExVDBaQlFVZXhXR2NYT3ZJY0RiSU1VMEpRWVZKcUxINHNBUkVqVjFCdDEzbUNhRDBaU3lOVEZvaGNySm01THltT0x0WDZxaUdNYVpWYk9IelZmdFhYNGtuVnVsMk1QRmhDUlgwcnAzc3RyQjJwU0dPalRRYWJhT1VrRkNNRXEzNlUxVEowUklwbEJvcDNyN0NvWFMyOG9GbENEUGxucW5DeEVoeTk2WFNMbHlhd2piM0g5aXJZQjhxdnJIeEJnQjVYbDJ5SkpDczk5cVgwcHpjbVdlbkg2b3dHMUNTeWtScGozQ0tybXQ3NzByWVVrejhhNzc0YTAxLWZmMWQtNGU4ZS1iNzJmLTIyZGNlMDVkYTUyOQ==";
    static final String TELEPHONE_KEY = "lczsvF7l1EhblCTGTA57S14zO6gISY1FUjWCGfQ9SONoOXiyDBM1FoDuEOEzEpDXIRaBA3WFG2VHU2OsQG6KISoTHKZTwQtVCUSHEmJnYvZXuPChcCMfOZIuZ2pKVZMurWUnTm06GXdsB8n7ONVueWvQXTlVCc9DjnDevBcIRUugLnQcTi2KCuyRQhalrjOan9EhUrZnH8yQknJUENZgN7NgBwZDPUSjItVsTFkhWgljfKIroKEsK8BpLVFgDV9RaIMCRWnppQ5LlCRptPc1TYDOwHyef9nzX4t6gZNGYziovmXCyMZwPqVNkAE4HsoGpsx0zMqtgGdheGktjeg9x7aJOEKJjAxZdNfrV9zegSU5LjEnULFytglmLuy5RMSkCRCbKLOuXUJ9NO1pQhEzALXaYCWkTVNqBJYeYN==";
    /** Token client of the solar home service (SolorBillPayPresenter): {SOLAR_TOKEN_DATA, SOLAR_KEY}; SOLAR_KEY also signs its payment body. */
    static final String SOLAR_TOKEN_DATA = "PK5lsysopE5mSLowrcceow==";
    static final String SOLAR_KEY = "wyDsGZEx1UgHTlIjryB4Q43YJlhMQtJnNVBLZlREeG9iTXl5VkFUV09aNm95aFljMGVPRGJET294aTFvcDhsVzRYN2psMlBjSXR1c1laaFkwc3B6enRNWDdLQXdKcHFReGt1Ymt6MDdPdzVzVGdQWUFjeDdTd2hLS2ptYjFjU2NDZTR5b0d5QjFybEN5ZUVhNGx3cTF0N0JEalFBTlpHdmRjcXptYnU0b3dGbEtlV3FlTGdQcW1rU2czdUV6eHljbDBqVnlQeWQxMUNGblcwak5rZkIzMEUxMlhTc3FwRjA3bjlVNEExUFdDWXpqZW9LREwxT1N3aXV2cmRhNkd4THdNSEFXZm9Nc1BwMWNQUlhzSHBleTBoTDhiNjQ0NDdmLTc3OWEtNGFmMS05OWYyLWUxNmUwMTQzYWJhMA==";
    /** Keys the payment bodies are signed with (HashValue): landline with BILL_KEY, post-paid with this one. */
    static final String MOBILE_PAY_KEY = "YOUR_API_SECRET";

    private static final Pattern BILL_DETAIL = Pattern.compile(
            ".*/(mobilebill|telephonebill)/billdetail/okAccountNumber/([^/]+)/customerName/([^/]*)/landLineNumber/([^/]+)/?$");
    private static final Pattern PAY = Pattern.compile(".*/(billpayment|telephonebill)/payment/bill/?$");
    private static final Pattern SOLAR_DEVICE = Pattern.compile(".*/topup/device/([^/]+)/?$");
    private static final Pattern SOLAR_REPORT = Pattern.compile(".*/topup/phoneNumber/([^/]+)/?$");
    private static final Pattern USER_BILLS = Pattern.compile(".*/users/([^/]+)/bills/skip/(\\d+)/take/(\\d+)/?$");
    private static final Pattern USER_BILL = Pattern.compile(".*/users/([^/]+)/bills/([^/]+)/?$");

    private BillRoutes() {
    }

    static void register(StubServer server) {
        server.route("*", BillRoutes::dispatch);
        server.route("GetPostPaidCity", BillRoutes::divisions);
        server.route("servicecharges", BillRoutes::solarServiceCharges);
        server.route("new", BillRoutes::solarPay);
        server.route("GetElectricityAppType", BillRoutes::electricityAppType);
        server.route("GetEbBillHistoryByMobileNumber", BillRoutes::meters);
        server.route("PayEbMeterBill", BillRoutes::payMeter);
        server.route("GetDivisionListForEb", BillRoutes::ebDivisions);
        server.route("GetTownshipsForEB", BillRoutes::ebTownships);
        server.route("GetDataByVerifyMeterBillOrRefNum", BillRoutes::verifyMeter);
        server.route("GetSecureClients", BillRoutes::secureClients);
        server.route("GetUserDetails/*", BillRoutes::secureCustomer);
        server.route("AppNGetTopUpCode", BillRoutes::secureTopUp);
    }

    /**
     * okdollar/v1/auth/token (secure meter, LoginPresenter; AccessRoutes.token hands it over): {password: the app's
     * encrypted payload, taken as it is, grant_type "password"} -> {code 200, data.token}; no payload: code 400.
     */
    static StubServer.Reply secureMeterToken(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        if (!"password".equals(Conventions.field(body, "grant_type")) || Conventions.field(body, "password").isEmpty()) {
            return StubServer.Reply.json(Conventions.object("code", 400, "msg", "Invalid credentials", "error", true).toString());
        }
        return StubServer.Reply.json(Conventions.object("code", 200, "msg", "Success", "error", false,
                "data", Conventions.object("token", store.issueAccessToken("secure-meter"))).toString());
    }

    /** okdollar/v1/GetSecureClients (x-access-token): {code 200, data: seed "secureMeter.clients"}; unknown token: 401. */
    static StubServer.Reply secureClients(StubServer.Request request, Store store) {
        if (store.accessTokenKey(request.header("x-access-token")) == null) {
            return StubServer.Reply.json(Conventions.object("code", 401, "message", "Invalid token").toString());
        }
        return StubServer.Reply.json(Conventions.object("code", 200, "message", "Success",
                "data", seed().getAsJsonObject("secureMeter").getAsJsonArray("clients")).toString());
    }

    /**
     * okdollar/v1/GetUserDetails/{account id} (x-access-token): the seed "secureMeter.customers" account -> {code 200,
     * data {ReturnCode, Customer, CustomerContactInfo}}, kept as the token's looked-up meter; unknown: code 404.
     */
    static StubServer.Reply secureCustomer(StubServer.Request request, Store store) {
        String token = request.header("x-access-token");
        if (store.accessTokenKey(token) == null) {
            return StubServer.Reply.json(Conventions.object("code", 401, "message", "Invalid token").toString());
        }
        JsonObject customer = secureMeterCustomer(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (customer == null) {
            return StubServer.Reply.json(Conventions.object("code", 404, "message", "Account not found").toString());
        }
        synchronized (store) {
            store.secureMeterLookups.put(token, customer.get("AccountId").getAsString());
        }
        return StubServer.Reply.json(Conventions.object("code", 200, "message", "Success", "data", Conventions.object(
                "ReturnCode", 0, "TransactionNo", 0,
                "Customer", Conventions.object("FirstName", customer.get("FirstName"), "MiddleName", customer.get("MiddleName"),
                        "LastName", customer.get("LastName"), "Address", customer.get("Address"), "City", customer.get("City")),
                "CustomerContactInfo", Conventions.object("MeterNo", customer.get("MeterNo"),
                        "ConnectionNo", customer.get("ConnectionNo"), "Postcode", customer.get("Postcode"),
                        "Phone1", customer.get("Phone1"), "FirstName", customer.get("FirstName"),
                        "LastName", customer.get("LastName")))).toString());
    }

    /**
     * okdollar/v1/AppNGetTopUpCode (x-access-token): {AppInfo {mobile_no, amount}, TopUpData {PaymentCardId, ...}} -> the
     * amount leaves the wallet to "SECURE:<PaymentCardId>:<meter>" (the meter the token last looked up), {code 200, data:
     * MeterNo, CustomerName, OkTransactionId, EncryptedToken = the 20-digit top-up code (from the transaction, meter and
     * amount), CreditAmount, created ...}. Refused: 401 token, 404 no meter looked up / unknown card, 400 amount/balance.
     */
    static StubServer.Reply secureTopUp(StubServer.Request request, Store store) {
        String token = request.header("x-access-token");
        if (store.accessTokenKey(token) == null) {
            return StubServer.Reply.json(Conventions.object("code", 401, "message", "Invalid token").toString());
        }
        JsonObject body = Conventions.json(request);
        JsonObject appInfo = body.getAsJsonObject("AppInfo");
        String card = Conventions.field(body.getAsJsonObject("TopUpData"), "PaymentCardId");
        JsonObject client = null;
        for (JsonElement c : seed().getAsJsonObject("secureMeter").getAsJsonArray("clients")) {
            if (c.getAsJsonObject().get("PaymentCardId").getAsString().equals(card)) {
                client = c.getAsJsonObject();
            }
        }
        JsonObject customer;
        synchronized (store) {
            customer = secureMeterCustomer(store.secureMeterLookups.get(token));
        }
        if (client == null || customer == null) {
            return StubServer.Reply.json(Conventions.object("code", 404, "message", "No meter for this payment").toString());
        }
        double amount = Conventions.number(Conventions.field(appInfo, "amount"));
        if (!(amount > 0)) {
            return StubServer.Reply.json(Conventions.object("code", 400, "message", "Invalid amount").toString());
        }
        Store.Transaction t;
        try {
            t = store.transfer("PAYTO", Conventions.mobile(Conventions.field(appInfo, "mobile_no")),
                    "SECURE:" + card + ":" + customer.get("MeterNo").getAsString(), amount, 0,
                    "#OKBILLPAYMENT-SecureMeter-" + customer.get("MeterNo").getAsString());
        } catch (RuntimeException e) {
            return StubServer.Reply.json(Conventions.object("code", 400, "message", e.getMessage()).toString());
        }
        String meter = customer.get("MeterNo").getAsString();
        String topUpCode = String.format(Locale.US, "%010d%010d", Math.abs((long) (t.id + meter).hashCode()),
                Math.abs((long) (meter + amount).hashCode()));
        return StubServer.Reply.json(Conventions.object("code", 200, "message", "Top-up code issued", "data", Conventions.object(
                "_id", t.id, "MeterNo", customer.get("MeterNo"), "CustomerName",
                customer.get("FirstName").getAsString() + " " + customer.get("LastName").getAsString(),
                "OkTransactionId", t.id, "PaymentCardId", card, "TransactionNo", t.id, "UserID", client.get("UserID"),
                "CreditAmount", Conventions.amount(amount), "MeterCreditAmount", Conventions.amount(amount),
                "DebtDeducted", "0", "OutstandingDebt", "0", "EncryptedToken", topUpCode,
                "TransactionAcknowledgeNo", t.id, "SystemMessage", "", "CustomerMessage", "",
                "created", date(t.time), "updated", date(t.time), "__v", 0)).toString());
    }

    /** The seed secure-meter customer of that account id, or null. */
    private static JsonObject secureMeterCustomer(String accountId) {
        for (JsonElement c : seed().getAsJsonObject("secureMeter").getAsJsonArray("customers")) {
            if (c.getAsJsonObject().get("AccountId").getAsString().equals(accountId)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** GetDivisionListForEb (SelectTownShipactivity, no divisionID): Data = {"result": "<[{id, code, name, bName, bUnicode}]>"} (seed "ebDivisions"). */
    static StubServer.Reply ebDivisions(StubServer.Request request, Store store) {
        JsonArray result = new JsonArray();
        for (JsonElement d : seed().getAsJsonArray("ebDivisions")) {
            JsonObject division = d.getAsJsonObject().deepCopy();
            division.remove("townships");
            result.add(division);
        }
        return Conventions.envelope(200, "Success", Conventions.object("result", result.toString()).toString());
    }

    /**
     * GetTownshipsForEB (SelectTownShipactivity with a divisionID): {DivisionCode} -> Data = {"result": "<[township]>"}:
     * the seed townships of the division with that code, meterNumberRule as JSON text {"rules": [{"pattern"}]}.
     */
    static StubServer.Reply ebTownships(StubServer.Request request, Store store) {
        JsonObject division = ebDivision(Conventions.field(Conventions.json(request), "DivisionCode"));
        JsonArray result = new JsonArray();
        if (division != null) {
            for (JsonElement t : division.getAsJsonArray("townships")) {
                JsonObject township = t.getAsJsonObject().deepCopy();
                township.addProperty("meterNumberRule", township.get("meterNumberRule").toString());
                result.add(township);
            }
        }
        return Conventions.envelope(200, "Success", Conventions.object("result", result.toString()).toString());
    }

    /**
     * GetDataByVerifyMeterBillOrRefNum (AddElectericityBillPaymentActivity "Get bill"): {TownshipId,
     * MeterBillRefNumForSearch, SearchType "0" meter number / "1" customer reference (the bill id)} -> Data = {"result":
     * "<JSON text>"}: resultCode 201 (no payment of it yet) with the unpaid bill of that meter in that township (its amount
     * as actualBillAmountPreDef, fee), 202 its latest bill is paid, 200 no bill known (the form then asks the bill's
     * details); a meter number not of the township's rule pattern: 500.
     */
    static StubServer.Reply verifyMeter(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String townshipId = Conventions.field(body, "TownshipId");
        String search = Conventions.field(body, "MeterBillRefNumForSearch");
        boolean byReference = "1".equals(Conventions.field(body, "SearchType"));
        JsonObject township = ebTownship(townshipId);
        JsonObject result = Conventions.object("exceptionCode", "200", "meterReadDateStatus", "true",
                "okDollarmeterReadDateStatus", "true", "allowToAddMeterBillData", "200", "actualBillAmountPreDef", "0",
                "okDollarmeterReadDateStatusMessageEName", "", "okDollarmeterReadDateStatusMessageBName", "",
                "okDollarmeterReadDateStatusMessageUnicode", "");
        boolean ruleKept = byReference;
        if (township != null && !byReference) {
            for (JsonElement rule : township.getAsJsonObject("meterNumberRule").getAsJsonArray("rules")) {
                ruleKept |= search.matches(rule.getAsJsonObject().get("pattern").getAsString());
            }
        }
        if (township == null || !ruleKept) {
            result.addProperty("resultCode", "500");
            result.addProperty("exceptionCode", "500");
            return Conventions.envelope(200, "Success", Conventions.object("result", result.toString()).toString());
        }
        Store.Bill bill = null;
        synchronized (store) {
            for (Store.Bill b : store.bills) {
                if (b.service.equals("electricity") && townshipId.equals(b.townshipId)
                        && (byReference ? b.id.equals(search) : b.number.equals(search))) {
                    bill = b;
                }
            }
        }
        if (bill == null) {
            result.addProperty("resultCode", "200");
        } else if (!"Unpaid".equals(bill.status)) {
            result.addProperty("resultCode", "202");
            result.addProperty("alreadyPaidMessageEName", "The bill of " + bill.month + "/" + bill.year + " is already paid");
            result.addProperty("alreadyPaidMessageUnicode", "");
            result.addProperty("alreadyPaidMessageBName", "");
        } else {
            result.addProperty("resultCode", "201");
            result.addProperty("actualBillAmountPreDef", Conventions.amount(bill.amount));
            result.addProperty("serviceFee", Conventions.amount(bill.fee));
            result.addProperty("meterNumber", bill.number);
            result.addProperty("custRefNum", bill.id);
            result.addProperty("meterReadDate", bill.month + "/" + bill.year);
            result.addProperty("billerName", bill.city);
        }
        return Conventions.envelope(200, "Success", Conventions.object("result", result.toString()).toString());
    }

    /** The seed electricity division with that code. */
    private static JsonObject ebDivision(String code) {
        for (JsonElement d : seed().getAsJsonArray("ebDivisions")) {
            if (d.getAsJsonObject().get("code").getAsString().equals(code)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seed electricity township with that id. */
    private static JsonObject ebTownship(String id) {
        for (JsonElement d : seed().getAsJsonArray("ebDivisions")) {
            for (JsonElement t : d.getAsJsonObject().getAsJsonArray("townships")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * PayEbMeterBill (ElectricityConfirmationFragment): {EbBillPayInfo: MeterNumber, OkdollarAccNumber, OkdollarAccPwd}
     * -> Code 200, Data = {"result": "<JSON text: transId, transTime ("dd-MM-yyyy HH:mm:ss"), transDesc, responseCode>"}:
     * the meter's unpaid bill + fee leave the wallet to "BILL:electricity:<meter>", the bill is kept as paid.
     * Refused: 306 no wallet, 302 password, 404 no unpaid bill, 400 balance.
     */
    static StubServer.Reply payMeter(StubServer.Request request, Store store) {
        JsonObject info = Conventions.json(request).getAsJsonObject("EbBillPayInfo");
        String mobile = Conventions.mobile(Conventions.field(info, "OkdollarAccNumber"));
        String meter = Conventions.field(info, "MeterNumber");
        if (store.account(mobile) == null) {
            return Conventions.envelope(306, "Invalid wallet account", null);
        }
        if (store.authenticate(mobile, Conventions.field(info, "OkdollarAccPwd")) == null) {
            return Conventions.envelope(302, "Invalid PIN", null);
        }
        synchronized (store) {
            Store.Bill bill = null;
            for (Store.Bill b : store.bills) {
                if (b.service.equals("electricity") && b.number.equals(meter) && "Unpaid".equals(b.status)) {
                    bill = b;
                }
            }
            if (bill == null) {
                return Conventions.envelope(404, "No unpaid bill for this meter", null);
            }
            Store.Transaction t;
            try {
                t = store.transfer("BILLPAY", mobile, "BILL:electricity:" + bill.number, bill.amount, bill.fee,
                        "#OKBILLPAYMENT-Electricity-" + bill.number + "-" + bill.month + "/" + bill.year
                                + "-PAYMENTTYPE:ELECTRICITY");
            } catch (RuntimeException e) {
                return Conventions.envelope(400, e.getMessage(), null);
            }
            bill.status = "PaidWithOk";
            bill.paidBy = mobile;
            bill.transactionId = t.id;
            bill.paidAt = t.time;
            JsonObject result = Conventions.object("transId", t.id,
                    "transTime", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date(t.time)),
                    "transDesc", "Transaction Successful", "responseCode", "0");
            return Conventions.envelope(200, "Success", Conventions.object("result", result.toString()).toString());
        }
    }

    /**
     * GetElectricityAppType (the home's electricity tile, TransactionApiClient.requestDefaultBill): {MobileNumber, ...} ->
     * Code 200, Data = seed "electricityAppType": "0" the app's own bill screens (ElectricityBillActivity), "1" the
     * biller's web page; 306 no wallet.
     */
    static StubServer.Reply electricityAppType(StubServer.Request request, Store store) {
        if (store.account(Conventions.mobile(Conventions.field(Conventions.json(request), "MobileNumber"))) == null) {
            return Conventions.envelope(306, "Invalid wallet account", null);
        }
        return Conventions.envelope(200, "Success", seed().get("electricityAppType").getAsString());
    }

    /**
     * GetEbBillHistoryByMobileNumber (ElectricityBillActivity): {LoginDeviceInfo.MobileNumber, Count, Offset} -> Code 200,
     * Data = {"result": "<JSON text: GetBillHistoryModel[]>"}: the latest bill of each meter saved under the wallet
     * (meterType true) or paid from it (false), its township named from its townshipId, Offset/Count paged; 306 no wallet.
     */
    static StubServer.Reply meters(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String mobile = Conventions.mobile(Conventions.field(body, "MobileNumber"));
        if (store.account(mobile) == null) {
            return Conventions.envelope(306, "Invalid wallet account", null);
        }
        int offset = (int) Math.max(0, Conventions.number(Conventions.field(body, "Offset")));
        double count = Conventions.number(Conventions.field(body, "Count"));
        Map<String, Store.Bill> latest = new java.util.LinkedHashMap<>();
        synchronized (store) {
            for (Store.Bill b : store.bills) {
                if (b.service.equals("electricity") && (mobile.equals(b.holder) || mobile.equals(b.paidBy))) {
                    latest.put(b.number, b);
                }
            }
        }
        JsonArray result = new JsonArray();
        int i = 0;
        for (Store.Bill b : latest.values()) {
            if (i++ >= offset && (count < 0 || result.size() < count)) {
                JsonObject township = ebTownship(b.townshipId);
                result.add(Conventions.object("meterBillId", b.id, "meterNumber", b.number, "stateOrDivisionName", b.city,
                        "totalBillAmount", Conventions.amount(b.amount), "serviceFee", Conventions.amount(b.fee),
                        "pendingAmount", Conventions.amount("Unpaid".equals(b.status) ? b.amount : 0),
                        "totalPaidAmount", Conventions.amount("Unpaid".equals(b.status) ? 0 : b.amount + b.fee),
                        "meterReadDate", b.month + "/" + b.year, "meterType", mobile.equals(b.holder),
                        "contactMobileNum", mobile, "isPayCurrentMonth", "Unpaid".equals(b.status), "payFor", b.payFor,
                        "accNumber", b.number, "custRefNum", b.id, "isAdjust", "false", "DivisionEName", b.city, "townshipId", b.townshipId,
                        "DivisionBName", b.city, "TownshipEName", township.get("eName"), "TownshipBName", township.get("bName"), "billerName", b.city,
                        "meterReadDateStatus", "true", "okDollarMeterReadDateStatus", "true", "actualBillAmountPreDef", "0", "popupShow", "0"));
            }
        }
        return Conventions.envelope(200, "Success", Conventions.object("result", result.toString()).toString());
    }

    static StubServer.Reply dispatch(StubServer.Request request, Store store) {
        Matcher m;
        if ((m = BILL_DETAIL.matcher(request.path)).matches()) {
            return billDetail(request, store, m.group(1).equals("mobilebill") ? "mobile" : "telephone", m.group(2), m.group(4));
        }
        if ((m = PAY.matcher(request.path)).matches()) {
            return pay(request, store);
        }
        if ((m = SOLAR_DEVICE.matcher(request.path)).matches()) {
            return solarAccount(request, store, m.group(1));
        }
        if ((m = SOLAR_REPORT.matcher(request.path)).matches()) {
            return solarReport(request, store, m.group(1));
        }
        if ((m = USER_BILLS.matcher(request.path)).matches()) {
            return paidNumbers(request, store, m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        }
        if ((m = USER_BILL.matcher(request.path)).matches() && request.method.equals("PUT")) {
            return unlist(request, store, m.group(1), m.group(2));
        }
        return new StubServer.Reply(404, "application/json", "{\"Code\":404,\"Msg\":\"No route for " + request.path + "\"}");
    }

    /**
     * GetPostPaidCity (landline divisions, TelephoneyBillFragment): {MobileNumber, ...} -> Code 200, Data = the seed
     * "telephoneDivisions" [{DivisionVal (the area code a number starts with after its 0), Divisionen, Divisionmy,
     * Divisionun}]; 306 no wallet.
     */
    static StubServer.Reply divisions(StubServer.Request request, Store store) {
        String mobile = Conventions.field(Conventions.json(request), "MobileNumber");
        if (mobile == null || store.account(mobile) == null) {
            return Conventions.envelope(306, "Invalid wallet account", null);
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                BillRoutes.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        return Conventions.envelope(200, "Success", seed.getAsJsonArray("telephoneDivisions").toString());
    }

    private static JsonObject seed() {
        return JsonParser.parseReader(new InputStreamReader(
                BillRoutes.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The solar reply: HTTP status, {"StatusCode","Status","Message","Result"} (SolorBillPaySucessResponseModel keys). */
    private static StubServer.Reply solar(int http, int code, boolean status, String message, JsonObject result) {
        JsonObject reply = Conventions.object("StatusCode", code, "Status", status, "Message", message);
        reply.add("Result", result);
        return new StubServer.Reply(http, "application/json; charset=utf-8", reply.toString());
    }

    private static boolean solarAccountKnown(String account) {
        for (JsonElement a : seed().getAsJsonObject("solar").getAsJsonArray("accounts")) {
            if (a.getAsString().equals(account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * topup/device/{account} (solar home account check): a known account (seed "solar.accounts") -> HTTP 400 with
     * StatusCode 302, Status true (the app's "confirm" answer, read from the error body); unknown -> 404.
     */
    static StubServer.Reply solarAccount(StubServer.Request request, Store store, String account) {
        if (!authorized(request, store)) {
            return solar(401, 401, false, "Authorization has been denied for this request.", null);
        }
        return solarAccountKnown(account)
                ? solar(400, 302, true, "Solar home account found", Conventions.object("SolarHomeAccountNumber", account))
                : solar(404, 404, false, "Solar home account not found", null);
    }

    /** topup/servicecharges: HTTP 400 with StatusCode 302, Status true, Result.ServiceCharges = percent of the bill. */
    static StubServer.Reply solarServiceCharges(StubServer.Request request, Store store) {
        if (!authorized(request, store)) {
            return solar(401, 401, false, "Authorization has been denied for this request.", null);
        }
        double percent = seed().getAsJsonObject("solar").get("serviceChargePercent").getAsDouble();
        return solar(400, 302, true, "Service charges", Conventions.object("ServiceCharges", percent));
    }

    /**
     * topup/new (solar payment): {OkAccountNumber, Name, Password, Amount, SolarHomeAccountNumber, HashValue (SOLAR_KEY)}
     * -> HTTP 201, StatusCode 201 + Result (Amount, ServiceCharges (the fee), CustomerId, OkPaymentId = CustomerOkPaymentId (the
     * transaction), OkPaymentStatus, SolarHomeAccountNumber,
     * TopupId, TopupStatus, CreatedDate); amount + service charge (percent, rounded) leave the wallet to
     * "SOLAR:<account>". Refused: 400 (hash, amount, balance), 302 password, 404 account, 306 no wallet.
     */
    static StubServer.Reply solarPay(StubServer.Request request, Store store) {
        if (!authorized(request, store)) {
            return solar(401, 401, false, "Authorization has been denied for this request.", null);
        }
        JsonObject body = Conventions.json(request);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("HashValue")) {
                query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue().getAsString());
            }
        }
        if (!body.has("HashValue") || !body.get("HashValue").getAsString().equals(Conventions.hmacSha1Hex(query.toString(), SOLAR_KEY))) {
            return solar(400, 400, false, "Invalid HashValue", null);
        }
        String mobile = Conventions.field(body, "OkAccountNumber");
        String account = Conventions.field(body, "SolarHomeAccountNumber");
        if (store.account(mobile) == null) {
            return solar(400, 306, false, "No wallet for " + mobile, null);
        }
        if (store.authenticate(mobile, Conventions.field(body, "Password")) == null) {
            return solar(400, 302, false, "Invalid PIN", null);
        }
        if (!solarAccountKnown(account)) {
            return solar(404, 404, false, "Solar home account not found", null);
        }
        double amount = Conventions.number(Conventions.field(body, "Amount"));
        double fee = Math.round(amount * seed().getAsJsonObject("solar").get("serviceChargePercent").getAsDouble() / 100);
        Store.Transaction t;
        try {
            t = store.transfer("SOLARPAY", mobile, "SOLAR:" + account, amount, fee,
                    "#OKBILLPAYMENT-Solar-" + account + "-" + Conventions.field(body, "Name") + "-PAYMENTTYPE:SOLAR");
        } catch (RuntimeException e) {
            return solar(400, 400, false, e.getMessage(), null);
        }
        return solar(201, 201, true, "Payment successful", Conventions.object("Amount", amount, "CreatedDate", date(t.time),
                "CustomerId", Conventions.mobile(mobile), "OkPaymentId", t.id, "CustomerOkPaymentId", t.id, "ServiceCharges", fee, "OkPaymentStatus", "Success",
                "SolarHomeAccountNumber", account, "TopupId", "S" + t.id, "TopupStatus", "Success"));
    }

    /**
     * topup/phoneNumber/{number} (solar report, SolorReportPresenter): the number's solar payments, newest first, each
     * with the keys of the topup/new reply and its Customer (CustomerName, OkAccountNumber) -> HTTP 400 with StatusCode
     * 302 and Result the list (the app reads it from the error body, as the account check).
     */
    private static StubServer.Reply solarReport(StubServer.Request request, Store store, String number) {
        if (!authorized(request, store)) {
            return solar(401, 401, false, "Authorization has been denied for this request.", null);
        }
        Store.Account account = store.account(number);
        JsonArray payments = new JsonArray();
        for (Store.Transaction t : account == null ? new java.util.ArrayList<Store.Transaction>() : store.transactionsOf(account.mobile)) {
            if ("SOLARPAY".equals(t.type) && t.source.equals(account.mobile)) {
                JsonObject payment = Conventions.object("Amount", t.amount, "ServiceCharges", t.fee, "CreatedDate", date(t.time),
                        "CustomerId", account.mobile, "CustomerOkPaymentId", t.id, "OkPaymentId", t.id, "OkPaymentStatus", "Success",
                        "SolarHomeAccountNumber", t.destination.substring("SOLAR:".length()), "TopupId", "S" + t.id, "TopupStatus", "Success");
                payment.add("Customer", Conventions.object("CustomerId", account.mobile, "CustomerName", account.name,
                        "OkAccountNumber", account.mobile));
                payments.add(payment);
            }
        }
        JsonObject reply = Conventions.object("StatusCode", 302, "Status", true, "Message", "Solar payments");
        reply.add("Result", payments);
        return new StubServer.Reply(400, "application/json; charset=utf-8", reply.toString());
    }

    private static boolean authorized(StubServer.Request request, Store store) {
        return store.accessTokenKey(Conventions.bearer(request)) != null;
    }

    private static StubServer.Reply status(int status, String message) {
        return new StubServer.Reply(status, "application/json; charset=utf-8",
                Conventions.object("StatusCode", status, "Message", message).toString());
    }

    /** A refusal of the bill check: plain text, which the bill forms show as it arrives (their requestFailure). */
    private static StubServer.Reply refusal(int status, String message) {
        return new StubServer.Reply(status, "text/plain; charset=utf-8", message);
    }

    /** The bill of the number: its latest unpaid one, else its latest. UserDetailsModel keys; refused in plain text. */
    private static StubServer.Reply billDetail(StubServer.Request request, Store store, String service, String okAccount,
                                               String number) {
        if (!authorized(request, store)) {
            return refusal(401, "Authorization has been denied for this request.");
        }
        if (store.account(okAccount) == null) {
            return refusal(306, "No wallet for " + okAccount);
        }
        Store.Bill bill = null;
        synchronized (store) {
            for (Store.Bill b : store.bills) {
                if (b.service.equals(service) && b.number.equals(number.replaceFirst("^0", ""))
                        && (bill == null || !"Unpaid".equals(bill.status))) {
                    bill = b;
                }
            }
        }
        if (bill == null) {
            return refusal(404, "No bill for this number");
        }
        JsonObject detail = Conventions.object("BilDetailId", bill.id, "Number", bill.number, "BillingMonth", bill.month,
                "BillingYear", bill.year, "TotalAmountMmk", Conventions.amount(bill.amount), "DueDate", bill.dueDate,
                "Source", service, "SourceDescription", bill.city, "BillStatusCode", bill.status,
                "BillStatusDescription", bill.status);
        JsonObject checking = Conventions.object("BillDetailId", bill.id, "HasToPay", "false", "ViewAmount", "0",
                "BillAmount", Conventions.amount(bill.amount));
        JsonObject reply = Conventions.object("BillPaymentStatus", bill.status, "ViewOnlyAmount", "0",
                "TotalBillAmount", Conventions.amount(bill.amount), "ServiceFee", Conventions.amount(bill.fee));
        reply.add("BillDetail", detail);
        reply.add("BillCheckingResult", checking);
        return StubServer.Reply.json(reply.toString());
    }

    /**
     * payBill: {OkAccountNumber, Password, BillDetailId, HashValue} -> {"StatusCode":200,"Message","Data":"<JSON text:
     * PaymentId, CustomerId, BillDetailId, PaymentDate, Amount, PaymentStatus, OkTransactionId, RefundOkTransactionId>"}.
     * Amount + service fee leave the wallet to "BILL:<service>:<number>" (comments "#OKBILLPAYMENT-...-PAYMENTTYPE:X", the
     * mark the app's DbHelper files TRANSINFO records under bill payments by; a landline's ends in the words the transaction
     * receipt report reads, "Landline Bill payment of number <number>, <month/year>": its sixth word is the number);
     * the bill is kept as paid.
     */
    private static StubServer.Reply pay(StubServer.Request request, Store store) {
        if (!authorized(request, store)) {
            return status(401, "Authorization has been denied for this request.");
        }
        JsonObject body = Conventions.json(request);
        if (!signed(body)) {
            return status(400, "Invalid HashValue");
        }
        String mobile = Conventions.field(body, "OkAccountNumber");
        String id = Conventions.field(body, "BillDetailId");
        if (store.account(mobile) == null) {
            return status(306, "No wallet for " + mobile);
        }
        if (store.authenticate(mobile, Conventions.field(body, "Password")) == null) {
            return status(302, "Invalid PIN");
        }
        synchronized (store) {
            Store.Bill bill = null;
            for (Store.Bill b : store.bills) {
                if (b.id.equals(id)) {
                    bill = b;
                }
            }
            if (bill == null) {
                return status(404, "No such bill");
            }
            if (!"Unpaid".equals(bill.status)) {
                return status(400, "Bill already paid");
            }
            Store.Transaction t;
            try {
                String period = bill.month + "/" + bill.year;
                t = store.transfer("BILLPAY", mobile, "BILL:" + bill.service + ":" + bill.number, bill.amount, bill.fee,
                        bill.service.equals("mobile") ? "#OKBILLPAYMENT-PostPaid-" + bill.number + "-" + period + "-PAYMENTTYPE:POSTPAID"
                                : "#OKBILLPAYMENT-Landline-" + bill.number + "-" + period + "-PAYMENTTYPE:LANDLINE"
                                + "-Landline Bill payment of number " + bill.number + ", " + period);
            } catch (RuntimeException e) {
                return status(400, e.getMessage());
            }
            bill.status = "PaidWithOk";
            bill.paidBy = Conventions.mobile(mobile);
            bill.transactionId = t.id;
            bill.paidAt = t.time;
            JsonObject data = Conventions.object("PaymentId", "P" + t.id, "CustomerId", bill.paidBy, "BillDetailId", bill.id,
                    "PaymentDate", date(t.time), "Amount", Conventions.amount(bill.amount + bill.fee), "PaymentStatus", "Paid",
                    "OkTransactionId", t.id, "RefundOkTransactionId", "");
            return StubServer.Reply.json(Conventions.object("StatusCode", 200, "Message", "Payment successful",
                    "Data", data.toString()).toString());
        }
    }

    /** The body's HashValue: hmacSha1Hex of the other entries as k=v&k=v, with a payment key. */
    private static boolean signed(JsonObject body) {
        if (!body.has("HashValue")) {
            return false;
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("HashValue")) {
                query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue().getAsString());
            }
        }
        String hash = body.get("HashValue").getAsString();
        return hash.equals(Conventions.hmacSha1Hex(query.toString(), BILL_KEY))
                || hash.equals(Conventions.hmacSha1Hex(query.toString(), MOBILE_PAY_KEY));
    }

    /**
     * getUserBills: the landline and post-paid numbers the account paid bills of (those it removed left out), latest
     * payment first, PaidNumbers keys; the page of take numbers that ends at the count (the apps ask 20, 40, 60...).
     */
    private static StubServer.Reply paidNumbers(StubServer.Request request, Store store, String okAccount, int count, int take) {
        if (!authorized(request, store)) {
            return status(401, "Authorization has been denied for this request.");
        }
        String payer = Conventions.mobile(okAccount);
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        synchronized (store) {
            for (int i = store.bills.size() - 1; i >= 0; i--) {
                Store.Bill b = store.bills.get(i);
                if (payer.equals(b.paidBy) && !b.unlisted && !b.service.equals("electricity") && seen.add(b.service + b.number)) {
                    if (seen.size() > count - take && seen.size() <= count) {
                        list.add(Conventions.object("CustomerId", b.paidBy, "PhoneNumber", b.number,
                                "LastBillAmount", Conventions.amount(b.amount), "LastBillingMonth", b.month,
                                "LastBillingYear", b.year, "LastPaymentDate", date(b.paidAt), "SourceDescription", b.city));
                    }
                }
            }
        }
        return StubServer.Reply.json(list.toString());
    }

    /** updateUserBill (a paid number's Delete): PUT users/{customerId}/bills/{phoneNumber} -> 200; the number leaves the list. */
    private static StubServer.Reply unlist(StubServer.Request request, Store store, String customerId, String number) {
        if (!authorized(request, store)) {
            return status(401, "Authorization has been denied for this request.");
        }
        boolean found = false;
        synchronized (store) {
            for (Store.Bill b : store.bills) {
                if (Conventions.mobile(customerId).equals(b.paidBy) && b.number.equals(number)) {
                    b.unlisted = found = true;
                }
            }
        }
        return found ? StubServer.Reply.json("") : status(404, "No such number");
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
