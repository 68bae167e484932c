/*
 * Route of the stand-in server (see StubServer) for the favourites: the receipt's "add to favourites"
 * (ui/NewGui/transactionsucess/BottomFragment) and the favourites screen's refresh (ui/NewGui/FavListOptions).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class FavouriteRoutes {

    private FavouriteRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetFavourites", FavouriteRoutes::favourites);
    }

    /**
     * GetFavourites?MobileNumber&Simid&MSID&OSType&OTP: the wallet's favourites. With FavNum, Type and Name (and
     * OTP = the session token) the number is added first, one favourite per number and type. Reply: Code 200,
     * Msg/Message, Data = JSON text of the list (FavContact fields: id, name, number, transactionType, date,
     * photoUrl); 306 no wallet, 300 an add without the wallet's session.
     */
    static StubServer.Reply favourites(StubServer.Request request, Store store) {
        Map<String, String> query = Conventions.query(request);
        Store.Account account = store.account(Conventions.value(query, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Invalid Mobile Number", null);
        }
        synchronized (store) {
            JsonArray list = store.favourites.computeIfAbsent(account.mobile, k -> new JsonArray());
            String number = Conventions.value(query, "FavNum");
            if (!number.isEmpty()) {
                if (store.accountOfToken(Conventions.value(query, "OTP")) != account) {
                    return Conventions.envelope(300, "Session expired", null);
                }
                String type = Conventions.value(query, "Type");
                JsonObject found = null;
                for (JsonElement e : list) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("number").getAsString().equals(number) && f.get("transactionType").getAsString().equals(type)) {
                        found = f;
                    }
                }
                if (found == null) {
                    found = Conventions.object("id", String.valueOf(System.currentTimeMillis()), "number", number,
                            "transactionType", type, "photoUrl", "", "date", Conventions.time(System.currentTimeMillis()));
                    list.add(found);
                }
                found.addProperty("name", Conventions.value(query, "Name"));
            }
            JsonObject reply = Conventions.envelopeObject(200, "Success", list.toString());
            reply.addProperty("Message", "Success");
            return StubServer.Reply.json(reply.toString());
        }
    }
}
