/*
 * Callbacks for FavContact lists: one delivers chosen contacts with their request code, the other
 * reports a save outcome with error details.
 */
package garteto;

import com.melvivia.digitalkyats.model.FavContact;

import java.util.ArrayList;

public interface FavContactCallback {
    public void onContactSelected(ArrayList<FavContact> data, int requestCode);

    public void onContactsSaved(ArrayList<FavContact> data, boolean isSuccess, String errorCode, String errorMessage);
}
