/*
 * Serializable, Gson-mapped record of one download: app name, status code, full path, id, URL,
 * directory, file name, byte counts and package name. Strings default to empty and numbers to
 * zero, so a fresh instance serializes with no nulls unless a setter is given null.
 * OtherAppDownloader fills one for each APK it queues or finds, then saves it through
 * DownloadPrefs or writes it as JSON into preferences.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadStatus implements Serializable {
    @Expose
    @SerializedName("AppName")
    private String appName="";

    /**
     * The downloader in this package sets this to 1 in every record it builds; no other value is
     * assigned in this package.
     */
    @Expose
    @SerializedName("status")
    private int status;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Only handleAppDownload in the downloader sets this; records built by downloadOtherApps keep
     * the empty default.
     */
    @Expose
    @SerializedName("fullPath")
    private String fullPath="";

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    @Expose
    @SerializedName("downloadId")
    private int downloadId=0;

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }
    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl="";

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Expose
    @SerializedName("dirPath")
    private String dirPath="";

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * The JSON key is spelled filaName, so saved or received JSON must use that spelling for this
     * field to be read back.
     */
    @Expose
    @SerializedName("filaName")
    private String fileName="";

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Expose
    @SerializedName("totalBytes")
    private long totalBytes=0;

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    @Expose
    @SerializedName("downloadBytes")
    private long downloadBytes=0;

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    @Expose
    @SerializedName("packageName")
    private String packageName="";

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
