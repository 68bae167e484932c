/*
 * Offer (promotion) routes of the stand-in server: "GetAllPromotionCategory" (the promotions a wallet account may
 * use) and "GetPromotionByAgentMobileNumberDate" (the offer report: the promotions it paid under), computed from
 * Store.promotions and the kept transactions; payable / used: the discount a payment under a promotion gets and its
 * record (PayRoutes); "GetPromotionDetailReportByFilter": the offer summary, the totals of those records;
 * "GetPromotionSummary": the offer's details page, those records one by one.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OfferRoutes {

    private OfferRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetAllPromotionCategory", OfferRoutes::promotions);
        server.route("GetPromotionByAgentMobileNumberDate", OfferRoutes::taken);
        server.route("GetPromotionDetailReportByFilter", OfferRoutes::summary);
        server.route("GetPromotionSummary", OfferRoutes::details);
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
     * The amount a payment moves when it names a promotion (lTransactions IsPromotionApplicable "1", PromoCodeId the
     * promotion's id or code): a promotion of the receiver running today with the amount within its minimum..maximum
     * payable takes its value off (amountType 0: that many kyats, 1: that percent of the amount); else the amount.
     */
    static double payable(JsonObject tx, Store store, String receiver, double amount) {
        String id = Conventions.field(tx, "PromoCodeId");
        if (!"1".equals(Conventions.field(tx, "IsPromotionApplicable")) || id.isEmpty()) {
            return amount;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        synchronized (store) {
            for (JsonObject promotion : store.promotions) {
                String start = Conventions.field(promotion, "promotionStartDate");
                String end = Conventions.field(promotion, "promotionExpiryDate");
                String min = Conventions.field(promotion, "minimumPayableAmount");
                String max = Conventions.field(promotion, "maximumPayableAmount");
                double value = Conventions.number(Conventions.field(promotion, "value"));
                if ((id.equals(Conventions.field(promotion, "promotionId")) || id.equals(Conventions.field(promotion, "promotionCode")))
                        && receiver.equals(Conventions.mobile(Conventions.field(promotion, "mobilenumber")))
                        && start.compareTo(today) <= 0 && end.substring(0, Math.min(10, end.length())).compareTo(today) >= 0
                        && (min.isEmpty() || amount >= Conventions.number(min))
                        && (max.isEmpty() || amount <= Conventions.number(max))) {
                    double off = "1".equals(Conventions.field(promotion, "amountType")) ? Math.round(amount * value) / 100.0 : value;
                    return Math.max(0, amount - off);
                }
            }
        }
        return amount;
    }

    /**
     * After a payment under a promotion moved (PayRoutes): a discounted one is kept in the promotion's "Uses"
     * (PayerNumber, BillAmount = the amount asked, NetAmount = the amount moved, Date yyyy-MM-dd, TransactionId).
     */
    static void used(JsonObject tx, Store store, Store.Transaction done) {
        double bill = Conventions.number(Conventions.field(tx, "Amount"));
        String id = Conventions.field(tx, "PromoCodeId");
        if (done.amount >= bill || id.isEmpty()) {
            return;
        }
        synchronized (store) {
            for (JsonObject promotion : store.promotions) {
                if (id.equals(Conventions.field(promotion, "promotionId")) || id.equals(Conventions.field(promotion, "promotionCode"))) {
                    if (!promotion.has("Uses")) {
                        promotion.add("Uses", new JsonArray());
                    }
                    JsonObject use = new JsonObject();
                    use.addProperty("PayerNumber", done.source);
                    use.addProperty("BillAmount", bill);
                    use.addProperty("NetAmount", done.amount);
                    use.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(done.time)));
                    use.addProperty("TransactionId", done.id);
                    promotion.getAsJsonArray("Uses").add(use);
                    return;
                }
            }
        }
    }

    /**
     * GetPromotionDetailReportByFilter (POST {MobileNumber, PromotionId, FromDate, ToDate, ...}): Code 200 and Data the
     * totals of the promotion's uses by that account dated FromDate..ToDate (either order, yyyy-MM-dd): count, bill,
     * discount, discount percent of the bill, net; Code 306 for a number without wallet.
     */
    static StubServer.Reply summary(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        String mobile = Conventions.field(body, "MobileNumber");
        if (store.account(mobile) == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        int count = 0;
        double bill = 0, net = 0;
        for (JsonObject use : uses(store, body)) {
            count++;
            bill += use.get("BillAmount").getAsDouble();
            net += use.get("NetAmount").getAsDouble();
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("totalTransactionCount", String.valueOf(count));
        totals.addProperty("totalBillAmount", Conventions.amount(bill));
        totals.addProperty("totalDiscountAmount", Conventions.amount(bill - net));
        totals.addProperty("totalDiscountPercentage", Conventions.amount(bill == 0 ? 0 : Math.round((bill - net) * 10000 / bill) / 100.0));
        totals.addProperty("totalNetAmount", Conventions.amount(net));
        totals.addProperty("totalSaleQty", "0");
        totals.addProperty("totalFreeQty", "0");
        totals.addProperty("advanceMerchantCount", "0");
        return Conventions.envelope(200, "Success", totals);
    }

    /** The uses of the promotion PromotionId by MobileNumber dated FromDate..ToDate (either order, yyyy-MM-dd). */
    private static List<JsonObject> uses(Store store, JsonObject body) {
        String mobile = Conventions.field(body, "MobileNumber");
        String id = Conventions.field(body, "PromotionId");
        String a = Conventions.field(body, "FromDate"), b = Conventions.field(body, "ToDate");
        String from = a.compareTo(b) <= 0 ? a : b, to = a.compareTo(b) <= 0 ? b : a;
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonObject promotion : store.promotions) {
                if (id.equals(Conventions.field(promotion, "promotionId")) && promotion.has("Uses")) {
                    for (JsonElement e : promotion.getAsJsonArray("Uses")) {
                        JsonObject use = e.getAsJsonObject();
                        String date = Conventions.field(use, "Date");
                        if (mobile.equals(Conventions.field(use, "PayerNumber"))
                                && (from.isEmpty() || date.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                                && (to.isEmpty() || date.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)) {
                            found.add(use);
                        }
                    }
                }
            }
        }
        return found;
    }

    /**
     * GetPromotionSummary (POST {MobileNumber, PromotionId, FromDate, ToDate, ...}): Code 200 and Data the uses that
     * GetPromotionDetailReportByFilter totals, one row each in OfferDetailsNewModel's keys: the payer and its name,
     * the promotion, the merchant and its place, the payment's id and time (yyyy-MM-dd'T'HH:mm:ss.SSS), bill, discount
     * and net amount; Code 306 for a number without wallet.
     */
    static StubServer.Reply details(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account payer = store.account(Conventions.field(body, "MobileNumber"));
        if (payer == null) {
            return Conventions.envelope(306, "Mobile number is not registered", null);
        }
        JsonObject promotion = null;
        for (JsonObject p : store.promotions) {
            if (Conventions.field(body, "PromotionId").equals(Conventions.field(p, "promotionId"))) {
                promotion = p;
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject use : uses(store, body)) {
            Store.Account merchant = store.account(Conventions.mobile(Conventions.field(promotion, "mobilenumber")));
            Store.Transaction paid = store.transaction(Conventions.field(use, "TransactionId"));
            double bill = use.get("BillAmount").getAsDouble(), net = use.get("NetAmount").getAsDouble();
            JsonObject row = Conventions.object("promotionId", Conventions.field(promotion, "promotionId"),
                    "promotionCode", Conventions.field(promotion, "promotionCode"),
                    "promotionName", Conventions.field(promotion, "promotionName"),
                    "promotionType", Conventions.field(promotion, "promotionType"),
                    "paymentType", Conventions.field(promotion, "paymentType"),
                    "prmotionUsedMobileNumber", payer.mobile, "prmotionUsedCustomerName", payer.name,
                    "prmotionDestinationMobileNumber", merchant.mobile,
                    "advanceMerchantNumber", merchant.mobile, "advanceMerchantName", merchant.name,
                    "lattitude", String.valueOf(merchant.latitude), "longitude", String.valueOf(merchant.longitude),
                    "parentTransactionId", paid.id,
                    "transactionTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date(paid.time)),
                    "totalBillAmount", bill, "totalDiscountAmount", bill - net, "totalNetAmount", net);
            rows.add(row);
        }
        return Conventions.envelope(200, "Success", rows);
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
