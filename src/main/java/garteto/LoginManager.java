/*
 * Signs users in and registers them against the remote API, and reports each outcome to the rest
 * of the app through local broadcasts instead of return values. login and register each enqueue an
 * asynchronous Retrofit call on the client shared through ServiceLocator. Their callbacks run
 * later and turn the response into an ACTION_LOGIN or ACTION_REGISTER intent. That intent carries
 * the ApiResult ordinal under KEY_STATUS and, for some outcomes, text under KEY_DATA. A successful
 * login also rewrites the stored session in CicoPreferences, including the auth token taken from
 * the response headers.
 */
package garteto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestLogin;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.utils.NoNetworkException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LoginManager {
    private static final String TAG = "dpc";
    /**
     * Action names are built from TAG, so this one is dpc.BROADCAST_LOGIN; receivers must register
     * for that exact string with LocalBroadcastManager.
     */
    public static final String ACTION_LOGIN = TAG + ".BROADCAST_LOGIN";
    public static final String ACTION_REGISTER = TAG + ".BROADCAST_REGISTER";
    public static final String ACTION_UNAUTHORIZED = TAG + ".BROADCAST_UNAUTHORIZED";
    private static final String ACTION_DEVICE_ID_REFRESHED = TAG + ".BROADCAST_DEVICE_ID_REFRESHED";
    CicoPreferences session;
    private Context appContext;
    private SharedPreferences prefs;

    public LoginManager(Context context) {
        appContext = context.getApplicationContext();
        session = new CicoPreferences(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * OkHttp header lookup ignores case, so this matches the authToken header name used on
     * requests; a missing header yields an empty string rather than null.
     */
    public static String extractAuthToken(Response response) {

        String authToken = response.headers().get("authtoken");
        if (authToken == null)
            authToken = "";
        return authToken;
    }

    public void setContext(Context context) {
        if (context != null)
            appContext = context.getApplicationContext();
    }

    public void login(String email, String password) {
        // Only a null password changes here: it becomes an empty string, and an empty one stays
        // empty.
        if (password == null || password.isEmpty()) password = "";
        AppPreferences.getInstance();
        // The device registration id is read from AppPreferences and defaults to an empty string
        // when none has been saved, in which case the login goes out with an empty device id.
        String registrationId = AppPreferences.getInstance().getString("reg_id", "");
        Log.e("CICO Login Manager :", "--  getting GCM iD =>   " + registrationId);

        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setDeviceId(registrationId);
        requestLogin.setDeviceType("android");
        requestLogin.setPassword(password);
        requestLogin.setTimeZoneKey(DialogUtils.getTimeZoneId());
        requestLogin.setUsername(email);
        CashTransferApiClient.ApiService apiService = ServiceLocator.getInstance().getApiClient(appContext).getService();
        // The header carries the fixed text token; the session token is taken from this call's
        // response headers on success.
        Call<GenericServerResponse<JsonElement>> call = apiService.loginUser("token", requestLogin);
        call.enqueue(new Callback<GenericServerResponse<JsonElement>>() {

            @Override
            public void onResponse(Call<GenericServerResponse<JsonElement>> call, Response<GenericServerResponse<JsonElement>> response) {
                if (response.isSuccessful()) {
                    final GenericServerResponse<JsonElement> result = response.body();
                    if (result == null) {
                        broadcast(ACTION_LOGIN, AppConstants.ApiResult.FAILURE);
                    } else {
                        // A status of 0 in the body means success; any other value goes to the
                        // status code branch below, even though the HTTP response itself
                        // succeeded.
                        if (result.getStatus() == 0) {
                            if (result.getContent() != null) {
                                try {

                                    // getAsJsonObject throws IllegalStateException when the
                                    // content is not a JSON object, such as an array or a
                                    // primitive; the catch below turns that into a FAILURE
                                    // broadcast before any session field changes.
                                    final UserProfile profile = new Gson().fromJson(result.getContent().getAsJsonObject(), UserProfile.class);

                                    // The session is first reset to empty values with USER type
                                    // and FAILURE login status, then filled from the profile, so
                                    // every field is rewritten from this response.
                                    session.setAuthToken("");
                                    session.setUserId("");
                                    session.setUserType(AppConstants.UserType.USER.ordinal());
                                    session.setLoginStatus(AppConstants.LoginStatus.FAILURE.ordinal());
                                    if (profile.getType() == AppConstants.UserType.AGENT.ordinal()) {
                                        session.setAgentAvailability(false);
                                    }
                                    session.setUserPhoneNumber("");
                                    session.setUserProfile("");
                                    // The token comes from the response headers, not the body, and
                                    // is empty if the server sent none.
                                    session.setAuthToken(extractAuthToken(response));
                                    session.setUserId(profile.getId());
                                    session.setUserType(profile.getType());
                                    session.setAgentType(profile.getAgentType().toString());
                                    session.setLoginStatus(AppConstants.LoginStatus.LOGGED_IN.ordinal());
                                    if (profile.getType() == AppConstants.UserType.AGENT.ordinal()) {
                                        session.setAgentAvailability(profile.isOpen());
                                    }
                                    session.setUserPhoneNumber(profile.getPhoneNumber());
                                    // The raw content JSON is stored, not a re-serialized
                                    // UserProfile, so fields that UserProfile does not map are
                                    // kept.
                                    session.setUserProfile(new Gson().toJson(result.getContent()));
                                    broadcast(ACTION_LOGIN, AppConstants.ApiResult.SUCCESS);
                                } catch (IllegalStateException e) {
                                    broadcast(ACTION_LOGIN, AppConstants.ApiResult.FAILURE);
                                    e.printStackTrace();
                                }
                            } else {
                                broadcast(ACTION_LOGIN, AppConstants.ApiResult.FAILURE);
                            }
                        } else {
                            // A 401 status code is reported with KEY_DATA InvalidUserName; any
                            // other code is sent as its decimal text, for example 500 becomes
                            // "500".
                            if (result.getStatuscode() == 401) {
                                broadcastWithData(ACTION_LOGIN, AppConstants.ApiResult.FAILURE, "InvalidUserName");
                            } else {
                                broadcastWithData(ACTION_LOGIN, AppConstants.ApiResult.FAILURE,
                                        String.valueOf(result.getStatuscode()));
                            }
                        }
                    }
                } else {
                    broadcast(ACTION_LOGIN, AppConstants.ApiResult.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<JsonElement>> call, Throwable t) {
                // A missing network connection is not reported as a login failure
                if (!(t instanceof NoNetworkException)) {
                    broadcast(ACTION_LOGIN, AppConstants.ApiResult.FAILURE);
                }
            }
        });
    }

    public void register(UserProfile userProfile) {

        CashTransferApiClient.ApiService apiService = ServiceLocator.getInstance().getApiClient(appContext).getService();
        Call<GenericServerResponse<UserProfile>> call = apiService.createUser(userProfile);
        call.enqueue(new Callback<GenericServerResponse<UserProfile>>() {

            @Override
            public void onResponse(Call<GenericServerResponse<UserProfile>> call, Response<GenericServerResponse<UserProfile>> response) {
                if (response.isSuccessful()) {
                    GenericServerResponse<UserProfile> result = response.body();
                    // Registration counts as successful only when the body and its content are
                    // present and the status is 0; the created profile is then passed on as JSON
                    // under KEY_DATA.
                    if (result != null && result.getContent() != null) {
                        if (result.getStatus() == 0) {
                            broadcastWithData(ACTION_REGISTER, AppConstants.ApiResult.SUCCESS, new Gson().toJson(result.getContent()));
                        } else {
                            broadcast(ACTION_REGISTER, AppConstants.ApiResult.FAILURE);
                        }
                    } else {
                        broadcast(ACTION_REGISTER, AppConstants.ApiResult.FAILURE);
                    }
                } else {
                    broadcast(ACTION_REGISTER, AppConstants.ApiResult.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<GenericServerResponse<UserProfile>> call, Throwable t) {
                // Transport failures are not broadcast under ACTION_REGISTER; the exception
                // message goes to DialogUtils instead, so register receivers get no reply in this
                // case.
                DialogUtils.sendDataAvailability(appContext, t.getMessage());
            }
        });
    }


    /**
     * Receivers read KEY_STATUS as the ordinal of ApiResult, so reordering that enum changes the
     * numbers they see.
     */
    private void broadcast(String action, AppConstants.ApiResult apiResult) {
        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", apiResult.ordinal());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    private void broadcastWithData(String action, AppConstants.ApiResult apiResult, String response) {
        Intent intent = new Intent(action);
        intent.putExtra("KEY_STATUS", apiResult.ordinal());
        intent.putExtra("KEY_DATA", response);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

}
