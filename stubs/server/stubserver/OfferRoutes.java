/*
 * Offer (promotion) routes of the stand-in server: "GetAllPromotionCategory" (the promotions a wallet account may
 * use) and "GetPromotionByAgentMobileNumberDate" (the offer report: the promotions it paid under), computed from
 * Store.promotions and the kept transactions.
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
        server.route("GetPromotionByAgentMobileNumberDate", OfferRoutes::taken);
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

    /**
     * GetPromotionByAgentMobileNumberDate (POST {MobileNumber, OffSet, Limit, FromDate, ToDate, optional
     * PromotionCategoryId}): Code 200 and Data the promotions the account took part in (a payment of it to the
     * promotion's merchant while the promotion ran, within its minimum..maximum payable amount, dated
     * FromDate..ToDate (yyyy-MM-dd) when given; the app's payments name no promotion), each once with its
     * "promotionEndDate", page OffSet..OffSet+Limit; Code 306 for a number without wallet.
     */
    static StubServer.Reply taken(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String mobile = Conventions.field(body, "MobileNumber");
        if (store.account(mobile) == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        String from = Conventions.field(body, "FromDate"), to = Conventions.field(body, "ToDate");
        String category = Conventions.field(body, "PromotionCategoryId");
        int offset = (int) Math.max(0, Conventions.number(Conventions.field(body, "OffSet")));
        int limit = (int) Math.max(0, Conventions.number(Conventions.field(body, "Limit")));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonArray taken = new JsonArray();
        synchronized (store) {
            for (JsonObject promotion : store.promotions) {
                String merchant = Conventions.mobile(Conventions.field(promotion, "mobilenumber"));
                String start = Conventions.field(promotion, "promotionStartDate");
                String end = Conventions.field(promotion, "promotionExpiryDate");
                String min = Conventions.field(promotion, "minimumPayableAmount");
                String max = Conventions.field(promotion, "maximumPayableAmount");
                boolean used = false;
                for (Store.Transaction t : store.transactionsOf(mobile)) {
                    String date = day.format(new Date(t.time));
                    used |= mobile.equals(t.source) && merchant.equals(t.destination)
                            && date.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0
                            && date.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0
                            && (min.isEmpty() || t.amount >= Conventions.number(min))
                            && (max.isEmpty() || t.amount <= Conventions.number(max))
                            && (from.isEmpty() || date.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                            && (to.isEmpty() || date.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0);
                }
                if (used && (category.isEmpty() || category.equals(Conventions.field(promotion, "categoryId")))) {
                    JsonObject row = promotion.deepCopy();
                    row.addProperty("promotionEndDate", Conventions.field(promotion, "promotionExpiryDate"));
                    taken.add(row);
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < taken.size() && (limit == 0 || i < offset + limit); i++) {
            page.add(taken.get(i));
        }
        return Conventions.envelope(200, "Success", page);
    }
}
