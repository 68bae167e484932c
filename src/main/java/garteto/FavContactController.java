/*
 * Relays between a FavContactListener and a ContactSorter. updateContacts and handleResult are
 * passed on to the sorter, which is given this controller as its FavContactCallback. Results
 * delivered to that callback are forwarded unchanged to the listener: onContactSelected becomes
 * onContactsResult, and onContactsSaved keeps its name.
 */
package garteto;

import android.content.Intent;

import com.melvivia.digitalkyats.model.FavContact;

import java.util.ArrayList;

public class FavContactController implements FavContactCallback {
    FavContactListener callback;
    private ContactSorter helper;

    public FavContactController(FavContactListener callback) {
        this.callback = callback;
        // The sorter is created here with this controller, so each controller owns its own sorter.
        helper = new ContactSorter(this);
    }

    public void updateContacts(int size, ArrayList<FavContact> data) {
        helper.sortContacts(size, data);
    }

    @Override
    public void onContactSelected(ArrayList<FavContact> data, int requestCode) {
        callback.onContactsResult(data, requestCode);
    }

    @Override
    public void onContactsSaved(ArrayList<FavContact> data, boolean isSuccess, String errorCode, String errorMessage) {
        callback.onContactsSaved(data, isSuccess, errorCode, errorMessage);
    }

    public void handleResult(String favoriteContacts, String mobileNumber, Intent data) {
        helper.handleResult(favoriteContacts, mobileNumber, data);
    }
}
