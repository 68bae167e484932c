/*
 * Wraps a PermissionRequest under the top-level key "auth" for Gson serialization.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class AuthRequest {
    @SerializedName("auth")
    private PermissionRequest auth;

    public void setPermissionRequest(PermissionRequest auth) {
        this.auth = auth;
    }
}
