/*
 * Bonus point resale routes of the stand-in server (the bonus service under "bonus/", garteto.LoyaltyPresenter, the
 * "Buy and sell bonus points" screen NewBonusPointActivity): an advertiser merchant offers bonus points it holds of
 * another merchant for sale, another advertiser merchant buys them. Every call first asks "bonus/token" (client
 * {TOKEN_DATA, TOKEN_KEY} of Conventions.ENCRYPTED_TOKEN_CLIENTS) and sends its bearer token. Holdings are
 * Store.loyaltyPoints (BonusPointId = their place in that list, from 1); the offers are Store.bonusOffers, the seeded
 * ones from seed.json's "bonusOffers".
 *
 * The replies follow the bonus service's own form, as the app reads it: {"StatusCode","Message","Results"}, with
 * the HTTP status the StatusCode: a lookup that finds answers 302 (the presenter reads the error body, as it does
 * for the lists it declares as Call<String> and Call<JsonArray>), an offer or order made 201, a refusal 4xx with the
 * reason as Message. products/add is declared Call<String>: its 201 body is the reply's JSON text as a JSON string,
 * which the app's Gson converter reads as that text.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BonusRoutes {

    /** The bonus service's token client: the app sends AppUtils2.encrypt(TOKEN_DATA, TOKEN_KEY), and signs its bodies with TOKEN_KEY. */
    static final String TOKEN_DATA = "aEfeJJrF+S7o0IxB5ymL9Q==";
    static final String TOKEN_KEY = "Bb/HiMMl1UgTwoyZhtcDSYJrD+jOAV6xd1p6MmpCVkJtbG1QUXZEUE5sUlRXSGM0RWFaQnlycVR5ekV6OGJUZE5iMzNLTHlBcHFRT2xVRXA2NXhKbVVONDRUYmFxT1F3U3lHNU5pdTJsWlZIYWJyZHZaMkNuSzEyTjg4MXVZVGJaZTV4T0piWUs0aE04RmRjbDhwUlZOSkk3TnJPajNJTkY0cjZmM09tOGUyc21vNEllZlB2c0NGTVZ4MEJjTXlSd1RIRVloNnN0RFMxVmFmVFRqdERvV2VDeWZsc0RNS3ZxazZUZ3p0N2poQnB0TzA0UmdzMmN1blp5RVEzNU9vaDNoTHVlTXdkendlSFZ6VGtvcmFnZVJUNjRiZjE1ZjNlLTg1MGItNDY4MS04YzQ1LTRmMGIwYTNlM2M4Yg==";

    /** Points offered for sale: "Created" until bought, then "Sold". */
    public static final class Offer {
        public String id, seller, merchant, expiry, status = "Created", buyer = "";
        public String bonusPointId = "";
        public double points, price;
        public long created;
    }

    private BonusRoutes() {
    }

    static void register(StubServer server) {
        server.route("password/*", BonusRoutes::byPhoneNumber);
        server.route("products/add", BonusRoutes::offer);
        server.route("live/*", BonusRoutes::live);
        server.route("orders/new", BonusRoutes::order);
    }

    private static boolean authorized(StubServer.Request request, Store store) {
        return TOKEN_KEY.equals(store.accessTokenKey(Conventions.bearer(request)));
    }

    private static StubServer.Reply reply(int status, String message, JsonElement results) {
        JsonObject body = Conventions.object("StatusCode", status, "Message", message);
        body.add("Results", results == null ? JsonNull.INSTANCE : results);
        return new StubServer.Reply(status, "application/json; charset=utf-8", body.toString());
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** A merchant as the bonus service names it: its number, id and shop name (its profile's BusinessName, else its name). */
    private static JsonObject merchant(Store store, String number) {
        JsonObject profile = store.profile(number);
        Store.Account account = store.account(number);
        String shop = profile != null && profile.has("BusinessName") ? profile.get("BusinessName").getAsString()
                : account != null ? account.name : number;
        return Conventions.object("MerchantAccountNo", number, "MerchantId", number, "ShopName", shop);
    }

    private static JsonObject json(Store store, Offer offer) {
        JsonObject o = Conventions.object("ProductId", offer.id, "BonusPointId", offer.bonusPointId,
                "CustomerId", offer.seller, "MerchantId", offer.merchant, "OriginalPrice", offer.points,
                "SellingPrice", offer.price, "BuyingMarginPercentage", 0, "BuyingPrice", offer.price,
                "CreatedDate", date(offer.created), "ExpiryDate", offer.expiry + "T23:59:59", "IsDeleted", false,
                "Status", offer.status);
        o.add("Merchant", merchant(store, offer.merchant));
        return o;
    }

    /**
     * GET products/phonenumber/{n}/name/mc/password/{pin} (the points the merchant can sell: its holdings of other
     * merchants' points, each "Available" at one kyat a point) and bonuspoints/phonenumber/{n}/name/mc/password/{pin}
     * (its offers, newest first: "Created" pending, "Sold"). 302 Success; 404 "No bonus point found." / "No record
     * found." for none; 401 token or PIN, 404 a number without wallet.
     */
    static StubServer.Reply byPhoneNumber(StubServer.Request request, Store store) {
        String[] s = request.path.split("/");
        int at = java.util.Arrays.asList(s).indexOf("phonenumber");
        if (at < 1 || s.length < at + 6) {
            return reply(404, "Not found", null);
        }
        if (!authorized(request, store)) {
            return reply(401, "Authorization has been denied for this request.", null);
        }
        Store.Account account = store.account(s[at + 1]);
        if (account == null) {
            return reply(404, "Mobile number is not registered", null);
        }
        if (!account.password.equals(s[s.length - 1])) {
            return reply(401, "Invalid password", null);
        }
        JsonArray results = new JsonArray();
        synchronized (store) {
            if (s[at - 1].equals("products")) {
                for (int i = 0; i < store.loyaltyPoints.size(); i++) {
                    Store.Points p = store.loyaltyPoints.get(i);
                    if (p.holder.equals(account.mobile) && !p.merchant.equals(account.mobile) && p.points > 0) {
                        JsonObject held = Conventions.object("BonusPointId", String.valueOf(i + 1), "CustomerId", account.mobile,
                                "ExpiryDate", p.expiry + "T23:59:59", "PointBalance", p.points, "SellingPrice", p.points,
                                "Status", "Available");
                        held.add("Merchant", merchant(store, p.merchant));
                        results.add(held);
                    }
                }
                return results.size() == 0 ? reply(404, "No bonus point found.", null) : reply(302, "Success", results);
            }
            List<Offer> offers = store.bonusOffers;
            for (int i = offers.size() - 1; i >= 0; i--) {
                if (offers.get(i).seller.equals(account.mobile)) {
                    results.add(json(store, offers.get(i)));
                }
            }
        }
        return results.size() == 0 ? reply(404, "No record found.", null) : reply(302, "Success", results);
    }

    /**
     * POST products/add, signed ({CustomerId, BonusPointId, Amount, HashValue}): the holding's points are offered for
     * Amount kyats and leave the holding. 201 with the reply as a JSON string (Results = the offer); 401 token or
     * signature, 404 "No bonus point found." (not the customer's or none left), 400 amount.
     */
    static StubServer.Reply offer(StubServer.Request request, Store store) {
        JsonObject body = Conventions.signedBody(request, store);
        if (body == null) {
            return reply(401, "Authorization has been denied for this request.", null);
        }
        String customer = Conventions.mobile(Conventions.field(body, "CustomerId"));
        double amount = Conventions.number(Conventions.field(body, "Amount"));
        Offer offer = new Offer();
        synchronized (store) {
            int index = (int) Conventions.number(Conventions.field(body, "BonusPointId")) - 1;
            Store.Points held = index >= 0 && index < store.loyaltyPoints.size() ? store.loyaltyPoints.get(index) : null;
            if (held == null || !held.holder.equals(customer) || held.points <= 0) {
                return reply(404, "No bonus point found.", null);
            }
            if (amount <= 0) {
                return reply(400, "Invalid amount", null);
            }
            List<Offer> offers = store.bonusOffers;
            offer.id = String.valueOf(offers.size() + 1);
            offer.bonusPointId = String.valueOf(index + 1);
            offer.seller = customer;
            offer.merchant = held.merchant;
            offer.points = held.points;
            offer.price = amount;
            offer.expiry = held.expiry;
            offer.created = System.currentTimeMillis();
            held.points = 0;
            offers.add(offer);
        }
        JsonObject body201 = Conventions.object("StatusCode", 201, "Message", "Success");
        body201.add("Results", json(store, offer));
        return new StubServer.Reply(201, "application/json; charset=utf-8", new JsonPrimitive(body201.toString()).toString());
    }

    /** GET products/live/{n}: the offers still for sale that others made, oldest first. 302 Success; 404 "No record found." for none; 401 token, 404 a number without wallet. */
    static StubServer.Reply live(StubServer.Request request, Store store) {
        if (!authorized(request, store)) {
            return reply(401, "Authorization has been denied for this request.", null);
        }
        Store.Account account = store.account(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (account == null) {
            return reply(404, "Mobile number is not registered", null);
        }
        JsonArray results = new JsonArray();
        synchronized (store) {
            for (Offer offer : store.bonusOffers) {
                if (offer.status.equals("Created") && !offer.seller.equals(account.mobile)) {
                    results.add(json(store, offer));
                }
            }
        }
        return results.size() == 0 ? reply(404, "No record found.", null) : reply(302, "Success", results);
    }

    /**
     * POST orders/new, signed ({ProductId, OkAccountNumber, Name, Password, HashValue}): the buyer pays the offer's price
     * to the seller's wallet, holds its points (same merchant, same expiry), and the offer is "Sold". 201 Success with
     * Results {OrderId (the wallet transaction), ProductId, OkAccountNumber, Amount, Points}; 401 token, signature or
     * password, 404 number without wallet or offer not for sale, 400 own offer or "InsufficientBalance".
     */
    static StubServer.Reply order(StubServer.Request request, Store store) {
        JsonObject body = Conventions.signedBody(request, store);
        if (body == null) {
            return reply(401, "Authorization has been denied for this request.", null);
        }
        Store.Account buyer = store.account(Conventions.field(body, "OkAccountNumber"));
        if (buyer == null) {
            return reply(404, "Mobile number is not registered", null);
        }
        if (!buyer.password.equals(Conventions.field(body, "Password"))) {
            return reply(401, "Invalid password", null);
        }
        synchronized (store) {
            Offer offer = null;
            for (Offer o : store.bonusOffers) {
                if (o.id.equals(Conventions.field(body, "ProductId")) && o.status.equals("Created")) {
                    offer = o;
                }
            }
            if (offer == null) {
                return reply(404, "Product is not available", null);
            }
            if (offer.seller.equals(buyer.mobile)) {
                return reply(400, "You cannot buy your own bonus points", null);
            }
            if (buyer.balance < offer.price) {
                return reply(400, "InsufficientBalance", null);
            }
            Store.Transaction paid = store.transfer("BONUSPOINTPURCHASE", buyer.mobile, offer.seller, offer.price, 0,
                    "Bonus points " + Conventions.amount(offer.points) + " of " + offer.merchant);
            Store.Points bought = new Store.Points();
            bought.holder = buyer.mobile;
            bought.merchant = offer.merchant;
            bought.points = offer.points;
            bought.expiry = offer.expiry;
            store.loyaltyPoints.add(bought);
            offer.status = "Sold";
            offer.buyer = buyer.mobile;
            return reply(201, "Success", Conventions.object("OrderId", paid.id, "ProductId", offer.id,
                    "OkAccountNumber", buyer.mobile, "Amount", offer.price, "Points", offer.points));
        }
    }
}
