/*
 * Gson maps the "data" object of a token reply onto this model; only the token is exposed, and
 * expiresIn is kept as text and shown only by toString.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessTokenData implements Serializable {
    @SerializedName("ExpiresIn")
    private String expiresIn;

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return
                "Data{" +
                        "expiresIn = '" + expiresIn + '\'' +
                        ",token = '" + token + '\'' +
                        "}";
    }
}
