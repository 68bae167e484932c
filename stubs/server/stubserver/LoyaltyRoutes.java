/*
 * Bonus (loyalty) point routes of the stand-in server: ";requesttype=LOYALTYVIEW" (the points an account holds, per
 * merchant), "EarnypointTransfer" (points of one merchant given to another number), "PointDestibution" (a merchant
 * gives its points from its loyalty wallet, which ";requesttype=LOYALTYTOPUP" fills with money: the merchant's own
 * points, holder = merchant), "GetLoyaltyMerchantTelco" and
 * "LoyalityRedeemFromSource" (points redeemed at a merchant), "GetRedeemPointsHistoryByCategory" and
 * "GetAmountByRedeemPointsBasedonAgent" (bonus-point packages merchants sell, and their price), ";requesttype=LOYALTYREPORT"
 * (the point reports). Computed from Store.loyaltyPoints and Store.pointMoves (the transfers, distributions and redeems).
 * The advertiser merchant's configuration: ";requesttype=LOYALTYLIST" / "LOYALTYADD" (its earning rules,
 * Store.loyaltyRules), "SHOPNAME" (the shop name its points go out under: the profile's BusinessName), the map's
 * "maps/api/geocode/json" (key "geocode/*") and "RestService.svc/AddShops" (Store.shops), "LOYALTYTRF" / "LOYALTYPULLOUT"
 * (points between its loyalty wallet and one of its approved dummy wallets, CashierRoutes' cashiers).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class LoyaltyRoutes {

    private static final AtomicLong IDS = new AtomicLong(7100000);

    private LoyaltyRoutes() {
    }

    static void register(StubServer server) {
        server.route("requesttype=LOYALTYVIEW", LoyaltyRoutes::view);
        server.route("EarnypointTransfer", LoyaltyRoutes::transfer);
        server.route("PointDestibution", LoyaltyRoutes::distribute);
        server.route("requesttype=LOYALTYTOPUP", LoyaltyRoutes::topUp);
        server.route("GetLoyaltyMerchantTelco", LoyaltyRoutes::merchantTelco);
        server.route("LoyalityRedeemFromSource", LoyaltyRoutes::redeem);
        server.route("GetAmountByRedeemPointsBasedonAgent", LoyaltyRoutes::pointPrice);
        server.route("requesttype=LOYALTYREPORT", LoyaltyRoutes::report);
        server.route("requesttype=LOYALTYLIST", LoyaltyRoutes::rules);
        server.route("requesttype=LOYALTYADD", LoyaltyRoutes::addRule);
        server.route("requesttype=SHOPNAME", LoyaltyRoutes::shopName);
        server.route("geocode/*", LoyaltyRoutes::geocode);
        server.route("AddShops", LoyaltyRoutes::addShop);
        server.route("requesttype=LOYALTYTRF", LoyaltyRoutes::walletTransfer);
        server.route("requesttype=LOYALTYPULLOUT", LoyaltyRoutes::pullout);
    }

    /** The holder's points with points left, oldest expiry first. */
    static List<Store.Points> held(Store store, String holder) {
        List<Store.Points> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Points p : store.loyaltyPoints) {
                if (p.holder.equals(holder) && p.points > 0) {
                    list.add(p);
                }
            }
        }
        list.sort((a, b) -> a.expiry.compareTo(b.expiry));
        return list;
    }

    /**
     * LOYALTYVIEW (agentcode, securetoken): resultcode "0" and the holdings as parallel '|'-joined fields merchantid,
     * merchant (the merchant's name), loyaltypoints, expirydate (dd/MM/yyyy, as the redeem page reads it); all empty
     * when the account holds none. "929" for a token that is not the account's session.
     */
    static StubServer.Reply view(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", ""));
        if (account == null || account.secureToken.isEmpty() || !account.secureToken.equals(p.getOrDefault("securetoken", ""))) {
            return Conventions.estel("LOYALTYVIEW", Conventions.fieldsOf(
                    "resultcode", "929", "resultdescription", "Invalid secure token", "agentcode", p.get("agentcode")));
        }
        List<String> ids = new ArrayList<>(), names = new ArrayList<>(), points = new ArrayList<>(), dates = new ArrayList<>();
        double total = 0;
        for (Store.Points held : held(store, account.mobile)) {
            Store.Account merchant = store.account(held.merchant);
            ids.add(held.merchant);
            names.add(merchant == null ? held.merchant : merchant.name);
            points.add(Conventions.amount(held.points));
            dates.add(held.expiry.replaceAll("(\\d+)-(\\d+)-(\\d+)", "$3/$2/$1"));
            total += held.points;
        }
        return Conventions.estel("LOYALTYVIEW", Conventions.fieldsOf(
                "resultcode", "0",
                "resultdescription", "Transaction Successful",
                "agentcode", account.mobile,
                "merchantid", String.join("|", ids),
                "merchant", String.join("|", names),
                "loyaltypoints", String.join("|", points),
                "expirydate", String.join("|", dates),
                "loyaltysummary", Conventions.amount(total),
                "responsects", Conventions.time(System.currentTimeMillis())));
    }

    /**
     * EarnypointTransfer ({"EpTransferDto": {Agentcode, Destination, Pin, Points, Securetoken, MerchantNumber, ...},
     * "LoginInfo"}): Code 200, Data the transaction record (resultcode "0", transid, amount = points, source,
     * destination, merchant, merearnedpoints = the sender's points of that merchant left). Refused in the record:
     * "929" session token, "60" PIN, "2" destination without wallet, "3" points not a whole positive number,
     * "17" more points than held. The points leave the sender's holdings of the merchant (oldest expiry first) and
     * reach the destination with the same expiry.
     */
    static StubServer.Reply transfer(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonElement dto = body.get("EpTransferDto");
        JsonObject tx = dto != null && dto.isJsonObject() ? dto.getAsJsonObject() : body;
        Store.Account sender = store.account(Conventions.field(tx, "Agentcode"));
        if (sender == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String destinationNo = Conventions.mobile(Conventions.field(tx, "Destination"));
        String merchant = Conventions.mobile(Conventions.field(tx, "MerchantNumber"));
        double points = Conventions.number(Conventions.field(tx, "Points"));
        String refused = null;
        if (sender.secureToken.isEmpty() || !sender.secureToken.equals(Conventions.field(tx, "Securetoken"))) {
            refused = "929";
        } else if (!sender.password.equals(Conventions.field(tx, "Pin"))) {
            refused = "60";
        } else if (store.account(destinationNo) == null || destinationNo.equals(sender.mobile)) {
            refused = "2";
        } else if (points <= 0 || points != Math.floor(points)) {
            refused = "3";
        }
        synchronized (store) {
            double have = 0;
            List<Store.Points> from = new ArrayList<>();
            for (Store.Points held : held(store, sender.mobile)) {
                if (held.merchant.equals(merchant)) {
                    from.add(held);
                    have += held.points;
                }
            }
            if (refused == null && points > have) {
                refused = "17";
            }
            if (refused != null) {
                return Conventions.envelope(200, "Transaction Failed", Conventions.estelXml("LOYALTYPOINTTRF",
                        Conventions.fieldsOf("resultcode", refused, "resultdescription", describe(refused),
                                "source", sender.mobile, "destination", destinationNo)));
            }
            double left = points;
            for (Store.Points held : from) {
                double take = Math.min(left, held.points);
                held.points -= take;
                left -= take;
                Store.Points given = new Store.Points();
                given.holder = destinationNo;
                given.merchant = merchant;
                given.points = take;
                given.expiry = held.expiry;
                store.loyaltyPoints.add(given);
                if (left <= 0) {
                    break;
                }
            }
            String id = keep(store, "LOYALTYPOINTTRF", sender.mobile, destinationNo, merchant, Conventions.field(tx, "Shopname"),
                    points, from.get(0).expiry);
            return Conventions.envelope(200, "Transaction Successful", Conventions.estelXml("LOYALTYPOINTTRF",
                    Conventions.fieldsOf(
                            "resultcode", "0",
                            "resultdescription", "Transaction Successful",
                            "transid", id,
                            "transtype", "LOYALTYPOINTTRF",
                            "source", sender.mobile,
                            "destination", destinationNo,
                            "merchant", merchant,
                            "amount", Conventions.amount(points),
                            "merearnedpoints", Conventions.amount(have - points),
                            "responsects", Conventions.time(System.currentTimeMillis()))));
        }
    }

    /** The merchant's loyalty wallet: the points of its own it holds. */
    private static double wallet(Store store, String merchant) {
        return heldOf(store, merchant, merchant);
    }

    /** Takes points from the merchant's loyalty wallet, oldest expiry first. */
    private static void take(Store store, String merchant, double points) {
        for (Store.Points held : held(store, merchant)) {
            if (held.merchant.equals(merchant) && points > 0) {
                double part = Math.min(points, held.points);
                held.points -= part;
                points -= part;
            }
        }
    }

    /**
     * LOYALTYTOPUP (agentcode, securetoken, pin, amount): a merchant moves amount kyats of its wallet into its loyalty
     * wallet, one point a kyat. resultcode "0" "Transaction Successful" and walletbalance = the loyalty wallet after;
     * "929" bad session token, "60" wrong PIN, "3" amount not a positive whole number, "17" balance short, "1"
     * "Transaction Not Allowed" for a sender that is not a merchant.
     */
    static StubServer.Reply topUp(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account merchant = store.account(p.getOrDefault("agentcode", ""));
        double amount = Conventions.number(p.getOrDefault("amount", ""));
        String refused = null, description = null;
        if (merchant == null || merchant.secureToken.isEmpty() || !merchant.secureToken.equals(p.getOrDefault("securetoken", ""))) {
            refused = "929";
        } else if (!merchant.password.equals(p.getOrDefault("pin", ""))) {
            refused = "60";
        } else if (!"MER".equals(merchant.accountType)) {
            refused = "1";
            description = "Transaction Not Allowed";
        } else if (amount <= 0 || amount != Math.floor(amount)) {
            refused = "3";
        } else if (merchant.balance < amount) {
            refused = "17";
            description = "Insufficient balance";
        }
        synchronized (store) {
            if (refused == null) {
                store.transfer("LOYALTYTOPUP", merchant.mobile, "LOYALTYWALLET", amount, 0, "Loyalty wallet top-up");
                Store.Points own = new Store.Points();
                own.holder = merchant.mobile;
                own.merchant = merchant.mobile;
                own.points = amount;
                own.expiry = "2099-12-31";
                store.loyaltyPoints.add(own);
            }
            return Conventions.estel("LOYALTYTOPUP", Conventions.fieldsOf(
                    "resultcode", refused == null ? "0" : refused,
                    "resultdescription", refused == null ? "Transaction Successful" : description != null ? description : describe(refused),
                    "agentcode", p.getOrDefault("agentcode", ""),
                    "amount", Conventions.amount(amount),
                    "walletbalance", merchant == null ? "0" : Conventions.amount(wallet(store, merchant.mobile)),
                    "responsects", Conventions.time(System.currentTimeMillis())));
        }
    }

    /**
     * PointDestibution ({"LoyalityPointDistibutionDto": {Agentcode, Pin, SecureToken, Destination, Amount, PointExpiry
     * (days), ShopName, ...}, "LoginInfo"}): a merchant gives the destination Amount of its own points, valid for
     * PointExpiry days. Code 200 and Data the LOYALTYDISTRIBUTION record: resultcode "0" (transid, source,
     * destination, amount, loyaltypoints = the destination's points of the merchant now, walletbalance = the points
     * left in the merchant's loyalty wallet, responsects), "929" bad
     * session token, "60" wrong PIN, "2" destination without wallet (or the merchant itself), "3" points or days not a
     * positive whole number, "Merchant Does not have Shopname" without shop name, "Transaction Not Allowed" for a
     * sender that is not a merchant, "17" more points than its loyalty wallet holds (they leave it). Code 306 for a
     * sender without wallet.
     */
    static StubServer.Reply distribute(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonElement dto = body.get("LoyalityPointDistibutionDto");
        JsonObject tx = dto != null && dto.isJsonObject() ? dto.getAsJsonObject() : body;
        Store.Account merchant = store.account(Conventions.field(tx, "Agentcode"));
        if (merchant == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String destinationNo = Conventions.mobile(Conventions.field(tx, "Destination"));
        double points = Conventions.number(Conventions.field(tx, "Amount"));
        double days = Conventions.number(Conventions.field(tx, "PointExpiry"));
        String refused = null, description = null;
        if (merchant.secureToken.isEmpty() || !merchant.secureToken.equals(Conventions.field(tx, "SecureToken"))) {
            refused = "929";
        } else if (!merchant.password.equals(Conventions.field(tx, "Pin"))) {
            refused = "60";
        } else if (!"MER".equals(merchant.accountType)) {
            refused = "1";
            description = "Transaction Not Allowed";
        } else if (Conventions.field(tx, "ShopName").trim().isEmpty()) {
            refused = "1";
            description = "Merchant Does not have Shopname";
        } else if (store.account(destinationNo) == null || destinationNo.equals(merchant.mobile)) {
            refused = "2";
        } else if (points <= 0 || points != Math.floor(points) || days <= 0 || days != Math.floor(days)) {
            refused = "3";
        } else if (points > wallet(store, merchant.mobile)) {
            refused = "17";
        }
        if (refused != null) {
            return Conventions.envelope(200, "Transaction Failed", Conventions.estelXml("LOYALTYDISTRIBUTION",
                    Conventions.fieldsOf("resultcode", refused, "resultdescription", description != null ? description : describe(refused),
                            "source", merchant.mobile, "destination", destinationNo)));
        }
        synchronized (store) {
            Store.Points given = new Store.Points();
            given.holder = destinationNo;
            given.merchant = merchant.mobile;
            given.points = points;
            given.expiry = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                    .format(new java.util.Date(System.currentTimeMillis() + (long) days * 24 * 3600 * 1000));
            take(store, merchant.mobile, points);
            store.loyaltyPoints.add(given);
            String id = keep(store, "LOYALTYDISTRIBUTION", merchant.mobile, destinationNo, merchant.mobile,
                    Conventions.field(tx, "ShopName"), points, given.expiry);
            return Conventions.envelope(200, "Transaction Successful", Conventions.estelXml("LOYALTYDISTRIBUTION",
                    Conventions.fieldsOf(
                            "resultcode", "0",
                            "resultdescription", "Transaction Successful",
                            "transid", id,
                            "transtype", "LOYALTYDISTRIBUTION",
                            "source", merchant.mobile,
                            "destination", destinationNo,
                            "amount", Conventions.amount(points),
                            "loyaltypoints", Conventions.amount(heldOf(store, destinationNo, merchant.mobile)),
                            "walletbalance", Conventions.amount(wallet(store, merchant.mobile)),
                            "responsects", Conventions.time(System.currentTimeMillis()))));
        }
    }

    /**
     * GetLoyaltyMerchantTelco (query MerchanatNumber): is the merchant redeemed through an operator's loyalty server.
     * The stand-in has none, so a wallet merchant answers Code 300 (redeem from the wallet server) with Data
     * {"Ratio": "1:1" (one point is one kyat), "DummyMerchantCount": 0}; a number without wallet Code 306.
     */
    static StubServer.Reply merchantTelco(StubServer.Request request, Store store) {
        Store.Account merchant = store.account(Conventions.value(Conventions.query(request), "MerchanatNumber"));
        if (merchant == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        return Conventions.envelope(300, "Not a loyalty server merchant",
                Conventions.object("Ratio", "1:1", "DummyMerchantCount", 0, "MerchantName", merchant.name));
    }

    /**
     * LoyalityRedeemFromSource ({"RedeempointsSellingDto": {Source, Password, SecureToken, BonusPointSourceNumber,
     * QtyOfRedeemPoints, Destination, ...}, "LoginInfo"}): the holder redeems points of the merchant
     * BonusPointSourceNumber at Destination. Code 200 and Data {"RedeemResponse": record, "Description"}; the record's
     * resultcode "0" (transid, amount = points, source, destination, comments = shop name, responsects), "60" wrong
     * PIN, "2" destination without wallet, "3" bad quantity, "17" more points than held. Code 929 for a session token
     * that is not the account's, 306 for a source without wallet. The points leave the holder, oldest expiry first.
     */
    static StubServer.Reply redeem(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        JsonElement dto = body.get("RedeempointsSellingDto");
        JsonObject tx = dto != null && dto.isJsonObject() ? dto.getAsJsonObject() : body;
        Store.Account holder = store.account(Conventions.field(tx, "Source"));
        if (holder == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if (holder.secureToken.isEmpty() || !holder.secureToken.equals(Conventions.field(tx, "SecureToken"))) {
            return Conventions.envelope(929, "Invalid secure token", null);
        }
        String merchant = Conventions.mobile(Conventions.field(tx, "BonusPointSourceNumber"));
        String destination = Conventions.mobile(Conventions.field(tx, "Destination"));
        double points = Conventions.number(Conventions.field(tx, "QtyOfRedeemPoints"));
        String shop = Conventions.field(tx, "ShopName");
        String refused = null;
        if (!holder.password.equals(Conventions.field(tx, "Password"))) {
            refused = "60";
        } else if (store.account(destination) == null) {
            refused = "2";
        } else if (points <= 0) {
            refused = "3";
        }
        synchronized (store) {
            double have = 0;
            List<Store.Points> from = new ArrayList<>();
            for (Store.Points held : held(store, holder.mobile)) {
                if (held.merchant.equals(merchant)) {
                    from.add(held);
                    have += held.points;
                }
            }
            if (refused == null && points > have) {
                refused = "17";
            }
            if (refused != null) {
                return Conventions.envelope(200, "Transaction Failed", Conventions.object(
                        "RedeemResponse", Conventions.estelXml("LOYALTYREDEEM", Conventions.fieldsOf(
                                "resultcode", refused, "resultdescription", describe(refused))),
                        "Description", describe(refused)));
            }
            double left = points;
            for (Store.Points held : from) {
                double take = Math.min(left, held.points);
                held.points -= take;
                left -= take;
                if (left <= 0) {
                    break;
                }
            }
            String id = keep(store, "LOYALTYREDEEM", holder.mobile, destination, merchant, shop, points, from.get(0).expiry);
            return Conventions.envelope(200, "Transaction Successful", Conventions.object(
                    "RedeemResponse", Conventions.estelXml("LOYALTYREDEEM", Conventions.fieldsOf(
                            "resultcode", "0",
                            "resultdescription", "Transaction Successful",
                            "transid", id,
                            "transtype", "LOYALTYREDEEM",
                            "source", holder.mobile,
                            "destination", destination,
                            "amount", Conventions.amount(points),
                            "loyaltypoints", Conventions.amount(have - points),
                            "comments", shop,
                            "responsects", Conventions.time(System.currentTimeMillis()))),
                    "Description", "Transaction Successful"));
        }
    }

    /** The points of the merchant the holder has. */
    private static double heldOf(Store store, String holder, String merchant) {
        double have = 0;
        for (Store.Points held : held(store, holder)) {
            if (held.merchant.equals(merchant)) {
                have += held.points;
            }
        }
        return have;
    }

    /** Keeps a movement for the point reports, with what its two sides hold of the merchant's points now; its id. */
    private static String keep(Store store, String kind, String source, String destination, String merchant, String shop,
                               double points, String expiry) {
        Store.PointMove move = new Store.PointMove();
        move.kind = kind;
        move.id = String.valueOf(IDS.incrementAndGet());
        move.source = source;
        move.destination = destination;
        move.merchant = merchant;
        move.shop = shop;
        move.points = points;
        move.expiry = expiry;
        move.time = System.currentTimeMillis();
        move.sourceLeft = heldOf(store, source, merchant);
        move.destinationLeft = heldOf(store, destination, merchant);
        store.pointMoves.add(move);
        return move.id;
    }

    /**
     * LOYALTYREPORT (agentcode, securetoken, transtype: LOYALTYPOINTTRF, LOYALTYDISTRIBUTION or LOYALTYREDEEM): resultcode
     * "0", totalnumberofrecords and <records>, a <record> per movement of that kind the account took part in, newest
     * first, as the account sees it: transid, transdate ("yyyy-MM-dd HH:mm:ss"), subcribercode = the account,
     * merchantcode = the other side, transferpoint = the points, points "DR" (they left the account) or "CR",
     * validatedate = their expiry (end of that day), openingpoint / closingpoint = the account's points of that
     * merchant before and after, comments = the shop name. "929" for a token that is not the account's session.
     */
    static StubServer.Reply report(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account account = store.account(p.getOrDefault("agentcode", ""));
        if (account == null || account.secureToken.isEmpty() || !account.secureToken.equals(p.getOrDefault("securetoken", ""))) {
            return Conventions.estel("LOYALTYREPORT", Conventions.fieldsOf(
                    "resultcode", "929", "resultdescription", describe("929"), "agentcode", p.get("agentcode")));
        }
        List<Map<String, String>> records = new ArrayList<>();
        synchronized (store) {
            for (Store.PointMove move : store.pointMoves) {
                boolean out = move.source.equals(account.mobile);
                if (!move.kind.equals(p.get("transtype")) || !out && !move.destination.equals(account.mobile)) {
                    continue;
                }
                double closing = out ? move.sourceLeft : move.destinationLeft;
                records.add(0, Conventions.fieldsOf(
                        "transid", move.id,
                        "transdate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(move.time)),
                        "subcribercode", account.mobile,
                        "merchantcode", out ? move.destination : move.source,
                        "transferpoint", Conventions.amount(move.points),
                        "validatedate", move.expiry + " 23:59:59",
                        "openingpoint", Conventions.amount(out ? closing + move.points : closing - move.points),
                        "closingpoint", Conventions.amount(closing),
                        "points", out ? "DR" : "CR",
                        "comments", move.shop));
            }
        }
        return Conventions.estelRecords("LOYALTYREPORT", Conventions.fieldsOf(
                "resultcode", "0",
                "resultdescription", "Transaction Successful",
                "agentcode", account.mobile,
                "totalnumberofrecords", String.valueOf(records.size()),
                "responsects", Conventions.time(System.currentTimeMillis())), "records", records);
    }

    /**
     * GetRedeemPointsHistoryByCategory of category BUY (the route is TopupRoutes', which hands BUY here)
     * ({"RedeemPointsCategory": "BUY", "LoginInfo": {MobileNumber ...}}): Code 200,
     * Data [{"TransactionTypeName": "BUY", "BuyRedeemPointsModel": [{MerchantMobileNumber, MerchantName, BuyingPrice,
     * RedeemPoints, Description, ExpiryDate}]}] of every package on sale; Code 306 for a number without wallet, 400
     * for another category.
     */
    static StubServer.Reply pointSales(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        if (store.account(Conventions.field(body, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        if (!"BUY".equalsIgnoreCase(Conventions.field(body, "RedeemPointsCategory"))) {
            return Conventions.envelope(400, "Unknown category", null);
        }
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        synchronized (store) {
            for (Store.PointSale sale : store.pointSales) {
                Store.Account merchant = store.account(sale.merchant);
                items.add(Conventions.object("MerchantMobileNumber", sale.merchant,
                        "MerchantName", merchant == null ? sale.merchant : merchant.name,
                        "BuyingPrice", sale.buyingPrice, "RedeemPoints", sale.redeemPoints,
                        "Description", sale.description, "ExpiryDate", sale.expiry, "PointType", sale.pointType,
                        "ImageUrl", "", "MerchantImageUrl", ""));
            }
        }
        return Conventions.envelope(200, "Success", Conventions.array(
                Conventions.object("TransactionTypeName", "BUY", "BuyRedeemPointsModel", items)));
    }

    /**
     * GetAmountByRedeemPointsBasedonAgent (TransactionRequest: BackendNumber = points wanted, BrandName = the merchant's
     * name as the app shows it (or its number),
     * SourceNumber): Code 200, Data {"OkMoney": price, "ExpiryDate"} at the merchant's cheapest price per point
     * among its packages; Code 404 when the merchant sells none, 400 for a points number that is no whole positive
     * number.
     */
    static StubServer.Reply pointPrice(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String brand = Conventions.field(body, "BrandName");
        String merchant = Conventions.mobile(brand);
        double points = Conventions.number(Conventions.field(body, "BackendNumber"));
        if (points <= 0 || points != Math.floor(points)) {
            return Conventions.envelope(400, "Invalid points", null);
        }
        Store.PointSale best = null;
        synchronized (store) {
            for (Store.PointSale sale : store.pointSales) {
                Store.Account seller = store.account(sale.merchant);
                boolean named = sale.merchant.equals(merchant) || seller != null && seller.name.equalsIgnoreCase(brand.trim());
                if (named && (best == null
                        || sale.buyingPrice / sale.redeemPoints < best.buyingPrice / best.redeemPoints)) {
                    best = sale;
                }
            }
        }
        if (best == null) {
            return Conventions.envelope(404, "The merchant sells no bonus points", null);
        }
        return Conventions.envelope(200, "Success", Conventions.object(
                "OkMoney", Math.ceil(points * best.buyingPrice / best.redeemPoints), "ExpiryDate", best.expiry));
    }

    /**
     * A payment to a merchant with comments "#point-redeempoints-N" (the app's bonus-point purchase, PayRoutes hands
     * every payment here) buys N points of that merchant: the payer holds them till the expiry of the merchant's
     * packages. Other payments are left alone.
     */
    static void creditBought(Store store, Store.Transaction paid) {
        if (bought(paid).equals("0")) {
            return;
        }
        synchronized (store) {
            for (Store.PointSale sale : store.pointSales) {
                if (sale.merchant.equals(paid.destination)) {
                    Store.Points bought = new Store.Points();
                    bought.holder = paid.source;
                    bought.merchant = sale.merchant;
                    bought.points = Conventions.number(bought(paid));
                    bought.expiry = sale.expiry;
                    store.loyaltyPoints.add(bought);
                    return;
                }
            }
        }
    }

    /** The points a payment buys (its comments "#point-redeempoints-N": N; the reply's loyaltypoints), else "0". */
    static String bought(Store.Transaction paid) {
        String prefix = "#point-redeempoints-";
        return paid.comments != null && paid.comments.startsWith(prefix) ? paid.comments.substring(prefix.length()) : "0";
    }

    private static String describe(String resultCode) {
        switch (resultCode) {
            case "929":
                return "Invalid secure token";
            case "60":
                return "Invalid PIN";
            case "2":
                return "Destination number has no wallet";
            case "3":
                return "Invalid points";
            default:
                return "Insufficient points";
        }
    }

    /**
     * LOYALTYLIST (agentcode, securetoken): resultcode "0", recordcount and <records> with a <record> per earning rule of
     * the merchant, oldest first (serialno, agentcode, startdate, enddate "yyyy-MM-dd HH:mm:ss", minrange, maxrange,
     * point, peramount, expiry (days), status); "929" bad session token.
     */
    static StubServer.Reply rules(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account merchant = store.account(p.getOrDefault("agentcode", ""));
        String refused = merchant == null || merchant.secureToken.isEmpty()
                || !merchant.secureToken.equals(p.getOrDefault("securetoken", "")) ? "929" : null;
        if (refused != null) {
            return Conventions.estel("LOYALTYLIST", Conventions.fieldsOf("resultcode", refused, "resultdescription", describe(refused)));
        }
        List<Map<String, String>> records = new ArrayList<>();
        synchronized (store) {
            for (JsonObject rule : store.loyaltyRules) {
                if (rule.get("agentcode").getAsString().equals(merchant.mobile)) {
                    Map<String, String> record = new java.util.LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> e : rule.entrySet()) {
                        record.put(e.getKey(), e.getValue().getAsString());
                    }
                    records.add(record);
                }
            }
        }
        return Conventions.estelRecords("LOYALTYLIST", Conventions.fieldsOf(
                "resultcode", "0", "resultdescription", "Transaction Successful", "agentcode", merchant.mobile,
                "recordcount", String.valueOf(records.size())), "records", records);
    }

    /**
     * LOYALTYADD (agentcode, securetoken, pin, minrange, maxrange, peramt, points, pointexpiry (days), status, mode ADD or
     * UPDATE, refid = the rule's serialno for UPDATE, startts / endts "yyyyMMddHHmmss"): the rule kept (ADD) or changed
     * (UPDATE); resultcode "0" "Transaction Successful". Refused: "929" session token, "60" PIN, "3" ranges, amounts,
     * points or days that are no positive numbers, a minimum not below the maximum, or dates missing or the end before
     * the start, "17" an UPDATE of no rule of the merchant.
     */
    static StubServer.Reply addRule(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account merchant = store.account(p.getOrDefault("agentcode", ""));
        String refused = AccessRoutes.refusal(merchant, p);
        double min = Conventions.number(p.get("minrange")), max = Conventions.number(p.get("maxrange"));
        double per = Conventions.number(p.get("peramt")), points = Conventions.number(p.get("points"));
        double days = Conventions.number(p.get("pointexpiry"));
        String start = p.getOrDefault("startts", ""), end = p.getOrDefault("endts", "");
        if (refused == null && (min <= 0 || max <= min || per <= 0 || points <= 0 || days <= 0
                || !start.matches("\\d{14}") || !end.matches("\\d{14}") || end.compareTo(start) < 0)) {
            refused = "3";
        }
        synchronized (store) {
            JsonObject rule = null;
            if (refused == null && "UPDATE".equals(p.get("mode"))) {
                for (JsonObject kept : store.loyaltyRules) {
                    if (kept.get("serialno").getAsString().equals(p.get("refid"))
                            && kept.get("agentcode").getAsString().equals(merchant.mobile)) {
                        rule = kept;
                    }
                }
                if (rule == null) {
                    refused = "17";
                }
            }
            if (refused != null) {
                return Conventions.estel("LOYALTYADD", Conventions.fieldsOf("resultcode", refused,
                        "resultdescription", "17".equals(refused) ? "Invalid reference" : describe(refused)));
            }
            if (rule == null) {
                rule = new JsonObject();
                rule.addProperty("serialno", String.valueOf(IDS.incrementAndGet()));
                rule.addProperty("agentcode", merchant.mobile);
                store.loyaltyRules.add(rule);
            }
            rule.addProperty("startdate", start.replaceAll("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6"));
            rule.addProperty("enddate", end.replaceAll("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6"));
            rule.addProperty("minrange", Conventions.amount(min));
            rule.addProperty("maxrange", Conventions.amount(max));
            rule.addProperty("point", Conventions.amount(points));
            rule.addProperty("peramount", Conventions.amount(per));
            rule.addProperty("expiry", Conventions.amount(days));
            rule.addProperty("status", "INACTIVE".equals(p.get("status")) ? "INACTIVE" : "ACTIVE");
            return Conventions.estel("LOYALTYADD", Conventions.fieldsOf("resultcode", "0",
                    "resultdescription", "Transaction Successful", "agentcode", merchant.mobile,
                    "refid", rule.get("serialno").getAsString()));
        }
    }

    /**
     * SHOPNAME (agentcode, securetoken, pin, shopname, status, image, mode ADD): the merchant's profile takes the shop
     * name (BusinessName) and its status (ShopStatus); resultcode "0". Refused: "929" session token, "60" PIN, "3" an
     * empty name, "31" "Duplicate Shopname Not Allowed" for the name it has already, "31" "Shopname Already Exists" for
     * another account's shop name (case and outer spaces aside).
     */
    static StubServer.Reply shopName(StubServer.Request request, Store store) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account merchant = store.account(p.getOrDefault("agentcode", ""));
        String refused = AccessRoutes.refusal(merchant, p), description = null;
        String name = p.getOrDefault("shopname", "").trim();
        synchronized (store) {
            if (refused == null && name.isEmpty()) {
                refused = "3";
                description = "Invalid Shopname";
            } else if (refused == null) {
                for (Store.Account other : store.accounts()) {
                    JsonElement shop = store.profile(other.mobile).get("BusinessName");
                    if (shop != null && shop.getAsString().trim().equalsIgnoreCase(name)) {
                        refused = "31";
                        description = other == merchant ? "Duplicate Shopname Not Allowed" : "Shopname Already Exists";
                    }
                }
            }
            if (refused == null) {
                store.updateProfile(merchant.mobile, Conventions.object("BusinessName", name, "ShopStatus", p.getOrDefault("status", "")));
            }
        }
        return Conventions.estel("SHOPNAME", Conventions.fieldsOf(
                "resultcode", refused == null ? "0" : refused,
                "resultdescription", refused == null ? "Transaction Successful" : description != null ? description : describe(refused),
                "agentcode", p.getOrDefault("agentcode", ""), "shopname", name, "mode", p.getOrDefault("mode", "")));
    }

    /**
     * GET maps/api/geocode/json?latlng=lat,lng: {"status":"OK","results":[{"address_components": [township
     * (sublocality), city (locality), state (administrative_area_level_1)]}]} of the nearest seeded account with a
     * position (its township; its profile's State, the city named as the state); "ZERO_RESULTS" for no position.
     */
    static StubServer.Reply geocode(StubServer.Request request, Store store) {
        String[] at = Conventions.value(Conventions.query(request), "latlng").split(",");
        double lat = at.length == 2 ? Conventions.number(at[0]) : 0, lng = at.length == 2 ? Conventions.number(at[1]) : 0;
        Store.Account nearest = null;
        double best = Double.MAX_VALUE;
        for (Store.Account account : store.accounts()) {
            double d = Math.pow(account.latitude - lat, 2) + Math.pow(account.longitude - lng, 2);
            if (account.latitude != 0 && !account.township.isEmpty() && d < best) {
                nearest = account;
                best = d;
            }
        }
        if (nearest == null || lat == 0 && lng == 0) {
            return StubServer.Reply.json(Conventions.object("status", "ZERO_RESULTS", "results", new com.google.gson.JsonArray()).toString());
        }
        JsonElement state = store.profile(nearest.mobile).get("State");
        String stateName = state == null ? "" : state.getAsString();
        com.google.gson.JsonArray components = Conventions.array(
                component(nearest.township, "sublocality"), component(stateName, "locality"),
                component(stateName, "administrative_area_level_1"));
        return StubServer.Reply.json(Conventions.object("status", "OK", "results",
                Conventions.array(Conventions.object("address_components", components))).toString());
    }

    private static JsonObject component(String name, String type) {
        com.google.gson.JsonArray types = new com.google.gson.JsonArray();
        types.add(type);
        types.add("political");
        return Conventions.object("long_name", name, "short_name", name, "types", types);
    }

    /**
     * GET RestService.svc/AddShops (MobileNumber, ShopName, latlng, City, State, Township): the shop kept in Store.shops
     * (one per number: a later one replaces it); Code 200 "Success", 306 for a number without wallet.
     */
    static StubServer.Reply addShop(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account account = store.account(Conventions.value(q, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        JsonObject shop = Conventions.object("MobileNumber", account.mobile, "ShopName", Conventions.value(q, "ShopName"),
                "latlng", Conventions.value(q, "latlng"), "City", Conventions.value(q, "City"),
                "State", Conventions.value(q, "State"), "Township", Conventions.value(q, "Township"));
        synchronized (store) {
            store.shops.removeIf(kept -> kept.get("MobileNumber").getAsString().equals(account.mobile));
            store.shops.add(shop);
        }
        return Conventions.envelope(200, "Success", null);
    }

    /**
     * LOYALTYTRF (agentcode, securetoken, pin, destination = one of the merchant's approved dummy wallets, amount): amount
     * points leave the merchant's loyalty wallet and the dummy wallet holds them. resultcode "0" and walletbalance = the
     * loyalty wallet after; "929", "60", "2" destination no approved dummy wallet of the merchant, "3" amount not a whole
     * positive number, "17" more than the loyalty wallet holds (walletbalance as it is).
     */
    static StubServer.Reply walletTransfer(StubServer.Request request, Store store) {
        return dummyMove("LOYALTYTRF", request, store, true);
    }

    /**
     * LOYALTYPULLOUT (as LOYALTYTRF): amount of the merchant's points the dummy wallet holds go back to the loyalty
     * wallet (same expiry as the merchant's own points); "17" more than the dummy wallet holds.
     */
    static StubServer.Reply pullout(StubServer.Request request, Store store) {
        return dummyMove("LOYALTYPULLOUT", request, store, false);
    }

    private static StubServer.Reply dummyMove(String kind, StubServer.Request request, Store store, boolean toDummy) {
        Map<String, String> p = Conventions.signedParams(request);
        Store.Account merchant = store.account(p.getOrDefault("agentcode", ""));
        String refused = AccessRoutes.refusal(merchant, p);
        double points = Conventions.number(p.get("amount"));
        JsonObject dummy = merchant == null ? null : CashierRoutes.cashier(store, merchant.mobile, p.getOrDefault("destination", ""));
        String dummyNo = dummy == null ? "" : Conventions.mobile(dummy.get("PhoneNumber").getAsString());
        synchronized (store) {
            if (refused == null && (dummy == null || dummy.get("Status").getAsInt() != 1 || store.account(dummyNo) == null)) {
                refused = "2";
            } else if (refused == null && (points <= 0 || points != Math.floor(points))) {
                refused = "3";
            } else if (refused == null && points > heldOf(store, toDummy ? merchant.mobile : dummyNo, merchant.mobile)) {
                refused = "17";
            }
            String id = "";
            if (refused == null) {
                String from = toDummy ? merchant.mobile : dummyNo, to = toDummy ? dummyNo : merchant.mobile;
                double left = points;
                for (Store.Points held : held(store, from)) {
                    if (held.merchant.equals(merchant.mobile) && left > 0) {
                        double part = Math.min(left, held.points);
                        held.points -= part;
                        left -= part;
                        Store.Points given = new Store.Points();
                        given.holder = to;
                        given.merchant = merchant.mobile;
                        given.points = part;
                        given.expiry = held.expiry;
                        store.loyaltyPoints.add(given);
                    }
                }
                id = keep(store, kind, from, to, merchant.mobile, "", points, "2099-12-31");
            }
            return Conventions.estel(kind, Conventions.fieldsOf(
                    "resultcode", refused == null ? "0" : refused,
                    "resultdescription", refused == null ? "Transaction Successful" : describe(refused),
                    "transid", id, "agentcode", p.getOrDefault("agentcode", ""), "destination", dummyNo,
                    "amount", Conventions.amount(points),
                    "walletbalance", merchant == null ? "0" : Conventions.amount(wallet(store, merchant.mobile)),
                    "responsects", Conventions.time(System.currentTimeMillis())));
        }
    }
}
