/*
 * Persists one download record in SharedPreferences and rebuilds it later. A caller gets the
 * shared instance, hands it a SharedPreferences through setPreferences, then calls saveDownload or
 * loadDownload. Only a single record is kept, so each save overwrites every field of the previous
 * one.
 */
package garteto;

import android.content.SharedPreferences;

public class DownloadPrefs {
    public static DownloadPrefs instance;
    private static String prefsName="userinfo",keyName="name",keyEmail="email",keyAvatar="avata",keyMobile="mobile_no",keyUid="uid",keyCustomerCare="customer_care";
    private static SharedPreferences preferences;
    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static DownloadPrefs getInstance()
    {
        if(instance!=null)
            return instance;
        instance=new DownloadPrefs();
        return instance;
    }

    /**
     * Must run before saveDownload or loadDownload, because both dereference preferences. The
     * field is static, so the last value set applies to every instance.
     */
    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void saveDownload(DownloadStatus downloadStatus){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("download_id", downloadStatus.getDownloadId());
        // The state is always stored as 1, whatever the passed status holds. As a result,
        // loadDownload reports 1 after any save and 0 when nothing was ever saved.
        editor.putInt("download_state", 1);
        editor.putString("download_dir_path", downloadStatus.getDirPath());
        editor.putString("download_name", downloadStatus.getFileName());
        editor.putLong("download_total_bytes", downloadStatus.getTotalBytes());
        editor.putLong("download_bytes", downloadStatus.getDownloadBytes());
        editor.putString("download_url", downloadStatus.getDownloadUrl());
        editor.putString("download_package", downloadStatus.getPackageName());
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // without reporting failure.
        editor.apply();
    }

    public DownloadStatus loadDownload(){
        // Keys that are missing fall back to 0 or an empty string, and the directory falls back to
        // "default".
        int downloadId = preferences.getInt("download_id", 0);
        int status = preferences.getInt("download_state", 0);
        String dirPath = preferences.getString("download_dir_path", "default");
        String fileName = preferences.getString("download_name", "");
        long totalBytes = preferences.getLong("download_total_bytes", 0);
        long downloadBytes = preferences.getLong("download_bytes", 0);
        String downloadUrl = preferences.getString("download_url", "");
        String packageName = preferences.getString("download_package", "");

        DownloadStatus downloadStatus = new DownloadStatus();
        downloadStatus.setDownloadId(downloadId);
        downloadStatus.setStatus(status);
        downloadStatus.setDirPath(dirPath);
        downloadStatus.setFileName(fileName);
        downloadStatus.setTotalBytes(totalBytes);
        downloadStatus.setDownloadBytes(downloadBytes);
        downloadStatus.setDownloadUrl(downloadUrl);
        downloadStatus.setPackageName(packageName);
        return downloadStatus;
    }
}
