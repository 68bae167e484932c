package com.melvivia.digitalkyats.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garteto.ApiService;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.LocationHelper;
import garteto.PaymentNotifier;
import garteto.RetrofitClients;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetAllAdvertiseService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On API 26 and later startForeground is called with notification id 100 and the
        // notification is removed at once; stopForeground(true) drops it but does not stop the
        // service.
        showForegroundNotice();
        fetchAdvertiseIfDue();
        // With START_STICKY the system may restart the service with a null intent; onStartCommand
        // ignores the intent, so a restart only repeats the due check.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void showForegroundNotice() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = PaymentNotifier.getInstance()
                        .buildNotification(this);
                startForeground(100, notification);
                stopForeground(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No stored date means fetch now. Otherwise fetch only when today compares strictly after the
     * stored date; equal or earlier stops the service. A missing SIM or MS id also stops it
     * without a request.
     */
    private void fetchAdvertiseIfDue() {
        boolean mightCall = AppPreferences.getInstance().getPref("Home_Dynamic_Advertise_new", "").equals("");
        if (!AppPreferences.getInstance().getPref("Home_Dynamic_Advertise_new", "").equals("")) {
            Date todayDate = AppUtils2.getLocalDate();
            int comparison = AppUtils2.compareDates(todayDate, DateFormatter.getInstance()
                    .parse(AppPreferences.getInstance().getPref("Home_Dynamic_Advertise_new", ""),
                            DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
            if (comparison < 0) {
                mightCall = false;
            } else {
                mightCall = comparison > 0;
            }
        }

        if (mightCall) {
            if (DbHelper.getInstance().getSimId().equals("") || DbHelper.getInstance().getCustomerId().equals("")) {
                stopSelf();
            } else {
                requestAdvertise();
            }
        } else {
            stopSelf();
        }

    }

    private Map<String, String> buildRequestParams() {
        // Without a last known location, 0.0 is sent for both coordinates.
        double lat = 0.0;
        double lng = 0.0;
        LocationHelper sessionState = CrashActivity.getInstance().sessionState;
        if (sessionState == null) {
            sessionState = new LocationHelper();
        }
        Location location = sessionState
                .findLastKnownLocation(getApplicationContext());
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
        Map<String, String> raw = new HashMap<>();
        raw.put("PhoneNumber",
                AppPreferences.getInstance().getPref("MOBILENO", ""));
        raw.put("Latitude", String.valueOf(lat));
        raw.put("Longitude", String.valueOf(lng));
        raw.put("CellId", String.valueOf(AppUtils2.getCellId(getApplicationContext())));
        raw.put("SimId", DbHelper.getInstance().getSimId());
        raw.put("MsId", DbHelper.getInstance().getCustomerId());
        raw.put("OsType", String.valueOf(0));
        return raw;
    }

    private void requestAdvertise() {
        // Offline, no request is made and no date is saved, so the next start checks again.
        if (AppUtils2.isNetworkConnected(getApplicationContext())) {
            Map<String, String> rawBody = buildRequestParams();
            Retrofit retrofit = RetrofitClients.createBfRetrofit();
            ApiService api = retrofit.create(ApiService.class);
            Call<CommonJsonDto> call = api.getAdvertisements(26, rawBody);
            call.enqueue(new Callback<CommonJsonDto>() {
                @Override
                public void onResponse(Call<CommonJsonDto> call,
                                       Response<CommonJsonDto> response) {
                    // Only HTTP 200 is handled. A null body gives code "0" and results "", which
                    // parseAdvertiseResponse skips since the code is not "200".
                    if (response.code() == 200) {
                        CommonJsonDto commonJsonDto =
                                response.body();
                        int code = 0;
                        if (commonJsonDto != null) {
                            code = commonJsonDto.getCode();
                        }
                        String result = "";
                        if (commonJsonDto != null && !TextUtils.isEmpty(commonJsonDto.getResults())) {
                            result = commonJsonDto.getResults();
                        }

                        String resultText;
                        resultText = String.valueOf(result);
                        String strReturnCode = String.valueOf(code);
                        parseAdvertiseResponse(
                                resultText, strReturnCode);
                    } else {
                        stopSelf();
                    }
                }

                @Override
                public void onFailure(Call<CommonJsonDto> call, Throwable t) {
                    t.printStackTrace();
                    // A failed call stores the next due date with offset 1 passed to addDays; a
                    // parsed success uses 2.
                    saveFetchTime(1);
                    stopSelf();
                }
            });
        } else {
            stopSelf();
        }
    }

    private void parseAdvertiseResponse(String result, String returnCode) {
        try {
            if (returnCode.equals("200")) {
                JSONArray jsonArray2 = new JSONArray(result);
                // The table is cleared only when the response holds at least one entry, so an
                // empty list keeps the current ads. After clearing, an id repeated within one
                // response keeps its first entry.
                if (jsonArray2.length() >= 1) {
                    DbHelper.getInstance().clearTable("AdvertisementDetails");
                }
                for (int k = 0; k < jsonArray2.length(); k++) {
                    JSONObject jsonObj2 = jsonArray2.getJSONObject(k);
                    String id = jsonObj2.getString("Id");
                    String path = jsonObj2.getString("ImagePath");
                    String url = jsonObj2.getString("URL");
                    String desc = jsonObj2.getString("Description");
                    String res = jsonObj2.getString("Resolution");
                    String pos = jsonObj2.getString("Position");

                    // Check id exists in database or not. If not, need to save in database
                    if (!DbHelper.getInstance().hasAdvertisement(id)) {
                        // Id not exists in database. So need to store in database
                        DbHelper.getInstance().insertAdvertisement(id, path, url, desc, res, pos);
                    }
                }
                saveFetchTime(2);
                stopSelf();
            } else {
                stopSelf();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Written in the same format fetchAdvertiseIfDue parses; changing one requires changing the
     * other.
     */
    private void saveFetchTime(int i) {
        AppPreferences.getInstance().putPref("Home_Dynamic_Advertise_new",
                (Object) DateFormatter.getInstance()
                        .format(
                                AppUtils2.addDays(i),
                                DateFormatter.DateFormatType
                                        .OUTPUT_YYYY_MM_DD_HHMMSS));
    }

}
