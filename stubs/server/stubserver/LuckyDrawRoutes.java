/*
 * Lucky-draw routes of the stand-in server: "Coupon/Scan" (a coupon code typed or scanned, checked against
 * Store.coupons), "checkproduct/barcode/{barcode}" (a product of a running lucky-draw package, Store.luckyPromotions)
 * and "checkprize/{scanTrackingId}/luckyNumber/{n}/isLive/true" (the draw of a scan). The requests come with a token
 * service bearer token; the first two with a signed body (Conventions.signedBody).
 */
package stubserver;

import com.google.gson.JsonObject;

final class LuckyDrawRoutes {

    /** The promotion client's credentials exactly as the app holds them (hidden values, kept encoded). */
    static final String PROMOTION_TOKEN_DATA = "UGWxJtNKA060BpK7pHNVtA==";
    static final String PROMOTION_TOKEN_KEY = "eJYbQO0d1Uge7iWGC3JyQbNdHDw0EuKcTDdZblZzZ0g4R1VLc0lwN0o1UTkycmRIV2NQ"
            + "TzhxRWFMMFdRVlBDZXpyakE2cWhJeFI5Y05MWGRkUVIzZFNKUkIzODF3WW00M3ZLS0hkS3A1"
            + "R2Jxcm1OQWQyeEU3SkJnaVM5RHNwV1lwRWliQU1WQUdsOFgxY2tacThYM2xoNnR1bmx6ZEg3"
            + "UHRDQm1EdjlSZ3c4V0xucEdzald0UmN4SEl6cldsZ2c4bnNueWE3VzU4R1d5amtpRzhlSDR2"
            + "TjdSTzRkT0VtcEFQOXNjQTBwdU5idktGOWhpUWtZR1ltTlp1V2tnZEkwV2JXamsxR0dIeldy"
            + "VWN3TFBXNThlTmlsbmU5NTJmMmE3LWQxNTMtNDg5MC1iNDY3LWUwZjNmYzRlNWY3OA==";

    private static final java.util.concurrent.atomic.AtomicLong SCANS = new java.util.concurrent.atomic.AtomicLong(900000);

    private LuckyDrawRoutes() {
    }

    static void register(StubServer server) {
        server.route("Scan", LuckyDrawRoutes::scanCoupon);
        server.route("barcode/*", LuckyDrawRoutes::scanProduct);
        server.route("isLive/*", LuckyDrawRoutes::checkPrize);
    }

    /**
     * POST checkproduct/barcode/{barcode} (bearer token, signed body Name, PhoneNumber, Latitude, Longitude): the
     * product with that barcode in a lucky-draw package running now. 302 {"Status": true, "Result": {BrandName,
     * Product, PromotionPackage, ScanTrackingId}}, the scan kept in the package's "Scans" (number, barcode, id);
     * 404 {"Status": false, "Message": "Invalid barcode"} for no such product; 401 without token or signature.
     */
    static StubServer.Reply scanProduct(StubServer.Request request, Store store) {
        JsonObject body = Conventions.signedBody(request, store);
        if (body == null) {
            return promotionReply(401, false, "Authorization has been denied for this request.", null);
        }
        String barcode = request.path.substring(request.path.lastIndexOf('/') + 1);
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        synchronized (store) {
            for (JsonObject pack : store.luckyPromotions) {
                if (Conventions.field(pack, "StartDate").compareTo(now) > 0 || Conventions.field(pack, "EndDate").compareTo(now) < 0) {
                    continue;
                }
                for (com.google.gson.JsonElement item : pack.getAsJsonArray("Products")) {
                    JsonObject product = item.getAsJsonObject().getAsJsonObject("Product");
                    if (barcode.equals(Conventions.field(product, "Barcode"))) {
                        String id = String.valueOf(SCANS.incrementAndGet());
                        if (!pack.has("Scans")) {
                            pack.add("Scans", new com.google.gson.JsonArray());
                        }
                        pack.getAsJsonArray("Scans").add(Conventions.object("ScanTrackingId", id, "Barcode", barcode,
                                "PhoneNumber", Conventions.field(body, "PhoneNumber")));
                        return promotionReply(302, true, "Found", Conventions.object(
                                "BrandName", Conventions.field(product, "ProductBrand"), "Product", product.deepCopy(),
                                "PromotionPackage", Conventions.object("PromotionPackageImage", Conventions.field(pack, "PromotionPackageImage"),
                                        "Company", pack.get("Company").deepCopy()),
                                "ScanTrackingId", id));
                    }
                }
            }
        }
        return promotionReply(404, false, "Invalid barcode", null);
    }

    /**
     * GET checkprize/{scanTrackingId}/luckyNumber/{n}/isLive/true (bearer token): the draw of a kept scan with the
     * lucky number, once per scan. The number (its digits) modulo the count of the package's "Prizes" picks the prize
     * won; number and prize are kept on the scan. 200 {"Success": true, "Data": {"ScanTrackingId", "LuckyNumber",
     * "PackageName", "Category", "Prize", "Amount"}} (the prize's Category, Prize and Amount as the package lists
     * them); the same scan and number asked again (the prize page asks each time it opens) get the kept prize. 400
     * for an unknown scan, a scan drawn with another number or a package without prizes; 401 without token.
     */
    static StubServer.Reply checkPrize(StubServer.Request request, Store store) {
        if (store.accessTokenKey(Conventions.bearer(request)) == null) {
            return promotionReply(401, false, "Authorization has been denied for this request.", null);
        }
        java.util.List<String> segments = java.util.Arrays.asList(request.path.split("/"));
        int at = segments.indexOf("checkprize");
        int lucky = segments.indexOf("luckyNumber");
        if (at < 0 || lucky != at + 2 || lucky + 1 >= segments.size()) {
            return promotionReply(400, false, "Invalid request", null);
        }
        String id = segments.get(at + 1), number = segments.get(lucky + 1);
        synchronized (store) {
            for (JsonObject pack : store.luckyPromotions) {
                for (com.google.gson.JsonElement scan : pack.has("Scans") ? pack.getAsJsonArray("Scans") : new com.google.gson.JsonArray()) {
                    JsonObject kept = scan.getAsJsonObject();
                    if (id.equals(Conventions.field(kept, "ScanTrackingId"))) {
                        if (kept.has("LuckyNumber") && !number.equals(Conventions.field(kept, "LuckyNumber"))) {
                            return promotionReply(400, false, "This scan has already been drawn", null);
                        }
                        com.google.gson.JsonArray prizes = pack.has("Prizes") ? pack.getAsJsonArray("Prizes") : new com.google.gson.JsonArray();
                        if (prizes.size() == 0) {
                            return promotionReply(400, false, "This package has no prizes", null);
                        }
                        if (!kept.has("LuckyNumber")) {
                            String digits = number.replaceAll("[^0-9]", "");
                            int pick = new java.math.BigInteger(digits.isEmpty() ? "0" : digits)
                                    .mod(java.math.BigInteger.valueOf(prizes.size())).intValue();
                            kept.addProperty("LuckyNumber", number);
                            kept.add("Won", prizes.get(pick).deepCopy());
                        }
                        JsonObject won = kept.getAsJsonObject("Won");
                        JsonObject data = Conventions.object("ScanTrackingId", id, "LuckyNumber", number,
                                "PackageName", Conventions.field(pack, "PackageName"));
                        for (String key : won.keySet()) {
                            data.add(key, won.get(key).deepCopy());
                        }
                        return StubServer.Reply.json(Conventions.object("Success", true, "Message", "Prize found",
                                "Data", data).toString());
                    }
                }
            }
        }
        return promotionReply(400, false, "No such scan", null);
    }

    private static StubServer.Reply promotionReply(int status, boolean ok, String message, JsonObject result) {
        JsonObject body = Conventions.object("Status", ok, "StatusCode", status, "Message", message);
        if (result != null) {
            body.add("Result", result);
        }
        return new StubServer.Reply(status, "application/json; charset=utf-8", body.toString());
    }

    /**
     * Coupon/Scan (OkAccountNumber, CouponCode, location and cell fields, HashValue): {"Success": true, "Data":
     * {"Id": the coupon's amount}} for an unused coupon of a wallet account, which is then kept as used by that
     * number; {"Success": false, "Message"} for an unknown or used code or a number without wallet. HTTP 401 when
     * the bearer token or the signature does not hold.
     */
    static StubServer.Reply scanCoupon(StubServer.Request request, Store store) {
        JsonObject body = Conventions.signedBody(request, store);
        if (body == null) {
            return new StubServer.Reply(401, "application/json; charset=utf-8",
                    Conventions.object("Success", false, "Message", "Authorization has been denied for this request.").toString());
        }
        Store.Account account = store.account(Conventions.field(body, "OkAccountNumber"));
        String code = Conventions.field(body, "CouponCode").trim();
        synchronized (store) {
            Store.Coupon coupon = null;
            for (Store.Coupon c : store.coupons) {
                if (c.code.equalsIgnoreCase(code)) {
                    coupon = c;
                }
            }
            String refused = account == null ? "Not a wallet account" : coupon == null ? "Invalid coupon code"
                    : !coupon.usedBy.isEmpty() ? "Coupon already used" : null;
            if (refused != null) {
                return StubServer.Reply.json(Conventions.object("Success", false, "Message", refused, "Data", null).toString());
            }
            coupon.usedBy = account.mobile;
            return StubServer.Reply.json(Conventions.object("Success", true, "Message", "Coupon accepted",
                    "Data", Conventions.object("Id", Conventions.amount(coupon.amount), "CouponCode", coupon.code)).toString());
        }
    }
}
