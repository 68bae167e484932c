/*
 * Routes of the stand-in server for face pay (agentdepositandwithdraw): the face service (OKDollar/FaceDetect,
 * OKDollar/FileUpload, the uploaded files served back under uploads/NAME) and the deposit an agent saves for a
 * withdrawer (deposit/SaveDeposit). Stands in for the wallet's face-pay backend and its face API. A "face" here is
 * the uploaded picture itself: the detector finds one face in a picture that decodes and is not of one colour; two
 * pictures show the same face when their bytes are the same (SHA-256). The deposits are the store's facePayDeposits:
 * {"Id", "Agent", "Depositor", "Withdrawer", "Name", "Nrc", "Amount", "Face" (hash of the withdrawer's picture),
 * "Picture" (its URL), "Paid" (false until withdrawn), "FaceChecked" (FaceVerify matched the withdrawer's face),
 * "OtpChecked", "WithdrawId" (SaveWithdraw)}. The withdraw: VerifySenderNo finds the withdrawer's open deposit,
 * AdService.svc/GetMultiImageUrlByBase64String keeps the face screen's picture, withdraw/FaceVerify compares it with the
 * deposit's, ResendOtpResponseModel / OtpVerification send and check the withdrawer's code, withdraw/SaveWithdraw and
 * withdraw/Payment pay the deposit to the agent paying out the cash (its wallet gets the amount).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class FacePayRoutes {

    private FacePayRoutes() {
    }

    static void register(StubServer server) {
        server.route("FaceDetect", FacePayRoutes::faceDetect);
        server.route("FileUpload", FacePayRoutes::fileUpload);
        server.route("uploads/*", FacePayRoutes::uploaded);
        server.route("SaveDeposit", FacePayRoutes::saveDeposit);
        server.route("GetCommisionsTaxi", FacePayRoutes::commission);
        server.route("GetMultiImageUrlByBase64String", FacePayRoutes::base64Upload);
        server.route("FaceVerify", FacePayRoutes::faceVerify);
        server.route("VerifySenderNo", FacePayRoutes::withdrawer);
        server.route("ResendOtpResponseModel", FacePayRoutes::sendOtp);
        server.route("OtpVerification", FacePayRoutes::checkOtp);
        server.route("SaveWithdraw", FacePayRoutes::saveWithdraw);
        server.route("Payment", FacePayRoutes::payment);
    }

    /** A multipart part: its text (ISO-8859-1, one char a byte) and, for a file, its bytes. */
    static final class Part {
        String fileName;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, Part> parts(StubServer.Request request) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = String.valueOf(request.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0 || request.raw == null) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String body = new String(request.raw, StandardCharsets.ISO_8859_1);
        for (String piece : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = piece.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = piece.substring(0, head);
            String content = piece.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Part part = new Part();
            part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            part.fileName = attribute(headers, "filename");
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, part);
            }
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static String hash(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two pictures show the same face when both decode to the same size and their colours, sampled on a 16 x 16 grid,
     * differ by less than 16 on average (a picture saved again, as JPEG or PNG, still matches).
     */
    static boolean sameFace(byte[] one, byte[] other) {
        try {
            BufferedImage a = ImageIO.read(new ByteArrayInputStream(one));
            BufferedImage b = ImageIO.read(new ByteArrayInputStream(other));
            if (a == null || b == null || a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
                return false;
            }
            long difference = 0;
            int samples = 0;
            for (int j = 0; j < 16; j++) {
                for (int i = 0; i < 16; i++) {
                    int x = i * a.getWidth() / 16, y = j * a.getHeight() / 16;
                    int p = a.getRGB(x, y), q = b.getRGB(x, y);
                    for (int shift = 0; shift <= 16; shift += 8) {
                        difference += Math.abs(((p >> shift) & 0xff) - ((q >> shift) & 0xff));
                        samples++;
                    }
                }
            }
            return difference / samples < 16;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the picture decodes and its pixels are not all of one colour. */
    static boolean showsAFace(byte[] picture) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            if (image == null) {
                return false;
            }
            int first = image.getRGB(0, 0);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    if (image.getRGB(x, y) != first) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Multipart file, Token (the agent's session token), Type, TestType: {"code":200,"data":[{the face's box}]} for a
     * picture showing a face; code 300 (no face) otherwise; 400 for a token of no session.
     */
    static StubServer.Reply faceDetect(StubServer.Request request, Store store) {
        Map<String, Part> parts = parts(request);
        Part file = parts.get("file");
        Part token = parts.get("Token");
        JsonObject reply;
        if (token == null || store.accountOfToken(token.text()) == null) {
            reply = Conventions.object("code", 400, "message", "Invalid token");
        } else if (file == null || !showsAFace(file.bytes)) {
            reply = Conventions.object("code", 300, "message", "", "data", new JsonArray());
        } else {
            BufferedImage image;
            try {
                image = ImageIO.read(new ByteArrayInputStream(file.bytes));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            JsonArray faces = new JsonArray();
            faces.add(Conventions.object("left", 0, "top", 0, "width", image.getWidth(), "height", image.getHeight()));
            reply = Conventions.object("code", 200, "message", "Success", "data", faces);
        }
        return StubServer.Reply.json(reply.toString());
    }

    /** Multipart file, Type, TestType: the file is kept; {"code":200,"data":"its URL"} (under uploads/). */
    static StubServer.Reply fileUpload(StubServer.Request request, Store store) {
        Part file = parts(request).get("file");
        if (file == null || file.bytes.length == 0) {
            return StubServer.Reply.json(Conventions.object("code", 400, "data", "").toString());
        }
        String name;
        synchronized (store.uploads) {
            name = store.uploads.size() + 1 + "_" + file.fileName;
            store.uploads.put(name, file.bytes);
        }
        return StubServer.Reply.json(Conventions.object("code", 200,
                "data", "http://" + request.header("Host") + "/uploads/" + name).toString());
    }

    /** GET uploads/NAME: the uploaded file. */
    static StubServer.Reply uploaded(StubServer.Request request, Store store) {
        byte[] bytes = store.uploads.get(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (bytes == null) {
            return new StubServer.Reply(404, "text/plain", "");
        }
        StubServer.Reply reply = new StubServer.Reply(200, "image/jpeg", "");
        reply.bytes = bytes;
        return reply;
    }

    /** The kept upload a URL of uploads/ names, or null. */
    static byte[] upload(Store store, String url) {
        return url == null ? null : store.uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /**
     * POST {PhoneNumber (the agent), Amount, ExcludeAgentCommission}: {"code":200,"data":{"StatusCode":200,"Content":
     * {CashInCommission (the depositing agent's percent of the amount; 0 when excluded), WithdrawCommission (the same
     * percent, for the agent paying out), ServiceCommission (0), TotalCommission}}}; 404 for a number of no agent.
     */
    static StubServer.Reply commission(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account agent = store.account(Conventions.field(body, "PhoneNumber"));
        if (agent == null || !"AGENT".equals(agent.accountType)) {
            return StubServer.Reply.json(Conventions.object("code", 404, "message", "Not an agent").toString());
        }
        double amount = Conventions.number(Conventions.field(body, "Amount").replace(",", ""));
        double share = Math.round(amount * agent.agentCommissionPercent) / 100.0;
        double cashIn = Boolean.parseBoolean(Conventions.field(body, "ExcludeAgentCommission")) ? 0 : share;
        JsonObject content = Conventions.object("CashInCommission", cashIn, "WithdrawCommission", share,
                "ServiceCommission", 0, "TotalCommission", cashIn + share);
        return StubServer.Reply.json(Conventions.object("code", 200, "message", "Success",
                "data", Conventions.object("StatusCode", 200, "Content", content)).toString());
    }

    /**
     * POST {DepositorInfo{Amt, MobileNo, Name, NrcPassport}, AppInfo{MobileNo (the agent), SecureToken},
     * WithdrawerInfo{MobileNo, Name, NrcPassport, ProfileImg (the face picture's URL)}}: the agent's wallet pays Amt;
     * to a withdrawer with a wallet it goes at once, else it is kept for the withdrawer's face (facePayDeposits).
     * {"code":200,"message":"Success","data":{Id, EstelSourceNo, EstelDestination, EstelOkTransid, EstelAmount,
     * EstelPreWallet, EstelPostWallet, EstelResultcode, EstelRequestCts ...}}; 400 with the reason when refused.
     */
    static StubServer.Reply saveDeposit(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject depositor = body.getAsJsonObject("DepositorInfo");
        JsonObject withdrawer = body.getAsJsonObject("WithdrawerInfo");
        JsonObject app = body.getAsJsonObject("AppInfo");
        Store.Account agent = store.accountOfToken(Conventions.field(app, "SecureToken"));
        String refused = null;
        if (agent == null || !agent.mobile.equals(Conventions.mobile(Conventions.field(app, "MobileNo")))) {
            refused = "Session expired";
        } else if (!"AGENT".equals(agent.accountType)) {
            refused = "Not an agent";
        }
        String withdrawerNo = Conventions.mobile(Conventions.field(withdrawer, "MobileNo"));
        boolean wallet = store.account(withdrawerNo) != null;
        byte[] face = upload(store, Conventions.field(withdrawer, "ProfileImg"));
        if (refused == null && !wallet && face == null) {
            refused = "Withdrawer face photo required";
        }
        double amount = Conventions.number(Conventions.field(depositor, "Amt"));
        Store.Transaction t = null;
        double before = agent == null ? 0 : agent.balance;
        if (refused == null) {
            try {
                t = store.transfer("FACEPAY_DEPOSIT", agent.mobile, withdrawerNo, amount, 0, "Face pay deposit");
            } catch (RuntimeException e) {
                refused = e.getMessage();
            }
        }
        if (refused != null) {
            return StubServer.Reply.json(Conventions.object("code", 400, "message", refused).toString());
        }
        if (!wallet) {
            synchronized (store.facePayDeposits) {
                store.facePayDeposits.add(Conventions.object("Id", t.id, "Agent", agent.mobile,
                        "Depositor", Conventions.mobile(Conventions.field(depositor, "MobileNo")),
                        "DepositorName", Conventions.field(depositor, "Name"),
                        "Withdrawer", withdrawerNo, "Name", Conventions.field(withdrawer, "Name"),
                        "Nrc", Conventions.field(withdrawer, "NrcPassport"), "Amount", amount,
                        "Face", hash(face), "Picture", Conventions.field(withdrawer, "ProfileImg"), "Paid", false));
            }
        }
        JsonObject data = Conventions.object("Id", t.id, "UserId", withdrawerNo, "TransType", 1,
                "EstelSourceNo", agent.mobile, "EstelDestination", withdrawerNo, "EstelOkTransid", t.id,
                "EstelResultcode", 0, "EstelResCode", 0, "EstelResMessage", "Success",
                "EstelAmount", Conventions.amount(amount), "EstelKickwallet", "0", "EstelLoyaltypoints", "0",
                "EstelPreWallet", Conventions.amount(before), "EstelPostWallet", Conventions.amount(agent.balance),
                "EstelRequestCts", new java.text.SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", java.util.Locale.US).format(new java.util.Date(t.time)),
                "EstelResponseCts", new java.text.SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", java.util.Locale.US).format(new java.util.Date(t.time)));
        return StubServer.Reply.json(Conventions.object("code", 200, "message", "Success", "data", data).toString());
    }

    private static String keep(Store store, String host, String fileName, byte[] bytes) {
        synchronized (store.uploads) {
            String name = store.uploads.size() + 1 + "_" + fileName;
            store.uploads.put(name, bytes);
            return "http://" + host + "/uploads/" + name;
        }
    }

    private static JsonObject deposit(Store store, String key, String value) {
        synchronized (store.facePayDeposits) {
            for (JsonObject deposit : store.facePayDeposits) {
                if (!deposit.get("Paid").getAsBoolean() && deposit.get(key).getAsString().equals(value)) {
                    return deposit;
                }
            }
        }
        return null;
    }

    /** POST {MobileNumber, Base64String: [pictures]}: each kept; Code 200, Data = JSON text of their URLs. */
    static StubServer.Reply base64Upload(StubServer.Request request, Store store) {
        JsonArray urls = new JsonArray();
        for (com.google.gson.JsonElement image : Conventions.json(request).getAsJsonArray("Base64String")) {
            byte[] bytes = java.util.Base64.getMimeDecoder().decode(image.getAsString());
            urls.add(keep(store, request.header("Host"), "image.png", bytes));
        }
        return Conventions.envelope(200, "Success", urls);
    }

    /**
     * POST {Depositor (the withdrawer's UserId), Image1_url (the face just taken), Image2_url (the deposit's), token (the
     * agent's session)}: code 200 when both are the same face (the deposit is then face-checked), 300 when not, 306 when
     * a picture is unknown, 400 for a token of no session.
     */
    static StubServer.Reply faceVerify(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        int code;
        JsonObject deposit = deposit(store, "Picture", String.valueOf(Conventions.field(body, "Image2_url")));
        byte[] taken = upload(store, Conventions.field(body, "Image1_url"));
        byte[] kept = upload(store, Conventions.field(body, "Image2_url"));
        if (store.accountOfToken(Conventions.field(body, "token")) == null) {
            code = 400;
        } else if (taken == null || kept == null || deposit == null) {
            code = 306;
        } else if (sameFace(taken, kept)) {
            code = 200;
            deposit.addProperty("FaceChecked", true);
        } else {
            code = 300;
        }
        return StubServer.Reply.json(Conventions.object("code", code,
                "message", code == 200 ? "Success" : code == 300 ? "Face not matching" : "Refused").toString());
    }

    /** POST {WithdrawerNo, State}: code 200 with data [the withdrawer's open deposit]; 301 when none. */
    static StubServer.Reply withdrawer(StubServer.Request request, Store store) {
        JsonObject deposit = deposit(store, "Withdrawer",
                Conventions.mobile(Conventions.field(Conventions.json(request), "WithdrawerNo")));
        if (deposit == null) {
            return StubServer.Reply.json(Conventions.object("code", 301, "message", "No deposit").toString());
        }
        JsonArray data = new JsonArray();
        data.add(Conventions.object("_id", deposit.get("Id").getAsString(), "Name", deposit.get("Name").getAsString(),
                "MobileNo", deposit.get("Withdrawer").getAsString(), "UserId", deposit.get("Withdrawer").getAsString(),
                "State", Conventions.field(Conventions.json(request), "State"), "NrcPassport", deposit.get("Nrc").getAsString(),
                "ProofFront", "", "ProofBack", "", "ProfileImg", deposit.get("Picture").getAsString(),
                "ReferanceNo", deposit.get("Id").getAsString(), "Address", "",
                "Amount", Conventions.amount(deposit.get("Amount").getAsDouble()), "SMSNumber", "", "AmountLimit", "",
                "FacePay", true));
        return StubServer.Reply.json(Conventions.object("code", 200, "message", "Success", "data", data).toString());
    }

    /** POST {UserId (the withdrawer), MobileNo (the deposit's reference)}: a new code is sent to the withdrawer. */
    static StubServer.Reply sendOtp(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        if (deposit(store, "Id", String.valueOf(Conventions.field(body, "MobileNo"))) == null) {
            return StubServer.Reply.json(Conventions.object("code", 300, "message", "No deposit").toString());
        }
        store.newVerifyCode(Conventions.field(body, "UserId"));
        return StubServer.Reply.json(Conventions.object("code", 200, "message", "Otp sent").toString());
    }

    /** POST {UserId, MobileNo (the reference), Otp}: code 200 when Otp is the code last sent to UserId, else 300. */
    static StubServer.Reply checkOtp(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String[] sent = store.verifyCode(Conventions.field(body, "UserId"));
        JsonObject deposit = deposit(store, "Id", String.valueOf(Conventions.field(body, "MobileNo")));
        boolean ok = sent != null && deposit != null && sent[0].equals(Conventions.field(body, "Otp"));
        if (ok) {
            deposit.addProperty("OtpChecked", true);
        }
        return StubServer.Reply.json(Conventions.object("code", ok ? 200 : 300, "data", new JsonArray()).toString());
    }

    private static boolean checked(JsonObject deposit, String flag) {
        return deposit.has(flag) && deposit.get(flag).getAsBoolean();
    }

    /**
     * POST {AppInfo{MobileNo (the agent), SecureToken}, WithdrawerInfo{ReferanceNo, ...}}: for a deposit whose face and
     * code were checked, code 200 with data {WithdrawalId, DepositorId, the two sides}; 300 with the reason otherwise.
     */
    static StubServer.Reply saveWithdraw(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject app = body.getAsJsonObject("AppInfo");
        Store.Account agent = store.accountOfToken(Conventions.field(app, "SecureToken"));
        JsonObject deposit = deposit(store, "Id", String.valueOf(Conventions.field(body.getAsJsonObject("WithdrawerInfo"),
                "ReferanceNo")));
        String refused = agent == null || !"AGENT".equals(agent.accountType) ? "Session expired"
                : deposit == null ? "No deposit" : !checked(deposit, "FaceChecked") ? "Face not verified"
                : !checked(deposit, "OtpChecked") ? "Otp not verified" : null;
        if (refused != null) {
            return StubServer.Reply.json(Conventions.object("code", 300, "message", refused).toString());
        }
        deposit.addProperty("WithdrawId", "W" + deposit.get("Id").getAsString());
        deposit.addProperty("PayingAgent", agent.mobile);
        JsonObject data = Conventions.object("MobileNo", agent.mobile, "WithdrawalId", deposit.get("WithdrawId").getAsString(),
                "UserId", deposit.get("Withdrawer").getAsString(), "TransType", 2,
                "WithdrawerName", deposit.get("Name").getAsString(), "WithdrawerMobileNo", deposit.get("Withdrawer").getAsString(),
                "DepositorName", deposit.get("DepositorName").getAsString(),
                "DepositorMobileNo", deposit.get("Depositor").getAsString(),
                "ReferanceNo", deposit.get("Id").getAsString(), "DepositorId", deposit.get("Id").getAsString());
        return StubServer.Reply.json(Conventions.object("code", 200, "message", "Success", "data", data).toString());
    }

    /**
     * POST {MobileNo, WithdrawId, DepositorId, Amt, AppInfo{MobileNo (the agent), Password}}: the saved withdraw is paid,
     * the agent's wallet gets the deposit's amount; code 200 with data {EstelOkTransid, Amount, wallets ...}; 300 else.
     */
    static StubServer.Reply payment(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject app = body.getAsJsonObject("AppInfo");
        Store.Account agent = store.authenticate(Conventions.mobile(Conventions.field(app, "MobileNo")),
                Conventions.field(app, "Password"));
        JsonObject deposit = deposit(store, "Id", String.valueOf(Conventions.field(body, "DepositorId")));
        if (agent == null || deposit == null || !deposit.has("WithdrawId")
                || !deposit.get("WithdrawId").getAsString().equals(Conventions.field(body, "WithdrawId"))
                || !agent.mobile.equals(deposit.get("PayingAgent").getAsString())) {
            return StubServer.Reply.json(Conventions.object("code", 300, "message", "Refused").toString());
        }
        double amount = deposit.get("Amount").getAsDouble();
        double before;
        double after;
        synchronized (store) {
            before = agent.balance;
            agent.balance += amount;
            after = agent.balance;
        }
        deposit.addProperty("Paid", true);
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        JsonObject data = Conventions.object("Id", deposit.get("WithdrawId").getAsString(),
                "UserId", deposit.get("Withdrawer").getAsString(), "TransType", 2, "EstelSourceNo", agent.mobile,
                "EstelDestination", deposit.get("Withdrawer").getAsString(),
                "EstelOkTransid", deposit.get("WithdrawId").getAsString(), "EstelResultcode", 0,
                "WithdrawLocalTransId", deposit.get("WithdrawId").getAsString(), "EstelResCode", 0,
                "EstelResMessage", "Success", "EstelAmount", Conventions.amount(amount), "EstelKickwallet", "0",
                "EstelLoyaltypoints", "0", "EstelPreWallet", Conventions.amount(before),
                "EstelPostWallet", Conventions.amount(after), "EstelRequestCts", time, "EstelResponseCts", time,
                "Amount", Conventions.amount(amount));
        return StubServer.Reply.json(Conventions.object("code", 200, "message", "Success", "data", data).toString());
    }
}
