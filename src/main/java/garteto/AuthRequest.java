package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Outermost object of the serialized authentication request.
 */
public class AuthRequest {
    @SerializedName("auth")
    private AuthBody auth;

    public void setAuth(AuthBody auth) {
        this.auth = auth;
    }
}
