/*
 * Gson request part that wraps user credentials, nested in IdentityInfo under the password key.
 */
package garteto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordInfo {
    @SerializedName("user")
    @Expose
    private UserInfo user;

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
