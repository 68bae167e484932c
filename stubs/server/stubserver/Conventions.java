/*
 * The conventions of the app's requests and of the replies its parsers read, for the routes of the stand-in
 * server (see StubServer):
 * - JSON bodies (Gson models; field names looked up without regard to case, also inside nested objects);
 * - form bodies and query strings;
 * - the ";requesttype=XXX;key=value..." URLs built by garteto.AppUtils2.buildSignedParams (values URL-encoded,
 *   no signature of their own: the account's secure token from the login travels as "securetoken");
 * - token services: "POST token" with grant_type=password and password = hmacSha1Hex(data, key), then bodies
 *   signed with "HashValue" = hmacSha1Hex(the other entries as "k=v&k=v", key) under "Authorization: bearer ...";
 *   a client of ENCRYPTED_TOKEN_CLIENTS sends AppUtils2.encrypt(data, key) as password and signs with
 *   "HashValue" = AppUtils2.encrypt(the other entries as JSON text, key), read back here with that key;
 * - the main server's JSON reply {"Code":200,"Msg":"...","Data":"<JSON text>"} (the SMS-verify service answers
 *   with a lower-case "code"), and the XML reply <estel><header>..</header><response>..</response></estel>
 *   of the ";requesttype" service.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Conventions {

    /*
     * The values the app signs token requests and bodies with. The app's source hides them: garteto.ApiUrls holds
     * these same placeholders, and the server uses the same constants, so both sides compute the same digests.
     */
    static final String HASH_KEY = "HASH_KEY_PLACEHOLDER";
    static final String PASSWORD = "PASSWORD_PLACEHOLDER";
    static final String HMAC_KEY = "HMAC_KEY_PLACEHOLDER";
    static final String CASH_TOKEN_KEY = "CASH_TOKEN_KEY_PLACEHOLDER";
    static final String CASH_TOKEN_DATA = "CASH_TOKEN_DATA_PLACEHOLDER";
    static final String TOLL_TOKEN_KEY = "TOLL_TOKEN_KEY_PLACEHOLDER";
    static final String TOLL_TOKEN_DATA = "TOLL_TOKEN_DATA_PLACEHOLDER";
    /** The client placeholders the app's coupon check (luckydraw) sends as data and signing key. */
    static final String API_CLIENT_KEY = "API_CLIENT_KEY_PLACEHOLDER";
    static final String API_SECRET_KEY = "API_SECRET_KEY_PLACEHOLDER";

    /** {data, key} of each client the token services know: the password sent is hmacSha1Hex(data, key). */
    static final String[][] TOKEN_CLIENTS = {
            {PASSWORD, HASH_KEY},
            {PASSWORD, HMAC_KEY},
            {TOLL_TOKEN_DATA, TOLL_TOKEN_KEY},
            {CASH_TOKEN_DATA, CASH_TOKEN_KEY},
            {API_CLIENT_KEY, API_SECRET_KEY},
            {LuckyDrawRoutes.PROMOTION_TOKEN_DATA, LuckyDrawRoutes.PROMOTION_TOKEN_KEY},
            {BillRoutes.MOBILE_TOKEN_DATA, BillRoutes.BILL_KEY},
            {BillRoutes.PAID_LIST_TOKEN_DATA, BillRoutes.BILL_KEY},
            {BillRoutes.TELEPHONE_TOKEN_DATA, BillRoutes.TELEPHONE_KEY},
            {BillRoutes.SOLAR_TOKEN_DATA, BillRoutes.SOLAR_KEY},
            {TopupRoutes.OVERSEAS_TOKEN_DATA, TopupRoutes.OVERSEAS_TOKEN_KEY},
            {VotingRoutes.PROGRAM_TOKEN_DATA, VotingRoutes.TOKEN_KEY},
            {VotingRoutes.EVENT_TOKEN_DATA, VotingRoutes.TOKEN_KEY},
            {TopupRoutes.AIRTIME_LIST_TOKEN_DATA, TopupRoutes.AIRTIME_TOKEN_KEY},
            {TopupRoutes.AIRTIME_TOKEN_DATA, TopupRoutes.AIRTIME_TOKEN_KEY},
            {TaxRoutes.ORG_TOKEN_DATA, TaxRoutes.ORG_TOKEN_KEY},
            {TaxRoutes.CONFIRM_TOKEN_DATA, TaxRoutes.ORG_TOKEN_KEY},
            {TaxRoutes.ORG_TOKEN_DATA, TaxRoutes.SALARY_TOKEN_KEY},
            {CashRoutes.BANK_COUNTER_TOKEN_DATA, CashRoutes.BANK_COUNTER_TOKEN_KEY},
            {HistoryRoutes.DEPOSIT_REPORT_TOKEN_DATA, HistoryRoutes.DEPOSIT_REPORT_TOKEN_KEY},
            {BankCounterRoutes.DEPOSIT_TOKEN_DATA, BankCounterRoutes.DEPOSIT_TOKEN_KEY},
            {CashRoutes.ADD_MONEY_TOKEN_DATA, CashRoutes.ADD_MONEY_TOKEN_KEY},
    };

    /** {data, key} of the clients whose password is AppUtils2.encrypt(data, key) (AES, read back with the key). */
    static final String[][] ENCRYPTED_TOKEN_CLIENTS = {
            {TopupRoutes.AIRTIME_TOKEN_DATA, TopupRoutes.AIRTIME_OTHER_TOKEN_KEY},
            {BonusRoutes.TOKEN_DATA, BonusRoutes.TOKEN_KEY},
    };

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Conventions() {
    }

    // ---------------------------------------------------------------- requests

    /** The body as a JSON object; an empty object when the body is empty or not an object. */
    static JsonObject json(StubServer.Request request) {
        try {
            JsonElement element = JsonParser.parseString(request.body == null ? "" : request.body);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The body as a JSON array (a list body, e.g. several transactions); an empty array otherwise. */
    static JsonArray jsonArray(StubServer.Request request) {
        try {
            JsonElement element = JsonParser.parseString(request.body == null ? "" : request.body);
            return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** An amount the app sent ("1,500", "1500.0"); -1 when it is no number. */
    static double number(String text) {
        try {
            return Double.parseDouble(text == null ? "" : text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The first value found under one of the names (case ignored), in this object or, failing that, in the objects
     * and arrays inside it; "" when there is none. Numbers and booleans come back as their text.
     */
    static String field(JsonObject object, String... names) {
        for (String name : names) {
            String value = find(object, name);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    private static String find(JsonElement element, String name) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive()) {
            return null;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                String value = find(item, name);
                if (value != null) {
                    return value;
                }
            }
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString();
            }
        }
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            String value = find(e.getValue(), name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** Every value under one of the names (case ignored), anywhere in the body: e.g. the ids of all SIMs sent. */
    static List<String> fields(JsonElement element, String... names) {
        List<String> values = new ArrayList<>();
        collect(element, names, values);
        return values;
    }

    private static void collect(JsonElement element, String[] names, List<String> values) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive()) {
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collect(item, names, values);
            }
            return;
        }
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                for (String name : names) {
                    if (e.getKey().equalsIgnoreCase(name)) {
                        values.add(e.getValue().getAsString());
                    }
                }
            } else {
                collect(e.getValue(), names, values);
            }
        }
    }

    /** The "k=v&k=v" form body, decoded. */
    static Map<String, String> form(StubServer.Request request) {
        return pairs(request.body, '&');
    }

    /** The query string, decoded. */
    static Map<String, String> query(StubServer.Request request) {
        return pairs(request.query, '&');
    }

    /** The value of the first of the names (case ignored) in a decoded query or form; "" when there is none. */
    static String value(Map<String, String> pairs, String... names) {
        for (String name : names) {
            for (Map.Entry<String, String> e : pairs.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
        }
        return "";
    }

    /**
     * The ";key=value" parameters of a buildSignedParams URL (requesttype among them), each value decoded: they are
     * read from the raw path so an encoded ';' or '=' inside a value stays in the value.
     */
    static Map<String, String> signedParams(StubServer.Request request) {
        String raw = request.rawPath == null ? "" : request.rawPath;
        int start = raw.indexOf(';');
        return start < 0 ? new LinkedHashMap<>() : pairs(raw.substring(start + 1), ';');
    }

    private static Map<String, String> pairs(String text, char separator) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split(java.util.regex.Pattern.quote(String.valueOf(separator)))) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * A mobile number in the form the app keeps in MOBILENO and the accounts are keyed by: "00" + country code +
     * number without its trunk zero ("0095" for Myanmar). "+959..." and "00959..." stay the same number; a local
     * Myanmar "09..." becomes "00959...".
     */
    static String mobile(String number) {
        if (number == null) {
            return "";
        }
        String n = number.replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
        if (n.startsWith("+")) {
            return "00" + n.substring(1);
        }
        if (n.startsWith("00")) {
            return n;
        }
        if (n.startsWith("0") && n.length() > 1) {
            return "0095" + n.substring(1);
        }
        return n;
    }

    /** Lower-case hex of HMAC-SHA1(data) under key, as garteto.AppUtils2.hmacSha1Hex makes it. */
    static String hmacSha1Hex(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The key of the token-service client whose password this is (password = hmacSha1Hex(data, key) of one of
     * TOKEN_CLIENTS, or encrypt(data, key) of one of ENCRYPTED_TOKEN_CLIENTS), or null.
     */
    static String clientKey(String password) {
        for (String[] client : TOKEN_CLIENTS) {
            if (hmacSha1Hex(client[0], client[1]).equals(password)) {
                return client[1];
            }
        }
        for (String[] client : ENCRYPTED_TOKEN_CLIENTS) {
            if (client[0].equals(decrypt(password, client[1]))) {
                return client[1];
            }
        }
        return null;
    }

    /**
     * The text garteto.AppUtils2.encrypt(text, key) made: Base64 of a 16-byte IV and the AES/CBC cipher text under
     * the first 16 bytes of SHA-256(key); null when it is not that under this key.
     */
    static String decrypt(String encrypted, String key) {
        try {
            byte[] in = java.util.Base64.getDecoder().decode(encrypted == null ? "" : encrypted);
            byte[] k = java.security.MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(k, 0, 16, "AES"),
                    new javax.crypto.spec.IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the key is that of a client of ENCRYPTED_TOKEN_CLIENTS. */
    private static boolean encryptedClient(String key) {
        for (String[] client : ENCRYPTED_TOKEN_CLIENTS) {
            if (client[1].equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** The token of an "Authorization: bearer TOKEN" header, else "". */
    static String bearer(StubServer.Request request) {
        String header = request.header("Authorization");
        if (header == null) {
            return "";
        }
        int space = header.trim().indexOf(' ');
        return space < 0 ? header.trim() : header.trim().substring(space + 1).trim();
    }

    /**
     * A body signed the way garteto.ApiJsonHelper.mapToJsonWithKey signs it, checked: the entries other than
     * "HashValue", in the order sent, as "k=v&k=v" (AppUtils2.mapToQueryString), HMAC-SHA1 under the key of the
     * client the bearer token was issued to; for a client of ENCRYPTED_TOKEN_CLIENTS, "HashValue" read back with
     * its key must be the other entries as JSON. The body when it holds, else null.
     */
    static JsonObject signedBody(StubServer.Request request, Store store) {
        String key = store.accessTokenKey(bearer(request));
        JsonObject body = json(request);
        if (key == null || !body.has("HashValue")) {
            return null;
        }
        if (encryptedClient(key)) {
            JsonObject entries = body.deepCopy();
            entries.remove("HashValue");
            String signed = decrypt(body.get("HashValue").getAsString(), key);
            try {
                return signed != null && entries.equals(JsonParser.parseString(signed)) ? body : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().equals("HashValue")) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            JsonElement v = e.getValue();
            query.append(e.getKey()).append('=').append(v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return hmacSha1Hex(query.toString(), key).equals(body.get("HashValue").getAsString()) ? body : null;
    }

    // ---------------------------------------------------------------- replies

    /**
     * The main server's reply: {"Code":code,"Msg":msg,"Data":"<data as JSON text>"} (Data "" when data is null; a
     * String is taken as JSON text already).
     */
    static StubServer.Reply envelope(int code, String msg, Object data) {
        return StubServer.Reply.json(envelopeObject(code, msg, data).toString());
    }

    /** The main server's reply as a JSON object, e.g. one entry of a list reply. */
    static JsonObject envelopeObject(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", code);
        reply.addProperty("Msg", msg);
        reply.addProperty("Data", data == null ? "" : data instanceof String ? (String) data
                : data instanceof JsonElement ? data.toString() : GSON.toJson(data));
        return reply;
    }

    /** The SMS-verify service's reply, which the app reads under a lower-case "code". */
    static StubServer.Reply lowerCode(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return StubServer.Reply.json(reply.toString());
    }

    /** A JSON object of name/value pairs, in the order given (name, value, name, value ...). */
    static JsonObject object(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object v = namesAndValues[i + 1];
            String name = String.valueOf(namesAndValues[i]);
            if (v == null) {
                object.add(name, com.google.gson.JsonNull.INSTANCE);
            } else if (v instanceof Boolean) {
                object.addProperty(name, (Boolean) v);
            } else if (v instanceof Number) {
                object.addProperty(name, (Number) v);
            } else if (v instanceof JsonElement) {
                object.add(name, (JsonElement) v);
            } else {
                object.addProperty(name, String.valueOf(v));
            }
        }
        return object;
    }

    static JsonArray array(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /**
     * The ";requesttype" service's XML reply: <estel><header><responsetype>TYPE</responsetype></header>
     * <response>one element per field, in order</response></estel>. resultcode "0" is success.
     */
    static StubServer.Reply estel(String responseType, Map<String, String> fields) {
        return StubServer.Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + estelXml(responseType, fields));
    }

    /**
     * The <estel> record alone, without the XML declaration: the main server's transaction replies carry it as
     * their Data text, which the app reads after taking out every '"' (TransationModel, FeeModel).
     */
    static String estelXml(String responseType, Map<String, String> fields) {
        StringBuilder xml = new StringBuilder("<estel><header><responsetype>")
                .append(escape(responseType)).append("</responsetype></header><response>");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            xml.append('<').append(e.getKey()).append('>').append(escape(e.getValue()))
                    .append("</").append(e.getKey()).append('>');
        }
        return xml.append("</response></estel>").toString();
    }

    /**
     * The ";requesttype" service's XML reply with a list: the fields, then one <record> per entry
     * (<estel><header>..</header><response>fields<record>..</record>...</response></estel>).
     */
    static StubServer.Reply estelRecords(String responseType, Map<String, String> fields, List<Map<String, String>> records) {
        return estelRecords(responseType, fields, null, records);
    }

    /** As above, the records inside one <list> element when list is given (as a list field of that name reads them). */
    static StubServer.Reply estelRecords(String responseType, Map<String, String> fields, String list, List<Map<String, String>> records) {
        StringBuilder xml = new StringBuilder(estelXml(responseType, fields));
        xml.setLength(xml.length() - "</response></estel>".length());
        xml.append(list == null ? "" : "<" + list + ">");
        for (Map<String, String> record : records) {
            xml.append("<record>");
            for (Map.Entry<String, String> e : record.entrySet()) {
                xml.append('<').append(e.getKey()).append('>').append(escape(e.getValue()))
                        .append("</").append(e.getKey()).append('>');
            }
            xml.append("</record>");
        }
        xml.append(list == null ? "" : "</" + list + ">");
        return StubServer.Reply.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml.append("</response></estel>"));
    }

    /** Ordered fields for estel(): name, value, name, value ... */
    static Map<String, String> fieldsOf(String... namesAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        return map;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An amount as the app's parsers read it: plain digits, no exponent, no trailing zeros ("500000", "12.5"). */
    static String amount(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    /** A time as the app's replies carry it (responsects, LastLogin): "dd-MMM-yyyy HH:mm:ss". */
    static String time(long millis) {
        return new java.text.SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", java.util.Locale.US).format(new java.util.Date(millis));
    }
}
