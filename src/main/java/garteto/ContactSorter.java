/*
 * Sorts favorite contacts for the caller and hands the result to a FavContactCallback.
 * sortContacts copies the given list into one internal list, sorts it with the comparator chosen
 * by type and passes that same list to onContactSelected. handleResult turns an action string into
 * an onContactsSaved call. Because the internal list is reused, a caller that keeps it will see it
 * cleared and refilled by the next sort.
 */
package garteto;

import android.content.Intent;

import com.melvivia.digitalkyats.model.FavContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactSorter {

    FavContactCallback callback;
    String categoryFilter = " 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'";
    private ArrayList<FavContact> contacts = new ArrayList<FavContact>();

    public ContactSorter(FavContactCallback listener) {
        this.callback = listener;
    }

    /**
     * Types 0 and 3 sort by date string, newest first; type 1 sorts by name A to Z and type 2 by
     * name Z to A, both ignoring case. Any other type leaves the list untouched and sends no
     * callback. Passing back the list received from the callback yields an empty result, since
     * clear runs before addAll.
     */
    public void sortContacts(int type, ArrayList<FavContact> data) {
        switch (type) {
            case 0:
                contacts.clear();
                contacts.addAll(data);
                Collections.sort(contacts, new DateComparator());
                callback.onContactSelected(contacts,type);
                break;
            case 1:
                contacts.clear();
                contacts.addAll(data);
                Collections.sort(contacts, new NameAscComparator());
                callback.onContactSelected(contacts,type);
                break;
            case 2:
                contacts.clear();
                contacts.addAll(data);
                Collections.sort(contacts, new NameDescComparator());
                callback.onContactSelected(contacts,type);
                break;
            case 3:
                contacts.clear();
                contacts.addAll(data);
                Collections.sort(contacts, new DateComparator());
                callback.onContactSelected(contacts,type);
                break;
        }
    }

    /**
     * A non-empty action is reported as success and an empty one as failure, and the list argument
     * is always null. A null action throws NullPointerException.
     */
    public void handleResult(String action,String posName,Intent data){
        if (!action.equals("")) {
            callback.onContactsSaved(null,true, action, posName);
        } else {
            callback.onContactsSaved(null,false, action, posName);
        }

    }

    class NameAscComparator implements Comparator {

        @Override
        public int compare(Object firstObject, Object secondObject) {

            int firstString = 0;

            firstString = compareName((FavContact) firstObject, (FavContact) secondObject);

            return firstString;
        }

        /**
         * The comparison ignores case, so "alice" and "Alice" compare equal and keep their input
         * order, because Collections.sort is stable. A null name throws NullPointerException.
         */
        public int compareName(FavContact firstAppSettingsObj, FavContact secondAppSettingsObj) {
            int returnVal;
            String firstStr = firstAppSettingsObj.getName();
            String secondStr = secondAppSettingsObj.getName();

            returnVal = firstStr.compareToIgnoreCase(secondStr);

            return returnVal;
        }
    }

    class NameDescComparator implements Comparator {

        @Override
        public int compare(Object firstObject, Object secondObject) {

            int firstString = 0;

            firstString = compareNameDescending((FavContact) firstObject, (FavContact) secondObject);
            return firstString;
        }

        public int compareNameDescending(FavContact firstAppSettingsObj, FavContact secondAppSettingsObj) {
            int returnVal;
            String firstStr = firstAppSettingsObj.getName();
            String secondStr = secondAppSettingsObj.getName();

            // The arguments are swapped relative to compareName, which gives descending order.
            returnVal = secondStr.compareToIgnoreCase(firstStr);
            return returnVal;
        }
    }

    class DateComparator implements Comparator {

        @Override
        public int compare(Object firstObject, Object secondObject) {

            int firstString = 0;

            firstString = compareDate((FavContact) firstObject, (FavContact) secondObject);

            return firstString;
        }

        /**
         * Dates are compared as plain strings with the arguments swapped. The result is newest
         * first only when the date strings sort lexically, as fixed-width year-first forms do.
         */
        public int compareDate(FavContact firstAppSettingsObj, FavContact secondAppSettingsObj) {
            int returnVal;
            String firstStr = firstAppSettingsObj.getDate();
            String secondStr = secondAppSettingsObj.getDate();

            returnVal = secondStr.compareTo(firstStr);


            return returnVal;
        }
    }
}
