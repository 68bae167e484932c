package garteto;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class ActivityHelper {

    /**
     * Closes the activity and every activity below it in the same task.
     */
    public static void closeApp(Activity activity) {
        ActivityCompat.finishAffinity(activity);
    }
}
