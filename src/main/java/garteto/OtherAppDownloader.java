/*
 * Schedules APK downloads for other apps through WorkManager and records what was queued in app
 * preferences. Each entry's URL is split into a base (scheme plus authority) and a path, and these
 * go with the app name as input data to DownloadApkWorkManager. The work is unique by name with
 * the KEEP policy, so a request whose name matches pending work is dropped. setAppList must be
 * called before downloadOtherApps or downloadForPackage, which walk the list; downloadFromModel
 * works from a single model instead.
 */
package garteto;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.model.DownloadResponseModel;
import com.melvivia.digitalkyats.work_manger.download.DownloadApkWorkManager;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.ExistingWorkPolicy;

public class OtherAppDownloader {
    public Context context;
    /**
     * Empty by default, so both list-walking methods do nothing until setAppList supplies entries.
     */
    private ArrayList<OtherAppInfo> appList = new ArrayList<>();
    /**
     * Rebuilt by each public download method before use; handleAppDownload reads it when building
     * records.
     */
    private String outputDir;
    /**
     * Package skipped by the first queueing case of downloadOtherApps, so this app never schedules
     * itself.
     */
    private String ownPackageName = "com.gocgm";

    public OtherAppDownloader(Context context) {
        this.context = context;
    }

    public void setAppList(ArrayList<OtherAppInfo> arrayList) {
        this.appList = arrayList;
    }

    /**
     * Queues at most one download per call: as soon as an entry is enqueued and recorded, the
     * method returns. A bad URL or any other error in one entry is printed by the inner catch, and
     * the loop moves on to the next entry.
     */
    public void downloadOtherApps() {
        try {
            if (this.context != null) {
                this.outputDir = Environment.getExternalStorageDirectory().toString() + File.separator + "OkDollar/OtherAPks/";
                if (!TextUtils.isEmpty(this.outputDir)) {
                    for (int i = 0;i < this.appList.size();i++) {
                        try {
                        OtherAppInfo otherAppInfo = this.appList.get(i);
                        URL url = new URL(otherAppInfo.getUrl());
                        // Takes the last path segment as the file name. For the path /apps/x.apk,
                        // the substring from the last slash is "/x.apk", and removing slashes
                        // leaves "x.apk".
                        String fileName = url.getPath().substring(url.getPath().lastIndexOf("/")).replace("/", "");
                        String fullPath = this.outputDir +
                          "/" +
                          fileName;
                        File file = new File(this.outputDir +
                          "/" +
                          fileName);
                        boolean isPackageInstalled = isPackageInstalled(otherAppInfo.getPackageName());
                        // First case: no file or directory at the path, isNetworkConnected true,
                        // package not installed and not this app's own package. The entry is
                        // queued.
                        if (!file.exists() && !file.isDirectory() && AppUtils2.isNetworkConnected(this.context) && !isPackageInstalled && !otherAppInfo.getPackageName().equals(this.ownPackageName)) {
                            WorkManager workScheduler = WorkManager.getInstance(this.context);
                            Data inputData = new Data.Builder().putString("file_base_url", url.getProtocol() + "://" + url.getAuthority() + "/")
                              .putString("file_dynamic_url", url.getPath().replaceFirst("^/", ""))
                              .putString("file_dynamic_name", otherAppInfo.getAppName()).build();
                            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadApkWorkManager.class).setInputData(inputData).build();
                            // The file name is the unique work name, so entries whose URLs end in
                            // the same file name share one slot.
                            workScheduler.enqueueUniqueWork(fileName, ExistingWorkPolicy.KEEP, workRequest);
                            // Recorded with the fixed id 123456 and status 1 once the work is
                            // enqueued. A null FileSize throws on unboxing after enqueueing, and
                            // the inner catch then skips to the next entry.
                            DownloadStatus status = new DownloadStatus();
                            status.setDownloadId(123456);
                            status.setStatus(1);
                            status.setDirPath(this.outputDir);
                            status.setFileName(fileName);
                            status.setTotalBytes(otherAppInfo.getFileSize().longValue());
                            status.setDownloadUrl(otherAppInfo.getUrl());
                            status.setPackageName(otherAppInfo.getPackageName());
                            DownloadPrefs.getInstance().saveDownload(status);
                            AppPreferences preferences = AppPreferences.getInstance();
                            // Stores the local path the APK is expected at, overwriting any
                            // earlier value.
                            preferences.put("other_app_url", (Object) fullPath);
                            return;
                        }
                        // Second case: one specific package that is installed but whose file is
                        // missing is queued and recorded the same way.
                        if (!file.exists() && AppUtils2.isNetworkConnected(this.context) && isPackageInstalled && otherAppInfo.getPackageName().equals("com.mart.onestopkitchen")) {
                            WorkManager workScheduler = WorkManager.getInstance(this.context);
                            Data inputData = new Data.Builder().putString("file_base_url", url.getProtocol() + "://" + url.getAuthority() + "/")
                              .putString("file_dynamic_url", url.getPath().replaceFirst("^/", ""))
                              .putString("file_dynamic_name", otherAppInfo.getAppName()).build();
                            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadApkWorkManager.class).setInputData(inputData).build();
                            workScheduler.enqueueUniqueWork(fileName, ExistingWorkPolicy.KEEP, workRequest);
                            DownloadStatus status = new DownloadStatus();
                            status.setDownloadId(123456);
                            status.setStatus(1);
                            status.setDirPath(this.outputDir);
                            status.setFileName(fileName);
                            status.setTotalBytes(otherAppInfo.getFileSize().longValue());
                            status.setDownloadUrl(otherAppInfo.getUrl());
                            status.setPackageName(otherAppInfo.getPackageName());
                            DownloadPrefs.getInstance().saveDownload(status);
                            AppPreferences preferences = AppPreferences.getInstance();
                            preferences.put("other_app_url", (Object) fullPath);
                            return;
                        }
                        // Third case: that same package with its file already present is only
                        // recorded, with nothing queued, and the loop continues.
                        if (file.exists() && otherAppInfo.getPackageName().equals("com.mart.onestopkitchen")) {
                            DownloadStatus status = new DownloadStatus();
                            status.setDownloadId(123456);
                            status.setStatus(1);
                            status.setDirPath(this.outputDir);
                            status.setFileName(fileName);
                            status.setTotalBytes(otherAppInfo.getFileSize().longValue());
                            status.setDownloadUrl(otherAppInfo.getUrl());
                            status.setPackageName(otherAppInfo.getPackageName());
                            DownloadPrefs.getInstance().saveDownload(status);
                            AppPreferences preferences = AppPreferences.getInstance();
                            preferences.put("other_app_url", (Object) fullPath);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the outcome under a single preferences key, either a JSON DownloadStatus with id
     * 123457 or "NA". Queueing is skipped when the file exists and is larger than the advertised
     * size, the path is a directory, isNetworkConnected is false, or CanBeDownload is nonzero.
     * Example: an advertised 10,000 bytes against an existing 12,000-byte file skips; against an
     * 8,000-byte file it queues again, and KEEP drops the request if work is still pending.
     */
    private void handleAppDownload(File file, boolean isInstalled, URL url, OtherAppInfo otherAppInfo, String fileName, String fullPath) {
        if ((file.exists() && otherAppInfo.getFileSize() < file.length()) || file.isDirectory() || !AppUtils2.isNetworkConnected(this.context) || otherAppInfo.getCanBeDownload().longValue() != 0) {
            // Even when skipped, a zero CanBeDownload still saves the full status; only a nonzero
            // value stores "NA".
            if (otherAppInfo.getCanBeDownload().longValue() == 0) {
                DownloadStatus downloadStatus = new DownloadStatus();
                downloadStatus.setDownloadId(123457);
                downloadStatus.setStatus(1);
                downloadStatus.setDirPath(this.outputDir);
                downloadStatus.setAppName(otherAppInfo.getAppName());
                downloadStatus.setFileName(fileName);
                downloadStatus.setTotalBytes(otherAppInfo.getFileSize().longValue());
                downloadStatus.setDownloadUrl(otherAppInfo.getUrl());
                downloadStatus.setPackageName(otherAppInfo.getPackageName());
                downloadStatus.setFullPath(fullPath);
                AppPreferences preferences = AppPreferences.getInstance();
                preferences.put("ZAY_OK_APP_DOWNLOAD", (Object) new Gson().toJson(downloadStatus));
            } else {
                AppPreferences preferences = AppPreferences.getInstance();
                preferences.put("ZAY_OK_APP_DOWNLOAD", (Object) "NA");
            }
        } else {
            // Same split of base and path as the list walk, with the file name as the unique work
            // name.
            WorkManager workScheduler = WorkManager.getInstance(this.context);
            Data inputData = new Data.Builder().putString("file_base_url", url.getProtocol() + "://" + url.getAuthority() + "/")
              .putString("file_dynamic_url", url.getPath().replaceFirst("^/", ""))
              .putString("file_dynamic_name", otherAppInfo.getAppName()).build();
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadApkWorkManager.class).setInputData(inputData).build();
            workScheduler.enqueueUniqueWork(fileName, ExistingWorkPolicy.KEEP, workRequest);
            DownloadStatus downloadStatus = new DownloadStatus();
            downloadStatus.setDownloadId(123457);
            downloadStatus.setStatus(1);
            downloadStatus.setDirPath(this.outputDir);
            downloadStatus.setFileName(fileName);
            downloadStatus.setTotalBytes(otherAppInfo.getFileSize().longValue());
            downloadStatus.setDownloadUrl(otherAppInfo.getUrl());
            downloadStatus.setPackageName(otherAppInfo.getPackageName());
            downloadStatus.setAppName(otherAppInfo.getAppName());
            downloadStatus.setFullPath(fullPath);
            AppPreferences preferences = AppPreferences.getInstance();
            preferences.put("ZAY_OK_APP_DOWNLOAD", (Object) new Gson().toJson(downloadStatus));
        }
    }

    /**
     * Any package-info lookup that throws NameNotFoundException means not installed; a found
     * package returns true.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = this.context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Walks the whole list but acts only on entries equal to one fixed package literal, handing
     * each one to handleAppDownload. A later match overwrites the preference written by an earlier
     * one.
     */
    public void downloadForPackage(String packageName) {
        try {
            if (this.context != null) {
                this.outputDir = Environment.getExternalStorageDirectory().toString() + File.separator + "OkDollar/OtherAPks/";
                if (!TextUtils.isEmpty(this.outputDir)) {
                    for (int i = 0; i < this.appList.size(); i++) {
                        try {
                        OtherAppInfo otherAppInfo = this.appList.get(i);
                        URL url = new URL(otherAppInfo.getUrl());
                        String fileName = url.getPath().substring(url.getPath().lastIndexOf("/")).replace("/", "");
                        String fullPath = this.outputDir + "/" + fileName;
                        File file = new File(this.outputDir + "/" + fileName);
                        boolean isPackageInstalled = isPackageInstalled(otherAppInfo.getPackageName());
                        if (otherAppInfo.getPackageName().equals("com.mart.oskzay")) {
                            handleAppDownload(file, isPackageInstalled, url, otherAppInfo, fileName, fullPath);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A malformed model URL throws before anything is queued; the exception is printed and the
     * method returns quietly.
     */
    public void downloadFromModel(DownloadResponseModel model) {
        try {
            if (this.context != null) {
                this.outputDir = Environment.getExternalStorageDirectory().toString() + File.separator + "OkDollar/OtherAPks/";
                if (!TextUtils.isEmpty(this.outputDir)) {
                    URL url = new URL(model.getUrl());
                    enqueueModelDownload(url, model, url.getPath());
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the list path, the dynamic path keeps its leading slash, and the work is named and
     * tagged by the app name. With isNetworkConnected false, nothing is queued and nothing is
     * recorded.
     */
    private void enqueueModelDownload(URL url, DownloadResponseModel model, String path) {

        if (AppUtils2.isNetworkConnected(this.context)) {
            WorkManager workScheduler = WorkManager.getInstance(this.context);
            Data inputData = new Data.Builder().putString("file_base_url", url.getProtocol() + "://" + url.getAuthority() + "/")
              .putString("file_dynamic_url", url.getPath())
              .putString("file_dynamic_name", model.getAppName()).build();
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadApkWorkManager.class).setInputData(inputData).addTag(model.getAppName()).build();
            workScheduler.enqueueUniqueWork(model.getAppName(), ExistingWorkPolicy.KEEP, workRequest);

        }
    }

}
