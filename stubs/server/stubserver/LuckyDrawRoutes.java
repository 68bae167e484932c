/*
 * Lucky-draw routes of the stand-in server: "Coupon/Scan" (a coupon code typed or scanned, checked against
 * Store.coupons). The request comes with a token service bearer token and a signed body (Conventions.signedBody).
 */
package stubserver;

import com.google.gson.JsonObject;

final class LuckyDrawRoutes {

    private LuckyDrawRoutes() {
    }

    static void register(StubServer server) {
        server.route("Scan", LuckyDrawRoutes::scanCoupon);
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
