/*
 * Presenter for a cash-in/cash-out and nearby-merchant screen: it fetches lists over the network,
 * sorts, filters and searches them locally, and pushes the results to a CashView. Cash lists take
 * two steps: loadCashInOutData posts a token request tagged 111, the token reply reaches
 * requestSuccess, and fetchMerchantList then enqueues a Retrofit call chosen by the static
 * currentOperation. Retrofit replies come back through onResponse, which reads the request code
 * from the call's "position" header and reuses requestSuccess, so the code numbers tie each reply
 * to its handling. Nearby merchants use code 34, and resolveLocation fills the location text and
 * division/township codes that reportLocation hands to the view.
 */
package garteto;

import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.NearByMerchantDto;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOutList;
import com.melvivia.digitalkyats.model.nearbymerchant.NearByMerchant;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearbyPresenter extends BaseCrashHandler implements RequestCallback, Callback {

    private CashView view;
    /**
     * Set only by loadCashInOutData; until then requestFailure and requestInternetIssue show
     * nothing.
     */
    private Context appContext;
    /**
     * Holds only the latest single-category cash call, because each fetchMerchantList overwrites
     * it, so release cancels only that one.
     */
    Call<List<CashInCashOut>> listCall ;
    /**
     * Latest combined call for codes 123 and 124, whose reply holds agent, bank and office lists
     * together.
     */
    Call<CashInCashOutList> allListCall ;
    String space=" ";
    String divisionName="",townshipName="",cityName="";
    /**
     * accessToken comes from the caller of loadCashInOutData and is sent as an extra argument on
     * every list call; locationText keeps its last value between location callbacks.
     */
    private String accessToken,locationText="";
    /**
     * Built from CrashActivity.getInstance() when the presenter is created; it stores the
     * coordinates that reportLocation reads back.
     */
    public AppPreferences sessionPrefs = new AppPreferences(CrashActivity.getInstance());
    /**
     * Reused by the category filter and by search: each clears it first, and the same list object
     * is handed to the view every time, so its contents change under the view on the next filter
     * or search.
     */
    private ArrayList<CashInCashOut> filteredCashInOutList = new ArrayList<>();
    private ArrayList<NearByMerchant> filteredMerchantList = new ArrayList<>();
    /**
     * Filled only by the English location callback; reportLocation passes them on as they are, so
     * they stay null until that callback has run.
     */
    String divisionCode,townshipCode;
    /**
     * Static, so all instances share it; it must name an operation before the token reply for code
     * 111 arrives, because fetchMerchantList switches on it and a switch on a null String throws
     * NullPointerException. A value matching no case sends no list request.
     */
    public static String currentOperation;

    public NearbyPresenter(CashView view, CrashActivity activity) {

        super(activity);
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void initialize() {

        view.showNoData();
    }

    @Override
    public void release() {

        if (listCall != null) {
            listCall.cancel();
        }

        if (allListCall != null) {
            allListCall.cancel();
        }
    }

    /**
     * Parses the coordinate strings with Double.parseDouble (a non-numeric string throws
     * NumberFormatException) and asks LocationFinder for the address; the listener has a Burmese
     * and an English callback, each acting only on its own side of the countryCode check.
     */
    public void resolveLocation(final String latValue, final String lngValue, Context context) {

        LocationFinder.getInstance().withContext(context).findNear(Double.parseDouble(latValue), Double.parseDouble(lngValue),new LocalizedAddressListener() {
            @Override
            public void onLocationBurmese(String adminArea, String subThoroughfare, String subLocality, String thoroughfare, Address address, String countryCode) {

                // Only when countryCode equals "my", ignoring case, is the text rebuilt and the
                // coordinates saved; otherwise reportLocation below still runs with whatever
                // locationText held before, initially empty.
                if(countryCode.equalsIgnoreCase("my") == true) {
                    // Joins adminArea (when present), subLocality, a fixed literal and
                    // subThoroughfare with "-" markers, then appends "@" and the trimmed
                    // subLocality; a null subLocality throws at trim.
                    locationText = (adminArea != null ? adminArea + "-" : "")+ subLocality + " \u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039-" + subThoroughfare+"@"+subLocality.trim();
                    // Every "-", both the added markers and any inside the address parts, becomes
                    // the separator literal.
                    locationText = locationText.replace("-"," ၊ ");
                    sessionPrefs.saveLocation(latValue, lngValue);
                }
                // Font conversion runs on the trimmed text; township is null, so reportLocation
                // uses this text as the township.
                reportLocation(FontConverter.convertToZawgyi(locationText.trim()),null);
            }

            @Override
            public void onLocationEnglish(String adminArea, String subThoroughfare, String subLocality, String thoroughfare, Address address, String countryCode)
            {
                // Runs only for codes other than "my"; it never calls reportLocation, but sets the
                // codes and the text that a later reportLocation uses.
                if(!countryCode.equalsIgnoreCase("my")) {

                    // Division comes from subThoroughfare with "Region" or "region" renamed, e.g.
                    // "Yangon Region" becomes "Yangon Division"; township comes from subLocality.
                    divisionName = subThoroughfare.replace("Region", "Division").replace("region", "Division");
                    divisionName = divisionName.replace("ေဒသ", "တိုင္းေဒသ");
                    townshipName = subLocality;

                    // Both lookups use the renamed division text: the division code by prefix, the
                    // township code by the township/division pair.
                    divisionCode = LocationRepository.getInstance().findCityByPrefix(divisionName);
                    townshipCode = LocationRepository.getInstance().findTownShipValueByPair(townshipName, divisionName);

                    sessionPrefs.saveLocation(latValue, lngValue);

                    // Example: adminArea null, subLocality " Hlaing " and subThoroughfare "Yangon
                    // Region" give "Hlaing Township, Yangon Region@Hlaing"; when adminArea is
                    // present it is put first, followed by ", ".
                    locationText = (adminArea != null ? adminArea + ", " : "") + subLocality.trim() + " Township, " + subThoroughfare.trim() + "@" + subLocality.trim();

                    if(locationText.equalsIgnoreCase(",  Township, ")){
                        locationText = "";
                    }
                }
            }
        });
    }

    /**
     * First step of the cash-list flow: remembers the context and token, then posts a
     * password-grant token request tagged 111 to the cash base URL; its reply reaches
     * requestSuccess, which calls fetchMerchantList.
     */
    public void loadCashInOutData(Context context, String aToken) {

        view.showError();

        appContext = context;
        accessToken=aToken;
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(context, this);
        Map<String, String> map = new HashMap<>();
        map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
        // The password value comes from AppUtils2.hmacSha1Hex over two ApiUrls constants.
        map.put(AppConstants2.PasswordKey, AppUtils2.hmacSha1Hex(ApiUrls.CASH_TOKEN_DATA, ApiUrls.CASH_TOKEN_KEY));
        networkRequestSender.postMapWithPrefix(111,map,ApiUrls.CASH_BASE_URL);
    }

    /**
     * Copies the list so the caller's order is untouched, sorts the copy by id (0 keeps input
     * order; 1 and 2 max amount descending and ascending; 3 and 4 name ascending and descending; 5
     * and 6 minimum fee descending and ascending) and shows it with showCashOut. Collections.sort
     * is stable, so ties keep input order, and an id outside 0 to 6 shows an empty list.
     */
    public void sortCashInOut(int sortTypeId,ArrayList<CashInCashOut> cashInOutList){

        ArrayList<CashInCashOut> sortedCashInOut = new ArrayList<>();

        if(sortTypeId==0){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
        }else if(sortTypeId==1){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new MaxAmountDescComparator());
        }else if(sortTypeId==2){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new MaxAmountAscComparator());
        }else if(sortTypeId==3){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new NameAscComparator());
        }else if(sortTypeId==4){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new NameDescComparator());
        }else if(sortTypeId==5){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new MinFeeDescComparator());
        }else if(sortTypeId==6){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new MinFeeAscComparator());
        }
        view.showCashOut(sortedCashInOut);
    }

    /**
     * Same id scheme as sortCashInOut, applied to merchants and shown through showNearbyMerchants;
     * an id outside 0 to 6 shows an empty list.
     */
    public void sortNearByMerchants(int sortTypeId,ArrayList<NearByMerchant> cashInOutList){

        ArrayList<NearByMerchant> sortedCashInOut = new ArrayList<>();

        if(sortTypeId==0){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
        }else if(sortTypeId==1){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new MaxAmountDescComparator());
        }else if(sortTypeId==2){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new MaxAmountAscComparator());
        }else if(sortTypeId==3){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new NameAscComparator());
        }else if(sortTypeId==4){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new NameDescComparator());
        }else if(sortTypeId==5){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new MinFeeDescComparator());
        }else if(sortTypeId==6){
            sortedCashInOut.clear();
            sortedCashInOut.addAll(cashInOutList);
            Collections.sort(sortedCashInOut, new MinFeeAscComparator());
        }
        view.showNearbyMerchants(sortedCashInOut);
    }

    /**
     * These comparators take Object so one class serves both item types. The type is read from
     * first, and second is cast to the same type, so a list must not mix item types.
     */
    class MaxAmountAscComparator implements Comparator<Object> {
        private MaxAmountAscComparator() {}

        @Override
        public int compare(Object first, Object second) {
            if (first instanceof CashInCashOut){
                CashInCashOut c1 = (CashInCashOut) first;
                CashInCashOut c2 = (CashInCashOut) second;
                // Double.compare puts smaller max amounts first, e.g. 2000 before 5000; a null
                // setting throws NullPointerException.
                return Double.compare(c1.getSetting().getMaxAmount(), c2.getSetting().getMaxAmount());
            }else if (first instanceof NearByMerchant){

            }
            return 0;
        }

    }

    /**
     * Same comparison with the arguments swapped, so larger max amounts come first, e.g. 5000
     * before 2000.
     */
    class MaxAmountDescComparator implements Comparator<Object> {
        private MaxAmountDescComparator() {}

        @Override
        public int compare(Object first, Object second) {
            if (first instanceof CashInCashOut){
                CashInCashOut c1 = (CashInCashOut) first;
                CashInCashOut c2 = (CashInCashOut) second;
                return Double.compare(c2.getSetting().getMaxAmount(), c1.getSetting().getMaxAmount());
            }else if (first instanceof NearByMerchant){

            }
            return 0;
        }

    }

    /**
     * Fees are compared after intValue, which drops fractions: 1.5 and 1.9 both become 1 and count
     * as equal, so they keep input order under the stable sort. Swapped arguments put higher fees
     * first.
     */
    class MinFeeDescComparator implements Comparator<Object> {
        private MinFeeDescComparator() {}

        @Override
        public int compare(Object first, Object second) {
            if (first instanceof CashInCashOut){
                CashInCashOut c1 = (CashInCashOut) first;
                CashInCashOut c2 = (CashInCashOut) second;
                return Double.compare(c2.getMinimumFee().intValue(), c1.getMinimumFee().intValue());
            }else if (first instanceof NearByMerchant){

            }
            return 0;
        }

    }

    /**
     * Same integer-fee comparison as the descending form, with lower fees first.
     */
    class MinFeeAscComparator implements Comparator<Object> {
        private MinFeeAscComparator() {}

        @Override
        public int compare(Object first, Object second) {
            if (first instanceof CashInCashOut){
                CashInCashOut c1 = (CashInCashOut) first;
                CashInCashOut c2 = (CashInCashOut) second;
                return Double.compare(c1.getMinimumFee().intValue(), c2.getMinimumFee().intValue());
            }else if (first instanceof NearByMerchant){

            }
            return 0;
        }

    }

    /**
     * String.compareTo orders by UTF-16 code units, so uppercase letters sort before lowercase
     * ones: "Zeta" comes before "alpha". A null business name throws.
     */
    class NameAscComparator implements Comparator<Object> {
        private NameAscComparator() {}

        @Override
        public int compare(Object first, Object second) {
            if (first instanceof CashInCashOut){
                CashInCashOut c1 = (CashInCashOut) first;
                CashInCashOut c2 = (CashInCashOut) second;
                return c1.getBusinessName().compareTo(c2.getBusinessName());
            }else if (first instanceof NearByMerchant){
                NearByMerchant c1 = (NearByMerchant) first;
                NearByMerchant c2 = (NearByMerchant) second;
                return c1.getBusinessName().compareTo(c2.getBusinessName());
            }
            return 0;
        }

    }

    /**
     * Arguments are swapped relative to NameAscComparator, so names run from highest to lowest
     * code unit.
     */
    class NameDescComparator implements Comparator<Object> {
        private NameDescComparator() {}

        @Override
        public int compare(Object first, Object second) {
            if (first instanceof CashInCashOut){
                CashInCashOut c1 = (CashInCashOut) first;
                CashInCashOut c2 = (CashInCashOut) second;
                return c2.getBusinessName().compareTo(c1.getBusinessName());
            }else if (first instanceof NearByMerchant){
                NearByMerchant c1 = (NearByMerchant) first;
                NearByMerchant c2 = (NearByMerchant) second;
                return c2.getBusinessName().compareTo(c1.getBusinessName());
            }
            return 0;
        }

    }

    /**
     * Keeps items whose businessCatType equals the category, ignoring case. An empty category
     * shows every item, a null list does nothing and a null category throws at isEmpty. The type
     * values are set in requestSuccess (office, agent or bank), so this matches lists that passed
     * through there.
     */
    public void filterCashInOutByCategory(String category, ArrayList<CashInCashOut> cashInOutList){

        if(cashInOutList!=null){

            filteredCashInOutList.clear();

            if(category.isEmpty()){
                filteredCashInOutList.addAll(cashInOutList);
            }else{
                category = category.toLowerCase();
                for(CashInCashOut cashInOut : cashInOutList){
                    if(cashInOut.getBusinessCatType()!=null && cashInOut.getBusinessCatType().toLowerCase().equalsIgnoreCase(category)){
                        filteredCashInOutList.add(cashInOut);
                    }
                }
            }
            view.showPendingCashOut(filteredCashInOutList);
        }
    }

    /**
     * Same rule applied to the merchant's business type name, with results going to
     * showNearbyList; getBusinessCategory and getBusinessType must return non-null, because only
     * the name is checked.
     */
    public void filterNearByByCategory(String category, ArrayList<NearByMerchant> merchantList){

        if(merchantList!=null){

            filteredMerchantList.clear();

            if(category.isEmpty()){
                filteredMerchantList.addAll(merchantList);
            }else{
                category = category.toLowerCase();
                for(NearByMerchant merchantItem : merchantList){
                    if(merchantItem.getBusinessCategory().getBusinessType().getName()!=null && merchantItem.getBusinessCategory().getBusinessType().getName().toLowerCase().
                            equalsIgnoreCase(category)){
                        filteredMerchantList.add(merchantItem);
                    }
                }
            }
            view.showNearbyList(filteredMerchantList);

        }
    }

    /**
     * Case-insensitive substring search over seven text fields; an item is kept when any field
     * contains the key. A key that TextValidator.isValid rejects shows the full list.
     */
    public void searchCashInOut(String searchKey,ArrayList<CashInCashOut> cashInOutList){

        if(cashInOutList!=null){
            filteredCashInOutList.clear();
            if(TextValidator.isValid(searchKey) == false){
                filteredCashInOutList.addAll(cashInOutList);
            }else{

                searchKey = searchKey.toLowerCase();
                for(CashInCashOut cashInOutItem : cashInOutList){
                    // && binds tighter than ||, so each null check guards only its own field; e.g.
                    // the key "bank" matches the business name "City Bank" even when the category
                    // type is null.
                    if(cashInOutItem.getBusinessCatType()!=null && cashInOutItem.getBusinessCatType().toLowerCase().contains(searchKey) ||
                            cashInOutItem.getBusinessName()!=null && cashInOutItem.getBusinessName().toLowerCase().contains(searchKey) ||
                            cashInOutItem.getContactPersonName()!=null && cashInOutItem.getContactPersonName().toLowerCase().contains(searchKey) ||
                            cashInOutItem.getBusinessNameBurmese()!=null && cashInOutItem.getBusinessNameBurmese().toLowerCase().contains(searchKey) ||
                            cashInOutItem.getContactNumberBurmese()!=null && cashInOutItem.getContactNumberBurmese().toLowerCase().contains(searchKey) ||
                            cashInOutItem.getBusinessCategory()!=null && cashInOutItem.getBusinessCategory().toLowerCase().contains(searchKey) ||
                            cashInOutItem.getBusinessCategoryBurmese()!=null && cashInOutItem.getBusinessCategoryBurmese().toLowerCase().contains(searchKey)){
                        filteredCashInOutList.add(cashInOutItem);
                    }
                }
            }
            view.showPendingCashOut(filteredCashInOutList);
        }

    }

    /**
     * Resets the view, reads the search criteria from the bundle, builds the request map and sends
     * it tagged 34: as a POST with device identity fields when isVal is false, or as a PUT
     * otherwise.
     */
    public void requestNearbyMerchants(Context context, Bundle bundle) {

        view.showError();
        view.showRetry();
        view.showEmpty();

        String lat = bundle.getString("Lat");
        String longitude = bundle.getString("Long");
        String cellID = bundle.getString("CellID");
        String businessName = bundle.getString("businessTxt");
        String businessCategory = bundle.getString("category");
        String businessType = bundle.getString("subCategory");
        String cityName = bundle.getString("city");
        String townshipName = bundle.getString("township");
        String divisionName = bundle.getString("division");
        String phoneno = bundle.getString("phoneno");
        // Bundle.getBoolean and getDouble return false and 0.0 for absent keys, so missing keys
        // mean not an agent, not validated and distance 0.
        Boolean isagent = bundle.getBoolean("isAgent");
        Boolean is_val = bundle.getBoolean("isVal");
        Double distance = bundle.getDouble("distance");
        // -1 means no paging; otherwise lastindex is ten past it, e.g. startindex 20 gives
        // lastindex 30.
        int startindex=bundle.getInt("startindex",-1);
        // Distance is sent as a whole number: 2.6 rounds to 3 and 2.4 to 2.
        long disValue = Math.round(distance);
        int lastindex= startindex+10;

        Map<String, String> map = new HashMap<>();
        map.put("Lat", nullToEmpty(lat));
        map.put("Long", nullToEmpty(longitude));
        map.put("CellID", nullToEmpty(cellID));
        map.put("NearDistance", disValue + "");
        map.put("ShopName", nullToEmpty(businessName));
        map.put("BusinessType", nullToEmpty(businessType));
        map.put("BusinessCategory", nullToEmpty(businessCategory));
        map.put("PhoneNumber", nullToEmpty(phoneno));
        map.put("City", nullToEmpty(cityName));
        map.put("Township", nullToEmpty(townshipName));
        map.put("Division", nullToEmpty(divisionName));
        map.put("IsAgent", String.valueOf(isagent));
        if(startindex!=-1) {
            map.put("startindex", String.valueOf(startindex));
            map.put("lastindex", String.valueOf(lastindex));
        }

        if (is_val == false) {
            // MobileNumber comes from saved preferences, SimId and MsId from DbHelper, OsType is
            // fixed at "0" and Otp holds the device id.
            map.put("MobileNumber", AppPreferences.getInstance().getString("MOBILENO", ""));
            map.put("SimId", DbHelper.getInstance().getSimId());
            map.put("MsId", DbHelper.getInstance().getCustomerId());
            map.put("OsType", "0");
            map.put("Otp", nullToEmpty(AppUtils2.getDeviceId(context)));
            String requestUrl = ApiUrls.NEARBY_BASE_URL + ApiUrls.NEARBY_PATH + map;
            NetworkRequestSender requestSender = new NetworkRequestSender(context, this);
            requestSender.postMapRequest(map,34);

        } else {
            String requestUrl = ApiUrls.NEARBY_BASE_URL + ApiUrls.NEARBY_VALIDATED_PATH + map;
            NetworkRequestSender requestSender = new NetworkRequestSender(context, this);
            requestSender.putMapRequest(map,34);
        }
    }

    @Override
    public <T> void requestSuccess(int operation_code, T object) {



        view.hideProgress();

        if (object != null) {

            switch (operation_code) {
                case 34:

                    // Code 34: the merchant reply's results string and its numeric code, as text,
                    // go to showResult.
                    NearByMerchantDto merchantListResponse = (NearByMerchantDto) object;
                    int code = merchantListResponse.getCode();
                    String message = merchantListResponse.getMessage();
                    String responseJson = merchantListResponse.getResults();

                    view.showLoading();
                    view.showResult(responseJson, String.valueOf(code));
                    break;
                // Code 111 is the token reply; which list is requested next depends on
                // currentOperation.
                case 111:
                    fetchMerchantList(object);
                    break;
                // Codes 117 and 120 are office lists: each item is tagged OfficeType so that
                // category filtering can match it.
                case 117:
                    List<CashInCashOut> cashOutList = (List<CashInCashOut>) object;
                    if(cashOutList.size()>0){
                        for(int i=0; i<cashOutList.size(); i++){
                            cashOutList.get(i).setBusinessCatType(AppConstants2.OfficeType);
                        }
                    }

                    view.showCashIn(cashOutList);
                    break;
                case 120:
                    List<CashInCashOut> cashInCashOutList = (List<CashInCashOut>) object;
                    if(cashInCashOutList.size()>0){
                        for(int i=0; i<cashInCashOutList.size(); i++){
                            cashInCashOutList.get(i).setBusinessCatType(AppConstants2.OfficeType);
                        }
                    }
                    view.showCashIn(cashInCashOutList);
                    break;
                // Codes 118 and 121 tag their items AgentTypeAlt.
                case 118:
                    List<CashInCashOut> cashOutList2 = (List<CashInCashOut>) object;
                    if(cashOutList2.size()>0){
                        for(int i=0; i<cashOutList2.size(); i++){
                            cashOutList2.get(i).setBusinessCatType(AppConstants2.AgentTypeAlt);
                        }
                    }

                    view.showCashIn(cashOutList2);
                    break;
                case 121:
                    List<CashInCashOut> cashInCashOutList2 = (List<CashInCashOut>) object;
                    if(cashInCashOutList2.size()>0){
                        for(int i=0; i<cashInCashOutList2.size(); i++){
                            cashInCashOutList2.get(i).setBusinessCatType(AppConstants2.AgentTypeAlt);
                        }
                    }
                    view.showCashIn(cashInCashOutList2);
                    break;
                // Codes 119 and 122 tag their items BankType.
                case 119:
                    List<CashInCashOut> cashOutList3 = (List<CashInCashOut>) object;
                    if(cashOutList3.size()>0){
                        for(int i=0; i<cashOutList3.size(); i++){
                            cashOutList3.get(i).setBusinessCatType(AppConstants2.BankType);
                        }
                    }

                    view.showCashIn(cashOutList3);
                    break;
                case 122:
                    List<CashInCashOut> cashInCashOutList3 = (List<CashInCashOut>) object;
                    if(cashInCashOutList3.size()>0){
                        for(int i=0; i<cashInCashOutList3.size(); i++){
                            cashInCashOutList3.get(i).setBusinessCatType(AppConstants2.BankType);
                        }
                    }

                    view.showCashIn(cashInCashOutList3);
                    break;
                // Codes 123 and 124 carry all three lists in one reply; each list is tagged like
                // its single-list code, and they are joined agents first, then banks, then
                // offices. Each getter must return a list, because size is called on each one.
                case 123:
                case 124:
                    List<CashInCashOut> cashInCashOutAll = new ArrayList<>();
                    CashInCashOutList all = (CashInCashOutList) object;
                    List<CashInCashOut> agentList = all.getAgentList();
                    List<CashInCashOut> bankList = all.getBankList();
                    List<CashInCashOut> okOfficeList = all.getOkOfficeList();
                    if(agentList.size()>0){
                        for(int i=0; i<agentList.size(); i++){
                            agentList.get(i).setBusinessCatType(AppConstants2.AgentTypeAlt);
                        }
                        cashInCashOutAll.addAll(agentList);
                    }
                    if(bankList.size()>0){
                        for(int i=0; i<bankList.size(); i++){
                            bankList.get(i).setBusinessCatType(AppConstants2.BankType);
                        }
                        cashInCashOutAll.addAll(bankList);
                    }
                    if(okOfficeList.size()>0){
                        for(int i=0; i<okOfficeList.size(); i++){
                            okOfficeList.get(i).setBusinessCatType(AppConstants2.OfficeType);
                        }
                        cashInCashOutAll.addAll(okOfficeList);
                    }
                    view.showCashIn(cashInCashOutAll);
                    break;
            }
        }
    }

    private String nullToEmpty(String input) {
        // TextUtils.isEmpty is true for null and for "", so both become ""; any other string
        // passes through unchanged.
        return TextUtils.isEmpty(input) ? "" : input;
    }

    /**
     * Township falls back to city, then to ""; the view also gets the saved coordinates, the
     * building number and the codes set by the English location callback. Nothing is shown when
     * view is null.
     */
    public void reportLocation(String city, String township) {
        if(township == null){
            township = city;
        }
        if(township == null){
            township = "";
        }
        String longi = sessionPrefs.getLongitude();
        String lati = sessionPrefs.getLatitude();
        String buildingNo = sessionPrefs.getBuildingNo();
        if(view != null)
            view.showDetails(lati,buildingNo,township,divisionCode,townshipCode,longi);
    }

    /**
     * Builds the authorization value "tokenType accessToken" from the token reply's text, e.g.
     * type "Bearer" and token "abc" give "Bearer abc", then enqueues the list call chosen by
     * currentOperation with this presenter as the Retrofit callback.
     */
    private  <T>void fetchMerchantList(T object) {

        String accessTokenWrap = ApiJsonHelper.getStringOrEmpty(object.toString(),AppConstants2.TokenType)+" "+ApiJsonHelper.getStringOrEmpty(object.toString(),AppConstants2.AccessToken);

        ApiService apiForEb = RetrofitClients.getClient(ApiUrls.CASH_BASE_URL).create(ApiService.class);
        // cashIn maps to 117, 118 and 119 and cashOut to 120, 121 and 122 for office, agents and
        // bank counter; the two _all keys use the combined call with 123 or 124.
        switch (currentOperation){

            case "cashIn_ok$_office":
                listCall = apiForEb.getCashInCashOutListByUrl(117,accessTokenWrap,accessToken);
                listCall.enqueue(this);
                break;
            case "cashOut_ok$_office":
                listCall = apiForEb.getCashInCashOutListByUrl(120,accessTokenWrap,accessToken);
                listCall.enqueue(this);
                break;
            case "cashIn_ok$_agents":
                listCall = apiForEb.getCashInCashOutListByUrl(118,accessTokenWrap,accessToken);
                listCall.enqueue(this);
                break;
            case "cashOut_ok$_agents":
                listCall = apiForEb.getCashInCashOutListByUrl(121,accessTokenWrap,accessToken);
                listCall.enqueue(this);
                break;
            case "cashIn_ok$_bankCounter":
                listCall = apiForEb.getCashInCashOutListByUrl(119,accessTokenWrap,accessToken);
                listCall.enqueue(this);
                break;
            case "cashOut_ok$_bankCounter":
                listCall = apiForEb.getCashInCashOutListByUrl(122,accessTokenWrap,accessToken);
                listCall.enqueue(this);
                break;
            case "cashIn_ok$_all":
                allListCall = apiForEb.getCashInCashOutPageByUrl(123,accessTokenWrap,accessToken);
                allListCall.enqueue(this);
                break;
            case "cashOut_ok$_all":
                allListCall = apiForEb.getCashInCashOutPageByUrl(124,accessTokenWrap,accessToken);
                allListCall.enqueue(this);
                break;
        }
    }

    @Override
    public <T> void requestFailure(int operation_code, T object) {

        if (view != null && appContext != null) {
            view.onError2(appContext.getString(R.string.somthing_worng_msg));
        }
    }

    @Override
    public void requestInternetIssue(int operation_code) {

        if (view != null) {
            if (appContext != null) {
                view.onSuccess(appContext.getString(R.string.opps_msg));
            }
        }

    }

    @Override
    public void onResponse(Call call, Response response) {

        // the request code travels in the "position" header
        if(response.code()==200 || response.code()==201) {

            // Code 321 passes on the Set-Cookie header instead of the body.
            if(Integer.parseInt(call.request().header("position").replaceAll(" ",""))==321){
                String cookies = response.headers().get("Set-Cookie");
                requestSuccess(Integer.parseInt(call.request().header("position").replaceAll(" ","")), cookies);
            }
            else {
                requestSuccess(Integer.parseInt(call.request().header("position").replaceAll(" ", "")), response.body());
            }

        }
        else {
            requestFailure(Integer.parseInt(call.request().header("position").replaceAll(" ","")), response);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {

        if (call.isCanceled()) {
            Log.e("NearbyPresenter", "request was cancelled");
        } else {
            t.printStackTrace();
            requestInternetIssue(Integer.parseInt(call.request().header("position").replaceAll(" ","")));
        }
    }

}
