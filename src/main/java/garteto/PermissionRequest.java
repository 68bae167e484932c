/*
 * Gson request body that serializes as identity plus scope, assembled through setters from an
 * IdentityInfo (password user, methods) and a ScopeInfo (project reference).
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PermissionRequest {
    @SerializedName("identity")
    @Expose
    private IdentityInfo identity;
    @SerializedName("scope")
    @Expose
    private ScopeInfo scope;

    public void setIdentity(IdentityInfo identity) {
        this.identity = identity;
    }

    public void setScope(ScopeInfo scope) {
        this.scope = scope;
    }
}
