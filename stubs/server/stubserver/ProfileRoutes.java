/*
 * Routes of the stand-in server (see StubServer) for the wallet profile: RetrieveProfile (also under
 * RestService.svc/) returns the number's profile, RestService.svc/UpdateProfile keeps the posted fields,
 * AddCashBankOutNumber and AddMerchantBeneficiaryNumber the posted saved numbers. The profile lives in the Store, so what
 * UpdateProfile took, RetrieveProfile returns.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ProfileRoutes {

    /**
     * The UpdateProfile body's names (MyProfilePersonalActivity, MyProfileBusinessActivity, AddFiveNumberFragment) and
     * the ProfileDetails keys Profile.saveDataIntoModel reads them back under.
     */
    private static final String[][] POSTED_TO_PROFILE = {
            {"Name", "Name"}, {"Father", "FatherName"}, {"DateOfBirth", "DOB"}, {"Gender", "Gender"},
            {"NRC", "NRC"}, {"Phone", "PhoneNumber"}, {"EmailId", "EmailId"}, {"FBEmailId", "FBEmailId"},
            {"LType", "AgentType"}, {"Language", "Language"}, {"OSType", "OSType"},
            {"BusinessCategory", "BusinessCategory"}, {"BusinessType", "BusinessType"},
            {"BusinessName", "BusinessName"}, {"BusinessOutlet", "BusinessOutlet"},
            {"State", "State"}, {"Township", "Township"}, {"Address1", "Address1"}, {"Address2", "Address2"},
            {"VillageName", "VillageName"}, {"HouseBlockNo", "HouseBlockNo"}, {"FloorNumber", "FloorNumber"},
            {"RoomNumber", "RoomNumber"}, {"HouseName", "HouseName"},
    };

    private ProfileRoutes() {
    }

    static void register(StubServer server) {
        server.route("RetrieveProfile", ProfileRoutes::retrieve);
        server.route("UpdateProfile", ProfileRoutes::update);
        server.route("AddCashBankOutNumber", ProfileRoutes::numbers);
        server.route("AddMerchantBeneficiaryNumber", ProfileRoutes::numbers);
    }

    /**
     * RetrieveProfile (GET, query MobileNumber or mobilenumber, Simid ...): Code 200, Data = the profile as JSON text
     * {"ProfileDetails":[..], "MsisdnDetails":[{Msisdn, CountryCode}], "BankDetails":[..], "ClosedDays":[],
     * "QuestionCode":[{QuestionCode, Answer}] (the one chosen at registration, else empty)}; Code 306 for a number
     * without wallet.
     */
    static StubServer.Reply retrieve(StubServer.Request request, Store store) {
        String mobile = Conventions.value(Conventions.query(request), "MobileNumber");
        JsonObject profile = store.profile(mobile);
        if (profile == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        JsonArray banks = new JsonArray();
        for (Store.BankAccount saved : store.bankAccounts(mobile)) {
            Store.Bank bank = store.bank(saved.bankId);
            Store.Branch branch = null;
            for (int i = 0; bank != null && bank.branches != null && i < bank.branches.size(); i++) {
                if (bank.branches.get(i).id == saved.branchId) {
                    branch = bank.branches.get(i);
                }
            }
            banks.add(Conventions.object(
                    "AccountName", saved.accountName,
                    "AccountNumber", saved.accountNumber,
                    "AccountType", saved.accountType,
                    "BankId", saved.bankId,
                    "BankName", bank == null ? "" : bank.name,
                    "BankBurmeseName", bank == null ? "" : bank.burmeseName,
                    "BranchId", saved.branchId,
                    "Branch", branch == null ? "" : branch.name,
                    "BranchBurmeseName", branch == null ? "" : branch.burmeseName,
                    "BranchAddress", branch == null ? "" : branch.address,
                    "State", branch == null ? "" : branch.state,
                    "Township", branch == null ? "" : branch.township));
        }
        JsonObject data = Conventions.object(
                "ProfileDetails", Conventions.array(profile),
                "MsisdnDetails", store.profileNumbers(mobile),
                "BankDetails", banks,
                "ClosedDays", new JsonArray(),
                "QuestionCode", question(store.account(mobile)));
        return Conventions.envelope(200, "Success", data);
    }

    /** The security question chosen at registration as QuestionCode [{QuestionCode, Answer}]; empty without one. */
    private static JsonArray question(Store.Account account) {
        JsonArray question = new JsonArray();
        if (account != null && !account.questionCode.isEmpty()) {
            question.add(Conventions.object("QuestionCode", account.questionCode, "Answer", account.questionAnswer));
        }
        return question;
    }

    /**
     * UpdateProfile (JSON MobileNumber, Password, SecureToken and the profile fields; MerBenefNumberList
     * [{msisidn, countrycode}] from the beneficiary-number screen): the fields sent are kept, Code 200. Refused:
     * 306 number without wallet, 929 session token not the account's, 302 wrong password.
     */
    static StubServer.Reply update(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        StubServer.Reply refused = refused(body, store);
        if (refused != null) {
            return refused;
        }
        Store.Account account = store.account(Conventions.field(body, "MobileNumber"));
        JsonObject values = new JsonObject();
        for (String[] names : POSTED_TO_PROFILE) {
            JsonElement posted = body.get(names[0]);
            if (posted == null || !posted.isJsonPrimitive()) {
                continue;
            }
            String text = posted.getAsString();
            if (names[1].equals("Gender") && (text.equals("true") || text.equals("false"))) {
                values.addProperty(names[1], Boolean.parseBoolean(text));
            } else {
                values.add(names[1], posted);
            }
        }
        store.updateProfile(account.mobile, values);
        keepNumbers(body, account, store);
        return Conventions.envelope(200, "Profile updated", null);
    }

    /**
     * AddCashBankOutNumber and AddMerchantBeneficiaryNumber (the send-to-bank forms, RestService.svc/): the UpdateProfile body, of
     * which the MerBenefNumberList is kept as the account's saved numbers (RetrieveProfile's MsisdnDetails, the
     * advance number's list). Code 200; refused as UpdateProfile.
     */
    static StubServer.Reply numbers(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        StubServer.Reply refused = refused(body, store);
        if (refused != null) {
            return refused;
        }
        keepNumbers(body, store.account(Conventions.field(body, "MobileNumber")), store);
        return Conventions.envelope(200, "Numbers saved", null);
    }

    /** 306 number without wallet, 929 session token not the account's, 302 wrong password; null when none. */
    private static StubServer.Reply refused(JsonObject body, Store store) {
        Store.Account account = store.account(Conventions.field(body, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if (account.secureToken.isEmpty() || !account.secureToken.equals(Conventions.field(body, "SecureToken"))) {
            return Conventions.envelope(929, "Invalid secure token", null);
        }
        if (!account.password.equals(Conventions.field(body, "Password"))) {
            return Conventions.envelope(302, "Invalid PIN", null);
        }
        return null;
    }

    /** The body's MerBenefNumberList [{msisidn, countrycode}], when sent, as the account's numbers [{Msisdn, CountryCode}]. */
    private static void keepNumbers(JsonObject body, Store.Account account, Store store) {
        JsonElement list = body.get("MerBenefNumberList");
        if (list != null && list.isJsonArray()) {
            JsonArray numbers = new JsonArray();
            for (JsonElement item : list.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    numbers.add(Conventions.object(
                            "Msisdn", Conventions.field(item.getAsJsonObject(), "msisidn", "Msisdn"),
                            "CountryCode", Conventions.field(item.getAsJsonObject(), "countrycode", "CountryCode")));
                }
            }
            store.setProfileNumbers(account.mobile, numbers);
        }
    }
}
