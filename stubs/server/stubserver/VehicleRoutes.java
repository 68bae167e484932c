/*
 * Routes of the stand-in server (see StubServer) for the user's vehicles (NewAddCarActivity): the list is read
 * back by GetAuctionGateVehicalHistoryByMobileNumber and replaced, whole, by each AddAuctionGateVehicle post. The
 * vehicle form's lists come from seed "vehicleCatalogue" (categories with their vehicle types, each type's brands and
 * each brand's models).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class VehicleRoutes {

    private VehicleRoutes() {
    }

    static void register(StubServer server) {
        server.route("GetAuctionGateVehicalHistoryByMobileNumber", VehicleRoutes::history);
        server.route("AddAuctionGateVehicle", VehicleRoutes::save);
        server.route("GetAuctionGateCategories", VehicleRoutes::categories);
        server.route("GetVehicleBrandNameByVehicleName", VehicleRoutes::brands);
        server.route("GetVehicleModelByBrandId", VehicleRoutes::models);
    }

    private static JsonArray catalogue() {
        return JsonParser.parseReader(new InputStreamReader(VehicleRoutes.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("vehicleCatalogue");
    }

    /** GET MobileNumber ...: Code 200, Data = the categories (CategoryId, CategoryName(Burmese), VehicleTypes as JSON text); 306 no wallet. */
    static StubServer.Reply categories(StubServer.Request request, Store store) {
        if (store.account(Conventions.value(Conventions.query(request), "MobileNumber")) == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement c : catalogue()) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            JsonArray types = new JsonArray();
            for (JsonElement t : category.getAsJsonArray("VehicleTypes")) {
                JsonObject type = t.getAsJsonObject().deepCopy();
                type.remove("Brands");
                types.add(type);
            }
            category.addProperty("VehicleTypes", types.toString());
            list.add(category);
        }
        return Conventions.envelope(200, "Success", list.toString());
    }

    /** GET MobileNumber, vehicleName: Code 200, Data = that vehicle type's brands [{Id, BrandName}] ([] for an unknown type); 306 no wallet. */
    static StubServer.Reply brands(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        if (store.account(Conventions.value(q, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement c : catalogue()) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("VehicleTypes")) {
                if (t.getAsJsonObject().get("VehicleTypeName").getAsString().equalsIgnoreCase(String.valueOf(Conventions.value(q, "vehicleName")))) {
                    for (JsonElement b : t.getAsJsonObject().getAsJsonArray("Brands")) {
                        list.add(Conventions.object("Id", b.getAsJsonObject().get("Id").getAsString(), "BrandName", b.getAsJsonObject().get("BrandName").getAsString()));
                    }
                }
            }
        }
        return Conventions.envelope(200, "Success", list.toString());
    }

    /** GET MobileNumber, BrandId: Code 200, Data = the brand's models [{Id, ModelName}]; 306 no wallet. */
    static StubServer.Reply models(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        if (store.account(Conventions.value(q, "MobileNumber")) == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement c : catalogue()) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("VehicleTypes")) {
                for (JsonElement b : t.getAsJsonObject().getAsJsonArray("Brands")) {
                    if (b.getAsJsonObject().get("Id").getAsString().equals(Conventions.value(q, "BrandId"))) {
                        list.addAll(b.getAsJsonObject().getAsJsonArray("Models"));
                    }
                }
            }
        }
        return Conventions.envelope(200, "Success", list.toString());
    }

    /** GET MobileNumber (Simid, MSID, OSType, OTP): Code 200, Data = the kept list (JSON text); 306 no wallet. */
    static StubServer.Reply history(StubServer.Request request, Store store) {
        Map<String, String> q = Conventions.query(request);
        Store.Account account = store.account(Conventions.value(q, "MobileNumber"));
        if (account == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        return Conventions.envelope(200, "Success", store.vehicles(account.mobile).toString());
    }

    /**
     * AddCarmodel (MobileNo, Pin = the session token, LicenseNo = the default's label, Vehicles [...]): the list is
     * kept (a vehicle without CreatedDate gets now); Code 200, Msg "Vehicle deleted" when the list got shorter, else
     * "Vehicle saved". 306 no wallet, 929 a token not the account's session, 400 more than 3 vehicles or a vehicle
     * without CarNumber.
     */
    static StubServer.Reply save(StubServer.Request request, Store store) {
        JsonObject body = Conventions.json(request);
        Store.Account account = store.account(Conventions.field(body, "MobileNo"));
        if (account == null) {
            return Conventions.envelope(306, "Invalid Okdollar Account Number", null);
        }
        String pin = Conventions.field(body, "Pin");
        if (pin == null || account.secureToken.isEmpty() || !account.secureToken.equals(pin)) {
            return Conventions.envelope(929, "Session expired", null);
        }
        JsonArray list = body.has("Vehicles") && body.get("Vehicles").isJsonArray() ? body.getAsJsonArray("Vehicles") : new JsonArray();
        if (list.size() > 3) {
            return Conventions.envelope(400, "Only 3 vehicles can be added", null);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        for (JsonElement e : list) {
            JsonObject vehicle = e.getAsJsonObject();
            if (!vehicle.has("CarNumber") || vehicle.get("CarNumber").getAsString().trim().isEmpty()) {
                return Conventions.envelope(400, "Vehicle number missing", null);
            }
            if (!vehicle.has("CreatedDate") || vehicle.get("CreatedDate").isJsonNull() || vehicle.get("CreatedDate").getAsString().isEmpty()) {
                vehicle.addProperty("CreatedDate", now);
            }
        }
        boolean shorter = list.size() < store.vehicles(account.mobile).size();
        store.setVehicles(account.mobile, list);
        return Conventions.envelope(200, shorter ? "Vehicle deleted" : "Vehicle saved", null);
    }
}
