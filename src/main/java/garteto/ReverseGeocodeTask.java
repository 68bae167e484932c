/*
 * Geocodes one request twice in the background, once with the en locale and once with my, and
 * hands both results to a LocalizedAddressListener on the main thread. The request arrives as an
 * Intent through setIntent, with lat, lan, a search string, the caller's locale and a default
 * label. Each geocode call builds a result Intent holding road, city, state and a combined address
 * name. It uses the default label when offline or when nothing usable is found. onPostExecute
 * dispatches the English result first, and dispatchResult drops results once the task is cancelled
 * or has no callback.
 */
package garteto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ReverseGeocodeTask extends AsyncTask<Void, Void, HashMap<String, Intent>> {

    private Intent intent;
    /**
     * The caller's language, passed to both listener methods and used as the locale of the empty
     * address.
     */
    private String activeLocale = "";
    private String defaultName = "";
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private boolean showProgress;
    private LocalizedAddressListener callback;

    ReverseGeocodeTask(Context context) {
        this.context = context;
    }

    public void setShowProgress(boolean showProgress){
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading toast appears only when progress is enabled and the context is an Activity.
        if(showProgress) {
            if (context instanceof Activity) {
                ((Activity)context).runOnUiThread( () -> showLoading());
            }
        }

    }

    private void showLoading(){
        AppUtils2.showCustomToastString(context,"",true);
    }

    @Override
    protected HashMap<String, Intent> doInBackground(Void... voids) {

        // Both calls use the same coordinates and search text; onPostExecute reads the result map
        // by the keys en and my.
        HashMap<String, Intent> responses = new HashMap<>();

        // Missing coordinate extras are read as 0.0.
        Intent eResult = geocode(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lan", 0.0),
                intent.getStringExtra("search"), "en");
        Intent mResult = geocode(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lan", 0.0),
                intent.getStringExtra("search"), "my");

        responses.put("en", eResult);
        responses.put("my", mResult);

        return responses;
    }

    @Override
    protected void onPostExecute(HashMap<String, Intent> result) {
        super.onPostExecute(result);
        // The progress dialog is dismissed whether or not progress was enabled.
        AppUtils2.dismissProgressDialog();
        dispatchResult(result.get("en"));
        dispatchResult(result.get("my"));
    }

    /**
     * Must be called before execute, because doInBackground reads the stored intent and
     * emptyAddress uses activeLocale.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
        activeLocale = intent.getStringExtra("activeLocale");
        defaultName = intent.getStringExtra("default");
    }

    /**
     * Returns an Intent holding a data map (road, city, state, oldName), an Address and the locale
     * used. Otherwise it asks the platform Geocoder for up to five results, by coordinates when
     * the search text is empty and by name otherwise. It then builds the address string in the
     * style of the locale. An exception inside the try keeps whatever fields were gathered and
     * falls through to the final packing.
     */
    private Intent geocode(double latitude, double longitude, String searchLocation, String locale) {

        String road = "";
        String village = "";
        String district = "";
        String fullAddress = "";
        Intent intent = new Intent();
        // Pre-filled with empty strings, so every key is present even on the offline path.
        HashMap<String, String> newIntent = new HashMap<>();
        newIntent.put("road", "");
        newIntent.put("city", "");
        newIntent.put("state", "");
        newIntent.put("oldName", "");
        // Starts as the XXXX-filled address, which is returned when geocoding yields no results.
        Address mAddress = emptyAddress();
        try {

            if (!AppUtils2.isNetworkConnected(context)) {
                newIntent.put("oldName", defaultName);
                intent.putExtra("data", newIntent);
                intent.putExtra("address", mAddress);
                intent.putExtra("activeLocale", locale);
                return intent;
            }

            Geocoder geo = new Geocoder(context, new Locale(locale));
            List<Address> addresses;

            if (searchLocation.isEmpty()) {
                addresses = geo.getFromLocation(latitude, longitude, 5);
            } else {
                addresses = geo.getFromLocationName(searchLocation, 5);
            }

            // A null or empty list skips parsing, leaving road, village and district empty, so
            // oldName becomes the default label.
            if (addresses != null && addresses.size() > 0) {

                // index ends at the first address whose text contains Township or the escaped
                // marker. If none does, village stays empty.
                int index = -1;
                try{
                    boolean foundSuccess = false;
                    for (Address address : addresses) {
                        ++index;

                        // deep check for Township in Address Obj
                        if (address.toString().trim().contains("Township") ||
                                address.toString().trim().contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a")) {
                            foundSuccess = true;
                            break;
                        }

                    }
                    // try to get Township from deep structured Address Obj
                    village = !foundSuccess ? "" : pickLocality(addresses.get(index)).trim();
                }catch (Exception ignored){

                }


                // now pick road from address; a single result gives the road of that result
                try {
                    // With two or more results, the second one, not the first, supplies the road,
                    // the district and the returned Address.
                    if (addresses.size() > 1) {
                        mAddress = addresses.get(1);
                        road = pickRoad(mAddress);
                    } else {
                        // A single result gives the road of its only address.
                        mAddress = addresses.get(0);
                        road = pickRoad(mAddress);
                    }
                } catch (Exception ignored) {
                    road = pickRoad(mAddress);
                    mAddress = addresses.get(0);
                }

                // The township name, with both markers removed, is stored in the address's url
                // field and read back into village, so the returned Address carries it there.
                // Example: Dagon Township becomes Dagon.
                mAddress.setUrl(village.trim().replace("Township", "").replace("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a", "").trim());
                // The district comes from the admin area, or else from the sub-admin area, or else
                // it is empty.
                district = pickState(mAddress);
                village = mAddress.getUrl().trim();
            }

            // combine address
            if (locale.equalsIgnoreCase("my")) {

                String pFix = village.trim();
                // A suffix is appended only when the converted name does not contain the marker and
                // village is not empty. Which form is used depends on the "lang" preference.
                if(!FontConverter.convertToZawgyi(pFix).contains("\u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039")&&!village.isEmpty()){
                    if( AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                        village = village + " \u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039";
                    }else {
                        village = village + " \u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a";
                    }

                }
                // Parts are joined with hyphens before conversion, and the words Region and region
                // are removed from the district without trimming.
                fullAddress = FontConverter.convertToZawgyi((road != null ? (road + "-") : "") + village + "-" +
                        district.replace("Region", "").replace("region", ""));

            } else {

                String suffix = village.trim();
                // Township is appended only when it is absent and village is non-empty. Example:
                // road Main Road, village Dagon and district Yangon Region give Main Road, Dagon
                // Township, Yangon.
                if (suffix.contains("Township") || village.isEmpty()) {

                } else
                    village = village + " Township";

                fullAddress = (road != null ? (road + ", ") : "") + village + ", " +
                        district.replace("Region", "").replace("region", "").trim();
            }

        } catch (Exception ignore) {

        }

        // In Burmese addresses every hyphen becomes the separator, including hyphens inside
        // names.
        if (locale.equalsIgnoreCase("my")) {
            fullAddress = fullAddress.replace("-", " \u104a ");
        }
        // The empty-parts test is needed because the Burmese branch builds a string of two hyphens
        // from empty parts, so fullAddress alone would not be empty.
        String oldAddressName = (fullAddress.isEmpty() || (road.isEmpty() && village.isEmpty() && district.isEmpty()))
                ? defaultName : fullAddress;

        // city receives the region from pickState, and state receives the township name.
        newIntent.put("road", road);
        newIntent.put("city", district);
        newIntent.put("state", village);
        newIntent.put("oldName", oldAddressName);

        intent.putExtra("data", newIntent);
        intent.putExtra("address", mAddress);
        intent.putExtra("activeLocale", locale);

        return intent;
    }

    /**
     * Checks feature name, admin area, sub-admin area, locality, sub-locality, premises, postal
     * code, phone and url in that order. It returns the first one that contains Township or the
     * escaped marker, or an empty string when none does.
     */
    private String pickLocality(Address address) {
        if (AppUtils2.toSafeString(address.getFeatureName()).contains("Township") ||
                AppUtils2.toSafeString(address.getFeatureName()).contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a") ) {
            return address.getFeatureName();
        } else
        if (AppUtils2.toSafeString(address.getAdminArea()).contains("Township") ||
                AppUtils2.toSafeString(address.getAdminArea()).contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a") ) {
            return address.getAdminArea();
        } else if (AppUtils2.toSafeString(address.getSubAdminArea()).contains("Township") ||
                AppUtils2.toSafeString(address.getSubAdminArea()).contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a")) {
            return address.getSubAdminArea();
        } else if (AppUtils2.toSafeString(address.getLocality()).contains("Township") ||
                AppUtils2.toSafeString(address.getLocality()).contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a")  ) {
            return address.getLocality();
        } else if (AppUtils2.toSafeString(address.getSubLocality()).contains("Township") ||
                AppUtils2.toSafeString(address.getSubLocality()).contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a") ) {
            return address.getSubLocality();
        } else if (AppUtils2.toSafeString(address.getPremises()).contains("Township") ||
                AppUtils2.toSafeString(address.getPremises()).contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a") ) {
            return address.getPremises();
        } else if (AppUtils2.toSafeString(address.getPostalCode()).contains("Township")
                || AppUtils2.toSafeString(address.getPostalCode()).contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a")) {
            return address.getPostalCode();
        } else if (AppUtils2.toSafeString(address.getPhone()).contains("Township") ||
                AppUtils2.toSafeString(address.getPhone()).contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a") ) {
            return address.getPhone();
        } else if (AppUtils2.toSafeString(address.getUrl()).contains("Township") ||
                AppUtils2.toSafeString(address.getUrl()).contains("\u1019\u103c\u102d\u102f\u1037\u1014\u101a\u103a") ) {
            return address.getUrl();
        } else {
            return "";
        }
    }

    /**
     * Prefers the admin area, then the sub-admin area, and returns an empty string, never null,
     * when both are missing.
     */
    private String pickState(Address address) {
        if (address.getAdminArea() != null)
            return address.getAdminArea();
        else if (address.getSubAdminArea() != null)
            return address.getSubAdminArea();
        else
            return "";
    }

    /**
     * Uses the feature name as the road, or an empty string when it is missing.
     */
    private String pickRoad(Address address) {
        if (address.getFeatureName() != null)
            return address.getFeatureName();
        else
            return "";
    }

    /**
     * These values are returned unchanged on the offline path and when no result is found, so
     * listeners then receive XXXX in the name fields.
     */
    private Address emptyAddress() {
        Address address = new Address(new Locale(activeLocale));
        //set all default properties and mark it as EMPTY STUB
        address.setLatitude(0);
        address.setLongitude(0);
        address.setAdminArea("XXXX");
        address.setCountryCode("MY");
        address.setFeatureName("XXXX");
        address.setCountryName("Myanmar");
        address.setLocality("XXXX");
        address.setSubAdminArea("XXXX");
        address.setSubLocality("XXXX");
        return address;
    }

    /**
     * LocationFinder sets this to null on a replaced task, so that task's results are dropped.
     */
    void setCallback(LocalizedAddressListener callback) {
        this.callback = callback;
    }

    /**
     * Does nothing after cancellation, without a callback, or when the result has no locale. The
     * result's own locale chooses the listener method, while the caller's activeLocale is passed
     * as the last argument. Any exception, such as a missing data map, is printed and not
     * rethrown.
     */
    private void dispatchResult(Intent result) {
        try {

            if (isCancelled()) return;

            if (callback != null) {
                if (result.getStringExtra("activeLocale") == null) return;

                HashMap<String, String> data = (HashMap<String, String>) result.getSerializableExtra("data");
                Address address = result.getParcelableExtra("address");

                if(!result.getStringExtra("activeLocale").equalsIgnoreCase("my")) {
                    callback.onLocationEnglish(data.get("road"), data.get("city"), data.get("state"),
                            data.get("oldName"), address, activeLocale);
                }
                if(result.getStringExtra("activeLocale").equalsIgnoreCase("my")) {
                    callback.onLocationBurmese(data.get("road"), data.get("city"), data.get("state"),
                            data.get("oldName"), address, activeLocale);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
