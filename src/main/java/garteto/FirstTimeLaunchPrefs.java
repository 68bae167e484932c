/*
 * Keeps one first-launch flag in a private SharedPreferences file. The constructor opens the file
 * and creates a single editor, which setFirstTimeLaunch reuses for every write.
 */
package garteto;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimeLaunchPrefs {

    // Shared preferences file name
    private static final String PREF_NAME = "okdollarIsFirstTimeLaunch";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    SharedPreferences prefs;
    Context context;
    SharedPreferences.Editor editor;

    public FirstTimeLaunchPrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = prefs.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so the caller waits until the value is stored.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Returns true until a value has been stored, so a fresh install reads as a first launch.
        return prefs.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
