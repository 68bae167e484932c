package garteto;

import android.app.Activity;
import android.net.TrafficStats;
import android.os.Process;

/**
 * Reports the app's data usage as a usage event: the bytes this app has received and sent since the
 * device started, with the user's name and number (AnalyticsLogger).
 */
public class UsageStatsReporter {

    public UsageStatsReporter(Activity activity) {
    }

    public void start(String eventName) {
        int uid = Process.myUid();
        AnalyticsLogger.logEvent(eventName, AppPreferences.getInstance().getString("names", ""),
                AppPreferences.getInstance().getString("MOBILENO", ""),
                "received " + TrafficStats.getUidRxBytes(uid), "sent " + TrafficStats.getUidTxBytes(uid));
    }
}
