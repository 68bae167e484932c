/*
 * Routes of the stand-in server (see StubServer) for the start, number verification, login and PIN jobs: the
 * number check and the login (VerifyUser), the SMS verification (GetSmsVerDeviceAndTeloNum,
 * CreateOkSmsVerifyRequest, VerifyOKSmsRequest), ";requesttype=CHANGEPIN" and ";requesttype=BALANCE", and the
 * token services' "token". Every reply is computed from the request and the Store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class AccessRoutes {

    /** Number fields of the app's bodies (DeviceRequest, ManualOTPVerify, the verify-user and login models). */
    private static final String[] MOBILE = {"MobileNumber", "RequestMobileNumber", "MobileNo", "PhoneNumber",
            "agentcode", "source"};

    private AccessRoutes() {
    }

    static void register(StubServer server) {
        server.route("VerifyUser", AccessRoutes::verifyUser);
        server.route("GetSmsVerDeviceAndTeloNum", AccessRoutes::deviceAndTelcoNumbers);
        server.route("CreateOkSmsVerifyRequest", AccessRoutes::createSmsKey);
        server.route("VerifyOKSmsRequest", AccessRoutes::verifySmsKey);
        server.route("requesttype=CHANGEPIN", AccessRoutes::changePin);
        server.route("requesttype=BALANCE", AccessRoutes::balance);
        server.route("requesttype=LOGOUT", AccessRoutes::logout);
        server.route("token", AccessRoutes::token);
    }

    /** A body with a "Password" is a login; without one it is the first-run check of the number. */
    static StubServer.Reply verifyUser(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        for (String name : body.keySet()) {
            if (name.equalsIgnoreCase("Password")) {
                return login(body, store);
            }
        }
        return checkNumber(body, store);
    }

    /**
     * Is the number registered: Code 200 when the server sends the code by SMS itself (the phone reads it), 300
     * when the phone must verify by SMS; Msg is the code, Data the token, the SIM match and the auth reply fields
     * (resultcode "0" registered, "9" not).
     */
    private static StubServer.Reply checkNumber(JsonObject body, Store store) {
        String mobile = Conventions.mobile(Conventions.field(body, MOBILE));
        if (mobile.isEmpty()) {
            return Conventions.envelope(400, "Mobile number is required", null);
        }
        Store.Account account = store.account(mobile);
        boolean simMatch = account != null && !account.simId.isEmpty()
                && Conventions.fields(body, "SimId", "Simid", "SerialNumber", "SimSerialNumber").contains(account.simId);
        String[] codeAndToken = store.newVerifyCode(mobile);
        JsonObject data = Conventions.object(
                "Token", codeAndToken[1],
                "MatchSiminfoStatus", simMatch,
                "SimId", simMatch ? account.simId : "",
                "MsId", simMatch ? account.msId : "",
                "FontType", account != null ? account.fontType : "",
                "responsetype", "VERIFYUSER",
                "resultcode", account != null ? "0" : "9",
                "resultdescription", account != null ? "Registered user" : "User not registered",
                "source", mobile,
                "agentcode", mobile);
        return Conventions.envelope(store.smsGateway() ? 200 : 300, codeAndToken[0], data);
    }

    /**
     * Login with the password (or the pattern's code): Code 200, Msg the app release as JSON text, Data the
     * AgentDetails with a new session token and the account's KYC level; a wrong password Msg "Invalid PIN"; an unknown number Code 306.
     */
    private static StubServer.Reply login(JsonObject body, Store store) {
        String mobile = Conventions.field(body, MOBILE);
        Store.Account account = store.account(mobile);
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if (!account.password.equals(Conventions.field(body, "Password"))) {
            return Conventions.envelope(302, "Invalid PIN", null);
        }
        long previousLogin = account.lastLogin;
        String token = store.login(account, Conventions.field(body, "SimId", "Simid"),
                Conventions.field(body, "Msid", "MsId"));
        Store.AppRelease app = store.app();
        JsonObject release = Conventions.object(
                "VersionNumber", app.versionNumber,
                "ApkVersion", app.apkVersion,
                "Url", app.url,
                "UpdateType", app.updateType);
        JsonObject agent = Conventions.object(
                "securetoken", token,
                "agentname", account.name,
                "agenttype", account.accountType,
                "agentLevel", account.agentLevel == null ? account.accountType : account.agentLevel,
                "udv1", "",
                "AuthCode", "",
                "AuthCodeStatus", false,
                "RegistrationStatus", "1",
                "KycLevel", account.kycLevel,
                "KickBack", Conventions.amount(account.kickback),
                "WalletBalance", Conventions.amount(account.balance),
                "LastLogin", previousLogin == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(previousLogin)));
        JsonObject data = Conventions.object("AgentDetails", Conventions.array(agent));
        return Conventions.envelope(200, release.toString(), data);
    }

    /** The phone models that use the key SMS and the operators' SMS numbers. */
    static StubServer.Reply deviceAndTelcoNumbers(StubServer.Request request, Store store) {
        JsonArray devices = new JsonArray();
        for (Store.Device device : store.smsDevices()) {
            devices.add(Conventions.object("Device", device.brand, "Model", device.model));
        }
        JsonArray telcos = new JsonArray();
        for (Store.Telco telco : store.telcos()) {
            telcos.add(Conventions.object("TelcoName", telco.name, "MobileNumber", telco.smsNumber));
        }
        return Conventions.envelope(200, "Success", Conventions.object("DeviceInfoList", devices, "SmsInfo", telcos));
    }

    /** The phone registers the key it is about to send by SMS from its number. */
    static StubServer.Reply createSmsKey(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String mobile = Conventions.field(body, "RequestMobileNumber", "MobileNumber");
        String key = Conventions.field(body, "SmsRequestKey");
        if (mobile.isEmpty() || key.isEmpty()) {
            return Conventions.lowerCode(400, "Mobile number and key are required");
        }
        store.putSmsKey(mobile, key);
        return Conventions.lowerCode(200, "Request created");
    }

    /** Did the key SMS from the number reach the server: code 200, else refused. */
    static StubServer.Reply verifySmsKey(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String mobile = Conventions.field(body, "RequestMobileNumber", "MobileNumber");
        String key = Conventions.field(body, "SmsRequestKey");
        return store.confirmSmsKey(mobile, key)
                ? Conventions.lowerCode(200, "Verified")
                : Conventions.lowerCode(401, "SMS key not verified");
    }

    /**
     * CHANGEPIN (pin, newpin, securetoken, agentcode, source): resultcode "0" and the new PIN stored; "929" for a
     * session token that is not the account's; "60" for a wrong old PIN.
     */
    static StubServer.Reply changePin(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        String number = p.getOrDefault("agentcode", p.getOrDefault("source", ""));
        Store.Account account = store.account(number);
        String refused = refusal(account, p);
        if (refused == null && p.getOrDefault("newpin", "").isEmpty()) {
            refused = "62";
        }
        if (refused != null) {
            return Conventions.estel("CHANGEPIN", Conventions.fieldsOf(
                    "resultcode", refused,
                    "resultdescription", description(refused),
                    "agentcode", p.get("agentcode"),
                    "source", p.get("source")));
        }
        store.changePassword(account, p.get("newpin"));
        return Conventions.estel("CHANGEPIN", Conventions.fieldsOf(
                "resultcode", "0",
                "resultdescription", "Transaction Successful",
                "agentcode", account.mobile,
                "source", account.mobile,
                "securetoken", account.secureToken,
                "prewalletbalance", Conventions.amount(account.balance),
                "responsects", time(System.currentTimeMillis())));
    }

    /**
     * BALANCE (pin, agentcode, destination, securetoken): resultcode "0", amount = the wallet balance, udv1 =
     * "balance|kickback"; refused as CHANGEPIN refuses.
     */
    static StubServer.Reply balance(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", ""));
        String refused = refusal(account, p);
        if (refused != null) {
            return Conventions.estel("BALANCE", Conventions.fieldsOf(
                    "resultcode", refused,
                    "resultdescription", description(refused),
                    "agentcode", p.get("agentcode")));
        }
        return Conventions.estel("BALANCE", Conventions.fieldsOf(
                "resultcode", "0",
                "resultdescription", "Transaction Successful",
                "agentcode", account.mobile,
                "destination", account.mobile,
                "amount", Conventions.amount(account.balance),
                "udv1", Conventions.amount(account.balance) + "|" + Conventions.amount(account.kickback),
                "responsects", time(System.currentTimeMillis())));
    }

    /**
     * LOGOUT (agentcode, securetoken; the app's LogoutDto reply, request code 22): resultcode "0" and the session
     * token no longer valid; "929" for a token that is not the account's session.
     */
    static StubServer.Reply logout(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", p.getOrDefault("source", "")));
        if (account == null || account.secureToken.isEmpty()
                || !account.secureToken.equals(p.getOrDefault("securetoken", ""))) {
            return Conventions.estel("LOGOUT", Conventions.fieldsOf(
                    "resultcode", "929",
                    "resultdescription", description("929"),
                    "agentcode", p.get("agentcode")));
        }
        store.logout(account);
        long now = System.currentTimeMillis();
        return Conventions.estel("LOGOUT", Conventions.fieldsOf(
                "agentname", account.name,
                "agentcode", account.mobile,
                "status", "Logged out",
                "transid", "",
                "vendorcode", "",
                "requestcts", time(now),
                "clienttype", "",
                "resultcode", "0",
                "resultdescription", "Transaction Successful",
                "responsects", time(now),
                "responsevalue", "",
                "comments", "",
                "language", "",
                "lastlogin", account.lastLogin == 0 ? "" : time(account.lastLogin),
                "source", account.mobile,
                "securetoken", ""));
    }

    /** Why a ";requesttype" request of an account is refused ("929" session, "60" PIN), or null. */
    static String refusal(Store.Account account, Map<String, String> p) {
        if (account == null || account.secureToken.isEmpty()
                || !account.secureToken.equals(p.getOrDefault("securetoken", ""))) {
            return "929";
        }
        if (!account.password.equals(p.getOrDefault("pin", ""))) {
            return "60";
        }
        return null;
    }

    static String description(String resultCode) {
        switch (resultCode) {
            case "929":
                return "Invalid secure token";
            case "60":
                return "Invalid PIN";
            default:
                return "Invalid new PIN";
        }
    }

    /**
     * Token services ("POST <service>/token", form grant_type=password&password=hmacSha1Hex(data, key)): a bearer
     * token for a known client, else HTTP 400 invalid_grant.
     */
    static StubServer.Reply token(StubServer.Request request, Store store) {
        if (request.path.endsWith("okdollar/v1/auth/token")) {
            return BillRoutes.secureMeterToken(request, store);
        }
        Map<String, String> form = Conventions.form(request);
        String key = "password".equals(form.get("grant_type")) ? Conventions.clientKey(form.get("password")) : null;
        if (key == null) {
            return new StubServer.Reply(400, "application/json; charset=utf-8", Conventions.object(
                    "error", "invalid_grant", "error_description", "The client credentials are wrong").toString());
        }
        return StubServer.Reply.json(Conventions.object(
                "access_token", store.issueAccessToken(key),
                "token_type", "bearer",
                "expires_in", 86399).toString());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
