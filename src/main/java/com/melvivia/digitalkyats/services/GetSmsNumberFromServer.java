/*
 * A queued background job that runs a chain of asynchronous server calls and blocks its worker
 * thread until the chain ends. onHandleWork creates a CountDownLatch and waits on it, and
 * finishJob is the only place that releases it, so the job stays alive while the Retrofit
 * callbacks run. The chain is fetchSecurityQuestion for the user's own question (skipped when a
 * real one is cached), then checkSecurityQuestion, then fetchSecurityQuestionFromServer for the
 * question list, then fetchSmsSchedule. That last step stores the returned sender numbers, adds
 * any new ones to the device contacts, and calls finishJob. Each step continues the chain on
 * failure, so fetchSmsSchedule and finishJob are reached on every path.
 */
package com.melvivia.digitalkyats.services;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ContactsHelper;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.PhoneNumberFormatter;
import okhttp3.ResponseBody;
import garteto.RetrofitClients;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSmsNumberFromServer extends JobIntentService {

    /**
     * The intent of the job being handled; finishJob reads its "checkQuestionHaveOrNot" extra to
     * decide whether to send a broadcast.
     */
    private Intent pendingIntent;

    /**
     * Set on the worker thread in onHandleWork and read in finishJob from a callback, hence
     * volatile.
     */
    private volatile CountDownLatch jobDone;

    public static void enqueueSmsJob(Context context, Intent work) {
        // JobIntentService needs the same job id, here 1000, for all work of one service class.
        enqueueWork(context, GetSmsNumberFromServer.class, 1000, work);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onHandleWork(Intent intent) {
        this.pendingIntent = intent;
        // A new latch with count 1 for each job, so one finishJob call releases exactly this job's
        // wait.
        CountDownLatch done = new CountDownLatch(1);
        this.jobDone = done;
        // A non-empty cached question that is not the "no question" sentinel means the per-user
        // request can be skipped and the chain starts at checkSecurityQuestion.
        if (!TextUtils.isEmpty(
                AppPreferences.getInstance().getValue("security_question_burmese", ""))
                && !AppPreferences.getInstance().getValue("security_question_burmese", "")
                .equalsIgnoreCase("No Question and answer available for this user")) {
            checkSecurityQuestion();
            // Blocks until finishJob counts the latch down; returning earlier would end the job
            // while the network calls are still pending.
            awaitJob(done);
            return;
        }
        fetchSecurityQuestion();
        awaitJob(done);
    }

    private void awaitJob(CountDownLatch done) {
        try {
            done.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and onHandleWork then returns without waiting any
            // longer.
            Thread.currentThread().interrupt();
        }
    }

    private void fetchSecurityQuestion() {
        // If the user is not marked alive, or the mobile number, SIM id or customer id is empty,
        // the per-user request is skipped but the chain still continues.
        if (!AppPreferences.getInstance().getValue("userAlive", false)
                || AppPreferences.getInstance().getValue("MOBILENO", "").equalsIgnoreCase("")
                || DbHelper.getInstance().getSimId().equals("")
                || DbHelper.getInstance().getCustomerId().equals("")) {
            checkSecurityQuestion();
            return;
        }

        ApiService api = RetrofitClients.getClient(ApiUrls.DEFAULT_URL).create(ApiService.class);
        // The number comes from "MOBILENO_CC" and is converted by PhoneNumberFormatter; the key
        // sent as the last argument is read from the "OTP" preference.
        String mobileNumber = PhoneNumberFormatter.getInstance().toInternationalNumber(
                AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        String simId = DbHelper.getInstance().getSimId();
        String customerId = DbHelper.getInstance().getCustomerId();
        String apiKey = AppPreferences.getInstance().getValue("OTP", "");

        Call<JsonObject> call = api.viewSecurityQuestions(
                6600, mobileNumber, simId, customerId, "0", apiKey);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (ApiJsonHelper.isSuccessResponse(response.body().toString())) {
                        // The Burmese, English and Unicode variants of the question are each read
                        // from the nested JSON and stored under their own preference keys.
                        String questionBurmese = ApiJsonHelper.getNestedJsonValue(
                                response.body().toString(), "QuestionBurmese");
                        AppPreferences.getInstance().putValue("security_question_burmese", questionBurmese);

                        String questionEnglish = ApiJsonHelper.getNestedJsonValue(
                                response.body().toString(), "Question");
                        AppPreferences.getInstance().putValue("security_question_english", questionEnglish);

                        String questionUnicode = ApiJsonHelper.getNestedJsonValue(
                                response.body().toString(), "QuestionBurmeseUniCode");
                        AppPreferences.getInstance().putValue("security_question_Unicode", questionUnicode);
                    } else {
                        String message = ApiJsonHelper.getResponseMessage(response.body().toString());
                        // The sentinel text stored here fails onHandleWork's exact comparison, so
                        // later runs make the per-user request again.
                        if (message.contains("No Question and answer")) {
                            AppPreferences.getInstance().putValue("security_question_english",
                                    "No Question and answer available for this user");
                            AppPreferences.getInstance().putValue("security_question_burmese",
                                    "No Question and answer available for this user");
                        }
                    }
                }
                // The chain continues whether or not the response succeeded.
                checkSecurityQuestion();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                checkSecurityQuestion();
            }
        });
    }

    private void checkSecurityQuestion() {
        // "security_question" holds the whole response body of the list request; when it is
        // non-empty, the list request is skipped.
        if (!AppPreferences.getInstance().getValue("security_question", "").equalsIgnoreCase("")) {
            fetchSmsSchedule();
            return;
        }
        fetchSecurityQuestionFromServer();
    }

    private void fetchSecurityQuestionFromServer() {
        ApiService api = RetrofitClients.getClient(ApiUrls.DEFAULT_URL).create(ApiService.class);
        Call<JsonObject> call = api.getSecurityQuestions();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (ApiJsonHelper.isSuccessResponse(response.body().toString())
                            && ApiJsonHelper.getDataArray(response.body().toString()) != null) {
                        // The body is cached only when it reports success and contains a data
                        // array, so a failed response leaves the key empty and the list is
                        // requested again next time.
                        AppPreferences.getInstance().putValue("security_question", response.body().toString());
                    }
                }
                fetchSmsSchedule();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                fetchSmsSchedule();
            }
        });
    }

    private void fetchSmsSchedule() {
        // The key holds the next due time written by updateSmsScheduleTime; as in the other
        // services, a refresh happens only when nothing is stored or compareDates returns a
        // positive value.
        boolean shouldRefresh = AppPreferences.getInstance().getValue("sms_schedule_validate_new_s", "").equals("");
        if (!AppPreferences.getInstance().getValue("sms_schedule_validate_new_s", "").equals("")) {
            Date currentDate = AppUtils2.getLocalDate();
            Date storedDate = DateFormatter.getInstance().parse(
                    AppPreferences.getInstance().getValue("sms_schedule_validate_new_s", ""),
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS);
            int comparison = AppUtils2.compareDates(currentDate, storedDate);
            if (comparison >= 0) {
                shouldRefresh = comparison > 0;
            }
            Log.i(GetSmsNumberFromServer.class.getName(), " value " + comparison);
        }

        if (shouldRefresh) {
            ApiService api = RetrofitClients.createGsonRetrofit(ApiUrls.SMS_API_URL)
                    .create(ApiService.class);
            Call<ResponseBody> call = api.getMessageReadingMobileNumbers(129);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            byte[] rawBytes = response.body().bytes();
                            // The raw bytes are decoded with the platform default charset before
                            // being parsed with org.json.
                            String rawString = new String(rawBytes);
                            JSONObject jsonObject = new JSONObject(rawString);
                            // The success check accepts "Code" as either the integer 200 or the
                            // string "200".
                            boolean isSuccess = (jsonObject.get("Code") instanceof Integer
                                    && jsonObject.getInt("Code") == 200)
                                    || (jsonObject.get("Code") instanceof String
                                    && jsonObject.getString("Code").equals("200"));

                            if (isSuccess && jsonObject.has("Data")) {
                                // The first and last characters of "Data" are cut off, so for
                                // example "[12,34]" becomes "12,34".
                                String dataValue = jsonObject.getString("Data");
                                dataValue = dataValue.substring(1);
                                dataValue = dataValue.substring(0, dataValue.length() - 1);
                                // The stripped string is stored even when empty; contacts are
                                // added only when it is non-empty, splitting it on commas.
                                AppPreferences.getInstance().putValue("sms_sender_address", dataValue);
                                if (!dataValue.equals("")) {
                                    String[] senders = dataValue.split(",");
                                    addContacts(getApplicationContext(), "OK $", senders);
                                }
                                // A successful fetch is not retried for 30 minutes; if the code is
                                // not a success or "Data" is absent, no due time is written and
                                // the next run fetches again.
                                updateSmsScheduleTime(30);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Placed in finally so that the latch is released even when reading or
                        // parsing the body throws.
                        finishJob();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    updateSmsScheduleTime(30);
                    finishJob();
                }
            });
        } else {
            Log.i(GetSmsNumberFromServer.class.getName(), "Try next day");
            finishJob();
        }
    }

    private void finishJob() {
        // The boolean extra is forwarded as a local broadcast whose action has the same name, but
        // only when the job's intent carried it.
        if (pendingIntent != null && pendingIntent.hasExtra("checkQuestionHaveOrNot")) {
            Intent localIntent = new Intent("checkQuestionHaveOrNot");
            localIntent.putExtra("checkQuestionHaveOrNot",
                    pendingIntent.getBooleanExtra("checkQuestionHaveOrNot", false));
            LocalBroadcastManager.getInstance(GetSmsNumberFromServer.this).sendBroadcast(localIntent);
        }
        // countDown comes last, after the broadcast and stopSelf, and is what lets onHandleWork
        // return.
        stopSelf();
        CountDownLatch done = jobDone;
        if (done != null) {
            done.countDown();
        }
    }

    private void addContacts(Context context, String accountName, String[] contactPhoneNumbers) {
        // The app logo is attached as the contact photo only when it decodes to a non-null bitmap.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ok_round_logo);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // The raw-contact insert is the first operation, so its index is 0, and the back
        // references make every data row attach to the raw contact created in the same batch.
        int rawContactInsertIndex = operations.size();

        // ACCOUNT_TYPE and ACCOUNT_NAME are both null, so the raw contact is not tied to any sync
        // account.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, accountName)
                .build());

        if (largeIcon != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value 75 for this format.
            largeIcon.compress(Bitmap.CompressFormat.PNG, 75, stream);
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray())
                    .build());
        }

        // Only numbers not already stored in the contacts are added
        boolean hasNewNumber = false;
        for (String phoneNumber : contactPhoneNumbers) {
            // If every number already exists, no batch is applied.
            if (ContactsHelper.findContactsByNumber(getContentResolver(), phoneNumber).isEmpty()) {
                hasNewNumber = true;
                operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
            }
        }

        // Returning here discards the raw contact, name and photo operations, so no contact
        // without a phone number is created.
        if (!hasNewNumber) {
            return;
        }

        try {
            // Batch errors are only printed; the caller goes on to update the due time and call
            // finishJob either way.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (OperationApplicationException | RemoteException e) {
            e.printStackTrace();
        }
    }

    private void updateSmsScheduleTime(int minutes) {
        // The next due time is addMinutes(minutes) formatted with the same format type that
        // fetchSmsSchedule parses, e.g. 30 minutes from now after a fetch.
        AppPreferences.getInstance().putValue("sms_schedule_validate_new_s",
                DateFormatter.getInstance().format(AppUtils2.addMinutes(minutes), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
    }
}
