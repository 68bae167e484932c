/*
 * Routes of the stand-in server (see StubServer) for the bank-counter deposit (ui/add_money/bankcounterservice:
 * BankCounterServiceActivity): POST CounterDeposit (ApiService.createCounterDeposit), the code the user shows at a bank
 * counter to pay cash into a wallet. The code is kept in Store.counterCodes; the money moves when the bank takes the
 * cash (Store.payCounterCode). The bank list is CashRoutes' banks/charges/all.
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

    static void register(StubServer server) {
        server.route("CounterDeposit", BankCounterRoutes::createCode);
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
            c.id = String.valueOf(store.counterCodes.size() + 1);
            c.bankId = bank.id;
            c.beneficiary = beneficiary.mobile;
            c.depositor = Conventions.field(body, "DepositorContactNumber");
            c.amount = amount;
            c.created = System.currentTimeMillis();
            store.counterCodes.add(c);
        }
        JsonArray data = new JsonArray();
        data.add(Conventions.object(
                "statusCode", c.id,
                "region", c.code,
                "footer", Conventions.amount(amount),
                "iconUrl", beneficiary.mobile,
                "categoryLabel", Conventions.field(body, "BeneficiaryName"),
                "description", Conventions.field(body, "DepositorName"),
                "subtitle", c.depositor,
                "notes", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date(c.created)),
                "featured", "true".equalsIgnoreCase(Conventions.field(body, "IsMyOwnAccount")),
                "displayName", String.valueOf(bank.id),
                "bankInfo", Conventions.object("name", bank.name, "code", String.valueOf(bank.id), "BankCodes", bank.name,
                        "DisplayName", bank.name, "DefaultUrl", "", "UnicodeUrl", "", "ZawgyiUrl", "")));
        return Conventions.envelope(200, "Success", data);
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
