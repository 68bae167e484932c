/*
 * Decides whether the locally cached bank list needs downloading, fetches it from the server when
 * it does, and then stops itself. onStartCommand calls checkBankData, which gives up when the SIM
 * or customer id is empty, and otherwise calls fetchBankData when the "DataAvailableForBank" flag
 * is false, the list file is missing, or the stored server and local version strings differ. The
 * asynchronous callback passes a successful body to saveBankData, which writes the data part to
 * the file and records the flag and the version. Every path ends in stopSelf.
 */
package com.melvivia.digitalkyats.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.JsonObject;

import java.io.File;

import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.RetrofitClients;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllBankDataService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkBankData();
        // START_STICKY asks the system to recreate the service if it is killed, but each branch
        // below still ends the work with stopSelf.
        return START_STICKY;
    }

    private void checkBankData() {
        // Both ids must be non-empty; if either is missing the service stops before any network
        // call or preference change.
        if (DbHelper.getInstance().getSimId().equals("") ||
                DbHelper.getInstance().getCustomerId().equals("")) {
            stopSelf();
            return;
        }
        if (!AppPreferences.getInstance().getValue("DataAvailableForBank", false)) {
            fetchBankData();
            return;
        }
        // The list lives in the app's private files directory under
        // AppConstants2.BankListMyanmarPath; if that file was deleted, the flag is reset so that
        // it stays consistent with the disk.
        File file = new File(getApplicationContext().getFilesDir().getPath() + "/" + AppConstants2.BankListMyanmarPath);
        if (!file.exists()) {
            AppPreferences.getInstance().putValue("DataAvailableForBank", false);
            fetchBankData();
            return;
        }
        // This service only reads "SMTBServerVersion"; it copies that value into
        // "SMTBLocalVersion" after a save, so a later change to the server value forces a new
        // download.
        String serverVersion = AppPreferences.getInstance().getValue("SMTBServerVersion", "");
        String localVersion = AppPreferences.getInstance().getValue("SMTBLocalVersion", "");
        // Case-insensitive comparison, so "V2" and "v2" count as equal and nothing is fetched;
        // when neither key is stored, both default to "" and the service simply stops.
        if (!serverVersion.equalsIgnoreCase(localVersion)) {
            AppPreferences.getInstance().putValue("DataAvailableForBank", false);
            fetchBankData();
        } else {
            stopSelf();
        }
    }

    private void fetchBankData() {
        ApiService api = RetrofitClients.createLongTimeoutRetrofit(ApiUrls.MAIN_API_URL).create(ApiService.class);
        // Retrofit runs the request asynchronously and delivers the callback later, so
        // checkBankData returns before the data arrives.
        Call<JsonObject> call = api.getBankListWithCount(10012, ApiJsonHelper.buildVersionJson());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    // Anything other than HTTP 200 with a success body stops the service without
                    // touching the flag, so the next start tries again.
                    if (response.body() != null && ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                        saveBankData(response.body().toString());
                    } else {
                        stopSelf();
                    }
                } else {
                    stopSelf();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                stopSelf();
            }
        });
    }

    private void saveBankData(String json) {
        String dataString = ApiJsonHelper.getDataString(json);
        CommonUtils.writeFile(getApplicationContext(), dataString, AppConstants2.BankListMyanmarPath);
        AppPreferences.getInstance().putValue("DataAvailableForBank", true);
        // Setting the local version equal to the server version makes the comparison in
        // checkBankData match on later starts.
        AppPreferences.getInstance().putValue("SMTBLocalVersion",
                AppPreferences.getInstance().getValue("SMTBServerVersion", ""));
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
