package garteto;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Crash reporting of the app: as the process's uncaught-exception handler it logs the crash with
 * its stack trace and then hands it to the handler that was there before (which ends the process).
 * start() installs it for the whole app unless the kit is disabled.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashReporter";
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    /**
     * @param restart kept for callers that ask the reporter not to restart the app (false); the
     *                crash always goes on to the previous handler.
     */
    public CrashReporter(Context context, boolean restart) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void start(Context context, Crashlytics kit) {
        if (kit == null || kit.isDisabled()) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context.getApplicationContext(), false));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Crash in thread " + thread.getName() + " (" + context.getPackageName() + ")", throwable);
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
