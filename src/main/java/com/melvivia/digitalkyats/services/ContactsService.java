package com.melvivia.digitalkyats.services;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.content.PermissionChecker;

import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import garteto.AppPreferences;
import garteto.ContactsRepository;
import androidx.core.app.ActivityCompat;
import garteto.ProviderContract;
import garteto.VcardUtils;

/**
 * Copies device contacts into the app's contacts provider table. The fields contacts and
 * contactValues are rebuilt together by mergeLocalAndServerContacts and stay index-aligned: entry
 * k of one is the row written for entry k of the other, and updateContact depends on that.
 */
public class ContactsService extends JobIntentService {

    private ArrayList<ConstactModel> contacts;
    private ArrayList<ContentValues> contactValues;

    public static void enqueueSync(Context context, Intent intent) {
        // JobIntentService needs the same job id on every enqueue for this class.
        enqueueWork(context, ContactsService.class, 1001, intent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        checkAndSync();
    }

    /**
     * Returns 0 when READ_CONTACTS is denied or the query yields null or throws, so 0 cannot tell
     * "no contacts" from "no access".
     */
    private int getContactCount() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS)
                != PermissionChecker.PERMISSION_GRANTED) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = CrashActivity.getAppContext().getContentResolver()
                    .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                return cursor.getCount();
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    /**
     * Builds one ConstactModel per non-empty phone number of each contact. Returns an empty list
     * without READ_CONTACTS; on an exception the rows gathered so far are returned.
     */
    private ArrayList<ConstactModel> loadPhoneContacts(boolean isUpdateSync) {
        Cursor cursor;
        ArrayList<ConstactModel> contactList = new ArrayList<>();
        ConstactModel i;
        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CONTACTS) != PermissionChecker.PERMISSION_GRANTED) {
            return contactList;
        }
        try {
            String appCode = AppPreferences.getInstance().getCountryCode(CrashActivity.getAppContext());
            ContentResolver cr = CrashActivity.getAppContext().getContentResolver();
            if (!isUpdateSync) {
                String order = ContactsContract.Contacts.DISPLAY_NAME + " DESC ";
                cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, order);
            } else {
                int currentContactCount = getContactCount();
                int storedContactCount = AppPreferences.getInstance().getPhoneContactCount(CrashActivity.getAppContext());
                // Fetch only as many recently updated contacts as the count has changed by
                int size = 0;
                if (storedContactCount > currentContactCount) {
                    size = storedContactCount - currentContactCount;
                }
                if (currentContactCount > storedContactCount) {
                    size = currentContactCount - storedContactCount;
                }
                // Equal counts still fetch five, so edits that leave the count unchanged, such as
                // a renamed contact, are picked up. Example: stored 120 and current 117 gives 3;
                // 117 and 117 gives 5.
                if (currentContactCount == storedContactCount) {
                    size = 5;
                }
                String selection;
                String[] selectionArgs = new String[]{""};
                if (Build.VERSION.SDK_INT >= 18) {
                    long currentTime = System.currentTimeMillis();
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in int before widening to
                    // long; only contacts updated within the last day qualify.
                    long yesterdayTime = currentTime - (24 * 60 * 60 * 1000);
                    selectionArgs[0] = String.valueOf(yesterdayTime);
                    // LIMIT and OFFSET ride on the sort order string, so the provider must pass it
                    // straight into SQL. The last-updated column exists only from API 18, hence
                    // the version check; older devices get the full list.
                    String order = ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " DESC"
                            + " LIMIT " + size + " OFFSET 0";
                    selection = ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " > ? ";
                    cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, selection,
                            selectionArgs, order);
                } else {
                    String order = ContactsContract.Contacts.DISPLAY_NAME + " DESC ";
                    cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, order);
                }
            }
            if (cursor.getCount() > 0) {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        Integer hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        String email = "";
                        Cursor cursorEmail = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        if (cursorEmail != null && cursorEmail.moveToFirst()) {
                            do {
                                email += cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)) + "-";
                            } while (cursorEmail.moveToNext());
                        }
                        if (cursorEmail != null) {
                            if (!cursorEmail.isClosed()) {
                                cursorEmail.close();
                            }
                        }
                        Cursor phoneCursor;
                        if (hasPhone > 0) {
                            phoneCursor = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            if (phoneCursor != null && phoneCursor.moveToFirst()) {
                                // The photo URI is read from the first phone row only and reused
                                // for every number of the contact.
                                String photoUriString = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.PHOTO_URI));
                                do {
                                    String phone = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DATA1));
                                    String key = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.LOOKUP_KEY));
                                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, key);
                                    if (!TextUtils.isEmpty(phone)) {
                                        // Spaces, hyphens and commas are stripped before
                                        // normalization: "+95 9-12,3" becomes "+959123".
                                        if (phone.contains(" ")) {
                                            phone = phone.replaceAll(" ", "");
                                        }
                                        if (phone.contains("-")) {
                                            phone = phone.replaceAll("-", "");
                                        }
                                        if (phone.contains(",")) {
                                            phone = phone.replaceAll(",", "");
                                        }
                                        if (photoUriString == null) {
                                            photoUriString = "";
                                        }
                                        phone = VcardUtils.normalizePhoneNumber(appCode, phone);
                                        i = new ConstactModel();
                                        Pattern p = Pattern.compile("[0-9]");
                                        // An empty or literal "null" name falls back to the
                                        // number; a name equal to the number, starting with a
                                        // digit, or exactly "+" becomes "#", e.g. "24 Hour Shop"
                                        // becomes "#". Because name is reassigned, later numbers
                                        // of the same contact keep the replaced name.
                                        if (name == null || name.equals("null") || name.equals("")) {
                                            name = phone;
                                        }
                                        if (name.equals(phone) || p.matcher(name.substring(0, 1)).matches()
                                                || name.equals("+")) {
                                            name = "#";
                                        }
                                        // Mobile numbers are kept with "+" turned into "00", so
                                        // "+959123" becomes "00959123"; every match in this class
                                        // compares this form.
                                        String tempMobile = phone.replace("+", "00");
                                        i.setName(name);
                                        i.setMobileNo(tempMobile);
                                        i.setEmail(email);
                                        i.setPhotoUrl(photoUriString);
                                        // Flags are the strings "false" and "true", not booleans;
                                        // the merge compares them with equals("true").
                                        i.setId("false");
                                        i.setIsContactUpload("false");
                                        i.setVcfUri(uri.toString());
                                        i.setIsVerified("false");
                                        // Rows with the same name and mobile collapse into the
                                        // later one; its email stays unless empty, in which case
                                        // the earlier email is kept.
                                        if (!contactList.isEmpty()) {
                                            int index = findContactIndex(contactList, name, tempMobile);
                                            if (index != -1) {
                                                if (!email.equals("")) {
                                                    i.setEmail(email);
                                                } else {
                                                    if (!contactList.get(index).getEmail().equals(""))
                                                        i.setEmail(contactList.get(index).getEmail());
                                                }
                                                contactList.set(index, i);
                                            } else {
                                                contactList.add(i);
                                            }
                                        } else {
                                            contactList.add(i);
                                        }
                                    }
                                } while (phoneCursor.moveToNext());
                            }
                            if (phoneCursor != null) {
                                if (!phoneCursor.isClosed()) {
                                    phoneCursor.close();
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                    Log.i(ContactsService.class.getName(), "cursor count  " + cursor.getCount());
                }
                Log.i(ContactsService.class.getName(), "database contacts count  " + contactList.size());
            }
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return contactList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactList;
    }

    /**
     * The result has exactly the size and order of loadLocalContacts; stored rows without a device
     * match are left out. A device row whose mobile equals a stored one is rebuilt: name, email
     * and photo from the device unless empty, vcard URI always from the device, and id, _id,
     * upload and verified flags from the stored row. With several stored matches the last one
     * wins. On an exception the list merged so far is returned.
     */
    public ArrayList<ConstactModel> mergeExistingContacts(ArrayList<ConstactModel> list, ArrayList<ConstactModel> loadLocalContacts) {
        ArrayList<ConstactModel> tempList = new ArrayList<>();
        tempList.addAll(loadLocalContacts);
        ConstactModel constactModel;
        Log.i(ContactsService.class.getName(), " existing contact " + list.size());
        Log.i(ContactsService.class.getName(), " local contact " + loadLocalContacts.size());
        try {
            if (list.size() > 0) {
                for (int s = 0; s < loadLocalContacts.size(); s++) {
                    for (int n = 0; n < list.size(); n++) {
                        if (loadLocalContacts.get(s).getMobileNo().equals(list.get(n).getMobileNo())) {
                            constactModel = new ConstactModel();
                            constactModel.setName(loadLocalContacts.get(s).getName().equalsIgnoreCase("") ?
                                    list.get(n).getName() : loadLocalContacts.get(s).getName());
                            constactModel.setMobileNo(loadLocalContacts.get(s).getMobileNo());
                            constactModel.setEmail(loadLocalContacts.get(s).getEmail().equalsIgnoreCase("") ?
                                    list.get(n).getEmail() : loadLocalContacts.get(s).getEmail());
                            constactModel.setPhotoUrl(loadLocalContacts.get(s).getPhotoUrl().equalsIgnoreCase("") ?
                                    list.get(n).getPhotoUrl() : loadLocalContacts.get(s).getPhotoUrl());
                            constactModel.setId(list.get(n).getId());
                            constactModel.set_id(list.get(n).get_id());
                            constactModel.setIsContactUpload(list.get(n).getIsContactUpload());
                            constactModel.setVcfUri(loadLocalContacts.get(s).getVcfUri());
                            constactModel.setIsVerified(list.get(n).getIsVerified());
                            tempList.set(s, constactModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * Stored rows come first and device rows after, and rows sharing an exact name and mobile
     * collapse into one. For email, photo and vcard URI the later non-empty value wins, otherwise
     * the earlier one is kept. The id, upload and verified flags are sticky: "true" from either
     * side wins, e.g. stored upload "true" with device "false" gives "true". Both fields are reset
     * on every call.
     */
    private ArrayList<ConstactModel> mergeLocalAndServerContacts(ArrayList<ConstactModel> localContacts1, ArrayList<ConstactModel> serverContacts) {
        Log.d(ContactsService.class.getName(), " mergeLocalAndServerContacts  " + localContacts1.size() + " , DB Contacts  " + serverContacts.size());
        ArrayList<ConstactModel> tempList = new ArrayList<>();
        contacts = new ArrayList<>();
        contactValues = new ArrayList<>();
        try {
            tempList.addAll(serverContacts);
            tempList.addAll(localContacts1);
            Log.i(ContactsService.class.getName(), " merge array size " + tempList.size());
            if (!tempList.isEmpty()) {
                for (ConstactModel s : tempList) {
                    ConstactModel i = new ConstactModel();
                    i.setName(s.getName());
                    i.setMobileNo(s.getMobileNo());
                    i.setEmail(s.getEmail());
                    i.setPhotoUrl(s.getPhotoUrl());
                    i.setId(s.getId());
                    i.setIsContactUpload(s.getIsContactUpload());
                    i.setVcfUri(s.getVcfUri());
                    i.setIsVerified(s.getIsVerified());
                    if (!contacts.isEmpty()) {
                        int index = findContactIndex(contacts, s.getName(), s.getMobileNo());
                        if (index != -1) {
                            if (!s.getEmail().equals("")) {
                                i.setEmail(s.getEmail());
                            } else {
                                if (!contacts.get(index).getEmail().equals(""))
                                    i.setEmail(contacts.get(index).getEmail());
                            }
                            if (!s.getPhotoUrl().equals("")) {
                                i.setPhotoUrl(s.getPhotoUrl());
                            } else {
                                if (!contacts.get(index).getPhotoUrl().equals(""))
                                    i.setPhotoUrl(contacts.get(index).getPhotoUrl());
                            }
                            if (!s.getVcfUri().equals("")) {
                                i.setVcfUri(s.getVcfUri());
                            } else {
                                if (!contacts.get(index).getVcfUri().equals(""))
                                    i.setVcfUri(contacts.get(index).getVcfUri());
                            }
                            if (contacts.get(index).getId().equals("true")) {
                                i.setId("true");
                            } else {
                                if (s.getId().equals("true")) {
                                    i.setId("true");
                                } else {
                                    i.setId("false");
                                }
                            }
                            if (s.getIsContactUpload().equals("true")) {
                                i.setIsContactUpload("true");
                            } else {
                                if (contacts.get(index).getIsContactUpload().equals("true")) {
                                    i.setIsContactUpload("true");
                                } else {
                                    i.setIsContactUpload("false");
                                }
                            }
                            if (s.getIsVerified().equals("true")) {
                                i.setIsVerified("true");
                            } else {
                                if (contacts.get(index).getIsVerified().equals("true")) {
                                    i.setIsVerified("true");
                                } else {
                                    i.setIsVerified("false");
                                }
                            }
                            updateContact(i, index);
                        } else {
                            addContact(i);
                        }
                    } else {
                        addContact(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * Keys must match the provider table's column names exactly, including "photourl" and
     * "IsVerify".
     */
    private void addContact(ConstactModel constactModel) {
        contacts.add(constactModel);
        ContentValues values = new ContentValues();
        values.put("name", constactModel.getName());
        values.put("email", constactModel.getEmail());
        values.put("id", constactModel.getId());
        values.put("photourl", constactModel.getPhotoUrl());
        values.put("mobileNumber", constactModel.getMobileNo());
        values.put("isContactUpload", constactModel.getIsContactUpload());
        values.put("vcfUri", constactModel.getVcfUri());
        values.put("IsVerify", constactModel.getIsVerified());
        contactValues.add(values);
    }

    private void updateContact(ConstactModel constactModel, int index) {
        contacts.set(index, constactModel);
        ContentValues values = new ContentValues();
        values.put("name", constactModel.getName());
        values.put("email", constactModel.getEmail());
        values.put("id", constactModel.getId());
        values.put("photourl", constactModel.getPhotoUrl());
        values.put("mobileNumber", constactModel.getMobileNo());
        values.put("isContactUpload", constactModel.getIsContactUpload());
        values.put("vcfUri", constactModel.getVcfUri());
        values.put("IsVerify", constactModel.getIsVerified());
        contactValues.set(index, values);
    }

    /**
     * Exact, case-sensitive match on both name and mobile; returns the last matching index, or -1.
     * Called once per row, so merges grow quadratically with list size.
     */
    private int findContactIndex(ArrayList<ConstactModel> contactList, String name, String phoneNo) {
        int index = -1;
        if (!contactList.isEmpty()) {
            for (int i = 0; i < contactList.size(); i++) {
                if (contactList.get(i).getName().equals(name)
                        && contactList.get(i).getMobileNo().equals(phoneNo)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Before deciding, specific rows are deleted: two keyed by the user's phone with "+" turned
     * into "00" plus fixed suffixes, and two fixed numbers. The keys must match stored values
     * character for character. The repository is queried again afterwards, so if the deletes empty
     * it a full sync follows.
     */
    private void checkAndSync() {
        Log.d(ContactsService.class.getName(), " getDataHelper " +
                ContactsRepository.getInstance(getApplicationContext()).getAllContacts().size());
        Log.d(ContactsService.class.getName(), " getTotalPhoneCursorContact " +
                AppPreferences.getInstance().getPhoneContactCount(CrashActivity.getAppContext()));
        Log.d(ContactsService.class.getName(), " getTotalContactSync " +
                AppPreferences.getInstance().isContactSynced(CrashActivity.getAppContext()));
        Log.d(ContactsService.class.getName(), " getContactCount() " +
                getContactCount());
        if (!ContactsRepository.getInstance(getApplicationContext()).getAllContacts().isEmpty()) {

            ContactsRepository.getInstance(getApplicationContext()).deleteContact(
                    AppPreferences.getInstance().getUserPhone(getApplicationContext()).replaceAll("\\+", "00")
                            + "WalletApp");
            ContactsRepository.getInstance(getApplicationContext()).deleteContact(
                    AppPreferences.getInstance().getUserPhone(getApplicationContext()).replaceAll("\\+", "00")
                            + "\\r\\n0095900000000");
            ContactsRepository.getInstance(getApplicationContext()).deleteContact(
                    "00900000001");
            ContactsRepository.getInstance(getApplicationContext()).deleteContact(
                    "00900000000");
        }
        // Full load (false) when nothing is stored; update load (true) when the device contact
        // count differs from the count saved after the last sync, or no sync has completed yet;
        // otherwise no work is started.
        if (ContactsRepository.getInstance(getApplicationContext()).getAllContacts().isEmpty()) {
            runSync(false);
        } else if (AppPreferences.getInstance().getPhoneContactCount(CrashActivity.getAppContext())
                != getContactCount()) {
            runSync(true);
        } else if (!AppPreferences.getInstance().isContactSynced(CrashActivity.getAppContext())) {
            runSync(true);
        }
    }

    private void runSync(boolean isUpdateSync) {
        SyncTask task = new SyncTask();
        task.saveSyncResult(task.syncContacts(isUpdateSync));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Raw AsyncTask: execute must receive a Boolean[], because doInBackground casts its parameters
     * to one.
     */
    class SyncTask extends AsyncTask {

        /**
         * The provider table is replaced wholesale: delete everything, then bulk insert the merged
         * rows. This happens only when the merge produced rows, so an empty load never wipes the
         * table. Always returns true, even after an exception, so saveSyncResult marks the sync
         * done either way.
         */
        protected Boolean syncContacts(Boolean... params) {
            try {
                // Order matters: device rows first, then stored ids and flags are laid over them
                // by mobile number, then that result is merged with the stored list again by name
                // and number.
                ArrayList<ConstactModel> localContacts = loadPhoneContacts(params[0]);
                ArrayList<ConstactModel> combinedContacts = mergeExistingContacts(ContactsRepository.getInstance(getApplicationContext()).getAllContacts(), localContacts);
                mergeLocalAndServerContacts(combinedContacts, ContactsRepository.getInstance(getApplicationContext()).getAllContacts());
                if (contacts != null && contacts.size() > 0 && contactValues != null && contactValues.size() > 0) {
                    getContentResolver().delete(ProviderContract.ContactsColumns.contentUri, null, null);
                    Log.d(ContactsService.class.getName(), " data " + contacts.size());
                    ContentValues[] valuesArray = new ContentValues[contactValues.size()];
                    valuesArray = contactValues.toArray(valuesArray);
                    getContentResolver().bulkInsert(ProviderContract.ContactsColumns.contentUri, valuesArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return syncContacts((Boolean[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            saveSyncResult((Boolean) result);
        }

        /**
         * Runs after the background load. Stores the device count that
         * checkAndSync compares on the next run.
         */
        protected void saveSyncResult(Boolean result) {
            super.onPostExecute(result);
            Log.d(ContactsService.class.getName(), " Saved In Local Db ");
            AppPreferences.getInstance().setContactSynced(CrashActivity.getAppContext(), true);
            AppPreferences.getInstance().setLocalContactCount(CrashActivity.getAppContext(), contacts.size());
            AppPreferences.getInstance().setPhoneContactCount(CrashActivity.getAppContext(), getContactCount());
        }
    }
}
