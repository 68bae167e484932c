/*
 * Persists login, user and cash-transfer state in the private SharedPreferences file named CICO,
 * one key per setting. Setters write through PreferencesBase, which commits each value
 * synchronously, while getters read prefs directly and return a default when the key is absent.
 * Integer settings such as login status and user type hold enum ordinals, not names.
 */
package garteto;

import android.content.Context;
import android.content.SharedPreferences;

public class CicoPreferences extends PreferencesBase {
    private static final String TAG = "dpi";

    private final String serverTimeKey = "KEY_SERVER_TIME";
    private final String authTokenKey = "authToken";
    private final String loginStatusKey = "loginStatus";
    private final String loginStatusCicoKey ="loginStatus_cico";
    private final String userIdKey = "userId";
    private final String userTypeKey = "userType";
    private final String userProfileKey = "userProfile";
    private final String agentListKey = "agentList";
    private final String agentAvailabilityKey = "agentAvailability";
    private final String lastSearchRequestKey="lastSearchRequest";
    private final String userPhoneNumberKey="userPhoneNumber";
    private final String transactionRequestIdKey="transactionRequestId";
    private final String transactionMasterIdKey="transactionMasterId";
    private final String okMobileNumberKey="okMobilenumber";
    private final String cashInStatusKey ="cash_in_status";
    private final String cashOutStatusKey ="cash_out_status";
    private final String agentTypeKey ="agent_type";
    private final String selectedTransTypeKey="selectedTransType";

    private final String pendingRequestCountKey ="pending_request_count";
    private Context context;
    private SharedPreferences prefs;

    /**
     * Any Context works here, because the file is looked up by name; the context itself is also
     * kept in a field.
     */
    public CicoPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("CICO", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, including the auth token and both transaction ids, and
     * commits synchronously; afterwards each getter returns its default.
     */
    public void clearAll() {
        SharedPreferences.Editor e = prefs.edit();
        e.clear();
        e.commit();
    }

    public void setPendingRequestCount(int transRequest) {
        putInt(pendingRequestCountKey, transRequest);
    }

    /**
     * Returns 0 when no count has been stored.
     */
    public int getPendingRequestCount() {
        return prefs.getInt(pendingRequestCountKey, 0);
    }

    public void setCashInStatus(boolean status) {
        putBoolean(cashInStatusKey, status);
    }

    /**
     * Cash-in and cash-out both default to true, so they read as enabled until explicitly set to
     * false.
     */
    public boolean getCashInStatus() {
        return prefs.getBoolean(cashInStatusKey, true);
    }

    public void setCashOutStatus(boolean status) {
        putBoolean(cashOutStatusKey, status);
    }
    public boolean getCashOutStatus() {
        return prefs.getBoolean(cashOutStatusKey, true);
    }

    public  void setAgentType(String agentType) {
        putString(agentTypeKey, agentType);
    }

    public  String getAgentType() {
        // The agent type is kept as a string and defaults to "0" when unset.
        return prefs.getString(agentTypeKey, "0");
    }

    public void setAuthToken(String token) {
        putString(authTokenKey, token);
    }

    /**
     * Returns an empty string when unset; CashTransactionManager sends this value with every
     * request it makes.
     */
    public String getAuthToken() {
        return prefs.getString(authTokenKey, "");
    }

    public void setLoginStatus(int status) {
        putInt(loginStatusKey, status);
    }

    public int getLoginStatus() {
        // Defaults to the FAILURE ordinal, so a fresh or cleared file reads as a failed login;
        // compare results against LoginStatus ordinals.
        return prefs.getInt(loginStatusKey, AppConstants.LoginStatus.FAILURE.ordinal());
    }

    public void setUserType(int type) {
        putInt(userTypeKey, type);
    }

    public int getUserType() {
        // Defaults to the USER ordinal when no type has been stored.
        return prefs.getInt(userTypeKey, AppConstants.UserType.USER.ordinal());
    }

    public void setUserId(String id) {
        putString(userIdKey, id);
    }

    public String getUserId() {
        return prefs.getString(userIdKey, "");
    }

    public void setUserProfile(String profile) {
        putString(userProfileKey, profile);
    }

    public String getUserProfile() {
        return prefs.getString(userProfileKey, "");
    }

    public void setAgentList(String agentList) {
        putString(agentListKey, agentList);
    }

    public String getAgentList() {
        return prefs.getString(agentListKey, "");
    }

    public void setLastSearchRequest(String lastSearchRequest) {
        putString(lastSearchRequestKey, lastSearchRequest);
    }

    public String getLastSearchRequest() {
        return prefs.getString(lastSearchRequestKey, "");
    }

    public void setAgentAvailability(boolean agentAvailability) {
        putBoolean(agentAvailabilityKey, agentAvailability);
    }

    /**
     * Set when a booking succeeds and reset to an empty string when a cancel succeeds, a poll
     * returns status 1 or a poll gets an HTTP error.
     */
    public void setTransactionRequestId(String id) {
        putString(transactionRequestIdKey, id);
    }

    public String getTransactionRequestId() {
        return prefs.getString(transactionRequestIdKey, "");
    }

    /**
     * Set from a successful poll; reset to an empty string together with the request id on a
     * successful cancel or a status-1 poll.
     */
    public void setTransactionMasterId(String id) {
        putString(transactionMasterIdKey, id);
    }

    public void setUserPhoneNumber(String phoneNumber) {
        putString(userPhoneNumberKey, phoneNumber);
    }

    /**
     * Supplies PreferencesBase with the file that its put helpers write to.
     */
    @Override
    SharedPreferences getPreferences() {
        return prefs;
    }

    public void setSelectedTransType(int selectedTransType) { putInt(selectedTransTypeKey, selectedTransType); }

}
