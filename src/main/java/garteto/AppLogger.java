/*
 * Writes messages to Android's Log at info, warning or error level under the caller's tag, then
 * wraps each one in a timestamped text entry and passes it to sendToServer. logException turns a
 * stack trace into a string through a StringWriter, also prints it to standard error, and hands a
 * sectioned report to the same method. logErrorMessage only writes to Log under TAG.
 */
package garteto;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;

public class AppLogger {
    public static String TAG = "GoCGM";

    public static void logInfo(String caller, String stringToLog) {
        Log.i(caller, stringToLog);
        sendToServer(
                buildLogEntry(caller, stringToLog, "i")
        );
    }

    public static void logWarning(String caller, String stringToLog) {
        Log.w(caller, stringToLog);
        sendToServer(
                buildLogEntry(caller, stringToLog, "w")
        );
    }

    public static void logError(String caller, String stringToLog) {
        Log.e(caller, stringToLog);
        sendToServer(
                buildLogEntry(caller, stringToLog, "e")
        );
    }

    public static void logErrorMessage(String stringToLog) {
        Log.e(TAG, stringToLog);
    }

    public static void logException(Throwable e) {
        StringWriter errors = new StringWriter();
        PrintWriter writer = new PrintWriter(errors);
        e.printStackTrace(writer);

        e.printStackTrace();
        sendToServer(
                buildErrorReport(errors.toString())
        );
    }

    /**
     * Produces a line such as "\n<date>--MainActivity--Log.w--text". A new SimpleDateFormat per
     * call means no formatter is shared between threads, and its pattern uses the default locale
     * for the full month name.
     */
    private static String buildLogEntry(String caller, String stringToLog, String type) {
        long unixTime = System.currentTimeMillis();
        return "\n" +
                DialogUtils.formatTimestamp(
                        new SimpleDateFormat("dd. LLLL, yyyy kk:mm"),
                        unixTime
                ) + "--" +
                caller + "--" +
                "Log." + type + "--" +
                stringToLog;
    }

    public static void sendToServer(String stringToLog)  {
    }

    private static String buildErrorReport(String errorCause)  {
        return "\n************ TIME ************\n" +
                DialogUtils.formatTimestamp(
                        new SimpleDateFormat("dd. LLLL, yyyy kk:mm"),
                        System.currentTimeMillis()
                ) +
                "\n************ CAUSE OF ERROR ************\n"
                + errorCause;
    }
}
