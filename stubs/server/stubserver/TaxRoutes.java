/*
 * Routes of the stand-in server (see StubServer) for OK-Tax (OkTaxConfirmationActivity): RestService.svc/
 * ProcessTaxPayment pays the tax a scanned tax QR names from the wallet to the tax office, GetTaxPaymentHistory lists
 * those payments (OkTaxHistoryActivity).
 */
package stubserver;

import com.google.gson.JsonObject;

final class TaxRoutes {

    private TaxRoutes() {
    }

    /** Token client of the tax service (TaxHomeFragment, "<tax>/token"): {ORG_TOKEN_DATA, ORG_TOKEN_KEY}, the app's own values. */
    static final String ORG_TOKEN_DATA = "Fm0NspgsDmCqah9UCZeNSd==";
    /** The tax service's token client of the salary-tax confirmation (ConfirmationAndHistoryFragment): ORG_TOKEN_DATA, this key. */
    static final String SALARY_TOKEN_KEY = "qS37YZ6/1UiidgyusOi7SY7VsQCCfXzuGymFJzH7jYImJNAELOTkWVvjTlV9HYPLANIlUR61DSA9eKFdREAtwwplVDp3vgdkI0kGK46SRpzsXHz4NsaWh8GWwVsTBtKKSvU0TEqkYbPXFRvuF1S4bug7JizIiWkchW1nmORQZOKuL7trM7d9jFHfv9zXtIg8JeJ2IHVdXIKQF1ilSEtzBRp8w2MrNllmN8cik700EeLAR8uXQ8OWqSdmfKA4F2KoJD11RnRYMUCMRWevZKUnGcMJNHHQI6N5nGdyVy0dyWd5KcoeIuU7NnQLl2bfgjIJm0vJiiM4MY66QJG5P42AhsFPu6JTAHm6QKMot30kY1beVWT1oTq1NLz2YJUgZeeuLNEbF7GcHLzmAg7gQsD4OQPtJij8PqRkVVR0Vy==";
    /** The tax service's token client of the commercial-tax confirmation (CommercialTaxConfirmFragment), same key. */
    static final String CONFIRM_TOKEN_DATA = "Fm4WbeczPpMaey3JDRjPWw==";
    static final String ORG_TOKEN_KEY = "qS37YZ6/1UiidgyusOi7SL7BySLIzCwgYmpZRzB3eTFiTGVZRUNvWVhlYmZ0ZENESUJyMG90NGN3aDJuNURtcmszVUt3bnhiQ0tYY25GNjdoVTh5RjhOc1JDbWhLQmNVMnU1MEkyUmVPUXhlV2J6cms0RmtFeGxtcG0ydEJQUUJyQ2syS0d5cERla3pLdFd6TjQ3UDUyUEVJU0tnOWhkODl2d1QxNmhkR1poa053YjZRQ2dHU0JGeXdmdDE2U3FmQW16WjZDOFJYZEpnVXAxVzFPUDZCV3A4cTdnVk1waHh0QmpsNkM5TkVPc3oxamVIb1hBckN0ZW42MXM4Z21FczVWd1RGUFp6UEIyd28wR0dkWXJ6cHp2QTg5MWZmMzkwLTMwN2YtNDgzYi1hZmU4LWZmYjg2YjQyNGU5Zg==";

    static void register(StubServer server) {
        server.route("ProcessTaxPayment", TaxRoutes::processTaxPayment);
        server.route("GetTaxPaymentHistory", TaxRoutes::okTaxHistory);
        server.route("inquiry/*/*", TaxRoutes::paymentInquiry);
        server.route("accountTypes", TaxRoutes::accountTypes);
        server.route("accountDetails/*", TaxRoutes::accountTitles);
        server.route("commercialPayments/*", TaxRoutes::commercialPayment);
        server.route("files", TaxRoutes::uploadFile);
        server.route("irddetails", TaxRoutes::irdOffices);
        server.route("payments/*", TaxRoutes::salaryPayment);
    }

    /**
     * The tax service answers its lookups with HTTP 302 and {StatusCode 302, Status true, ...} when found (TaxHomeFragment
     * reads them from the error body), else HTTP 400 / 401 with that StatusCode.
     */
    private static StubServer.Reply taxReply(int status, String message, String name, com.google.gson.JsonElement value) {
        JsonObject reply = Conventions.object("StatusCode", status, "Status", status == 302, "Message", message);
        if (name != null) {
            reply.add(name, value);
        }
        return new StubServer.Reply(status, "application/json; charset=utf-8", reply.toString());
    }

    /** payments/inquiry/{ok account}/1 (Authorization: the tax token): 302 a wallet may pay tax; 400 no such wallet. */
    static StubServer.Reply paymentInquiry(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        String[] segments = request.path.split("/");
        if (store.account(Conventions.mobile(segments[segments.length - 2])) == null) {
            return taxReply(400, "No wallet account", null, null);
        }
        return taxReply(302, "Can make payment", "Result", Conventions.object("MessageEnglish", "", "MessageUnicode", "",
                "MessageZawgyi", ""));
    }

    /** accountTypes (Authorization: the tax token): 302 with Results = the seed "taxAccountTypes". */
    static StubServer.Reply accountTypes(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        JsonObject seed = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                TaxRoutes.class.getResourceAsStream("/seed.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        return taxReply(302, "Success", "Results", seed.getAsJsonArray("taxAccountTypes"));
    }

    /** accountDetails/{tax type id} (Authorization: the tax token): 302 with Results = the seed "taxAccountTitles" of that type. */
    static StubServer.Reply accountTitles(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        String typeId = request.path.substring(request.path.lastIndexOf('/') + 1);
        com.google.gson.JsonArray titles = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement title : seed().getAsJsonArray("taxAccountTitles")) {
            if (typeId.equals(Conventions.field(title.getAsJsonObject(), "AccountTypeId"))) {
                titles.add(title);
            }
        }
        return titles.size() == 0 ? taxReply(400, "No account title of this tax type", null, null)
                : taxReply(302, "Success", "Results", titles);
    }

    /**
     * commercialPayments/pay (Authorization: the tax token; the CommercialTaxConfirmFragment's fields TAX_PAYER_NAME,
     * NRC_NUMBER, AMOUNT, ACCOUNT_TYPE_ID, MobileNumber, DESTINATION, TRANSACTION_ID, RESULT_CODE): the wallet payment
     * TRANSACTION_ID must be that payer's AMOUNT to the DESTINATION tax account, recorded once; 201 with the payment
     * kept, else 400. GET commercialPayments/{ok account}: 302 with Results = that account's recorded payments (400 none).
     */
    static StubServer.Reply commercialPayment(StubServer.Request request, Store store) {
        if (request.method.equals("GET")) {
            return commercialHistory(request, store);
        }
        if (!request.path.endsWith("/pay")) {
            return new StubServer.Reply(404, "text/plain", "Not found");
        }
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        JsonObject body = Conventions.json(request);
        Store.Transaction paid = store.transaction(Conventions.field(body, "TRANSACTION_ID"));
        Store.Account payer = store.account(Conventions.field(body, "MobileNumber"));
        if (paid == null || payer == null || !paid.source.equals(payer.mobile)
                || !paid.destination.equals(Conventions.mobile(Conventions.field(body, "DESTINATION")))
                || paid.amount != Conventions.number(Conventions.field(body, "AMOUNT"))) {
            return taxReply(400, "No such wallet payment", null, null);
        }
        synchronized (store) {
            for (JsonObject kept : store.commercialTaxPayments) {
                if (paid.id.equals(Conventions.field(kept, "OkTransactionId"))) {
                    return taxReply(400, "Payment already recorded", null, null);
                }
            }
            JsonObject title = new JsonObject();
            for (com.google.gson.JsonElement t : seed().getAsJsonArray("taxAccountTitles")) {
                if (Conventions.field(t.getAsJsonObject(), "AccountDetailId").equals(Conventions.field(body, "ACCOUNT_TYPE_ID"))) {
                    title = t.getAsJsonObject();
                }
            }
            JsonObject payment = Conventions.object("CommercialPaymentId", String.valueOf(store.commercialTaxPayments.size() + 1),
                    "OkTransactionId", paid.id, "TaxPayerName", Conventions.field(body, "TAX_PAYER_NAME"),
                    "NrcNumber", Conventions.field(body, "NRC_NUMBER"), "TotalAmount", paid.amount,
                    "MobileNumber", payer.mobile, "AccountDetailId", Conventions.field(body, "ACCOUNT_TYPE_ID"),
                    "DestinationOkNumber", paid.destination, "PaymentStatus", Conventions.field(body, "RESULT_CODE"),
                    "CreatedDate", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
                            .format(new java.util.Date(paid.time)), "IsCompleted", true, "AccountDetail", title);
            store.commercialTaxPayments.add(payment);
            return taxReply(201, "Payment recorded", "Result", payment);
        }
    }

    /**
     * phones/IRD/devices/{device id}/files (multipart part "file": the salary sheet, the tax receipt): kept; 201 with
     * Location = the kept file's path, which the salary-tax screens send on as the file's reference. 400 without a file.
     */
    static StubServer.Reply uploadFile(StubServer.Request request, Store store) {
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(request.body);
        if (!request.path.contains("/devices/") || !name.find()) {
            return taxReply(400, "No file", null, null);
        }
        String device = request.path.split("/devices/")[1].split("/")[0];
        String location;
        synchronized (store) {
            location = "/IRD/devices/" + device + "/files/" + (store.taxFiles.size() + 1) + "/" + name.group(1);
            store.taxFiles.add(location);
        }
        StubServer.Reply reply = new StubServer.Reply(201, "application/json; charset=utf-8", "");
        reply.headers.put("Location", location);
        return reply;
    }

    /** irddetails (Authorization: the tax token): 302 with Results = the seed "irdOffices". */
    static StubServer.Reply irdOffices(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        return taxReply(302, "Success", "Results", seed().getAsJsonArray("irdOffices"));
    }

    /**
     * payments/pay (Authorization: the tax token; body signed as Conventions.signedBody checks: EmployeeName, NrcNumber,
     * EmployeeFilePath, ReceiptFilePath, TotalEmployeeNumber, TotalAmount, IrdDetailId, OkAccountNumber,
     * DestinationOkNumber, OkTransactionId, PaymentStatus, TransactionDate, Month, Year, Email): the wallet payment
     * OkTransactionId must be that account's TotalAmount to the IRD office's wallet, recorded once, and the receipt
     * uploaded; 201 with the payment kept, else 400. GET payments/{ok account}: 302 with Results = that account's recorded
     * payments, each with its IrdDetail (the seed office) and CreatedDate (400 none). Any other path: 404.
     */
    static StubServer.Reply salaryPayment(StubServer.Request request, Store store) {
        if (request.method.equals("GET")) {
            return salaryHistory(request, store);
        }
        if (!request.path.endsWith("/pay")) {
            return new StubServer.Reply(404, "text/plain", "Not found");
        }
        JsonObject body = Conventions.signedBody(request, store);
        if (body == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        Store.Transaction paid = store.transaction(Conventions.field(body, "OkTransactionId"));
        Store.Account payer = store.account(Conventions.field(body, "OkAccountNumber"));
        if (paid == null || payer == null || !paid.source.equals(payer.mobile)
                || !paid.destination.equals(Conventions.mobile(Conventions.field(body, "DestinationOkNumber")))
                || paid.amount != Conventions.number(Conventions.field(body, "TotalAmount"))
                || !store.taxFiles.contains(Conventions.field(body, "ReceiptFilePath"))) {
            return taxReply(400, "No such wallet payment or receipt", null, null);
        }
        synchronized (store) {
            for (JsonObject kept : store.salaryTaxPayments) {
                if (paid.id.equals(Conventions.field(kept, "OkTransactionId"))) {
                    return taxReply(400, "Payment already recorded", null, null);
                }
            }
            JsonObject payment = body.deepCopy();
            payment.remove("HashValue");
            payment.addProperty("PaymentId", String.valueOf(store.salaryTaxPayments.size() + 1));
            payment.addProperty("CreatedDate", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
                    .format(new java.util.Date(paid.time)));
            store.salaryTaxPayments.add(payment);
            return taxReply(201, "Payment recorded", "Result", payment);
        }
    }

    private static StubServer.Reply salaryHistory(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        String mobile = Conventions.mobile(request.path.substring(request.path.lastIndexOf('/') + 1));
        com.google.gson.JsonArray results = new com.google.gson.JsonArray();
        synchronized (store) {
            for (int i = store.salaryTaxPayments.size() - 1; i >= 0; i--) {
                JsonObject payment = store.salaryTaxPayments.get(i).deepCopy();
                if (mobile.equals(Conventions.mobile(Conventions.field(payment, "OkAccountNumber")))) {
                    for (com.google.gson.JsonElement office : seed().getAsJsonArray("irdOffices")) {
                        if (Conventions.field(office.getAsJsonObject(), "IrdDetailId").equals(Conventions.field(payment, "IrdDetailId"))) {
                            payment.add("IrdDetail", office);
                        }
                    }
                    results.add(payment);
                }
            }
        }
        return results.size() == 0 ? taxReply(400, "No payment", null, null) : taxReply(302, "Success", "Results", results);
    }

    private static StubServer.Reply commercialHistory(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return taxReply(401, "Authorization has been denied", null, null);
        }
        String mobile = Conventions.mobile(request.path.substring(request.path.lastIndexOf('/') + 1));
        com.google.gson.JsonArray results = new com.google.gson.JsonArray();
        synchronized (store) {
            for (int i = store.commercialTaxPayments.size() - 1; i >= 0; i--) {
                if (mobile.equals(Conventions.field(store.commercialTaxPayments.get(i), "MobileNumber"))) {
                    results.add(store.commercialTaxPayments.get(i));
                }
            }
        }
        return results.size() == 0 ? taxReply(400, "No payment", null, null) : taxReply(302, "Success", "Results", results);
    }

    private static JsonObject seed() {
        return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                TaxRoutes.class.getResourceAsStream("/seed.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * GetTaxPaymentHistory: {MobileNumber ...} (OkTaxHistoryActivity) -> Code 200, Data = the account's OK-Tax payments
     * as a JSON array text (payee fields, TransactionId, TransAmount, TransactionTime), newest first; 300 no wallet.
     */
    static StubServer.Reply okTaxHistory(StubServer.Request request, Store store) {
        Store.Account account = store.account(Conventions.field(Conventions.json(request), "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(300, "Invalid wallet account", null);
        }
        com.google.gson.JsonArray records = new com.google.gson.JsonArray();
        synchronized (store) {
            for (int i = store.okTaxPayments.size() - 1; i >= 0; i--) {
                if (account.mobile.equals(Conventions.field(store.okTaxPayments.get(i), "MobileNumber"))) {
                    records.add(store.okTaxPayments.get(i));
                }
            }
        }
        return Conventions.envelope(200, "Success", records);
    }

    /**
     * ProcessTaxPayment: {Login{MobileNumber ...}, TaxPayInfo{TaxPayeeInfo{PayerName, PayerRegNum, TaxType, IncomeYear,
     * TaxOffice, PayAmount, TransactionCode ...}, PaymentInfo{Source, SecureToken, Password, TaxAmount}}} -> Code 200,
     * Data = {Transid, Responsects ("dd-MM-yyyy HH:mm:ss", as OkTaxReceiptActivity reads it), Walletbalance, ResultCode "0", ResultDescription, Comments, Loyaltypoints,
     * Kickvalue, Oprwallet, Merchantnamesms}. Refused: 300 no wallet / bad amount / balance (Msg = reason), 302 wrong
     * password, 303 session token not the account's. The amount leaves the wallet to "TAX:<tax office>".
     */
    static StubServer.Reply processTaxPayment(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject payment = body.has("TaxPayInfo") && body.getAsJsonObject("TaxPayInfo").has("PaymentInfo")
                ? body.getAsJsonObject("TaxPayInfo").getAsJsonObject("PaymentInfo") : new JsonObject();
        JsonObject payee = body.has("TaxPayInfo") && body.getAsJsonObject("TaxPayInfo").has("TaxPayeeInfo")
                ? body.getAsJsonObject("TaxPayInfo").getAsJsonObject("TaxPayeeInfo") : new JsonObject();
        Store.Account account = store.account(Conventions.field(payment, "Source"));
        if (account == null) {
            return Conventions.envelope(300, "Invalid wallet account", null);
        }
        if (!account.password.equals(Conventions.field(payment, "Password"))) {
            return Conventions.envelope(302, "Invalid PIN", null);
        }
        if (account.secureToken.isEmpty() || !account.secureToken.equals(Conventions.field(payment, "SecureToken"))) {
            return Conventions.envelope(303, "Session expired", null);
        }
        double amount = Conventions.number(Conventions.field(payment, "TaxAmount"));
        String comments = "OK-Tax " + Conventions.field(payee, "TaxType") + " " + Conventions.field(payee, "IncomeYear")
                + " " + Conventions.field(payee, "PayerRegNum") + " " + Conventions.field(payee, "TransactionCode");
        Store.Transaction t;
        try {
            t = store.transfer("TAXPAY", account.mobile, "TAX:" + Conventions.field(payee, "TaxOffice"), amount, 0, comments);
        } catch (RuntimeException e) {
            return Conventions.envelope(300, e.getMessage(), null);
        }
        JsonObject kept = payee.deepCopy();
        kept.addProperty("TransactionId", t.id);
        kept.addProperty("TransAmount", Conventions.amount(t.amount));
        kept.addProperty("TransactionTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
                .format(new java.util.Date(t.time)));
        kept.addProperty("MobileNumber", account.mobile);
        synchronized (store) {
            store.okTaxPayments.add(kept);
        }
        return Conventions.envelope(200, "Transaction Successful", Conventions.object(
                "Transid", t.id, "Responsects", new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss", java.util.Locale.US)
                        .format(new java.util.Date(t.time)), "Walletbalance", Conventions.amount(t.sourceBalance),
                "ResultCode", "0", "ResultDescription", "Transaction Successful", "Comments", comments,
                "Loyaltypoints", "0", "Kickvalue", "0", "Oprwallet", "", "Merchantnamesms", ""));
    }
}
