/*
 * Gson request part that holds password credentials and a list of method names, nested in
 * PermissionRequest as identity. Both stay null until set, and Gson's default settings then leave
 * them out.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdentityInfo {
    @SerializedName("password")
    @Expose
    private PasswordInfo password;
    @SerializedName("methods")
    @Expose
    private List<String> methods = null;

    public void setMethods(List<String> methods) {
        this.methods = methods;
    }

    public void setPassword(PasswordInfo password) {
        this.password = password;
    }
}
