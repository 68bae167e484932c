/*
 * Asks the base API for shops near a given point and hands the raw reply to the search dialog
 * callbacks. The constructor captures the coordinates, cell id, search radius and business
 * filters. request builds the form map, posts it asynchronously when the network is up, and
 * forwards only a 200 body to SearchDialogCallbacks.notifySearch.
 */
package garteto;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearbyShopRequest {
    private final Context context;
    private final String latitude;
    private final String longitude;
    private final String cellId;
    private final String nearDistance;
    private final String businessCategory;
    private final String businessType;
    /**
     * These three are final and empty, so TownShip, State and City are always sent as empty
     * strings.
     */
    private final String city = "";
    private final String township = "";
    private final String state = "";

    public NearbyShopRequest(Context context, String latitude, String longitude,
                             String cellId, String nearDistance,
                             String businessCategory, String businessType) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cellId = cellId;
        this.nearDistance = nearDistance;
        this.businessCategory = businessCategory;
        this.businessType = businessType;
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("Lat", latitude);
        params.put("Long", longitude);
        params.put("CellID", cellId);
        params.put("NearDistance", nearDistance);
        // ShopName and PhoneNumber are always sent empty; only the constructor values vary between
        // requests.
        params.put("ShopName", "");
        params.put("BusinessType", businessType);
        params.put("BusinessCategory", businessCategory);
        params.put("PhoneNumber", "");
        params.put("TownShip", township);
        params.put("State", state);
        params.put("City", city);
        return params;
    }

    public void request() {
        if (AppUtils2.isNetworkConnected(context)) {
            ApiService api = RetrofitClients.createGsonRetrofit(ApiUrls.baseUrl)
                    .create(ApiService.class);

            api.searchNearbyShops(26, buildParams())
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Non-200 replies are dropped silently and failures are only printed,
                            // so the dialog gets no notification in either case.
                            if (response.code() == 200) {
                                String serstr = new String(response.body().toString());
                                SearchDialogCallbacks.getInstance().notifySearch(serstr);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
        }
    }
}
