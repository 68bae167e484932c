package com.melvivia.digitalkyats.model;

import com.google.gson.annotations.SerializedName;

public class APKmodel {

    private String url;
    private String newVersion;
    @SerializedName("ArtifactUrl")
    private String artifactUrl;
    @SerializedName("Version")
    private String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getArtifactUrl() {
        return artifactUrl;
    }

    public String getVersion() {
        return version;
    }

}
