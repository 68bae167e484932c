/*
 * Refreshes the dashboard icons when their stored due time has passed. checkHomeIconsRefresh reads
 * the "HOME_DYNAMIC_SERVER_ICONS" timestamp using the same empty-or-positive-comparison rule as
 * the menu service, and requires both ids to be present. fetchHomeIcons sends the last known
 * latitude and longitude, parses the results into CategoryResponse entries, and hands the icons of
 * the first category to SaveIconsTask. That task writes them through DbHelper on a background
 * thread and stops the service when it finishes. saveHomeIconsTime moves the due time one day
 * ahead on the failure and empty paths as well as on success.
 */
package com.melvivia.digitalkyats.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CategoryResponse;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.LocationHelper;
import garteto.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllHomeIconsService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkHomeIconsRefresh();
        return START_STICKY;
    }

    private void checkHomeIconsRefresh() {
        boolean shouldRefresh = AppPreferences.getInstance().getValue("HOME_DYNAMIC_SERVER_ICONS", "").equals("");
        if (!AppPreferences.getInstance().getValue("HOME_DYNAMIC_SERVER_ICONS", "").equals("")) {
            Date currentDate = AppUtils2.getLocalDate();
            Date storedDate = DateFormatter.getInstance().parse(
                    AppPreferences.getInstance().getValue("HOME_DYNAMIC_SERVER_ICONS", ""),
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS);
            int comparison = AppUtils2.compareDates(currentDate, storedDate);
            if (comparison >= 0) {
                shouldRefresh = comparison > 0;
            }
        }

        if (shouldRefresh) {
            if (DbHelper.getInstance().getSimId().equals("") ||
                    DbHelper.getInstance().getCustomerId().equals("")) {
                stopSelf();
                return;
            }
            fetchHomeIcons();
            return;
        }
        stopSelf();
    }

    private void fetchHomeIcons() {
        // The location helper is taken from CrashActivity's sessionState when it is set; otherwise
        // a fresh LocationHelper is created.
        LocationHelper locationHelper = CrashActivity.getInstance().sessionState;
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
        }
        Location location = locationHelper.findLastKnownLocation(getApplicationContext());
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        if (!AppUtils2.isNetworkConnected(getApplicationContext())) {
            stopSelf();
            return;
        }

        // Coordinates are sent as text from String.valueOf, so a latitude of 16.8 is sent as
        // "16.8".
        JsonObject jsonObject = ApiJsonHelper.buildLocationJson(getApplicationContext(),
                String.valueOf(latitude), String.valueOf(longitude));
        // Uses the long-timeout Retrofit client against MAIN_API_URL, like the bank list service.
        ApiService api = RetrofitClients.createLongTimeoutRetrofit(ApiUrls.MAIN_API_URL)
                .create(ApiService.class);
        Call<CommonJsonDto> call = api.getDashBoardIcons(28, jsonObject);

        call.enqueue(new Callback<CommonJsonDto>() {
            @Override
            public void onResponse(Call<CommonJsonDto> call, Response<CommonJsonDto> response) {
                if (response.code() == 200) {
                    CommonJsonDto responseBody = response.body();
                    if (responseBody != null) {
                        try {
                            if (responseBody.getCode() == 200) {
                                Gson gson = new Gson();
                                // The results are deserialised into an array and copied into an
                                // ArrayList; only element 0's icons are saved, and any further
                                // categories are ignored.
                                CategoryResponse[] categoryArray = gson.fromJson(responseBody.getResults(),
                                        CategoryResponse[].class);
                                ArrayList<CategoryResponse> categories = new ArrayList<>(Arrays.asList(categoryArray));

                                if (categories.size() > 0) {
                                    // The due time is saved before the task starts; here stopSelf
                                    // is left to the task's onPostExecute, so the service keeps
                                    // running while icons are written.
                                    saveHomeIconsTime();
                                    new SaveIconsTask(categories.get(0).getIcons()).execute();
                                } else {
                                    saveHomeIconsTime();
                                    stopSelf();
                                }
                            } else {
                                saveHomeIconsTime();
                                stopSelf();
                            }
                        } catch (Exception e) {
                            saveHomeIconsTime();
                            stopSelf();
                            e.printStackTrace();
                        }
                    }
                } else {
                    saveHomeIconsTime();
                    stopSelf();
                }
            }

            @Override
            public void onFailure(Call<CommonJsonDto> call, Throwable t) {
                saveHomeIconsTime();
                stopSelf();
            }
        });
    }

    private void saveHomeIconsTime() {
        // Always one day ahead, whatever the outcome, unlike the 7-day success interval used for
        // the menu.
        AppPreferences.getInstance().putValue("HOME_DYNAMIC_SERVER_ICONS",
                DateFormatter.getInstance().format(AppUtils2.addDays(1), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * An inner, non-static task, so it can call the enclosing service's stopSelf; the annotation
     * silences the lint warning about holding the service.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveIconsTask extends AsyncTask<Void, Void, Boolean> {

        List<CategoryResponse.IconItem> iconItemList;

        SaveIconsTask(List<CategoryResponse.IconItem> list) {
            this.iconItemList = list;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // For each item, getIcons is called, the item is saved, DbHelper.cachedItems is
                // set to null and getIcons is called again, so the second call runs with the cache
                // field cleared after every save.
                if (iconItemList.size() > 0) {
                    for (int i = 0; i < iconItemList.size(); i++) {
                        DbHelper.getInstance().getIcons();
                        DbHelper.getInstance().saveIcon(iconItemList.get(i));
                        DbHelper.getInstance().cachedItems = null;
                        DbHelper.getInstance().getIcons();
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed and doInBackground returns true regardless, so
                // onPostExecute always runs and the service always stops.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread after the background loop, so the service
            // stops only once all icons have been processed.
            stopSelf();
        }
    }
}
