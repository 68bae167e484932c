/*
 * The outer Gson envelope of the user details reply: a numeric code, a ResponseData payload and a
 * message. TransactionPresenter passes it unchanged to TransactionView.showResult. code is 0 and
 * data is null if the JSON leaves them out.
 */
package garteto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private ResponseData data;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public ResponseData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return
                "UserInfoResponse{" +
                        "code = '" + code + '\'' +
                        ",data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
