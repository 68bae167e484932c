/*
 * Screen contract for merchant search: filter parameters, reload, progress, geo distance and a raw
 * merchant response.
 */
package garteto;

import com.melvivia.digitalkyats.model.geodistance.GeoDistance;

import java.util.Map;
import okhttp3.ResponseBody;

public interface MerchantView extends MessageView {
    Map<String, String> getFilterParams();

    void loadData();

    void showGeoDistance(GeoDistance geoDistance);

    void showMerchants(ResponseBody body);

    void showProgress9();
}
