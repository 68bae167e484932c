/*
 * Builds the request objects sent to the server from stored preferences, device data and a
 * LoginInfo. Most builders call createLoginInfo, which reads the SIM id, customer id, OTP and
 * mobile number at the moment of the call, so those values must be stored before a request is
 * built. createServiceList and createAgentRequest work as a pair: the first reads the saved
 * service statuses and the second wraps them with the logged-in agent id.
 * createRegistrationRequest gathers location, country code, user type, balance, category and
 * cash-in/out settings into one outlet record.
 */
package garteto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.melvivia.digitalkyats.model.BusinessCategoryModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.List;

public class RequestBuilder {

    /**
     * Returns seven entries in a fixed order, each pairing a service name with the int saved under
     * its preference key. A missing key gives status 0, except for ok_agent_services, whose
     * default is -1.
     */
    public static List<AgentServiceStatus> createServiceList() {
        List<AgentServiceStatus> serviceItems = new ArrayList<>();

        AgentServiceStatus personalDetails = new AgentServiceStatus();
        personalDetails.setName("personal_details");
        personalDetails.setStatus(AppPreferences.getInstance().getInt(AppPreferences.getInstance().personalDetailsKey, 0));
        serviceItems.add(personalDetails);

        AgentServiceStatus businessDetails = new AgentServiceStatus();
        businessDetails.setName("business_details");
        businessDetails.setStatus(AppPreferences.getInstance().getInt(AppPreferences.getInstance().businessDetailsKey, 0));
        serviceItems.add(businessDetails);

        AgentServiceStatus cashIn = new AgentServiceStatus();
        cashIn.setName("cash_in");
        cashIn.setStatus(AppPreferences.getInstance().getInt(AppPreferences.getInstance().cashInKey, 0));
        serviceItems.add(cashIn);

        AgentServiceStatus cashOut = new AgentServiceStatus();
        cashOut.setName("cash_out");
        cashOut.setStatus(AppPreferences.getInstance().getInt(AppPreferences.getInstance().cashOutKey, 0));
        serviceItems.add(cashOut);

        AgentServiceStatus otherServices = new AgentServiceStatus();
        otherServices.setName("other_services");
        otherServices.setStatus(AppPreferences.getInstance().getInt(AppPreferences.getInstance().otherServicesKey, 0));
        serviceItems.add(otherServices);

        AgentServiceStatus okagentServices = new AgentServiceStatus();
        okagentServices.setName("ok_agent_services");
        okagentServices.setStatus(AppPreferences.getInstance().getInt(AppPreferences.getInstance().okAgentServicesKey, -1));
        serviceItems.add(okagentServices);

        AgentServiceStatus businessClosed = new AgentServiceStatus();
        businessClosed.setName("business_closed");
        businessClosed.setStatus(AppPreferences.getInstance().getInt(AppPreferences.getInstance().businessClosedKey, 0));
        serviceItems.add(businessClosed);

        return serviceItems;
    }

    /**
     * Sends the given list unchanged. If no agent id was ever saved, the id is an empty string,
     * not null.
     */
    public static AgentRequest createAgentRequest(List<AgentServiceStatus> serviceItems) {
        AgentRequest request = new AgentRequest();
        request.setAgentId(AppPreferences.getInstance().getString("LOGIN_AGENT_ID", ""));
        request.setServices(serviceItems);
        return request;
    }

    public static AgentLoginRequest createAgentLoginRequest() {
        AgentLoginRequest request = new AgentLoginRequest();
        request.setAgentId(AppPreferences.getInstance().getString("LOGIN_AGENT_ID", ""));
        request.setLoginInfo(createLoginInfo());
        return request;
    }

    /**
     * Uses service type 2 with an inverted status: enabled sends 0 and disabled sends 1.
     */
    public static ServiceStatusRequest createOtpRequest(boolean enabled) {
        ServiceStatusRequest request = new ServiceStatusRequest();
        request.setServiceType(2);
        request.setStatus(enabled ? 0 : 1);
        request.setLoginRequestInfo(createLoginInfo());
        return request;
    }

    /**
     * The int passed in is used as the service type; this request sets no separate status field.
     */
    public static ServiceRequest createStatusRequest(int status) {
        ServiceRequest request = new ServiceRequest();
        request.setServiceType(status);
        request.setMerLoginInfo(createLoginInfo());
        return request;
    }

    /**
     * Asks for the AGENTAUTHLICINFO category using the current login details.
     */
    public static CategoryRequest createAuthLicenceRequest() {
        CategoryRequest request = new CategoryRequest();
        request.setCategoryName("AGENTAUTHLICINFO");
        request.setLogin(createLoginInfo());
        return request;
    }

    /**
     * Takes the personal and address sections from the KYC record. A null kycInfo throws
     * NullPointerException.
     */
    public static RegistrationRequest createAuthRegisterRequest(KycInfo kycInfo) {
        RegistrationRequest request = new RegistrationRequest();
        request.setPersonalDetails(kycInfo.getPersonalInfo());
        request.setLoginUserInfo(createLoginInfo());
        request.setAddressInfo(kycInfo.getAddressInfo());
        return request;
    }

    /**
     * The contact numbers, logo images, YouTube links and address are passed by reference.
     * Holidays and working hours are rebuilt as new objects. The for-each loops throw if either
     * profile list is null.
     */
    public static BusinessRequest createBusinessRequest(BusinessProfile businessProfile) {
        BusinessRequest request = new BusinessRequest();
        request.setBusinessInfo(businessProfile.getBusinessInfo());
        request.setLoginInfo(createLoginInfo());
        request.setContactNumbers(businessProfile.getContactNumbers());

        // Copies only the holiday code and status into each new holiday, so any other holiday
        // fields are left out of the request.
        ArrayList<PublicHoliday> holidays = new ArrayList<>();
        for (PublicHoliday hld : businessProfile.getPublicHolidays()) {
            PublicHoliday phl = new PublicHoliday();
            phl.setHolidayCode(hld.getHolidayCode());
            phl.setStatus(hld.getStatus());
            holidays.add(phl);
        }

        // Copies five fields for each working day: open and close time, name, day code and status.
        ArrayList<WorkingHours> whlArray = new ArrayList<>();
        for (WorkingHours whl : businessProfile.getWorkingDays()) {
            WorkingHours hl = new WorkingHours();
            hl.setOpenTime(whl.getOpenTime());
            hl.setCloseTime(whl.getCloseTime());
            hl.setName(whl.getName());
            hl.setDayCode(whl.getDayCode());
            hl.setStatus(whl.getStatus());
            whlArray.add(hl);
        }

        request.setPublicHolidays(holidays);
        request.setLogoImages(businessProfile.getLogoImages());
        request.setWorkingDaysAndTime(whlArray);
        request.setYouTubeLinks(businessProfile.getYouTubeLinks());
        request.setBusinessAddressInfo(businessProfile.getBusinessAddressInfo());
        return request;
    }

    public static AgentStatusRequest createBusinessUpdateRequest(AgentApplication agentApplication) {
        AgentStatusRequest request = new AgentStatusRequest();
        request.setAttachedAgentFormImgUrl(agentApplication.getAttachedAgentFormImgUrl());
        request.setAgentStatus(agentApplication.getAgentStatus());
        request.setLoginInfo(createLoginInfo());
        return request;
    }

    /**
     * The maximum amount stays 0 when the text is null or empty. Otherwise the thousands
     * separators are removed before parsing, so "1,500,000" becomes 1500000L. Text that is still
     * not a whole number, such as "12.5", makes parseLong throw NumberFormatException.
     */
    public static DeliveryCashInOutRequest createCashServiceRequest(DeliveryServiceInfo mDliServiceInfo, int str) {
        DeliveryCashInOutRequest request = new DeliveryCashInOutRequest();
        DeliveryServiceRequest serviceRequest = new DeliveryServiceRequest();
        serviceRequest.setMaxAmount(0L);
        if (!TextUtils.isEmpty(mDliServiceInfo.getMaxAmount())) {
            serviceRequest.setMaxAmount(Long.parseLong(mDliServiceInfo.getMaxAmount().replace(",", "")));
        }
        serviceRequest.setDeliveryServiceStatus(mDliServiceInfo.getDeliveryServiceStatus());
        serviceRequest.setStatus(mDliServiceInfo.getStatus());
        serviceRequest.setServiceType(str);
        request.setCashInOut(serviceRequest);
        request.setLoginInfo(createLoginInfo());
        return request;
    }

    public static OutletRequest createRegistrationRequest(Context applicationContext) {
        OutletRequest request = new OutletRequest();
        String deviceId = AppUtils2.getDeviceId(applicationContext);
        String latAndLon = AppUtils2.getLatLong(applicationContext);
        // Expects the form "lat,lon" and splits it at the first comma, so "16.8,96.1" gives "16.8"
        // and "96.1". With no comma, indexOf returns -1 and substring(0, -1) throws.
        String latitude = latAndLon.substring(0, latAndLon.indexOf(","));
        String longitude = latAndLon.substring(latAndLon.indexOf(",") + 1);

        String countryCode = AppPreferences.getInstance().getCountryCode(applicationContext);
        // Removes every plus sign, then one leading 00, so both "+95" and "0095" become "95".
        if (countryCode.contains("+")) {
            countryCode = countryCode.replace("+", "");
        }
        if (countryCode.startsWith("00")) {
            countryCode = countryCode.replaceFirst("00", "");
        }

        String type = AppPreferences.getInstance().getString("USER_TYPE_SENDMONEY", "");

        // map the stored user type to its numeric code; unknown types are sent unchanged
        if (type.equalsIgnoreCase("AGENT") || type.equalsIgnoreCase("BANKAG")) {
            type = "1";
        } else if (type.equalsIgnoreCase("MER")) {
            type = "2";
        } else if (type.equalsIgnoreCase("ADVMER")) {
            type = "3";
        } else if (type.equalsIgnoreCase("SUBSBR")) {
            type = "4";
        }

        // The balance is formatted with zero decimals, and any commas in the result are removed to
        // leave a plain number string.
        String balance = AppUtils2.formatAmount(AppPreferences.getInstance().getBalance(applicationContext), 0).replaceAll(",", "");

        request.setCountryCode(countryCode);
        request.setMobileNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
        request.setOkDollarBalance(balance);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setCellId(deviceId);
        request.setOpenAlways(true);

        // Category and subcategory are set only when the lookup found both. getCategoryInfo runs
        // three times here, and each run rebuilds the list from the profile store.
        if (getCategoryInfo(applicationContext).size() > 1) {
            request.setCategory(getCategoryInfo(applicationContext).get(0));
            request.setSubCategory(getCategoryInfo(applicationContext).get(1));
        }

        request.setAppVersion(getAppVersionCode(applicationContext));
        request.setType(type);

        // The cash-in, cash-out and agent-type values come from a separate preferences store, not
        // from AppPreferences.
        CicoPreferences preferences = new CicoPreferences(applicationContext);
        request.setCashIn(preferences.getCashInStatus());
        request.setCashOut(preferences.getCashOutStatus());
        request.setAgentType(preferences.getAgentType());
        return request;
    }

    /**
     * Reads the versionCode of this app's own package through the application context and returns
     * it as a string.
     */
    private static String getAppVersionCode(Context applicationContext) {
        try {
            PackageInfo packageInfo = applicationContext.getApplicationContext().getPackageManager()
                    .getPackageInfo(applicationContext.getApplicationContext().getPackageName(), 0);
            return String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            // fallback version code when the package info can't be read
            return "49";
        }
    }


    /**
     * Returns [main category, first subcategory] for the first stored profile. The list is empty
     * when the profile list is null or empty (get(0) throws and the exception is caught), when the
     * lookup fails, or when either value is missing.
     */
    private static ArrayList<String> getCategoryInfo(Context applicationContext) {
        ArrayList<String> categories = new ArrayList<>();
        try {
            try {
                ArrayList<Profile> profiles = ProfileStore.getInstance(applicationContext).getProfiles();
                if (profiles != null) {
                    BusinessCategoryModel category = new BusinessCategoryModel().findBusinessCategoryAndSubCategory
                            (profiles.get(0).getBusinessCategory(), profiles.get(0).getBusinessType(), applicationContext);
                    if (!TextUtils.isEmpty(category.getMainCategory()) && category.getListOfSubCategory().size() > 0
                            && !TextUtils.isEmpty(category.getListOfSubCategory().get(0))) {
                        // Both indexes are filled together, and only after both values pass the
                        // emptiness checks, so callers see either zero or two entries.
                        categories.add(0, category.getMainCategory());
                        categories.add(1, category.getListOfSubCategory().get(0));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
            // any other failure also returns the list built so far
        }
        return categories;
    }

    /**
     * Builds a new LoginInfo on each call. The device info is one comma-joined string: a literal
     * 0, then SIM serial, device id, manufacturer, model, OS version, network operator, version
     * name and the SIM id again. The context-dependent values use the app context held by
     * CrashActivity, not a passed-in Context.
     */
    public static LoginInfo createLoginInfo() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setSimId(DbHelper.getInstance().getSimId());
        loginInfo.setDeviceInfo("0," + AppUtils2.getSimSerial(CrashActivity.getAppContext()) +
                "," + AppUtils2.getDeviceId(CrashActivity.getAppContext()) +
                "," + AppUtils2.getManufacturer() +
                "," + AppUtils2.getModel() +
                "," + AppUtils2.getOsVersion() +
                "," + AppUtils2.getNetworkOperator(CrashActivity.getAppContext()) +
                "," + AppUtils2.getVersionName(CrashActivity.getAppContext()) +
                "," + DbHelper.getInstance().getSimId());
        // OTP and mobile number fall back to empty strings if they were never saved. App, login
        // and transaction types are fixed at 0.
        loginInfo.setOtp(AppPreferences.getInstance().getString("OTP", ""));
        loginInfo.setAppType(0);
        loginInfo.setCustomerId(DbHelper.getInstance().getCustomerId());
        loginInfo.setLoginType(Integer.valueOf(0));
        loginInfo.setTransactionType(Integer.valueOf(0));
        loginInfo.setMobileNumber(AppPreferences.getInstance().getString("MOBILENO", ""));
        return loginInfo;
    }
}
