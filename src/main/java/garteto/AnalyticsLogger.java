package garteto;

import android.text.TextUtils;
import android.util.Log;

/**
 * Records the app's usage events (a screen or action name with the user's name and number). Events
 * go to the log under the tag "Analytics"; no analytics service is wired into the app.
 */
public class AnalyticsLogger {
    private static final String TAG = "Analytics";

    public static void logEvent(String eventName, String userName, String mobileNumber) {
        Log.i(TAG, eventName + " | " + userName + " | " + mobileNumber);
    }

    /** The same event with further details (operator, amount, plan type, number ...) after the number. */
    public static void logEvent(String eventName, String userName, String mobileNumber, String... details) {
        Log.i(TAG, eventName + " | " + userName + " | " + mobileNumber + " | " + TextUtils.join(" | ", details));
    }
}
