/*
 * Gson model for a user credential: a domain object plus name and password strings, set only
 * through setters and written under lowercase keys.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class CredentialProvider {
    @SerializedName("domain")
    private Domain domain;

    @SerializedName("name")
    private String name;

    @SerializedName("password")
    private String password;

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
