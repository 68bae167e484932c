/*
 * Serializable group of four Gson-exposed flags for how a download stands: successful, paused,
 * cancelled or errored. Each setter changes one flag only, so several can be true at once.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadState implements Serializable {
    @Expose
    @SerializedName("isSuccessful")
    private boolean isSuccessful;

    @Expose
    @SerializedName("isPaused")
    private boolean isPaused;

    @Expose
    @SerializedName("isCancelled")
    private boolean isCancelled;

    @Expose
    @SerializedName("error")
    private boolean error;

    public void setError(boolean b) {
        error=b;
    }

    public void setSuccessful(boolean b) {
        isSuccessful = b;
    }

    public void setPaused(boolean b) {
        isPaused = b;
    }

    public void setCancelled(boolean b) {
        isCancelled = b;
    }
}
