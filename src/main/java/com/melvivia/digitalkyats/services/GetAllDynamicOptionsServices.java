/*
 * Refreshes the home menu data when its stored due time has passed. onStartCommand briefly enters
 * the foreground on Android O and later, then checkMenuRefresh reads the
 * "Home_Dynamic_Menu_Retrieve_new" timestamp. When no timestamp is stored or it is due, and both
 * ids are present, fetchDynamicMenu posts buildMenuParams and stores the returned data under
 * "homemenudata". updateRetrieveTime moves the due time 7 days ahead after a success and 1 day
 * ahead after any error. Each path ends with stopSelf.
 */
package com.melvivia.digitalkyats.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.PaymentNotifier;
import garteto.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllDynamicOptionsServices extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        checkMenuRefresh();
        return START_STICKY;
    }

    private void startForegroundNotification() {
        try {
            // startForeground is followed at once by stopForeground(true), which removes the
            // notification again; any exception is printed, so the refresh check below still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = PaymentNotifier.getInstance().buildNotification(this);
                startForeground(100, notification);
                stopForeground(true);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void checkMenuRefresh() {
        // shouldRefresh starts true only when no due time has been stored yet.
        boolean shouldRefresh = AppPreferences.getInstance().getValue("Home_Dynamic_Menu_Retrieve_new", "").equals("");
        if (!AppPreferences.getInstance().getValue("Home_Dynamic_Menu_Retrieve_new", "").equals("")) {
            Date currentDate = AppUtils2.getLocalDate();
            Date storedDate = DateFormatter.getInstance().parse(
                    AppPreferences.getInstance().getValue("Home_Dynamic_Menu_Retrieve_new", ""),
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS);
            // The stored value is the next due time written by updateRetrieveTime; a positive
            // result from compareDates(current, stored) turns refresh on, while zero or a negative
            // result leaves it false.
            int comparison = AppUtils2.compareDates(currentDate, storedDate);
            if (comparison >= 0) {
                shouldRefresh = comparison > 0;
            }
        }

        if (shouldRefresh) {
            // Even when a refresh is due, an empty SIM or customer id stops the service without
            // writing a new due time.
            if (DbHelper.getInstance().getSimId().equals("") ||
                    DbHelper.getInstance().getCustomerId().equals("")) {
                stopSelf();
                return;
            }
            fetchDynamicMenu();
            return;
        }
        stopSelf();
    }

    /**
     * MobileNumber defaults to "" when "MOBILENO" is unset; OsType, Otp and Resolution are sent as
     * fixed strings.
     */
    private Map<String, String> buildMenuParams() {
        Map<String, String> params = new HashMap<>();
        params.put("MobileNumber", AppPreferences.getInstance().getValue("MOBILENO", ""));
        params.put("SimId", DbHelper.getInstance().getSimId());
        params.put("MsId", DbHelper.getInstance().getCustomerId());
        params.put("OsType", "0");
        params.put("Otp", "0");
        params.put("Resolution", "xxhdpi");
        return params;
    }

    private void fetchDynamicMenu() {
        // When offline, the service stops without writing a due time, so the next start checks
        // again straight away.
        if (AppUtils2.isNetworkConnected(getApplicationContext())) {
            ApiService api = RetrofitClients.getClient(ApiUrls.DEFAULT_URL).create(ApiService.class);
            Call<CommomResponse> call = api.getMenuDetails(70, buildMenuParams());
            call.enqueue(new Callback<CommomResponse>() {
                @Override
                public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                    try {
                        // A failed HTTP status and a wrapper code other than the string "200" are
                        // handled alike, with a one-day retry.
                        if (getApplicationContext() == null || response.code() != 200) {
                            updateRetrieveTime(1);
                            stopSelf();
                            return;
                        }
                        CommomResponse menuData = response.body();
                        if (menuData == null || !menuData.getCode().equals("200")) {
                            updateRetrieveTime(1);
                            stopSelf();
                            return;
                        }
                        // The menu payload is stored as returned by getData, with no parsing here.
                        AppPreferences.getInstance().putValue("homemenudata", menuData.getData());
                        // A successful fetch schedules the next one 7 days ahead, while the error
                        // paths use 1 day so that failures are retried sooner.
                        updateRetrieveTime(7);
                        stopSelf();
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateRetrieveTime(1);
                        stopSelf();
                    }
                }

                @Override
                public void onFailure(Call<CommomResponse> call, Throwable t) {
                    updateRetrieveTime(1);
                    stopSelf();
                }
            });
        } else {
            stopSelf();
        }
    }

    /**
     * addDays(days) is formatted with the same OUTPUT_YYYY_MM_DD_HHMMSS type that checkMenuRefresh
     * uses to parse the value, so the stored string can be read back.
     */
    private void updateRetrieveTime(int days) {
        AppPreferences.getInstance().putValue("Home_Dynamic_Menu_Retrieve_new",
                DateFormatter.getInstance().format(AppUtils2.addDays(days), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
