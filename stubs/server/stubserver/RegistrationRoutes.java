/*
 * Routes of the stand-in server (see StubServer) for registration (garteto.RegistrationViewModel through
 * ProfileApiClient / ApiWebservice; the body is the app's model.Profile as Gson writes it): getProfile creates the
 * wallet account and its profile in the Store, so the next login takes it; saveProfile (the change-password flow:
 * a forgotten PIN) checks the session and the current password, or the number's verification, then keeps the new
 * password and the profile fields;
 * SecurityQuestions lists the questions a new account picks from.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RegistrationRoutes {

    /** model.Profile's Gson names and the ProfileDetails keys RetrieveProfile sends them back under. */
    private static final String[][] POSTED_TO_PROFILE = {
            {"name", "Name"}, {"gender", "Gender"}, {"dateOfBirth", "DOB"}, {"lType", "AgentType"},
            {"accountType", "AccountType"}, {"country", "Country"}, {"countryCode", "CountryCode"},
            {"language", "Language"}, {"simID", "SimID"}, {"mSID", "MSID"}, {"iDType", "IDType"},
            {"registrationStatus", "RegistrationStatus"}, {"father", "FatherName"}, {"nRC", "NRC"},
            {"businessName", "BusinessName"}, {"businessCategory", "BusinessCategory"}, {"state", "State"},
            {"township", "Township"}, {"address1", "Address1"}, {"address2", "Address2"}, {"emailID", "EmailId"},
    };

    private RegistrationRoutes() {
    }

    static void register(StubServer server) {
        server.route("getProfile", RegistrationRoutes::registerAccount);
        server.route("saveProfile", RegistrationRoutes::saveProfile);
        server.route("SecurityQuestions", RegistrationRoutes::securityQuestions);
    }

    /**
     * SecurityQuestions (GET, no parameters; GetSmsNumberFromServer keeps the whole reply): Code 200 with Data the
     * questions (QuestionCode, Question, QuestionBurmese, QuestionBurmeseUniCode); 300 when the server has none.
     */
    static StubServer.Reply securityQuestions(StubServer.Request request, Store store) {
        JsonArray questions = store.securityQuestions();
        if (questions.size() == 0) {
            return Conventions.envelope(300, "No security questions", null);
        }
        return Conventions.envelope(200, "Success", questions);
    }

    /**
     * getProfile (Profile: mobileNumber 0095..., password (text or pattern code), passwordType, name "First,Last",
     * lType, gender, dateOfBirth, securityQuestionCode/Answer, fontType ...): creates the account (balance 0) and its
     * profile; Code 200. Refused (the app shows Msg): 400 no number / password / name, 300 number already registered.
     */
    static StubServer.Reply registerAccount(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String mobile = Conventions.mobile(text(body, "mobileNumber"));
        String password = text(body, "password");
        String name = text(body, "name");
        if (mobile.isEmpty() || password.isEmpty() || name.isEmpty()) {
            return Conventions.envelope(400, "Mobile number, password and name are required", null);
        }
        Store.Account account;
        synchronized (store) {
            if (store.account(mobile) != null) {
                return Conventions.envelope(300, "Mobile number is already registered", null);
            }
            String type = text(body, "lType");
            account = store.addAccount(mobile, password, name, type.isEmpty() ? "SUBSBR" : type);
        }
        keep(body, account, store);
        return Conventions.envelope(200, "Registration successful", null);
    }

    /**
     * saveProfile (Profile with secureToken and changePassword {agentCode, currentPin, newpin, securetoken,
     * passwordType}): the new password replaces the current one (the next login must use it) and the profile fields
     * are kept; Code 200. Without the account's session (a forgotten PIN) the number must have been verified on a
     * phone, and the current PIN is not asked. Refused: 306 no wallet, 999 (Msg "999", the app's session-expired
     * text) neither session nor verified number, 302 wrong current password with a session, 400 no new password.
     */
    static StubServer.Reply saveProfile(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject change = body.has("changePassword") && body.get("changePassword").isJsonObject()
                ? body.getAsJsonObject("changePassword") : new JsonObject();
        String mobile = text(change, "agentCode");
        Store.Account account = store.account(mobile.isEmpty() ? text(body, "mobileNumber") : mobile);
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String token = text(change, "securetoken");
        boolean session = !account.secureToken.isEmpty() && account.secureToken.equals(token.isEmpty() ? text(body, "secureToken") : token);
        // A forgotten PIN (the login's re-registration) comes without a session from a phone that verified the number.
        if (!session && !store.verified(account.mobile)) {
            return Conventions.envelope(999, "999", null);
        }
        if (session && !account.password.equals(text(change, "currentPin"))) {
            return Conventions.envelope(302, "Invalid PIN", null);
        }
        String newPin = text(change, "newpin");
        if (newPin.isEmpty()) {
            return Conventions.envelope(400, "New password is required", null);
        }
        store.changePassword(account, newPin);
        keep(body, account, store);
        return Conventions.envelope(200, "Password changed", null);
    }

    /** The profile fields sent, the security question and the font, kept for the account. */
    private static void keep(JsonObject body, Store.Account account, Store store) {
        JsonObject values = new JsonObject();
        for (String[] names : POSTED_TO_PROFILE) {
            JsonElement posted = body.get(names[0]);
            if (posted != null && posted.isJsonPrimitive() && !posted.getAsString().isEmpty()) {
                values.add(names[1], posted);
            }
        }
        store.updateProfile(account.mobile, values);
        synchronized (store) {
            if (!text(body, "name").isEmpty()) {
                account.name = text(body, "name");
            }
            if (!text(body, "securityQuestionCode").isEmpty()) {
                account.questionCode = text(body, "securityQuestionCode");
                account.questionAnswer = text(body, "securityQuestionAnswer");
            }
            if (!text(body, "fontType").isEmpty()) {
                account.fontType = text(body, "fontType");
            }
        }
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
