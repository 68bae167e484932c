/*
 * Gson-mapped entry for one other app: name, download flag, advertised size, package name and URL.
 * The string getters replace null with "" and store it back, so callers can call String methods on
 * them safely. fileSize gets no default. canBeDownload starts at 0L unless the JSON supplies a
 * value.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherAppInfo implements Serializable {

    @SerializedName("AppName")
    private String appName;
    @SerializedName("CanBeDownload")
    private Long canBeDownload=0L;
    @SerializedName("FileSize")
    private Long fileSize;
    @SerializedName("PackageName")
    private String packageName;
    @SerializedName("Url")
    private String url;

    public String getAppName() {
        appName=emptyIfNull(appName);
        return appName;
    }

    public Long getCanBeDownload() {
        return canBeDownload;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getPackageName() {
        packageName = emptyIfNull(packageName);
        return packageName;
    }

    /**
     * Returns "" for null and the same string otherwise; the getters use it to normalize their
     * fields.
     */
    public String emptyIfNull(String value) {
        String isNull= (value == null ? "" :
          value);
        return isNull;
    }

    public String getUrl() {
        url= emptyIfNull(url);
        return url;
    }
}
