package garteto;

import com.melvivia.digitalkyats.model.FavContact;

import java.util.ArrayList;

/** The screen side of FavContactController: the sorted favourites, and the outcome of saving them. */
public interface FavContactListener {
    void onContactsResult(ArrayList<FavContact> data, int requestCode);

    void onContactsSaved(ArrayList<FavContact> data, boolean isSuccess, String errorCode, String errorMessage);
}
