/*
 * Offer (promotion) routes of the stand-in server: "GetAllPromotionCategory" (the promotions a wallet account may
 * use), computed from Store.promotions.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class OfferRoutes {

    private OfferRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetAllPromotionCategory", OfferRoutes::promotions);
    }

    /**
     * GetAllPromotionCategory (GET; MobileNumber, Limit, OffSet, optional categoryId, location fields): Code 200 and
     * Data the promotions running today (start <= today <= expiry), of that category when one is given, in seed
     * order, the page OffSet..OffSet+Limit (Limit 0 = all); Code 306 for a number without wallet.
     */
    static StubServer.Reply promotions(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        if (store.account(Conventions.value(q, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String category = Conventions.value(q, "categoryId");
        int offset = (int) Math.max(0, Conventions.number(Conventions.value(q, "OffSet")));
        int limit = (int) Math.max(0, Conventions.number(Conventions.value(q, "Limit")));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonArray running = new JsonArray();
        synchronized (store) {
            for (JsonObject promotion : store.promotions) {
                String start = Conventions.field(promotion, "promotionStartDate");
                String end = Conventions.field(promotion, "promotionExpiryDate");
                boolean on = start.compareTo(today) <= 0 && end.substring(0, Math.min(10, end.length())).compareTo(today) >= 0;
                if (on && (category.isEmpty() || category.equals(Conventions.field(promotion, "categoryId")))) {
                    running.add(promotion.deepCopy());
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < running.size() && (limit == 0 || i < offset + limit); i++) {
            page.add(running.get(i));
        }
        return Conventions.envelope(200, "Success", page);
    }
}
