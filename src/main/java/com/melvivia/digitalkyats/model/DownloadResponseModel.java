/*
 * Holds a description of an app download or update that Gson maps from JSON, with one string field
 * for each key named in @SerializedName.
 */
package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadResponseModel implements Serializable {

    /**
     * Every value, including CanBeDownload and FileSize, is kept as a raw string, so callers must
     * compare or parse it themselves.
     */
    @SerializedName("CanBeDownload")
    private String canBeDownload;

    @SerializedName("PackageName")
    private String packageName;

    @SerializedName("LatestVersion")
    private String latestVersion;

    @SerializedName("UpdateType")
    private String updateType;

    /**
     * Kept as text; nothing here checks that it is a well-formed address.
     */
    @SerializedName("Url")
    private String url;

    @SerializedName("AppName")
    private String appName;

    @SerializedName("FileSize")
    private String fileSize;

    /**
     * The only field with an initial value. The class has a no-argument constructor that Gson
     * uses, so when the key is absent this field stays "" while the others stay null.
     */
    @SerializedName("AppVersion")
    private String appVersion = "";

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setCanBeDownload(String canBeDownload) {
        this.canBeDownload = canBeDownload;
    }

    public String getCanBeDownload() {
        return canBeDownload;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSize() {
        return fileSize;
    }
}
