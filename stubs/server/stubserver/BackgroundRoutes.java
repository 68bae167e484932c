/*
 * Routes of the stand-in server (see StubServer) for what the home screen's background services fetch
 * (com.melvivia.digitalkyats.services): the home menu (RestService.svc/GetMenuDetails), the dashboard icons
 * (AdService.svc/GetDashBoardIcons), the adverts (GetAdvertisements) and which contacts have a wallet
 * (AdService.svc/MultiUpdateContacts), and the log of a payment the app kept unsent
 * (RestService.svc/LogPaymentTransactions, httpConnection.TransactionLogFailureReceiver). Menu, icons and adverts come
 * from seed.json's "homeContent"; image addresses are made on this server.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class BackgroundRoutes {

    private BackgroundRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetMenuDetails", BackgroundRoutes::menu);
        server.route("GetDashBoardIcons", BackgroundRoutes::icons);
        server.route("GetAdvertisements", BackgroundRoutes::advertisements);
        server.route("MultiUpdateContacts", BackgroundRoutes::walletContacts);
        server.route("LogPaymentTransactions", BackgroundRoutes::paymentLog);
    }

    /**
     * GET MobileNumber, SimId, MsId, OsType, Otp, Resolution: Code 200, Data = [{"Name","Code","ImageUrl"}], the
     * image in the resolution asked for; 306 for a number without a wallet.
     */
    static StubServer.Reply menu(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        if (store.account(Conventions.value(q, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        JsonArray menu = store.homeContent("menu");
        for (JsonElement item : menu) {
            JsonObject entry = item.getAsJsonObject();
            entry.addProperty("ImageUrl", image(request, "menu/" + Conventions.value(q, "Resolution") + "/"
                    + entry.get("Code").getAsString() + ".png"));
        }
        return Conventions.envelope(200, "Success", menu);
    }

    /**
     * POST {MobileNumber, Simid, MSID, OSType, OTP, Latitude, Longitude, CellId}: Code 200, Data =
     * [{"CategoryName","IconList":[{"Name","Code","ImageUrl"}]}]; 306 for a number without a wallet.
     */
    static StubServer.Reply icons(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        if (store.account(Conventions.field(body, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        JsonArray categories = store.homeContent("icons");
        for (JsonElement category : categories) {
            for (JsonElement icon : category.getAsJsonObject().getAsJsonArray("IconList")) {
                JsonObject entry = icon.getAsJsonObject();
                entry.addProperty("ImageUrl", image(request, "icons/" + entry.get("Code").getAsString() + ".png"));
            }
        }
        return Conventions.envelope(200, "Success", categories);
    }

    /**
     * GET PhoneNumber, Latitude, Longitude, CellId, SimId, MsId, OsType: Code 200, Data =
     * [{"Id","ImagePath","URL","Description","Resolution","Position"}]; 306 for a number without a wallet.
     */
    static StubServer.Reply advertisements(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        if (store.account(Conventions.value(q, "PhoneNumber")) == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        JsonArray ads = store.homeContent("advertisements");
        for (JsonElement ad : ads) {
            JsonObject entry = ad.getAsJsonObject();
            entry.addProperty("ImagePath", image(request, entry.get("ImagePath").getAsString()));
        }
        return Conventions.envelope(200, "Success", ads);
    }

    /**
     * POST {MobileNumber, ..., "Contacts":[{"Name","PhoneNumber","EmailID"}]}: Code 200, Data = the contacts' numbers
     * (as sent) that have a wallet; 306 for a sender without a wallet.
     */
    static StubServer.Reply walletContacts(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        if (store.account(Conventions.field(body, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        JsonArray wallets = new JsonArray();
        if (body.has("Contacts")) {
            for (JsonElement contact : body.getAsJsonArray("Contacts")) {
                String number = Conventions.field(contact.getAsJsonObject(), "PhoneNumber");
                if (store.account(number) != null) {
                    wallets.add(number);
                }
            }
        }
        return Conventions.envelope(200, "Success", wallets);
    }

    /**
     * POST a payment's record ({"lTransactions":{"TransactionID","MobileNumber","Destination","Amount"...},
     * "lGeoLocation" ...}): Code 200 "Logged" when it is a transaction of this server made by that number, else 404.
     */
    static StubServer.Reply paymentLog(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonObject payment = body.has("lTransactions") ? body.getAsJsonObject("lTransactions") : new JsonObject();
        Store.Transaction t = store.transaction(Conventions.field(payment, "TransactionID"));
        if (t == null || !Conventions.mobile(t.source).equals(Conventions.mobile(Conventions.field(payment, "MobileNumber")))) {
            return Conventions.envelope(404, "No such transaction", null);
        }
        return Conventions.envelope(200, "Logged", Conventions.object("TransactionID", t.id));
    }

    private static String image(StubServer.Request request, String path) {
        return "http://" + request.header("Host") + "/" + path;
    }
}
