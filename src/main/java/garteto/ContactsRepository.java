/*
 * Reads and writes rows of the local Contacts table through a shared DbHelper, turning cursor rows
 * into ConstactModel objects. One static instance is created lazily, and each getInstance call
 * rebinds it to the caller's context and that context's DbHelper. Queries are raw SQL built by
 * concatenation with single quotes doubled. List readers return an empty list when the cursor is
 * null or has no rows. Number lookups use LIKE '%...%', and getContactByNumber then confirms a
 * candidate by comparing trailing digits.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvivia.digitalkyats.model.ConstactModel;

import java.util.ArrayList;

public class ContactsRepository implements ProviderContract.ContactsColumns {

    /**
     * The single instance keeps the most recent caller's Context in a static field; the lint
     * warning about a static Context holder is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static ContactsRepository instance;
    private DbHelper dbHelper;
    private Context context;

    /**
     * Creates the instance on first use; every call, including later ones, swaps in the given
     * context and its DbHelper, so later calls redirect the shared instance to the newest context.
     */
    public static ContactsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ContactsRepository();
        }
        instance.attachContext(context);
        return instance;
    }

    private void attachContext(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    public ArrayList<ConstactModel> getAllContacts() {
        ArrayList<ConstactModel> contacts = new ArrayList<>(0);
        // DISTINCT drops rows identical in every column; with no rows or a null cursor the empty
        // list is returned.
        Cursor cursor = dbHelper.queryRaw("SELECT DISTINCT * from Contacts", (String[]) null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                contacts = new ArrayList<>(cursor.getCount());
                do {
                    contacts.add(new ConstactModel(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return contacts;
    }

    public ConstactModel getContactByNumber(String mobileNumber) {
        // A leading 0 drops the first two characters, so 09123456789 becomes 123456789; a string
        // that is just 0 throws StringIndexOutOfBoundsException.
        if (mobileNumber.startsWith("0")) {
            mobileNumber = mobileNumber.substring(2);
        }

        ConstactModel constactModel = new ConstactModel();
        // Doubling single quotes keeps an apostrophe inside the string literal; the %...% pattern
        // matches the digits anywhere in a stored number, so rows are narrowed again by
        // matchesTrailingDigits.
        String querySql = "SELECT * FROM Contacts where mobileNumber like '%" + mobileNumber.replace("'", "''") + "%'";
        Cursor cursor = dbHelper.queryRaw(querySql, (String[]) null);

        // A null cursor yields the empty model created above.
        if (cursor == null)
            return constactModel;

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The first matching row is returned; otherwise the result is an empty model.
            do {
                ConstactModel entry = new ConstactModel(cursor);
                // With stored 09123456789 and search 123456789, the digits match from index 10
                // back to 2, so this row is accepted.
                if (matchesTrailingDigits(entry.getMobileNo(), mobileNumber)) {
                    constactModel = entry;
                    break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return constactModel;
    }

    public ArrayList<ConstactModel> getUnverifiedContacts(int limit) {
        ArrayList<ConstactModel> contacts = new ArrayList<>(0);
        Cursor cursor = null;
        try {
            // The limit is an int appended to the SQL, and only rows whose IsVerify holds the text
            // false are read.
            String querySql = "SELECT * FROM Contacts where IsVerify='false'" + " limit " + limit;
            cursor = dbHelper.queryRaw(querySql, (String[]) null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    contacts = new ArrayList<>(cursor.getCount());
                    do {
                        contacts.add(new ConstactModel(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closes the cursor if an exception left it open; the exception is printed, and any
            // rows read before it are still returned in the list.
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return contacts;
    }

    public ConstactModel getContactBySuffix(String mobileNumber) {
        // Always drops the first character, whatever it is; an empty string throws
        // StringIndexOutOfBoundsException.
        mobileNumber = mobileNumber.substring(1);
        ConstactModel constactModel = new ConstactModel();

        String querySql = "SELECT * FROM Contacts where mobileNumber like '%" + mobileNumber.replace("'", "''") + "%'";
        Cursor cursor = dbHelper.queryRaw(querySql, (String[]) null);

        if (cursor == null)
            return constactModel;

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Each row overwrites the previous one, so the last LIKE match is returned, with
                // no trailing-digit check.
                constactModel = new ConstactModel(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return constactModel;
    }

    public boolean hasContact(String mobileNumber) {
        String querySql = "SELECT * FROM Contacts where mobileNumber like '%" + mobileNumber.replace("'", "''") + "%'";
        // Substring match: 123 gives true for any stored number containing 123.
        return hasRows(querySql);
    }

    public void deleteContact(String mobileNumber) {
        // The check matches a substring with LIKE while the delete needs an exact mobileNumber, so
        // a number found only inside another deletes no rows.
        if (hasContact(mobileNumber)) {
            String result = "mobileNumber='" + mobileNumber.replace("'", "''") + "'";
            dbHelper.deleteRows("Contacts", result, (String[]) null);
        }
    }

    /**
     * Rewrites every column of the row chosen by _id; true only means no exception was thrown,
     * since the count of updated rows is not read.
     */
    public boolean updateContact(ConstactModel constactModel) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", constactModel.getName());
            contentValues.put("mobileNumber", constactModel.getMobileNo());
            contentValues.put("email", constactModel.getEmail());
            contentValues.put("id", constactModel.getId());
            contentValues.put("photourl", constactModel.getPhotoUrl());
            contentValues.put("isContactUpload", constactModel.getIsContactUpload());
            contentValues.put("vcfUri", constactModel.getVcfUri());
            contentValues.put("IsVerify", constactModel.getIsVerified());

            String whereClause = "_id='" + constactModel.get_id() + "'";
            dbHelper.updateRows("Contacts", contentValues, whereClause, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public ArrayList<ConstactModel> getPendingUploadContacts() {
        ArrayList<ConstactModel> contacts = new ArrayList<>(0);
        Cursor cursor = null;
        try {
            // Capped at 1000 rows per call; getNotUploadedContacts runs the same filter without a
            // cap.
            String querySql = "SELECT * FROM Contacts where isContactUpload='false' limit 1000";
            cursor = dbHelper.queryRaw(querySql, (String[]) null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    contacts = new ArrayList<>(cursor.getCount());
                    do {
                        contacts.add(new ConstactModel(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return contacts;
    }

    public ArrayList<ConstactModel> getNotUploadedContacts() {
        ArrayList<ConstactModel> contacts = new ArrayList<>(0);
        Cursor cursor = null;
        try {
            String querySql = "SELECT * FROM Contacts where isContactUpload='false'";
            cursor = dbHelper.queryRaw(querySql, (String[]) null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    contacts = new ArrayList<>(cursor.getCount());
                    do {
                        contacts.add(new ConstactModel(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return contacts;
    }

    public boolean insertContact(ConstactModel constactModel) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", constactModel.getName());
            // Spaces are stripped from the number on insert only; updateContact stores it
            // unchanged.
            contentValues.put("mobileNumber", constactModel.getMobileNo().replace(" ", ""));
            contentValues.put("email", constactModel.getEmail());
            contentValues.put("id", constactModel.getId());
            contentValues.put("photourl", constactModel.getPhotoUrl());
            contentValues.put("isContactUpload", constactModel.getIsContactUpload());
            contentValues.put("vcfUri", constactModel.getVcfUri());
            contentValues.put("IsVerify", constactModel.getIsVerified());

            dbHelper.insertRow("Contacts", null, contentValues);
            // As in updateContact, true only means no exception reached this method.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs any SQL and reports whether it returned at least one row; a null cursor counts as no
     * rows.
     */
    public boolean hasRows(String sql) {
        Cursor cursor = dbHelper.queryRaw(sql, (String[]) null);
        boolean hasRows = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                hasRows = true;
            }
            cursor.close();
        }

        return hasRows;
    }

    // Compares both numbers from their last digit backwards; the run of equal digits
    // has to reach the first six positions of the contact number to count as a match.
    private boolean matchesTrailingDigits(String contactNumber, String searchNumber) {
        boolean matched = true;
        int lastMatchedIdx = contactNumber.length() - 1;
        int searchIdx = searchNumber.length() - 1;
        // Stops before index 0, so the first character of the stored number is never compared;
        // once the search number runs out, the remaining iterations do nothing.
        for (int contactIdx = contactNumber.length() - 1; contactIdx > 0; contactIdx--) {
            if (searchIdx >= 0) {
                if (contactNumber.charAt(contactIdx) != searchNumber.charAt(searchIdx)) break;
                lastMatchedIdx = contactIdx;
                searchIdx--;
            }
        }
        // lastMatchedIdx is the leftmost matched index: searching 56789 in 09123456789 stops at 6,
        // above 5, so it fails. A stored number of six or fewer characters, or an empty one,
        // starts at 5 or less and so always passes, even with no digit matched.
        if (lastMatchedIdx > 5) {
            matched = false;
        }
        return matched;
    }
}
