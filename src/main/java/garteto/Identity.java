/*
 * Gson model listing authentication method names under "methods" and the credentials under
 * "password". The nesting runs Identity, CredentialsWrapper, CredentialProvider, then Domain.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Identity {
    @SerializedName("methods")
    private List<String> methods;

    @SerializedName("password")
    private CredentialsWrapper password;

    public void setMethods(List<String> methods) {
        this.methods = methods;
    }

    public void setPassword(CredentialsWrapper password) {
        this.password = password;
    }
}
