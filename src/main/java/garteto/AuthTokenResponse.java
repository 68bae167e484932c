package garteto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the OK token (auth) call: Data carries the token.
 */
public class AuthTokenResponse {

    @SerializedName("Code")
    private int code;
    @SerializedName("Msg")
    private String msg;
    @SerializedName("Data")
    private Data data;

    public static class Data {
        @SerializedName("Token")
        private String token;

        public String getToken() {
            return token;
        }
    }


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

}
