package garteto;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Looks numbers up in the device contacts.
 */
public class ContactsHelper {

    /** Display names of the device contacts that hold the number; empty when none does. */
    public static ArrayList<String> findContactsByNumber(ContentResolver resolver, String number) {
        ArrayList<String> names = new ArrayList<>();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = resolver.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }
}
