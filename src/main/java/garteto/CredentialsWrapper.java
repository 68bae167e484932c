/*
 * Nests a CredentialProvider under the key "user" for Gson output.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class CredentialsWrapper {
    @SerializedName("user")
    private CredentialProvider user;

    public void setUser(CredentialProvider user) {
        this.user = user;
    }
}
