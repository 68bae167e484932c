/*
 * Serializable record of a single download: numeric id, source URL, ETag, target directory and
 * file name, byte counts and a last-modified time. Every field carries @Expose and an explicit
 * JSON name, so Gson includes it even when it is set to serialize exposed fields only. Only the
 * two byte counts can be read back here; the other fields are set-only.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("eTag")
    private String eTag;

    @Expose
    @SerializedName("dirPath")
    private String dirPath;

    @Expose
    @SerializedName("fileName")
    private String fileName;

    @Expose
    @SerializedName("totalBytes")
    private long totalBytes;

    /**
     * Nothing here keeps downloadBytes at or below totalBytes; callers set the two independently.
     */
    @Expose
    @SerializedName("downloadBytes")
    private long downloadBytes;

    @Expose
    @SerializedName("lastModifiedAt")
    private long lastModifiedAt;

    public void setId(int value) {
        id=value;
    }

    public void setUrl(String value) {
        url=value;
    }

    public void setETag(String value) {
        eTag=value;
    }

    public void setDirPath(String value) {
        dirPath=value;
    }

    public void setFileName(String value) {
        fileName=value;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long value) {
        totalBytes=value;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public void setDownloadBytes(long value) {
        downloadBytes=value;
    }

    public void setLastModifiedAt(long value) {
        lastModifiedAt=value;
    }

}
