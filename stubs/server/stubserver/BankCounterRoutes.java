/*
 * Routes of the stand-in server (see StubServer) for the bank-counter deposit (ui/add_money/bankcounterservice:
 * BankCounterServiceActivity): POST CounterDeposit (ApiService.createCounterDeposit), the code the user shows at a bank
 * counter to pay cash into a wallet. The code is kept in Store.counterCodes; the money moves when the bank takes the
 * cash (Store.payCounterCode). The bank list is CashRoutes' banks/charges/all. The code gallery
 * (BankCounterServiceMainList): the user's codes (bankcounter/CounterDeposit/deposits/phonenumber/{number}), a KBZ bank's
 * parameters (banks/{bankId}/parameters); deleting an unused code (PUT CounterDeposit/deposits/{id}).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

final class BankCounterRoutes {

    /** The deposit's token client (BankCounterServiceActivity.sendCodeRequest): data and key as the app sends them. */
    static final String DEPOSIT_TOKEN_DATA = "oU6t1yPfnVBxxPuF+cDItI==";
    static final String DEPOSIT_TOKEN_KEY = "VbxfRV/d1EgHbRBpJPV+RF2Bs2HmHajMXbICVOV8tP6XQXLSOJRNX420z943PYIAO7zGLPWuKGWmPIo4k6jPV5TLlGwUY8iGWJYmXNMrmXSjO0GVw5v0JjuUf5mQI6c8u7LibHRZD8F7UJYSaseawkDkMchAH0nvZpWbpVW4EEkII5hIPLCXE3lKN2uMvdI4K9BIM5DITt50LDv8s1M7IwvPBtyMbqItQ3NMI0GOaFP1R24NOQKertnhOpxoQHfNYbCDHHdtEARKFroTFOnojWArTRBKW94aRBBZnUOaIKP5oS3RUAtGH4jslgtrsbRVdPrKEFSuPNggNLJXXpDJDHByYK10SLleGQFwlA8nSFS9BpHafWZCFfKiWrSiNwE7DUJ7WWWdQRYjNh46ATJuQNW7MFKgBqIsMtTbVK==";

    /** The most one code may pay into a personal wallet, and into a merchant / agent wallet (the app's minFee / maxFee). */
    static final double PERSONAL_LIMIT = 1000000;
    static final double MERCHANT_LIMIT = 5000000;

    private static final Random RANDOM = new Random();

    private BankCounterRoutes() {
    }

    /**
     * The bank's name as the counter screens read it: they add the word Bank after it (the receipt, the code gallery,
     * the code's details, the bank's notes title), so a name kept as "Yangon Commercial Bank" goes out as
     * "Yangon Commercial".
     */
    static String counterName(Store.Bank bank) {
        return bank.name.endsWith(" Bank") ? bank.name.substring(0, bank.name.length() - " Bank".length()) : bank.name;
    }

    static void register(StubServer server) {
        server.route("CounterDeposit", BankCounterRoutes::createCode);
        server.route("deposits/*", BankCounterRoutes::deleteCode);
        server.route("parameters", BankCounterRoutes::bankParameters);
        // The add/withdraw report asks the same path on the main host (HistoryRoutes, registered before this).
        server.route("phonenumber/*", (request, store) -> request.path.contains("/bankcounter/")
                ? codesOf(request, store) : HistoryRoutes.counterDeposits(request, store));
    }

    /**
     * POST CounterDeposit, Authorization: bearer <token>, JSON signed with HashValue: OkAccountNumber (the user),
     * BeneficiaryOkAccountNumber / BeneficiaryName (the wallet paid into), IsMyOwnAccount, DepositorName,
     * DepositorContactNumber, Amount, BankId (a counter bank's id): Code 200, Data = [the deposit as the app's
     * PaymentOption reads it: region = the code "dd-dd-dd", footer = amount, iconUrl / categoryLabel = beneficiary,
     * description / subtitle = depositor, notes = time made, featured = own account, statusCode = id, bankInfo].
     * 401 for a bad token or signature; Code 404 for no such bank or wallet, 400 for an amount not above 0 or over the
     * limit of the wallet's kind.
     */
    static StubServer.Reply createCode(StubServer.Request request, Store store) {
        JsonObject body = Conventions.signedBody(request, store);
        if (body == null) {
            return new StubServer.Reply(401, "application/json; charset=utf-8",
                    Conventions.object("Message", "Authorization has been denied for this request.").toString());
        }
        Store.Bank bank = store.bank((int) Conventions.number(Conventions.field(body, "BankId")));
        Store.Account beneficiary = store.account(Conventions.field(body, "BeneficiaryOkAccountNumber"));
        double amount = Conventions.number(Conventions.field(body, "Amount").replace(",", ""));
        if (bank == null || beneficiary == null) {
            return Conventions.envelope(404, bank == null ? "Invalid Bank" : "Invalid Beneficiary Account", null);
        }
        double limit = "SUBSBR".equals(beneficiary.accountType) ? PERSONAL_LIMIT : MERCHANT_LIMIT;
        if (!(amount > 0) || amount > limit) {
            return Conventions.envelope(400, "Invalid Amount", null);
        }
        Store.CounterCode c = new Store.CounterCode();
        synchronized (store) {
            do {
                c.code = String.format(Locale.US, "%02d-%02d-%02d", RANDOM.nextInt(100), RANDOM.nextInt(100), RANDOM.nextInt(100));
            } while (codeTaken(store, c.code));
            c.id = String.valueOf(store.counterCodes.isEmpty() ? 1
                    : Integer.parseInt(store.counterCodes.get(store.counterCodes.size() - 1).id) + 1);
            c.bankId = bank.id;
            c.owner = Conventions.mobile(Conventions.field(body, "OkAccountNumber"));
            c.beneficiary = beneficiary.mobile;
            c.depositor = Conventions.field(body, "DepositorContactNumber");
            c.amount = amount;
            c.created = System.currentTimeMillis();
            store.counterCodes.add(c);
        }
        c.beneficiaryName = Conventions.field(body, "BeneficiaryName");
        c.depositorName = Conventions.field(body, "DepositorName");
        c.ownAccount = "true".equalsIgnoreCase(Conventions.field(body, "IsMyOwnAccount"));
        JsonArray data = new JsonArray();
        data.add(deposit(c, bank));
        return Conventions.envelope(200, "Success", data);
    }

    /**
     * A code as the app's PaymentOption reads it: region / okTransactionCode = the code, footer / amount = amount,
     * iconUrl / categoryLabel = beneficiary, description / subtitle = depositor, notes = time made, featured = own
     * account, statusCode = id, selected = used (the bank took the cash; then bankTransactionCode / reference = the
     * wallet transaction, its status and currency = its time), bankInfo, serviceConfig (the gallery's bank label).
     */
    private static JsonObject deposit(Store.CounterCode c, Store.Bank bank) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        JsonObject deposit = Conventions.object(
                "statusCode", c.id,
                "region", c.code,
                "okTransactionCode", c.code,
                "footer", Conventions.amount(c.amount),
                "amount", Conventions.amount(c.amount),
                "iconUrl", c.beneficiary,
                "categoryLabel", c.beneficiaryName,
                "description", c.depositorName,
                "subtitle", c.depositor,
                "notes", time.format(new Date(c.created)),
                "featured", c.ownAccount,
                "selected", c.paid != null,
                "displayName", String.valueOf(c.bankId),
                "bankInfo", Conventions.object("name", counterName(bank), "code", String.valueOf(bank.id),
                        "BankCodes", counterName(bank), "DisplayName", counterName(bank), "DefaultUrl", "", "UnicodeUrl", "",
                        "ZawgyiUrl", ""),
                "serviceConfig", Conventions.object("Label", counterName(bank), "ServiceName", counterName(bank)));
        if (c.paid != null) {
            deposit.addProperty("bankTransactionCode", c.paid.id);
            deposit.addProperty("reference", c.paid.id);
            deposit.addProperty("transactionStatus", "Success");
            deposit.addProperty("currency", time.format(new Date(c.paid.time)));
        }
        return deposit;
    }

    /** GET bankcounter/CounterDeposit/deposits/phonenumber/{number}, bearer token: the codes that number made, oldest first. */
    static StubServer.Reply codesOf(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return denied();
        }
        String number = Conventions.mobile(request.path.substring(request.path.lastIndexOf('/') + 1));
        JsonArray codes = new JsonArray();
        synchronized (store) {
            for (Store.CounterCode c : store.counterCodes) {
                if (number.equals(c.owner) && store.bank(c.bankId) != null) {
                    codes.add(deposit(c, store.bank(c.bankId)));
                }
            }
        }
        return StubServer.Reply.json(codes.toString());
    }

    /**
     * PUT CounterDeposit/deposits/{id}, bearer token: the unused code is withdrawn (no bank takes it any more).
     * Code 404 for no such code, 400 for a code the bank has already taken.
     */
    static StubServer.Reply deleteCode(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return denied();
        }
        String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        synchronized (store) {
            for (Store.CounterCode c : store.counterCodes) {
                if (c.id.equals(id)) {
                    if (c.paid != null) {
                        return Conventions.envelope(400, "Code already used", null);
                    }
                    store.counterCodes.remove(c);
                    return Conventions.envelope(200, "Success", null);
                }
            }
        }
        return Conventions.envelope(404, "Invalid Code", null);
    }

    /** GET banks/{bankId}/parameters, bearer token: the bank's counter-deposit parameters (name, fee, limits). */
    static StubServer.Reply bankParameters(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return denied();
        }
        String[] segments = request.path.split("/");
        Store.Bank bank = store.bank((int) Conventions.number(segments[segments.length - 2]));
        if (bank == null) {
            return Conventions.envelope(404, "Invalid Bank", null);
        }
        JsonArray parameters = new JsonArray();
        parameters.add(Conventions.object("BankId", bank.id, "BankName", counterName(bank), "Fee", bank.fee,
                "PersonalLimit", PERSONAL_LIMIT, "MerchantLimit", MERCHANT_LIMIT));
        return StubServer.Reply.json(parameters.toString());
    }

    private static StubServer.Reply denied() {
        return new StubServer.Reply(401, "application/json; charset=utf-8",
                Conventions.object("Message", "Authorization has been denied for this request.").toString());
    }

    private static boolean codeTaken(Store store, String code) {
        for (Store.CounterCode taken : store.counterCodes) {
            if (taken.code.equals(code)) {
                return true;
            }
        }
        return false;
    }
}
