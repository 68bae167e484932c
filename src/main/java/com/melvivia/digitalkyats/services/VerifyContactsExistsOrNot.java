package com.melvivia.digitalkyats.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.model.ConstactModel;

import java.util.ArrayList;

import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.ProviderContract;
import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.PaymentNotifier;
import garteto.RetrofitClients;
import garteto.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends up to 1000 unverified contacts to the wallet API, writes the result back to the contacts
 * provider, and stops itself once that finishes or fails.
 */
public class VerifyContactsExistsOrNot extends Service {

    private final String logTag = getClass().getName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before any work so that the service is promoted to the foreground on Android O and
        // later.
        promoteToForeground();
        verifyContacts();
        // START_STICKY lets the system recreate the service after it is killed. Each start runs a
        // fresh pass, and the intent is never read.
        return Service.START_STICKY;
    }
    private void promoteToForeground() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // stopForeground(true) removes the notification straight away, so it is shown only
                // briefly. Any exception is logged and verification still runs.
                startForeground(100, PaymentNotifier.getInstance().buildNotification(this));
                stopForeground(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    class VerifyContactsTask extends AsyncTask<Void, Void, Boolean> {
        String responseBody;
        ArrayList<ConstactModel> contacts;

        public VerifyContactsTask(String responseBody, ArrayList<ConstactModel> contacts) {
            this.responseBody = responseBody;
            this.contacts = contacts;
        }

        @Override
        protected Boolean doInBackground(Void... v) {
            return matchContacts(v);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onVerifyFinished(result);
        }

        /**
         * Every contact in the batch is marked verified, whether or not its number is in the
         * response. Only matched contacts get id "true". Matching ignores case and trims the
         * response entries. On an exception it returns false, and contacts saved before that point
         * stay saved.
         */
        protected Boolean matchContacts(Void[] v) {
            try {
                ArrayList<String> responseModel = ApiJsonHelper.parseStringList(responseBody);
                Log.i(logTag, " constactModels " + contacts.size());
                for (int i = 0; i < contacts.size(); i++) {
                    ConstactModel constactModel = contacts.get(i);
                    for (String phoneNumber : responseModel) {
                        if (contacts.get(i).getMobileNo().equalsIgnoreCase(phoneNumber.trim())) {
                            constactModel.setId("true");
                        }
                    }
                    constactModel.setIsVerified("true");
                    saveVerifiedContact(constactModel);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

        /**
         * Stops the service whether matching succeeded or not.
         */
        protected void onVerifyFinished(Boolean result) {
            super.onPostExecute(result);
            stopSelf();
        }

    }


    private void verifyContacts() {
        Log.i(logTag, " getVerifyContactsDetails " + ContactsRepository.getInstance(getApplicationContext()).getUnverifiedContacts(1000).size());
        if (ContactsRepository.getInstance(getApplicationContext()).getUnverifiedContacts(1000).size() > 0) {
            // Needs both the SIM id and the customer id to be non-empty. Otherwise nothing is
            // uploaded.
            if (DbHelper.getInstance().getSimId().equals("") || DbHelper.getInstance().getCustomerId().equals("")) {
                stopSelf();
            } else {
                uploadContacts(ContactsRepository.getInstance(getApplicationContext()).getUnverifiedContacts(1000));
            }
        } else {
            Log.i(logTag, "All Verified Contact up to date");
            stopSelf();
        }
    }

    private void uploadContacts(final ArrayList<ConstactModel> contacts) {
        JsonObject contactJson = ApiJsonHelper.buildContactsListJson(contacts);

        RetrofitClients.createLongTimeoutRetrofit(ApiUrls.CONTACTS_BASE_URL)
                .create(ApiService.class)
                .multiUpdateContacts(97, contactJson)
                .enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Anything other than HTTP 200 with a success body ends the service and leaves the
                // stored contacts unchanged.
                if (response.code() == 200) {
                    if (response.body() != null && ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                        new VerifyContactsTask(response.body().toString(), contacts).execute();
                    }else {stopSelf();}
                } else {stopSelf();}
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                stopSelf();
            }
        });
    }


    /**
     * Updates the row whose _id matches the model. Every listed column is overwritten with the
     * model's current value.
     */
    private void saveVerifiedContact(final ConstactModel constactModel) {

        final ContentValues values = new ContentValues();
        values.put("_id", constactModel.get_id());
        values.put("name", constactModel.getName());
        values.put("email", constactModel.getEmail());
        values.put("id", constactModel.getId());
        values.put("photourl", constactModel.getPhotoUrl());
        values.put("mobileNumber", constactModel.getMobileNo());
        values.put("isContactUpload", constactModel.getIsContactUpload());
        values.put("vcfUri", constactModel.getVcfUri());
        values.put("IsVerify", constactModel.getIsVerified());

        getContentResolver().update(ProviderContract.ContactsColumns.contentUri, values, "_id = '"
                + values.get("_id") + "'", null);
    }
}
