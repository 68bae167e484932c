package garteto;

import android.content.Context;
import android.content.Intent;

import com.melvivia.digitalkyats.downloadFiles.service.DownloadService;

/**
 * Starts DownloadService on the download saved in DownloadPrefs and tells whether one is running.
 */
public class DownloadNotifier {
    private static boolean downloading;

    public static boolean isDownloading(Context context) {
        return downloading;
    }

    public static void startDownload(Context context) {
        downloading = true;
        context.startService(new Intent(context, DownloadService.class));
    }

    /** Called by DownloadService when its download has ended, with or without success. */
    public static void finishDownload(Context context, boolean stopService) {
        downloading = false;
        if (stopService) {
            context.stopService(new Intent(context, DownloadService.class));
        }
    }
}
