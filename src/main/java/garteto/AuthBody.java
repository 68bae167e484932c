/*
 * Gson request model holding an identity block and a project scope block under the keys "identity"
 * and "scope", filled only through its setters.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

public class AuthBody {
    @SerializedName("identity")
    private Identity identity;

    @SerializedName("scope")
    private ProjectScope scope;

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public void setScope(ProjectScope scope) {
        this.scope = scope;
    }
}
