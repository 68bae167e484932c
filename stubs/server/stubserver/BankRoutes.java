/*
 * Routes of the stand-in server (see StubServer) for sending money to a bank: the bank list
 * (AdService.svc/GetBankListWithCount), BankPayments.svc/BankTransfer, WalletToBankTransfer (after the bank's OTP
 * step), BankPayments.svc/DeleteBankDetails (a saved bank account) and BankPayments.svc/GetBankCashInCounterTransReport
 * (the account's bank transfers), the routing data (RestService.svc/GetBankPaymentRoutingInfo: banks, divisions,
 * townships, branches), BankPayments.Svc/AddBankDetails (an account saved) and RestService.svc/GetBankDetails (the
 * accounts saved), and the account's advance number (SendMoneyToBankAdvance and GetAdvanceNumber). The money
 * leaves the wallet in the Store (the bank is an outside party) and the transfer is kept there; banks and saved
 * accounts come from seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class BankRoutes {

    private BankRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetBankListWithCount", BankRoutes::bankList);
        server.route("BankTransfer", BankRoutes::bankTransfer);
        server.route("WalletToBankTransfer", BankRoutes::walletToBankTransfer);
        server.route("DeleteBankDetails", BankRoutes::deleteBankDetails);
        server.route("GetBankCashInCounterTransReport", BankRoutes::transferReport);
        server.route("GetBankPaymentRoutingInfo", BankRoutes::routingInfo);
        server.route("AddBankDetails", BankRoutes::addBankDetails);
        server.route("GetBankDetails", BankRoutes::savedAccounts);
        server.route("SendMoneyToBankAdvance/*", BankRoutes::advanceNumber);
        server.route("GetAdvanceNumber/*", BankRoutes::advanceNumber);
    }

    /**
     * GET RestService.svc/SendMoneyToBankAdvance/verifyByString?value1=<number> (the add-account form) and
     * RestService.svc/GetAdvanceNumber/verifyByString?value1=<number> (a saved account's form), request code 5555444:
     * the number's advance number, the first of the cash / bank-out numbers its profile saved (MsisdnDetails, the list
     * the login gives the app): Code 200, Data = {"PhoneNumber"}; 300 when it saved none, 306 a number without wallet.
     */
    static StubServer.Reply advanceNumber(StubServer.Request request, Store store) {
        Store.Account account = store.account(Conventions.value(Conventions.query(request), "value1"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        JsonArray numbers = store.profileNumbers(account.mobile);
        if (numbers.size() == 0) {
            return Conventions.envelope(300, "No advance number", null);
        }
        return Conventions.envelope(200, "Success",
                Conventions.object("PhoneNumber", Conventions.field(numbers.get(0).getAsJsonObject(), "Msisdn")));
    }

    /**
     * GET RestService.svc/GetBankDetails?MobileNumber&Simid&MSID&OSType&OTP: the number's saved accounts, Code 200 with
     * Msg = their JSON array [{"id","bankId","accountNumber","accountType","isActive","branchid","idType","idNo",
     * "bankPhoneNumber","accountName","accountModel","branchAddress","state","township","bankName","branchName",
     * "branchBurmeseName","beneficiaryMobNumber","bankBurmeseName","townshipBurmeseName","divisionBurmeseName","emailId",
     * "remarks"}] (ExistingbankdetailsModel.getExistbankProfile); 306 for a number without wallet.
     */
    static StubServer.Reply savedAccounts(StubServer.Request request, Store store) {
        Store.Account account = store.account(Conventions.value(Conventions.query(request), "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        JsonArray rows = new JsonArray();
        for (Store.BankAccount saved : store.bankAccounts(account.mobile)) {
            Store.Bank bank = store.bank(saved.bankId);
            Store.Branch branch = new Store.Branch();
            for (Store.Branch b : bank.branches) {
                branch = b.id == saved.branchId ? b : branch;
            }
            rows.add(Conventions.object(
                    "id", saved.id, "bankId", String.valueOf(bank.id), "accountNumber", saved.accountNumber,
                    "accountType", saved.accountType, "isActive", "1", "branchid", String.valueOf(saved.branchId),
                    "idType", saved.idType, "idNo", saved.idNo, "bankPhoneNumber", saved.bankPhone,
                    "accountName", saved.accountName, "accountModel", saved.accountModel,
                    "branchAddress", branch.address, "state", branch.state, "township", branch.township,
                    "bankName", bank.name, "branchName", branch.name, "branchBurmeseName", branch.burmeseName,
                    "beneficiaryMobNumber", saved.beneficiaryMobNumber, "bankBurmeseName", bank.burmeseName,
                    "townshipBurmeseName", branch.township, "divisionBurmeseName", divisionBurmeseName(branch.state),
                    "emailId", saved.emailId, "remarks", saved.remarks));
        }
        return Conventions.envelope(200, rows.toString(), null);
    }

    /**
     * RestService.svc/GetBankPaymentRoutingInfo: the routing data, one row per branch with its bank, division (the
     * branch's state, its Burmese name from seed.json's bankDivisions) and township: Code 200, Data = [{"BankId","BankName",
     * "BurmeseName","AccountFormat","TotalBranches","DivisionEName","DivisionBName","DivisionBNameUnicode","TownshipEName",
     * "TownshipBName","BranchId","BranchEName",
     * "BranchBName","BranchEAddress","BranchBAddress","PhoneNumber"}].
     */
    static StubServer.Reply routingInfo(StubServer.Request request, Store store) {
        JsonArray rows = new JsonArray();
        for (Store.Bank bank : store.banks()) {
            for (Store.Branch branch : bank.branches) {
                rows.add(Conventions.object(
                        "BankId", bank.id,
                        "BankName", bank.name,
                        "BurmeseName", bank.burmeseName,
                        "AccountFormat", bank.accountFormat,
                        "TotalBranches", bank.branches.size(),
                        "DivisionEName", branch.state,
                        "DivisionBName", divisionBurmeseName(branch.state),
                        "DivisionBNameUnicode", divisionBurmeseName(branch.state),
                        "TownshipEName", branch.township,
                        "TownshipBName", branch.township,
                        "BranchId", String.valueOf(branch.id),
                        "BranchEName", branch.name,
                        "BranchBName", branch.burmeseName,
                        "BranchEAddress", branch.address,
                        "BranchBAddress", branch.address,
                        "PhoneNumber", ""));
            }
        }
        return Conventions.envelope(200, "Success", rows);
    }

    /** The Burmese name of a state or region (seed.json's bankDivisions), or its name where the list has none. */
    private static String divisionBurmeseName(String state) {
        JsonObject seed = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                BankRoutes.class.getResourceAsStream("/seed.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (com.google.gson.JsonElement d : seed.getAsJsonArray("bankDivisions")) {
            if (d.getAsJsonObject().get("name").getAsString().equals(state)) {
                return d.getAsJsonObject().get("burmeseName").getAsString();
            }
        }
        return state;
    }

    /**
     * GET AddBankDetails?PhoneNumber&AccountNumber&AccountType&AccountName&bankId&bankBranchId&AccountModel&IdType&
     * NrcNumber&BankPhone&BeneficiaryMobNumber&Remarks&EmailId..: the account kept
     * for the number (Code 200, Data = its id); 306 unknown number, 404 a branch not of that bank in the routing
     * data, 400 an account number whose digits don't fill the bank's account format.
     */
    static StubServer.Reply addBankDetails(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account account = store.account(q.getOrDefault("PhoneNumber", ""));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        Store.Bank bank = store.bank((int) Conventions.number(q.getOrDefault("bankId", "0")));
        Store.Branch branch = null;
        for (int i = 0; bank != null && i < bank.branches.size(); i++) {
            if (String.valueOf(bank.branches.get(i).id).equals(q.get("bankBranchId"))) {
                branch = bank.branches.get(i);
            }
        }
        if (branch == null) {
            return Conventions.envelope(404, "Bank branch not found", null);
        }
        String number = q.getOrDefault("AccountNumber", "").replace("-", "");
        if (bank.accountFormat != null && number.length() != bank.accountFormat.replace("-", "").length()) {
            return Conventions.envelope(400, "Invalid account number", null);
        }
        Store.BankAccount saved = new Store.BankAccount();
        saved.mobile = account.mobile;
        saved.bankId = bank.id;
        saved.branchId = branch.id;
        saved.accountNumber = q.getOrDefault("AccountNumber", "");
        saved.accountName = q.getOrDefault("AccountName", "");
        saved.accountType = q.getOrDefault("AccountType", "");
        saved.accountModel = q.getOrDefault("AccountModel", saved.accountModel);
        saved.idType = q.getOrDefault("IdType", "");
        saved.idNo = q.getOrDefault("NrcNumber", "");
        saved.bankPhone = q.getOrDefault("BankPhone", "");
        saved.beneficiaryMobNumber = q.getOrDefault("BeneficiaryMobNumber", "");
        saved.remarks = q.getOrDefault("Remarks", "");
        saved.emailId = q.getOrDefault("EmailId", "");
        return Conventions.envelope(200, "Bank details added", store.addBankAccount(saved).id);
    }

    /**
     * The banks with their branches: Code 200, Data = [{"BankId","BankName","BankBurmeseName","Fee","BranchCount",
     * "Branches":[{"BranchId","Branch","BranchBurmeseName","BranchAddress","State","Township"}]}].
     */
    static StubServer.Reply bankList(StubServer.Request request, Store store) {
        JsonArray banks = new JsonArray();
        for (Store.Bank bank : store.banks()) {
            JsonArray branches = new JsonArray();
            for (Store.Branch branch : bank.branches) {
                branches.add(Conventions.object(
                        "BranchId", branch.id,
                        "Branch", branch.name,
                        "BranchBurmeseName", branch.burmeseName,
                        "BranchAddress", branch.address,
                        "State", branch.state,
                        "Township", branch.township));
            }
            banks.add(Conventions.object(
                    "BankId", bank.id,
                    "BankName", bank.name,
                    "BankBurmeseName", bank.burmeseName,
                    "Fee", Conventions.amount(bank.fee),
                    "BranchCount", branches.size(),
                    "Branches", branches));
        }
        return Conventions.envelope(200, "Success", banks);
    }

    /**
     * BankTransfer: MobileNumber, Password, Amount, BankId, AccountNumber ... -> Code 200, Data = {"TransactionId",
     * "Balance","TransactionDate"(ms)}; refused 306 (no wallet), 302 (wrong password), 404 (unknown bank), 400.
     */
    static StubServer.Reply bankTransfer(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if (!account.password.equals(Conventions.field(body, "Password"))) {
            return Conventions.envelope(302, "Invalid PIN", null);
        }
        return send(account, body, store);
    }

    /**
     * WalletToBankTransfer with "X-access-token": the account's session token or a token service's access token
     * (the bank association's OTP step); the body as BankTransfer's without the password. Reply as BankTransfer's;
     * Code 401 for any other token.
     */
    static StubServer.Reply walletToBankTransfer(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String token = request.header("X-access-token");
        if (store.accountOfToken(token) != account && store.accessTokenKey(token) == null) {
            return Conventions.envelope(401, "Invalid access token", null);
        }
        return send(account, body, store);
    }

    /** The money goes from the wallet to the bank account (an outside party), plus the bank's fee. */
    private static StubServer.Reply send(Store.Account account, JsonObject body, Store store) {
        Store.Bank bank = store.bank((int) Conventions.number(Conventions.field(body, "BankId")));
        String accountNumber = Conventions.field(body, "AccountNumber");
        if (bank == null || accountNumber.isEmpty()) {
            return Conventions.envelope(404, "Bank account not found", null);
        }
        String branch = "";
        for (Store.Branch b : bank.branches) {
            if (String.valueOf(b.id).equals(Conventions.field(body, "BranchId"))) {
                branch = b.name;
            }
        }
        // the comment as the send-to-bank report reads it: "#remarks#SEND MONEY TO BANK: bank,branch,account,name,type"
        String comments = "#" + Conventions.field(body, "Remarks") + "#SEND MONEY TO BANK: " + bank.name + "," + branch + ","
                + accountNumber + "," + Conventions.field(body, "AccountName") + "," + Conventions.field(body, "AccountType");
        Store.Transaction done;
        try {
            done = store.transfer("BANKTRANSFER", account.mobile, "BANK:" + bank.id + ":" + accountNumber,
                    Conventions.number(Conventions.field(body, "Amount")), bank.fee, comments);
        } catch (RuntimeException e) {
            return Conventions.envelope(400, e.getMessage(), null);
        }
        return Conventions.envelope(200, "Transaction Successful", Conventions.object(
                "TransactionId", done.id,
                "Balance", Conventions.amount(account.balance),
                "TransactionDate", done.time,
                "Fee", Conventions.amount(done.fee)));
    }

    /**
     * GET DeleteBankDetails?BankDetailId=..&PhoneNumber=..&SimId..: Code 200 and the saved account removed; Code 404
     * when the number has no saved account of that id.
     */
    static StubServer.Reply deleteBankDetails(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        return store.removeBankAccount(q.getOrDefault("PhoneNumber", ""), q.getOrDefault("BankDetailId", ""))
                ? Conventions.envelope(200, "Bank details deleted", null)
                : Conventions.envelope(404, "Bank details not found", null);
    }

    /**
     * GetBankCashInCounterTransReport: MobileNumber, Limit, Offset -> Code 200, Data = the number's bank transfers,
     * newest first: [{"TransactionId","BankAccountNumber","TransaferedAmount","Balance","TransactionTime"
     * (yyyy-MM-ddTHH:mm:ss),"Comments"}]; 306 for an unknown number.
     */
    static StubServer.Reply transferReport(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String limit = Conventions.field(body, "Limit");
        int offset = (int) Conventions.number(Conventions.field(body, "Offset"));
        int count = limit.isEmpty() ? Integer.MAX_VALUE : (int) Conventions.number(limit);
        JsonArray rows = new JsonArray();
        int skipped = 0;
        for (Store.Transaction t : store.transactionsOf(account.mobile)) {
            if (!"BANKTRANSFER".equals(t.type) || !account.mobile.equals(t.source) || skipped++ < offset) {
                continue;
            }
            if (rows.size() == count) {
                break;
            }
            rows.add(Conventions.object(
                    "TransactionId", t.id,
                    "BankAccountNumber", t.destination.substring(t.destination.lastIndexOf(':') + 1),
                    "TransaferedAmount", Conventions.amount(t.amount),
                    "Balance", Conventions.amount(t.sourceBalance),
                    "TransactionTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
                            .format(new java.util.Date(t.time)),
                    "Comments", t.comments));
        }
        return Conventions.envelope(200, "Success", rows);
    }
}
