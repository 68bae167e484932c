/*
 * Loads stored profiles off the main thread while a progress dialog shows, then opens the profile
 * screen. AsyncTask runs onPreExecute and onPostExecute on the UI thread around doInBackground, so
 * the dialog closes only after the load ends.
 */
package garteto;

import android.app.Activity;
import android.os.AsyncTask;

import com.melvivia.digitalkyats.model.Profile;

import java.util.ArrayList;

/**
 * This is to load saved profiles in AsyncTask
 */
public class ProfileLoadTask extends AsyncTask<Void, Void, ArrayList<Profile>> {

    Activity activity;

    public ProfileLoadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AppUtils2.showProgressDialog(activity, "", false);
    }

    @Override
    protected ArrayList<Profile> doInBackground(Void... voids) {
        try {
            // Any exception is printed and the task returns null instead of a list.
            return ProfileStore.getInstance(activity).getProfiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<Profile> profileList) {
        super.onPostExecute(profileList);
        AppUtils2.dismissProgressDialog();
        // Opens the profile screen whether the load returned a list or null; profileList is not
        // passed to ScreenHelper.
        new ScreenHelper(activity, activity).openMyProfile();
    }


}
